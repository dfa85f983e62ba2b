/*
 * Lists the teams and alliance the current user can enter into the event identified by
 * EventDetailActivity.eventId. Each onResume starts a chain of model requests: the event's
 * alliances, then every team the user joined, fetched 50 per page, then a captain query for those
 * team ids. The model reports back through the notify methods, and setData groups the merged list
 * for the expandable list. When the user has no player profile or no teams, the list is hidden and
 * a button offers to become a player or to create a team. The model is registered on EventBus in
 * initData and unregistered in onDestroy.
 */
package com.ixvitro.basketball.activity.match.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.myteam.CreateTeamActivity;
import com.ixvitro.basketball.activity.personal.ApplyBasketballerActivity;
import com.ixvitro.basketball.adapter.before.EventDetailApplyAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.match.TeamSummaryDTO;
import com.ixvitro.basketball.data.dto.match.event.AllianceSummaryDTO;
import com.ixvitro.basketball.data.dto.match.event.AllianceSummaryDTOList;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTOResult;
import com.ixvitro.basketball.model.event.EventDetailApplyModel;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赛会详情-报名 页面
 */
public class EventDetailApplyActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener {

    private TextView title;
    private Button back;
    private ExpandableListView mainlistview = null;
    /**
     * Group titles in display order; each title is also a key into map.
     */
    private List<String> parent;//存放父亲的数组资料
    private Map<String, List<TeamSummaryDTO>> map;
    private List<TeamSummaryDTO> noApplyList;
    private List<TeamSummaryDTO> canApplyList;
    private List<TeamSummaryDTO> showList;
    private List<TeamSummaryDTO> AllDataList;
    private List<TeamSummaryDTO> allianceList;

    private EventDetailApplyAdapter adapter;
    private EventDetailApplyModel model;
    private Button toApplyBTN;
    private LinearLayout toApplyLL;
    private AllianceSummaryDTO allianceSummaryDTO;

