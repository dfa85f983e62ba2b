/*
 * Screen for editing a team's about text. startActivity passes the current text as the "teamName"
 * extra, and initData prefills the editor with it and keeps a live character count. The right-hand
 * title button posts the edited text on the default EventBus under the "changeAbout" key before
 * closing. The screen sets no activity result, so the posted event is its only output.
 */
package com.ixvitro.basketball.activity.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.event.message.MessageEvent;

import de.greenrobot.event.EventBus;

public class TeamAboutActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edit_about)
    EditText editAbout;
    @BindView(R.id.tv_num)
    TextView tvNum;

    /**
     * Holds the text prefilled from the intent; myClick compares the editor's contents against it.
     */
    private String teamName;

    public static void startActivity(Context context,String teamName) {
        Intent intent = new Intent(context, TeamAboutActivity.class);
        intent.putExtra("teamName",teamName);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_about);
    }

    @Override
    protected void initView() {
        tvTitle.setText("球队简介");
    }

    @Override
    protected void initData() {
        editAbout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 300, e.g. 42 typed characters display as "42/300".
                tvNum.setText(s.length()+"/300");
            }
        });
        teamName = getIntent().getStringExtra("teamName");
        if (!teamName.equals("")){
            editAbout.setText(teamName);
            // Puts the cursor after the last prefilled character, e.g. at position 12 for a
            // 12-character text, so typing continues at the end.
            editAbout.setSelection(teamName.length());
            tvNum.setText(teamName.length()+"/300");
        }
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @OnClick({R.id.img_back, R.id.tv_right})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right:
                if (editAbout.getText().toString().equals(teamName)){
                    finish();
                }
                // The event carries the editor's text exactly as typed, untrimmed and possibly
                // empty.
                EventBus.getDefault().post(new MessageEvent("changeAbout",editAbout.getText().toString()));
                finish();
                break;
        }
    }
}
