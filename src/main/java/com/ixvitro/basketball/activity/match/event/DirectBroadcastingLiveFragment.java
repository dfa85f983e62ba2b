/*
 * A fragment that uses the fragment_direct_chart layout; its init hooks are empty, so it adds no
 * views or data itself.
 */
package com.ixvitro.basketball.activity.match.event;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;

public class DirectBroadcastingLiveFragment extends GeneralBaseFragment{
	
	@Override
	protected void initComponent() {
		
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.fragment_direct_chart;
	}

	@Override
	protected void initData() {
		
	}
}
