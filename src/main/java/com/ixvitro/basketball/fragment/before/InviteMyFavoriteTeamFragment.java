/*
 * Lists the teams the user follows so they can be picked as invitees for a match invitation. The
 * fragment owns its own InviteMyFavoriteTeamFragmentModel and registers it on EventBus. The model
 * answers getFavoriteList through notifyOkList or notifyFailList. Each page is appended to
 * favoriteList, the team creating the invitation is taken out, and after a reload the check marks
 * are copied from InviteEngagementTeamActivity.inviteIds. Two broadcasts drive updates: one only
 * redraws the check marks, the other reloads from page 1.
 */
package com.ixvitro.basketball.fragment.before;

import android.content.Intent;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.engagement.InviteEngagementTeamActivity;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.adapter.before.InviteMyFavoriteTeamFragmentAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamSearch;
import com.ixvitro.basketball.data.dto.team.BBTeamSearchDTO;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.team.InviteMyFavoriteTeamFragmentModel;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注球队的Fragment
 *
 */
public class InviteMyFavoriteTeamFragment extends GeneralBaseFragment implements XListView.IXListViewListener, MyBroadcastReceiver.MyReceiverCallbackListener {
    /**
     * Broadcast action that makes this fragment reload its whole list from page 1.
     */
    public static final String BroadcastUpdataActionName = "InviteMyFavoriteTeamFragment.updata";
    private static InviteMyFavoriteTeamFragment fragment = null;
    private SimpleXListView listView;

    private InviteMyFavoriteTeamFragmentAdapter adapter;
    private InviteMyFavoriteTeamFragmentModel model;
    private int pageNumber = 1;
    private int pageSize = 20;
    /**
     * Accumulates every loaded page; the adapter is handed this same list on each update.
     */
    private List<BBTeamSearchDTO> favoriteList = new ArrayList<BBTeamSearchDTO>();
    /**
     * 是否刷新列表
     **/
    private boolean isRefresh = false;
    private MyBroadcastReceiver broadcastReceiver;

    public static InviteMyFavoriteTeamFragment getInstance() {
        if (fragment == null) {
            fragment = new InviteMyFavoriteTeamFragment();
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

        // Pull-to-refresh is off, which is why onRefresh is empty; reloads come only through
        // retRoadData.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new InviteMyFavoriteTeamFragmentAdapter(getActivity());
        listView.setAdapter(adapter);

        model = new InviteMyFavoriteTeamFragmentModel(this);
        adapter.setModel(model);
        // Registered here and unregistered in onDestroy, so these two calls must stay paired.
        EventBus.getDefault().register(model);
        List<String> list = new ArrayList<String>();
        list.add("InviteEngagementTeamActivity.update.favorite");
        list.add(BroadcastUpdataActionName);
        broadcastReceiver = new MyBroadcastReceiver(getActivity(), list);
        broadcastReceiver.setMyReceiverCallbackListener(this);
        retRoadData();
    }

    /**
     * Starts over at page 1 of 20. It empties favoriteList and pushes the empty list to the
     * adapter before requesting, so old rows disappear while the request is pending.
     */
    private void retRoadData() {
        pageNumber = 1;
        pageSize = 20;
        isRefresh = true;
        favoriteList.clear();
        adapter.UpdataList(favoriteList);
        model.getFavoriteList(pageNumber, pageSize);
    }


    @Override
    protected int getMainContentViewId() {

        return R.layout.fragment_my_match;
    }


    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The first load-more after the 20-entry first page requests page 3 of size 10, because
        // pages 1 and 2 of ten span the same entries; after that the page number grows by one per
        // call.
        if (pageNumber == 1) {
            pageNumber = 2;
        }
        pageNumber += 1;
        pageSize = 10;
        model.getFavoriteList(pageNumber, pageSize);
    }

    public void notifyOkList(BBTeamSearch data) {
        StringUtil.printLog("sss", "data");
        listView.setPullLoadEnable(data.isHasNext());
        favoriteList.addAll(data.getResults());
        // Drops the team set as the creating team in InviteEngagementTeamActivity.reqDTO, so that
        // team is not offered as an invitee; only the first match is removed before the loop
        // stops.
        for (int i = 0; i < favoriteList.size(); i++) {
            if (favoriteList.get(i).getId() == InviteEngagementTeamActivity.reqDTO.getCreateTeamId()) {
                favoriteList.remove(i);
                break;
            }
        }
        // Check marks are recomputed only for the response that follows a reload.
        if (isRefresh) {
            isRefresh = false;
            setChecked();
        }
        adapter.UpdataList(favoriteList);
    }

    public void notifyFailList(String string) {
        ToastUtil.showShortToast(getActivity(), string);
    }


    /**
     * Called with a loaded team. It marks the team as captained when its id is among the captain
     * team ids TeamDao returns for the current account, then opens the team detail screen by id.
     */
    public void GetTeamDetailSuccess(BBTeamDTO result) {
        TeamInfoFragment.showmemberRL = true;
        List<Long> caption = TeamDao.getIntance().getCaptainIDList(GlobalData.curAccount.getId(), "");
        if (caption.contains(result.getId())) {
            result.setCaptain(true);
        } else {
            result.setCaptain(false);
        }
        TeamDetailActivity.startActivity(getActivity(), result.getId());
    }

    @Override
    public void ActionId(int pos, Intent intent) {
        // A selection change made elsewhere only needs the check marks redrawn, with no network
        // request.
        if (intent.getAction().equals("InviteEngagementTeamActivity.update.favorite")) {
            setChecked();
            adapter.UpdataList(favoriteList);
        } else if (intent.getAction().equals(BroadcastUpdataActionName)) {
            isRefresh = true;
            retRoadData();
        }
    }

    /**
     * Syncs each team's isCheck flag with the shared InviteEngagementTeamActivity.inviteIds, so a
     * team is checked exactly when its id is in that collection.
     */
    private void setChecked() {
        for (int i = 0; i < favoriteList.size(); i++) {
            if (InviteEngagementTeamActivity.inviteIds.contains(favoriteList
                    .get(i).getId())) {
                favoriteList.get(i).setIsCheck(true);
            } else {
                favoriteList.get(i).setIsCheck(false);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the EventBus registration from initData and stops the broadcast receiver.
        EventBus.getDefault().unregister(model);
        broadcastReceiver.unregister();
    }
}
