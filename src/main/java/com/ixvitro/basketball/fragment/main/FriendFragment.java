/*
 * Hosts the friends screen. It keeps one shared instance that getInstance creates on first use and
 * setNull clears. When the base class calls initComponent, it looks up the title-bar views in
 * mRoot and puts ContactFriendsFragment's instance into the friend_fragment_fl container. It then
 * wires the back area and the add button to onClick. A radio-group change records an index and
 * runs the same container replacement again.
 */
package com.ixvitro.basketball.fragment.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.AddContactActivity;
import com.ixvitro.basketball.activity.personal.player.PlayerFriendsActivity;
import com.ixvitro.basketball.widget.searchdialog.SearchAllResultAdapter;
import com.ixvitro.basketball.widget.searchdialog.SearchResultDialog;

public class FriendFragment extends MainBaseFragment implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{

	private static FriendFragment friendBasketball;
	private RelativeLayout backRL;
	private RelativeLayout home_titleRL;
	private Button rightTopBTN;
	private Fragment fragment;

	private int cuurentInt = 0;

	/**
	 * Returns the cached static instance, so repeated calls share one fragment until setNull runs.
	 */
	public static Fragment getInstance() {
		if (friendBasketball == null) {
			friendBasketball = new FriendFragment();
		}
		return friendBasketball;
	}

	public static void setNull() {
		if (friendBasketball != null) {
			friendBasketball = null;
		}
	}

	@Override
	protected void initComponent() {
		// mRoot must already be inflated by the base class, because these lookups and the later
		// setOnClickListener calls depend on it.
		rightTopBTN = (Button) mRoot.findViewById(R.id.friend_fragment_add_or_launchgroup_btn);
		home_titleRL = (RelativeLayout) mRoot.findViewById(R.id.friend_fragment_titleLayout);
		backRL = (RelativeLayout) mRoot.findViewById(R.id.frient_left_rl);

		initFragment();

		rightTopBTN.setOnClickListener(this);
		backRL.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.fragment_friend;
	}

	/**
	 * Swaps whatever sits in friend_fragment_fl for ContactFriendsFragment's instance. Any
	 * exception from the lookup or commit is printed and swallowed, which leaves the container
	 * unchanged.
	 */
	private void initFragment() {
		try {
			fragment=ContactFriendsFragment.getInstance();

			FragmentManager manager = getActivity().getSupportFragmentManager();

			FragmentTransaction tran = manager.beginTransaction();

			tran.replace(R.id.friend_fragment_fl, fragment);

			tran.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 列表头部的搜索按钮：弹出搜索联系人的对话框
	 */
	public void doSearchPerson() {
		SearchResultDialog dialog = new SearchResultDialog(getActivity());
		dialog.setAdapter(new SearchAllResultAdapter(getActivity()));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frient_left_rl:
			((PlayerFriendsActivity) getActivity()).finish();
			break;

		case R.id.friend_fragment_add_or_launchgroup_btn:
			AddContactActivity.startActivity(getActivity());


			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.friend_fragment_radio_message:
			cuurentInt = 0;

			break;

		case R.id.friend_fragment_radio_contact:
			cuurentInt = 1;
			break;

		default:
			break;
		}
		// Runs for every checked id, including unmatched ones, and re-installs the same
		// ContactFriendsFragment instance whatever cuurentInt now holds.
		initFragment();
	}
}
