/*
 * Lets the user open the application screens for the player, coach and referee roles, and shows
 * the roles already held, read from GlobalData.myUserInfoDTO. On each resume, getBallTabName
 * builds the role label and also hides the apply rows for roles the user already has. The visible
 * rows therefore follow the user data each time the screen returns to the front.
 */
package com.ixvitro.basketball.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;

/**
 * 角色认证tabActivity
 */
public class RoleTabActivity extends BaseActivity implements View.OnClickListener{

	private  TextView title;
	private  Button back;

	private RelativeLayout basketballerRL,coachRL,judgeRL;
	private  TextView roleTabTV;

	private TextView refereeStatus;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_role_tab);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		
		basketballerRL =(RelativeLayout)findViewById(R.id.role_tab_apply_basketballer_rl);
		coachRL =(RelativeLayout)findViewById(R.id.role_tab_apply_coach_rl);
		judgeRL =(RelativeLayout)findViewById(R.id.role_tab_apply_judge_rl);

		roleTabTV =(TextView)findViewById(R.id.role_tab_tv);

		refereeStatus = (TextView)findViewById(R.id.referee_status);
	}

	@Override
	protected void initData() {
		back.setVisibility(View.VISIBLE);
		setBackBtnArea(back);
		back.setOnClickListener(this);
		title.setText(R.string.person_role_tab_title);

		basketballerRL.setOnClickListener(this);
		coachRL.setOnClickListener(this);
		judgeRL.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;

		case R.id.role_tab_apply_basketballer_rl://申请球员
			Intent intent = new Intent(context,ApplyBasketballerActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		case R.id.role_tab_apply_coach_rl://申请教练
			Intent intent2 = new Intent(context,ApplyCoachActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent2);
			break;
		// When the user has a referee record, it is handed to ApplyJudgeActivity through that
		// class's static referee field before the screen starts. Without a record, the field is
		// left untouched.
		case R.id.role_tab_apply_judge_rl://申请裁判
			Intent intent3 = new Intent(context,ApplyJudgeActivity.class);
			intent3.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			if(GlobalData.myUserInfoDTO.getReferee() != null){
				ApplyJudgeActivity.referee = GlobalData.myUserInfoDTO.getReferee();
			}
			startActivity(intent3);

			break;
		default:
			break;
		}
	}

	/**
	 * Runs on each return to this screen, so changes made in the apply screens show up in the
	 * label and rows.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		roleTabTV.setText(getBallTabName());
	}

	/**
	 * Starts from 球迷 and appends one name per held role, each after a tab. For example, a player
	 * with a CHECKED referee record gets 球迷, 球员 and 裁判. Rows hidden here are not shown again by
	 * this activity. A referee record counts only when CHECKED; NOCHECK and REFUSE set the status
	 * text instead. Any exception, such as a null user or examine state, returns the label built
	 * so far.
	 */
	private String getBallTabName(){
		String name="球迷";
		try {
            if (GlobalData.myUserInfoDTO.getPlayer() != null) {
				name = name + "	球员";
				basketballerRL.setVisibility(View.GONE);
			}
			if (GlobalData.myUserInfoDTO.getCoach() != null) {
				name = name + "	教练";
				coachRL.setVisibility(View.GONE);
			}
			if (GlobalData.myUserInfoDTO.getReferee() != null) {
				if (GlobalData.myUserInfoDTO.getReferee().getExamineState().equals("CHECKED")){
					judgeRL.setVisibility(View.GONE);
					name = name + "	裁判";
				}else if(GlobalData.myUserInfoDTO.getReferee().getExamineState().equals("NOCHECK")){
					refereeStatus.setText("审核中");
				}else if (GlobalData.myUserInfoDTO.getReferee().getExamineState().equals("REFUSE")){
					refereeStatus.setText("拒绝");
				}

			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return name;
	}
}
