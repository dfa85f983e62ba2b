/*
 * Edits a contact name and phone number and hands the result back to whichever screen listens on
 * EventBus. The screen opens with both values taken from the intent. The confirm button is shown
 * selected only while both fields are non-empty, and two text watchers keep that state current as
 * either field changes. Confirming while the button is selected closes the screen and posts a
 * changeContect message whose payload is the name and the phone joined by a comma.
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
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

public class ContactEditActivity extends BaseActivity {


    /**
     * The extra keys "linkMan" and "tellphone" must match the keys read in initView.
     */
    public static void startActivity(Context context, String linkerMan, String linkerTellphone) {
        Intent intent = new Intent(context, ContactEditActivity.class);
        intent.putExtra("linkMan", linkerMan);
        intent.putExtra("tellphone", linkerTellphone);
        context.startActivity(intent);
    }

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_linkMan)
    EditText editLinkMan;
    @BindView(R.id.edit_linkTellphone)
    EditText editLinkTellphone;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contact_edit);
    }

    @Override
    protected void initView() {
        tvTitle.setText("联系方式");

        String linkMan = getIntent().getStringExtra("linkMan");
        String tellphone = getIntent().getStringExtra("tellphone");

        // The initial selected state comes from the intent values. If either value is empty, the
        // button keeps its default state until the watchers update it.
        if (StringUtil.isNotEmpty(linkMan) && StringUtil.isNotEmpty(tellphone))
            tvSure.setSelected(true);
        editLinkMan.setText(linkMan);
        editLinkTellphone.setText(tellphone);
    }

    @Override
    protected void initData() {
        editLinkMan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The check reads both fields directly rather than charSequence, because the rule
                // depends on both fields and not only the one being edited.
                if (editLinkMan.getText().length() > 0 && editLinkTellphone.getText().length() > 0) {
                    tvSure.setSelected(true);
                } else {
                    tvSure.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        editLinkTellphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Uses the same rule as the name watcher, so editing either field updates the
                // button.
                if (editLinkMan.getText().length() > 0 && editLinkTellphone.getText().length() > 0) {
                    tvSure.setSelected(true);
                } else {
                    tvSure.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_sure})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_sure:
                // The selected state works as the enabled flag: tapping while it is unselected
                // does nothing.
                if (tvSure.isSelected()) {
                    finish();
                    // The payload is "name,phone". For example, name "A" and phone "123" give
                    // "A,123".
                    EventBus.getDefault().post(new MessageEvent("changeContect", editLinkMan.getText().toString() + "," + editLinkTellphone.getText().toString()));
                }
                break;
        }


    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

}
