/*
 * Creates an engagement by POSTing the request DTO as JSON to the base invitations URL and posts
 * an EventCommonDataResult on EventBus. The DTO is serialised with the non-empty mapper when
 * action runs, while the reply is read with the non-default mapper. Code 0 in the reply means
 * success; other codes and network failures give a false event.
 */
package com.ixvitro.basketball.net.engagement;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationReqDTO;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 创建约球
 */
public class CreateBbinvitationsManager extends AbsManager {

    /**
     * Held from construction until action, so edits made to it before sending still reach the
     * body.
     */
    private BBInvitationReqDTO reqDTO;

    public CreateBbinvitationsManager(BBInvitationReqDTO reqDTO) {
        super(URLSetting.BbinvitationsUrl);
        this.reqDTO = reqDTO;
    }

    @Override
    protected void action() {
        String jsonStr = JsonMapper.nonEmptyMapper().toJson(reqDTO);
        OkHttpUtil.getInstance().post(url, null, jsonStr, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult dataResult = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        // Unlike the other engagement managers here, this event carries no extra number, only the
        // flag and the server's message.
        if (dataResult.getCode() == 0){
            EventBus.getDefault().post(new EventCommonDataResult(true,dataResult.getMsg()));
        }else {
            EventBus.getDefault().post(new EventCommonDataResult(false,dataResult.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String msg) {
        // The fixed text means "failed to create engagement" and is shown instead of any network
        // error detail.
        EventBus.getDefault().post(new EventCommonDataResult(false, "创建约球失败"));
    }
}
