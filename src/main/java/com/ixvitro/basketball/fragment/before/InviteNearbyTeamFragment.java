/*
 * Lists nearby teams that can be invited to an engagement, paged through
 * InviteNearbyTeamFragmentModel, which answers through notifyOkList or notifyFailList and through
 * the GetTeamDetail callbacks. Rows build up in nearbyTeamDtos. The team that created the
 * engagement, read from InviteEngagementTeamActivity.reqDTO, is removed, and check marks mirror
 * the static InviteEngagementTeamActivity.inviteIds. initData registers the model on the EventBus
 * and opens a broadcast receiver, and onDestroy releases both; getInstance keeps one shared
 * instance until Setnull clears it.
 */
package com.ixvitro.basketball.fragment.before;

import android.content.Intent;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.engagement.InviteEngagementTeamActivity;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.adapter.before.InviteNearbyTeamFragmentAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.NearbyTeamsDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.engagement.InviteNearbyTeamFragmentModel;
import com.ixvitro.basketball.result.nearby.NearbyTeamsData;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InviteNearbyTeamFragment extends GeneralBaseFragment implements
        XListView.IXListViewListener, MyBroadcastReceiver.MyReceiverCallbackListener {

    private SimpleXListView listView;
    private InviteNearbyTeamFragmentAdapter adapter;
    private InviteNearbyTeamFragmentModel model;
    private MyBroadcastReceiver broadcastReceiver;

    private static InviteNearbyTeamFragment fragment;
    private int pageNumber = 1;
    private int pageSize = 20;

    private List<NearbyTeamsDTO> nearbyTeamDtos = new ArrayList<NearbyTeamsDTO>();



    public static InviteNearbyTeamFragment getInstance() {
        if (fragment == null) {
            fragment = new InviteNearbyTeamFragment();
        }
        return fragment;
    }

    public static void Setnull() {
        if (fragment != null) {
            fragment = null;
        }
    }

    /**
     * Starts over at page 1 with 20 rows, empties the list and redraws it empty before the request
     * goes out.
     */
    private void retRoadData() {
        pageNumber = 1;
        pageSize = 20;
        nearbyTeamDtos.clear();
        adapter.UpdataList(nearbyTeamDtos);
        model.getNearbyTeamList(pageNumber, pageSize);
    }

    @Override
    protected void initComponent() {
        listView = (SimpleXListView) mRoot
                .findViewById(R.id.activity_my_match_sl);
    }

    @Override
    protected void initData() {
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new InviteNearbyTeamFragmentAdapter(getActivity());
        listView.setAdapter(adapter);
        model = new InviteNearbyTeamFragmentModel(this);
        // The adapter gets the model so its rows can issue requests through it.
        adapter.setModel(model);
        EventBus.getDefault().register(model);
        List<String> list = new ArrayList<String>();
        // This string must match the sender's action exactly, spelling included, or ActionId never
        // receives it.
        list.add("InviteEngagementTeamActivity.update.narby");
        broadcastReceiver = new MyBroadcastReceiver(
                getActivity(), list);
        broadcastReceiver.setMyReceiverCallbackListener(this);
        retRoadData();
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
        // Page 1 loaded 20 rows, which covers pages 1 and 2 at size 10, so the first load-more
        // asks for page 3; after that the page goes up by one each time.
        if (pageNumber == 1) {
            pageNumber = 2;
        }
        pageNumber++;
        pageSize = 10;
        model.getNearbyTeamList(pageNumber, pageSize);
    }


    public void notifyOkList(NearbyTeamsData dto) {
        // Stopped before the null check so the loading footer ends even when dto is null.
        listView.stopLoadMore();
        if (dto != null) {
            listView.setPullLoadEnable(dto.getHasNext());
            nearbyTeamDtos.addAll(dto.getResults());

            // 不显示发起约战的本队
            for (int s = 0; s < nearbyTeamDtos.size(); s++) {
                if (nearbyTeamDtos.get(s).getId() == InviteEngagementTeamActivity.reqDTO
                        .getCreateTeamId()) {
                    nearbyTeamDtos.remove(s);
                    break;
                }
            }
            // Ticks are recomputed only while on the first page.
            if (pageNumber == 1) {
                setChecked();
            }
            adapter.setDataList(nearbyTeamDtos);
            adapter.notifyDataSetChanged();
        }

    }

    private void setChecked() {
        for (int i = 0; i < nearbyTeamDtos.size(); i++) {
            if (InviteEngagementTeamActivity.inviteIds.contains(nearbyTeamDtos.get(i).getId())) {
                nearbyTeamDtos.get(i).setIsCheck(true);
            } else {
                nearbyTeamDtos.get(i).setIsCheck(false);
            }
        }
    }

    public void notifyFailList(String err) {
        listView.stopLoadMore();
        ToastUtil.showShortToast(getActivity(), err);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(model);
        broadcastReceiver.unregister();
    }


    public void GetTeamDetailSuccess(BBTeamDTO data) {
        // Before opening the team page, sets the static TeamInfoFragment flag and marks the team
        // as captained when its id is in the current account's captain id list from TeamDao; only
        // the team id is passed to TeamDetailActivity.
        TeamInfoFragment.showmemberRL = true;
        List<Long> list = TeamDao.getIntance().getCaptainIDList(
                GlobalData.curAccount.getId(), "");
        if (list.contains(data.getId())) {
            data.setCaptain(true);
        } else {
            data.setCaptain(false);
        }
        TeamDetailActivity.startActivity(getActivity(), data.getId(), 0);
    }

    public void GetTeamDetailFail(BBTeamDTO data) {
        Toast.makeText(getActivity(), "未知原因造成的数据为空", Toast.LENGTH_LONG).show();
    }

    @Override
    public void ActionId(int Code, Intent intent) {
        // Rebuilds the ticks from inviteIds when the team activity broadcasts an update, then
        // redraws the list.
        if (intent.getAction().equals("InviteEngagementTeamActivity.update.narby")) {
            setChecked();
            adapter.UpdataList(nearbyTeamDtos);
        }

    }


}
