/*
 * A help overlay dialog pinned to the window's top-left corner, with its main view pushed down by
 * a margin derived from a scroll height. While it is showing, the activity's own question icon is
 * hidden; dismissing it by any path shows that icon again. Tapping the dialog's own question icon
 * dismisses it.
 */
package com.ixvitro.basketball.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.ZzyUtil;

public class ModifyRuleHelpDialog extends Dialog{
	private ImageView questionIV;
	private LinearLayout mainView;
	private ImageView activityQuestionIV;
	private int scHight;
	
	public ModifyRuleHelpDialog(Context context, ImageView activityQuestionIV, int scHight) {
		super(context, R.style.myDialogTheme);
		this.activityQuestionIV = activityQuestionIV;
		this.scHight = scHight;
	}

	/**
	 * The top margin is 106dp in pixels minus scHight. If 106dp comes to 318px and scHight is 100,
	 * the margin is 218px. Before onCreate, mainView is null and the call does nothing.
	 */
	public void setMarGinTop(int scHight){
		if (mainView != null) {
			int allHeight = ZzyUtil.dip2px(getContext(), 106);
			LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) mainView.getLayoutParams();
			int toppx = allHeight - scHight;
			parms.setMargins(0, toppx, 0, 0);
			mainView.setLayoutParams(parms);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_moodify_rule_help);
		Window dialogWindow = getWindow();
		dialogWindow.getAttributes();
		// Left and top gravity makes the margin count from the window's top-left corner.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
		
		mainView = (LinearLayout) findViewById(R.id.dialog_modify_rule_help_main_view);
		// Has to run after mainView is found, or the margin would be skipped.
		setMarGinTop(scHight);
		questionIV = (ImageView) findViewById(R.id.modify_rule_help_question_iv);
		MyOnClickListener onClickListener = new MyOnClickListener();
		questionIV.setOnClickListener(onClickListener);
	}

	@Override
	public void show() {
		super.show();
		// Hides the activity's question icon so that only the dialog's copy is visible.
		activityQuestionIV.setVisibility(View.INVISIBLE);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Runs for every dismissal, including the click handler below, so the activity's icon
		// always comes back.
		activityQuestionIV.setVisibility(View.VISIBLE);
	}
	
	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.modify_rule_help_question_iv:
				dismiss();
				break;
			default:
				break;
			}
		}
	}
}
