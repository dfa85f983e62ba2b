/*
 * Checks whether the current user manages a given match by GETting the match's isManager endpoint
 * and publishing an EventIsMananger with one boolean. Only a code-0 reply whose data equals the
 * string "true" yields true. Other codes, a reply that parses to null, and network failures all
 * publish false.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventIsManangerResult;
import com.ixvitro.basketball.data.event.match.event.EventIsMananger;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 检查是否管理员
 */
public class CheckIsManager extends AbsManager {

    public CheckIsManager(long matchId) {
        // The URL is the match detail base, then the match id, then "/isManager"; for example, id
        // 42 gives base + "42/isManager".
        super(URLSetting.MatchDetailUrl + matchId + "/isManager");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(this.url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        EventIsManangerResult result = JsonMapper.nonDefaultMapper().fromJson(ack, EventIsManangerResult.class);
        if (result != null) {
            if (result.getCode() == 0) {
                // The data is compared as exact text, so a reply of "TRUE" or "1" counts as false.
                if (result.getData().equals("true")) {
                    EventBus.getDefault().post(new EventIsMananger(true));
                } else {
                    EventBus.getDefault().post(new EventIsMananger(false));
                }
            } else {
                EventBus.getDefault().post(new EventIsMananger(false));
            }
        } else {
            // A reply that parses to null is handled like a network failure; the empty reason is
            // ignored there.
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventIsMananger(false));
    }
}
