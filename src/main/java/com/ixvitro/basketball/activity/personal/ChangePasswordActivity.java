/*
 * A password change form with old, new and confirm fields. Tapping save runs local checks in order
 * and passes the old and new passwords to a ChangePasswordModel. That model is registered on
 * EventBus in initData and unregistered in onDestroy. notifyOK shows a success toast and closes
 * the screen, and notifyFail shows the given message.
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
import com.ixvitro.basketball.model.ChangePasswordModel;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 更改密码界面
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

  private ImageView back;
  private TextView title, save;
  private EditText oldPwd, newPwd, surePwd;
  private ChangePasswordModel model;

  @Override protected void doOnCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_change_password);
  }

  /**
   * Opens this screen with FLAG_ACTIVITY_SINGLE_TOP, so it is not stacked twice when already on
   * top.
   */
  public static void startLoginActivity(Context context) {
    Intent intent = new Intent(context, ChangePasswordActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(intent);
  }

  @Override protected void initView() {
    back = (ImageView) findViewById(R.id.img_back);
    title = (TextView) findViewById(R.id.tv_title);
    save = (TextView) findViewById(R.id.tv_save);
    oldPwd = (EditText) findViewById(R.id.old_pwd);
    newPwd = (EditText) findViewById(R.id.new_pwd);
    surePwd = (EditText) findViewById(R.id.new_sure_pwd);
  }

  @Override protected void initData() {
    title.setText(R.string.change_pwd_title);
    back.setOnClickListener(this);
    setBackBtnArea(back);
    setBackBtnArea(back);
    save.setText(R.string.save);
    save.setOnClickListener(this);
    model = new ChangePasswordModel(this);
    EventBus.getDefault().register(model);

    // Only the confirm field has a watcher, so the save state updates only when that field
    // changes. If the confirm field is filled first and the others later, save stays unselected
    // until the confirm text is edited again.
    surePwd.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        if ((s.toString().length() > 0) && newPwd.getText().length() > 0 && oldPwd.getText().length() > 0) {
          save.setSelected(true);
        } else {
          save.setSelected(false);
        }
      }
    });
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_save:
        // The first failing check shows its toast and stops. For example, an old password of
        // "12345" (5 chars) is reported before the new fields are looked at.
        if (oldPwd.getText().toString().length() < 6) {
          ToastUtil.showShortToast(context, "原密码错误，请重新输入");
        } else if (newPwd.getText().toString().length() < 6) {
          ToastUtil.showShortToast(context, "密码格式错误，请输入6-25位的数字、英文");
        } else if (surePwd.getText().toString().length() < 6) {
          ToastUtil.showShortToast(context, "密码格式错误，请输入6-25位的数字、英文");
        } else if (!newPwd.getText()
            .toString()
            .equals(surePwd.getText().toString())) {
          // The match check runs only after all three lengths are at least 6.
          ToastUtil.showShortToast(context, "新密码和确认密码不一致,请重新输入");
        } else {
          model.changePassword(oldPwd.getText().toString(), newPwd.getText().toString());
        }
        break;
      case R.id.img_back:
        finish();
        break;
      default:
        break;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(model);
  }

  /**
   * 接口的回调
   */
  public void notifyOK() {
    // The toast uses the global context rather than this activity, which finish closes right
    // after.
    ToastUtil.showShortToast(GlobalData.globalContext, "修改成功");
    finish();
  }

  public void notifyFail(String msg) {
    ToastUtil.showShortToast(context, msg);
  }
}
