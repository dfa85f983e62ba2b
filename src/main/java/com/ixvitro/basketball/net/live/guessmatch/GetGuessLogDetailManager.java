/*
 * Fetches one guess log entry by id and posts the parsed GuessLogDetailDTOResult on the default
 * EventBus. The id is put in the path when the object is built, so each instance targets a single
 * record. A null parse and a network failure both post a result with code -1.
 */
package com.ixvitro.basketball.net.live.guessmatch;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessLogDetailDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 获取竞猜历史-竞猜历史纪录 详情
 */

public class GetGuessLogDetailManager extends AbsManager {
    /**
     * The id goes into the path, not a query parameter: id 42 gives BaseUrl +
     * "/guess/42/guessLogDetail".
     */
    public GetGuessLogDetailManager(long id) {
        super(URLSetting.BaseUrl + "/guess/" + id + "/guessLogDetail");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url,this);
    }

    @Override
    protected void onSendSuccess(String success) {
        GuessLogDetailDTOResult result = JsonMapper.nonDefaultMapper().fromJson(success, GuessLogDetailDTOResult.class);
        // A null parse falls back to the failure path so exactly one event is posted per response.
        if (result == null) {
            this.onSendFailure("");
        } else {
            EventBus.getDefault().post(result);
        }
    }

    @Override
    protected void onSendFailure(String failure) {
        GuessLogDetailDTOResult dto = new GuessLogDetailDTOResult();
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}
