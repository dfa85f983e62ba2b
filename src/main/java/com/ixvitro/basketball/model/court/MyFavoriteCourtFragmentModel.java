/*
 * Downloads every page of favorite courts into the local court table, then tells
 * MyFavoriteCourtFragment once the last page arrives. Each handled page sends the next request
 * itself, so one call to getFavoriteCourtList drives the whole chain.
 */
package com.ixvitro.basketball.model.court;

import com.ixvitro.basketball.data.dto.court.CourtFavoriteDTO;
import com.ixvitro.basketball.data.event.court.EventCourtFavoriteDTOResult;
import com.ixvitro.basketball.datebase.base.CourtDAO;
import com.ixvitro.basketball.fragment.mine.MyFavoriteCourtFragment;
import com.ixvitro.basketball.net.court.GetCourtFavoritesListManager;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteCourtFragmentModel {
    private MyFavoriteCourtFragment fragment;
    /**
     * Collects every page received and is never cleared, so it keeps growing across calls on the
     * same instance.
     */
    private List<CourtFavoriteDTO> favoriteCourtList;
    /**
     * Remembered so that follow-up page requests reuse the caller's page size.
     */
    private int pageSize;

    public MyFavoriteCourtFragmentModel(MyFavoriteCourtFragment fragment) {
        this.fragment = fragment;
        favoriteCourtList = new ArrayList<CourtFavoriteDTO>();
    }

    public void getFavoriteCourtList(long updateTime, int pageNumber, int pageSize) {
        this.pageSize = pageSize;
        GetCourtFavoritesListManager manager = new GetCourtFavoritesListManager(updateTime, pageNumber, pageSize);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(EventCourtFavoriteDTOResult result) {
        // A failed page ends the chain and the fragment is not told.
        if (result.isSuccess()) {
            favoriteCourtList.addAll(result.getData().getResults());
            if (result.getData().getResults().size() > 0) {
            }
            // Walks the whole collected list, so courts from earlier pages are written again on
            // each later page; for example, after three pages the first page's items have been
            // stored three times.
            for (int i = 0; i < favoriteCourtList.size(); i++) {
                CourtDAO.getIntance().addFromBean(favoriteCourtList.get(i).getCourtFlow(), favoriteCourtList.get(i).getState(),"",favoriteCourtList.get(i).getUpdateTime());
            }
            if (result.getData().getHasNext()) {
                // The next request takes its update time and page number from the result, not from
                // a count kept here.
                getFavoriteCourtList(result.getUpdateTime(), result.getPageNumber(), pageSize);
            } else {
                fragment.notifyOK();
            }
        }

    }
}
