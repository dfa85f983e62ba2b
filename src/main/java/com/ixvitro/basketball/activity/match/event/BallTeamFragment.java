/*
 * Shows an event's ranking list for one group item at a time: a horizontal header of items, a row
 * of up to four phase tabs, and a paged list of rank rows below. init fetches the items through
 * initBallTeam, whose success path calls initTop on the first item; initTop builds the phase tabs
 * and requests page 1 through initDetail. Header taps, phase-tab taps, pull-to-refresh and
 * load-more all end in initDetail and share selectPos, PHASE and pageNum as the current item,
 * phase and page. initDetail replaces or appends rows and enables load-more from the server's
 * hasNext flag, and initNoResult decides whether the divider line is shown.
 */
package com.ixvitro.basketball.activity.match.event;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.adapter.before.BallTeamAdpter;
import com.ixvitro.basketball.adapter.before.BallTeamHeadAdpter;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.MyBaseFragment;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.match.event.EventItemDTO;
import com.ixvitro.basketball.data.dto.match.event.EventItemRankDTO;
import com.ixvitro.basketball.data.dto.match.event.EventItemRankDTOList;
import com.ixvitro.basketball.data.dto.match.event.EventTeamRankDTO;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.SPUtils;
import com.ixvitro.basketball.util.SizeUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BallTeamFragment extends MyBaseFragment {

    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rlv_head)
    RecyclerView rlvHead;
    @BindView(R.id.rlv_A)
    RecyclerView rlvA;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    private BallTeamHeadAdpter ballTeamHeadAdpter;
    private BallTeamAdpter ballTeamAdpter;
    //数据
    private List<EventItemRankDTO> dataAList = new ArrayList<>();
    /**
     * Header items, shared by reference with ballTeamHeadAdpter and indexed by selectPos;
     * dataAList above holds the rank rows shared with ballTeamAdpter, and both lists are changed
     * in place so notifyDataSetChanged picks up the edits.
     */
    private List<EventTeamRankDTO> dataList = new ArrayList<>();
    /**
     * Backgrounds for the phase tab row, one array per tab count; initSelector uses the rule count
     * to choose the array and the selected tab to index it, so three phases with the second tab
     * chosen uses STYLE_3[1].
     */
    private int[] STYLE_2 = {R.drawable.ic_step2_1, R.drawable.ic_step2_2};
    private int[] STYLE_3 = {R.drawable.ic_step3_1, R.drawable.ic_step3_2, R.drawable.ic_step3_3};
    private int[] STYLE_4 = {R.drawable.ic_step4_1, R.drawable.ic_step4_2, R.drawable.ic_step4_3, R.drawable.ic_step4_4};

    /**
     * Last page requested: reset to 1 whenever the item or phase changes, raised by load-more, and
     * stepped back when a later page fails.
     */
    private int pageNum = 1;
    private int selectPos = 0;//项目的选择
    private String eventId;//赛事的id
    /**
     * 1-based phase sent as the "phase" parameter; tapping the tab at index i sets it to i + 1.
     */
    private int PHASE = 1;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_ball_team;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        eventId = EventDetailActivity.eventId + "";
        // All four phase tabs start hidden, which assumes llTop has at least four children;
        // initTop later shows one per rule.
        for (int i = 0; i < 4; i++) {
            llTop.getChildAt(i).setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvHead.setLayoutManager(layoutManager);
        ballTeamHeadAdpter = new BallTeamHeadAdpter(getActivity(), dataList);
        rlvHead.setAdapter(ballTeamHeadAdpter);

        rlvA.setLayoutManager(new LinearLayoutManager(getActivity()));
        ballTeamAdpter = new BallTeamAdpter(getActivity(), dataAList);
        ballTeamAdpter.setEmptyView(R.layout.empty_data_view_event);
        rlvA.setAdapter(ballTeamAdpter);
        rlvA.setNestedScrollingEnabled(false);

        // The header items are loaded first; every later request depends on that result.
        initBallTeam();
    }

    @Override
    protected void initEvent() {

        ballTeamHeadAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Picking another item resets the phase to 1 and paging to page 1 before any load.
                selectPos = position;
                PHASE = 1;
                pageNum = 1;
                ballTeamHeadAdpter.setSelectPos(position);
                EventTeamRankDTO eventTeamRankDTO = dataList.get(position);
                if (eventTeamRankDTO.getItem() != null) {
                    initTop(eventTeamRankDTO);
                    initDetail(eventTeamRankDTO.getItem().getId() + "", PHASE + "", "1");
                } else {
                    dataAList.clear();
                    ballTeamAdpter.notifyDataSetChanged();
                    initNoResult(0);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        ballTeamAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                TeamDetailActivity.startActivity(getActivity(), dataAList.get(position).getEventTeamId(), 1);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Load-more stays off until a successful page reports that more pages exist.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // dataList.get throws when the header list is still empty; the catch only prints
                // the exception.
                try {
                    EventTeamRankDTO eventTeamRankDTO = dataList.get(selectPos);
                    if (eventTeamRankDTO.getItem() != null) {
                        pageNum = 1;
                        initDetail(eventTeamRankDTO.getItem().getId() + "", PHASE + "", pageNum + "");
                    } else {
                        srl.finishRefresh();
                        initNoResult(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                try {
                    EventTeamRankDTO eventTeamRankDTO = dataList.get(selectPos);
                    if (eventTeamRankDTO.getItem() != null) {
                        // The page number is advanced before the request, and a failed request in
                        // initDetail steps it back.
                        pageNum++;
                        initDetail(eventTeamRankDTO.getItem().getId() + "", PHASE + "", pageNum + "");
                    } else {
                        srl.finishLoadMore();
                        initNoResult(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ViewGroup.LayoutParams layoutParams = srl.getLayoutParams();
        // The refresh layout height is fixed to dp2px of the screen-height value minus 100.
        int height = SizeUtils.dp2px(getContext(), SizeUtils.getScreenHight(getContext()) - 100);
        layoutParams.height = height;
        srl.setLayoutParams(layoutParams);
    }

    private void initBallTeam() {
        Map<String, String> paramMap = new HashMap<>();
        // Loads the event's group items with an empty parameter map; the authorization is built
        // from the request path string.
        RetrofitUtil.init().getEventGroupItems(eventId, GlobalData.token,
                StringUtil.getAuthorization("event/" + eventId + "/getGroupItems"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<EventTeamRankDTO>>() {
                    @Override
                    protected void onSuccees(BaseEntry<List<EventTeamRankDTO>> t) throws Exception {
                        if (t.getCode() == 0) {
                            List<EventTeamRankDTO> data = t.getData();
                            dataList.clear();
                            dataList.addAll(data);
                            // The header is notified, and the guide popup shown, only when there
                            // are at least two items; the SPUtils flag is stored before showing
                            // it, so it appears once per install.
                            if (dataList.size() > 1) {
                                ballTeamHeadAdpter.notifyDataSetChanged();
                                boolean isGuideEventDetail = (boolean) SPUtils.get("isGuideEventDetail", false);
                                if (!isGuideEventDetail) {
                                    SPUtils.put("isGuideEventDetail", true);
                                    ((EventDetailActivity) getActivity()).showPop();
                                }
                            }

                            // The first item drives the initial tabs and rows; an empty list or a
                            // missing item only hides the divider.
                            if (dataList.size() > 0 && dataList.get(0).getItem() != null) {
                                initTop(dataList.get(0));
                            } else {
                                initNoResult(0);
                            }
                        }
                    }

                    // Failures are ignored, so the header and rows stay empty.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Requests one page of 20 rank rows for an item and phase; pageNumber is final because the
     * callbacks read it to choose between replacing and appending.
     */
    private void initDetail(String itemId, String phase, final String pageNumber) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("itemId", itemId);
        paramMap.put("phase", phase);
        paramMap.put("pageNumber", pageNumber + "");
        paramMap.put("pageSize", "20");
        RetrofitUtil.init().getEventRank(GlobalData.token, StringUtil.getAuthorization("eventmatch/rank"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EventItemRankDTOList>() {
                    @Override
                    protected void onSuccees(BaseEntry<EventItemRankDTOList> t) throws Exception {
                        if (t.getCode() == 0) {
                            EventItemRankDTOList data = t.getData();
                            List<EventItemRankDTO> results = data.getResults();
                            // Page 1 replaces the rows and later pages append, so a load-more
                            // after a full first page leaves 40 rows.
                            if (Integer.parseInt(pageNumber) == 1) {
                                dataAList.clear();
                            }
                            dataAList.addAll(results);
                            ballTeamAdpter.notifyDataSetChanged();
                            // Only this page's size is passed, so an empty later page hides the
                            // divider even when earlier rows remain.
                            initNoResult(results.size());
                            srl.finishRefresh();
                            srl.finishLoadMore();
                            srl.setEnableLoadMore(data.getHasNext());
                        } else {
                            dataAList.clear();
                            ballTeamAdpter.notifyDataSetChanged();
                            initNoResult(0);
                            srl.finishRefresh();
                            srl.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        // A failed later page rolls back pageNum so the next load-more asks for
                        // the same page again: a failed "3" sets pageNum to 2, and load-more then
                        // requests 3.
                        if (Integer.parseInt(pageNumber) > 1) {
                            pageNum = Integer.parseInt(pageNumber) - 1;
                        }
                    }
                });
    }

    /**
     * The divider shows only when results is non-zero and the selected item has at most one rule;
     * with phase tabs it stays hidden. For a non-zero count it reads the selected item's rules, so
     * the item must be non-null then.
     */
    private void initNoResult(int results) {
        if (results == 0) {
            line.setVisibility(View.GONE);
        } else {
            List<String> rules = dataList.get(selectPos).getItem().getRules();
            if (rules.size() <= 1) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * PHASE is not reset here; callers set it to 1 beforehand or rely on its starting value.
     */
    private void initTop(EventTeamRankDTO data) {
        List<String> rules = data.getItem().getRules();
        // Clearing the background means an item with a single rule shows no tab image.
        llTop.setBackground(null);
        for (int i = 0; i < 4; i++) {
            llTop.getChildAt(i).setVisibility(View.GONE);
        }
        if (rules.size() > 1) {
            initItemClick(data, rules);
            initSelector(rules.size(), 0);
        }
        initDetail(data.getItem().getId() + "", PHASE + "", "1");
    }

    /**
     * Shows one tab per rule and binds its click; rules.size() must not exceed the number of llTop
     * children.
     */
    private void initItemClick(EventTeamRankDTO eventTeamRankDTO, List<String> rules) {
        for (int i = 0; i < rules.size(); i++) {
            llTop.getChildAt(i).setVisibility(View.VISIBLE);
            final int finalI = i;
            llTop.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageNum = 1;
                    PHASE = finalI + 1;
                    initSelector(rules.size(), finalI);
                    EventItemDTO item = eventTeamRankDTO.getItem();
                    if (item != null) {
                        initDetail(item.getId() + "", PHASE + "", pageNum + "");
                    } else {
                        initNoResult(0);
                    }
                }
            });
        }
    }

    /**
     * Greys the first style tabs, turns the selected one black, and sets the matching background
     * for two, three or four tabs.
     */
    private void initSelector(int style, int pos) {
        for (int i = 0; i < style; i++) {
            ((TextView) llTop.getChildAt(i)).setTextColor(Color.parseColor("#AAAAAA"));
        }
        ((TextView) llTop.getChildAt(pos)).setTextColor(Color.parseColor("#000000"));

        // Stays 0 for any other count, and setBackgroundResource(0) removes the background.
        int drawble = 0;
        switch (style) {
            case 2:
                drawble = STYLE_2[pos];
                break;
            case 3:
                drawble = STYLE_3[pos];
                break;
            case 4:
                drawble = STYLE_4[pos];
                break;
        }
        llTop.setBackgroundResource(drawble);
    }

}
