/*
 * Shows a horizontal strip of subcategories for one classification id and, under it, a vertical,
 * paged list of video items with feed ads mixed in. lazyLoad reads the id and fetches the
 * subcategories; their arrival fills the strip and requests page one of the first subcategory.
 * Selecting a subcategory, pulling to refresh and loading more all request a page for the selected
 * subcategory, with the page number kept in pagNum. Each page that arrives triggers one ad
 * request, and the ad callback ends the refresh and load-more indicators and may insert the ad.
 * Scroll and detach listeners start and release inline players.
 */
package com.ixvitro.basketball.fragment.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener;
import cn.jzvd.Jzvd;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvitro.basketball.activity.live.HighlightsActivity;
import com.ixvitro.basketball.activity.sns.SNSDetailActivity;
import com.ixvitro.basketball.adapter.infomation.InformationAdpter;
import com.ixvitro.basketball.adapter.infomation.VideoVpAdpter;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.LazyFragment;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.sns.InfoClassifyBriefDTO;
import com.ixvitro.basketball.data.dto.sns.InformationBriefDTO;
import com.ixvitro.basketball.data.dto.sns.InformationBriefDTOList;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvitro.basketball.widget.Jzvd.MyJzvdStd;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Layout comes from getLayoutResID, and the views are bound by field annotation before init runs.
 */
