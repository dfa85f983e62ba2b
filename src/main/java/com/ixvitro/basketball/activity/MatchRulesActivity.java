/*
 * Shows one match's rule values. initData sends the matchId extra to MatchRulesModel and shows a
 * wait dialog, which getMatchRuleSuccess or getMatchRuleFail hides. On success each rule value is
 * written to its TextView, and the modify button appears only when the result says the rules can
 * be edited. Tapping modify collects the 13 displayed strings in a fixed order and opens
 * ModifyRulesActivity with the same matchId and edit flag. The model is registered on EventBus in
 * initView and unregistered in onDestroy.
 */
package com.ixvitro.basketball.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.entry.ModifyRulesActivity;
import com.ixvitro.basketball.data.dto.MatchRuleDTO;
import com.ixvitro.basketball.model.MatchRulesModel;
import com.ixvitro.basketball.model.MyBroadcastReceiver;

import de.greenrobot.event.EventBus;

/**
 * 比赛规则介绍 APP
 *
 */
public class MatchRulesActivity extends BaseActivity implements View.OnClickListener,MyBroadcastReceiver.MyReceiverCallbackListener{
	
	private Button backBtn;
	private Button modifyBtn;
	private TextView titleTv;
	private MatchRulesModel matchRulesmodel;
	private TextView QuarterMatchTimeTv;//每节比赛时间 
	private TextView QuarterRestTimeTv;//每节休息时间
	private TextView HalfRestTimeTv;//半场休息时间
	private TextView OvertimeTimeTv;//每次加时赛比赛时间
	private TextView OvertimeRestTimeTv;//加时赛休息时间
	private TextView PFfrequencyTv;//个人犯规次数上限 
	private TextView TeamPFLimitTV;//团队犯规次数上限
	private TextView FirstHalfPauseFrequencyTv;//上半场暂停次数
	private TextView SecondHalfPauseFrequencyTv;//下半场暂停次数
	private TextView OverTimePauseFrequencyTv;//加时赛暂停次数 
	private TextView PauseTimeTv;//每场暂停时间
	private TextView specialRulesTv;//特殊规则
	private TextView sectionNumTv;//比赛节数
	private boolean canEdit;
	/**
	 * Set to this instance in doOnCreate and not cleared in this class.
	 */
	public static Activity currentActivity;
	public static void startMatchRulesActivity(Context context, long matchId) {
		Intent intent = new Intent(context, MatchRulesActivity.class);
		// SINGLE_TOP delivers the intent to an instance already at the top of the task instead of
		// creating a second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("matchId", matchId);
		context.startActivity(intent);
	}


	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, matching the register call in initView.
		EventBus.getDefault().unregister(matchRulesmodel);
		super.onDestroy();
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_match_rules);
		currentActivity = (Activity)context;
	}

	@Override
	protected void initView() {
		titleTv = (TextView)findViewById(R.id.common_titlebar_titleName);
		backBtn = (Button)findViewById(R.id.common_titlebar_leftBtn);
		modifyBtn = (Button)findViewById(R.id.common_titlebar_right_iv_btn);
		QuarterMatchTimeTv = (TextView)findViewById(R.id.activity_match_rules_time_match_tv);
		QuarterRestTimeTv = (TextView)findViewById(R.id.activity_match_rules_time_rest_quarter_tv);
		HalfRestTimeTv = (TextView)findViewById(R.id.activity_match_rules_time_rest_half_tv);
		OvertimeTimeTv = (TextView)findViewById(R.id.activity_match_rules_time_overtime_tv);
		OvertimeRestTimeTv = (TextView)findViewById(R.id.activity_match_rules_time_rest_overtime_tv);
		PFfrequencyTv = (TextView)findViewById(R.id.activity_match_rules_frequency_PF_tv);
		TeamPFLimitTV = (TextView)findViewById(R.id.activity_match_rules_limit_PF_team_tv);
		FirstHalfPauseFrequencyTv = (TextView)findViewById(R.id.activity_match_rules_frequency_pause_Firsthalf_tv);
		SecondHalfPauseFrequencyTv = (TextView)findViewById(R.id.activity_match_rules_frequency_pause_Secondhalf_tv);
		OverTimePauseFrequencyTv = (TextView)findViewById(R.id.activity_match_rules_frequency_pause_overtime_tv);
		PauseTimeTv = (TextView)findViewById(R.id.activity_match_rules_time_pause_tv);
		specialRulesTv = (TextView)findViewById(R.id.activity_match_rules_rules_special_Tv);
		sectionNumTv = (TextView)findViewById(R.id.activity_match_rules_quarter_match_tv);
		matchRulesmodel = new MatchRulesModel(this);
		EventBus.getDefault().register(matchRulesmodel);
		backBtn.setOnClickListener(this);
		setBackBtnArea(backBtn);
		modifyBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		
		// Stays hidden until getMatchRuleSuccess sees canEdit true; INVISIBLE keeps its space in
		// the title bar.
		modifyBtn.setVisibility(View.INVISIBLE);
		titleTv.setText("比赛规则");
		modifyBtn.setText("修改");
		// A missing matchId extra becomes 0.
		matchRulesmodel.Submit(getIntent().getLongExtra("matchId", 0l));
		// Both the success and failure paths hide this dialog. The failure path also shows a toast.
		showWaitDialog(true);
	}
	
	
	@Override
	public void ActionId(int actionId, Intent i) {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			this.finish();
			break;
		
		case R.id.common_titlebar_right_iv_btn:
			{
				// Fixed order: 0–4 are the match and rest times, 5–6 the foul limits, 7–9 the
				// pause counts, 10 the pause time, 11 the special rules and 12 the section count.
				String [] rulesStrings = new String[13];
				rulesStrings[0]=QuarterMatchTimeTv.getText().toString();
				rulesStrings[1]=QuarterRestTimeTv.getText().toString();
				rulesStrings[2]= HalfRestTimeTv.getText().toString();
				rulesStrings[3]= OvertimeTimeTv.getText().toString();
				rulesStrings[4]= OvertimeRestTimeTv.getText().toString();
				rulesStrings[5]= PFfrequencyTv.getText().toString();
				rulesStrings[6]=TeamPFLimitTV.getText().toString();
				rulesStrings[7]= FirstHalfPauseFrequencyTv.getText().toString();
				rulesStrings[8]= SecondHalfPauseFrequencyTv.getText().toString();
				rulesStrings[9]=OverTimePauseFrequencyTv.getText().toString();
				rulesStrings[10]= PauseTimeTv.getText().toString();
				rulesStrings[11]= specialRulesTv.getText().toString();
				// The section count carries the "节" suffix added in getMatchRuleSuccess, so
				// element 12 reads for example "4节" rather than "4".
				rulesStrings[12]=sectionNumTv.getText().toString();
				ModifyRulesActivity.startModifyRulesActivity(this, rulesStrings,getIntent().getLongExtra("matchId", 0l),canEdit);
			}
			break;
		}
	}
	
	public void getMatchRuleSuccess(MatchRuleDTO data) {
		hideWaitDialog();
		// Appending "" turns each number into text; setText given a bare int would treat it as a
		// string resource id.
		QuarterMatchTimeTv.setText(data.getSecMinute()+"");
		QuarterRestTimeTv.setText(data.getSecRestMinute()+"");
		HalfRestTimeTv.setText(data.getHalfRestMinute()+"");
		OvertimeTimeTv.setText(data.getExtendMinute()+"");
		OvertimeRestTimeTv.setText(data.getExtendRestMinute()+"");
		PFfrequencyTv.setText(data.getPersonMaxError()+"");
		TeamPFLimitTV.setText(data.getTeamMaxError()+"");
		FirstHalfPauseFrequencyTv.setText(data.getFirstPauseCount()+"");
		SecondHalfPauseFrequencyTv.setText(data.getSecondPauseCount()+"");
		OverTimePauseFrequencyTv.setText(data.getExtentPauseCount()+"");
		PauseTimeTv.setText(data.getPauseMaxSecond()+"");
		sectionNumTv.setText(data.getSectionNum()+"节");
		// canEdit controls both the modify button and the flag later passed to
		// ModifyRulesActivity.
		canEdit = data.getCanEdit();
		// A null value here is shown as the text "null".
		specialRulesTv.setText(data.getOther()+"");
		if(canEdit){
			modifyBtn.setVisibility(View.VISIBLE);
		}
		
	}
	/**
	 * On failure the fields keep their layout defaults and modify stays hidden; the message is
	 * shown as a long toast.
	 */
	public void getMatchRuleFail(String string) {
		hideWaitDialog();
		Toast.makeText(this, string, Toast.LENGTH_LONG).show();;	
	}
}
