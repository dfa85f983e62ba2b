/*
 * Requests one page of the guess log list with a GET carrying pageNumber and pageSize, and posts a
 * GuessLogSummaryDTOListResult on the default EventBus. The constructor fills the query map that
 * action later sends, so the page is fixed per instance. A null parse reuses onSendFailure, giving
 * subscribers a code -1 result.
 */
package com.ixvitro.basketball.net.live.guessmatch;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessLogSummaryDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * @Description: 获取竞猜历史-竞猜历史纪录列表
 */

public class GetGuessLogListManager extends AbsManager {
    /**
     * Holds the query parameters built in the constructor and read by action. The map is never
     * changed after construction.
     */
    private HashMap<String, String> hashMap = new HashMap<>();

    public GetGuessLogListManager(int pageNumber, int pageSize) {
        super(URLSetting.BaseUrl + "/guess/guessLogList");
        // The ints are turned into strings because the map holds String values: page 1 of size 20
        // is sent as "1" and "20".
        hashMap.put("pageNumber", pageNumber + "");
        hashMap.put("pageSize", pageSize + "");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, hashMap,this);
    }

    @Override
    protected void onSendSuccess(String success) {
        GuessLogSummaryDTOListResult result = JsonMapper.nonDefaultMapper().fromJson(success, GuessLogSummaryDTOListResult.class);
        // A null parse is reported like a failed request, with the network error message.
        if (result == null) {
            this.onSendFailure("");
        } else {
            EventBus.getDefault().post(result);
        }
    }

    @Override
    protected void onSendFailure(String failure) {
        GuessLogSummaryDTOListResult dto = new GuessLogSummaryDTOListResult();
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}
