/*
 * Requests one page of the exchange record list and hands the result to ExchangeListActivity: the
 * record data on success, the server message on failure.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import com.ixvitro.basketball.activity.integral.ExchangeListActivity;
import com.ixvitro.basketball.data.event.integral.EventRecordDTOListResult;
import com.ixvitro.basketball.net.integral.ExchangeHistoryListManager;

public class ExchangeListModel extends BaseModel {

    public ExchangeListModel(Activity activity) {
        super(activity);
    }

    /**
     * 获取兑换记录列表
     * @param pageNumber
     * @param pageSize
     */
    public void getList(int pageNumber, int pageSize) {
        // pageNumber and pageSize go into the request unchanged, so the caller chooses which page
        // to load next.
        new ExchangeHistoryListManager(pageNumber, pageSize).sendZzyHttprequest();
    }

    public void onEventMainThread(EventRecordDTOListResult eResult) {
        if (eResult.isSuccess()) {
            ((ExchangeListActivity)activity).notifyOK(eResult.getData());
        } else {
            ((ExchangeListActivity)activity).notifyFail(eResult.getMsg());
        }
    }
}
