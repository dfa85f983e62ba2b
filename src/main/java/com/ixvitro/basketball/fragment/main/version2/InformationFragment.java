/*
 * Loads the information categories from the server, puts a locally built entry named "推荐" in front
 * of them, and then builds a tabbed ViewPager with one page per entry. The request runs off the
 * main thread, and the pager is built only once the result arrives on the main thread. The list in
 * dataListTop is shared by the adapter and the tab strip, and each detail page also gets the whole
 * list. Any playing video is released when the user switches pages or the fragment is hidden.
 */
package com.ixvitro.basketball.fragment.main.version2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.MyBaseFragment;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.sns.InfoClassifyBriefDTO;
import com.ixvitro.basketball.fragment.main.InfoDetailFragment;
import com.ixvitro.basketball.fragment.main.VideoVpFragment;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.PagerSlidingTabStrip;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯
 */

public class InformationFragment extends MyBaseFragment {


    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tab)
    PagerSlidingTabStrip tab;
    /**
     * Backing list for the pages and tab titles, with index 0 always the local entry; it is
     * cleared and refilled on each successful load.
     */
    private List<InfoClassifyBriefDTO> dataListTop=new ArrayList<>();
    /**
     * Category id that makes getItem build a video page instead of a detail page.
     */
    public static final int STATE_VIDEO=5;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_information;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        //标题
        initTab();
    }

    @Override
    protected void initEvent() {

    }

    private void initTab() {
        // Nothing is done on failure, so the pager stays without an adapter and no tabs show.
        RetrofitUtil.init().getInfoTab(GlobalData.token, StringUtil.getAuthorization("information/classifyInfo")).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<List<InfoClassifyBriefDTO>>() {
                    @Override
                    protected void onSuccees(BaseEntry<List<InfoClassifyBriefDTO>> t) throws Exception {
                        List<InfoClassifyBriefDTO> data = t.getData();
                        dataListTop.clear();
                        // This entry has only its name set and goes first, ahead of all server
                        // categories.
                        InfoClassifyBriefDTO dto=new InfoClassifyBriefDTO();
                        dto.setClassifyName("推荐");
                        dataListTop.add(dto);
                        dataListTop.addAll(data);
                        // Marks the first tab, the local entry, as selected.
                        dataListTop.get(0).setSelect(true);
                        // The adapter is set only now so that getCount already covers the full
                        // list.
                        initVp();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    private void initVp() {
        vp.setAdapter(new FragmentStatePagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // For example, an entry with id 5 gets a VideoVpFragment built from that id, and
                // any other id gets an InfoDetailFragment given the whole list and its position.
                return dataListTop.get(position).getId()==STATE_VIDEO? VideoVpFragment.newInstance(dataListTop.get(position).getId()): InfoDetailFragment.newInstance(dataListTop,position);
            }

            @Override
            public int getCount() {
                return dataListTop.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return dataListTop.get(position).getClassifyName();
            }
        });
        // The strip is bound after the adapter is set so it can read the page titles.
        tab.setViewPager(vp);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stops any video still playing on the page the user swiped away from.
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Releases videos only on hiding, since a hidden fragment's player would keep playing.
        if(hidden){
            Jzvd.releaseAllVideos();
        }
    }
}
