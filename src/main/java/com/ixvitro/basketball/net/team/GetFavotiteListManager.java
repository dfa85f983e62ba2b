/*
 * Fetches one page of the favourites team list with a GET on TeamsUrl + "favorites", sending
 * pageNumber and pageSize. It posts an EventBBTeamSearchResult with a success flag and the reply's
 * data. Paging is fixed at construction, and a null parse or failed request posts a false flag
 * with null data.
 */
package com.ixvitro.basketball.net.team;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamSearchResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamSearchResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetFavotiteListManager extends AbsManager{
    private HashMap<String,String> params;

    public GetFavotiteListManager(int pageNumber,int pageSize){
        super(URLSetting.TeamsUrl + "favorites");
        params = new HashMap<>();
        params.put("pageNumber",""+pageNumber);
        // The numbers become strings by concatenation; for example, pageNumber 1 and pageSize 10
        // give "1" and "10".
        params.put("pageSize",""+pageSize);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url,params,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        BBTeamSearchResult result = JsonMapper.nonDefaultMapper().fromJson(ack,BBTeamSearchResult.class);
        if (result == null) {
            onSendFailure("");
            return;
        }
        if (result.getCode() == 0){
            EventBus.getDefault().post(new EventBBTeamSearchResult(true,result.getData()));
        }else{
            // Data is forwarded even when the code is non-zero, so subscribers should check the
            // flag first.
            EventBus.getDefault().post(new EventBBTeamSearchResult(false,result.getData()));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventBBTeamSearchResult(false,null));
    }
}
