/*
 * Requests per-user data for the given users and posts an EventGetUserPicAliasDtoResult to the
 * default EventBus. The group or team id and the type given at construction are copied into every
 * event, so a subscriber can tell which request a reply belongs to. A non-zero code, a null parse
 * and a send failure all post an unsuccessful event.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.GetUserPicAliasDtoResult;
import com.ixvitro.basketball.data.event.user.EventGetUserPicAliasDtoResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 获取昵称，头像，别名
 *
 */
public class GetUserInfoByUserIdsManager extends AbsManager {
    private long groupOrTeamId;//群或队的id
    /**
     * Defaults to 0 when the two-argument constructor is used.
     */
    private int type=0;

    public GetUserInfoByUserIdsManager(String userIds, long groupOrTeamId) {
        // userIds is appended after "?" as is, so it must already be a complete query string.
        // Nothing here encodes it.
        super(URLSetting.GetUserIdsUrl + "?" + userIds);
        this.groupOrTeamId = groupOrTeamId;
    }
    public GetUserInfoByUserIdsManager(String userIds, long groupOrTeamId,int type) {
        super(URLSetting.GetUserIdsUrl + "?" + userIds);
        this.groupOrTeamId = groupOrTeamId;
        this.type = type;
    }
    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        GetUserPicAliasDtoResult getUserPicAliasDtoResult = JsonMapper.nonDefaultMapper().fromJson(ack, GetUserPicAliasDtoResult.class);
        if (getUserPicAliasDtoResult != null) {
            if (getUserPicAliasDtoResult.getCode() == 0) {
                EventBus.getDefault().post(new EventGetUserPicAliasDtoResult(true, getUserPicAliasDtoResult.getData(), groupOrTeamId,type));
            } else {
                EventBus.getDefault().post(new EventGetUserPicAliasDtoResult(false, getUserPicAliasDtoResult.getData(), groupOrTeamId,type));
            }
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String msg) {
        EventBus.getDefault().post(new EventGetUserPicAliasDtoResult(false, null, groupOrTeamId,type));
    }
}
