/*
 * Hosts the three "my match" tabs: favorites, participation and organized matches. Each tab shows
 * a fragment obtained from its class's getInstance. Changing the radio selection updates tabId,
 * hides the current fragment, and shows or adds the new one in the same container, so the other
 * tabs keep their state. The filter button opens a popup under the title bar, and the chosen
 * option is passed to toRefresh for the fragment of the active tab.
 */
package com.ixvitro.basketball.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.adapter.MyMatchAdapter1;
import com.ixvitro.basketball.fragment.MyMatchFavoriteFragment;
import com.ixvitro.basketball.fragment.MyMatchOrganizationalFragment;
import com.ixvitro.basketball.fragment.MyMatchParticipantFragment;
import com.ixvitro.basketball.widget.popwin.MyMatchPopwin;

public class MyMatchActivity extends BaseActivity implements View.OnClickListener {

	private Button backBtn;
	private TextView titleTv;
	private Button siftingBtn;
	private RadioGroup radioGroup;
	private RadioGroup radioGroupLine;
	/**
	 * Index of the active tab: 0 favorites, 1 participation, 2 organized; it also decides which
	 * fragment a filter choice refreshes.
	 */
	private int tabId=0;
	/**
	 * The fragment currently shown, which the next tab switch hides.
	 */
	private Fragment mCurrentFragment;
	private FragmentManager manager;
	private MyMatchPopwin matchPopwin;
	private RelativeLayout titleLayout;
	private MyMatchAdapter1 adapter;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_match);
	}
	
	public static void startMyMatchActivity(Context context) {
		Intent intent  = new Intent(context,MyMatchActivity.class);
		// CLEAR_TOP removes the activities above an existing instance in the task instead of
		// stacking a second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		titleLayout = (RelativeLayout) findViewById(R.id.my_match_title);
		backBtn = (Button) findViewById(R.id.common_titlebar_leftBtn);
		titleTv = (TextView) findViewById(R.id.common_titlebar_titleName);
		siftingBtn = (Button) findViewById(R.id.common_titlebar_rightBtn);
		radioGroup = (RadioGroup) findViewById(R.id.group);
		radioGroupLine = (RadioGroup) findViewById(R.id.group_line);
		titleLayout = (RelativeLayout) findViewById(R.id.my_match_title);
	}

	@Override
	protected void initData() {
		siftingBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		
		setBackBtnArea(backBtn);
		
		siftingBtn.setText("筛选");
		siftingBtn.setTextSize(16);
		titleTv.setText("我的比赛");
		radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
	
		
		manager = getSupportFragmentManager();
		// Shows the favorites tab at start, because tabId begins at 0.
		replaceFragment(tabId);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		case R.id.common_titlebar_rightBtn:
			int[] location = new int[2];
			titleLayout.getLocationOnScreen(location);

			matchPopwin = new MyMatchPopwin(context, new MyMatchPopwin.MyMatchPopwinCallback() {
				
				@Override
				public void choose(int poc) {
					// The popup's selected option is passed on as the time type for the active
					// tab's list.
					toRefresh(tabId, poc);
				}
			});
			matchPopwin.showAsDropDown(titleLayout);
			break;

		default:
			break;
		}
		
	}
	
	private class MyOnCheckedChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.first_rb:
				// The second radio group only draws the underline, so it is kept in step with the
				// tab selection.
				radioGroupLine.check(R.id.first_rb_line);
				tabId = 0;
				break;
			case R.id.second_rb:
				radioGroupLine.check(R.id.second_rb_line);
				tabId = 1;
				break;
			case R.id.third_rb:
				radioGroupLine.check(R.id.third_rb_line);
				tabId = 2;
				break;
			default:
				break;
			}
			// Runs even for an unknown id; tabId is then unchanged and the same fragment is hidden
			// and shown again.
			replaceFragment(tabId);
		}
	}
	
	
	protected void replaceFragment(int index) {
		Fragment newFragment = createFragment(index);
		Fragment oldFragment = mCurrentFragment;
		
		// An index outside 0..2 yields null and leaves the current fragment in place.
		if (newFragment != null) {
			replaceFragment(R.id.my_match_fragment, false, newFragment, oldFragment);
			mCurrentFragment = newFragment;
		}
	}
	
	private Fragment createFragment(int index) {
		
		Fragment fragment = index == 0 ? MyMatchFavoriteFragment.getInstance() : 
			index == 1 ? MyMatchParticipantFragment.getInstance() : index == 2 ? MyMatchOrganizationalFragment.getInstance() : null;
		
		return fragment;
	}

	private void replaceFragment(int containerId, boolean leftOrRight, Fragment newFragment, Fragment oldFragment) {
		FragmentTransaction ft = manager.beginTransaction();

		if (oldFragment != null) {
			ft.hide(oldFragment);
		}

		// A fragment is added only the first time and shown afterwards; hide and show keep its
		// view and state, unlike replace.
		if (newFragment.isAdded()) {
			ft.show(newFragment);
		} else {
			ft.add(containerId, newFragment);
		}
		ft.commit();
	}
	
	/***
	 * 刷新比赛列表
	 */
	private void toRefresh(int index, int timetype){
		if (index == 0) {
			MyMatchFavoriteFragment.getInstance().toRefresh(timetype);
		}else if (index == 1) {
			MyMatchParticipantFragment.getInstance().toRefresh(timetype);
		}else {
			MyMatchOrganizationalFragment.getInstance().toRefresh(timetype);
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

}
