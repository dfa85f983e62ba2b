/*
 * Shows the user's own matches as three swipeable tabs, each a MyMatchFragment built with index 0,
 * 1 or 2, and wires a top bar with back, create and edit actions. initView builds the fragment
 * list and hands it to a FragmentPagerAdapter, and the tab strip is attached to the pager
 * afterwards. initData adds a page listener that shows or hides the edit text depending on the
 * selected page. Clicks either open the easy-match screen, open the style chooser, or close the
 * activity.
 */
package com.ixvitro.basketball.activity.match.creat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.match.MatchMineContract;
import com.ixvitro.basketball.fragment.match.MyMatchFragment;
import com.ixvitro.basketball.presenter.match.MatchMinePresenter;
import com.ixvitro.basketball.widget.before.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MatchMineActivity extends BaseMvpActivity<MatchMinePresenter> implements MatchMineContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_creat)
    ImageView imgCreat;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.psts)
    PagerSlidingTabStrip psts;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Filled once in initView; the adapter reads from it by position, so its order decides which
     * tab shows which fragment.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab labels are indexed by the same position as fragmentList because getPageTitle reads
     * title[position]; a fragment added without a matching label here would throw
     * ArrayIndexOutOfBoundsException.
     */
    private String[] title = {"全部", "专业版", "简易版"};

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_match_mine);
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的赛会");
        tvRight.setText("编辑");

        fragmentList.add(MyMatchFragment.newInstance(0));
        fragmentList.add(MyMatchFragment.newInstance(1));
        fragmentList.add(MyMatchFragment.newInstance(2));
        // FragmentPagerAdapter keeps the fragments it has created in the fragment manager and
        // calls getItem only for a position it has not built yet, so getItem returns the prebuilt
        // instances rather than creating new ones.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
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
        psts.setViewPager(vp);
    }

    @Override
    protected void initData() {
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Hides the edit action only on the middle tab (position 1); selecting tab 0 or 2
                // shows it again.
                tvRight.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_right, R.id.img_creat})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right:
                // The edit action opens MatchEasyActivity through its static starter; the create
                // icon below uses a plain explicit Intent.
                MatchEasyActivity.startActivity(getContext());
                break;
            case R.id.img_creat:
                startActivity(new Intent(getContext(), MatchStyleChooseActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
