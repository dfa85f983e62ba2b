/*
 * Shows an event's personal rankings as three linked lists: group tabs, the statistic names of the
 * selected group, and a paged list of ranked players. Loading runs as a chain. initGroup fetches
 * each group with its statistic names, initPersonDetail fills the statistic list for one group and
 * picks the first name, and initRankPerson fetches ranked players 20 at a time. The click
 * handlers, pull-to-refresh and load-more all share groupPos, SelectName and pageNum to know which
 * group, statistic and page to ask for next.
 */
package com.ixvitro.basketball.activity.match.event;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.adapter.before.PersonDetailAdpter;
import com.ixvitro.basketball.adapter.before.PersonGroupAdpter;
import com.ixvitro.basketball.adapter.before.PersonHeadAdpter;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.MyBaseFragment;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.EventGroupTechnicalDTO;
import com.ixvitro.basketball.data.dto.match.event.EventPersonDataDTO;
import com.ixvitro.basketball.data.dto.match.event.EventPersonDataDTOList;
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

/**
 * Description:赛事详情—个人排行Fragment
 */
public class PersonFragment extends MyBaseFragment {

    @BindView(R.id.rlv_group)
    RecyclerView rlvGroup;
    @BindView(R.id.rlv_function)
    RecyclerView rlvFunction;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    private PersonHeadAdpter personHeadAdpter;
    private PersonGroupAdpter personGroupAdpter;
    private List<String> functionList = new ArrayList<>();
    /**
     * Index into dataTatal of the selected group tab; the click handlers and refresh both read it.
     */
    private int groupPos = 0;
    private List<EventGroupTechnicalDTO> dataTatal = new ArrayList<>();
    private String eventId;
    private PersonDetailAdpter personDetailAdpter;
    private List<EventPersonDataDTO> detailList = new ArrayList<>();

    @BindView(R.id.rlv_detail)
    RecyclerView rlvDetail;
    /**
     * Last ranking page requested; reset to 1 whenever the group or statistic changes.
     */
    private int pageNum = 1;
    /**
     * Statistic name currently ranked; refresh and load-more resend it.
     */
    private String SelectName;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    @BindView(R.id.no_result_layout)
    RelativeLayout llNoResult;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_person;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The event id is read from a static field on EventDetailActivity and used as a string in
        // every request.
        eventId = EventDetailActivity.eventId+"";
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvGroup.setLayoutManager(linearLayoutManager);
        personHeadAdpter = new PersonHeadAdpter(getActivity(), dataTatal);
        rlvGroup.setAdapter(personHeadAdpter);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        rlvFunction.setLayoutManager(linearLayoutManager1);
        personGroupAdpter = new PersonGroupAdpter(getActivity(), functionList);
        rlvFunction.setAdapter(personGroupAdpter);
        rlvFunction.setNestedScrollingEnabled(false);

        rlvDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        personDetailAdpter = new PersonDetailAdpter(getActivity(), detailList);
        rlvDetail.setAdapter(personDetailAdpter);
        rlvDetail.setNestedScrollingEnabled(false);

