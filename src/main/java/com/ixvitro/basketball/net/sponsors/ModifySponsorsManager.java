/*
 * Sends an edited sponsor record as a JSON POST and reports the outcome as an
 * EventCommonSponsorDataResult tagged 1. The flow matches the add request with two differences:
 * the name is sent as given, with no blank-name substitution, and the reply is read with
 * JsonMapper instead of Gson.
 */
package com.ixvitro.basketball.net.sponsors;

import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.dto.sponsors.BBTeamSponsorsReqDTO;
import com.ixvitro.basketball.data.event.sponsors.EventCommonSponsorDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class ModifySponsorsManager extends AbsManager {

    private BBTeamSponsorsReqDTO reqDTO;

    public ModifySponsorsManager(String url,BBTeamSponsorsReqDTO reqDTO) {
        super(url);
        // The DTO is kept by reference and serialised only when action() runs.
        this.reqDTO = reqDTO;
    }

    @Override
    protected void action() {
        String jsonStr = JsonMapper.nonEmptyMapper().toJson(reqDTO);
        OkHttpUtil.getInstance().post(url,null,jsonStr,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack,CommonDataResult.class);
        if (result.getCode() == 0){
            // Code 0 is success; otherwise the server's message travels with a false flag.
            EventBus.getDefault().post(new EventCommonSponsorDataResult(true,result.getMsg(),1));
        }else{
            EventBus.getDefault().post(new EventCommonSponsorDataResult(false,result.getMsg(),1));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventCommonSponsorDataResult(false,getNetErrorMsg(),1));
    }
}