    private boolean isNeed = true;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, EventDetailApplyActivity.class);
        // With SINGLE_TOP, a launch while this screen is already on top reuses it instead of
        // stacking a copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_event_detail_apply);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        mainlistview = (ExpandableListView) findViewById(R.id.event_detail_apply_elv);
        toApplyBTN = (Button) findViewById(R.id.to_apply_btn);
        toApplyLL = (LinearLayout) findViewById(R.id.to_apply_ll);

    }

    @Override
    protected void initData() {
        setBackBtnArea(back);
        title.setText("报名参加");
        back.setOnClickListener(this);
        toApplyBTN.setOnClickListener(this);

        AllDataList = new ArrayList<>();
        allianceList = new ArrayList<>();
        noApplyList = new ArrayList<>();
        canApplyList = new ArrayList<>();
        showList = new ArrayList<>();
        parent = new ArrayList<>();
        map = new HashMap<>();

        mainlistview.setGroupIndicator(null);
        mainlistview.setDivider(null);
        mainlistview.setOnChildClickListener(this);

        model = new EventDetailApplyModel(this);

        // Registers the model rather than the activity, so bus results go to the model first.
        EventBus.getDefault().register(model);

    }

    /**
     * Each item lands in exactly one bucket. The alliance flag is checked first, then joined, and
     * everything else counts as can-apply. Groups are added in the order alliance, can-apply
     * teams, joined teams, and empty buckets get no group. The alliance group title follows the
     * isJoin flag of its first entry.
     */
    private void setData() {
        allianceList.clear();
        noApplyList.clear();
        canApplyList.clear();
        parent.clear();
        map.clear();

        for (TeamSummaryDTO item : AllDataList) {
            if (item.getIsAlliance()) {
                allianceList.add(item);
            } else if (item.getIsJoin()) {
                noApplyList.add(item);
            } else {
                canApplyList.add(item);
            }
        }

        showList.addAll(canApplyList);
        showList.addAll(noApplyList);

        if (allianceList.size() > 0) {
            if (allianceList.get(0).getIsJoin()) {
                map.put("已参加的联盟", allianceList);
                parent.add("已参加的联盟");
            } else {
                map.put("可参加的联盟", allianceList);
                parent.add("可参加的联盟");
            }
        }

        if (canApplyList.size() > 0) {
            map.put("可参加的球队", canApplyList);
            parent.add("可参加的球队");
        }

        if (noApplyList.size() > 0) {
            map.put("已参加的球队", noApplyList);
            parent.add("已参加的球队");
        }


        // Builds a new adapter on every refresh, then expands every group so all children are
        // visible.
        adapter = new EventDetailApplyAdapter(context, parent, map);
        mainlistview.setAdapter(adapter);

        for (int i = 0; i < parent.size(); i++) {
            mainlistview.expandGroup(i);
        }

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.common_titlebar_leftBtn:
                this.finish();
                break;
            case R.id.to_apply_btn://报名
                // The label set by onResume or getTeamListApply decides the target: "成为球员" opens
                // player registration, and any other label opens team creation.
                if (toApplyBTN.getText().toString().equals("成为球员")) {
                    Intent intent = new Intent(context, ApplyBasketballerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    CreateTeamActivity.startActivity(context);

                }
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Only children of the two "可参加" groups start an application, and a team also needs a
        // positive id. Returning true marks every child click as handled.
        if (this.parent.get(groupPosition).equals("可参加的球队")) {
            if (map.get(this.parent.get(groupPosition)).get(childPosition).getId() > 0) {
                EventApplyChooseActivity.startActivity(context, map.get(this.parent.get(groupPosition)).get(childPosition).getId());
            }
        } else if (this.parent.get(groupPosition).equals("可参加的联盟")) {
            EventApplyAlianceTeamChooseActivity.startActivity(context, map.get(this.parent.get(groupPosition)).get(childPosition).getId());

        }
        return true;
    }

    /**
     * The alliance, when present, is copied into a TeamSummaryDTO flagged as alliance and placed
     * before the teams, so setData puts it in its own group.
     */
    public void notifyOK(List<TeamSummaryDTO> data) {
        AllDataList.clear();
        if (allianceSummaryDTO != null) {
            TeamSummaryDTO teamSummaryDTO = new TeamSummaryDTO();
            teamSummaryDTO.setId(allianceSummaryDTO.getId());
            teamSummaryDTO.setMemberSize(allianceSummaryDTO.getMemberSize());
            teamSummaryDTO.setAvatarUrl(allianceSummaryDTO.getAvatarUrl());
            teamSummaryDTO.setName(allianceSummaryDTO.getName());
            teamSummaryDTO.setIsJoin(allianceSummaryDTO.getIsJoin());
            teamSummaryDTO.setIsAlliance(true);
            AllDataList.add(teamSummaryDTO);
        }
        AllDataList.addAll(data);
        setData();


    }

    public void notifyFail(String msg) {
        ToastUtil.showShortToast(context, msg);
    }


    @Override
    protected void onResume() {

        super.onResume();
        //判断是否有球员
        if (GlobalData.myUserInfoDTO != null) {
            if (GlobalData.myUserInfoDTO.getPlayer() == null) {
                toApplyLL.setVisibility(View.VISIBLE);
                mainlistview.setVisibility(View.GONE);
                toApplyBTN.setText("成为球员");
                isNeed = false;
            } else {//  还需要判断球队数量
                isNeed = true;
                toApplyLL.setVisibility(View.GONE);
                mainlistview.setVisibility(View.VISIBLE);
            }
        }
        // Requests page 1 with size 1, since only the first alliance is used.
        model.getEnrollAlliances(EventDetailActivity.eventId, 1, 1);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(model);
    }

    public void notifyApply() {
        this.finish();
    }

    /**
     * Keeps the first alliance. On an empty result the previous one is kept. Paging and the team
     * list are reset so the joined-team fetch restarts from page 1.
     */
    public void notifyGetEnrollAlliancesOK(AllianceSummaryDTOList data) {
        if (data.getResults() != null && data.getResults().size() > 0) {
            allianceSummaryDTO = data.getResults().get(0);
        }
        pageNumber = 1;
        pageSize = 50;
        bbTeamDTOList.clear();
        model.getMyJoin(pageNumber, pageSize);
    }

    /**
     * No joined teams shows the prompt instead of the list, with its label chosen by whether a
     * player profile exists. Otherwise the team ids go to the captain query.
     */
    private void getTeamListApply() {
        List<Long> teamIds = new ArrayList<Long>();
        for (BBTeamDTO item : bbTeamDTOList) {
            teamIds.add(item.getId());
        }
        if (teamIds.size() == 0) {
            isNeed = false;
            toApplyLL.setVisibility(View.VISIBLE);
            mainlistview.setVisibility(View.GONE);
            if (GlobalData.myUserInfoDTO != null && GlobalData.myUserInfoDTO.getPlayer() == null) {
                toApplyBTN.setText("成为球员");
            } else {
                toApplyBTN.setText("创建球队");
            }
        } else {
            isNeed = true;
            toApplyLL.setVisibility(View.GONE);
            mainlistview.setVisibility(View.VISIBLE);
            model.getMycaption(EventDetailActivity.eventId, teamIds);
        }
    }


    /**
     * Paging state for the joined-team fetch, reset by notifyGetEnrollAlliancesOK.
     */
    int pageNumber = 1;
    int pageSize = 50;
    private List<BBTeamDTO> bbTeamDTOList = new ArrayList<>();

    /**
     * Appends pages while hasNext holds. For example, 120 teams arrive as pages 1, 2 and 3 of 50,
     * 50 and 20. A nonzero code stops paging and goes on with the teams collected so far.
     */
    public void notifyGetTeamOK(BBTeamDTOResult result) {
        if (result.getCode() == 0) {
            bbTeamDTOList.addAll(result.getData().getResults());
            if (result.getData().isHasNext()) {
                pageNumber++;
                model.getMyJoin(pageNumber, pageSize);
            } else {
                getTeamListApply();
            }
        } else {
            getTeamListApply();
        }
    }
}
