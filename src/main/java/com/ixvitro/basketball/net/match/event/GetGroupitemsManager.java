/*
 * Fetches the group items of an event with a GET that has no parameters, and publishes an
 * EventEventGroupDetailDTOResult. The reply is parsed into an EventGroupDetailDTOResult and then
 * wrapped again, so subscribers receive the wrapper type, not the parsed DTO.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventEventGroupDetailDTOResult;
import com.ixvitro.basketball.data.dto.match.event.EventGroupDetailDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class GetGroupitemsManager extends AbsManager {
    public GetGroupitemsManager(long eventId) {
        // For event id 7 the path is eventUrl followed by 7/groupitems; no query map is built, so
        // action uses the two-argument get.
        super(URLSetting.eventUrl+eventId+"/groupitems");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        EventGroupDetailDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack,EventGroupDetailDTOResult.class);
        if(result!=null){
            if(result.getCode()==0){
                // Code 0 flags success; other codes flag failure but still carry the data and
                // message.
                EventBus.getDefault().post(new EventEventGroupDetailDTOResult(true,result.getData(),result.getMsg()));
            }else{
                EventBus.getDefault().post(new EventEventGroupDetailDTOResult(false,result.getData(),result.getMsg()));
            }
        }else{
            // A reply that does not parse posts failure with both data and message null, whereas
            // onSendFailure carries the reason.
            EventBus.getDefault().post(new EventEventGroupDetailDTOResult(false,null,null));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventEventGroupDetailDTOResult(false,null,reason));
    }
}
