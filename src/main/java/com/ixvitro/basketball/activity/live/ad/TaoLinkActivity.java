/*
 * Shows one of two layouts chosen by the "state" extra. Search mode puts a single TaoInfoFragment
 * in a frame; history mode shows a tab strip over a pager of two TaoInfoFragments. In each branch
 * initView makes visible only the container that its mode uses. The pager adapter reads
 * fragmentList and the title array, both built in the same branch. onCreate binds the views after
 * the base call.
 */
package com.ixvitro.basketball.activity.live.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.live.fragment.TaoInfoFragment;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.widget.before.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class TaoLinkActivity extends BaseActivity{

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.ll_psts)
    LinearLayout llPsts;
    @BindView(R.id.psts)
    PagerSlidingTabStrip psts;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Values for the "state" extra; initView maps each one onto TaoInfoFragment's own constants.
     */
    public final static int STATE_SEARCH = 0;
    public final static int STATE_HISTORY = 1;

    /**
     * Stays -1 when the extra is missing, and then neither container is made visible and the title
     * is not set.
     */
    private int currentState = -1;

    /**
     * Filled only in history mode; its order must match the title array, because the adapter pairs
     * them by position.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    public static void startActivity(Context context, int state) {
        Intent intent = new Intent(context, TaoLinkActivity.class);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tao_link);
    }

    @Override
    protected void initView() {
        currentState = getIntent().getIntExtra("state", -1);
        if(currentState == STATE_SEARCH){
            tvTitle.setText("淘链接广告");
            fl.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The search fragment is added once, straight into the frame.
            transaction.add(R.id.fl, new TaoInfoFragment(TaoInfoFragment.STATE_NAME));
            transaction.commit();
        }else if(currentState == STATE_HISTORY){
            tvTitle.setText("已推送商品广告");
            llPsts.setVisibility(View.VISIBLE);
            // Index 0 titles the first tab and index 1 the second, in the same order as
            // fragmentList.
            String[] title = new String[]{"淘链接广告", "自行添加广告"};
            fragmentList.add(new TaoInfoFragment(TaoInfoFragment.STATE_ADHISTORY_TAO));
            fragmentList.add(new TaoInfoFragment(TaoInfoFragment.STATE_ADHISTORY_SELF));

            // getItem returns the prebuilt instances from fragmentList, and getCount follows the
            // list size, which is two here.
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
            // Runs after setAdapter, so the strip is attached to a pager that already has its two
            // pages and their titles.
            psts.setViewPager(vp);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.img_back})
    public void myClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }
}
