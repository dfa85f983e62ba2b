/*
 * Saves changes to a court flow by posting its request DTO as JSON, and reports the outcome as an
 * EventCountModifyOrErrorResult. The flow id and the isChange flag are both written into the path,
 * so id 42 with true gives courtflow/42/true.
 */
package com.ixvitro.basketball.net.court;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.dto.court.CourtFlowReqDTO;
import com.ixvitro.basketball.data.event.court.EventCountModifyOrErrorResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class ModifyCourtInfoManager extends AbsManager {
    private CourtFlowReqDTO reqDTO;

    public ModifyCourtInfoManager(CourtFlowReqDTO reqDTO, long id, boolean isChange) {
        super(URLSetting.courtUrl + "courtflow/" + id + "/" + isChange);
        this.reqDTO = reqDTO;
    }

    @Override
    protected void action() {
        String jsonStr = JsonMapper.nonDefaultMapper().toJson(reqDTO);
        OkHttpUtil.getInstance().post(url, null, jsonStr, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack,
                CommonDataResult.class);
        // A null parse and a non-zero code both count as failure. A null result has no server
        // message, so the shared network error message is used instead.
        if (result == null || result.getCode() != 0) {
            EventBus.getDefault().post(
                    new EventCountModifyOrErrorResult(false, result == null ? getNetErrorMsg() : result.getMsg()));
        } else {
            EventBus.getDefault().post(
                    new EventCountModifyOrErrorResult(true, result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // On a transport failure the reason is ignored and the shared network error message is
        // used.
        EventBus.getDefault().post(new EventCountModifyOrErrorResult(false, getNetErrorMsg()));
    }
}
