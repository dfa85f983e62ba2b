/*
 * Lets a user who is a player fill in a form, validate it and submit a new basketball match, then
 * opens the broadcasting room for the match that was created. A single EventMatchReqDTO is filled
 * in pieces: court and team IDs arrive through MyBroadcastReceiver callbacks in ActionId, the time
 * comes from the date-time popup, and the name and period settings are read when submit is
 * pressed. onClick passes the filled DTO to CreateMatchModel, which is registered on the default
 * EventBus for the life of the activity. notifyOK and notifyFail close the wait dialog that submit
 * opens. onResume shows the form or an "apply to become a player" panel, depending on the player
 * info in GlobalData.
 */
package com.ixvitro.basketball.activity.match.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.personal.ApplyBasketballerActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.match.event.EventMatchReqDTO;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.event.CreateMatchModel;
import com.ixvitro.basketball.service.LocationService;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.common.widget.wheelview.popwin.DateTimePickPopwin;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CreateMatchActivity extends BaseActivity implements View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {

	private View mainView;
	private LinearLayout isPlayerLL, noPlayerLL;
	private Button noPlayerBTN;
	private TextView noPlayerTV;
	
	private TextView match_time_tv, match_court_tv, match_host_team_tv, match_guest_team_tv;

	private MyBroadcastReceiver receiver;

	private EditText event_match_name_et;
	private EditText match_sectionnum_et, match_secminute_et, match_extendminute_et;
	
	private CreateMatchModel model;
	
	private DateTimePickPopwin timePopwin;
	
	private EventMatchReqDTO matchReqDTO;
	
	/**
	 * Read from the launching intent's "type" extra, defaulting to 0. Only 0 fills in the period
	 * defaults and starts the time picker at the current time.
	 */
	private int type = 0;
	
	/**
	 * Defaults written into the three edit texts by setData when type is 0: four periods of 10
	 * minutes with 5-minute overtime.
	 */
	private int sectionnum = 4, secminute = 10, extendminute = 5;
	
	private boolean isEnoughTeam = true;
	
	Button submitBTN;
	
	/**
	 * Updated from the court broadcast and passed on to the broadcasting room in notifyOK.
	 */
	private String courtName = "";

	/**
	 * CLEAR_TOP removes any screens above an existing instance of this activity, so the form is
	 * not stacked twice.
	 */
	public static void startActivity(Context context, int type) {
		Intent intent = new Intent(context, CreateMatchActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_create_match);
		type = getIntent().getIntExtra("type", 0);
		// One request object per activity instance; ActionId, the time picker and submit each set
		// their own fields on it.
		matchReqDTO = new EventMatchReqDTO();
	}

	@Override
	protected void initView() {
		event_match_name_et = (EditText) findViewById(R.id.event_match_name_et);
		match_time_tv = (TextView) findViewById(R.id.match_time_tv);
		match_court_tv = (TextView) findViewById(R.id.match_court_tv);
		match_host_team_tv = (TextView) findViewById(R.id.match_host_team_tv);
		match_guest_team_tv = (TextView) findViewById(R.id.match_guest_team_tv);
		
		match_sectionnum_et = (EditText) findViewById(R.id.match_sectionnum_et);
		match_secminute_et = (EditText) findViewById(R.id.match_secminute_et);
		match_extendminute_et = (EditText) findViewById(R.id.match_extendminute_et);

		mainView = findViewById(R.id.create_match_mainview);
		isPlayerLL = (LinearLayout) findViewById(R.id.create_match_isPlayer_ll);
		noPlayerLL = (LinearLayout) findViewById(R.id.create_match_no_player_ll);
		noPlayerTV = (TextView) findViewById(R.id.no_result_tv);
		noPlayerBTN = (Button) findViewById(R.id.no_result_btn);
		submitBTN = (Button) findViewById(R.id.create_match_submit);
	}

	@Override
	protected void initData() {
		match_time_tv.setOnClickListener(this);
		match_court_tv.setOnClickListener(this);
		match_host_team_tv.setOnClickListener(this);
		match_guest_team_tv.setOnClickListener(this);
		submitBTN.setOnClickListener(this);
		
		// Action names the receiver listens for; they must match the strings compared in ActionId.
		List<String> list = new ArrayList<String>();
		list.add("court");
		list.add("hostTeam");
		list.add("guestTeam");
		receiver = new MyBroadcastReceiver(context, list);
		receiver.setMyReceiverCallbackListener(this);

		// Fills defaults and sets up the non-player panel, so the views found in initView must
		// already exist.
		setData();

		model = new CreateMatchModel(this, false);
		// The model is unregistered in onDestroy; both calls must stay paired.
		EventBus.getDefault().register(model);
		
		Intent intent = new Intent(this, LocationService.class);
    	startService(intent);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.match_time_tv:
			showDateTimePickPopwin();
			break;
		case R.id.match_court_tv:
			ChooseCreateMatchCourtActivity.startActivity(context);
			break;
		case R.id.match_host_team_tv:
			ChooseCreateMatchTeamActivity.startActivity(context, 0);
			break;
		case R.id.match_guest_team_tv:
			ChooseCreateMatchTeamActivity.startActivity(context, 1);
			break;
		case R.id.create_match_submit:
			// Each check shows a toast and breaks out of the switch when it fails, so the first
			// failing field stops the submit before anything is sent.
			if(StringUtil.isEmpty(event_match_name_et.getText().toString())){
				ToastUtil.showShortToast(context, "请输入比赛名称");
				break;
			}
			
			if(StringUtil.isEmpty(match_time_tv.getText().toString())){
				ToastUtil.showShortToast(context, "请选择比赛时间");
				break;
			}
			
			if(StringUtil.isEmpty(match_host_team_tv.getText().toString())){
				ToastUtil.showShortToast(context, "请选择 主队");
				break;
			}
			
			if(StringUtil.isEmpty(match_guest_team_tv.getText().toString())){
				ToastUtil.showShortToast(context, "请选择 客队");
				break;
			}
			
			if(StringUtil.isEmpty(match_sectionnum_et.getText().toString())){
				ToastUtil.showShortToast(context, "请输入2或4比赛节数");
				break;
			}
			
			// parseField turns non-numeric text into 0, so "3" or "abc" both fail the check that
			// the value is 2 or 4.
			int sectionnum = parseField(match_sectionnum_et);
			if(sectionnum != 4 && sectionnum != 2){
				ToastUtil.showShortToast(context, "请输入2或4比赛节数");
				break;
			}
			
			if(StringUtil.isEmpty(match_secminute_et.getText().toString())){
				ToastUtil.showShortToast(context, "请输入每节比赛时间");
				break;
			}
			
			// Only the lower bound is checked here: "0" or "x" parse to 0 and are rejected.
			if(parseField(match_secminute_et) <= 0){
				ToastUtil.showShortToast(context, "每节时间在1-60分钟内");
				break;
			}
			
			if(StringUtil.isEmpty(match_extendminute_et.getText().toString())){
				ToastUtil.showShortToast(context, "请输入加时赛时间");
				break;
			}
			
			if(parseField(match_extendminute_et) <= 0){
				ToastUtil.showShortToast(context, "每节加时赛时间在1-60分钟内");
				break;
			}
			
			matchReqDTO.setName(event_match_name_et.getText().toString());
			// The validation above guarantees these strings parse as ints, so these parseInt calls
			// cannot throw.
			sectionnum = Integer.parseInt(match_sectionnum_et.getText().toString());
			matchReqDTO.setSectionNum(sectionnum);
			
			int secminute = Integer.parseInt(match_secminute_et.getText().toString());
			matchReqDTO.setSecMinute(secminute);
			
			int extendminute = Integer.parseInt(match_extendminute_et.getText().toString());
			matchReqDTO.setExtendMinute(extendminute);
			
			model.createMatch(matchReqDTO);
			// Stays open until notifyOK or notifyFail hides it.
			showWaitDialog(false);
			break;
		case R.id.no_result_btn:
			// Non-players reach this button from the panel that setData prepares; SINGLE_TOP
			// reuses the apply screen if it is already on top.
			Intent intent = new Intent(context, ApplyBasketballerActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Returns 0 for empty, non-numeric or out-of-int-range text, e.g. "12" gives 12 and "" gives
	 * 0, so callers treat 0 as invalid.
	 */
	private int parseField(EditText et) {
		try {
			return Integer.parseInt(et.getText().toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void setData() {
		// For type 0 the three edit texts are looked up again and prefilled with the default field
		// values.
		if (type == 0) {
			match_sectionnum_et = (EditText) findViewById(R.id.match_sectionnum_et);
			match_secminute_et = (EditText) findViewById(R.id.match_secminute_et);
			match_extendminute_et = (EditText) findViewById(R.id.match_extendminute_et);
			match_sectionnum_et.setText(sectionnum + "");
			match_secminute_et.setText(secminute + "");
			match_extendminute_et.setText(extendminute + "");
		}
		noPlayerTV.setText("球员才能创建比赛喔！");
		noPlayerBTN.setText("申请成为球员");
		noPlayerBTN.setVisibility(View.VISIBLE);
		noPlayerBTN.setOnClickListener(this);
	}

	@Override
	public void ActionId(int pos, Intent intent) {
		// Dispatches on the broadcast action. A missing ID extra becomes 0, and the displayed name
		// is what the submit checks test for emptiness.
		if (intent.getAction().equals("court")) {
			long courtId = intent.getLongExtra("courtId", 0);
			courtName = intent.getStringExtra("courtName");
			matchReqDTO.setCourtId(courtId);
			match_court_tv.setText(courtName);
		} else if (intent.getAction().equals("hostTeam")) {
			long teamId = intent.getLongExtra("teamId", 0);
			String teamName = intent.getStringExtra("teamName");
			matchReqDTO.setHostTeamId(teamId);
			match_host_team_tv.setText(teamName);
		} else if (intent.getAction().equals("guestTeam")) {
			long teamId = intent.getLongExtra("teamId", 0);
			String teamName = intent.getStringExtra("teamName");
			matchReqDTO.setGuestTeamId(teamId);
			match_guest_team_tv.setText(teamName);
		}
	}
	
	private void showDateTimePickPopwin() {
		hideKeyboard();
		String today;
		int curYear = 0;
		int curMonth = 1;
		int curDay = 0;
		int hour = 0;
		int minute = 0;
		// Other types leave the picker at zeros; curMonth starts at 1 so that the curMonth - 1
		// passed below is 0.
		if(type == 0){
			today = DateUtil.getLongHourNow();
			// Fixed substring positions assume the string holds year at 0–4, month at 5–7, day at
			// 8–10, hour at 11–13 and minute at 14–16.
			curYear = Integer.parseInt(today.substring(0, 4));
			curMonth = Integer.parseInt(today.substring(5, 7));
			curDay = Integer.parseInt(today.substring(8, 10));
			hour = Integer.parseInt(today.substring(11, 13));
			minute = Integer.parseInt(today.substring(14, 16));
		}
		timePopwin = new DateTimePickPopwin(this, new DateTimePickPopwin.DateTimeListener(){

			@Override
			public void onDateTimeChange(int year, int month, int day,
					int hour, int minute) {
				// Rebuilds the picked time as text with two-digit fields ("%1$,02d" turns 5 into
				// "05") so it parses with the same DateUtil format as the current time.
				String date = year+"-"+String.format("%1$,02d", month)+"-"+String.format("%1$,02d", day)+" "+String.format("%1$,02d", hour)+":"+String.format("%1$,02d", minute);
				long dateTime = DateUtil.StringToDateLongHour(date).getTime();
				long currentTime = DateUtil.StringToDateLongHour(DateUtil.getLongHourNow()).getTime();
				// Both times are compared at the same minute precision, so picking the current
				// minute is accepted; an earlier time leaves the DTO and label unchanged.
				if(dateTime - currentTime >= 0){
					matchReqDTO.setMatchTime(dateTime);
					match_time_tv.setText(DateUtil.getLongHourTime(dateTime));
				}else{
					ToastUtil.showShortToast(context, "请选择大于当前时间的日期");
				}
			}
			
		}, curYear,	curMonth - 1, curDay, hour, minute);
		timePopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	private void setDate(long time, int curYear, int curMonth, int curDay, int hour, int minute){
		String timeStr = DateUtil.getLongHourTime(time);
		curYear = Integer.parseInt(timeStr.substring(0, 4));
		curMonth = Integer.parseInt(timeStr.substring(5, 7));
		curDay = Integer.parseInt(timeStr.substring(8, 10));
		hour = Integer.parseInt(timeStr.substring(11, 13));
		minute = Integer.parseInt(timeStr.substring(14, 16));
	}
	
	/**
	 * Public entry point that reruns onResume, so other code can refresh the player and non-player
	 * layout.
	 */
	public void resume(){
		onResume();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A logged-in user with player info sees the form and submit button; anyone else sees only
		// the apply panel.
		if (GlobalData.myUserInfoDTO != null
				&& GlobalData.myUserInfoDTO.getPlayer() != null) {
			isPlayerLL.setVisibility(View.VISIBLE);
			noPlayerLL.setVisibility(View.GONE);
			submitBTN.setVisibility(View.VISIBLE);
		} else {
			isPlayerLL.setVisibility(View.GONE);
			noPlayerLL.setVisibility(View.VISIBLE);
			submitBTN.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver and EventBus registrations made in initData.
		receiver.unregister();
		EventBus.getDefault().unregister(model);
	}

	/**
	 * On success, sends the match ID, court name and chosen time to the broadcasting room.
	 * finish() removes the form so Back does not return to it.
	 */
	public void notifyOK(long matchId) {
		hideWaitDialog();
		sendBrocast();
		
		Intent intent;
		intent = new Intent(context, DirectBroadcastingRoomActivity.class);
		intent.putExtra("matchId", matchId);
		intent.putExtra("courtName", courtName);
		intent.putExtra("time", matchReqDTO.getMatchTime());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Broadcasts a bare action string with no extras; receivers only learn that a match was
	 * created.
	 */
	private void sendBrocast(){
		Intent intent = new Intent();
		intent.setAction("com.ixvitro.basketball.fragment.main.MatchFragment");
		sendBroadcast(intent);
	}

	/**
	 * On failure the form keeps its values, so the user can correct it and submit again.
	 */
	public void notifyFail(String msg) {
		hideWaitDialog();
		ToastUtil.showShortToast(context, msg);
	}
}
