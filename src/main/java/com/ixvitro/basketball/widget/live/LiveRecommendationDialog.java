/*
 * Modal dialog that recommends a live room: it shows the event and the two team names with their
 * avatars, and on confirmation opens the live room screen with the room's identifiers. The texts
 * are filled once in onCreate, while the avatars load in onStart, each time the dialog starts.
 * Both buttons share one click listener that branches on the view id, and every path through it
 * ends by dismissing the dialog.
 */
package com.ixvitro.basketball.widget.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.LiveRoomPopupDTO;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.widget.before.CircleImageView;

public class LiveRecommendationDialog extends Dialog {



    public interface DialogListenner{
        void upload();
    }

    ImageView close;
    Button enter;

    TextView eventName;
    CircleImageView hostIV, guestIV;
    TextView hostName, guestName;

    LiveRoomPopupDTO data;

  /**
   * Used as the Glide context and the Intent source; the enter button casts it to MainActivity, so
   * it must be one or the tap throws.
   */
  Activity activity;

	public LiveRecommendationDialog(Activity activity,LiveRoomPopupDTO data) {
		super(activity,R.style.new_version_style);
		this.activity = activity;
        this.data = data;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_live_recommendation);
		// 设置点击外围不解散
		setCancelable(false);

        close = (ImageView)findViewById(R.id.colse);
        enter = (Button)findViewById(R.id.enter_live);

        eventName = (TextView)findViewById(R.id.event_tv);
        hostIV = (CircleImageView)findViewById(R.id.host_img);
        guestIV = (CircleImageView)findViewById(R.id.guest_img);

        hostName = (TextView)findViewById(R.id.host_name);
        guestName = (TextView)findViewById(R.id.guest_name);

        MyOnClickListener myOnClickListener = new MyOnClickListener();

        close.setOnClickListener(myOnClickListener);
        enter.setOnClickListener(myOnClickListener);

        // With null data the texts keep their layout defaults. The enter button then only closes
        // the dialog when tapped.
        if(data != null){
            eventName.setText(data.getEventName());
            hostName.setText(data.getHostName());
            guestName.setText(data.getGuestName());
        }
	}


	@Override
	protected void onStart() {
		super.onStart();

		if(data != null){
            // Avatar URLs are the relative paths from the data appended to URLSetting.WebUrl;
            // team_photo_none is the placeholder image.
            GlideUtils.loadImage(activity, URLSetting.WebUrl + data.getHostUrl(), hostIV, R.drawable.team_photo_none);
            GlideUtils.loadImage(activity, URLSetting.WebUrl + data.getGuestUrl(), guestIV, R.drawable.team_photo_none);
        }


	}

    private MyOnClickListener myOnClickListener;

	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
               case R.id.enter_live:
                   if (data == null) {
                       dismiss();
                       break;
                   }
                   Intent intent;

                   // 进入直播间
                      intent = new Intent(activity, LiveRoomActivity2.class);
                      // With CLEAR_TOP, if a live room activity is already in the task, everything
                      // above it is cleared rather than another copy being stacked on top.
                      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                      // Room identifiers are passed as extras by name; mainTitle carries the event
                      // name shown in this dialog.
                      intent.putExtra("liveType", data.getLiveType());
                      intent.putExtra("roomId", data.getLiveRoomId());
                      intent.putExtra("roomMatchId", data.getRoomMatchId());
                      intent.putExtra("matchId", data.getMatchId());
                      intent.putExtra("eventId", data.getEventId());
                      intent.putExtra("mainTitle", data.getEventName());
                      ((MainActivity) activity).startActivity(intent);
                      // Dismissed after startActivity so the dialog does not remain over the main
                      // screen when the user comes back.
                      dismiss();
                   break;
               case R.id.colse:
                   dismiss();
                   break;
			}
		}
	}

}
