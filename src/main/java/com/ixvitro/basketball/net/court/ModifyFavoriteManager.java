/*
 * Sets a court's favorite state with a POST and reports the outcome as an EventCommonDataResult.
 * The court id goes into the URL and the favorite value is sent as a form parameter.
 */
package com.ixvitro.basketball.net.court;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class ModifyFavoriteManager extends AbsManager {

    /**
     * Sent as decimal text, so 1 becomes "1"; no range is enforced here.
     */
    private int favorite;

    public ModifyFavoriteManager(long courtId, int favorite) {
        super(URLSetting.courtUrl + courtId + "/favorite");
        this.favorite = favorite;
    }

    @Override
    protected void action() {
        HashMap<String, String> params = new HashMap<>();
        params.put("favorite", favorite + "");
        OkHttpUtil.getInstance().post(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack,
                CommonDataResult.class);
        // Only code 0 is success. The server message is forwarded either way.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventCommonDataResult(true, result.getMsg()));
        } else {
            EventBus.getDefault().post(new EventCommonDataResult(false, result.getMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // On a transport failure the event carries the raw reason as its message.
        EventBus.getDefault().post(new EventCommonDataResult(false, reason));
    }

}
