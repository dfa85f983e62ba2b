/*
 * Sets or clears the favorite mark on an event match by POSTing a single flag, then posts an event
 * with the outcome and the server message. It is the only manager here that sends with post
 * instead of get.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.data.event.EventCommonDataResult1;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class IsFavoriteMatchManager extends AbsManager {
    private boolean favorite;

    public IsFavoriteMatchManager(long eventMatchId, boolean favorite) {
        // The id goes into the path under eventUrl, so id 5 gives eventUrl followed by 5/favorite.
        super(URLSetting.eventUrl + eventMatchId + "/favorite");
        this.favorite = favorite;
    }

    @Override
    protected void action() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The boolean is sent as 1 for true and 0 for false.
        params.put("favorite", favorite ? "1" : "0");
        OkHttpUtil.getInstance().post(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        // Success needs a parsed reply with code 0. Otherwise the server message is forwarded when
        // the reply parsed, and null is sent when it did not.
        if (result != null && result.getCode() == 0) {
            EventBus.getDefault().post(new EventCommonDataResult1(true, result.getMsg()));
        } else {
            EventBus.getDefault().post(new EventCommonDataResult1(false, result != null ? result.getMsg() : null));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventCommonDataResult(false, reason));
    }
}
