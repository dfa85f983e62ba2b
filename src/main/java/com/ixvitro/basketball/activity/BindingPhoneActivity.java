/*
 * Hosts the phone-binding flow: on first creation it places NewPhoneFragment into frameLayout, and
 * it exposes public callbacks for the set-password step, bind results and login results, which
 * show toasts and navigate. bindPhoneInfoDTO is filled through setBindPhoneInfoDTO and sent as a
 * serializable extra to BindingPhoneSetPassActivity in doOnSetPass, so the setter has to run
 * before that call.
 */
package com.ixvitro.basketball.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.user.BindPhoneInfoDTO;
import com.ixvitro.basketball.fragment.NewPhoneFragment;
import com.ixvitro.basketball.util.ToastUtil;

/**
 * 
 * <br>类描述:绑定手机号码
 */
public class BindingPhoneActivity extends BaseActivity implements View.OnClickListener {
    private Button back;
    private TextView titleView;
    /**
     * Assigned only in initFragment, so after the activity is recreated it stays null while the
     * fragment manager restores the shown fragment.
     */
    private Fragment fragment;
    //传递界面界面数据的临时变量
    private BindPhoneInfoDTO bindPhoneInfoDTO;
    
    public void setBindPhoneInfoDTO(BindPhoneInfoDTO bindPhoneInfoDTO) {
        this.bindPhoneInfoDTO = bindPhoneInfoDTO;
    }

    /**
     * 
     * 启动当前页面
     * 一个界面进入后，之前新建的界面要销毁
     * @param context 传入的上下文
     */
    
    public static void startBindingPhoneActivity(Context context) {
        Intent intent = new Intent(context, BindingPhoneActivity.class);
        // CLEAR_TOP finishes any activities above an existing instance instead of stacking a new
        // copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_binding_phone);
        //只有第一次创建时才初始化fragment
        if (null == savedInstanceState) {
            // On recreation the fragment manager has already restored the fragment, so this keeps
            // it rather than swapping in a fresh one.
            initFragment();
        }
    }

    /**
     * 
     * 跳转到设置登录密码界面
     */
    public void doOnSetPass() {
        ToastUtil.showShortToast(this, "设置密码");
        Bundle bundle = new Bundle();
        // If setBindPhoneInfoDTO was never called, null is put under the "bindPhoneInfoDTO" key.
        bundle.putSerializable("bindPhoneInfoDTO", bindPhoneInfoDTO);
        BindingPhoneSetPassActivity.startBindingPhoneActivity(this, bundle);
    }
    
    /**
     * 
     * 通知绑定失败
     * @param msg 提示信息
     */
    public void notifyModifyFail(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    /**
     * 
     * 通知绑定成功
     */
    public void notifyModifyOk(){
        ToastUtil.showShortToast(this, "修改成功");
    }
    
    /**
     * 
     * 登录成功
     * @param msg 提示信息
     */
    public void doOnLoginSuccess(String msg) {
        // The toast text is fixed; the msg argument is not used. Then the main page opens with
        // argument 2.
        ToastUtil.showShortToast(this, "登录成功");
        //跳转到主页面
        MainActivity.startMainActivity(this, 2);
    }
    
    /**
     * 
     * 登录失败的处理
     * @param msg 提示信息
     */
    public void doOnLoginFail(String msg) {
        ToastUtil.showShortToast(this, msg);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button is the only view handled; any other id returns without action.
            case R.id.common_titlebar_leftBtn:
                //返回
                finish();
                return;
            default : return;
        }
    }

    @Override
    protected void initView() {
        titleView = (TextView) findViewById(R.id.common_titlebar_titleName);
        titleView.setText(R.string.binding_phone);
        //标题栏
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        //设置左边按钮点击按钮 
        setBackBtnArea(back);
    }

    @Override
    protected void initData() {
    }
    
    /**
     * 
     * 初始化fragment
     */
    private void initFragment() {
        //默认显示输入手机号码界面
        fragment = new NewPhoneFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction tran = manager.beginTransaction();
        // replace removes whatever is already in frameLayout before adding the new fragment.
        tran.replace(R.id.frameLayout, fragment);
        tran.commit();
    }
}
