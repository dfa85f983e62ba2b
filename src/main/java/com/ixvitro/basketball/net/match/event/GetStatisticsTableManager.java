/*
 * Fetches the statistics of one match from the match detail URL and posts an
 * EventMatchStatisticsDTOResult. A reply that does not parse and a transport failure are kept
 * apart. The first posts a null message, and the second posts the text from getNetErrorMsg.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.MatchStatisticsDTOResult;
import com.ixvitro.basketball.data.event.match.event.EventMatchStatisticsDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class GetStatisticsTableManager extends AbsManager {
    public GetStatisticsTableManager(long matchId) {
        // For match 15 the path is MatchDetailUrl followed by 15/statistics.
        super(URLSetting.MatchDetailUrl+matchId+"/statistics");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        MatchStatisticsDTOResult resul = JsonMapper.nonDefaultMapper().fromJson(ack, MatchStatisticsDTOResult.class);
        if(resul!=null){
            // Code 0 flags success; other codes flag failure but still forward data and message.
            if(resul.getCode()==0){
                EventBus.getDefault().post(new EventMatchStatisticsDTOResult(true,resul.getData(),resul.getMsg()));
            }else{
                EventBus.getDefault().post(new EventMatchStatisticsDTOResult(false,resul.getData(),resul.getMsg()));
            }
        }else{
            EventBus.getDefault().post(new EventMatchStatisticsDTOResult(false,null,null));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // The reason argument is not used here.
        EventBus.getDefault().post(new EventMatchStatisticsDTOResult(false, null, getNetErrorMsg()));
    }
}
