/*
 * Shows a match while it is officially paused. On every resume it asks EntryPauseModel for match
 * info. Each result, or a "syncMatch" broadcast whose JSON is parsed in ActionId, goes through
 * getMatchInfoSuccess into reFreshData, which redraws the names, avatars, score digits, countdown,
 * broadcast texts, foul and pause counters, and enables the pause buttons. Clicks send START or
 * PAUSE records through model.AddMatchRecord. notifyStartOK handles success: on START it
 * broadcasts and closes, and on PAUSE it reloads. The confirm checkbox is synced with the server
 * through setMatchNeedComfirm, with isComfirm holding the last accepted value.
 */
package com.ixvitro.basketball.activity.match.entry;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.BaseActivity;
import com.ixvitro.basketball.activity.EntryMatchActivity;
import com.ixvitro.basketball.activity.before.MatchRulesActivity;
import com.ixvitro.basketball.activity.before.ModifyMatchRecordActivity;
import com.ixvitro.basketball.activity.SelectPlayerAcitivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.EventMatchOperInfoDTO;
import com.ixvitro.basketball.data.dto.EventMatchOperLogReqDTO;
import com.ixvitro.basketball.data.dto.match.event.EventMatchInfoDTO;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.event.EntryPauseModel;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.AlwaysMarqueeTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.TimeTextView;

public class EntryPauseActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,MyBroadcastReceiver.MyReceiverCallbackListener{
	private TextView titleTv;
	private Button backBtn;
	private ImageView playButton;//开始播放按钮
	private AlwaysMarqueeTextView homeTeamNameTv;
	private AlwaysMarqueeTextView visitingTeamNameTv;
	private ImageView homeTeamAvatarIv;
	private ImageView visitingTeamAvatarIv;
 
	private TextView hostHundredTv;//主队得分百位
	private TextView hostTenTv;//主队得分十位
	private TextView hostBitsTv;//主队得分个位
	private TextView visitingHundredTv;//客队得分百位
	private TextView visitingTenTv;//客队得分十位
	private TextView visitingBitTv;//客队得分个位
	private TextView matchSection;//比赛节次
	private TimeTextView matchTime;//比赛时间
	private EditText match_brocast_tv,match_brocast_tv2;
	/**
	 * This is read from a static field of DirectBroadcastingRoomActivity, not from the intent.
	 */
	private long matchId;
	/**
	 * This holds the last need-confirm value accepted by the server. onCheckedChanged compares it
	 * with the checkbox to decide whether to send a request.
	 */
	private boolean isComfirm = false;
	/**
	 * This starts as the intent extra and is replaced by matchInfo on each refresh. The PAUSE path
	 * reads its countdown.
	 */
	private EventMatchInfoDTO data;
	private ImageView to_start_iv;
	private TextView foul_homeTeam_Tv;
	private TextView puase_homeTeam_Tv;
	private TextView foul_visitingTeam_Tv;
	private TextView pause_visitingTeam_Tv;
	private TextView host_change_player_tv,host_pause_tv;
	private TextView guest_change_player_tv,guest_pause_tv;
	private Button enter_match_rule_btn,seach_record_btn,replenish_event_btn;;
	private CheckBox event_choose_check;
	private LinearLayout pause_ll;

	private int hostscore ;
	private int guestScore;
	private EntryPauseModel model;
	private MyBroadcastReceiver receiver;
	
