/*
 * Lists the courts registered by the signed-in account, following the same pattern as the
 * favorites screen. The list comes from the local store keyed by account id, and each onResume
 * asks the model for changes since that account's last update. notifySyncOK reloads the stored
 * list. onResume and notifySyncOK read GlobalData.curAccount without a null check, so they need a
 * signed-in account.
 */
package com.ixvitro.basketball.fragment.mine;

import android.widget.ListView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.MyCourtAdapter;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.court.CourtFlowDTO;
import com.ixvitro.basketball.datebase.base.CourtDAO;
import com.ixvitro.basketball.model.court.MyRegisterCourtFragmentModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的球场
 */
public class MyRegisterCourtFragment extends GeneralBaseFragment {
	private ListView listView;
	private MyCourtAdapter adapter;
	/**
	 * Starts as an empty list, so the adapter still gets a list when no account is signed in.
	 */
	private List<CourtFlowDTO> results = new ArrayList<CourtFlowDTO>();
	private MyRegisterCourtFragmentModel model;
	private boolean iscurrent = true;

	@Override
	protected void initComponent() {
		// Reuses the favorites list id and layout.
		listView = (ListView) mRoot.findViewById(R.id.my_favorite_court_list);
	}

	@Override
	protected void initData() {
		if (GlobalData.curAccount != null) {
			results = CourtDAO.getIntance().getDBMyCourtList(GlobalData.curAccount.getId());
		}
		// Mode 1 here, where the favorites screen passes 0.
		adapter = new MyCourtAdapter(mActivity, (ArrayList) results, 1);
		listView.setAdapter(adapter);

		model = new MyRegisterCourtFragmentModel(this);
		EventBus.getDefault().register(model);
	}
	
	@Override
	protected int getMainContentViewId(){
		return R.layout.fragment_myfavorite_court;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Throws NullPointerException if GlobalData.curAccount is null.
		model.getMyRegisterCourtList(
				CourtDAO.getIntance().getMyRegisterLastUpdateTime(GlobalData.curAccount.getId()), 1, 30);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		iscurrent = false;
		EventBus.getDefault().unregister(model);
	}
	
	/**
	 * 我的球场同步完成：刷新界面
	 */
	public void notifySyncOK() {
		if(iscurrent){
			// Refilled in place so the list object given to the adapter stays the one that
			// changes.
			results.clear();
			results.addAll(CourtDAO.getIntance().getDBMyCourtList(GlobalData.curAccount.getId()));
			adapter.notifyDataSetChanged();
		}
	}
}
