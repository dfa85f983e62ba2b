/*
 * Fetches one page of the user's points-redemption records with a GET request carrying the page
 * number and page size as query parameters. The server's code decides the success flag of the
 * posted list event. A connection failure posts a failed event with no data and a fixed message.
 */
package com.ixvitro.basketball.net.integral;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.integral.RecordDTOListResult;
import com.ixvitro.basketball.data.event.integral.EventRecordDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 分页获取积分兑换记录列表
 **/
public class ExchangeHistoryListManager extends AbsManager {
    /**
     * Filled once in the constructor, so each instance always requests the same page.
     */
    private HashMap<String, String> params = new HashMap<>();

    public ExchangeHistoryListManager(int pageNumber,int pageSize) {
        super(URLSetting.integralURL + "history");
        // Numbers are sent as decimal strings, so (1, 20) becomes pageNumber "1" and pageSize
        // "20".
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", pageSize + "");
    }

    @Override
    protected void action()
    {
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack)
    {
        RecordDTOListResult result = JsonMapper.nonDefaultMapper().fromJson(ack, RecordDTOListResult.class);
        // Only code 0 counts as success.
        if (result.getCode() == 0)
        {
            EventBus.getDefault().post(new EventRecordDTOListResult(true,result.getData(), result.getMsg()));
        }
        else
        {
            // On a non-zero code the server's data and message are still forwarded, with the flag
            // set to false.
            EventBus.getDefault().post(new EventRecordDTOListResult(false,result.getData(),result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventRecordDTOListResult(false,null,"暂时无法连接服务器，请稍后重试"));
    }
}
