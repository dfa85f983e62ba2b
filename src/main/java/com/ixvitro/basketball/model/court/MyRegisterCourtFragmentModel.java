/*
 * Syncs the courts registered by the current account into the local court table page by page, and
 * tells MyRegisterCourtFragment when no page remains. Unlike the favorite model, it keeps no list
 * and stores only the page just received.
 */
package com.ixvitro.basketball.model.court;

import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.event.court.EventCourtRegisterDTOResult;
import com.ixvitro.basketball.datebase.base.CourtDAO;
import com.ixvitro.basketball.fragment.mine.MyRegisterCourtFragment;
import com.ixvitro.basketball.net.court.GetMyRegisterCourtListManager;

public class MyRegisterCourtFragmentModel {
    private MyRegisterCourtFragment fragment;
    /**
     * Kept so each follow-up page request uses the original page size.
     */
    private int pageSize;

    public MyRegisterCourtFragmentModel(MyRegisterCourtFragment fragment) {
        this.fragment = fragment;
    }

    public void getMyRegisterCourtList(long updateTime, int pageNumber, int pageSize) {
        this.pageSize = pageSize;
        GetMyRegisterCourtListManager manager = new GetMyRegisterCourtListManager(updateTime, pageNumber, pageSize);
        manager.sendZzyHttprequest();


    }

    public void onEventMainThread(EventCourtRegisterDTOResult result) {
        if (result.isSuccess()) {
            // A failure, or a response without data or results, ends the chain and the fragment is
            // not called.
            if (result != null && result.getData() != null && result.getData().getResults() != null) {
                for (int i = 0; i < result.getData().getResults().size(); i++) {
                    // Each court is stored with an empty state, the current account id as text,
                    // and the time from getFavoriteLastUpdateTime, which is read again for each
                    // item.
                    CourtDAO.getIntance().addFromBean(result.getData().getResults().get(i),"", GlobalData.curAccount.getId()+"",CourtDAO.getIntance().getFavoriteLastUpdateTime());
                }

                if (result.getData().getHasNext()) {
                    // The next request takes its update time and page number from the result
                    // rather than counting pages here.
                    getMyRegisterCourtList(result.getUpdateTime(), result.getPageNumber(),
                            pageSize);
                } else {
                    fragment.notifySyncOK();
                }
            }
        }
    }
}
