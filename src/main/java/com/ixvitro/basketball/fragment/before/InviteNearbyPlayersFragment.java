/*
 * Shows nearby players who can be invited to an engagement, loaded page by page through
 * InviteNearbyPlayersFragmentModel, which reports back through notifyOkList or notifyFailList.
 * Every page is appended to nearbyUserDTO. setChecked copies each row's check mark from the static
 * InviteEngagementPlayerActivity.inviteIds after the first page and whenever the update broadcast
 * arrives. initData registers the model on the EventBus and creates the receiver, and onDestroy
 * releases both; getInstance returns one shared instance until setNull clears it.
 */
package com.ixvitro.basketball.fragment.before;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.activity.engagement.InviteEngagementPlayerActivity;
import com.ixvitro.basketball.adapter.before.InviteNearbyPlayersFragmentAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.NearbyUserDTO;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.engagement.InviteNearbyPlayersFragmentModel;
import com.ixvitro.basketball.result.nearby.NearbyUserData;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InviteNearbyPlayersFragment extends GeneralBaseFragment implements
        XListView.IXListViewListener, AdapterView.OnItemClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {

    private SimpleXListView listView;
    private InviteNearbyPlayersFragmentAdapter adapter;
    private InviteNearbyPlayersFragmentModel nearbyUserModel;
    /**
     * Each page received is appended here and the same list goes to the adapter; onItemClick
     * indexes into it.
     */
    private List<NearbyUserDTO> nearbyUserDTO = new ArrayList<NearbyUserDTO>();

    /**
     * Paging state: the first request asks for page 1 at 20 rows, and every load-more afterwards
     * uses 10 rows per page.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    private int type = 1;

    /**
     * Function:广播接收器
     */
    private MyBroadcastReceiver broadcastReceiver;

    /**
     * Kept by getInstance so repeated calls return the same fragment; after setNull the next call
     * builds a new one.
     */
    private static InviteNearbyPlayersFragment fragment;

    public static InviteNearbyPlayersFragment getInstance() {
        if (fragment == null) {
            fragment = new InviteNearbyPlayersFragment();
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
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        adapter = new InviteNearbyPlayersFragmentAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        nearbyUserModel = new InviteNearbyPlayersFragmentModel(this);
        // The model, not the fragment, is the EventBus subscriber, and onDestroy unregisters it.
        EventBus.getDefault().register(nearbyUserModel);
        List<String> list = new ArrayList<String>();
        list.add("InviteEngagementPlayerActivity.update.nearby");
        broadcastReceiver = new MyBroadcastReceiver(getActivity(), list);
        broadcastReceiver.setMyReceiverCallbackListener(this);
        // Loads the first page; pull-to-load stays off until notifyOkList learns that another page
        // exists.
        nearbyUserModel.refreshNearbyUserList(pageNumber, pageSize, type);

    }

    public InviteNearbyPlayersFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(nearbyUserModel);
        broadcastReceiver.unregister();
    }

    // 加载列表成功
    public void notifyOkList(NearbyUserData dto) {
        if (dto != null) {
            listView.setPullLoadEnable(dto.getHasNext());
            nearbyUserDTO.addAll(dto.getResults());
          // Check marks are recomputed only while on the first page; rows from later pages keep
          // the isCheck they arrived with.
          if (pageNumber == 1) {
              setChecked();
          }

        }
        adapter.UpdataList(nearbyUserDTO);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Page 1 held 20 rows, the same rows as pages 1 and 2 at size 10, so the first load-more
        // asks for page 3 (rows 21-30); each later call then adds one: 4, 5, and so on.
        if (pageNumber == 1) {
            pageNumber = 2;
        }
        pageNumber++;
        pageSize = 10;
        nearbyUserModel.refreshNearbyUserList(pageNumber, pageSize, type);

    }

    // 请求网络失败
    public void notifyFailList(String err) {
        listView.stopLoadMore();
        ToastUtil.showShortToast(getActivity(), err);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position n maps to element n-1, so row 0 of the list is not a player.
        ContactDetailInfoActivity.startActivity(getActivity(),
                nearbyUserDTO.get(position - 1).getId(), 0);
    }

    @Override
    public void ActionId(int Code, Intent intent) {
        if (intent.getAction().equals("InviteEngagementPlayerActivity.update.nearby")) {
            setChecked();
            adapter.UpdataList(nearbyUserDTO);
        }
    }

    /**
     * Sets isCheck on every loaded row to whether its id is in
     * InviteEngagementPlayerActivity.inviteIds, so the ticks follow that shared set.
     */
    private void setChecked() {
        for (int i = 0; i < nearbyUserDTO.size(); i++) {
            if (InviteEngagementPlayerActivity.inviteIds.contains(nearbyUserDTO.get(i).getId())) {
                nearbyUserDTO.get(i).setIsCheck(true);
            } else {
                nearbyUserDTO.get(i).setIsCheck(false);
            }
        }
    }
}
