/*
 * Sends an HTTP DELETE to a URL built by the caller and reports the outcome as an
 * EventCommonSponsorDataResult tagged 2. Code 0 in the parsed reply means success. Transport
 * failures post a failed event carrying the shared network error message.
 */
package com.ixvitro.basketball.net.sponsors;

import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.sponsors.EventCommonSponsorDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class DeleteSponsorManager extends AbsManager {

    /**
     * No id is added here, so the URL must already name the sponsor to delete.
     */
    public DeleteSponsorManager(String url) {
        super(url);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().delete(url,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack,CommonDataResult.class);
        if (result.getCode() == 0){
            EventBus.getDefault().post(new EventCommonSponsorDataResult(true,result.getMsg(),2));
        }else{
            EventBus.getDefault().post(new EventCommonSponsorDataResult(false,result.getMsg(),2));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventCommonSponsorDataResult(false,getNetErrorMsg(),2));
    }
}
