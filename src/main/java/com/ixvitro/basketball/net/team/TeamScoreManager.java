/*
 * Fetches a team's record for a given year and event, or its win data when showwin is set, and
 * posts the outcome tagged with a caller-supplied model flag. The constructor packs all four
 * inputs into form parameters, and action() posts them to the URL it was given. showwin decides
 * how onSendSuccess parses the reply and which event type, EventTeamScoreDTOResult or
 * EventWinEventDTOResult, both the success and failure paths publish. Without showwin, wins and
 * win rate are computed locally from the match and loss counts before the event is posted.
 */
package com.ixvitro.basketball.net.team;

import com.google.gson.Gson;
import com.ixvitro.basketball.data.event.match.event.EventWinEventDTOResult;
import com.ixvitro.basketball.data.event.team.EventTeamScoreDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.result.match.WinEventResult;
import com.ixvitro.basketball.result.team.TeamScoreDTOResult;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

//球队战绩
public class TeamScoreManager extends AbsManager {
    /**
     * Every parameter is sent as a string, e.g. showwin true goes out as "true" and team id 5 as
     * "5".
     */
    private HashMap<String, String> requestParams = new HashMap<>();
    private boolean showwin;
    /**
     * Passed unchanged into every event this class posts, so a subscriber can match a result to
     * the request that produced it.
     */
    private String Modelflage="";

    public TeamScoreManager(String url, long yearId, long eventId, long teamId, boolean showwin, String modelflage) {
        super(url);
        requestParams.put("year", "" + yearId);
        requestParams.put("eventId", "" + eventId);
        requestParams.put("teamId", "" + teamId);
        requestParams.put("showwin", "" + showwin);
        this.showwin = showwin;
        Modelflage = modelflage;
    }

    @Override
    protected void action() {
        StringUtil.printLog("tbc","requestParams="+requestParams.toString());
        OkHttpUtil.getInstance().post(url, requestParams, this);
    }

    @Override
    protected void onSendSuccess(String result) {
        if (!showwin) {
            Gson gson = new Gson();
            TeamScoreDTOResult chartResult = gson.fromJson(result, TeamScoreDTOResult.class);
            if(chartResult != null){
                if(chartResult.data != null){
                    // Wins are derived as matches minus losses, e.g. 10 matches and 3 losses give
                    // 7 wins, overwriting whatever win count the reply held.
                    chartResult.data.setWinNumber(chartResult.data.getMatchNumber()-chartResult.data.getFailNumber());
                    //没有比赛场次时不计算胜率
                    if(chartResult.data.getMatchNumber() != 0){
                        // The rate is a whole-number percentage, e.g. 7 wins in 9 matches gives
                        // 700/9, stored as 77 after the short cast. The guard above avoids
                        // dividing by zero and leaves the parsed rate in place.
                        chartResult.data.setWinrate((short)((chartResult.data.getWinNumber()*100)/chartResult.data.getMatchNumber()));
                    }
                }
            }
            // A missing reply or any non-zero code yields a failure event with a fixed message
            // instead of the server's own message.
            if(chartResult == null || chartResult.getCode()!=0){
                EventBus.getDefault().post(new EventTeamScoreDTOResult(false,"暂无球队成绩",Modelflage));
            }else {
                EventBus.getDefault().post(new EventTeamScoreDTOResult(true, chartResult.data,Modelflage));
            }
        }else{
            Gson gson = new Gson();
            WinEventResult chartResult = gson.fromJson(result, WinEventResult.class);
            if(chartResult == null || chartResult.getCode()!=0){
                EventBus.getDefault().post(new EventWinEventDTOResult(false,"暂无胜场数据",Modelflage));
            }else {
                EventBus.getDefault().post(new EventWinEventDTOResult(true, chartResult.getData(),Modelflage));
            }
        }
    }

    @Override
    protected void onSendFailure(String result) {
        // The text passed in is ignored, and both event types get the same fixed message.
        String str = "服务器请求失败";
        if (!showwin) {
            EventBus.getDefault().post(new EventTeamScoreDTOResult(false,str,Modelflage));
        }else{
            EventBus.getDefault().post(new EventWinEventDTOResult(false,str,Modelflage));
        }
    }
}
