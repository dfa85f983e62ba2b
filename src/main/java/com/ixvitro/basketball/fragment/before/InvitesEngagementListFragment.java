/*
 * Shows engagement invitations in a pull-to-refresh list. It uses the model held in the static
 * EngagementBbinvitationsListActivity.model, which must be set before initData runs, because the
 * fragment registers itself with it there. Each onResume reloads page 1, and results come back
 * through notifyDataListOK or notifyDataListFail, which also stop the refresh and load indicators.
 * Rows build up in dataList, and each result also updates the new-invitation flag and the newest
 * update time stored in SystemSetting.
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
import com.ixvitro.basketball.data.SystemSetting;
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

public class InvitesEngagementListFragment extends GeneralBaseFragment
        implements XListView.IXListViewListener, AdapterView.OnItemClickListener,
        MyBroadcastReceiver.MyReceiverCallbackListener {

    private SimpleXListView listView;
    private EngagementFragmentAdapter adapter;
    private static InvitesEngagementListFragment fragment;

    private EngagementBbinvitationsListModel model;

    /**
     * Function:广播接收器
     */
    private MyBroadcastReceiver broadcastReceiver;

    private int pageNumber = 1;
    private int pageSize = 20;
    /**
     * Set by reFresh so the next successful result replaces dataList instead of being appended to
     * it.
     */
    private boolean isRefresh = false;

    private List<BBInvitationSummaryDTO> dataList = new ArrayList<BBInvitationSummaryDTO>();

    public static InvitesEngagementListFragment getInstance() {
        if (fragment == null) {
            fragment = new InvitesEngagementListFragment();
        }
        return fragment;
    }

    public static void setNull() {
        if (fragment != null) {
            fragment = null;
        }
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.fragment_my_match;
    }

    @Override
    protected void initComponent() {
        listView = (SimpleXListView) mRoot
                .findViewById(R.id.activity_my_match_sl);
    }

    @Override
    protected void initData() {
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new EngagementFragmentAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The model is shared with the activity, not created here, and nothing is loaded in
        // initData; onResume starts the first load.
        model = EngagementBbinvitationsListActivity.model;
        model.setInvitesEngagementListFragment(this);
        List<String> list = new ArrayList<String>();
        list.add("EngagementBbinvitationsListActivity.updata");
        broadcastReceiver = new MyBroadcastReceiver(getActivity(), list);
        broadcastReceiver.setMyReceiverCallbackListener(this);
    }

    public InvitesEngagementListFragment() {

    }

    @Override
    public void onRefresh() {
        reFresh();
    }

    /**
     * 刷新
     */
    private void reFresh() {
        // The list is cleared only when the answer arrives, so the old rows stay visible while
        // page 1 loads.
        isRefresh = true;
        pageNumber = 1;
        pageSize = 20;
        model.getInviteList(pageNumber, pageSize);
    }

    @Override
    public void onLoadMore() {
        // The refresh loads 20 rows, which covers pages 1 and 2 at size 10, so the first load-more
        // asks for page 3.
        if (pageNumber == 1) {
            pageNumber = 2;
        }
        pageNumber++;
        pageSize = 10;
        model.getInviteList(pageNumber, pageSize);

    }

    public void notifyDataListOK(BBInvitationSummaryDTOList dto) {
        stopList();
        if (isRefresh) {
            isRefresh = false;
            dataList.clear();
        }
        listView.setPullLoadEnable(dto.getHasNext());
        dataList.addAll(dto.getResults());
        adapter.UpdataListAdapter(dataList);
        // Walks every loaded row in order: a row newer than the stored maximum sets the flag and
        // raises the maximum, and any other row clears the flag. Example: stored 4, times 5 then
        // 3; 5 sets the flag and the maximum to 5, then 3 clears the flag.
        for (BBInvitationSummaryDTO dt : dataList) {
            if (dt.getUpdateTime() > SystemSetting.getInstance()
                    .getMaxEngagementTime()) {
                SystemSetting.getInstance().setIsHasNewInviteEngagement(true);
                SystemSetting.getInstance().setMaxEngagementTime(
                        dt.getUpdateTime());
            } else {
                SystemSetting.getInstance().setIsHasNewInviteEngagement(false);
            }
        }
    }

    public void notifyDataListFail(String err) {
        stopList();
        ToastUtil.showShortToast(getActivity(), err);
    }

    private void stopList() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 0 is not a data row, so positions from 1 map to dataList index position-1.
        if (position >= 1) {
            PlayerOrTeamEngagementDetailActivity.startActivity(getActivity(),
                    dataList.get(position - 1).getId());
        }
    }

    @Override
    public void ActionId(int Code, Intent intent) {
        if (intent.getAction().equals("EngagementBbinvitationsListActivity.updata")) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 every time the fragment comes back to the foreground, including the first
        // time after initData.
        reFresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(model);
        broadcastReceiver.unregister();
    }

}
