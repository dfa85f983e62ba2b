/*
 * Runs the event search and sends results to whichever fragment built the model, MainMatchFragment
 * or MatchFragment. Each constructor sets exactly one of the two fragment fields. The handler
 * checks matchFragment first and otherwise uses fragment.
 */
package com.ixvitro.basketball.model.event;

import com.ixvitro.basketball.data.dto.match.event.SeachPramReqDto;
import com.ixvitro.basketball.data.event.match.event.EventEventSummaryListResult;
import com.ixvitro.basketball.fragment.before.MainMatchFragment;
import com.ixvitro.basketball.fragment.main.MatchFragment;
import com.ixvitro.basketball.net.match.event.SearchEventManager;

/**
 * 首页赛事fragment Model
 */
public class MainMatchFragmentModel {
    private MatchFragment fragment;
    private MainMatchFragment matchFragment;
    private boolean isCourrent = false;


    public MainMatchFragmentModel(MatchFragment fragment) {
        this.fragment = fragment;
    }

    public MainMatchFragmentModel(MainMatchFragment matchFragment) {
        this.matchFragment = matchFragment;
    }

    public void getMatchSearchList(SeachPramReqDto dto, int pageNumber, int pageSize, boolean isMy) {
        // The trailing 0 matches the type the handler filters on. Results for which getIsMy is
        // true are not handled here.
        new SearchEventManager(dto, pageNumber, pageSize, isMy, 0).sendZzyHttprequest();
    }

    public void onEventMainThread(EventEventSummaryListResult result) {
        // Only results with type 0 and isMy false pass; everything else is ignored.
        if (result.getType() == 0&&!result.getIsMy()) {
            if (matchFragment != null) {
                if (result.isSuccess()) {
                    matchFragment.notifyOK(result.getData());
                } else {
                    matchFragment.notifyFail(result.getMsg());
                }
                // Returning here stops a model built for MainMatchFragment from also reaching the
                // MatchFragment branch.
                return;
            }
            if (result.isSuccess()) {
                fragment.notifyOKEvent(result.getData());
            } else {
                fragment.notifyFailEvent(result.getMsg());
            }
        }

    }
}
