/*
 * Confirmation screen shown after an event is submitted. It takes the event id as an extra and
 * shows a fixed title and a Complete button in the title bar. Back only closes the screen, while
 * Complete opens MyEventActivity and then closes this screen.
 */
package com.ixvitro.basketball.activity.match.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.personal.MyEventActivity;
import com.ixvitro.basketball.base.BaseActivity;

/***
 * 创建赛事提交成功
 *
 */
public class CreateEventSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private Button back;
    private Button complete;

    private long eventId;


    public static void startActivity(Context context,long eventId) {
        Intent intent = new Intent(context, CreateEventSuccessActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("eventId",eventId);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_event_success);
        // Defaults to 0 when the extra is missing.
        eventId=getIntent().getLongExtra("eventId",0);
    }

    @Override
    protected void initView() {
        title = (TextView)findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        complete=(Button)findViewById(R.id.common_titlebar_right_iv_btn);

    }

    @Override
    protected void initData() {
        title.setText("提交成功");
        setBackBtnArea(back);
        back.setOnClickListener(this);
        // The right title-bar button is used as the Complete action, so it is given its text and
        // made visible here.
        complete.setText(R.string.complete);
        complete.setVisibility(View.VISIBLE);
        complete.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            case R.id.common_titlebar_right_iv_btn:
                MyEventActivity.startActivity(context);
                // Finishing after MyEventActivity is started means pressing back there does not
                // return to this confirmation.
                finish();
                break;
        }
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }
}
