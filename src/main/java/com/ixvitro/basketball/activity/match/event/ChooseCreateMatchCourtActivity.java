/*
 * Court picker screen that switches between a favorite-courts fragment and a nearby-courts
 * fragment through a radio group. Each selection change replaces the fragment in the container,
 * and a second radio group is checked by code to mirror the choice as an indicator. The first
 * fragment is added only when there is no saved state.
 */
package com.ixvitro.basketball.activity.match.event;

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
import com.ixvitro.basketball.data.dto.NearbyCourtsDTO;

import java.util.List;

public class ChooseCreateMatchCourtActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private TextView title;
    private Button back;
    private RadioGroup group;
    private RadioGroup group_line;
    /**
     * 0 selects the favorite-courts tab, 1 the nearby-courts tab.
     */
    private int tabId = 0;//当前tab
    private Fragment fragment;
    private List<NearbyCourtsDTO> ndataList;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ChooseCreateMatchCourtActivity.class);
        // SINGLE_TOP reuses the activity when it is already at the top of the task instead of
        // starting a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_create_match_item);
        if (savedInstanceState == null) {
            initFragment(tabId);
        }
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        group = (RadioGroup) findViewById(R.id.create_match_choose_court_group);
        group_line = (RadioGroup) findViewById(R.id.create_match_choose_court_group_line);
    }

    @Override
    protected void initData() {
        title.setText("选择球场");
        back.setOnClickListener(this);
        setBackBtnArea(back);
        // Only the main group gets a listener; group_line is changed only by code in
        // onCheckedChanged.
        group.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id other than these two leaves tabId unchanged, so the current tab's fragment
        // is built again.
        switch (checkedId) {
            case R.id.my_favorite_court:
                tabId = 0;
                group_line.check(R.id.my_favorite_court_line);
                break;
            case R.id.my_nearby_court:
                tabId = 1;
                group_line.check(R.id.my_nearby_court_line);
                break;
        }

        initFragment(tabId);
    }

    /**
     * Every call creates a new fragment instance, and replace removes the one shown before.
     */
    private void initFragment(int pos) {
        if (pos == 0) {
            fragment = new FavoriteCourtFragment();
        } else {
            fragment = new NearbyCourtFragment();
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction tran = manager.beginTransaction();
        tran.replace(R.id.choose_court_frameLayout, fragment);
        tran.commit();
    }

}
