/*
 * Fetches one page from the myMatchUrl endpoint, filtered by time type, stage and direction, and
 * posts an EventEventMatchDTOListResult. The type value is never sent to the server. It is only
 * placed into each posted event, so a subscriber can match a reply to the request that produced
 * it.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTOListResult;
import com.ixvitro.basketball.data.event.match.event.EventEventMatchDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetMyMatchListManager extends AbsManager {
    /**
     * Six ints are declared together; all but type become query parameters in action.
     */
    private int timeType,stage,pageNumber,pageSize,direction,type;
    public GetMyMatchListManager(int timeType,int stage,int pageNumber,int pageSize,int direction, int type) {
        super(URLSetting.myMatchUrl);
        this.timeType = timeType;
        this.stage = stage;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.direction = direction;
        this.type = type;
    }

    @Override
    protected void action() {
        HashMap<String,String> params =new HashMap<String,String>();
        params.put("timeType",timeType+"");
        params.put("stage",stage+"");
        params.put("pageNumber",pageNumber+"");
        params.put("pageSize", pageSize+"");
        params.put("direction", direction + "");
        // The URL and the full parameter map are written to the log under the tbc tag before the
        // request goes out.
        StringUtil.printLog("tbc", "请求URl=====" + url);
        StringUtil.printLog("tbc", "请求参数=====" + params.toString());
        OkHttpUtil.getInstance().get(url,params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        EventMatchDTOListResult result = JsonMapper.nonDefaultMapper().fromJson(ack,EventMatchDTOListResult.class);
        // Code 0 sets the success flag; other codes clear it but still forward data and message,
        // each time along with the stored type.
        if(result!=null){
            if(result.getCode()==0){
                EventBus.getDefault().post(new EventEventMatchDTOListResult(true,result.getData(),result.getMsg(),type));
            }else{
                EventBus.getDefault().post(new EventEventMatchDTOListResult(false,result.getData(),result.getMsg(),type));
            }
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // A transport failure carries the reason as the message, plus the same type.
        EventBus.getDefault().post(new EventEventMatchDTOListResult(false, null, reason,type));
    }
}
