/*
 * Requests an SMS verification code for a phone number, with the purpose taken from the type
 * constants below. On a reply with code 0 it toasts a confirmation and starts the countdown on the
 * given button; on any other code it toasts the server's message. No EventBus event is posted; all
 * feedback goes through the context and the button handed to the constructor.
 */
package com.ixvitro.basketball.net;

import android.content.Context;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.SendSmsResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.CountDownButton;

import java.util.HashMap;

public class SendSmsManager extends AbsManager {

    /**
     * Values for the type parameter, sent verbatim as the form field type.
     */
    public static final String USER_REGISTER = "USER_REGISTER";//注册
    public static final String RESET_PASSWORD = "RESET_PASSWORD";//修改密码
    public static final String BIND_PHONE = "BIND_PHONE";//绑定手机号
    public static final String CHANGE_PHONE = "CHANGE_PHONE";//换手机号
    public static final String ADD_BANKINFO = "ADD_BANKINFO";//添加银行信息
    public static final String UPDATE_BINKINFO = "UPDATE_BINKINFO";//修改银行信息

    private String telephone;
    private String type;
    private CountDownButton getAuthCodeBTN;

    private Context context;

    public SendSmsManager(Context context, String telephone, String type, CountDownButton getAuthCodeBTN) {
        super(URLSetting.SendSmsUrl);
        this.telephone = telephone;
        this.type = type;
        this.context = context;
        this.getAuthCodeBTN = getAuthCodeBTN;
    }

    @Override
    protected void action() {
        HashMap<String, String> paras = new HashMap<>();
        paras.put("telephone", telephone);
        paras.put("type", type);
        OkHttpUtil.getInstance().post(url, paras, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        //判断服务器返回的消息

        try {
            // A reply that cannot be parsed or read throws into the empty catch below, leaving the
            // button and the screen unchanged.
            SendSmsResult result = JsonMapper.nonEmptyMapper().fromJson(ack, SendSmsResult.class);
            if (result.getCode() == 0) {
                ToastUtil.showShortToast(context, "短信验证码发送成功");
                // The countdown starts only after the server confirms, using the get_auth_code
                // string and a length of 60.
                getAuthCodeBTN.startCountDown(context.getString(R.string.get_auth_code), 60l);
            } else {
                ToastUtil.showShortToast(context, result.getMsg());
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onSendFailure(String reason) {
    }

    /**
     * 改变验证码发送状态
     */
    public interface callback {
        void changeCodeStatus();
    }
}
