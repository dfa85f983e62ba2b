/*
 * Provides one single-line text editing screen shared by four fields: team name, real name, jersey
 * number and ID number. The caller picks the field by passing one of the TITLE_ constants as
 * "action" to startActivity, along with the current value as "origin". initView sets the title,
 * hint, tip and input limits for that action, and initData fills in the current value and keeps
 * the confirm button's selected state in step with whether the box is empty. On confirm, the new
 * value goes back through EventBus as a MessageEvent whose key depends on the action, and the
 * screen closes. It does not return an activity result.
 */
package com.ixvitro.basketball.activity.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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

public class TextEditActivity extends BaseActivity {
    /**
     * Each constant serves both as the title shown and as the action key matched in initView and
     * myClick.
     */
    public static String TITLE_TEAM_NAME = "设置队名";
    public static String TITLE_NAME = "姓名";
    public static String TITLE_PLAY_NO = "球衣号";
    public static String TITLE_ID_NO = "身份证";
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Must be non-null: initView and myClick call equals on it directly, so starting this screen
     * without an "action" extra throws a NullPointerException.
     */
    private String action;
    private String origin;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_text_edit);
    }

    @Override
    protected void initView() {
        action = getIntent().getStringExtra("action");
        origin = getIntent().getStringExtra("origin");
        // Normalising a missing origin to "" lets the later length and equals calls run without
        // null checks.
        if (StringUtil.isEmpty(origin)) {
            origin = "";
        }
        // The checks are independent ifs with no else; an action matching none of the constants
        // leaves the layout's default title, hint and tip.
        if (action.equals(TITLE_TEAM_NAME)) {
            tvTitle.setText(action);
            editText.setHint("请输入球队名称");
            tvTips.setText("球队名称限制在2-16个字之内");
        }
        if (action.equals(TITLE_NAME)) {
            tvTitle.setText(action);
            editText.setHint("请输入你的真实姓名");
            tvTips.setText("该信息将用于赛会报名，请勿乱填");
        }
        if (action.equals(TITLE_PLAY_NO)) {
            tvTitle.setText(action);
            editText.setHint("请输入球衣号值");
            tvTips.setText("请在0-99中选择一个数值填入");
            // Digits-only input plus a two-character length filter keeps the value within 0 to 99;
            // for example "07" and "99" pass, and a third digit is rejected.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            InputFilter[] filters = {new InputFilter.LengthFilter(2) {
            }};
            editText.setFilters(filters);
        }

        if (action.equals(TITLE_ID_NO)) {
            tvTitle.setText(action);
            editText.setHint("请输入你的身份证号");
            tvTips.setText("该信息将用于赛会报名，请勿乱填");
        }
    }

    @Override
    protected void initData() {
        // tvSure's selected state acts as its enabled flag: myClick ignores the confirm tap unless
        // it is selected, so an empty box cannot be submitted.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    tvSure.setSelected(true);
                } else {
                    tvSure.setSelected(false);
                }
            }
        });
        // The watcher is already attached, so setText below would also select the button for a
        // non-empty origin.
        if (StringUtil.isNotEmpty(origin)) {
            tvSure.setSelected(true);
        }
        // If a filter shortens origin, setSelection(origin.length()) runs past the text; for
        // example, origin "123" on the jersey screen is cut to "12", selection 3 exceeds length 2
        // and throws, and the catch leaves the cursor where it is.
        try {
            editText.setText(origin);
            editText.setSelection(origin.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs the action and current value into the extras that initView reads.
     */
    public static void startActivity(Context context, String action, String origin) {
        Intent intent = new Intent(context, TextEditActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("origin", origin);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_sure, R.id.img_back})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                if (tvSure.isSelected()) {
                    if (editText.getText().toString().equals(origin)) {
                        finish();
                    }
                    if (action.equals(TITLE_TEAM_NAME)) {
                        // A team name shorter than two characters shows a message, and break keeps
                        // the screen open for correction.
                        if (editText.getText().length() < 2) {
                            show("请按照格式输入球队名称");
                            break;
                        }
                        // Each action posts under its own event key, spelled as it stands here;
                        // subscribers must match these exact strings to receive the new value.
                        EventBus.getDefault().post(new MessageEvent("changeTeamName", editText.getText().toString()));
                    }
                    if (action.equals(TITLE_NAME)) {
                        EventBus.getDefault().post(new MessageEvent("eidtName", editText.getText().toString()));
                    }
                    if (action.equals(TITLE_PLAY_NO)) {
                        EventBus.getDefault().post(new MessageEvent("eidtPlayNo", editText.getText().toString()));
                    }
                    if (action.equals(TITLE_ID_NO)) {
                        EventBus.getDefault().post(new MessageEvent("eidtIdNo", editText.getText().toString()));
                    }
                    finish();
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }
    @Override
    protected boolean isUseButterKnife() {
        return true;
    }
}
