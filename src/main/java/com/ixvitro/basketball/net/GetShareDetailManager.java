/*
 * Requests the share details for one business item from the share-detail endpoint and delivers the
 * outcome as a ShareInfoDTOResult on the default EventBus. The constructor fixes the two query
 * parameters in a map. action() sends them as a GET with this object as the callback. The two
 * callbacks turn the response or a failure into a posted result. Subscribers get a
 * ShareInfoDTOResult on both paths and tell failure apart by code -1.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.ShareInfoDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 获取分享详细内容
 *
 */
public class GetShareDetailManager extends AbsManager {
    /**
     * 直播
     */
    public static final int SHARE_LIVE = 1;
    /**
     * 赛事
     */
    public static final int SHARE_EVENT = 2;
    /**
     * 赛事数据榜
     */
    public static final int SHARE_EVENT_DATA = 3;
    /**
     * 赛事个人数据
     */
    public static final int SHARE_EVENT_PERSION = 4;
    /**
     * 比赛直播
     */
    public static final int SHARE_MATCH_LIVE = 5;
    /**
     * 我的数据
     */
    public static final int SHARE_MINE_DATA = 6;
    /**
     * 队内排行榜
     */
    public static final int SHARE_TEAM_DATA = 7;
    /**
     * 篮球小队
     */
    public static final int SHARE_CREATE_TEAM = 8;
    /**
     * 篮球联盟
     */
    public static final int SHARE_ALLIANCE_DETAIL = 9;
    /**
     * 创建联盟
     */
    public static final int SHARE_CREATE_ALLIANCE = 10;
    /**
     * 联盟排行榜
     */
    public static final int SHARE_MINE_RANK = 11;
    /**
     * 直播回放
     */
    public static final int SHARE_LIVE_RECORD = 12;
    /**
     * 直播赛事
     */
    public static final int SHARE_LIVE_FILED_ACTIVITIES = 13;
    /**
     * 直播临时比赛
     */
    public static final int SHARE_LIVE_TEMPORARY_GAME = 14;
    /**
     * 社交详情
     */
    public static final int SHARE_SNS_DETAIL = 15;

    /**
     * Query parameters built once in the constructor and reused by every action() call. Values are
     * stored as strings, so the numeric arguments are converted when they are put here.
     */
    private HashMap<String, String> hashMap = new HashMap<String, String>();
    /**
     * @param sharePath   1.直播分享，2.赛事首页,3.赛事数据榜，4.赛事个人数据, 5.比赛直播,6.我的数据，7.队内排行榜，8.篮球小队
     *                    9.篮球联盟详情，10.创建联盟，11.联盟排行榜，
     * @param bussinessId 分享业务
     */
    public GetShareDetailManager(int sharePath, long bussinessId) {
        super(URLSetting.BaseUrl + "/user/share/sharedetail");
        // For example, new GetShareDetailManager(SHARE_LIVE_RECORD, 42) sends sharePath=12 and
        // bussinessId=42.
        hashMap.put("sharePath", "" + sharePath);
        hashMap.put("bussinessId", "" + bussinessId);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, hashMap, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        ShareInfoDTOResult shareInfoDTOResult = JsonMapper.nonDefaultMapper().fromJson(ack,
                ShareInfoDTOResult.class);
        // A null parse result goes down the failure path, so subscribers still receive a result
        // object with code -1 rather than nothing.
        if (shareInfoDTOResult == null) {
            onSendFailure("");
        } else {
            EventBus.getDefault().post(shareInfoDTOResult);
        }
    }

    @Override
    protected void onSendFailure(String msg) {
        ShareInfoDTOResult shareInfoDTOResult = new ShareInfoDTOResult();
        shareInfoDTOResult.setCode(-1);
        shareInfoDTOResult.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(shareInfoDTOResult);
    }
}
