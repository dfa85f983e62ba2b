/*
 * Lists amateur teams that can sign up for the event identified by EventDetailActivity.eventId.
 * Loading has two steps. First, getInfo asks for one page of teams (teamType 1, 10 per page). Then
 * iniGetDetail sends their ids to the event's batchsummary endpoint and shows the TeamSummaryDTO
 * results. A user whose info shows no player gets a "成为球员" button instead of the list, and an
 * empty team page shows "创建球队" for users who are players. The shared pageNum is reset to 1 by
 * onResume, raised by load-more, and stepped back by undoLoadMore when a request fails.
 */
package com.ixvitro.basketball.activity.match;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ixvitro.basketball.activity.match.event.EventApplyChooseActivity;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.activity.myteam.CreateTeamActivity;
import com.ixvitro.basketball.activity.personal.ApplyBasketballerActivity;
import com.ixvitro.basketball.adapter.before.JoinAdpter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.match.TeamSummaryDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTOData;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赛事详情-报名参加
 */
public class EventDetailJoinActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.to_apply_tv)
    TextView toApplyTv;
    @BindView(R.id.to_apply_btn)
    Button toApplyBtn;
    @BindView(R.id.to_apply_ll)
    LinearLayout toApplyLl;

    private JoinAdpter joinAdpter;
    /**
     * Shared with joinAdpter; it is cleared and refilled for page 1 and appended to for later
     * pages.
     */
    private List<TeamSummaryDTO> dataList = new ArrayList<>();
    /**
     * 1-based page number sent as pageNumber.
     */
    private int pageNum = 1;

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_event_detail_join);
    }

    @Override
    protected void initView() {
        tvTitle.setText("报名参加");

        rlv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter reads dataList directly, so changes to that list show after
        // notifyDataSetChanged.
        joinAdpter = new JoinAdpter(context, dataList);
        rlv.setAdapter(joinAdpter);
    }

    @Override
    protected void initData() {
        joinAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clicking a team that has already joined does nothing.
                if (!dataList.get(position).getIsJoin()) {
                    EventApplyChooseActivity.startActivity(context, dataList.get(position).getId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Only load-more is offered; reloading from page 1 happens through onResume.
        srl.setEnableRefresh(false);
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is raised before the request, and undoLoadMore lowers it again if
                // the request fails.
                pageNum++;
                getInfo();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, e.g. after becoming a player or creating a
        // team, so the button and list follow the new state. It starts again from page 1.
        pageNum = 1;
        getInfo();
    }

    private void getInfo() {
        //判断球员 如果是球员直接显示球队信息列表（没有球队就显示空布局）,如果不是 直接显示 成为球员 按钮
        if (GlobalData.myUserInfoDTO != null) {
            // If no user info has been loaded, the checks are skipped and the team request is
            // still made.
            if (GlobalData.myUserInfoDTO.getPlayer() == null) {
                toApplyLl.setVisibility(View.VISIBLE);
                srl.setVisibility(View.GONE);
                toApplyBtn.setText("成为球员");
                return;
            } else {
                toApplyLl.setVisibility(View.GONE);
                srl.setVisibility(View.VISIBLE);
            }
        }

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("teamType", "1");//	0=职业 1=业余
        // pageSize is fixed at 10, so pageNum 3 asks for teams 21 to 30 in server order.
        paramMap.put("pageNumber", pageNum + "");
        paramMap.put("pageSize", 10 + "");

        // Callbacks are observed on the main thread so they can change the views.
        RetrofitUtil.init().getBallInfo(GlobalData.token,
                StringUtil.getAuthorization("bbteams"),
                paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BBTeamDTOData>() {
                    @Override
                    protected void onSuccees(BaseEntry<BBTeamDTOData> t) throws Exception {
                        if (t.getCode() == 0) {
                            BBTeamDTOData data = t.getData();
                            List<BBTeamDTO> results = data.getResults();
                            iniGetDetail(results);
                            // Load-more stays available only while the server reports a next page.
                            // This is set before the summary request finishes.
                            srl.setEnableLoadMore(data.isHasNext());

                        } else {
                            undoLoadMore();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        undoLoadMore();
                    }
                });
    }

    /**
     * 获得球队信息
     */
    private void iniGetDetail(List<BBTeamDTO> results) {
        // The ids of this page's teams are joined into teamIdsStr by StringUtil.Array2String for
        // the summary request.
        List<Long> idList = new ArrayList<>();
        for (BBTeamDTO bbTeamDTO : results) {
            idList.add(bbTeamDTO.getId());
        }

        //如果列表为空 显示空布局
        if (idList.size() == 0) {
            toApplyLl.setVisibility(View.VISIBLE);
            srl.setVisibility(View.GONE);

            //如果没有球员身份 显示 成为球员   如果有 显示创建球队
            if(GlobalData.myUserInfoDTO != null && GlobalData.myUserInfoDTO.getPlayer()==null)
            {
                toApplyBtn.setText("成为球员");
            }else
                {
                    toApplyBtn.setText("创建球队");
                }
        } else {//如果列表不为空 显示
            toApplyLl.setVisibility(View.GONE);
            srl.setVisibility(View.VISIBLE);
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("teamIdsStr", StringUtil.Array2String(idList));

            RetrofitUtil.init().getBallInfoList("" + EventDetailActivity.eventId,
                    GlobalData.token,
                    StringUtil.getAuthorization("event/" + EventDetailActivity.eventId + "/batchsummary"),
                    paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<List<TeamSummaryDTO>>() {
                        @Override
                        protected void onSuccees(BaseEntry<List<TeamSummaryDTO>> t) throws Exception {
                            if (t.getCode() == 0) {
                                List<TeamSummaryDTO> data = t.getData();
                                // Clearing on page 1 makes each onResume reload replace the list
                                // instead of appending duplicates.
                                if (pageNum == 1) {
                                    dataList.clear();
                                }
                                dataList.addAll(data);
                                joinAdpter.notifyDataSetChanged();
                                // Closes the load-more indicator as a success.
                                srl.finishLoadMore();
                            } else {
                                undoLoadMore();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            undoLoadMore();
                        }
                    });
        }

    }

    private void undoLoadMore() {
        // This only acts past page 1. pageNum goes back one, so the next load-more asks for the
        // same page again, and the indicator closes as failed. On page 1 nothing changes.
        if (pageNum > 1) {
            pageNum--;
            srl.finishLoadMore(false);
        }
    }

    @OnClick({R.id.to_apply_btn, R.id.img_back})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.to_apply_btn:
                // The button's label, set in getInfo or iniGetDetail, decides whether it opens the
                // player application or team creation.
                if(toApplyBtn.getText().toString().equals("成为球员"))
                {
                    startActivity(new Intent(context, ApplyBasketballerActivity.class));
                }else
                    {
                        CreateTeamActivity.startActivity(context);
                    }


                break;
            case R.id.img_back:
                finish();
                break;
        }
    }
}
