/*
 * Fetches the latest version information with a parameterless GET and posts an
 * EventVersionDtoResult on the EventBus.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.VersionDtoResult;
import com.ixvitro.basketball.data.event.EventVersionDtoResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class UpVersionManager extends AbsManager {
    public UpVersionManager() {
        super(URLSetting.upVersionUrl);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        VersionDtoResult result = JsonMapper.nonDefaultMapper().fromJson(ack, VersionDtoResult.class);
        // Three outcomes collapse into two events. Code 0 carries the data, while a non-zero code,
        // a reply that parses to null and a transport failure all post false with null, so
        // subscribers cannot tell them apart.
        if (result != null) {
            if (result.getCode() == 0) {
                EventBus.getDefault().post(new EventVersionDtoResult(true, result.getData()));
            } else {
                EventBus.getDefault().post(new EventVersionDtoResult(false, null));
            }
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventVersionDtoResult(false, null));
    }
}
