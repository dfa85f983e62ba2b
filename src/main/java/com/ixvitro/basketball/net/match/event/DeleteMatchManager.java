/*
 * Deletes a match by sending an HTTP DELETE to a URL the caller builds in full, then publishes an
 * EventDeleteMatchRusult with a flag and a message. The message is the server's when the reply
 * parses, and the manager's network error text otherwise.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.data.event.match.event.EventDeleteMatchRusult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 删除比赛
 */
public class DeleteMatchManager extends AbsManager {

    /**
     * The caller supplies the complete URL, including whatever identifies the match.
     */
    public DeleteMatchManager(String url) {
        super(url);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().delete(this.url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack, CommonDataResult.class);
        // Success needs both a parsed reply and code 0.
        if (result != null && result.getCode() == 0) {
            EventBus.getDefault().post(new EventDeleteMatchRusult(true, result.getMsg()));
        } else {
            // A non-zero code keeps the server's msg, while a reply that parses to null falls back
            // to the network error text.
            EventBus.getDefault().post(new EventDeleteMatchRusult(false, result != null ? result.getMsg() : this.getNetErrorMsg()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // The reason argument is not used; the message is always the network error text.
        EventBus.getDefault().post(new EventDeleteMatchRusult(false, this.getNetErrorMsg()));
    }
}
