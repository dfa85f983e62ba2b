/*
 * Shows the confirmation page after an alliance is created and carries the new alliance id from
 * the launching intent to the share page. The title bar's right button opens sharing for that
 * alliance, and its left button returns to the alliance list and closes this page.
 */
package com.ixvitro.basketball.activity.alliance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.ShareActivity;
import com.ixvitro.basketball.base.BaseActivity;

/** 
 * 创建联盟成功页  
 *  
 */

public class CreateSuccessfulActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;
	private Button back;
	private Button submit;
	
	private long allianceId;
	
	/**
	 * With FLAG_ACTIVITY_SINGLE_TOP, launching while this page is already on top reuses that
	 * instance instead of stacking a second one.
	 */
	public static void startActivity(Context context, long allianceId) {
		Intent intent = new Intent(context, CreateSuccessfulActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("allianceId", allianceId);
		context.startActivity(intent);
	}
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_create_successful);
		// Falls back to 0 when the extra is absent.
		allianceId = getIntent().getLongExtra("allianceId", 0);
	}

	@Override
	protected void initView() {
		title =(TextView)findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		submit = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
	}
  
	@Override
	protected void initData() {
		title.setText("提交成功");
		submit.setText(R.string.complete);
		submit.setVisibility(View.VISIBLE);
		submit.setOnClickListener(this);
		
		back.setOnClickListener(this);
		// 设置返回区域
        this.setBackBtnArea(back);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			// MyAllianceActivity starts with FLAG_ACTIVITY_CLEAR_TOP, so an existing list page is
			// brought forward and the pages above it are removed.
			MyAllianceActivity.startActivity(context);
			finish();
			break;
		case R.id.common_titlebar_right_iv_btn:
			// The page stays open after sharing starts; only the back button finishes it.
			ShareActivity.startActivity(context, 0, allianceId);
			break;
			
		default:
			break;
		}
	}

}
