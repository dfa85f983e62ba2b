/*
 * Shows a paged, filterable list in one of two modes chosen by the "isMatch" intent extra: event
 * summaries or match schedules. initView builds the province, city, time, state and sort selectors
 * and picks the list adapter, and initData and myClick wire up their clicks. Each selector change
 * stores its choice in a current* field, resets paging and calls initContent (events) or initMatch
 * (matches). Those methods build a query map from the fields, fetch a page on an IO thread, then
 * update the backing list on the main thread. The backing lists are the same objects the adapters
 * hold, so results are written into them in place and the adapter is then notified.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.activity.match.event.EventSearchActivity;
import com.ixvitro.basketball.adapter.before.EventDetailMatchFragmentAdapter;
import com.ixvitro.basketball.adapter.before.FilterRlvAdpter;
import com.ixvitro.basketball.adapter.before.MainMatchFragmentAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTO;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTOList;
import com.ixvitro.basketball.data.dto.match.event.EventSummaryDTO;
import com.ixvitro.basketball.data.dto.match.event.EventSummaryList;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvitro.basketball.widget.before.MyListView;
import com.ixvitro.common.widget.wheelview.ProvinceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 赛事筛选
 */

public class FilterActivity extends BaseActivity {

    @BindView(R.id.rlv_area)
    RecyclerView rlvArea;
    @BindView(R.id.rlv_city)
    RecyclerView rlvCity;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_recentMonth)
    TextView tvRecentMonth;
    @BindView(R.id.tv_recentHalfYear)
    TextView tvRecentHalfYear;
    @BindView(R.id.tv_recentOneYear)
    TextView tvRecentOneYear;
    @BindView(R.id.rlv_state)
    RecyclerView rlvState;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_timeSort)
    TextView tvTimeSort;
    @BindView(R.id.tv_followSort)
    TextView tvFollowSort;
    @BindView(R.id.lv)
    MyListView lv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;

    /**
     * Backing list of cityAdpter; index 0 is the "所有市" placeholder that stands for no city filter,
     * and the list is rebuilt in place so the adapter keeps the same reference.
     */
    private List<String> cityList = new ArrayList<>();
    /**
     * Backing list of provinceAdpter; index 0 is the "全部区域" placeholder that stands for no
     * province filter.
     */
    private List<String> provinceList = new ArrayList<>();

    private MainMatchFragmentAdapter meetAdpter;
    /**
     * Shared with meetAdpter; initContent replaces or appends to it, and the list click reads it
     * by position.
     */
    private ArrayList<EventSummaryDTO> meetList = new ArrayList<>();
    private FilterRlvAdpter provinceAdpter;
    private FilterRlvAdpter cityAdpter;
    private FilterRlvAdpter stateAdpter;
    /**
     * Order matters: a button's index becomes currentTimetype, so index 0 means no time filter and
     * 1 to 3 are sent as timeType.
     */
    private List<TextView> timeList = new ArrayList<>();
    /**
     * Empty currentArea, currentCity and currentState mean the matching query parameter is left
     * out; currentTimetype 0 does the same for timeType.
     */
    private String currentArea = "";
    private String currentCity = "";
    private int currentTimetype = 0;
    private String currentState = "";
    /**
     * 2 is the default and leaves orderType out of the event query; 0 and 1 are sent as they are.
     */
    private int currentOderType = 2;

    private boolean isMatch;//赛程筛选
    private List<String> stateList;
    /**
     * Order tvSort, tvTimeSort, tvFollowSort matches the positions passed to updateSortList.
     */
    private List<TextView> sortList;//排序列表
    /**
     * Forward page counter, starting at 1; used by initContent and by forward match loads, and
     * reset to 1 on every filter change.
     */
    private int pageNumber = 1;
    /**
     * Counts pages fetched by pull-down in match mode; it starts at 0 so the first refresh
     * requests page 1, and it is reset to 0 on every filter change.
     */
    private int pageNumberUp = 0;
    private EventDetailMatchFragmentAdapter matchAdpter;
    /**
     * Always sent as "stage" in match queries: -1 after tvSort, 0 after tvTimeSort.
     */
    private int currentMatchState = -1;//-1全部
    private List<EventMatchDTO> matchList = new ArrayList<>();
    /**
     * Scratch list used only to build the prepended order before copying it back into matchList.
     */
    private List<EventMatchDTO> matchCenterList = new ArrayList<>();
    /**
     * Sent as "direction" in match queries: 1 for filter changes and load-more, 0 for pull-down
     * refresh.
     */
    private int matcDirection = 1;


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_filter);
    }

    @Override
    protected void initView() {
        // Read once; it fixes which adapter, backing list and loader every later event uses.
        isMatch = getIntent().getBooleanExtra("isMatch", false);
        //初始化数据
        ProvinceUtil.getInstance();
        // City data is prepared before the province and city lists are read from ProvinceUtil
        // below.
        ProvinceUtil.initCityData();
        provinceList.add("全部区域");
        provinceList.addAll(ProvinceUtil.getInstance().getProvinceList());
        // The id is looked up for the placeholder at index 0, and whatever getCityList returns for
        // it follows "所有市" in the initial city row.
        int provinceId = ProvinceUtil.getInstance().getProvinceIdByStr(provinceList.get(0));
        cityList.add("所有市");
        cityList.addAll(ProvinceUtil.getInstance().getCityList(provinceId));
        //地区
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvArea.setLayoutManager(linearLayoutManager);
        provinceAdpter = new FilterRlvAdpter(context, provinceList, true);
        rlvArea.setAdapter(provinceAdpter);
        //市
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvCity.setLayoutManager(linearLayoutManager1);
        cityAdpter = new FilterRlvAdpter(context, cityList, false);
        rlvCity.setAdapter(cityAdpter);
        //时间选择
        timeList.add(tvTime);
        timeList.add(tvRecentMonth);
        timeList.add(tvRecentHalfYear);
        timeList.add(tvRecentOneYear);
        // Preselected to agree with currentTimetype starting at 0.
        tvTime.setSelected(true);
        //赛事状态
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvState.setLayoutManager(linearLayoutManager2);
        stateList = new ArrayList<>();
        stateList.add("全部状态");
        stateList.add("比赛中");
        stateList.add("报名中");
        stateList.add("已结束");
        stateList.add("筹备中");
        stateList.add("编排中");
        stateList.add("审核中");
        stateAdpter = new FilterRlvAdpter(context, stateList, true);
        rlvState.setAdapter(stateAdpter);
        //排序
        sortList = new ArrayList<>();
        sortList.add(tvSort);
        sortList.add(tvTimeSort);
        sortList.add(tvFollowSort);
        // Preselected to agree with the defaults currentOderType 2 and currentMatchState -1.
        tvSort.setSelected(true);

        //赛程筛选
        if (isMatch) {
            tvTitle.setText("赛程筛选");
            tvRecentMonth.setText("最近7天");
            tvRecentHalfYear.setText("最近15天");
            tvRecentOneYear.setText("最近30天");
            rlvState.setVisibility(View.GONE);
            tvSort.setText("全部比赛");
            tvTimeSort.setText("我关注的");
            tvFollowSort.setVisibility(View.GONE);

            // The cast holds because matchList is created as an ArrayList.
            matchAdpter = new EventDetailMatchFragmentAdapter(this, (ArrayList<EventMatchDTO>) matchList);
            lv.setAdapter(matchAdpter);

            // First match load: page 1 with isClear true, so the list is replaced.
            initMatch(pageNumber, false, true);
        } else {//赛事筛选
            meetAdpter = new MainMatchFragmentAdapter(context, meetList);
            lv.setAdapter(meetAdpter);

            initContent(false);
        }
        //刷新
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (isMatch) {
                    pageNumberUp++;
                    matcDirection = 0;
                    initMatch(pageNumberUp, false, false);
                } else {
                    pageNumber = 1;
                    initContent(false);
                }
                // The header is closed after a fixed 2000 ms delay, whether or not the request has
                // finished.
                srl.finishRefresh(2000);

            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter advances before the request is sent and is stepped back by onFailure
                // if the request fails.
                pageNumber++;
                // Load-more appends: match mode uses direction 1 with isLoadMore true; event mode
                // calls initContent(true).
                if (isMatch) {
                    matcDirection = 1;
                    initMatch(pageNumber, true, false);
                } else {
                    initContent(true);
                }
                srl.finishLoadMore(2000);
            }
        });
    }


    @Override
    protected void initData() {
        //地区
        provinceAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Selecting a province rebuilds the city row for it, resets the city to the
                // placeholder, clears currentCity and restarts paging; selecting index 0 sets
                // currentArea to "" so no province is sent.
                provinceAdpter.setSelectPos(position);
                String province = provinceList.get(position);
                int provinceId = ProvinceUtil.getInstance().getProvinceIdByStr(province.trim());
                List<String> data = ProvinceUtil.getInstance().getCityList(provinceId);
                cityList.clear();
                cityList.add("所有市");
                cityList.addAll(data);
                // The adapter is notified of the new city data before the selection is moved to
                // the placeholder and the row is scrolled back to its start.
                cityAdpter.notifyDataSetChanged();
                cityAdpter.setSelectPos(0);
                rlvCity.scrollToPosition(0);
                if (position == 0) {
                    currentArea = "";
                } else {
                    currentArea = provinceList.get(position);
                }
                currentCity = "";
                pageNumber = 1;
                if (isMatch) {
                    // Match mode also resets direction and pageNumberUp so the next pull-down
                    // starts again from page 1 under the new filter.
                    matcDirection = 1;
                    pageNumberUp = 0;
                    initMatch(pageNumber, false, true);
                } else {
                    initContent(false);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        //市
        cityAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position 0 is the placeholder, so it clears the city filter instead of sending
                // "所有市".
                cityAdpter.setSelectPos(position);
                if (position == 0) {
                    currentCity = "";
                } else {
                    currentCity = cityList.get(position);
                }
                pageNumber = 1;
                if (isMatch) {
                    matcDirection = 1;
                    pageNumberUp = 0;
                    initMatch(pageNumber, false, true);
                } else {
                    initContent(false);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        //赛事状态
        stateAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                stateAdpter.setSelectPos(position);
                // Positions follow stateList order; for example position 3 ("已结束") maps to stage
                // "OVER", and position 0 sets "" so no stage is sent.
                switch (position) {
                    case 0:
                        currentState = "";
                        break;
                    case 1:
                        currentState = "MATCHING";
                        break;
                    case 2:
                        currentState = "ENTROLL";
                        break;
                    case 3:
                        currentState = "OVER";
                        break;
                    case 4:
                        currentState = "PREPARE";
                        break;
                    case 5:
                        currentState = "ARRANGE";
                        break;
                    case 6:
                        currentState = "NOCHECK";
                        break;
                }
                pageNumber = 1;
                // Only the event loader is called here; the state row is hidden in match mode.
                initContent(false);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isMatch) {
                    //赛程详情
                    if (!matchList.get(position).getIsNullTeam()) {
                        Intent intent = new Intent(FilterActivity.this, DirectBroadcastingRoomActivity.class);
                        intent.putExtra("matchId", matchList.get(position).getId());
                        intent.putExtra("courtName", matchList.get(position).getCourtName());
                        intent.putExtra("time", matchList.get(position).getMatchTime());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(FilterActivity.this, EventDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The row position is used directly as an index into meetList, which the
                    // adapter shows in the same order.
                    intent.putExtra("eventId", meetList.get(position).getId());
                    intent.putExtra("stateDesc", meetList.get(position).getStateDesc());
                    intent.putExtra("eventName", meetList.get(position).getName());
                    intent.putExtra("eventLogoUrl", meetList.get(position).getLogoUrl());
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * ButterKnife routes clicks on all these views to this one method.
     */
    @OnClick({R.id.img_back, R.id.img_search, R.id.tv_time, R.id.tv_recentMonth, R.id.tv_recentHalfYear, R.id.tv_recentOneYear, R.id.tv_sort, R.id.tv_timeSort, R.id.tv_followSort})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_search:
                //搜索
                Intent intent = new Intent(this, EventSearchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.tv_time://时间
                updateStateList(0);
                break;
            case R.id.tv_recentMonth:
                updateStateList(1);
                break;
            case R.id.tv_recentHalfYear:
                updateStateList(2);
                break;
            case R.id.tv_recentOneYear:
                updateStateList(3);
                break;
            case R.id.tv_sort:
                // tvSort restores both defaults, tvTimeSort sets both fields to 0, and
                // tvFollowSort changes only currentOderType and leaves currentMatchState as it
                // was.
                currentOderType = 2;
                currentMatchState = -1;
                updateSortList(0);
                break;
            case R.id.tv_timeSort:
                currentMatchState = 0;
                currentOderType = 0;
                updateSortList(1);
                break;
            case R.id.tv_followSort:
                currentOderType = 1;
                updateSortList(2);
                break;
        }
    }

    /**
     * Time selector handler: it clears the selected state and bold face on every time button,
     * marks the one at pos, stores pos as currentTimetype and reloads from page 1; for example pos
     * 2 sends timeType "2".
     */
    private void updateStateList(int pos) {
        for (TextView tv : timeList) {
            tv.setSelected(false);
            tv.setTypeface(Typeface.DEFAULT);
        }
        timeList.get(pos).setSelected(true);
        timeList.get(pos).setTypeface(Typeface.DEFAULT_BOLD);
        currentTimetype = pos;
        pageNumber = 1;
        if (isMatch) {
            matcDirection = 1;
            pageNumberUp = 0;
            initMatch(pageNumber, false, true);
        } else {
            initContent(false);
        }
    }

    /**
     * Only restyles and reloads; callers set currentOderType and currentMatchState before calling
     * it so the reload uses the new values.
     */
    private void updateSortList(int pos) {
        for (TextView tv : sortList) {
            tv.setSelected(false);
            tv.setTypeface(Typeface.DEFAULT);
        }
        sortList.get(pos).setSelected(true);
        sortList.get(pos).setTypeface(Typeface.DEFAULT_BOLD);
        pageNumber = 1;
        if (isMatch) {
            matcDirection = 1;
            pageNumberUp = 0;
            initMatch(pageNumber, false, true);
        } else {
            initContent(false);
        }
    }

    /**
     * 赛事
     *
     * @param isLoadMore
     */
    private void initContent(final boolean isLoadMore) {
        // Builds the event query from the current* fields, with a fixed pageSize of 10 and
        // direction "0"; optional filters are added only when set.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNumber", pageNumber + "");
        paramMap.put("pageSize", "10");
        paramMap.put("direction", "0");
        if (StringUtil.isNotEmpty(currentArea)) {
            // Every "省" or "市" in the name is removed before sending; for example a province name
            // ending in "省" is sent without that suffix.
            paramMap.put("province", currentArea.replace("省", ""));
        }
        if (StringUtil.isNotEmpty(currentCity)) {
            paramMap.put("city", currentCity.replace("市", ""));
        }
        if (currentTimetype != 0) {
            paramMap.put("timeType", currentTimetype + "");
        }
        if (StringUtil.isNotEmpty(currentState)) {
            paramMap.put("stage", currentState);
        }
        if (currentOderType != 2) {
            paramMap.put("orderType", currentOderType + "");
        }
        // The authorization value is built for "event"; results arrive on the main thread so the
        // list and views can be changed directly.
        RetrofitUtil.init().getMeetList(GlobalData.token, StringUtil.getAuthorization("event"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//指定哪个线程,来调用观察者的方法
                .subscribe(new BaseObserver<EventSummaryList>() {
                    @Override
                    protected void onSuccees(BaseEntry<EventSummaryList> t) throws Exception {
                        // A non-zero code leaves the list and views unchanged.
                        if (t.getCode() == 0) {
                            List<EventSummaryDTO> results = t.getData().getResults();
                            // Load-more appends and refresh replaces; both enable or disable
                            // load-more from hasNext.
                            if (isLoadMore) {
                                meetList.addAll(results);
                                meetAdpter.notifyDataSetChanged();
                                srl.setEnableLoadMore(t.getData().getHasNext());
                            } else {
                                meetList.clear();
                                meetList.addAll(results);
                                meetAdpter.notifyDataSetChanged();
                                srl.setEnableLoadMore(t.getData().getHasNext());
                            }
                            // The empty-list tip follows the list size after each successful
                            // response.
                            if (meetList.size() == 0) {
                                tvTip.setVisibility(View.VISIBLE);
                            } else {
                                tvTip.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isLoadMore) {
                            // Only load-more steps back, undoing the increment in onLoadMore;
                            // other calls already use page 1.
                            pageNumber--;
                        }
                    }
                });
    }

    /**
     * 赛程
     *
     * @param page
     * @param isLoadMore
     * @param isClear
     */
    private void initMatch(int page, final boolean isLoadMore, final boolean isClear) {
        // The page is passed in because it is either pageNumber or pageNumberUp, and direction
        // comes from matcDirection; province and city are sent without stripping.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNumber", "" + page);
        paramMap.put("pageSize", "10");
        paramMap.put("direction", matcDirection + "");
        if (StringUtil.isNotEmpty(currentArea)) {
            paramMap.put("province", currentArea);
        }
        if (StringUtil.isNotEmpty(currentCity)) {
            paramMap.put("city", currentCity);
        }
        if (currentTimetype != 0) {
            paramMap.put("timeType", currentTimetype + "");
        }
        // Stage is always sent, including -1.
        paramMap.put("stage", currentMatchState + "");
        RetrofitUtil.init().getMatchList(GlobalData.token, StringUtil.getAuthorization("event/match"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EventMatchDTOList>() {
                    @Override
                    protected void onSuccees(BaseEntry<EventMatchDTOList> t) throws Exception {
                        if (t.getCode() == 0) {
                            List<EventMatchDTO> results = t.getData().getResults();
                            // Three outcomes: load-more appends and updates load-more from
                            // hasNext; isClear replaces the list and turns pull-down back on;
                            // otherwise results are put in front, and pull-down is turned off when
                            // hasNext is false.
                            if (isLoadMore) {
                                matchList.addAll(results);
                                matchAdpter.notifyDataSetChanged();
                                srl.setEnableLoadMore(t.getData().getHasNext());
                            } else {
                                if (isClear) {
                                    matchList.clear();
                                    matchList.addAll(results);
                                    srl.setEnableRefresh(true);
                                    srl.setEnableLoadMore(t.getData().getHasNext());
                                } else {
                                    // 下拉得到的较早赛程放在现有列表之前
                                    matchCenterList.clear();
                                    // Example: with matchList [A, B] and results [X, Y],
                                    // matchCenterList becomes [X, Y, A, B] and is copied back into
                                    // matchList.
                                    matchCenterList.addAll(results);
                                    matchCenterList.addAll(matchList);
                                    matchList.clear();
                                    matchList.addAll(matchCenterList);
                                    srl.setEnableRefresh(t.getData().getHasNext());
                                }
                                matchAdpter.notifyDataSetChanged();
                            }
                            if (matchList.size() == 0) {
                                tvTip.setVisibility(View.VISIBLE);
                            } else {
                                tvTip.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (isLoadMore) {
                            // Only load-more steps pageNumber back; refresh and filter-change
                            // requests change no counter here.
                            pageNumber--;
                        }
                    }
                });
    }


    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

}
