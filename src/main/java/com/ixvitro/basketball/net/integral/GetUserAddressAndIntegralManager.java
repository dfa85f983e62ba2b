/*
 * Loads the user's points balance and delivery address with a GET to the user-points URL, with no
 * parameters, and posts the parsed data in an info event. Code 0 sets the success flag. On any
 * other code the server's data and message are still passed on, and a connection failure posts
 * null data with a fixed message.
 */
package com.ixvitro.basketball.net.integral;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.integral.UserIntegralInfoDTOResult;
import com.ixvitro.basketball.data.event.integral.EventUserIntegralInfoDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 获得用户积分和收货地址
 **/
public class GetUserAddressAndIntegralManager extends AbsManager
{

    public GetUserAddressAndIntegralManager(){
        // The endpoint is the user-points URL itself, and the modify manager appends "/mod" to the
        // same URL.
        super(URLSetting.userIntegralURL);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, this);
    }

    @Override
    protected void onSendSuccess(String ack)
    {
        UserIntegralInfoDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack, UserIntegralInfoDTOResult.class);
        // Success is decided only by code 0.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventUserIntegralInfoDTOResult(true, result.getData(), result.getMsg()));
        }
        else
        {
            // The data is forwarded even on failure, so subscribers should check the flag before
            // using it.
            EventBus.getDefault().post(new EventUserIntegralInfoDTOResult(false,result.getData(),result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // There is no response on a connection failure, so the data is null.
        EventBus.getDefault().post(new EventUserIntegralInfoDTOResult(false,null,"暂时无法连接服务器，请稍后重试"));
    }
}