        // Starts the load chain for the first group.
        initGroup(groupPos);
    }

    @Override
    protected void initEvent() {
        personHeadAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Switching group moves the statistic highlight back to the first entry, matching
                // initPersonDetail, which ranks by the first statistic.
                personHeadAdpter.setSelectPos(position);
                groupPos = position;
                personGroupAdpter.setSelectPos(0);
                initPersonDetail(dataTatal, groupPos);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        personGroupAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                personGroupAdpter.setSelectPos(position);
                // Ranks the chosen statistic within the currently selected group.
                EventGroupTechnicalDTO eventGroupTechnicalDTO = dataTatal.get(groupPos);
                if (eventGroupTechnicalDTO != null) {
                    // Page 1 makes initRankPerson replace the player list rather than append to
                    // it.
                    pageNum = 1;
                    SelectName = functionList.get(position);
                    initRankPerson(eventGroupTechnicalDTO.groupId + "", functionList.get(position), pageNum + "");
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        personDetailAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                EventPersonDataDTO eventPersonDataDTO = detailList.get(position);

                // Opens the contact page for the tapped player's user id.
                ContactDetailInfoActivity.startActivity(getActivity(),eventPersonDataDTO.getUserId(),0);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

        });

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Before groups have loaded, groupPos is out of range, so the refresh finishes at
                // once instead of waiting on a request that is never sent.
                EventGroupTechnicalDTO eventGroupTechnicalDTO = groupPos < dataTatal.size() ? dataTatal.get(groupPos) : null;
                if (eventGroupTechnicalDTO != null) {
                    pageNum = 1;
                    initRankPerson(eventGroupTechnicalDTO.groupId + "", SelectName, pageNum + "");
                } else {
                    srl.finishRefresh();
                }
            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                EventGroupTechnicalDTO eventGroupTechnicalDTO = groupPos < dataTatal.size() ? dataTatal.get(groupPos) : null;
                if (eventGroupTechnicalDTO != null) {
                    // pageNum moves ahead before the request; onFailure in initRankPerson moves it
                    // back if the request fails.
                    pageNum++;
                    initRankPerson(eventGroupTechnicalDTO.groupId + "", SelectName, pageNum + "");
                } else {
                    srl.finishLoadMore();
                }
            }
        });

        ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
        // rlContent gets a fixed height from SizeUtils.dp2px, applied to the screen height less
        // 100.
        int height = SizeUtils.dp2px(getContext(), SizeUtils.getScreenHight(getContext()) - 100);
        layoutParams.height = height;
        rlContent.setLayoutParams(layoutParams);
    }

    /*
     * Description:获取比赛组技术统计名称
     * @params 组索引
     */
    private void initGroup(final int groupPos) {
        Map<String, String> paramMap = new HashMap<>();
        RetrofitUtil.init()
                .getGroupTechnicals(eventId, GlobalData.token, StringUtil.getAuthorization("event/" + eventId + "/groupTechnicals"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<EventGroupTechnicalDTO>>() {
                    @Override
                    protected void onSuccees(BaseEntry<List<EventGroupTechnicalDTO>> t) throws Exception {
                        if (t.getCode() == 0) {
                            List<EventGroupTechnicalDTO> data = t.getData();
                            // The group list is replaced, not merged, on each answer.
                            dataTatal.clear();
                            dataTatal.addAll(data);
                            // Tabs and the one-time guide appear only with two or more groups;
                            // with one or none, the tab row is hidden.
                            if(data.size()>1){
                                personHeadAdpter.notifyDataSetChanged();
                                boolean isGuideEventDetail = (boolean) SPUtils.get("isGuideEventDetail", false);
                                if (!isGuideEventDetail) {
                                    // The flag is stored before showPop is called, so the guide
                                    // appears only while the stored preference is unset.
                                    SPUtils.put("isGuideEventDetail", true);
                                    ((EventDetailActivity)getActivity()).showPop();
                                }
                            }else{
                                rlvGroup.setVisibility(View.GONE);
                            }

                            // With zero groups no ranking is requested and the lists stay empty.
                            if (groupPos < data.size()) {
                                initPersonDetail(data, groupPos);
                            }
                        } else {
                            // A non-zero code hides the tabs and content and shows the no-result
                            // layout; a network failure below leaves the views unchanged.
                            rlvGroup.setVisibility(View.GONE);
                            llContent.setVisibility(View.GONE);
                            llNoResult.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /*
     * Description:初始化个人数据详情
     * @params 数据集合
     */
    private void initPersonDetail(List<EventGroupTechnicalDTO> data, int groupPos) {
        // data.get(groupPos) expects groupPos inside the list, which both callers provide.
        EventGroupTechnicalDTO eventGroupTechnicalDTO = data.get(groupPos);
        if (eventGroupTechnicalDTO != null) {
            functionList.clear();
            functionList.addAll(eventGroupTechnicalDTO.eventTechnicals);
            personGroupAdpter.notifyDataSetChanged();
            pageNum = 1;
            // The first statistic is selected by default, and pageNum is 1, so the request
            // replaces the player list.
            SelectName = eventGroupTechnicalDTO.eventTechnicals.get(0);
            initRankPerson(eventGroupTechnicalDTO.groupId + "", functionList.get(0), pageNum + "");
        }
    }

    /*
     * Description:获取个人详情
     */
    private void initRankPerson(String itemId, String name, final String pageNumber) {
        // Every parameter goes as a string; name is the statistic to rank by.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("itemId", itemId);
        paramMap.put("name", name);
        paramMap.put("pageNumber", pageNumber + "");
        // Page size is fixed at 20 whatever page is asked for.
        paramMap.put("pageSize", "20");

        RetrofitUtil.init()
                .getEventRankPerson(GlobalData.token, StringUtil.getAuthorization("eventmatch/rank/person"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EventPersonDataDTOList>() {
                    @Override
                    protected void onSuccees(BaseEntry<EventPersonDataDTOList> t) throws Exception {
                        if (t.getCode() == 0) {
                            EventPersonDataDTOList data = t.getData();
                            List<EventPersonDataDTO> results = data.getResults();
                            // Page "1" replaces the players and any later page appends, so a
                            // refresh after loading pages 1 to 3 shows only the new first 20.
                            if (Integer.parseInt(pageNumber) == 1) {
                                detailList.clear();
                            }
                            detailList.addAll(results);
                            personDetailAdpter.notifyDataSetChanged();

                            // Both indicators are stopped, since the same callback answers
                            // refreshes and load-mores.
                            srl.finishRefresh();
                            srl.finishLoadMore();
                            // Load-more stays on only while the server reports another page.
                            srl.setEnableLoadMore(data.getHasNext());

                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (Integer.parseInt(pageNumber) > 1) {
                            // A failed request for page "3" sets pageNum back to 2 so the next
                            // load-more asks for 3 again; a failed page 1 leaves pageNum at 1.
                            pageNum = Integer.parseInt(pageNumber) - 1;
                        }
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }
                });
    }


}
