/*
 * Lists the user's favorite courts. initData loads the locally stored favorites into a list that
 * it hands to the adapter, and registers a model on EventBus. Each onResume asks the model for
 * favorites changed since the stored last-update time. notifyOK reloads the local list so the view
 * redraws.
 */
package com.ixvitro.basketball.fragment.mine;

import android.widget.ListView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.MyCourtAdapter;
import com.ixvitro.basketball.data.dto.court.CourtFlowDTO;
import com.ixvitro.basketball.datebase.base.CourtDAO;
import com.ixvitro.basketball.model.court.MyFavoriteCourtFragmentModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyFavoriteCourtFragment extends GeneralBaseFragment {
	private ListView listView;
	private MyCourtAdapter adapter;
	private List<CourtFlowDTO> results;
	private MyFavoriteCourtFragmentModel model;
	private boolean iscurrent = true;


	@Override
	protected void initComponent() {
		listView = (ListView) mRoot.findViewById(R.id.my_favorite_court_list);
	}
	@Override
	protected void initData() {
		results = CourtDAO.getIntance().getDBFavoriteCourtList();
		// getDBFavoriteCourtList must return an ArrayList, or this cast throws ClassCastException.
		adapter = new MyCourtAdapter(mActivity, (ArrayList) results, 0);
		listView.setAdapter(adapter);
		
		model = new MyFavoriteCourtFragmentModel(this);
		EventBus.getDefault().register(model);
	}
	
	@Override
	protected int getMainContentViewId(){
		return R.layout.fragment_myfavorite_court;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Needs the model created in initData, so initData must already have run.
		model.getFavoriteCourtList(CourtDAO.getIntance().getFavoriteLastUpdateTime(), 1, 30);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		iscurrent = false;
		EventBus.getDefault().unregister(model);
	}
	public void notifyOK(){
		// iscurrent turns false in onDestroy, so calls that arrive afterwards change nothing.
		if (iscurrent) {
			// The list is refilled in place, keeping the same object that was passed to the
			// adapter.
			results.clear();
			results.addAll(CourtDAO.getIntance().getDBFavoriteCourtList());
			adapter.notifyDataSetChanged();
		}
	}
}
