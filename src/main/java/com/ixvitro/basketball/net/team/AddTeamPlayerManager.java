/*
 * Posts a JSON string to a URL, both supplied by the caller, to add a team player, and posts an
 * EventAddTeamPlayerDtoResult. Only a reply with code 0 passes its data on. Other codes and all
 * failures send null data.
 */
package com.ixvitro.basketball.net.team;

import com.ixvitro.basketball.data.dto.team.AddTeamPlayerDtoResult;
import com.ixvitro.basketball.data.event.team.EventAddTeamPlayerDtoResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class AddTeamPlayerManager extends AbsManager {

    private String json;

    public AddTeamPlayerManager(String url,String json) {
        super(url);
        // json is sent unchanged, so the caller is responsible for its shape.
        this.json = json;
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url,null,json,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        AddTeamPlayerDtoResult result = JsonMapper.nonDefaultMapper().fromJson(ack,AddTeamPlayerDtoResult.class);
        if (result != null){
            if (result.getCode() == 0){
                EventBus.getDefault().post(new EventAddTeamPlayerDtoResult(true,result.getData(),result.getMsg()));
            }else{
                EventBus.getDefault().post(new EventAddTeamPlayerDtoResult(false,null,result.getMsg()));
            }
        }else{
            // A reply that cannot be parsed becomes the same event as a network failure, with
            // getNetErrorMsg() as the message.
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventAddTeamPlayerDtoResult(false,null,getNetErrorMsg()));
    }
}
