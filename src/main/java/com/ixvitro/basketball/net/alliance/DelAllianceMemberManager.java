/*
 * Removes one alliance member with an HTTP DELETE on AllianceUrl followed by members/ and the
 * member id, then posts an EventCommonDataResult on the default EventBus. For memberId 15 the path
 * ends in members/15.
 */
package com.ixvitro.basketball.net.alliance;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class DelAllianceMemberManager extends AbsManager {
    public DelAllianceMemberManager(long memberId) {
        super(URLSetting.AllianceUrl + "members/" + memberId);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().delete(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        if (result != null) {
            if (result.getCode() == 0) {
                // Success posts a fixed message rather than the server's text.
                EventBus.getDefault().post(new EventCommonDataResult(true, "操作成功"));
            } else {
                EventBus.getDefault().post(new EventCommonDataResult(false, result.getMsg()));
            }
        } else {
            // The reason passes straight through, so an unparseable reply reaches subscribers as a
            // failure with an empty message.
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventCommonDataResult(false, reason));
    }
}
