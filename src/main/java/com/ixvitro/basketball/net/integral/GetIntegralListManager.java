/*
 * Fetches one page of points-shop items with a GET to the points URL, using the page number and
 * page size as query parameters. It works like the redemption-history manager: code 0 sets the
 * flag, data and message are forwarded, and a connection failure posts null data.
 */
package com.ixvitro.basketball.net.integral;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.integral.IntegralGoodDTOListResulst;
import com.ixvitro.basketball.data.event.integral.EventIntegralGoodDTOListResulst;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 分页获得积分商品列表
 */
public class GetIntegralListManager extends AbsManager {

    /**
     * Built in the constructor, so an instance is tied to one page.
     */
    private HashMap<String, String> params = new HashMap<>();

    public GetIntegralListManager(int pageNumber,int pageSize) {
        super(URLSetting.integralURL);
        // Converted to strings, so page 2 of size 10 is sent as "2" and "10".
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", pageSize + "");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        IntegralGoodDTOListResulst resulst = JsonMapper.nonDefaultMapper().fromJson(ack, IntegralGoodDTOListResulst.class);
        if (resulst.getCode() == 0) {
            EventBus.getDefault().post(new EventIntegralGoodDTOListResulst(true,resulst.getData(), resulst.getMsg()));
        }
        else
        {
            // A non-zero code still passes on whatever data the server sent, flagged false.
            EventBus.getDefault().post(new EventIntegralGoodDTOListResulst(false,resulst.getData(),resulst.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // No data exists on a connection failure, so the list is null.
        EventBus.getDefault().post(new EventIntegralGoodDTOListResulst(false,null,"暂时无法连接服务器，请稍后重试"));
    }
}
