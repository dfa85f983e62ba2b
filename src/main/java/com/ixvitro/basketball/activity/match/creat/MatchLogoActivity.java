/*
 * Hosts two tabs, a poster fragment and a logo fragment, in a ViewPager driven by a
 * PagerSlidingTabStrip. initView builds both fragments once and serves them from an inline
 * FragmentPagerAdapter. It takes tab labels from the title array by the same position, then
 * attaches the strip to the pager. The back arrow finishes the activity.
 */
package com.ixvitro.basketball.activity.match.creat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.match.MatchLogoContract;
import com.ixvitro.basketball.fragment.match.MatchLogoFragment;
import com.ixvitro.basketball.fragment.match.MatchPosterFragment;
import com.ixvitro.basketball.presenter.match.MatchLogoPresenter;
import com.ixvitro.basketball.widget.before.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MatchLogoActivity extends BaseMvpActivity<MatchLogoPresenter> implements MatchLogoContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.psts)
    PagerSlidingTabStrip psts;
    @BindView(R.id.vp)
    ViewPager vp;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab labels by position. This array must keep the same length and order as fragmentList,
     * because getPageTitle indexes it directly and a shorter array would throw.
     */
    private String[] title={"海报","logo"};

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_match_logo);
    }

    @Override
    protected void initView() {
        fragmentList.add(new MatchPosterFragment());
        fragmentList.add(new MatchLogoFragment());
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance for the position instead of a new one, so position
                // 0 is always the poster fragment.
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return title[position];
            }
        });
        // Attached after setAdapter, so the strip gets a pager that already has its pages and
        // titles.
        psts.setViewPager(vp);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.img_back)
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
