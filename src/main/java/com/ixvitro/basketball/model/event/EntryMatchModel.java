/*
 * Sends live-match requests (fetching the players on court, ending the current section, and
 * swapping host and guest) and passes each outcome back to the EntryMatchNewActivity screen. Each
 * request method only builds a manager and calls sendZzyHttprequest. The reply is handled by the
 * onEventMainThread overload whose parameter type matches the result object, so request and
 * response are separate calls and no state is kept between them.
 */
package com.ixvitro.basketball.model.event;

import android.app.Activity;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.EntryMatchNewActivity;
import com.ixvitro.basketball.data.dto.match.ChangeHostGuestDTOResulst;
import com.ixvitro.basketball.data.dto.match.event.EndCurrentScetionCommonDataResult;
import com.ixvitro.basketball.data.event.match.entry.EventGetCurrtentMatchPlayerResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.match.entry.ChangeHostGuestManager;
import com.ixvitro.basketball.net.match.entry.EndMatchSectionManager;
import com.ixvitro.basketball.net.match.entry.GetCurrtentMatchPlayerManager;
import com.ixvitro.basketball.util.ToastUtil;

public class EntryMatchModel extends BaseModel {

    public EntryMatchModel(Activity activity) {
        super(activity);
    }

    /**
     * 获取上场球员
     */
    public void getCurrentPlays(long matchId, boolean isHost) {
        new GetCurrtentMatchPlayerManager(matchId, isHost).sendZzyHttprequest();
    }

    /**
     * Only a successful result reaches the activity. It carries the isHost flag back so the screen
     * can tell which side the player list belongs to. A failed result is dropped without any
     * notice.
     */
    public void onEventMainThread(EventGetCurrtentMatchPlayerResult result) {
        if (result.isSuccess()) {
            ((EntryMatchNewActivity) activity).getCurrentPlaysOK(result.getData(), result.getIsHost());
        }
    }

    /**
     * 结束本节 实时赛事
     */
    public void endCurrentSection(long matchId) {
        new EndMatchSectionManager(matchId).sendZzyHttprequest();
    }

    /**
     * Nothing happens unless the activity is an EntryMatchNewActivity. A null result is reported
     * as a network error using the net_connect_error string, and a non-zero code passes the server
     * message instead.
     */
    public void onEventMainThread(EndCurrentScetionCommonDataResult result) {
        if (activity instanceof EntryMatchNewActivity) {
            if (result != null && result.getCode() == 0) {
                ((EntryMatchNewActivity) activity).notifyEndCurrentOK();
            } else {
                ((EntryMatchNewActivity) activity).notifyFail(result == null ? activity.getResources().getString(R.string.net_connect_error) : result.getMsg());
            }
        }
    }

    public void changeHostGuest(long matchId) {
        new ChangeHostGuestManager(matchId).sendZzyHttprequest();
    }

    /**
     * Success means code 0: a toast is shown and then the activity is told. On a null result or a
     * non-zero code, only a toast is shown, using the same null-to-net_connect_error rule as the
     * section handler.
     */
    public void onEventMainThread(ChangeHostGuestDTOResulst result) {
        if (result != null && result.getCode() == 0) {
            ToastUtil.showShortToast(activity, "切换成功");
            ((EntryMatchNewActivity) activity).notifyChangeOK();
        } else {
            String msg = result == null ? activity.getResources().getString(R.string.net_connect_error) : result.getMsg();
            ToastUtil.showShortToast(activity, msg);
        }
    }
}
