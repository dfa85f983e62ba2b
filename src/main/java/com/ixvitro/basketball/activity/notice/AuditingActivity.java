/*
 * Shows two tabs in a ViewPager, each backed by a prebuilt fragment from fragmentList, with tab
 * labels taken from the title array at the same index. initView fills the fragment list, installs
 * the pager adapter, attaches the tab strip and starts a request for the message state. That
 * request decides whether the red dot is shown. A page-change listener added in initData hides the
 * dot once the second tab is selected.
 */
package com.ixvitro.basketball.activity.notice;

import android.content.Context;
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
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.MessageNumBean;
import com.ixvitro.basketball.fragment.mine.notice.NoticeManageFragment;
import com.ixvitro.basketball.fragment.mine.notice.NoticeUserFragment;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.PagerSlidingTabStrip;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通知管理界面的
 */
public class AuditingActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Shown or hidden from the server's message flag in initMsgNum; also hidden when the second
     * tab is selected.
     */
    @BindView(R.id.img_redDot)
    ImageView imgRedDot;//小红点
    @BindView(R.id.psts)
    PagerSlidingTabStrip psts;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Tab labels that getPageTitle reads by position, so the array must match fragmentList in
     * length and order; a fragment without a label would make title[position] throw
     * ArrayIndexOutOfBoundsException.
     */
    private String[] title = new String[]{"用户", "管理"};
    /**
     * Filled in initView with the user fragment at index 0 and the manage fragment at index 1; the
     * adapter serves these same instances and never creates new ones.
     */
    private List<Fragment> fragmentList = new ArrayList<>();



    /**
     * Starts this screen with no extras, since it needs none.
     */
    public  static void startActivity(Context context){
        Intent intent = new Intent(context,AuditingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auditing);
    }

    @Override
    protected void initView() {

        tvTitle.setText("审核通知");
        fragmentList.add(new NoticeUserFragment());
        fragmentList.add(new NoticeManageFragment());

        // FragmentPagerAdapter keeps each fragment it has shown in the fragment manager, so
        // getItem only has to return the instance held in fragmentList.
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

        // The tab strip reads the page count and titles from the pager's adapter, so it must be
        // attached after setAdapter.
        psts.setViewPager(vp);
        initMsgNum();
    }

    @Override
    protected void initData() {
        //捕获滑动事件，改变红点的显示与否
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the second tab; the dot is only ever hidden here, and swiping back
                // to the first tab does not bring it back.
                if(position == 1){
                    imgRedDot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.img_back})
    public void myClick(View view) {

        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * 展示红点的方法
     */
    private void initMsgNum() {
        // Sends an empty parameter map; the request runs on the io scheduler and the result is
        // delivered on the main thread, so setVisibility runs on the UI thread.
        RetrofitUtil.init().getMessageNum(GlobalData.token,
                StringUtil.getAuthorization("verify/getMsgCore"),
                new HashMap<>()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MessageNumBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<MessageNumBean> t) throws Exception {
                        // On a non-zero code, or on failure (whose handler is empty), the dot
                        // keeps whatever visibility the layout gave it.
                        if(t.getCode() == 0){
                            MessageNumBean messageNumBean = t.getData();
                            // isMsgRead() returning true shows the dot; false hides it.
                            imgRedDot.setVisibility(messageNumBean.isMsgRead()?View.VISIBLE: View.GONE);

                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind finds views in the activity's content, so it only binds them if the
        // content view has been set by the time this runs.
        ButterKnife.bind(this);
    }

}
