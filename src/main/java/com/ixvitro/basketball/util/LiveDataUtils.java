/*
 * Turns a live match info bean into lists of host/guest pairs for display, one LiveTeamScoreBean
 * per row with both sides held as strings. getTeamScoreList builds a total row followed by one row
 * per section, taken from comma-separated section scores. getAnalysisData builds nine fixed team
 * statistic rows, and getBestInfo builds three best-player rows that also carry names. The three
 * static methods are independent, keep no state and each returns a new list; only getTeamScoreList
 * writes back into the bean it is given.
 */
package com.ixvitro.basketball.util;

import com.ixvitro.basketball.data.dto.live.LiveTeamInfoBean;
import com.ixvitro.basketball.data.dto.live.LiveTeamScoreBean;

import java.util.ArrayList;
import java.util.List;

public class LiveDataUtils {

    /**
     * 球队比分
     */
    public static List<LiveTeamScoreBean> getTeamScoreList(LiveTeamInfoBean data) {
        List<LiveTeamScoreBean> dataList = new ArrayList<>();
        // data and its event match score are dereferenced without checks, so both must be
        // non-null.
        LiveTeamInfoBean.EventMatchScoreBean eventMatchScore = data.getEventMatchScore();
        dataList.clear();
        // The first row always holds the overall scores; numeric values become strings through
        // concatenation with "".
        LiveTeamScoreBean liveTeamScoreBean = new LiveTeamScoreBean();
        liveTeamScoreBean.setHostScore(eventMatchScore.getHostScore() + "");
        liveTeamScoreBean.setGuestScore(eventMatchScore.getGuestScore() + "");
        dataList.add(liveTeamScoreBean);


        // Section scores arrive as comma-separated strings, one entry per section. String.split
        // keeps empty middle entries but drops trailing ones, so "12,,8" gives three entries with
        // an empty middle, "12,8," gives two and "," gives none.
        String[] splitHost = eventMatchScore.getHostSecScore().split(",");
        String[] splitGuest = eventMatchScore.getGuestSecScore().split(",");
        // When the two sides differ in entry count, the shorter side gets one ",0" appended. The
        // change is written back into the bean's section string, so the caller's data is modified
        // and a second call sees the padded value. Example: host "20,18,25" and guest "22,19" turn
        // guest into "22,19,0" and yield rows (20,22), (18,19), (25,0) after the total row.
        if (splitHost.length != splitGuest.length) {
            if (splitHost.length > splitGuest.length) {
                eventMatchScore.setGuestSecScore(eventMatchScore.getGuestSecScore() + ",0");
                splitGuest = eventMatchScore.getGuestSecScore().split(",");
            } else {
                eventMatchScore.setHostSecScore(eventMatchScore.getHostSecScore() + ",0");
                splitHost = eventMatchScore.getHostSecScore().split(",");
            }
        }
        // The host entry count drives the loop, one row per section.
        for (int i = 0; i < splitHost.length; i++) {
            LiveTeamScoreBean liveTeam = new LiveTeamScoreBean();
            // Empty entries, such as the middle one in "12,,8", are shown as "0".
            liveTeam.setHostScore(splitHost[i].equals("")?"0":splitHost[i]);
            liveTeam.setGuestScore(splitGuest[i].equals("")?"0":splitGuest[i]);
            dataList.add(liveTeam);
        }
        // A list holding only the total row means no section rows were produced; an empty list is
        // returned instead of a lone total.
        if (dataList.size()==1){
            dataList.clear();
        }
        return dataList;
    }

