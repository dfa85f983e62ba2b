/*
 * Searches the schedule with a SeachPramMatchReqDto and fetches summaries for a list of match ids,
 * reporting to whichever fragment built the model. Each constructor sets only one fragment field.
 * Schedule results go to scheduleFragment when it is set and to fragment otherwise, while summary
 * results go only to fragment.
 */
package com.ixvitro.basketball.model.event;

import com.ixvitro.basketball.data.dto.match.event.SeachPramMatchReqDto;
import com.ixvitro.basketball.data.event.match.event.EventEventMatchDTOListResult;
import com.ixvitro.basketball.fragment.before.MainScheduleFragment;
import com.ixvitro.basketball.fragment.main.MatchFragment;
import com.ixvitro.basketball.net.match.GetMatchScheduleIdsManager;
import com.ixvitro.basketball.net.match.event.EventMatchSummyResult;
import com.ixvitro.basketball.net.match.event.GetScheduleListManager;

import java.util.List;

/**
 * Loads the main match schedule and match details for MatchFragment or MainScheduleFragment.
 */
public class MainScheduleFragmentModel {
    private MatchFragment fragment;
    private MainScheduleFragment scheduleFragment;
    private boolean isCourrent = false;


    public MainScheduleFragmentModel(MatchFragment fragment) {
        this.fragment = fragment;
    }

    public MainScheduleFragmentModel(MainScheduleFragment scheduleFragment) {
        this.scheduleFragment = scheduleFragment;
    }

    public void getScheduleList(SeachPramMatchReqDto dto, int pageNumber, int pageSize, int direction, int type) {
        // The direction and type values are forwarded unchanged. Only results of type 0 are
        // handled below, so other types get no response from this model.
        GetScheduleListManager manager = new GetScheduleListManager(dto, pageNumber, pageSize, direction, type);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventEventMatchDTOListResult result) {
        if (result.getType() == 0) {
            if (scheduleFragment != null) {
                if (result.isSuccess()) {
                    scheduleFragment.notifyOK(result.getData());
                } else {
                    scheduleFragment.notifyFail(result.getMsg());
                }
                // Returning here keeps the MatchFragment branch from running when the model was
                // built for MainScheduleFragment.
                return;
            }
            if (result.isSuccess()) {
                fragment.notifyOKMatch(result.getData());
            } else {
                fragment.notifyFailMatch(result.getMsg());
            }
        }
    }

    public void getMatchIds(List<Long> matchIds) {
        // The whole id list is sent in one request, and its summaries come back together as one
        // result.
        GetMatchScheduleIdsManager manager = new GetMatchScheduleIdsManager(matchIds);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventMatchSummyResult result) {
        // The instanceof check is false when fragment is null, so a model built for
        // MainScheduleFragment ignores summary results. Null results and non-zero codes are also
        // dropped without notice.
        if (result != null && result.getCode() == 0 && fragment instanceof MatchFragment) {
            fragment.notifyGetInfoListOK(result.getData());
        }
    }
}
