/*
 * Fetches the points rules text with a GET to the points URL plus "desc", and posts it as a common
 * result event. The flag is true on all three paths, so a subscriber cannot tell rules text from
 * an error message by the flag.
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
 * 获取积分说明，结果总以成功事件发出，文本即说明或错误信息
 **/
public class GetIntegralSpecificationManager extends AbsManager {

    public GetIntegralSpecificationManager()
    {
        super(URLSetting.integralURL+"desc");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, this);
    }

    @Override
    protected void onSendSuccess(String ack)
    {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        // Only on code 0 is the data field used, turned to text with toString().
        if(result.getCode()==0)
        {
            EventBus.getDefault().post(new EventCommonDataResult(true,result.data.toString()));
        }
        else
        {
            // A server error still posts true, with the server's message as the displayed text.
            EventBus.getDefault().post(new EventCommonDataResult(true,result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason)
    {
        // A connection failure likewise posts true, with a fixed "cannot reach server" text.
        EventBus.getDefault().post(new EventCommonDataResult(true,"暂时无法连接服务器，请稍后重试"));
    }
}
