/*
 * Fetches one page of notices for an event with a GET request and publishes the outcome on the
 * default EventBus as an EventEventNoticeResult. The constructor fixes the event's URL and the
 * paging values. action sends these as query parameters and hands itself to OkHttpUtil as the
 * callback. Every path through the response handlers posts a result tagged with the type value the
 * caller gave.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventNoticeResult;
import com.ixvitro.basketball.data.event.match.event.EventEventNoticeResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetEventNoticeManager extends AbsManager {
    private long eventId;
    private int pageNumber;
    private int pageSize;
    /**
     * Never sent to the server; it is only copied onto each posted result through setType.
     */
    private int type;
    public GetEventNoticeManager(long eventId,int pageNumber,int pageSize,int type) {
        // The event id is built into the path, so id 42 gives eventUrl followed by 42/notice;
        // action also sends the same id again as the eventId query value.
        super(URLSetting.eventUrl+eventId+"/notice");
        this.eventId = eventId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.type = type;
    }

    @Override
    protected void action() {
        HashMap<String,String> params =new HashMap<String,String>();
        params.put("pageNumber",pageNumber+"");
        params.put("pageSize", pageSize+"");
        params.put("eventId", eventId + "");
        OkHttpUtil.getInstance().get(url,params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        EventNoticeResult result = JsonMapper.nonDefaultMapper().fromJson(ack,EventNoticeResult.class);
        // A reply that does not parse goes to onSendFailure with an empty reason, so subscribers
        // still get a failed event.
        if(result!=null){
            if(result.getCode()==0){
                EventEventNoticeResult result1=new EventEventNoticeResult(true,result.getData(),result.getMsg());
                result1.setType(type);
                EventBus.getDefault().post(result1);
            }else{
                EventEventNoticeResult result1=new EventEventNoticeResult(false,result.getData(),result.getMsg());
                result1.setType(type);
                EventBus.getDefault().post(result1);
            }
        }else{
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventEventNoticeResult result=new EventEventNoticeResult(false,null,reason);
        result.setType(type);
        EventBus.getDefault().post(result);
    }
}
