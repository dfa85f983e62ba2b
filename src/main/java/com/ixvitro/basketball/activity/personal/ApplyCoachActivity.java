/*
 * Lets a user pick coaching years from a wheel popup and write an introduction, then submits both
 * through ApplyCoachModel. The model is registered on EventBus in initData and unregistered in
 * onDestroy. teachYear holds the picked index into GlobalConstant.BallAge and stays -1 until a
 * pick, which blocks submission. A watcher shows how many characters remain against max. notifyOK
 * writes the intro and index into the global user info's Coach, creating one if absent, and closes
 * the screen; notifyFail hides the wait dialog and shows the error.
 */
package com.ixvitro.basketball.activity.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.Coach;
import com.ixvitro.basketball.model.ApplyCoachModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.common.widget.wheelview.popwin.StringPickPopwin;
import com.ixvitro.common.widget.wheelview.popwin.StringPickPopwin.StringListener;

import de.greenrobot.event.EventBus;

/**
 * 
 * @Description:教练申请
 */
public class ApplyCoachActivity extends BaseActivity implements OnClickListener {
	private TextView title;
	private Button back;
	private RelativeLayout ageRL;
	private TextView ageTV;
	private StringPickPopwin chooseBallAge;
	private View mainView;
	private EditText introduceET;
	private TextView num;
	/**
	 * Used only for the remaining-character label; for example, 30 typed characters shows "70字".
	 */
	private int max = 100;
	private Button right;
	private ApplyCoachModel model;
	/**
	 * -1 means nothing has been picked yet; a pick sets it to a BallAge index.
	 */
	private int teachYear = -1;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_apply_coach);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		ageRL = (RelativeLayout) findViewById(R.id.coach_age_rl);
		mainView = findViewById(R.id.coach);
		ageTV = (TextView) findViewById(R.id.coach_age_tvt);
		introduceET = (EditText) findViewById(R.id.coach_introduce_et);
		num = (TextView) findViewById(R.id.text_num);

		right = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
	}

	@Override
	protected void initData() {
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		setBackBtnArea(back);
		title.setText(R.string.role_tab_coach);
		ageRL.setOnClickListener(this);
		NameETTextWatcher etTextWatcher = new NameETTextWatcher();
		introduceET.addTextChangedListener(etTextWatcher);

		right.setText(R.string.submit);
		right.setVisibility(View.VISIBLE);
		right.setTextSize(18);
		right.setOnClickListener(this);

		// Shows the existing coach's label, indexing BallAge directly, so the stored value must be
		// a valid index. teachYear itself stays -1, so a new pick is still needed before
		// submitting.
		if (GlobalData.myUserInfoDTO.getCoach() != null) {
			ageTV.setText(GlobalConstant.BallAge[GlobalData.myUserInfoDTO.getCoach().getTeachyear()]);
		}
		model = new ApplyCoachModel(this);

		EventBus.getDefault().register(model);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coach_age_rl:
			showChooseBallAge();
			break;
		case R.id.common_titlebar_leftBtn:
			this.finish();
			break;
		case R.id.common_titlebar_right_iv_btn:
			// The year is checked first, then the introduction; each failure shows a toast and
			// returns before the wait dialog.
			if (teachYear == -1) {
				ToastUtil.showShortToast(context, "请选择执教年限");
				return;
			}
			// Rejects only empty text; whitespace-only text passes.
			if (introduceET.getText().toString().equals("")) {
				ToastUtil.showShortToast(context, "请输入执教简介");
				return;
			}
			showWaitDialog(false);
			model.applyOrUpdate(teachYear, introduceET.getText().toString());

			break;

		default:
			break;
		}
	}

	private void showChooseBallAge() {
		// A new popup is built on each tap, starting at index 0; the chosen position sets both the
		// label and teachYear.
		chooseBallAge = new StringPickPopwin(context, new StringListener() {

			@Override
			public void onStringChange(int position) {
				ageTV.setText(GlobalConstant.BallAge[position]);
				teachYear = position;
			}
		}, GlobalConstant.BallAge, 0);
		// Anchored to the bottom center of the root coach view.
		chooseBallAge.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private class NameETTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Length is counted in UTF-16 units, the same way String.length counts.
			num.setText((max - s.toString().length()) + "字");
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		EventBus.getDefault().unregister(model);
	}

	public void notifyOK() {
		hideWaitDialog();
		// Creates a Coach when none exists, so the setters below have a target.
		if (GlobalData.myUserInfoDTO.getCoach() == null) {
			Coach coach = new Coach();
			GlobalData.myUserInfoDTO.setCoach(coach);
		}
		GlobalData.myUserInfoDTO.getCoach().setAbout(introduceET.getText().toString());
		// Stores the picked index, not the BallAge label text.
		GlobalData.myUserInfoDTO.getCoach().setTeachyear(teachYear);
		finish();

	}

	public void notifyFail(String error) {
		hideWaitDialog();
		ToastUtil.showShortToast(context, error);
	}

}
