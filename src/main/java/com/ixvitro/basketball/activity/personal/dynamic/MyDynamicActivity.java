/*
 * Opens a screen from activity_my_dynamic with a title from the person_ewm_title resource and a
 * back button that closes it. Apart from the title bar, it binds no data.
 */
package com.ixvitro.basketball.activity.personal.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.BaseActivity;

public class MyDynamicActivity extends BaseActivity implements View.OnClickListener {

	private Button back;
	private TextView title;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_dynamic);
	}
	
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, MyDynamicActivity.class);
		// SINGLE_TOP keeps a second tap from stacking a duplicate screen while this one is already
		// on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
	}

	@Override
	protected void initData() {
		// The back button is made visible here, but unlike the other screens setBackBtnArea is not
		// called for it.
		back.setVisibility(View.VISIBLE);
		title.setText(R.string.person_ewm_title);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		}
	}

}
