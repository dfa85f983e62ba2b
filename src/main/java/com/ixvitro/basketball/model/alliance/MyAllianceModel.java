/*
 * Downloads three alliance lists, created, joined and favorites, into the local AllianceDao store
 * page by page. Each get method sends one page request; the matching onEventMainThread stores
 * every item of that page and, while the server reports more pages, sends the next request itself,
 * so one call from the activity walks the whole list. MyAllianceActivity gets notifyOK(true) once
 * after the last page, or notifyFail on the first failed page.
 */
package com.ixvitro.basketball.model.alliance;

import android.app.Activity;

import com.ixvitro.basketball.activity.alliance.MyAllianceActivity;
import com.ixvitro.basketball.data.event.alliance.EventAllianceFavoritesListResult;
import com.ixvitro.basketball.data.event.alliance.EventAllianceJoinedListResult;
import com.ixvitro.basketball.data.event.alliance.EventAllianceownlistResult;
import com.ixvitro.basketball.datebase.base.AllianceDao;
import com.ixvitro.basketball.model.BaseModel;
import com.ixvitro.basketball.net.alliance.GetAllianceJoinedListManager;
import com.ixvitro.basketball.net.alliance.GetAllianceownlistManager;
import com.ixvitro.basketball.net.alliance.GetAllicanceFavoritesListManager;

public class MyAllianceModel extends BaseModel {

	public MyAllianceModel(Activity activity) {
		super(activity);
	}

	public void getCreateList(long updateTime, int pageNumber, int pageSize) {
		GetAllianceownlistManager getAllianceownlistManager = new GetAllianceownlistManager(updateTime, pageNumber, pageSize);
		getAllianceownlistManager.sendZzyHttprequest();
	}

	public void onEventMainThread(EventAllianceownlistResult result) {

		// A failure on a later page leaves the earlier pages already stored in AllianceDao.
		if (result.isSuccess()) {
			// Created-list items are stored whole; an empty page stores nothing and only hasNext
			// decides what follows.
			for (int i = 0; i < result.getData().getResults().size(); i++) {
				AllianceDao.getIntance().addFromBeanManager(result.getData().getResults().get(i));
			}
			// keep requesting until the last page has been stored
			if (result.getData().getHasNext()) {
				// The paging values come from the result rather than the caller, e.g. with three
				// pages this runs twice and notifyOK fires on the third.
				getCreateList(result.getUpdateTime(), result.getPageNumber(), result.getPageSize());
			}else{
				((MyAllianceActivity) activity).notifyOK(true);
			}
		} else {
			((MyAllianceActivity) activity).notifyFail("获取失败");
		}
	}

	public void getJoinList(long updateTime, int pageNumber, int pageSize) {
		GetAllianceJoinedListManager getAllianceJoinedListManager = new GetAllianceJoinedListManager(updateTime, pageNumber, pageSize);
		getAllianceJoinedListManager.sendZzyHttprequest();
	}

	public void onEventMainThread(EventAllianceJoinedListResult result) {

		if (result.isSuccess()) {
			for (int i = 0; i < result.getData().getResults().size(); i++) {
				// Joined-list items store the alliance together with the entry's own update time
				// and state via addFromBeanAdd.
				AllianceDao.getIntance().addFromBeanAdd(result.getData().getResults().get(i).getAlliance(),
						result.getData().getResults().get(i).getUpdateTime(), result.getData().getResults().get(i).getState());
			}
			if (result.getData().getHasNext()) {
				getJoinList(result.getUpdateTime(), result.getPageNumber(), result.getPageSize());
			}else{
				((MyAllianceActivity) activity).notifyOK(true);
			}
		} else {
			((MyAllianceActivity) activity).notifyFail("获取失败");
		}
	}

	public void getFavoriteList(long updateTime, int pageNumber, int pageSize) {
		GetAllicanceFavoritesListManager getAllicanceFavoritesListManager = new GetAllicanceFavoritesListManager(updateTime, pageNumber, pageSize);
		getAllicanceFavoritesListManager.sendZzyHttprequest();
	}

	public void onEventMainThread(EventAllianceFavoritesListResult result) {

		if (result.isSuccess()) {
			for (int i = 0; i < result.getData().getResults().size(); i++) {
				// Favorites pass the same three values to addFromBean, a different AllianceDao
				// method from the one the joined list uses.
				AllianceDao.getIntance().addFromBean(result.getData().getResults().get(i).getAlliance(),
						result.getData().getResults().get(i).getUpdateTime(), result.getData().getResults().get(i).getState());
			}
			// As in the other two handlers, each page with hasNext set triggers the next request,
			// so finishing depends on the server eventually reporting no next page.
			if (result.getData().getHasNext()) {
				getFavoriteList(result.getUpdateTime(), result.getPageNumber(), result.getPageSize());
			}else{
				((MyAllianceActivity) activity).notifyOK(true);
			}
		} else {
			((MyAllianceActivity) activity).notifyFail("获取失败");
		}
	}

}