	/**
	 * CLEAR_TOP removes activities above an existing instance in the task. The DTO travels as a
	 * Serializable extra.
	 */
	public static void startActivity(Context context,EventMatchInfoDTO data){
		Intent intent = new Intent(context, EntryPauseActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("data", data);
		context.startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.playe_buttom:
				//开始
				EventMatchOperLogReqDTO dto = new EventMatchOperLogReqDTO(1, new Long(0), new Long(0), "START",true);
				showWaitDialog(false);
				model.AddMatchRecord(matchId, dto);
				break;
			case R.id.host_change_player_tv:
				SelectPlayerAcitivity.startSelectPlayerAcitivity(context, matchId, 1);
				break;
			case R.id.guest_change_player_tv:
				SelectPlayerAcitivity.startSelectPlayerAcitivity(context, matchId, 0);
				break;
			case R.id.host_pause_tv:
				showWaitDialog(true);
				EventMatchOperLogReqDTO hostpauseDto = new EventMatchOperLogReqDTO(1, new Long(0), new Long(0), "PAUSE",true);
				model.AddMatchRecord(matchId, hostpauseDto);
				// The title changes at once, before the server confirms the pause.
				titleTv.setText("主队暂停");
				break;
			case R.id.guest_pause_tv:
				showWaitDialog(true);
				EventMatchOperLogReqDTO guestpauseDto = new EventMatchOperLogReqDTO(0, new Long(0), new Long(0), "PAUSE",true);
				model.AddMatchRecord(matchId, guestpauseDto);
				titleTv.setText("客队暂停");
				break;
			case R.id.enter_match_rule_btn:
				MatchRulesActivity.startMatchRulesActivity(context,matchId);
				break;
			case R.id.seach_record_btn:
				ModifyMatchRecordActivity.isViewPage = false;
				ModifyMatchRecordActivity.startModifyMatchRecordActivity(context,data);
				break;
			case R.id.replenish_event_btn:
				// This static flag is set before finishing. A successful START sets it back to
				// false.
				EntryMatchActivity.isReplenish = true;
				finish();
				break;

		}
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.entry_pause);
		data = (EventMatchInfoDTO) getIntent().getSerializableExtra("data");
		matchId = DirectBroadcastingRoomActivity.matchId;
	}

	@Override
	protected void initView() {
		titleTv = (TextView) findViewById(R.id.common_titlebar_titleName);
		backBtn = (Button) findViewById(R.id.common_titlebar_leftBtn);
		homeTeamNameTv = (AlwaysMarqueeTextView) findViewById(R.id.hometeam_name_Tv);
		visitingTeamNameTv = (AlwaysMarqueeTextView) findViewById(R.id.visitingteam_name_Tv);
		playButton = (ImageView) findViewById(R.id.playe_buttom);
		homeTeamAvatarIv = (ImageView) findViewById(R.id.hometeam_avatar_Iv);
		visitingTeamAvatarIv = (ImageView) findViewById(R.id.visitingteam_avatar_Iv);
		
		hostHundredTv = (TextView) findViewById(R.id.host_hundred);
		hostTenTv = (TextView) findViewById(R.id.host_ten);
		hostBitsTv = (TextView) findViewById(R.id.host_bits);
		visitingHundredTv = (TextView) findViewById(R.id.visiting_hundred);
		visitingTenTv = (TextView) findViewById(R.id.visiting_ten);
		visitingBitTv = (TextView) findViewById(R.id.visiting_bits);
		matchSection = (TextView) findViewById(R.id.activity_entry_match_section);
		matchTime = (TimeTextView) findViewById(R.id.activity_entry_match_time);
		match_brocast_tv = (EditText) findViewById(R.id.match_brocast_tv);
		match_brocast_tv2 = (EditText) findViewById(R.id.match_brocast_tv2);
		to_start_iv = (ImageView) findViewById(R.id.to_start_iv);
		
		foul_homeTeam_Tv = (TextView) findViewById(R.id.foul_homeTeam_Tv);
		puase_homeTeam_Tv = (TextView) findViewById(R.id.puase_homeTeam_Tv);
		foul_visitingTeam_Tv = (TextView) findViewById(R.id.foul_visitingTeam_Tv);
		pause_visitingTeam_Tv = (TextView) findViewById(R.id.pause_visitingTeam_Tv);
		
		host_change_player_tv = (TextView) findViewById(R.id.host_change_player_tv);
		guest_change_player_tv = (TextView) findViewById(R.id.guest_change_player_tv);
		
		host_pause_tv = (TextView) findViewById(R.id.host_pause_tv);
		guest_pause_tv = (TextView) findViewById(R.id.guest_pause_tv);
		
		pause_ll = (LinearLayout) findViewById(R.id.pause_ll);
		enter_match_rule_btn = (Button) findViewById(R.id.enter_match_rule_btn);
		seach_record_btn = (Button) findViewById(R.id.seach_record_btn);
		event_choose_check = (CheckBox) findViewById(R.id.event_choose_check_iv);
		replenish_event_btn = (Button) findViewById(R.id.replenish_event_btn);
		
		
		// With the back button hidden and onKeyDown consuming BACK, the user leaves through start,
		// replenish or the other screens.
		backBtn.setVisibility(View.GONE);
		playButton.setOnClickListener(this);
		// The pause buttons are not wired here. reFreshData attaches or removes their listeners
		// according to the pause counts.
		host_change_player_tv.setOnClickListener(this);
		guest_change_player_tv.setOnClickListener(this);
		enter_match_rule_btn.setOnClickListener(this);
		seach_record_btn.setOnClickListener(this);
		event_choose_check.setOnCheckedChangeListener(this);
		replenish_event_btn.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		titleTv.setText("官方暂停");
		playButton.setImageResource(R.drawable.play_icon);
		to_start_iv.setVisibility(View.GONE);
		matchTime.setVisibility(View.VISIBLE);
		
		model = new EntryPauseModel(this,"EntryPauseModel");
		// The model is registered here, before onResume sends the first getMatchInfo request.
		EventBus.getDefault().register(model);
		
		matchTime.setFlage(true);
		// The timer starts only when the view reports first use, and the flag is cleared so this
		// block does not start it again.
		if(matchTime.getIsfirst()){
			matchTime.setIsfirst(false);
			matchTime.run();
			matchTime.setRun(true);
		}
		
		// The receiver listens only for the "syncMatch" action and calls back into ActionId.
		// onDestroy unregisters it.
		List<String> list = new ArrayList<String>();
		list.add("syncMatch");
		receiver = new MyBroadcastReceiver(context,list);
		receiver.setMyReceiverCallbackListener(this);
	}
	//刷新数据
	private void reFreshData(EventMatchOperInfoDTO event)
	{ 
 		hideWaitDialog();
 		// This replaces the stored match, so later reads such as the PAUSE countdown use the
 		// newest data.
 		data = event.matchInfo;
 		
		// The text is set only when the name has changed.
		if(!homeTeamNameTv.getText().toString().equals(data.getHostName())){
			homeTeamNameTv.setText(data.getHostName());
		}
		if(!visitingTeamNameTv.getText().toString().equals(data.getGuestName())){
			visitingTeamNameTv.setText(data.getGuestName());
		}
		matchSection.setVisibility(View.INVISIBLE);
		// The avatar path from the server is appended to the configurable web prefix (URLSetting.PhpWebUrl).
		ImageLoader.getInstance().displayImage(URLSetting.PhpWebUrl+data.getHostAvatarUrl(),homeTeamAvatarIv,BasketballApplication.defaultDisplayImageOptions);
		ImageLoader.getInstance().displayImage(URLSetting.PhpWebUrl+data.getGuestAvatarUrl(),visitingTeamAvatarIv,BasketballApplication.defaultDisplayImageOptions);
		
		hostscore = data.getHostScore();
		guestScore = data.getGuestScore();
 		changeScore(hostscore, guestScore);
 		// secondunit splits the remaining seconds into a {days, hours, minutes, seconds} array for
 		// the timer view.
 		matchTime.setTimes(secondunit(data.getCountdown()));
 		// Only lists of size 1 or 2 update the fields. With one message, the second field is
 		// cleared. Any other size changes nothing.
 		if (data.getNotifyMsgs() != null) {
 			if (data.getNotifyMsgs().size() == 1) {
 				if(!match_brocast_tv.getText().toString().equals(data.getNotifyMsgs().get(0))){
					match_brocast_tv.setText(data.getNotifyMsgs().get(0));
				}
				match_brocast_tv2.setText("");
			} else if (data.getNotifyMsgs().size() == 2) {
				if(!match_brocast_tv.getText().toString().equals(data.getNotifyMsgs().get(0))){
					match_brocast_tv.setText(data.getNotifyMsgs().get(0));
				}
				if(!match_brocast_tv2.getText().toString().equals(data.getNotifyMsgs().get(1))){
					match_brocast_tv2.setText(data.getNotifyMsgs().get(1));
				}
			}
 		}
		// A team's pause button stays clickable only while its pause count is below maxPause. Once
		// the limit is reached, the listener is removed and the text turns grey.
		if (event.hostPause < event.maxPause) {
			host_pause_tv.setOnClickListener(this);
		} else {
			host_pause_tv.setOnClickListener(null);
			host_pause_tv.setTextColor(getResources().getColor(R.color.person_text_gray));
		}
		
		if (event.guestPause < event.maxPause) {
			guest_pause_tv.setOnClickListener(this);
		} else {
			guest_pause_tv.setOnClickListener(null);
			guest_pause_tv.setTextColor(getResources().getColor(R.color.person_text_gray));
		}
		
		// isComfirm is updated before setChecked, so the resulting onCheckedChanged sees equal
		// values and sends no request back.
		isComfirm = event.needComfrim;
		event_choose_check.setChecked(isComfirm);
 		
		int maxFoul = event.maxFoul;
		int maxPause =  event.maxPause;
		foul_homeTeam_Tv.setText(new StringBuilder().append(event.hostFoul).toString());
		puase_homeTeam_Tv.setText(new StringBuilder().append(event.hostPause).toString());
		foul_visitingTeam_Tv.setText(new StringBuilder().append(event.guestFoul).toString());
		pause_visitingTeam_Tv.setText(new StringBuilder().append(event.guestPause).toString());
		// A counter turns red once it reaches or passes its limit. Otherwise it uses the team's
		// normal colour.
		if(event.hostFoul >= maxFoul){
			foul_homeTeam_Tv.setTextColor(Color.RED);
		}else{
			foul_homeTeam_Tv.setTextColor(Color.parseColor("#FF5600"));
		}
		if(event.guestFoul >= maxFoul){
			foul_visitingTeam_Tv.setTextColor(Color.RED);
		}else{
			foul_visitingTeam_Tv.setTextColor(Color.parseColor("#09BB05"));
		}
		if(event.hostPause >= maxPause){
			puase_homeTeam_Tv.setTextColor(Color.RED);
		}else{
			puase_homeTeam_Tv.setTextColor(Color.parseColor("#FF5600"));
		}
		if(event.guestPause >= maxPause){
			pause_visitingTeam_Tv.setTextColor(Color.RED);
		}else{
			pause_visitingTeam_Tv.setTextColor(Color.parseColor("#09BB05"));
		}
	}

	/**
	 * Example: 3725 seconds gives 5 seconds and 62 minutes. Since 62/60 > 0, hours become 1 and
	 * minutes 2. For 125 seconds, hours stay 0 and the result is {0,0,2,5}. Days are set to 0 in
	 * both branches.
	 */
	public long[] secondunit(long time1) {
		/* 定义时间格式 */
		long time = time1;
		long time2[] = new long[4];

		time2[3] = time % 60;// 获取秒
		time2[2] = time / 60;// 求出剩余的分钟数
		if ((time2[2] / 60) > 0) {
			time2[1] = time2[2] / 60;// 求出剩余的小时
			time2[2] = time2[2] % 60;// 获取分钟
			time2[0] = 0;// 获取天
		} else {
			time2[0] = 0;
			time2[1] = 0;
		}
		return time2;
	}
	
	//修改比分
	public void changeScore(int hostScore,int gestureScore){
		// Example: 123 gives units "3" (the first char of the reversed "123"). Since 12 >= 10,
		// tens become "2" (the first char of the reversed "12") and hundreds "1". A score of 45
		// gives "0", "4" and "5". A score of 1234 puts "12" in the hundreds field.
		if(hostScore >= 10){
			hostBitsTv.setText(new StringBuilder().append(hostScore).reverse().charAt(0)+"");
			if (hostScore/10 >= 10) {
				hostTenTv.setText(new StringBuilder().append(hostScore/10).reverse().charAt(0)
						+"");
				hostHundredTv.setText(new StringBuilder().append(hostScore/10/10).toString());
			}else{
				hostTenTv.setText(hostScore/10+"");
				hostHundredTv.setText("0");
			}
		}else{
			hostBitsTv.setText(hostScore+"");
			hostTenTv.setText("0");
			hostHundredTv.setText("0");
		}
		if(gestureScore >= 10){
			visitingBitTv.setText(new StringBuilder().append(gestureScore).reverse().charAt(0) + "");
			if (gestureScore/10 >= 10) {
				visitingTenTv.setText(new StringBuilder().append(gestureScore/10).reverse().charAt(0)
						+"");
				visitingHundredTv.setText(new StringBuilder().append(gestureScore/10/10).toString());
			}else{
				visitingTenTv.setText(gestureScore/10+"");
				visitingHundredTv.setText("0");
			}
		}else{
			visitingBitTv.setText(gestureScore+"");
			visitingTenTv.setText("0");
			visitingHundredTv.setText("0");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Match info is reloaded on every resume, including returns from the player, rules and
		// record screens.
		model.getMatchInfo(matchId, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both registrations made in initData are undone here.
		receiver.unregister();
		EventBus.getDefault().unregister(model);
	}
	public void getMatchInfoSuccess(EventMatchOperInfoDTO result) {
		reFreshData(result);
	}

	public void notifyFail(String erro){
		hideWaitDialog();
		ToastUtil.showShortToast(context, erro);
	}
	public void notifyStartOK(String type){
		hideWaitDialog();
		if(type.equals("START")){
			// The Handler uses the current thread's looper, so the work runs after the current
			// callback returns. It clears the replenish flag, broadcasts "notifyupdata" and
			// closes.
			Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					EntryMatchActivity.isReplenish = false;
					Intent intent = new Intent();
					intent.setAction("notifyupdata");
					sendBroadcast(intent);
					finish();
				}
			});
			
		}else if(type.equals("PAUSE")){
			// The countdown is reset from the stored match before the fresh match info arrives.
			// Then the pause panel is hidden.
			matchTime.setTimes(secondunit(data.getCountdown()));
			model.getMatchInfo(matchId, 0);
			pause_ll.setVisibility(View.GONE);
		}
			
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK is consumed. Every other key returns false without calling super, so the default
        // key handling does not run here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            	return true;
        }
        return false;
    }

	public void notifyMatchNeedComfirmOK() {
		// On success the stored value flips to match the checkbox the user changed.
		isComfirm = !isComfirm;
	}
	
	public void notifyMatchNeedComfirmFail() {
		// On failure the checkbox is put back to the stored value. Because the values then match,
		// onCheckedChanged sends nothing.
		event_choose_check.setChecked(isComfirm);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
		// A request is sent only when the checkbox differs from the last accepted value. This
		// ignores changes made by code in reFreshData and in the failure path.
		if(isComfirm != isCheck){
			model.setMatchNeedComfirm(matchId,isCheck ? 1 :0);
		}
	}

	@Override
	public void ActionId(int id, Intent intent) {
		if(intent.getAction().equals("syncMatch")){
			// The JSON in the "data" extra is parsed and fed into the same refresh path as a model
			// result. The local variable shadows the field.
			final EventMatchOperInfoDTO data =  JsonMapper.nonEmptyMapper().fromJson(intent.getStringExtra("data"), EventMatchOperInfoDTO.class);
			getMatchInfoSuccess(data);
		}
	}
}
