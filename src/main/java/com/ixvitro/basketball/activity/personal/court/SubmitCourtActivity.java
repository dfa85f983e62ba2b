/*
 * Confirmation screen shown after a court submission. Its title shows the success text, and the
 * right title-bar button, labelled complete, posts a SubmitCourtDTOResult on the default EventBus
 * and then closes the screen.
 */
package com.ixvitro.basketball.activity.personal.court;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.SubmitCourtDTOResult;

import de.greenrobot.event.EventBus;

public class SubmitCourtActivity extends BaseActivity implements View.OnClickListener {
    private Button back;
    private TextView title;
    private Button right;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_submit_court);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        right = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
    }

    @Override
    protected void initData() {
        // The back button is hidden but still wired to finish, so the complete button is the only
        // visible way out in the title bar.
        back.setVisibility(View.GONE);
        setBackBtnArea(back);
        title.setText(R.string.court_submit_success);

        back.setOnClickListener(this);
        right.setText(R.string.forget_complete);
        right.setVisibility(View.VISIBLE);
        right.setTextSize(18);
        right.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            case R.id.common_titlebar_right_iv_btn:
                // The event is posted before finish so that subscribers on the default bus hear
                // the submission is done as this screen closes.
                EventBus.getDefault().post(new SubmitCourtDTOResult());
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }
}
