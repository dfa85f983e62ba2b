/*
 * Loads the details of one court flow by id with a plain GET and reports them as an
 * EventGetCourtDetailResult. The id is part of the URL, so the request carries no query
 * parameters. Both outcomes produce the same event type.
 */
package com.ixvitro.basketball.net.court;

import com.google.gson.Gson;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.court.GetCourtDetailResult;
import com.ixvitro.basketball.data.event.court.EventGetCourtDetailResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class GetCourtDetailManager extends AbsManager {

    public GetCourtDetailManager(long courtFlowId) {
        super(URLSetting.courtUrl + "courtflow/" + courtFlowId);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        // Parsed with a new Gson instance using its default settings.
        Gson gson = new Gson();
        GetCourtDetailResult result = gson.fromJson(ack, GetCourtDetailResult.class);
        // Only code 0 is success. The data and message pass through in either case.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventGetCourtDetailResult(true, result.getData(), result.getMsg()));
        } else {
            EventBus.getDefault().post(new EventGetCourtDetailResult(false, result.getData(), result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // A transport failure yields null data and the raw reason as the message.
        EventBus.getDefault().post(new EventGetCourtDetailResult(false, null, reason));
    }

}
