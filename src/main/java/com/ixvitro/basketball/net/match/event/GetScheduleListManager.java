/*
 * Searches matches using the filters in a SeachPramMatchReqDto plus paging and direction, and
 * posts an EventEventMatchDTOListResult tagged with the caller's type. Optional filters are added
 * only when they hold a value other than their default. A search with no filters therefore sends
 * just pageNumber, pageSize and direction. Every failure path ends in an event whose message comes
 * either from the server or from getNetErrorMsg.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTOListResult;
import com.ixvitro.basketball.data.dto.match.event.SeachPramMatchReqDto;
import com.ixvitro.basketball.data.event.match.event.EventEventMatchDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetScheduleListManager extends AbsManager {
    /**
     * The dto must be non-null by the time action runs, because its getters are called there
     * without a check.
     */
    private SeachPramMatchReqDto dto;
    private int pageNumber,pageSize,direction,type;
    public GetScheduleListManager(SeachPramMatchReqDto dto, int pageNumber, int pageSize,int direction,int type) {
        // The path is eventUrl with match appended directly, with no separator added here.
        super(URLSetting.eventUrl+"match");
        this.dto=dto;
        this.pageNumber=pageNumber;
        this.pageSize=pageSize;
        this.direction=direction;
        this.type=type;
    }

    @Override
    protected void action() {
        HashMap<String,String> params =new HashMap<String,String>();
        params.put("pageNumber",pageNumber+"");
        params.put("pageSize", pageSize+"");
        params.put("direction", direction + "");
        // Province and city are sent only when StringUtil.isNotEmpty accepts them.
        if(StringUtil.isNotEmpty(dto.getProvince()))
            params.put("province", dto.getProvince());
        if(StringUtil.isNotEmpty(dto.getCity()))
            params.put("city", dto.getCity());
        // A time type of 0 is left out of the query, and so is a stage of 3. For example, timeType
        // 0 and stage 3 with no province or city yield only the three paging fields.
        if(dto.getTimeType()!=0)
            params.put("timeType",dto.getTimeType()+"");
        if(dto.getStage()!=3)
            params.put("stage", dto.getStage() + "");
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        EventMatchDTOListResult result = JsonMapper.nonDefaultMapper().fromJson(ack, EventMatchDTOListResult.class);
        if(result!=null){
            if(result.getCode()==0){
                EventBus.getDefault().post(new EventEventMatchDTOListResult(true,result.getData(),result.getMsg(),type));
            }else{
                // Unlike the other list managers, a non-zero code drops the data and keeps only
                // the server message.
                EventBus.getDefault().post(new EventEventMatchDTOListResult(false,null,result.getMsg(),type));
            }
        }else{
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // The reason argument is ignored and the message always comes from getNetErrorMsg, so the
        // empty reason from the unparsed-reply path never reaches subscribers.
        EventBus.getDefault().post(new EventEventMatchDTOListResult(false, null, getNetErrorMsg(),type));
    }
}
