/*
 * Registers a user by posting a ready-made request string, then reports the result as an
 * EventRegisterResult on the EventBus. When the server refuses, it also shows the server's message
 * as a toast.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.RegisterUserResult;
import com.ixvitro.basketball.data.event.EventRegisterResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class RegisterManager extends AbsManager {

    private String registerDTO;

    public RegisterManager(String registerDTO) {
        super(URLSetting.RegisterUrl);
        this.registerDTO = registerDTO;
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url, null, registerDTO, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        try {
            // Any exception from parsing or reading the reply, including a reply that yields no
            // result object, lands in the catch below and is reported as a failed registration.
            RegisterUserResult result = JsonMapper.nonEmptyMapper().fromJson(ack, RegisterUserResult.class);
            if (result.getCode() == 0) {
                EventBus.getDefault().post(new EventRegisterResult(true, "注册成功"));
            } else {
                ToastUtil.showShortToast(GlobalData.globalContext, result.getMsg());
                EventBus.getDefault().post(new EventRegisterResult(false, "注册失败"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new EventRegisterResult(false, "注册失败"));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // Transport failures pass the reason through unchanged, unlike the fixed texts used for
        // server replies above.
        EventBus.getDefault().post(new EventRegisterResult(false, reason));
    }
}
