/*
 * Sends a sponsor record as a JSON POST body and reports the server's answer on the EventBus as an
 * EventCommonSponsorDataResult tagged 0. The request object is fixed at construction and
 * serialised in action(). The reply is parsed in onSendSuccess, and transport failures go through
 * onSendFailure with the shared network error text.
 */
package com.ixvitro.basketball.net.sponsors;

import com.google.gson.Gson;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.dto.sponsors.BBTeamSponsorsReqDTO;
import com.ixvitro.basketball.data.event.sponsors.EventCommonSponsorDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

public class AddSponsorsManager extends AbsManager {

    private BBTeamSponsorsReqDTO reqDTO;

    public AddSponsorsManager(String url,BBTeamSponsorsReqDTO reqDTO) {
        super(url);
        this.reqDTO = reqDTO;
        // reqDTO must be non-null. An empty name is replaced by a single space, and because the
        // same object is kept, the caller's DTO is changed too.
        if (StringUtil.isEmpty(reqDTO.getName())){
            this.reqDTO.setName(" ");
        }
    }

    @Override
    protected void action() {
        // Serialised when the request is sent rather than in the constructor, so edits made to
        // reqDTO before action() runs are included.
        String jsonStr = JsonMapper.nonEmptyMapper().toJson(reqDTO);
        OkHttpUtil.getInstance().post(url,null,jsonStr,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        Gson gson = new Gson();
        CommonDataResult result = gson.fromJson(ack,CommonDataResult.class);
        // Code 0 counts as success, and any other code is passed on with the server's message. The
        // trailing 0 separates these events from the 1 and 2 used by the modify and delete
        // managers for the same event type.
        if (result.getCode() == 0){
            EventBus.getDefault().post(new EventCommonSponsorDataResult(true,result.getMsg(),0));
        }else{
            EventBus.getDefault().post(new EventCommonSponsorDataResult(false,result.getMsg(),0));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventCommonSponsorDataResult(false,getNetErrorMsg(),0));
    }
}
