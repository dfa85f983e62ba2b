/*
 * Asks the server which match types the current user can still create by POSTing to the
 * check-create endpoint, then publishes an EventCheckCanCreateResult on the default EventBus. The
 * success flag comes from the reply's code. A network failure publishes false with no data.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.CheckCanCreateResult;
import com.ixvitro.basketball.data.event.match.event.EventCheckCanCreateResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 根据当前用户查看还能创建什么比赛类型
 */
public class CheckCanCreateManager extends AbsManager {

    public CheckCanCreateManager() {
        // The path "checkcreate" is appended straight onto the event base URL, with no separator
        // added here.
        super(URLSetting.eventUrl + "checkcreate");
    }

    @Override
    protected void action() {
        // A POST with no body or parameters; this manager is passed as the callback that receives
        // the reply.
        OkHttpUtil.getInstance().post(this.url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CheckCanCreateResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CheckCanCreateResult.class);
        // Code 0 means success; any other code still passes the server's data along with a false
        // flag.
        if (result.getCode() == 0)
            EventBus.getDefault().post(new EventCheckCanCreateResult(true, result.getData()));
        else
            EventBus.getDefault().post(new EventCheckCanCreateResult(false, result.getData()));
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventCheckCanCreateResult(false, null));
    }
}
