/*
 * Fetches one page of sponsors with a GET request and posts an EventBBTeamSponsorsDTOListResult
 * carrying a success flag and the returned data. The paging values are fixed at construction and
 * handed to OkHttpUtil.get as the params map each time action() runs.
 */
package com.ixvitro.basketball.net.sponsors;

import com.ixvitro.basketball.data.dto.sponsors.BBTeamSponsorsDTOListResult;
import com.ixvitro.basketball.data.event.match.event.EventBBTeamSponsorsDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetEventOrTeamSponsorsListManager extends AbsManager {

    private HashMap<String,String> params;

    public GetEventOrTeamSponsorsListManager(String url,int pageNumber, int pageSize) {
        super(url);
        params = new HashMap<>();
        // The ints become strings by concatenation; for example, page 2 of size 20 gives
        // pageNumber "2" and pageSize "20".
        params.put("pageNumber",""+pageNumber);
        params.put("pageSize",""+pageSize);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url,params,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        BBTeamSponsorsDTOListResult result = JsonMapper.nonDefaultMapper().fromJson(ack,BBTeamSponsorsDTOListResult.class);
        if (result.getCode() == 0){
            EventBus.getDefault().post(new EventBBTeamSponsorsDTOListResult(true,result.getData()));
        }else{
            // A non-zero code still forwards the reply's data, so subscribers must check the flag
            // before using it.
            EventBus.getDefault().post(new EventBBTeamSponsorsDTOListResult(false,result.getData()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // A transport failure carries null data, unlike the non-zero-code case above.
        EventBus.getDefault().post(new EventBBTeamSponsorsDTOListResult(false,null));
    }
}
