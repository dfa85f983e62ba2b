/*
 * Shows the invitations the user has joined as a paged list that supports pull-to-refresh and
 * load-more. Requests go to the model held in EngagementBbinvitationsListActivity's static field.
 * initData registers the fragment on that model, and the model sends getJoinedList results back
 * through notifyDataListOK or notifyDataListFail. refreshData restarts at page 1 of 20 and flags
 * the next response to replace dataList, while load-more appends pages of 10. Because onResume
 * always refreshes, initData must have run before the fragment resumes.
 */
package com.ixvitro.basketball.fragment.before;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.engagement.EngagementBbinvitationsListActivity;
import com.ixvitro.basketball.activity.engagement.PlayerOrTeamEngagementDetailActivity;
import com.ixvitro.basketball.adapter.before.EngagementFragmentAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationSummaryDTO;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationSummaryDTOList;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.engagement.EngagementBbinvitationsListModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 已加入约战邀请函列表
 ***/
public class InviteJoinedEngagementFragment extends GeneralBaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {

    /**
     * Cached instance for getInstance; setNull clears it so a fresh fragment is built on the next
     * call.
     */
    private static InviteJoinedEngagementFragment fragment = null;
    private SimpleXListView listView;

    private EngagementFragmentAdapter adapter;
    private EngagementBbinvitationsListModel model;
    private MyBroadcastReceiver broadcastReceiver;
    /**
     * Last page requested and its size, both reset or changed before every request.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    /**
     * True between a refresh request and its successful response, which then replaces dataList
     * instead of appending to it.
     */
    private boolean isRefresh = false;

    private List<BBInvitationSummaryDTO> dataList = new ArrayList<>();

    public static InviteJoinedEngagementFragment getInstance() {
        if (fragment == null) {
            fragment = new InviteJoinedEngagementFragment();
        }
        return fragment;
    }


    public static void setNull() {
        if (fragment != null) {
            fragment = null;
        }
    }

    @Override
    protected void initComponent() {

        listView = (SimpleXListView) mRoot.findViewById(R.id.activity_my_match_sl);
    }

    @Override
    protected void initData() {

        listView.setPullRefreshEnable(true);
        // Load-more stays disabled until a response reports that another page exists.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new EngagementFragmentAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        List<String> list = new ArrayList<String>();
        list.add("EngagementBbinvitationsListActivity.updata");
        broadcastReceiver = new MyBroadcastReceiver(getActivity(), list);
        broadcastReceiver.setMyReceiverCallbackListener(this);
        // Requires the activity to have created its static model first;
        // setJoinedEngagementFragment is what makes joined-list results come back to this
        // fragment.
        model = EngagementBbinvitationsListActivity.model;
        model.setJoinedEngagementFragment(this);
    }

    @Override
    protected int getMainContentViewId() {

        return R.layout.fragment_my_match;
    }


    @Override
    public void onRefresh() {
        refreshData();
    }

    private void refreshData() {
        isRefresh = true;
        pageNumber = 1;
        pageSize = 20;
        model.getJoinedList(pageNumber, pageSize);
    }


    @Override
    public void onLoadMore() {
        // The refresh fetched 20 entries, which matches pages 1 and 2 at ten per page when pages
        // are counted in steps of pageSize. The first load-more therefore requests page 3, and
        // each later one requests the next page.
        if (pageNumber == 1) {
            pageNumber = 2;
        }
        pageNumber += 1;
        pageSize = 10;
        model.getJoinedList(pageNumber, pageSize);
    }

    public void notifyDataListOK(BBInvitationSummaryDTOList data) {
        // Stops whichever indicator, refresh or load-more, started this request.
        stopList();
        if (isRefresh) {
            isRefresh = false;
            dataList.clear();
        }
        // getHasNext decides whether load-more is offered after this page.
        listView.setPullLoadEnable(data.getHasNext());
        dataList.addAll(data.getResults());
        adapter.UpdataListAdapter(dataList);
    }

    public void notifyDataListFail(String string) {
        stopList();
        ToastUtil.showShortToast(getActivity(), string);
    }


    private void stopList() {

        listView.stopRefresh();
        listView.stopLoadMore();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 0 holds no data; position n maps to dataList entry n - 1, so tapping position 2
        // opens entry 1.
        if (position >= 1) {
            PlayerOrTeamEngagementDetailActivity.startActivity(getActivity(),
                    dataList.get(position - 1).getId());
        }
    }

    @Override
    public void ActionId(int pos, Intent intent) {

        if (intent.getAction().equals(
                "EngagementBbinvitationsListActivity.updata")) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 and replaces the list.
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the shared model from EventBus and stops this fragment's broadcast receiver.
        EventBus.getDefault().unregister(model);
        broadcastReceiver.unregister();
    }
}
