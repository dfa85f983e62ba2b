/*
 * Loads one page of either the followed-users list or the followers list, chosen by a type flag,
 * and hands the response to FansFavoriteActivity through its handler. The key, page and
 * update-time arguments pass through unchanged.
 */
package com.ixvitro.basketball.model.contact;

import android.app.Activity;

import com.ixvitro.basketball.activity.contact.fans.FansFavoriteActivity;
import com.ixvitro.basketball.data.event.fans.EventUserSummaryDTOListResult;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.fans.GetFindFansListManager;
import com.ixvitro.basketball.net.fans.GetfindFocusFansListManager;

public class FansFavoriteModel extends BaseModel {

    public FansFavoriteModel(Activity activity) {
        super(activity);
    }

    /**
     * Type 0 selects the followed list; every other value, not just 1, selects the followers list.
     */
    public void getList(String key, int pagenumber, int size, int type, long updatetime) {
        if (type == 0) {
            getFavoriteList(key, pagenumber, size, updatetime);
        } else {
            getFansList(key, pagenumber, size, updatetime);
        }
    }

    //我的关注
    public void getFavoriteList(String key, int pagenumber, int size, long updatetime) {
        GetfindFocusFansListManager manager = new GetfindFocusFansListManager(key, pagenumber, size, updatetime);
        manager.sendZzyHttprequest();
    }

    //我的粉丝
    public void getFansList(String key, int pagenumber, int size, long updatetime) {
        GetFindFansListManager manager = new GetFindFansListManager(key, pagenumber, size, updatetime);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventUserSummaryDTOListResult result) {
        // Failure carries no message: notifyListFail is called with no arguments.
        if (result.isSuccess()) {
            ((FansFavoriteActivity) activity).notifyListOK(result.getData());
        } else {
            ((FansFavoriteActivity) activity).notifyListFail();
        }
    }
}
