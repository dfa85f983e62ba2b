/*
 * Shows engagement records in three tabs, each a singleton fragment picked through a radio group.
 * Changing tabs hides the current fragment, then shows the chosen one or adds it on first use, so
 * every fragment keeps its view and state. The model sits in a public static field, is registered
 * with EventBus in initData and is unregistered in onDestroy. onDestroy also resets the three
 * fragment singletons.
 */
package com.ixvitro.basketball.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.fragment.before.InviteCreateEngagementFragment;
import com.ixvitro.basketball.fragment.before.InviteJoinedEngagementFragment;
import com.ixvitro.basketball.fragment.before.InvitesEngagementListFragment;
import com.ixvitro.basketball.model.engagement.EngagementBbinvitationsListModel;

import de.greenrobot.event.EventBus;

public class EngagementBbinvitationsListActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * Static, and reassigned on every initData, so it points to the model of the most recently
	 * initialised instance.
	 */
	public static EngagementBbinvitationsListModel model;
	private RadioGroup radioGroup, radioGroupLine;
	private Fragment mCurrentFragment;
	private FragmentManager manager;
	/**
	 * 0, 1 or 2 selects the fragment in createFragment; starting at 0 makes initData show the
	 * first tab.
	 */
	private int tabId = 0;
	private TextView title;
	private Button back;
	public static final String BrocastName="EngagementBbinvitationsListActivity.updata";

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_engagement_bbinvitations_list);
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, EngagementBbinvitationsListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		radioGroup = (RadioGroup) this.findViewById(R.id.group_engagement);
		radioGroupLine=(RadioGroup) this.findViewById(R.id.engagement_group_line);
	}

	@Override
	protected void initData() {
		title.setText("约球记录");
		setBackBtnArea(back);
		back.setOnClickListener(this);

		radioGroup.setOnCheckedChangeListener(this);
		manager = this.getSupportFragmentManager();

		model = new EngagementBbinvitationsListModel(this);
		EventBus.getDefault().register(model);

		replaceFragment(tabId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			this.finish();
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.engagement_invite_rb:
			tabId = 0;
			radioGroupLine.check(R.id.engagement_invite_rb_line);
			break;
		case R.id.engagement_create_rb:
			tabId = 1;
			radioGroupLine.check(R.id.engagement_create_rb_line);
			break;
		case R.id.engagement_join_rb:
			tabId = 2;
			radioGroupLine.check(R.id.engagement_join_rb_line);
			break;
		}
		replaceFragment(tabId);
	}

	protected void replaceFragment(int index) {
		Fragment newFragment = createFragment(index);
		Fragment oldFragment = mCurrentFragment;
		if (newFragment != null) {
			replaceFragment(R.id.engagement_fragment, false, newFragment, oldFragment);
			mCurrentFragment = newFragment;
		}
	}

	/**
	 * Any index outside 0 to 2 yields null, which replaceFragment(int) skips without changing
	 * mCurrentFragment.
	 */
	private Fragment createFragment(int index) {
		return index == 0 ? InvitesEngagementListFragment.getInstance()
				: index == 1 ? InviteCreateEngagementFragment.getInstance() : index == 2 ? InviteJoinedEngagementFragment.getInstance() : null;
	}

	/**
	 * homeFragment is the container id. Trace for tabs 0→1→0: fragment 0 is added; then 0 is
	 * hidden and 1 added; then 1 is hidden and 0 shown, since it is already added and must not be
	 * added twice.
	 */
	private void replaceFragment(int homeFragment, boolean leftOrRight, Fragment newFragment, Fragment oldFragment) {
		FragmentTransaction transaction = manager.beginTransaction();
		if (oldFragment != null) {
			transaction.hide(oldFragment);
		}
		if (newFragment.isAdded()) {
			transaction.show(newFragment);
		} else {
			transaction.add(homeFragment, newFragment);
		}
		// commit only schedules the transaction, so the fragment changes take effect
		// asynchronously.
		transaction.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the singletons makes the next launch build new fragments instead of reusing
		// ones bound to this activity's fragment manager.
		InvitesEngagementListFragment.setNull();
		InviteCreateEngagementFragment.setNull();
		InviteJoinedEngagementFragment.setNull();
		// Checking isRegistered first avoids unregistering a model that is not registered.
		if (EventBus.getDefault().isRegistered(model)) {
			EventBus.getDefault().unregister(model);
		}
	}
}
