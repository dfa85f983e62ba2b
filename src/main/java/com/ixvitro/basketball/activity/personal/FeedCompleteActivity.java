/*
 * Confirmation screen shown after feedback is submitted, with a fixed success title and a complete
 * button in the title bar. The back button and the complete button both just close the screen.
 */
package com.ixvitro.basketball.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;

/**
 * 反馈意见
 *
 */
public class FeedCompleteActivity extends BaseActivity implements View.OnClickListener
{
	///////////////////////////////视图///////////////////////////////
	private Button back;
	private TextView title;
	private Button rightSubmit;
	
    /**
     * Launches this screen. FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top instead of
     * adding another.
     */
    public static void startActivity(Context packageContext)
    {
        Intent intent = new Intent(packageContext, FeedCompleteActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        packageContext.startActivity(intent);
    }
    
	@Override
	protected void doOnCreate(Bundle savedInstanceState) 
	{
		setContentView(R.layout.activity_feed_complete);
	}

	@Override
	protected void initView() 
	{
		title	= (TextView) findViewById(R.id.common_titlebar_titleName);
        back	= (Button) findViewById(R.id.common_titlebar_leftBtn);
        rightSubmit	= (Button) findViewById(R.id.common_titlebar_right_iv_btn);
	}

	@Override
	protected void initData() 
	{
		// The title is a literal string, while the button label below comes from resources.
		title.setText("提交成功");
		back.setOnClickListener(this);
		setBackBtnArea(back);
		rightSubmit.setText(R.string.complete);
		// The right-side title-bar button is shown and routed to onClick here, where it closes the
		// screen the same way back does.
		rightSubmit.setVisibility(View.VISIBLE);
		rightSubmit.setOnClickListener(this);
	}


	@Override
	public void onClick(View v)
	{
	    switch (v.getId())
	    {
	        case R.id.common_titlebar_leftBtn:
	            finish();
	            break;
	        case R.id.common_titlebar_right_iv_btn:
	        	
	        	finish();
	            break;
	        default:
	            break;
	    }
	}
	


}