public class VideoVpFragment extends LazyFragment {
    private static final String TAG = "ADMobGen_Log";
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.rlv_content)
    RecyclerView rlvContent;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * Subcategories shown in the strip, shared with mVideoVpAdpter; the selected entry is found
     * through the adapter's getSELECT index.
     */
    private List<InfoClassifyBriefDTO> dataList = new ArrayList<>();
    /**
     * Holds InformationBriefDTO items and inserted ad objects side by side, which is why the
     * element type is Object.
     */
    private List<Object> contentList = new ArrayList<>();
    private VideoVpAdpter mVideoVpAdpter;
    private InformationAdpter mInfoVideoAdapter;
    /**
     * One-based page number, reset to 1 on selection and refresh and incremented on load more. It
     * is read when the request is built and again when the reply arrives, to choose between
     * replacing and appending.
     */
    private int pagNum =1;

    /**
     * The id stored under "id" is read back in lazyLoad as classifyId.
     */
    public static VideoVpFragment newInstance(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        VideoVpFragment videoVpFragment = new VideoVpFragment();
        videoVpFragment.setArguments(bundle);
        return videoVpFragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_video_vp;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlv.setLayoutManager(linearLayoutManager);
        // The adapter keeps a reference to dataList, so later clear and addAll calls on that list
        // show up after a notify.
        mVideoVpAdpter = new VideoVpAdpter(getContext(), dataList);
        rlv.setAdapter(mVideoVpAdpter);

        // The ad object must exist before any page reply arrives, because each reply calls loadAd
        // on it.
        initADMob();

        rlvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mInfoVideoAdapter = new InformationAdpter(getContext(), contentList, 1);
        rlvContent.setAdapter(mInfoVideoAdapter);
    }

    @Override
    protected void initEvent() {
        mVideoVpAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Starting again at page 1 makes the reply clear contentList rather than append to
                // it.
                pagNum =1;
                mVideoVpAdpter.setSELECT(position);
                getVideoListDetail( classifyId+"",dataList.get(position).getId() + "");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        srl.setOnRefreshListener(entity->{
            pagNum =1;
            // Both refresh and load more use the subcategory currently selected in the strip.
            getVideoListDetail( classifyId+"",dataList.get(mVideoVpAdpter.getSELECT()).getId() + "");
        }).setOnLoadMoreListener(entity->{
            pagNum ++;
            getVideoListDetail( classifyId+"",dataList.get(mVideoVpAdpter.getSELECT()).getId() + "");
        });

        mInfoVideoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clicks on ad entries fall through this check and do nothing.
                if (contentList.get(position) instanceof InformationBriefDTO) {
                    InformationBriefDTO briefDTO = ((InformationBriefDTO) contentList.get(position));
                    // Third-party sources open the highlights screen, which also receives the
                    // selected subcategory id. Other items open the detail screen by showing type.
                    if (briefDTO.isThirdVideoSource()) {
                        HighlightsActivity.startActivity(getContext(), HighlightsActivity.STATE_INFO_VIDEO, briefDTO.getId(),  dataList.get(mVideoVpAdpter.getSELECT()).getId(), 0);
                    } else {
                        SNSDetailActivity.startActivity(getContext(), briefDTO.getShowingType(), briefDTO.getId());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //条目移出屏幕时，若正在非全屏播放该条目的视频则释放
        rlvContent.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvdStd = view.findViewById(R.id.videoplayer);
                // Rows without a player view, such as ads, are skipped.
                if (jzvdStd == null)
                    return;
                if (Jzvd.CURRENT_JZVD != null &&
                        jzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    // A player whose screen value is 1 keeps playing after its row leaves.
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        //停止滚动时自动播放可见的视频条目
        rlvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstItem = layoutManager.findFirstVisibleItemPosition();
                    int lastItem = layoutManager.findLastVisibleItemPosition();
                    Log.e("onScrollStateChanged", firstItem + ":" + lastItem);

                    // With more than two rows visible, the second one is chosen. For example,
                    // first 3 and last 6 give a difference of 3, so row 4 is used, while first 3
                    // and last 4 keep row 3.
                    if (lastItem - firstItem > 1) {
                        firstItem++;
                    }
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(firstItem);
                    View childViewUnder = viewHolder.itemView.findViewById(R.id.videoplayer);
                    if (childViewUnder != null) {
                        // Only third-party video sources start on their own once scrolling stops.
                        if (((InformationBriefDTO) contentList.get(firstItem)).isThirdVideoSource()) {
                            MyJzvdStd myJzvdStd = childViewUnder.findViewById(R.id.videoplayer);
                            if (myJzvdStd != null) {
                                // A player whose state is already STATE_PLAYING is not started again.
                                if (myJzvdStd.state != MyJzvdStd.STATE_PLAYING) {
                                    myJzvdStd.startVideo();
                                }
                            }
                        }
                    }

                }
            }
        });
    }

    private long classifyId;

    @Override
    protected void lazyLoad() {
         // classifyId is set here and later read by the selection, refresh and load-more
         // listeners.
         classifyId = getArguments().getLong("id");
        getVideoCategory(classifyId + "");
    }

    private void getVideoCategory(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("id", type);

        RetrofitUtil.init()
                .getVideoCategory(GlobalData.token, StringUtil.getAuthorization("information/nextClassify"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<InfoClassifyBriefDTO>>() {
                    @Override
                    protected void onSuccees(BaseEntry<List<InfoClassifyBriefDTO>> t) throws Exception {
                        // Only code 0 updates the strip; any other code leaves the current state
                        // as it is.
                        if (t.getCode() == 0) {
                            List<InfoClassifyBriefDTO> data = t.getData();
                            dataList.clear();
                            dataList.addAll(data);
                            mVideoVpAdpter.notifyDataSetChanged();

                            // The first subcategory is requested with the current pagNum, which is
                            // 1 unless it was changed before this reply arrived.
                            getVideoListDetail(type + "",dataList.get(0).getId() + "");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });

    }

    private void getVideoListDetail(String classifyId,String subLevelId) {
        Map<String, String> map = new HashMap<>();
        map.put("classifyId", classifyId);
        map.put("subLevelId", subLevelId);
        map.put("pageNumber", pagNum+"");
        // The page size is fixed at 5, and informationId is always sent as "0".
        map.put("pageSize", "5");
        map.put("informationId", "0");

        RetrofitUtil.init()
                .getVideoListDetail(GlobalData.token, StringUtil.getAuthorization("information/informationNextList"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<InformationBriefDTOList>() {
                    @Override
                    protected void onSuccees(BaseEntry<InformationBriefDTOList> t) throws Exception {
                        if (t.getCode() == 0) {
                            InformationBriefDTOList data = t.getData();
                            List<InformationBriefDTO> results = data.getResults();
                            // The first page replaces the list and scrolls back to the top; later
                            // pages are appended.
                            if (pagNum ==1){
                                contentList.clear();
                                rlvContent.smoothScrollToPosition(0);
                            }

                            contentList.addAll(results);
                            mInfoVideoAdapter.notifyDataSetChanged();
                            // Load more stays enabled only while the server reports another page.
                            srl.setEnableLoadMore(data.isHasNext());
                            // The refresh and load-more indicators are not ended here; they end in
                            // finishLoad once the ad request succeeds or fails.
                            adMobGenInformation.loadAd();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    // 信息流广告对象
    private ADMobGenInformation adMobGenInformation;

    private void initADMob() {
        // 初始化信息流广告
        adMobGenInformation = new ADMobGenInformation(getActivity(), 6, 0);
        // 不显示关闭按钮，关闭处理由开发者自行完成
        adMobGenInformation.setShowClose(false);
        // Receiving an ad and failing to get one both go through finishLoad. Close and render
        // failure remove the ad from the list.
        adMobGenInformation.setListener(new SimpleADMobGenInformationAdListener() {
            // 信息流广告回调
            @Override
            public void onADReceiv(IADMobGenInformation adMobGenInformation) {
                Log.e(TAG, "信息流广告获取成功 ::::: ");
                finishLoad(adMobGenInformation);
            }

            @Override
            public void onADExposure(IADMobGenInformation adMobGenInformation) {
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 \t::::: ");
            }

            @Override
            public void onADClick(IADMobGenInformation adMobGenInformation) {
                Log.e(TAG, "广告被点击 ::::: ");
            }

            @Override
            public void onADFailed(String error) {
                Log.e(TAG, "广告数据获取失败时回调 ::::: " + error);
                // A failed ad still ends the indicators, and the list keeps only the video items.
                finishLoad(null);

            }

            @Override
            public void onADClose(IADMobGenInformation iadMobGenInformation) {
                Log.e(TAG, "广告关闭事件回调 ::::: ");
                // Removal matches this ad instance in contentList.
                removeInformationAd(iadMobGenInformation);
            }

            @Override
            public void onADRenderFailed(IADMobGenInformation iadMobGenInformation) {
                removeInformationAd(iadMobGenInformation);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Releasing the ad object and clearing the field here means a later view creation builds a
        // fresh one through init.
        if (adMobGenInformation != null) {
            adMobGenInformation.destroy();
            adMobGenInformation = null;
        }
        super.onDestroyView();
    }

    private void finishLoad(IADMobGenInformation adMobGenInformation) {
        // Ends both indicators whether or not an ad arrived.
        srl.finishRefresh().finishLoadMore();
        if (adMobGenInformation != null) {
            // The ad goes two places before the end. For example, size 7 puts it at index 5, while
            // a list of two or fewer items gets it appended at the end.
            contentList.add(contentList.size() > 2 ? contentList.size() - 2 : contentList.size(), adMobGenInformation);
        }
        mInfoVideoAdapter.notifyDataSetChanged();
    }

    /**
     * A null ad changes nothing and does not trigger a redraw.
     */
    private void removeInformationAd(IADMobGenInformation iadMobGenInformation) {
        if (iadMobGenInformation != null) {
            // List.remove uses equals, so only a matching ad entry is taken out.
            contentList.remove(iadMobGenInformation);
            mInfoVideoAdapter.notifyDataSetChanged();
        }
    }
}
