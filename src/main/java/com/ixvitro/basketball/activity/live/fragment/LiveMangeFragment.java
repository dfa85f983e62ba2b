/*
 * Room-management panel for a live room: it shows the live status, the pull URL and whether the
 * bulletin is on, and opens the blacklist, status, ad-sending and notice screens. Initial values
 * come from the hosting LiveRoomActivity2 in init and are reread whenever the fragment becomes
 * visible again, while EventBus events update the status and the notice label in between. Clicks
 * on all five bound views go through myClick, which switches on the view id.
 */
package com.ixvitro.basketball.activity.live.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.live.LiveNoticeActivity;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.activity.live.LiveRoomBlacklistActivity;
import com.ixvitro.basketball.activity.live.LiveRoomStatusActivity;
import com.ixvitro.basketball.activity.live.ad.LiveRoomAdSendActivity;
import com.ixvitro.basketball.base.LazyFragment;
import com.ixvitro.basketball.data.dto.live.LiveStatusNotifyDTO;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.util.UserBannedUtils;

public class LiveMangeFragment extends LazyFragment {
    @BindView(R.id.room_manager_black)
    RelativeLayout roomManagerBlack;
    @BindView(R.id.room_manager_live_status)
    TextView roomManagerLiveStatus;
    @BindView(R.id.room_manager_status)
    ImageView roomManagerStatus;
    @BindView(R.id.room_manager_status_rl)
    RelativeLayout roomManagerStatusRl;
    @BindView(R.id.rl_adSend)
    RelativeLayout rlAdSend;
    @BindView(R.id.tv_noticeState)
    TextView tvNoticeState;
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;
    @BindView(R.id.tv_pullUrl)
    TextView tvPullUrl;
    @BindView(R.id.tv_copyPullUrl)
    TextView tvCopyPullUrl;
    /**
     * Live status code copied from the activity or from a LiveStatusNotifyDTO event; setStatus
     * turns it into a label.
     */
    private int status;
    /**
     * Pull URL shown in tvPullUrl; the copy action reads the text view, not this field.
     */
    private String playUrl;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_live_mange;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The host must be LiveRoomActivity2; status and URL are snapshots taken at this moment.
        status = ((LiveRoomActivity2) getActivity()).status;
        playUrl = ((LiveRoomActivity2) getActivity()).playUrl;
        tvPullUrl.setText(playUrl);
        // Bulletin type 0 shows "未开启", and any other value shows "已开启".
        tvNoticeState.setText(UserBannedUtils.getInstance().getBellBean().getBulletinType() == 0 ? "未开启" : "已开启");
        setStatus();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible rereads the URL and status from the activity; the notice label is not
        // reread here and relies on the MessageEvent handler.
        if (!hidden) {
            playUrl = ((LiveRoomActivity2) getActivity()).playUrl;
            tvPullUrl.setText(playUrl);
            status = ((LiveRoomActivity2) getActivity()).status;
            setStatus();
        }
    }

    @OnClick({R.id.room_manager_black, R.id.room_manager_status_rl, R.id.rl_adSend, R.id.rl_notice, R.id.tv_copyPullUrl})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.room_manager_black:
                Intent intent = new Intent(getActivity(), LiveRoomBlacklistActivity.class);
                intent.putExtra("roomId", ((LiveRoomActivity2) getActivity()).roomId);
                startActivity(intent);
                break;
            case R.id.room_manager_status_rl:
                Intent intentStatus = new Intent(getActivity(), LiveRoomStatusActivity.class);
                intentStatus.putExtra("roomId", ((LiveRoomActivity2) getActivity()).roomId);
                intentStatus.putExtra("matchId", ((LiveRoomActivity2) getActivity()).matchId);
                // Passes the activity's current status, which can differ from this fragment's
                // status field once an event has updated it.
                intentStatus.putExtra("status", ((LiveRoomActivity2) getActivity()).status);
                startActivity(intentStatus);
                break;
            case R.id.rl_adSend:
                startActivity(new Intent(getActivity(), LiveRoomAdSendActivity.class));
                break;
            case R.id.rl_notice:
                // The flag is true when the bulletin type is nonzero, matching the label rule used
                // in init.
                LiveNoticeActivity.startActivity(getActivity(),UserBannedUtils.getInstance().getBellBean().getBulletinType() != 0);
                break;
            case R.id.tv_copyPullUrl:
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever tvPullUrl currently shows, under the clip label "Label".
                ClipData mClipData = ClipData.newPlainText("Label", tvPullUrl.getText().toString());
                cm.setPrimaryClip(mClipData);
                show("已复制");
                break;
            default:
                break;
        }
    }


    private void setStatus() {
        // Codes 0, 1 and 2 each pick a label; any other value leaves the previous text in place.
        switch (status) {
            case 0:
                roomManagerLiveStatus.setText("未开始");
                break;
            case 1:
                roomManagerLiveStatus.setText("直播中");
                break;
            case 2:
                roomManagerLiveStatus.setText("已结束");
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    public void onEventMainThread(LiveStatusNotifyDTO result) {
        status = result.getStatus();
        setStatus();
    }

    public void onEventMainThread(MessageEvent messageEvent) {
        // Only messages named "changeBellState" are handled; getMsg() must be non-null or equals
        // throws. Data "true" shows "已开启", and any other string shows "未开启".
        if (messageEvent.getMsg().equals("changeBellState")) {
            tvNoticeState.setText(messageEvent.getData().equals("true") ? "已开启" : "未开启");
        }
    }
}
