/*
 * Runs the search screen. Until a term is submitted, a scroll view shows stored history tags and
 * hot recommendations. Submitting a term hides that view and shows a refresh layout with two
 * lists: a preview of matching events and a paged two-column grid of records. Both lists are
 * requested from the presenter, whose results come back through updateVideoSearch and
 * updateVideoListSearch. History is kept in SPUtils under "searchHistory" as one comma-joined
 * string, newest first, and initHistoryData rebuilds the tags from it. A banner ad lives in
 * flContainer and is released on failure, on close or when the activity is destroyed.
 */
package com.ixvitro.basketball.activity.search2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.data.HotRecommendBean;
import com.ixvitro.basketball.data.LiveRoomMatchInfoDTO;
import com.ixvitro.basketball.data.LiveRoomMatchInfoDTOResult;
import com.ixvitro.basketball.data.dto.SearchRecordList;
import com.ixvitro.basketball.data.dto.WonderfulRecordDTO;
import com.ixvitro.basketball.util.SPUtils;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvitro.basketball.widget.flowlayout.FlowLayout;
import com.ixvitro.basketball.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class Search2Activity extends BaseMvpActivity<Search2Persenter> implements Search2Contract.View {
    /**
     * The term last passed to the presenter. It is static, so every instance shares it. Load-more
     * and tv_checkMore read it, rather than the edit text, so paging keeps to the submitted term
     * even if the text is edited afterwards.
     */
    public static String SEARCH_CONTENT = "";

    /**
     * The text of the extra tag added when history holds more than six terms. A tag click compares
     * by string equality, so any tag with this exact text expands the list instead of searching.
     */
    public static final String SHOWDOWN = "向下啦~~~";
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tagFL)
    TagFlowLayout tagFL;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.rlv_video)
    RecyclerView rlvVideo;
    @BindView(R.id.tv_contentNum)
    TextView tvContentNum;
    @BindView(R.id.tv_checkMore)
    TextView tvCheckMore;

    @BindView(R.id.rlvVideoList)
    RecyclerView rlvVideoList;
    @BindView(R.id.ll_origin)
    LinearLayout llOrigin;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    @BindView(R.id.img_notFound)
    ImageView imgNotFound;
    @BindView(R.id.rl_noFound)
    RelativeLayout rlNoFound;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * historyList is what tagFL shows: the first six terms plus the expander tag, or every term
     * once expanded. dataTotalList always holds every stored term.
     */
    private List<String> historyList = new ArrayList<>();
    private List<String> dataTotalList = new ArrayList<>();


    private TagflAdpter tagflAdpter;
    private HotRecommendAdpter hotRecommendAdpter;
    private VideoSearchAdpter videoSearchAdpter;
    private List<HotRecommendBean> hotList = new ArrayList<>();
    private List<LiveRoomMatchInfoDTO> videoList = new ArrayList<>();

    private List<WonderfulRecordDTO> videolistList = new ArrayList<>();
    /**
     * Page counters for the grid and the preview list. Only toSearch sets videoPageNum, and always
     * to 1.
     */
    private int videoListPageNum = 1;
    private int videoPageNum = 1;

    private VideoListAdpter videoListAdpter;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, Search2Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search2);
    }

    @Override
    protected void initView() {

        //历史记录
        tagflAdpter = new TagflAdpter(historyList);
        tagFL.setAdapter(tagflAdpter);
        initHistoryData();
        tagFL.setNestedScrollingEnabled(false);

        //热门搜索推荐
        rlv.setLayoutManager(new LinearLayoutManager(this));
        hotRecommendAdpter = new HotRecommendAdpter(this, hotList);
        rlv.setAdapter(hotRecommendAdpter);
        // The reply arrives in updateHotRecommend, which fills hotList.
        getP().initHotRecommend();
        rlv.setNestedScrollingEnabled(false);

        //搜索预览列表
        rlvVideo.setLayoutManager(new LinearLayoutManager(this));
        videoSearchAdpter = new VideoSearchAdpter(this, videoList);
        rlvVideo.setAdapter(videoSearchAdpter);
        // Nested scrolling is turned off on each list so it scrolls with its outer container
        // instead of on its own.
        rlvVideo.setNestedScrollingEnabled(false);

        //搜索结果列表
        rlvVideoList.setLayoutManager(new GridLayoutManager(this, 2));
        videoListAdpter = new VideoListAdpter(this, videolistList);
        rlvVideoList.setAdapter(videoListAdpter);
        rlvVideoList.setNestedScrollingEnabled(false);


        initADMob();

    }

    @Override
    protected void initData() {
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the text also leaves the results and returns to the history and hot
                // view.
                if (!editable.toString().equals("")) {
                    imgClear.setVisibility(View.VISIBLE);
                } else {
                    imgClear.setVisibility(View.GONE);
                    srl.setVisibility(View.GONE);
                    nsv.setVisibility(View.VISIBLE);
                }
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                //发送、搜索或回车键时触发搜索
                if (i == EditorInfo.IME_ACTION_SEARCH || i == 4 || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    toSearch(editSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
        tagFL.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the expander swaps in the full dataTotalList. It does not rewrite
                // storage, so the next initHistoryData call collapses the list again.
                if (historyList.get(position).equals(SHOWDOWN)) {
                    historyList.clear();
                    historyList.addAll(dataTotalList);
                    tagflAdpter.notifyDataChanged();
                } else {
                    toSearch(historyList.get(position));
                }
                return true;
            }
        });

        hotRecommendAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                toSearch(hotList.get(position).getName());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Pull-to-refresh is off, and only load-more is used, which pages the grid.
        srl.setEnableRefresh(false);
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The next page queries the last submitted term.
                videoListPageNum++;
                getP().initVidelList(SEARCH_CONTENT, videoListPageNum);
            }
        });

        videoSearchAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the tapped event's detail screen, passing its id, state, name and logo URL
                // as extras.
                Intent intent = new Intent(getContext(), EventDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("eventId", videoList.get(position).getEventId());
                intent.putExtra("stateDesc", videoList.get(position).getStateDesc());
                intent.putExtra("eventName", videoList.get(position).getEventName());
                intent.putExtra("eventLogoUrl", videoList.get(position).getLogoUrl());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    @OnClick({R.id.img_back, R.id.tv_search, R.id.img_clear, R.id.tv_clear, R.id.tv_checkMore})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_search:
                toSearch(editSearch.getText().toString());
                break;
            case R.id.img_clear:
                editSearch.setText("");
                break;
            case R.id.tv_clear:
                // An empty stored string makes initHistoryData produce empty lists, which hides
                // llSearch.
                SPUtils.put("searchHistory", "");
                initHistoryData();
                break;
            case R.id.tv_checkMore:
                // Passes the last submitted term, not whatever is currently typed.
                VideoSearchActivity.startActivity(getContext(), SEARCH_CONTENT);
                break;
            default:
                break;
        }
    }

    /**
     * Example: stored "a,b,c,d,e,f,g" gives seven entries in dataTotalList and the tags a to f
     * plus the expander. With exactly six stored terms the loop ends before i reaches 6, so no
     * expander is added. The empty-string check matters because splitting "" would yield one empty
     * term.
     */
    private void initHistoryData() {
        //读取历史记录
        String searchHistory = (String) SPUtils.get("searchHistory", "");
        dataTotalList.clear();
        if (!searchHistory.equals("")) {
            String[] split = searchHistory.split(",");
            for (String info : split) {
                dataTotalList.add(info);
            }
        }
        historyList.clear();
        for (int i = 0; i < dataTotalList.size(); i++) {
            if (i >= 6) {//仅展示6条
                historyList.add(SHOWDOWN);
                break;
            }
            historyList.add(dataTotalList.get(i));
        }
        tagflAdpter.notifyDataChanged();
        if (historyList.size() == 0) {
            llSearch.setVisibility(View.GONE);
        } else {
            llSearch.setVisibility(View.VISIBLE);
        }
    }


    /**
     * For an empty term this only hides the keyboard. For any other term, both lists are emptied
     * and both counters reset to 1 before the two requests, so the first replies replace rather
     * than append.
     */
    private void toSearch(String msg) {
        hideKeyboard();
        if (!msg.equals("")) {
            nsv.setVisibility(View.GONE);
            videoList.clear();
            videoSearchAdpter.notifyDataSetChanged();
            videolistList.clear();
            videoListAdpter.notifyDataSetChanged();
            srl.setVisibility(View.VISIBLE);
            SEARCH_CONTENT = msg;
            videoPageNum = 1;
            getP().toSearch(msg, videoPageNum, 3);
            videoListPageNum = 1;
            getP().initVidelList(msg, videoListPageNum);
            // The duplicate check runs after both requests have been sent, so a repeated term
            // still searches. It returns early, so the term keeps its old place in history instead
            // of moving to the front.
            String searchHistory = (String) SPUtils.get("searchHistory", "");
            if (!searchHistory.equals("")) {
                String[] split = searchHistory.split(",");
                for (String info : split) {
                    if (msg.equals(info)) {
                        return;
                    }
                }
            }
            // The new term is put in front. For example, "b,a" becomes "c,b,a". With empty history
            // it stores "c,", and String.split drops trailing empty strings, so this reads back as
            // just "c".
            SPUtils.put("searchHistory", msg + "," + searchHistory);
            initHistoryData();
        }
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }


    @Override
    public void updateHotRecommend(List<HotRecommendBean> dataList) {
        hotList.clear();
        hotList.addAll(dataList);
        hotRecommendAdpter.notifyDataSetChanged();
    }

    /**
     * Since videoPageNum stays at 1, each reply replaces the preview list. The count label shows
     * only when there are results, "check more" follows hasNext, and the not-found view shows only
     * when the preview list is empty.
     */
    @Override
    public void updateVideoSearch(LiveRoomMatchInfoDTOResult bean) {
        List<LiveRoomMatchInfoDTO> results = bean.getResults();
        if (videoPageNum == 1) {
            videoList.clear();
        }
        videoList.addAll(results);
        videoSearchAdpter.notifyDataSetChanged();
        if (videoList.size() == 0) {
            tvContentNum.setVisibility(View.GONE);
        } else {
            tvContentNum.setVisibility(View.VISIBLE);
        }
        if (bean.isHasNext()) {
            tvCheckMore.setVisibility(View.VISIBLE);
        } else {
            tvCheckMore.setVisibility(View.GONE);
        }
        if (videoList.size() == 0) {
            rlNoFound.setVisibility(View.VISIBLE);
        } else {
            rlNoFound.setVisibility(View.GONE);
        }
    }

    /**
     * Page 1 replaces the grid and later pages append. finishLoadMore ends the loading indicator,
     * and load-more stays enabled only while the server reports another page.
     */
    @Override
    public void updateVideoListSearch(SearchRecordList bean) {
        List<WonderfulRecordDTO> results = bean.getResults();
        if (videoListPageNum == 1) {
            videolistList.clear();
        }
        videolistList.addAll(results);
        videoListAdpter.notifyDataSetChanged();
        srl.finishLoadMore();
        srl.setEnableLoadMore(bean.hasNext);
    }


    /**
     * While results are showing, Back returns to the history and hot view instead of closing the
     * screen. Otherwise the event goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && nsv.getVisibility() == View.GONE) {
            nsv.setVisibility(View.VISIBLE);
            srl.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private ADMobGenBannerView adMobGenBannerView;
    private final static String TAG = "ADMobGen_Log";

    /**
     * The banner is added to flContainer before loadAd is called. Failure or a user close releases
     * it straight away, which also hides the container.
     */
    private void initADMob() {
        adMobGenBannerView = new ADMobGenBannerView(this, 0);
        adMobGenBannerView.setShowClose(false);
        // 广告自动刷新时间
        adMobGenBannerView.setRefreshTime(30);
        adMobGenBannerView.setGdt2(true);
        adMobGenBannerView.setListener(new ADMobGenBannerAdListener() {
            @Override
            public void onADExposure() {
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
            }

            @Override
            public void onADFailed(String s) {
                Log.e(TAG, "广告获取失败了 ::::: " + s);
                releaseBannerAd();
            }

            @Override
            public void onADReceiv() {
                Log.e(TAG, "广告获取成功了 ::::: ");
            }

            @Override
            public void onADClick() {
                Log.e(TAG, "广告被点击了 ::::: ");
            }

            @Override
            public void onAdClose() {
                Log.e(TAG, "广告被关闭了 ::::: ");
                releaseBannerAd();
            }
        });
        flContainer.addView(adMobGenBannerView);
        adMobGenBannerView.loadAd();
    }

    @Override
    protected void onDestroy() {
        releaseBannerAd();
        super.onDestroy();
    }

    /**
     * Safe to call more than once. After the first call the field is null, so later calls from
     * onDestroy or a callback only hide flContainer again. The banner is detached from its parent
     * before destroy so no dead view stays in the layout.
     */
    private void releaseBannerAd() {
        if (adMobGenBannerView != null) {
            ViewParent parent = adMobGenBannerView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(adMobGenBannerView);
            }
            adMobGenBannerView.destroy();
            adMobGenBannerView = null;
        }
        flContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound here after the superclass onCreate has run. Every @BindView field and
        // the @OnClick handler depend on this binding.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
