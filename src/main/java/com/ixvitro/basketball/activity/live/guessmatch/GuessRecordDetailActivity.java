/*
 * Shows one guess record, using the guessLogId and guessResult intent extras that the list screen
 * supplies. The result is styled right away from the guessResult extra. The other fields arrive
 * later, after a request for that id whose reply comes back as a GuessLogDetailDTOResult event on
 * the EventBus. The class relies on the base class calling doOnCreate, initView and initData in
 * that order, because initData uses both the views and the extras read earlier. The activity stays
 * registered from initData until onDestroy.
 */
package com.ixvitro.basketball.activity.live.guessmatch;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessLogDetailDTO;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessLogDetailDTOResult;
import com.ixvitro.basketball.net.live.guessmatch.GetGuessLogDetailManager;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class GuessRecordDetailActivity  extends BaseActivity {

    private Button back;
    private TextView title;
    private TextView eventNameTV;
    private TextView hostNameTV;
    private TextView guestNameTV;
    private TextView matchTimeTV;
    private TextView guessStyleTV;
    private TextView betDescTV;
    private TextView guessRateTV;
    private TextView betAmontTV;
    private TextView guessTimeTV;
    private RelativeLayout guessResultRL;
    private ImageView guessResultFaceIV;
    private TextView guessResultContentTV;

    /**
     * Defaults to 0 when the extra is absent, and is sent to the request as it stands.
     */
    private long guessLogId ;
    /**
     * Must be supplied by the caller, because initData calls equals on it without a null check.
     */
    private String  guessResult;


    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Only the title bar back button has an action; clicks with any other id fall
                // through and do nothing.
                case R.id.common_titlebar_leftBtn:
                    finish();
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guess_record_detail);
        guessLogId = getIntent().getLongExtra("guessLogId",0);
        guessResult = getIntent().getStringExtra("guessResult");
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        eventNameTV = (TextView) findViewById(R.id.guess_log_detail_event_name_tv);
        hostNameTV = (TextView) findViewById(R.id.guess_log_detail_host_name_tv);
        guestNameTV = (TextView) findViewById(R.id.guess_log_detail_guest_name_tv);
        matchTimeTV = (TextView) findViewById(R.id.guess_log_detail_match_time_tv);
        guessStyleTV = (TextView) findViewById(R.id.guess_log_detail_guess_style_tv);
        betDescTV = (TextView) findViewById(R.id.guess_log_detail_betDesc_tv);
        guessRateTV = (TextView) findViewById(R.id.guess_log_detail_guessRate_tv);
        betAmontTV = (TextView) findViewById(R.id.guess_log_detail_betAmount_tv);
        guessTimeTV = (TextView) findViewById(R.id.guess_log_detail_guess_time_tv);
        guessResultRL = (RelativeLayout) findViewById(R.id.guess_log_detail_result_rl);
        guessResultFaceIV = (ImageView) findViewById(R.id.guess_log_detail_result_face_iv);
        guessResultContentTV = (TextView) findViewById(R.id.guess_log_detail_result_content_iv);
    }

    @Override
    protected void initData() {

        title.setText("详情");
        setBackBtnArea(back);
        back.setOnClickListener(onClickListener);
        // The isRegistered check keeps a second pass through initData from registering this
        // activity twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }


        // Exact, case-sensitive matches: "WIN" gives the success background and happy face, "LOST"
        // gives the plain background and unhappy face, and any other value, "win" included, gives
        // the waiting images.
        if(guessResult.equals("WIN")){
            guessResultRL.setBackgroundResource(R.drawable.guess_match_record_detail_s);
            guessResultFaceIV.setImageResource(R.drawable.guess_match_record_detail_face_happy);
        }else if(guessResult.equals("LOST")){
            guessResultRL.setBackgroundResource(R.drawable.guess_match_record_detail);
            guessResultFaceIV.setImageResource(R.drawable.guess_match_record_detail_face_unhappy);
        }else{
            guessResultRL.setBackgroundResource(R.drawable.guess_match_record_detail_wait);
            guessResultFaceIV.setImageResource(R.drawable.guess_match_record_detail_face_happy_wait);
        }

        // Sent only after registration, so the reply event has a subscriber when it is posted.
        getDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    private void getDetail() {
        // The manager is not kept; the reply is expected only as an event handled by
        // onEventMainThread.
        new GetGuessLogDetailManager(guessLogId).sendZzyHttprequest();
    }
    /**
     * Runs on the main thread for every GuessLogDetailDTOResult posted while this activity is
     * registered. Code 0 means success; any other code shows the server message and leaves the
     * detail fields at their layout defaults.
     */
    public void onEventMainThread(GuessLogDetailDTOResult result) {

        if (result.getCode() == 0) {
            GuessLogDetailDTO DTO = result.getData();

            eventNameTV.setText(DTO.getEventName());
            hostNameTV.setText(DTO.getHostName());
            guestNameTV.setText(DTO.getGuestName());
            // The match date and the guess time use two different DateUtil formats.
            matchTimeTV.setText(DateUtil.getLongTime3(DTO.getMatchDate()));
            guessStyleTV.setText(DTO.getGuessType());
            betDescTV.setText(DTO.getBetDesc());
            // Appending "" turns the rate into a String, so setText shows its value as text.
            guessRateTV.setText(DTO.getGuessRate() +"");
            betAmontTV.setText(DTO.getBetAmount());
            guessTimeTV.setText(DateUtil.getLongTime(DTO.getGuessTime()));
            // This text comes from the server reply, while the background and face above came from
            // the intent extra.
            guessResultContentTV.setText(DTO.getGuessResult());

        } else {
            ToastUtil.showShortToast(context, result.getMsg());
        }


    }

}
