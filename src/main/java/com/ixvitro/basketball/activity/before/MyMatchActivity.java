/*
 * Shows the user's matches under three tabs: favourited, taken part in and organised, each with
 * its own fragment. A radio group picks the tab, and a second group moves the underline to match.
 * The fragments come from getInstance and are hidden or shown in one container instead of
 * replaced, so each keeps its state between switches. The title bar's filter button opens a popup,
 * and the time type chosen there is sent to the fragment of the current tab.
 */
package com.ixvitro.basketball.activity.before;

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
import com.ixvitro.basketball.adapter.before.MyMatchAdapter1;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.fragment.before.MyMatchFavoriteFragment;
import com.ixvitro.basketball.fragment.before.MyMatchOrganizationalFragment;
import com.ixvitro.basketball.fragment.before.MyMatchParticipantFragment;
import com.ixvitro.basketball.widget.popwin.MyMatchPopwin;

/**
 * 我的比赛Activity
 *
 */
public class MyMatchActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Current tab, 0 to 2, used both to pick the fragment to show and to pick the fragment that
	 * the filter refreshes.
	 */
	private int tabId = 0;
	private RadioGroup radioGroup;
	private RadioGroup radioGroupLine;
	private Button backBtn;
	private TextView titleTv;
    private MyMatchAdapter1 adapter;
	private RelativeLayout titleLayout;
	private Button siftingBtn;
    private MyMatchPopwin matchPopwin;
	
    private FragmentManager manager;
    private Fragment mCurrentFragment;
    
    @Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_match);
	}

    public static void startMyMatchActivity(Context context) {
		Intent intent = new Intent(context, MyMatchActivity.class);
		// CLEAR_TOP brings back an existing instance and drops the activities above it in place of
		// stacking another copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
    @Override
    protected void initView() {
        titleLayout = (RelativeLayout)findViewById(R.id.my_match_title);
        backBtn = (Button) findViewById(R.id.common_titlebar_leftBtn);
        titleTv = (TextView) findViewById(R.id.common_titlebar_titleName);
        siftingBtn = (Button) findViewById(R.id.common_titlebar_rightBtn);
        radioGroup = (RadioGroup)findViewById(R.id.group);
        radioGroupLine = (RadioGroup)findViewById(R.id.group_line);
        titleLayout = (RelativeLayout)findViewById(R.id.my_match_title);
	}
	
	@Override
	protected void initData() {
		siftingBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		setBackBtnArea(backBtn);
		siftingBtn.setText("筛选");
		siftingBtn.setTextSize(16);
		siftingBtn.setVisibility(View.VISIBLE);
		titleTv.setText("我的比赛");
		radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
		// manager must be set before the first replaceFragment, which shows tab 0 at start.
		manager = getSupportFragmentManager();
		replaceFragment(tabId);
	}
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
            	finish();
                break;
            case R.id.common_titlebar_rightBtn://右上：筛选
        		int[] location = new int[2];
				titleLayout.getLocationOnScreen(location);

        		// The callback reads tabId when the user chooses, so the filter goes to whichever
        		// tab is current at that moment.
        		matchPopwin = new MyMatchPopwin(context, new MyMatchPopwin.MyMatchPopwinCallback(){
					@Override
					public void choose(int poc) {
						toRefresh(tabId, poc);
					}});
        		matchPopwin.showAsDropDown(titleLayout);
                break;
            default:
                break;
        }
    }
	
    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    	@Override
    	public void onCheckedChanged(RadioGroup group, int checkedId) {
    		switch (checkedId) {
    		case R.id.first_rb:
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
    		}
			// An id not matched above leaves tabId unchanged, and the same fragment is shown
			// again.
			replaceFragment(tabId);
    	}
     
    }
    
    protected void replaceFragment(int index) {
    	Fragment newFragment = createFragment(index);
    	Fragment oldFragment = mCurrentFragment;
    	// An index with no fragment leaves the current fragment in place and on screen.
    	if (newFragment != null) {
    		boolean leftOrRight = false;
    		replaceFragment(R.id.my_match_fragment, leftOrRight, newFragment, oldFragment);
    		mCurrentFragment = newFragment;
    	}
    }
    
    private Fragment createFragment(int index) {
    	Fragment fragment = null;
    	if (index == 0) {//收藏
    		fragment = MyMatchFavoriteFragment.getInstance();
    	} else if (index == 1) {//参与
    		fragment = MyMatchParticipantFragment.getInstance();
    	} else if (index == 2) {//组织
    		fragment = MyMatchOrganizationalFragment.getInstance();
    	}
    	return fragment;
    }

	/**
	 * Hides the old fragment, then shows the new one if it was added before or adds it to the
	 * container the first time. When both are the same fragment, it is hidden and shown again in
	 * one transaction, so it stays visible.
	 */
	private void replaceFragment(int homeFragment, boolean leftOrRight, Fragment newFragment, Fragment oldFragment) {
		FragmentTransaction fragmentTransaction = manager.beginTransaction();
		if (oldFragment != null) {
			fragmentTransaction.hide(oldFragment);
		}

		if (newFragment.isAdded()) {
			fragmentTransaction.show(newFragment);
		} else {
			fragmentTransaction.add(homeFragment, newFragment);
		}
		fragmentTransaction.commit();
	}

    private void toRefresh(int index, int timetype) {
    	if (index == 0) {//收藏
    		MyMatchFavoriteFragment.getInstance().toRefresh(timetype);
    	} else if (index == 1) {//参与
    		MyMatchParticipantFragment.getInstance().toRefresh(timetype);
    	} else {//组织
    		MyMatchOrganizationalFragment.getInstance().toRefresh(timetype);
    	}
    }
    
	@Override
	public boolean isChangeTop() {
		return true;
	}
	
}
