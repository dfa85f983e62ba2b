/*
 * Redeems a points item by its id with a body-less POST to the points URL with the id appended,
 * and posts a common result event. The event carries only the success flag and the server's
 * message, never any returned data.
 */
package com.ixvitro.basketball.net.integral;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 根据商品id兑换积分商品
 **/
public class ExchangeIntegralManager extends AbsManager {

    public ExchangeIntegralManager(long gid)
    {
        // The id goes straight onto the base path, so with gid 42 the URL is integralURL followed
        // by "42".
        super(URLSetting.integralURL + gid);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url, this);
    }

    @Override
    protected void onSendSuccess(String ack)
    {
        CommonDataResult
                result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        // Code 0 is success, and any other code reports failure with the server's message.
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
        // A connection failure posts a fixed "cannot reach server" message.
        EventBus.getDefault().post(new EventCommonDataResult(false,"暂时无法连接服务器，请稍后重试"));
    }
}