    /**
     * 球队数据
     */
    public static List<LiveTeamScoreBean> getAnalysisData(LiveTeamInfoBean data) {
        List<LiveTeamScoreBean> dataList = new ArrayList<>();
        dataList.clear();
        // The host and guest statistic beans and the event match data must be non-null, since they
        // are used without checks.
        LiveTeamInfoBean.HostStaticBean hostStatic = data.getHostStatic();
        LiveTeamInfoBean.GuestStaticBean guestStatic = data.getGuestStatic();
        LiveTeamScoreBean liveTeamScoreBean1 = new LiveTeamScoreBean();
        LiveTeamScoreBean liveTeamScoreBean2 = new LiveTeamScoreBean();
        // Match format 3 fills the first two rows with one-point rate and two-shoot rate; every
        // other format uses two-shoot rate and three-shoot rate. The meaning of rows one and two
        // therefore depends on the format, while the row count stays nine.
        if (data.getEventMatchData().getMatchFormat()==3){
            liveTeamScoreBean1.setHostScore(hostStatic.getOnepointRate() + "");
            liveTeamScoreBean1.setGuestScore(guestStatic.getOnepointRate() + "");
            liveTeamScoreBean2.setHostScore(hostStatic.getTwoShootRate() + "");
            liveTeamScoreBean2.setGuestScore(guestStatic.getTwoShootRate() + "");
        }else {
            liveTeamScoreBean1.setHostScore(hostStatic.getTwoShootRate() + "");
            liveTeamScoreBean1.setGuestScore(guestStatic.getTwoShootRate() + "");
            liveTeamScoreBean2.setHostScore(hostStatic.getThreeShootRate() + "");
            liveTeamScoreBean2.setGuestScore(guestStatic.getThreeShootRate() + "");
        }


        // Rows three to nine are the same for every format: rebound, assists, steal, nutcap, shot,
        // error and foul.
        LiveTeamScoreBean liveTeamScoreBean3 = new LiveTeamScoreBean();
        liveTeamScoreBean3.setHostScore(hostStatic.getRebound() + "");
        liveTeamScoreBean3.setGuestScore(guestStatic.getRebound() + "");

        LiveTeamScoreBean liveTeamScoreBean4 = new LiveTeamScoreBean();
        liveTeamScoreBean4.setHostScore(hostStatic.getAssists() + "");
        liveTeamScoreBean4.setGuestScore(guestStatic.getAssists() + "");

        LiveTeamScoreBean liveTeamScoreBean5 = new LiveTeamScoreBean();
        liveTeamScoreBean5.setHostScore(hostStatic.getSteal() + "");
        liveTeamScoreBean5.setGuestScore(guestStatic.getSteal() + "");

        LiveTeamScoreBean liveTeamScoreBean6 = new LiveTeamScoreBean();
        liveTeamScoreBean6.setHostScore(hostStatic.getNutcap() + "");
        liveTeamScoreBean6.setGuestScore(guestStatic.getNutcap() + "");

        LiveTeamScoreBean liveTeamScoreBean7 = new LiveTeamScoreBean();
        liveTeamScoreBean7.setHostScore(hostStatic.getShot() + "");
        liveTeamScoreBean7.setGuestScore(guestStatic.getShot() + "");

        LiveTeamScoreBean liveTeamScoreBean8 = new LiveTeamScoreBean();
        liveTeamScoreBean8.setHostScore(hostStatic.getError() + "");
        liveTeamScoreBean8.setGuestScore(guestStatic.getError() + "");

        LiveTeamScoreBean liveTeamScoreBean9 = new LiveTeamScoreBean();
        liveTeamScoreBean9.setHostScore(hostStatic.getFoul() + "");
        liveTeamScoreBean9.setGuestScore(guestStatic.getFoul() + "");

        // The order of these adds is the positional contract of the result: indexes 0 and 1 hold
        // the format-dependent rates, and indexes 2 to 8 follow the order built above.
        dataList.add(liveTeamScoreBean1);
        dataList.add(liveTeamScoreBean2);
        dataList.add(liveTeamScoreBean3);
        dataList.add(liveTeamScoreBean4);
        dataList.add(liveTeamScoreBean5);
        dataList.add(liveTeamScoreBean6);
        dataList.add(liveTeamScoreBean7);
        dataList.add(liveTeamScoreBean8);
        dataList.add(liveTeamScoreBean9);

        return dataList;
    }

    /**
     * 最佳球员
     */
    public static List<LiveTeamScoreBean> getBestInfo(LiveTeamInfoBean data) {
        List<LiveTeamScoreBean> dataList = new ArrayList<>();
        dataList.clear();
        // hostBest and guestBest are dereferenced without checks and must be non-null.
        LiveTeamInfoBean.HostBestBean hostBest = data.getHostBest();
        LiveTeamInfoBean.GuestBestBean guestBest = data.getGuestBest();

        LiveTeamScoreBean teamScoreBean1 = new LiveTeamScoreBean();
        // A side's label joins the player name to the play number with "#", so name "X" and play
        // number 7 give "X#7". When StringUtil.isEmpty reports the name empty, the label is ""
        // while the score is still filled in.
        teamScoreBean1.setHostName(StringUtil.isEmpty(hostBest.getScoreName()) ? "" : hostBest.getScoreName() + "#" + hostBest.getScorePlayno());
        teamScoreBean1.setHostScore(hostBest.getScoreBest() + "");
        teamScoreBean1.setGuestName(StringUtil.isEmpty(guestBest.getScoreName()) ? "" : guestBest.getScoreName() + "#" + guestBest.getScorePlayno());
        teamScoreBean1.setGuestScore(guestBest.getScoreBest() + "");

        LiveTeamScoreBean teamScoreBean2 = new LiveTeamScoreBean();
        teamScoreBean2.setHostName(StringUtil.isEmpty(hostBest.getReboundName()) ? "" : hostBest.getReboundName() + "#" + hostBest.getReboundPlayno());
        teamScoreBean2.setHostScore(hostBest.getReboundBest() + "");
        teamScoreBean2.setGuestName(StringUtil.isEmpty(guestBest.getReboundName()) ? "" : guestBest.getReboundName() + "#" + guestBest.getReboundPlayno());
        teamScoreBean2.setGuestScore(guestBest.getReboundBest() + "");

        LiveTeamScoreBean teamScoreBean3 = new LiveTeamScoreBean();
        teamScoreBean3.setHostName(StringUtil.isEmpty(hostBest.getAssistsName()) ? "" : hostBest.getAssistsName() + "#" + hostBest.getAssistsPlayno());
        teamScoreBean3.setHostScore(hostBest.getAssistsBest() + "");
        teamScoreBean3.setGuestName(StringUtil.isEmpty(guestBest.getAssistsName()) ? "" : guestBest.getAssistsName() + "#" + guestBest.getAssistsPlayno());
        teamScoreBean3.setGuestScore(guestBest.getAssistsBest() + "");

        // The rows are score, rebound and assists, in that order.
        dataList.add(teamScoreBean1);
        dataList.add(teamScoreBean2);
        dataList.add(teamScoreBean3);

        return dataList;
    }
}
