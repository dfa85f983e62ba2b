/*
 * Fetches one page of activation codes filtered by a state type with a GET request and posts an
 * ActivationCodeStateResult to EventBus subscribers. The constructor stores the state, page number
 * and page size as query parameters, and action() sends them with this object as callback. A
 * parsed reply is posted directly, while a null parse or a send failure produces a code -1 result
 * carrying getNetErrorMsg().
 */
package com.ixvitro.basketball.net.live.code;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.code.ActivationCodeStateResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetCodeListManager extends AbsManager {

    /**
     * Package-visible and filled only in the constructor; each int is stored as text, so stateType
     * 2, page 1 and size 20 are sent as "2", "1" and "20".
     */
    HashMap<String, String> hashMap =new HashMap<>();
    public GetCodeListManager(int stateType, int pageNumber, int pageSize) {
        super(URLSetting.BaseUrl+"/live/charge/activationCodeStateList");
        hashMap.put("stateType", stateType + "");
        hashMap.put("pageNumber", pageNumber + "");
        hashMap.put("pageSize", pageSize + "");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, hashMap, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        ActivationCodeStateResult dtoResult = JsonMapper.nonDefaultMapper().fromJson(ack, ActivationCodeStateResult.class);
        // A null parse falls through to onSendFailure, so subscribers get the same result type
        // with code -1 instead of no event.
        if (dtoResult != null) {
            EventBus.getDefault().post(dtoResult);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String errorMsg) {
        ActivationCodeStateResult dtoResult = new ActivationCodeStateResult();
        dtoResult.setCode(-1);
        dtoResult.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dtoResult);
    }
}
