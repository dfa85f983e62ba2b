/*
 * Updates the user's delivery address by posting the request DTO as JSON to the user-points URL
 * plus "/mod", then posts a common result event holding the success flag and message. Unlike the
 * apply manager, it serializes the DTO when the request is sent rather than in the constructor.
 */
package com.ixvitro.basketball.net.integral;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.dto.integral.ReqUserIntegralInfoDTO;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 修改用户收货地址
 **/
public class ModifyReceiverAddressManager extends AbsManager {

    /**
     * Held by reference and read only when action() runs, so changes made to it before sending are
     * included in the body.
     */
    private ReqUserIntegralInfoDTO dto;

    public ModifyReceiverAddressManager(ReqUserIntegralInfoDTO dto) {
        super(URLSetting.userIntegralURL + "/mod");
        this.dto = dto;
    }

    @Override
    protected void action() {
        // Serialized at send time, so the body reflects the DTO's state at that moment.
        String jsonStr = JsonMapper.nonDefaultMapper().toJson(dto);
        // Called the same way as the apply manager's post, with null as the second argument.
        OkHttpUtil.getInstance().post(url, null, jsonStr, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult
                result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        // Code 0 reports success, and any other code reports failure with the server's message.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventCommonDataResult(true, result.getMsg()));
        }
        else
        {
            EventBus.getDefault().post(new EventCommonDataResult(false,result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // A connection failure reports false with a fixed "cannot reach server" message.
        EventBus.getDefault().post(new EventCommonDataResult(false,"暂时无法连接服务器，请稍后重试"));
    }
}
