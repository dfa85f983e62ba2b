/*
 * Fetches the details of a single match and posts them as an EventEventMatchInfoDTOResult. The URL
 * is MatchDetailUrl with the match id appended and no further path segment. The request carries no
 * query parameters.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventMatchInfoDTOResult;
import com.ixvitro.basketball.data.event.match.event.EventEventMatchInfoDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class GetStudioMatchInfoManager extends AbsManager {
    public GetStudioMatchInfoManager(long matchId) {
        super(URLSetting.MatchDetailUrl+matchId);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        EventMatchInfoDTOResult result=JsonMapper.nonDefaultMapper().fromJson(ack,EventMatchInfoDTOResult.class);
        if(result!=null){
            if(result.getCode()==0){
                // Code 0 flags success; other codes flag failure and still pass data and message
                // along.
                EventBus.getDefault().post(new EventEventMatchInfoDTOResult(true,result.getData(),result.getMsg()));
            }else{
                EventBus.getDefault().post(new EventEventMatchInfoDTOResult(false,result.getData(),result.getMsg()));
            }
        }else{
            // A reply that does not parse posts failure with a fixed message string, not with a
            // transport reason.
            EventBus.getDefault().post(new EventEventMatchInfoDTOResult(false,null,"获取数据失败"));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // Transport failures forward the reason unchanged.
        EventBus.getDefault().post(new EventEventMatchInfoDTOResult(false,null,reason));
    }
}
