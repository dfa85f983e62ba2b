/*
 * Lists the matches the user follows, with stage fixed at 0, for a chosen time range, using the
 * same paging as the schedule list. Pull-downs use pageNumberDown with direction 0 and put rows
 * first; load-more uses pageNumberUp with direction 1 and appends them. toRefresh resets paging,
 * empties the rows and requests page 1; initData, the MyMatchActionName broadcast and outside
 * callers all use it. notifyFavoriteOK drops a row after its favourite flag changes.
 */
package com.ixvitro.basketball.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.adapter.MyMatchAdapter1;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTO;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTOList;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.MyMatchModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 * 
 */
public class MyMatchFavoriteFragment extends GeneralBaseFragment implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {
    
    
    /**
     * Single shared instance returned by getInstance.
     */
    private static MyMatchFavoriteFragment fragment = null;
    
    private SimpleXListView MyMatchSv; 
    /**
     * hasData is hidden and noData shown when both requests come back empty.
     */
    private View  hasData ;
    private View noData ;
    private MyMatchModel model;
    
    private MyMatchAdapter1 adapter;
    
    private List<EventMatchDTO> newList;
    
    private List<EventMatchDTO> oldList;
    
    private List<EventMatchDTO> showList;
   
    private int timeType = 0;
    
    private final int stage = 0;//0代表我关注的 1代表我参与的  2代表我组织的  3代表所有比赛
    
    /**
     * pageNumberDown counts pull-down pages from 0; pageNumberUp counts load-more pages from 1.
     */
    private int pageNumberDown = 0;
    private int pageNumberUp = 1;
    /**
     * 20 for the first request after toRefresh; notifyOK lowers it to 10.
     */
    private int pageSize = 20;
    private int direction = 1;// 0 表示下拉刷新，1 表示加载更多
    
    /**
     * Set by toRefresh and cleared by the next notifyOK after the lists are emptied.
     */
    private boolean isRefresh = false;
    
    public static MyMatchFavoriteFragment getInstance() {
        if (fragment == null) {
            fragment = new MyMatchFavoriteFragment();
        }
        return fragment;
    }
    
    @Override
    protected int getMainContentViewId() {
        return R.layout.fragment_my_match;
    }
    
    @Override
    protected void initComponent() {
        MyMatchSv = (SimpleXListView) mRoot.findViewById(R.id.activity_my_match_sl);
        hasData = mRoot.findViewById(R.id.has_match_data_ll);
        noData = mRoot.findViewById(R.id.no_result_layout);
    }
    

    @Override
    protected void initData() {
        // The model is created before the adapter because the adapter is given it.
        model = new MyMatchModel(getActivity(),this);
        EventBus.getDefault().register(model);
        adapter = new MyMatchAdapter1(getActivity(),model);
        MyMatchSv.setAdapter(adapter);
        showList = new ArrayList<EventMatchDTO>();
        newList = new ArrayList<EventMatchDTO>();
        oldList = new ArrayList<EventMatchDTO>();
        MyMatchSv.setXListViewListener(this);
        MyMatchSv.setPullRefreshEnable(true);
        MyMatchSv.setPullLoadEnable(false);
        MyMatchSv.setOnItemClickListener(this);

        List<String> list = new ArrayList<String>();
        list.add("MyMatchActionName");
        broadcastReceiver = new MyBroadcastReceiver(getActivity(), list );
        broadcastReceiver.setMyReceiverCallbackListener(this);
        
        // Loads the first page at once, with no delay, using timeType 0.
        toRefresh(timeType);
    }

    
    @Override
    public void onRefresh() {
        pageNumberDown ++;
        direction = 0;
        model.getMatchList(timeType ,stage, pageNumberDown, pageSize, direction);
    }

    @Override
    public void onLoadMore() {
        // The first load-more goes from 1 to 3: two pages of 10 cover the 20 rows the first
        // request fetched.
        if (pageNumberUp == 1) {
            pageNumberUp = 2;
        }
        pageNumberUp++;
        direction = 1;
        model.getMatchList(timeType ,stage, pageNumberUp, pageSize, direction);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is reduced by one to index showList; out-of-range positions and
        // matches with a null team are ignored.
        int poc = position - 1;
        if (poc < showList.size() && poc >= 0 && !showList.get(poc).getIsNullTeam()) {
            DirectBroadcastingRoomActivity.startActivity(getActivity(), showList.get(poc).getId());
        }
    }
    
    /**
     * Merges like the schedule list. For example, with [A, B] shown, a pull-down returning [N]
     * gives [N, A, B]; oldList then copies showList for the next merge.
     */
    public void notifyOK(EventMatchDTOList data) {
        MyMatchSv.stopRefresh();
        MyMatchSv.stopLoadMore();
        pageSize = 10;
        if (isRefresh) {
            showList.clear();
            oldList.clear();
            newList.clear();
            isRefresh = false;
        }

        if (data != null) {
            if (direction == 0) {
                MyMatchSv.setPullRefreshEnable(data.getHasNext());
                newList.clear();
                showList.clear();
                newList.addAll(data.getResults());
                showList.addAll(newList);
                showList.addAll(oldList);
                
            } else {
                MyMatchSv.setPullLoadEnable(data.getHasNext());
                showList.addAll(data.getResults());
            }
            oldList.clear();
            oldList.addAll(showList);
        }
        adapter.setDataList(showList, 0);
        if (showList.size() == 0 && pageNumberUp == 1) {
            if (pageNumberDown == 0) {
                onRefresh(); //首次无数据时再请求一次
            }else {
                noData.setVisibility(View.VISIBLE);
                hasData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles the flag, removes the row and rebuilds oldList so a later pull-down merge does not
     * bring the row back. For example, removing index 2 of 5 rows leaves 4; position must be a
     * valid index into showList.
     */
    public void notifyFavoriteOK(int position) {
        showList.get(position).setIsFavorites(!showList.get(position).getIsFavorites());
        oldList.clear();
        showList.remove(position);
        oldList.addAll(showList);
        adapter.setDataList(showList, 0);
    }
    
    public void notifyFail(String msg) {
        MyMatchSv.stopRefresh();
        MyMatchSv.stopLoadMore();
        ToastUtil.showShortToast(getActivity(), msg);
    }
    
    /**
     * Empties the displayed rows at once and sends page 1 of size 20 straight away; load-more
     * stays as it was.
     */
    public void toRefresh(int timetype) {
        timeType =  timetype;
        pageNumberUp = 1;
        pageNumberDown = 0;
        pageSize = 20;
        direction = 1;
        isRefresh = true;
        MyMatchSv.setPullRefreshEnable(true);
        showList.clear();
        adapter.setDataList(showList, 0);
        model.getMatchList(timeType,stage, pageNumberUp, pageSize, direction);
    }
    public void notifyFavoriteFail(String msg) {
        ToastUtil.showShortToast(getActivity(), msg);
    }
    
    private MyBroadcastReceiver broadcastReceiver; 
    @Override
    public void ActionId(int pos, Intent intent) {
        if (intent.getAction().equals("MyMatchActionName")) {
            toRefresh(timeType);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastReceiver.unregister();
        EventBus.getDefault().unregister(model);
    }
}
