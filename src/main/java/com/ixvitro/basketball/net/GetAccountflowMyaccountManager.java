/*
 * Fetches one page of the user's account flow with a GET request, optionally filtered by direction
 * and by year-month. It publishes an AccountflowDTOListResult on the default EventBus for every
 * outcome.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.AccountflowDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 我的消费
 */
public class GetAccountflowMyaccountManager extends AbsManager {

    private HashMap<String, String> params = new HashMap<>();

    public GetAccountflowMyaccountManager(int orient, String yearmonth, int pageNumber, int
            pageSize) {
        super(URLSetting.BaseUrl + "/useraccount/accountflow");
        // An orient of -1 leaves the direction filter out of the query.
        if(orient!=-1)
            params.put("orient", orient + "");
        // An empty or null yearmonth is likewise left out. Paging values are always sent.
        if(StringUtil.isNotEmpty(yearmonth)){
            params.put("yearmonth", yearmonth);
        }
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", pageSize + "");
    }

    @Override
    protected void action() {
        StringUtil.printLog("tbc", "参数" + params.toString());
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        AccountflowDTOListResult result = JsonMapper.nonDefaultMapper().fromJson(ack,
                AccountflowDTOListResult.class);
        if (result != null) {
            // A non-null result is posted whatever its code, so subscribers must check it.
            EventBus.getDefault().post(result);
        } else {
            // An unparsable reply goes through the failure path, so subscribers still get a
            // result, here with code -1 and the network error message.
            this.onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        AccountflowDTOListResult result = new AccountflowDTOListResult();
        result.setCode(-1);
        result.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(result);
    }
}
