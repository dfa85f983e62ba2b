/*
 * Builds match-roster requests for starting players and alternates by host side, for paged player
 * lists and for player edits. The players and alternates URLs are built from eventmatchUrl as
 * matchId/isHost/players or matchId/isHost/alternates. Paged player results are chained, so each
 * successful page that reports more data triggers the request for the next page.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.before.EntryMatchNewActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.MatchMemberDTO;
import com.ixvitro.basketball.data.event.EventMatchMemberResult;
import com.ixvitro.basketball.data.event.match.event.EventMatchMemberDTOListResult;
import com.ixvitro.basketball.net.match.entry.GetMatchPlayersManager;
import com.ixvitro.basketball.net.match.entry.MatchMemberManager;
import com.ixvitro.basketball.net.match.entry.MatchModifyMemberManager;

import java.util.ArrayList;
import java.util.List;

public class MatchMemberModel {
    private long matchId = 0;
    private Activity activity;

    /**
     * Buffer that the paged player results are appended to; getPlayersList clears it before each
     * request.
     */
    private List<MatchMemberDTO> dataList = new ArrayList<>();

    public MatchMemberModel(Activity activity) {
        this.activity = activity;
    }

    public void onEventMainThread(EventMatchMemberResult results) {
    }

    private void doOnSuccess(List<MatchMemberDTO> dto, int isHost) {
        if (activity instanceof EntryMatchNewActivity) {
        }
    }

    private void doOnFail(String reason) {
        if (activity instanceof EntryMatchNewActivity) {
        }
    }

    public void Submit(long matchId, int isHost) {
        // For example, matchId 42 and isHost 1 give eventmatchUrl + "42/1/players"; isHost is also
        // handed to the manager.
        MatchMemberManager manager = new MatchMemberManager(URLSetting.eventmatchUrl + (matchId + "/" + isHost + "/players"), isHost);
        manager.sendZzyHttprequest();
    }

    public void getalternatesList(long matchId, int isHost, int pageNumber, int pageSize) {
        this.matchId = matchId;
        MatchMemberManager manager = new MatchMemberManager(URLSetting.eventmatchUrl + (matchId + "/" + isHost + "/alternates"),
                pageNumber, pageSize, isHost);
        manager.sendZzyHttprequest();
    }

    /**
     * Clears the buffer, then asks for one page filtered by type.
     */
    public void getPlayersList(long matchId, int pageNumber, int pageSize, int type) {
        dataList.clear();
        GetMatchPlayersManager manager = new GetMatchPlayersManager(matchId, pageNumber, pageSize, type);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventMatchMemberDTOListResult results) {
        if (results.isSuccess()) {
            dataList.addAll(results.getData().getResults());
            if (results.getData().getHasNext()) {
                // The next request keeps the match, page size and type from the result and adds
                // one to the page number, so paging continues until hasNext is false.
                getPlayersList(results.getMatchId(), results.getPageNumber() + 1, results.getPageSize(), results.getType());
            } else {
                dataList.clear();
            }
        }
    }

    public void ModifyPlayerInfo(long matchId, long id, int playno, String playerRole) {
        MatchModifyMemberManager manager = new MatchModifyMemberManager(matchId, id, playno, playerRole);
        manager.sendZzyHttprequest();
    }
}
