/*
 * Shows a pull-to-refresh list of team verification messages, but does not load them itself.
 * Refresh and load-more send a broadcast with VerificationMessageActivity.actionName, and pages
 * come back through setTeamMessage. isRefresh records which kind of request is pending, so
 * RefreshData either rebuilds the adapter or appends to it. refreshView switches between the list,
 * an empty view and a no-network view, and getInstance reuses one static instance.
 */
package com.ixvitro.basketball.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.Dto.VerifyMsgDTO;
import com.ixvitro.basketball.activity.contact.VerificationMessageActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.fragment.adapter.NewMessageFragmentAdapter;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import java.util.ArrayList;
import java.util.List;

public class TeamMessageFragment extends BaseFragment implements XListView.IXListViewListener {

    private SimpleXListView teamMessagelv;
    private NewMessageFragmentAdapter adapter;
    private static TeamMessageFragment teamMessageFragment;
    private List<VerifyMsgDTO> teamMessage = new ArrayList<VerifyMsgDTO>();
    private boolean isRefresh = false;
    private View emptyView;
    private View noNetView;
    private Context context;
    private List<VerifyMsgDTO> temp = new ArrayList<VerifyMsgDTO>();

    public static Fragment getInstance() {
        if (teamMessageFragment == null) {
            teamMessageFragment = new TeamMessageFragment();
        }
        return teamMessageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_message, container, false);
        teamMessagelv = (SimpleXListView) view.findViewById(R.id.team_message_lv);
        emptyView = view.findViewById(R.id.emptyView);
        noNetView = view.findViewById(R.id.noNetView);
        teamMessagelv.setXListViewListener(this);
        teamMessagelv.setPullRefreshEnable(true);
        teamMessagelv.setPullLoadEnable(false);
        // The first refresh is posted 150 ms after inflation instead of running inside
        // onCreateView.
        teamMessagelv.postDelayed(new Runnable() {
            @Override
            public void run() {
                siftingRefresh();
            }
        }, 150);
        return view;
    }

    @Override
    public void onRefresh() {
        siftingRefresh();
    }

    /**
     * The page number is derived from the current item count: 25 items give 25 / 10 + 1 = 3.
     * Clearing isRefresh makes RefreshData append. A user who is not logged in gets an empty list
     * and the empty view.
     */
    @Override
    public void onLoadMore() {
        if (GlobalData.checkIsLogin(true)) {
            isRefresh = false;
            Intent intent = new Intent();
            intent.setAction(VerificationMessageActivity.actionName);
            intent.putExtra("isRefreshOrLoad", true);
            intent.putExtra("position", 1);
            intent.putExtra("pageNume", adapter.getCount() / 10
                    + 1);
            // context is set only after setTeamMessage has run; until then the broadcast goes
            // through the host activity.
            if (context == null)
                getActivity().sendBroadcast(intent);
            else
                context.sendBroadcast(intent);
        } else {
            adapter.clearDataList();
            refreshView(1, true);
        }
    }

    public List<VerifyMsgDTO> getTeamMessage() {
        return teamMessage;
    }

    /**
     * A refresh builds a new adapter around teamMessage, while a load-more appends teamMessage to
     * the existing adapter. An empty result shows the empty view; otherwise the list is shown.
     */
    public void RefreshData() {
        if (isRefresh) {
            adapter = new NewMessageFragmentAdapter(context, teamMessage);
            teamMessagelv.setAdapter(adapter);
        } else {
            adapter.addData(teamMessage);
        }
        if (adapter.getCount() == 0)
            refreshView(1, true);
        else
            refreshView(0, true);
    }

    /**
     * HasNext turns pull-to-load on or off. For a load-more (is false), the page is added to temp
     * and teamMessage becomes temp, the list gathered since the last refresh. For a refresh,
     * teamMessage is just the new page, and temp also collects it.
     */
    public void setTeamMessage(List<VerifyMsgDTO> teamMessage, Context c, boolean is,
                               boolean HasNext) {
        this.context = c;
        if (!HasNext) {
            teamMessagelv.setPullLoadEnable(false);
        } else
            teamMessagelv.setPullLoadEnable(true);
        if (!is) {
            temp.addAll(teamMessage);
            this.teamMessage = temp;
            teamMessagelv.stopLoadMore();
        } else {
            temp.addAll(teamMessage);
            this.teamMessage = teamMessage;
            teamMessagelv.stopRefresh();
        }
        RefreshData();
    }

    /**
     * Marks the item at position as ACCEPT and broadcasts an update request. context must already
     * be set, which setTeamMessage does.
     */
    public void notifyChange(int position) {
        Toast.makeText(context, "加入球队成功", 3000).show();
        adapter.changeState("ACCEPT", position);
        Intent intent = new Intent();
        intent.setAction(VerificationMessageActivity.actionName);
        intent.putExtra("isRefreshOrLoad", true);
        intent.putExtra("position", 1);
        intent.putExtra("isupdate", true);
        context.sendBroadcast(intent);
    }

    /**
     * Clears temp and sets isRefresh before the request goes out, so the reply replaces the list.
     * It also scrolls to the top and shows the refresh header. A user who is not logged in sees
     * the empty view.
     */
    public void siftingRefresh() {
        if (GlobalData.checkIsLogin(true)) {
            temp.clear();
            isRefresh = true;
            teamMessagelv.setSelection(0);
            teamMessagelv.startRefresh();
            Intent intent = new Intent();
            intent.setAction(VerificationMessageActivity.actionName);
            intent.putExtra("isRefreshOrLoad", true);
            intent.putExtra("position", 1);
            if (context == null)
                getActivity().sendBroadcast(intent);
            else
                context.sendBroadcast(intent);
        } else
            refreshView(1, true);
    }

    /**
     * 0 shows the list, 1 shows the empty view, and any other value shows the no-network view. For
     * 0, isshow decides whether the refresh or the load-more indicator is stopped.
     */
    private void refreshView(int i, boolean isshow) {
        if (i == 0) {
            teamMessagelv.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            noNetView.setVisibility(View.GONE);
            if (isshow)
                teamMessagelv.stopRefresh();
            else
                teamMessagelv.stopLoadMore();
        } else if (i == 1) {
            teamMessagelv.stopRefresh();
            teamMessagelv.stopLoadMore();
            teamMessagelv.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            noNetView.setVisibility(View.GONE);
        } else {
            teamMessagelv.stopRefresh();
            teamMessagelv.stopLoadMore();
            teamMessagelv.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            noNetView.setVisibility(View.VISIBLE);
        }
    }
}
