/*
 * Lets the user edit the receiving address held in a UserIntegralInfoDTO, which the caller passes
 * as a JSON string in the intent and doOnCreate parses back. initData reads that parsed data and
 * the views found in initView, so it has to run after both; it fills the four fields and registers
 * the model, not the activity, on EventBus. Saving checks the fields, packs them into a
 * ReqUserIntegralInfoDTO and hands it to the model behind a wait dialog. notifyModifyOK and
 * notifyModifyFail are the two public outcomes: both hide that dialog, and only success closes the
 * screen.
 */
package com.ixvitro.basketball.activity.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.integral.ReqUserIntegralInfoDTO;
import com.ixvitro.basketball.data.dto.integral.UserIntegralInfoDTO;
import com.ixvitro.basketball.model.ModifyReceiverAddressModel;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 修改收货
 *
 */
public class ModifyReceiverAddressActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private Button back;
    private Button save;
    private EditText receiver_address_name;
    private EditText receiver_address_phone;
    private EditText receiver_address_code;
    private EditText receiver_address_addr;

    /**
     * Created with this activity and registered on EventBus in initData, then unregistered in
     * onDestroy, so the registration lasts exactly as long as the screen.
     */
    private ModifyReceiverAddressModel model;

    private Handler handler = new Handler();
    /**
     * Rebuilt from the current field text on every valid save, so it never carries values from an
     * earlier attempt.
     */
    private ReqUserIntegralInfoDTO dto;

    private UserIntegralInfoDTO data;

    /**
     * The DTO travels as JSON under the key "data", which doOnCreate reads back; CLEAR_TOP removes
     * any activities stacked above an existing instance of this screen in the task.
     */
    public static void startActivity(Context ctx, UserIntegralInfoDTO data) {
        Intent i = new Intent(ctx, ModifyReceiverAddressActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("data", JsonMapper.nonEmptyMapper().toJson(data));
        ctx.startActivity(i);
    }

    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_receiver_address);

        data = JsonMapper.nonEmptyMapper().fromJson(getIntent().getStringExtra("data"), UserIntegralInfoDTO.class);
    }

    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        save = (Button) findViewById(R.id.common_titlebar_right_iv_btn);

        receiver_address_name = (EditText) findViewById(R.id.receiver_address_name);
        receiver_address_phone = (EditText) findViewById(R.id.receiver_address_phone);
        receiver_address_code = (EditText) findViewById(R.id.receiver_address_code);
        receiver_address_addr = (EditText) findViewById(R.id.receiver_address_addr);

    }

    protected void initData() {
        title.setText("收货地址");
        setBackBtnArea(back);
        save.setVisibility(View.VISIBLE);
        save.setText("保存");

        save.setOnClickListener(this);
        back.setOnClickListener(this);

        receiver_address_name.setText(data.getName());
        receiver_address_addr.setText(data.getAddress());
        receiver_address_code.setText(data.getPostCode());
        receiver_address_phone.setText(data.getTelphone());

        model = new ModifyReceiverAddressModel(this);
        EventBus.getDefault().register(model);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            case R.id.common_titlebar_right_iv_btn:
                // The fields are checked in the order name, phone, post code, address, and the
                // first empty one shows its own toast and returns, so one tap gives at most one
                // message and sends nothing.
                if (StringUtil.isEmpty(receiver_address_name.getText().toString())) {
                    ToastUtil.showShortToast(context, "请输入您的姓名");
                    return;
                }
                if (StringUtil.isEmpty(receiver_address_phone.getText().toString())) {
                    ToastUtil.showShortToast(context, "请输入手机号码");
                    return;
                }
                if (StringUtil.isEmpty(receiver_address_code.getText().toString())) {
                    ToastUtil.showShortToast(context, "请输入邮政编码");
                    return;
                }
                if (StringUtil.isEmpty(receiver_address_addr.getText().toString())) {
                    ToastUtil.showShortToast(context, "请输入收货地址");
                    return;
                }

                dto = new ReqUserIntegralInfoDTO();
                dto.setName(receiver_address_name.getText().toString());
                dto.setPostCode(receiver_address_code.getText().toString());
                dto.setTelphone(receiver_address_phone.getText().toString());
                dto.setAddress(receiver_address_addr.getText().toString());

                // The dialog stays up until the model answers through notifyModifyOK or
                // notifyModifyFail, which both call hideWaitDialog.
                showWaitDialog(false);
                model.moify(dto);

                break;
        }
    }

    public void notifyModifyOK() {
        hideWaitDialog();
        ToastUtil.showShortToast(context, "修改成功");

        // Closing is held back by 1000 ms so the success toast appears before the screen goes
        // away.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    public void notifyModifyFail(String msg) {
        hideWaitDialog();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(model);
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }

}
