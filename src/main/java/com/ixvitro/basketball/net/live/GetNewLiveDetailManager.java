/*
 * Sends a GET for the details of one live room, with the live type, room, pairing, match and event
 * ids as query parameters built in the constructor. Neither callback parses the reply or posts
 * anything on EventBus. Both only log the raw ack text, so calling code receives no result event
 * from this request.
 */
package com.ixvitro.basketball.net.live;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import java.util.HashMap;

/**
 * 获取直播对象详细内容.方法:GET
 */
public class GetNewLiveDetailManager extends AbsManager{
    HashMap<String, String> hashMap = new HashMap<>();

    /**
     * @param liveType    直播类型
     * @param roomId      房间ID
     * @param roomMatchId 对阵ID
     * @param matchId     直播赛程ID
     * @param eventId     赛事ID
     */
    public GetNewLiveDetailManager(int liveType, long roomId, long roomMatchId, long matchId, long eventId) {
        super(URLSetting.BaseUrl + "/livetv/getLiveRoom");
        hashMap.put("liveType",liveType+"");
        hashMap.put("roomId",roomId+"");
        hashMap.put("roomMatchId",roomMatchId+"");
        hashMap.put("matchId",matchId+"");
        hashMap.put("eventId",eventId+"");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url,hashMap,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        StringUtil.printLog("GetNewLiveDetailManager",ack);
    }

    @Override
    protected void onSendFailure(String ack) {
        StringUtil.printLog("GetNewLiveDetailManager",ack);
    }
}
