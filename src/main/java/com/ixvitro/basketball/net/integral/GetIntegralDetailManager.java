/*
 * Loads one points item's details with a POST to the goods-detail path for that id, and posts a
 * detail event. Any non-success, whether a null parse, a non-zero code or a connection failure,
 * posts a failed event with null data.
 */
package com.ixvitro.basketball.net.integral;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.integral.IntegralDetailResult;
import com.ixvitro.basketball.data.event.integral.EventIntegralDetailResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 根据商品id获取积分商品详情
 **/
public class GetIntegralDetailManager extends AbsManager {

    public GetIntegralDetailManager(long gid)
    {
        // With gid 7 the path ends in "/integral/goodsdetail/7".
        super(URLSetting.BaseUrl + "/integral/goodsdetail/" + gid);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        IntegralDetailResult result = JsonMapper.nonDefaultMapper().fromJson(ack, IntegralDetailResult.class);
        // The null check comes first, so a response that parses to null is a failure rather than a
        // crash.
        if (result!=null&&result.getCode() == 0) {
            EventBus.getDefault().post(new EventIntegralDetailResult(true,result.getData(),result.getMsg()));
        }
        else
            {
            // The server's message is used when a result exists, and the generic network message
            // when parsing gave null.
            EventBus.getDefault().post(new EventIntegralDetailResult(false, null, result != null ? result.getMsg() : getNetErrorMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventIntegralDetailResult(false,null,getNetErrorMsg()));
    }
}
