/*
 * Edits one profile text value, chosen by the int type extra: 0 is the user alias, 1 the school
 * and 2 the name. startActivity packs the current value and type, doOnCreate reads them, and
 * initView and initData depend on that, since both branch on type. initData chooses the title and
 * hint, prefills the field, and registers a ChangeNickNameModel on EventBus; onDestroy unregisters
 * it. onClick checks the input for the current type and passes it to the model. notifyOK writes
 * the field's current text into GlobalData.myUserInfoDTO for the same type and closes the screen.
 */
package com.ixvitro.basketball.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.model.ChangeNickNameModel;
import com.ixvitro.basketball.util.CheckInputStr;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class ChangeNickNameActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back;
    private TextView titleView,saveBTN;
    private EditText nameET;
    /**
     * getStringExtra replaces this default, so name becomes null when the Name extra is absent.
     */
    private String name="";
    private ChangeNickNameModel model;
    /**
     * When the extra is absent, type is -1. Traced through: initView picks change_school_et,
     * initData sets no title, and onClick ignores the save button.
     */
    private int type;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_nick_name);
        name = getIntent().getStringExtra("Name");
        type = getIntent().getIntExtra("type",-1);
    }
    /**
     * FLAG_ACTIVITY_SINGLE_TOP keeps a second instance from being stacked if this screen is
     * already on top.
     */
    public static void startActivity(Context context, String name,int type){
        Intent intent = new Intent(context, ChangeNickNameActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("Name", name);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
         saveBTN = (TextView) findViewById(R.id.tv_sure);
        // Types 0 and 2 share the name field. Type 1 and every other value use the school field.
        if(type==0||type==2)
        {
            nameET = (EditText) findViewById(R.id.change_name_et);

        }else
        {
            nameET = (EditText) findViewById(R.id.change_school_et);
        }
        titleView = (TextView) findViewById(R.id.tv_title);
        back = (ImageView) findViewById(R.id.img_back);
    }

    @Override
    protected void initData() {
        back.setOnClickListener(this);
        setBackBtnArea(back);
        saveBTN.setOnClickListener(this);
        // Only the chosen edit text is made visible here.
        nameET.setVisibility(View.VISIBLE);
        nameET.addTextChangedListener(new NameETTextWatcher());
        if (type == 0) {
            titleView.setText("修改用户名");
        }else if(type==1)
        {
            titleView.setText(R.string.person_school);
            ((TextView)findViewById(R.id.tv_tips)).setText("请尽可能输入院校名称");
        }else if (type == 2) {
            nameET.setHint("请输入姓名");
            titleView.setText("姓名");
        }
        model=new ChangeNickNameModel(this);
        // Registered here and unregistered in onDestroy, so the model gets events only while this
        // screen exists.
        EventBus.getDefault().register(model);
        nameET.setText(name);
        // Puts the cursor after the prefilled text. For example, "Tom" puts it at index 3.
        if(!StringUtil.isEmpty(name)&&name.length()>0){
            nameET.setSelection(name.length());
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:

                if(type==0)
                {
                    String name = nameET.getText().toString();
                    // Accepts 2 to 8 chars inclusive. For example, "A" is rejected, and "Alice"
                    // (5) goes on to the character check.
                    if(name.length()<2||name.length()>8)
                    {
                        ToastUtil.showShortToast(context, R.string.error_user_name);
                    }else {
                        // checkStr returning true means the text is rejected.
                        if (CheckInputStr.checkStr(nameET.getText().toString())) {

                            ToastUtil.showShortToast_All(context, R.string.error_user_name);
                        } else {
                            model.changeNickName(nameET.getText().toString());
                        }
                    }
                }else if(type==1)
                {
                    // For the school, only empty text is rejected by length. There is no upper
                    // limit here.
                    if(nameET.getText().toString().equals("")){
                        ToastUtil.showShortToast(context, "毕业院校可为中文、英文（大小写）、数字、下划线");
                    }else {
                        if (CheckInputStr.checkStr(nameET.getText().toString())) {
                            ToastUtil.showShortToast_All(context, "毕业院校可为中文、英文（大小写）、数字、下划线");
                        } else {
                            model.changeSchool(nameET.getText().toString());
                        }
                    }
                }else if(type==2)
                {
                    // The name follows the same 2 to 8 length rule as the alias.
                    String name = nameET.getText().toString();
                    if(name.length()<2||name.length()>8)
                    {
                        ToastUtil.showShortToast(context, R.string.error_user_name);
                    }else {
                        if (CheckInputStr.checkStr(nameET.getText().toString())) {
                            ToastUtil.showShortToast_All(context, "请输入2-8个字符，姓名类型可为中文、英文、数字、下划线组合");
                        } else {
                            model.changeName(name);
                        }
                    }
                }

                break;
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(model);
    }

    /**
     * 接口的回调
     */
    public void notifyOK(String msg){
        // The saved value is read back from the edit text, not from msg, so the field must still
        // hold what was submitted.
        if(type==0)
        {
            GlobalData.myUserInfoDTO.setAlias(nameET.getText().toString());
        }else if(type==1)
        {
            GlobalData.myUserInfoDTO.setSchool(nameET.getText().toString());
        }else if(type==2)
        {
            GlobalData.myUserInfoDTO.setName(nameET.getText().toString());
        }
        finish();
    }

    /**
     * Shows the message as given. The screen stays open so the user can retry.
     */
    public void notifyFail(String msg){
        ToastUtil.showShortToast(context, msg);
    }

    /**
     * Marks the save button selected whenever the text is non-empty. onClick does not check this
     * state, so validation alone decides what is sent.
     */
    private class NameETTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(s.toString().equals("")){
                saveBTN.setSelected(false);
            }else{
                saveBTN.setSelected(true);
            }
        }
    }
}
