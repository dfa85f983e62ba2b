/*
 * Loads one page of the rank list for an item and phase, and posts it as an
 * EventEventItemRankDTOListResult. Unlike the event-scoped managers, the URL is the fixed
 * eventRankUrl. Every filter, itemId included, is sent as a query parameter in a map built fresh
 * on each action call.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventItemRankDTOListResult;
import com.ixvitro.basketball.data.event.match.event.EventEventItemRankDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetEventmatchRankManager extends AbsManager {
    private long itemId;
    private int phase;
    private int pageNumber;
    private int pageSize;
    public GetEventmatchRankManager(long itemId, int phase, int pageNumber,int pageSize) {
        super(URLSetting.eventRankUrl);
        this.itemId = itemId;
        this.phase = phase;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    protected void action() {
        HashMap<String,String> params =new HashMap<String,String>();
        // Numbers become strings by concatenation with an empty string, so phase 2 is sent as "2".
        params.put("itemId", itemId + "");
        params.put("phase", phase + "");
        params.put("pageNumber",pageNumber+"");
        params.put("pageSize", pageSize+"");
        OkHttpUtil.getInstance().get(url,params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        EventItemRankDTOListResult result = JsonMapper.nonDefaultMapper().fromJson(ack,EventItemRankDTOListResult.class);
        // The code field sets the flag: 0 gives true and any other value gives false, with data
        // and message forwarded in both cases.
        if(result!=null){
            if(result.getCode()==0){
                EventBus.getDefault().post(new EventEventItemRankDTOListResult(true,result.getData(),result.getMsg()));
            }else{
                EventBus.getDefault().post(new EventEventItemRankDTOListResult(false,result.getData(),result.getMsg()));
            }
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // A transport failure posts no data and passes the reason through as the message.
        EventBus.getDefault().post(new EventEventItemRankDTOListResult(false,null,reason));
    }
}
