/*
 * Drives a two-tab screen: an ad banner on top, a paged meet list in a ListView under srlMeet, and
 * a match list in a RecyclerView under srlMatch that mixes match rows with feed ads. Tapping
 * tvMeet or tvMatch, or receiving the "status5" message, swaps which refresh layout is visible and
 * records the tab in isMatch for the filter screen. Match pages go both ways: load-more asks for
 * pageMatch with direction 1 and appends, while pull-refresh or the tip asks for pageMatchUp with
 * direction 0 and prepends. Each successful match page records where its rows landed in
 * startPosition and insertCount, then requests an ad, and the ad callback inserts that ad right
 * after those rows, so the ad loader must exist before the first match page returns.
 */
package com.ixvitro.basketball.fragment.main.version2;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.ixvitro.basketball.activity.before.FilterActivity;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.before.MyWebviewActivity;
import com.ixvitro.basketball.activity.match.CreateMatchEventActivity;
import com.ixvitro.basketball.activity.match.creat.MatchStyleChooseActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.activity.match.event.EventSearchActivity;
import com.ixvitro.basketball.adapter.before.MainMatchFragmentAdapter;
import com.ixvitro.basketball.adapter.before.MatchDetailAdapter;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.MyBaseFragment;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.ad.AdDTO;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTO;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTOList;
import com.ixvitro.basketball.data.dto.match.event.EventSummaryDTO;
import com.ixvitro.basketball.data.dto.match.event.EventSummaryList;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.util.GlideImageLoader;
import com.ixvitro.basketball.util.MyCallBack;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.TaoLinkUtils;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvitro.basketball.widget.before.MyListView;
import com.ixvitro.basketball.widget.dialog.NomalListDialog;
import com.ixvitro.common.widget.wheelview.ProvinceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Match2Fragment extends MyBaseFragment {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_meet)
    LinearLayout llMeet;
    @BindView(R.id.mylv_meet)
    MyListView mylvMeet;
    @BindView(R.id.rlv_match)
    RecyclerView rlvMatch;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.srl_meet)
    SmartRefreshLayout srlMeet;
    @BindView(R.id.nsv_match)
    NestedScrollView nsvMatch;
    @BindView(R.id.create_match_btn)
    TextView createMatchBtn;
    @BindView(R.id.img_filter)
    ImageView imgFilter;
    @BindView(R.id.tv_meet)
    TextView tvMeet;
    @BindView(R.id.tv_match)
    TextView tvMatch;
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;
    @BindView(R.id.match_titleLayout)
    RelativeLayout matchTitleLayout;
    @BindView(R.id.srl_match)
    SmartRefreshLayout srlMatch;
    /**
     * Banner entries from the host activity; imgList holds their picture URLs in the same order,
     * so one banner position indexes both lists.
     */
    private List<AdDTO> adList = new ArrayList<>();
    private List<String> imgList = new ArrayList<>();
    /**
     * Next meet page to request; reset to 1 on pull-refresh and incremented before each load-more.
     */
    private int pageMeet = 1;
    private ArrayList<EventSummaryDTO> meetList = new ArrayList<>();
    private MainMatchFragmentAdapter meetAdpter;
    /**
     * True while the match tab is shown; passed to FilterActivity as the isMatch extra.
     */
    private boolean isMatch;
    /**
     * Sent as the direction parameter, 1 for pages appended below and 0 for pages prepended above;
     * it must be set before initMatch, which reads it while building the request.
     */
    private int matcDirection = 1;
    /**
     * Forward page counter; starts at 1 because init uses it for the first request.
     */
    private int pageMatch = 1;
    /**
     * Backward page counter; starts at 0 so the first pull-refresh asks for page 1 with direction
     * 0.
     */
    private int pageMatchUp = 0;
    private MatchDetailAdapter mMatchDetailAdapter;
    /**
     * Rows backing the RecyclerView: EventMatchDTO items plus IADMobGenInformation ad objects
     * added by finishLoad, which is why item clicks check the type.
     */
    private List<Object> matchList = new ArrayList<>();
    /**
     * Scratch list used to build "new page, then old rows" when a page is prepended; its contents
     * are copied into matchList right away.
     */
    private List<Object> matchCenterList = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_mach2;
    }

    /**
     * Builds both adapters and fires the first requests. initADMob runs before initMatch because
     * the match success handler calls adMobGenInformation.loadAd.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        //初始化省市区信息
        ProvinceUtil.getInstance();
        ProvinceUtil.initCityData();

        getBanner();

        meetAdpter = new MainMatchFragmentAdapter(getActivity(), meetList);
        mylvMeet.setAdapter(meetAdpter);
        initMeet(true);

        rlvMatch.setLayoutManager(new LinearLayoutManager(getContext()));
        mMatchDetailAdapter = new MatchDetailAdapter(getContext(), matchList);
        rlvMatch.setAdapter(mMatchDetailAdapter);
        // Turned off so the list scrolls with the enclosing NestedScrollView instead of on its
        // own.
        rlvMatch.setNestedScrollingEnabled(false);

        initADMob();
        // First match page: pageMatch is 1 and matcDirection is 1, and with isLoadMore false the
        // rows go to the front of the still empty list.
        initMatch(pageMatch, false);

    }

    @Override
    protected void initEvent() {
        // Click handler using picUrl; initBanner replaces it with a linkUrl handler once banner
        // data arrives.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The catch swallows any exception, including an index outside adList, and only
                // prints it.
                try {
                    if (StringUtil.isNotEmpty(adList.get(position).getPicUrl())) {
                        MyWebviewActivity.startActivity(getActivity(), adList.get(position).getPicUrl(), "新闻");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //赛事
        srlMeet.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageMeet = 1;
                getBanner();
                initMeet(true);
                // The delayed finish closes the header even when the request fails, because
                // onFailure does nothing; on success, onSuccees closes it sooner.
                srlMeet.finishRefresh(3500);
            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Counter advances before the request; initMeet(false) then appends that page to
                // meetList.
                pageMeet++;
                initMeet(false);
                srlMeet.finishLoadMore(3500);
            }
        });

        srlMatch.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down asks for the next earlier page: pageMatchUp grows and direction 0 is
                // set before initMatch reads it. The header is not closed here; finishLoad closes
                // it from the ad callback after a successful page.
                tvTip.setVisibility(View.GONE);
                pageMatchUp++;
                matcDirection = 0;
                initMatch(pageMatchUp, false);
            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Direction 1 with isLoadMore true appends the next later page below the current
                // rows.
                matcDirection = 1;
                pageMatch++;
                initMatch(pageMatch, true);
            }
        });


        //赛事详情
        mylvMeet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped meet with its id, state text, name and
                // logo URL; SINGLE_TOP means no new copy is started if that activity is already on
                // top.
                Intent intent = new Intent(getActivity(), EventDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("eventId", meetList.get(position).getId());
                intent.putExtra("stateDesc", meetList.get(position).getStateDesc());
                intent.putExtra("eventName", meetList.get(position).getName());
                intent.putExtra("eventLogoUrl", meetList.get(position).getLogoUrl());
                getActivity().startActivity(intent);
            }
        });

        // Any touch on the scroll area hides the tip; returning false leaves the touch to the
        // scroll view.
        nsvMatch.setOnTouchListener((v, event) -> {
            tvTip.setVisibility(View.GONE);
            return false;
        });

        //赛事item的点击事件
        mMatchDetailAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ad rows share positions with match rows, so only EventMatchDTO items open the
                // broadcasting room and taps on ads do nothing here.
                Object o = matchList.get(position);
                if (o instanceof EventMatchDTO) {
                    EventMatchDTO bean = (EventMatchDTO) o;
                    Intent intent = new Intent(getActivity(), DirectBroadcastingRoomActivity.class);
                    intent.putExtra("matchId", bean.getId());
                    intent.putExtra("courtName", bean.getCourtName());
                    intent.putExtra("time", bean.getMatchTime());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }


        });
    }


    /**
     * One handler for the tip, both tabs, the create button, search and filter.
     */
    @OnClick({R.id.tv_tip, R.id.tv_meet, R.id.tv_match, R.id.create_match_btn, R.id.search_rl, R.id.img_filter})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tip:
                // Same as pulling down on srlMatch: loads the next earlier page and prepends it.
                tvTip.setVisibility(View.GONE);
                pageMatchUp++;
                matcDirection = 0;
                initMatch(pageMatchUp, false);
                break;
            case R.id.tv_meet:
                // Switching tabs shows one refresh layout, hides the other and closes any spinner
                // on the shown one; no data is reloaded.
                isMatch = false;
                tvMeet.setTypeface(Typeface.DEFAULT_BOLD);
                tvMatch.setTypeface(Typeface.DEFAULT);
                srlMeet.setVisibility(View.VISIBLE);
                srlMatch.setVisibility(View.GONE);
                srlMeet.finishRefresh();
                srlMeet.finishLoadMore();
                break;
            case R.id.tv_match:
                isMatch = true;
                tvMeet.setTypeface(Typeface.DEFAULT);
                tvMatch.setTypeface(Typeface.DEFAULT_BOLD);
                srlMeet.setVisibility(View.GONE);
                srlMatch.setVisibility(View.VISIBLE);
                srlMatch.finishRefresh();
                srlMatch.finishLoadMore();
                break;

            case R.id.create_match_btn:
                // The dialog lists three entries: pos 0 opens CreateMatchEventActivity, pos 1
                // opens MatchStyleChooseActivity, and pos 2 reaches the empty default.
                final List<String> infoList = new ArrayList<>();
                infoList.add("版本样式");
                infoList.add("旧版本");
                infoList.add("新版本");
                new NomalListDialog(getContext(), infoList, ((view1, pos) -> {
                    switch (pos) {
                        case 0:
                            Intent intent = new Intent(getActivity(), CreateMatchEventActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getActivity().startActivity(intent);
                            break;

                        case 1:
                            getActivity().startActivity(new Intent(getContext(), MatchStyleChooseActivity.class));
                            break;
                        default:

                    }
                    return;
                }));
                break;
            case R.id.search_rl:
                Intent intent = new Intent(getActivity(), EventSearchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getActivity().startActivity(intent);
                break;
            case R.id.img_filter:
                //赛事筛选
                Intent intent2 = new Intent(getActivity(), FilterActivity.class);
                if (isMatch) {
                    intent2.putExtra("isMatch", true);
                } else {
                    intent2.putExtra("isMatch", false);
                }
                startActivity(intent2);

                break;
        }
    }

    /**
     * Index where the rows most recently added to matchList begin; shared by initMatch, finishLoad
     * and notifyAdapter.
     */
    private int startPosition;
    /**
     * How many rows were just added at startPosition; finishLoad places the ad at startPosition +
     * insertCount.
     */
    private int insertCount;

    /**
     * Requests one match page and merges it into matchList: isLoadMore true appends the sorted
     * page, false puts it in front of the existing rows. Example: 11 rows exist and a 10-row page
     * is appended, so startPosition is 11 and insertCount 10, and the ad later lands at index 21,
     * the end.
     */
    private void initMatch(int page, boolean isLoadMore) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNumber", "" + page);
        paramMap.put("pageSize", "10");
        paramMap.put("direction", "" + matcDirection);
        //获取赛程列表
        RetrofitUtil.init().getMatchList(GlobalData.token, StringUtil.getAuthorization("event/match"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EventMatchDTOList>() {

                    @Override
                    protected void onSuccees(BaseEntry<EventMatchDTOList> t) throws Exception {
                        if (t.getCode() == 0) {
                            List<EventMatchDTO> results = t.getData().getResults();

                            List<EventMatchDTO> sortList = initSort(results);

                            //排序后在加载是数据按照时间顺序排列
                            if (isLoadMore) {
                                startPosition = matchList.size();
                                insertCount = results.size();
                                matchList.addAll(sortList);
                            } else {
                                // New page goes first, followed by every earlier row; for example
                                // 10 new rows over 11 old ones give 21 rows with the new ones at
                                // indexes 0 to 9.
                                matchCenterList.clear();
                                matchCenterList.addAll(sortList);
                                matchCenterList.addAll(matchList);
                                matchList.clear();
                                matchList.addAll(matchCenterList);

                                // startPosition 0 makes notifyAdapter redraw everything, and the
                                // ad goes at index insertCount, right after the prepended page.
                                startPosition = 0;
                                insertCount = results.size();
                            }
                            notifyAdapter();
                            // The ad request follows every successful page; finishLoad reads the
                            // startPosition and insertCount just assigned, so they must be set
                            // first.
                            adMobGenInformation.loadAd();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * 按比赛时间升序排序，空列表返回null
     */
    private List<EventMatchDTO> initSort(List<EventMatchDTO> results) {
        if (results.size() == 0) {
            results = null;
        } else {
            // Bubble sort in place on the response list by getMatchTime; pass i leaves the i+1
            // largest times at the end, so the inner bound shrinks. Example [30,10,20]: pass 0
            // gives [10,30,20] then [10,20,30], and pass 1 swaps nothing. Equal times are never
            // swapped, so their order is kept.
            for (int i = 0; i < results.size() - 1; i++) {
                for (int j = 0; j < results.size() - 1 - i; j++) {
                    if (results.get(j).getMatchTime() > results.get(j + 1).getMatchTime()) {
                        EventMatchDTO dto = results.get(j);
                        results.set(j, results.get(j + 1));
                        results.set(j + 1, dto);
                    }
                }
            }

            // Logs each sorted time with its index at error level.
            for (int i = 0; i < results.size(); i++) {
                Log.e("num", i + ":" + results.get(i).getMatchTime());
            }
        }
        return results;
    }

    /**
     * Requests meet page pageMeet, always with direction 0. isClear true replaces meetList (first
     * load and pull-refresh), false appends (load-more), and hasNext from the response turns
     * load-more on or off.
     */
    private void initMeet(boolean isClear) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNumber", "" + pageMeet);
        paramMap.put("pageSize", "10");
        paramMap.put("direction", "0");

        //获取赛事列表
        RetrofitUtil.init().getMeetList(GlobalData.token, StringUtil.getAuthorization("event"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EventSummaryList>() {

                    @Override
                    protected void onSuccees(BaseEntry<EventSummaryList> t) throws Exception {
                        if (t.getCode() == 0) {
                            List<EventSummaryDTO> results = t.getData().getResults();
                            if (isClear) {
                                meetList.clear();
                                meetList.addAll(results);
                                meetAdpter.notifyDataSetChanged();
                                srlMeet.setEnableLoadMore(t.getData().getHasNext());
                            } else {
                                meetList.addAll(results);
                                meetAdpter.notifyDataSetChanged();
                                srlMeet.setEnableLoadMore(t.getData().getHasNext());
                            }
                            // Closes both spinners now instead of waiting for the delayed finish
                            // set by the listeners.
                            srlMeet.finishRefresh();
                            srlMeet.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                });
    }

    /**
     * The host must be a MainActivity or the cast throws. The callback refills adList and imgList
     * in the same order, then rebuilds the banner.
     */
    private void getBanner() {
        ((MainActivity) getActivity()).getBanner("4", new MyCallBack<List<AdDTO>>() {
            @Override
            public void OnResponse(List<AdDTO> adDTOList) {
                adList.clear();
                adList.addAll(adDTOList);
                imgList.clear();
                for (int i = 0; i < adList.size(); i++) {
                    imgList.add(adList.get(i).getPicUrl());
                }
                //设置轮播
                initBanner();
            }
        });
    }

    /**
     * Reconfigures and restarts the banner with the current imgList each time banner data arrives.
     */
    private void initBanner() {
        //设置banner样式
        banner.setIndicatorGravity(7);
        banner.setDelayTime(5000);
        banner.isAutoPlay(true);
        //设置图片集合
        banner.setImages(imgList).setImageLoader(new GlideImageLoader()).start();
        //点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(final int position) {
                // Reports the ad id through MainActivity, then opens linkUrl: isTaobao equal to 1
                // goes to TaoLinkUtils and any other value to the in-app web view; an empty
                // linkUrl only reports the click.
                try {
                    ((MainActivity) getActivity()).adClick(adList.get(position).getId());
                    if (StringUtil.isNotEmpty(adList.get(position).getLinkUrl())) {
                        if (adList.get(position).getIsTaobao() == 1L) {
                            //淘宝商品展示
                            TaoLinkUtils.showTaobaoDetail(getActivity(), adList.get(position).getLinkUrl());
                        } else {
                            MyWebviewActivity.startActivity(getActivity(), adList.get(position).getLinkUrl(), "新闻");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Auto-play runs only while the fragment is started; onStop pauses it.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();

    }


    @Override
    protected boolean isUseEventBus() {
        return true;
    }


    /**
     * Only the "status5" message acts, switching to the match tab exactly as a tvMatch tap does.
     */
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.getMsg().equals("status5")) {
            isMatch = true;
            tvMeet.setTypeface(Typeface.DEFAULT);
            tvMatch.setTypeface(Typeface.DEFAULT_BOLD);
            srlMeet.setVisibility(View.GONE);
            srlMatch.setVisibility(View.VISIBLE);
            srlMatch.finishRefresh();
            srlMatch.finishLoadMore();
        }
    }

    /**
     * Feed-ad loader; created in initADMob, loaded after each successful match page, destroyed and
     * nulled in onDestroyView.
     */
    private ADMobGenInformation adMobGenInformation;

    private static final String TAG = "ADMobGen_Log";

    private void initADMob() {
        adMobGenInformation = new ADMobGenInformation(getActivity(), 10, 0);
        adMobGenInformation.setShowClose(false);
        adMobGenInformation.setListener(new SimpleADMobGenInformationAdListener() {
            @Override
            public void onADReceiv(IADMobGenInformation adMobGenInformation) {
                Log.e(TAG, "信息流广告获取成功 ::::: ");
                // A received ad is placed in matchList after the latest page.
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
                // A failed ad still calls finishLoad, with null, so the match refresh and
                // load-more spinners close.
                finishLoad(null);
            }

            @Override
            public void onADClose(IADMobGenInformation iadMobGenInformation) {
                Log.e(TAG, "广告关闭事件回调 ::::: ");
                // Closed or unrenderable ads are taken out of matchList.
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
        // The null check skips the destroy if the loader is already gone; nulling it makes a
        // repeat call harmless.
        if (null != adMobGenInformation) {
            adMobGenInformation.destroy();
            adMobGenInformation = null;
        }
        super.onDestroyView();

    }

    /**
     * Ends any match spinner, then inserts a received ad right after the last added rows and moves
     * startPosition to the ad with insertCount 1, so the notifyAdapter that follows covers just
     * that row. Example: after prepending 10 rows, the ad goes to index 10 and startPosition
     * becomes 10.
     */
    private void finishLoad(IADMobGenInformation adMobGenInformation) {
        srlMatch.finishRefresh().finishLoadMore();
        if (adMobGenInformation != null) {
            matchList.add(startPosition + insertCount, adMobGenInformation);
            startPosition = startPosition + insertCount;
            insertCount = 1;
            notifyAdapter();
        }
    }

    /**
     * startPosition of 0 or below, as after every prepend, triggers a full redraw; otherwise a
     * range insert is announced starting at startPosition + 1 for insertCount rows.
     */
    private void notifyAdapter() {
        if (startPosition <= 0) {
            mMatchDetailAdapter.notifyDataSetChanged();
        } else {
            mMatchDetailAdapter.notifyItemRangeInserted(startPosition + 1, insertCount);
        }
    }

    /**
     * Removal searches by object, not index, because prepended pages move ads to new positions;
     * the whole list is then redrawn.
     */
    private void removeInformationAd(IADMobGenInformation iadMobGenInformation) {
        if (null != iadMobGenInformation) {
            matchList.remove(iadMobGenInformation);
            mMatchDetailAdapter.notifyDataSetChanged();
        }
    }
}
