/*
 * Shows the user's favourite courts in a paged pull-to-refresh list, with requests sent through
 * FavoriteCourtFragmentModel while it is registered on EventBus. Answers are handed to notifyOK or
 * notifyFail. A refresh asks for page 1 with 20 rows and replaces the rows, and load-more appends
 * pages of 10. Tapping a row opens the court detail and remembers that row's index. A later
 * broadcast with the favoriteCourt action removes the remembered row.
 */
package com.ixvitro.basketball.activity.match.event;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.personal.court.CourtDetailActivity;
import com.ixvitro.basketball.adapter.before.ChooseCreateMatchCourtAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.court.CourtFavorite;
import com.ixvitro.basketball.data.dto.court.CourtFavoriteDTO;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.event.FavoriteCourtFragmentModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FavoriteCourtFragment extends GeneralBaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {
    /**
     * Action string the receiver is set up with; ActionId compares each incoming intent's action
     * to it.
     */
    public static final String favoriteCourt = "favoriteCourt";
    private SimpleXListView listView;
    private ChooseCreateMatchCourtAdapter adapter;
    /**
     * Passed unchanged as the first argument of every list request; nothing here moves it off 0.
     */
    private long updateTime = 0;
    /**
     * pageNumber is the last page requested; pageSize is 20 for page-1 requests and 10 for
     * load-more.
     */
    private int pageNumber = 1, pageSize = 20;
    //是否进入下一页
    private boolean hasNext = false;
    //是否点击刷新
    private boolean isRefresh = false;
    // Page-1 requests still awaiting an answer; each answer clears the list before adding rows.
    private int pendingRefreshes = 0;
    private List<CourtFavoriteDTO> results;
    private FavoriteCourtFragmentModel model;
    private MyBroadcastReceiver receiver;
    /**
     * Index into results of the row last opened by onItemClick; ActionId removes the row at this
     * index.
     */
    private int position=0;

    @Override
    protected void initComponent() {
        listView = (SimpleXListView) mRoot.findViewById(R.id.choose_court_lv);
    }

    @Override
    protected void initData() {
        results = new ArrayList<>();
        adapter = new ChooseCreateMatchCourtAdapter(mActivity, (ArrayList<CourtFavoriteDTO>) results);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until an answer reports hasNext.
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        model = new FavoriteCourtFragmentModel(this);
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        EventBus.getDefault().register(model);
        isRefresh = true;
        pendingRefreshes++;
        // With the delayed toRefresh below, two page-1 requests go out at start, so
        // pendingRefreshes reaches 2 and isRefresh stays set until both are answered.
        model.getFavoriteCourtList(updateTime, pageNumber, pageSize);
        List<String> list = new ArrayList<>();
        list.add(favoriteCourt);
        receiver = new MyBroadcastReceiver(getActivity(), list);
        receiver.setMyReceiverCallbackListener(this);

        // After 150 ms, shows the pull indicator and issues another page-1 request; notifyOK or
        // notifyFail stops the indicator.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.startRefresh();
                toRefresh();
            }
        }, 150);

    }

    private Handler handler = new Handler();

    @Override
    protected int getMainContentViewId() {
        return R.layout.fragment_follow_court;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        toRefresh();
    }

    /**
     * 刷新事件
     */
    private void toRefresh() {
        pageNumber = 1;
        pageSize = 20;
        isRefresh = true;
        pendingRefreshes++;
        model.getFavoriteCourtList(updateTime, pageNumber, pageSize);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The first page of 20 covers pages 1 and 2 at size 10, so the first load-more jumps from
        // 1 to 3 and asks for rows 21 to 30; after that, each call adds one.
        if (pageNumber == 1) pageNumber++;
        pageNumber++;
        pageSize = 10;
        model.getFavoriteCourtList(updateTime, pageNumber, pageSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(model);
        receiver.unregister();

    }


    /**
     * 请求成功
     *
     * @param data
     */
    public void notifyOK(CourtFavorite data) {
        // Both indicators are stopped, whichever request this answers.
        listView.stopRefresh();
        listView.stopLoadMore();
        // While any page-1 request is outstanding, every answer clears the rows first, so two
        // overlapping refreshes leave one copy of the list rather than two.
        if (isRefresh) {
            if (pendingRefreshes > 0) pendingRefreshes--;
            if (pendingRefreshes == 0) isRefresh = false;
            results.clear();
        }
        if (data != null) {
            hasNext = data.getHasNext();
            // Each answer turns load-more on or off by its hasNext; null data leaves both
            // unchanged.
            listView.setPullLoadEnable(hasNext);
            if (data.getResults() != null) results.addAll(data.getResults());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 失败
     */
    public void notifyFail(String msg) {
        // Existing rows are kept on failure; a failed load-more gives its page back.
        if (pendingRefreshes > 0) pendingRefreshes--;
        // A failed first load-more, which asked for page 3, drops pageNumber to 2, so the next
        // onLoadMore asks for page 3 again.
        if (pageNumber > 1) pageNumber--;
        listView.stopRefresh();
        listView.stopLoadMore();
        adapter.notifyDataSetChanged();
        ToastUtil.showShortToast(mActivity, msg);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long courtFlowId = 0;
        // Row i of results sits at list position i + 1; position 0 or a position past the end
        // leaves courtFlowId at 0, so nothing opens.
        if ((position - 1) < results.size() && position >= 1)
            courtFlowId = results.get(position - 1).getCourtFlow().getId();
        if (courtFlowId > 0) {
            CourtDetailActivity.startActivity(getActivity(), courtFlowId, null);
            // Stored as a results index, so ActionId can remove the same row later.
            this.position=(position-1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void ActionId(int actionId, Intent intent) {
        // A row is removed only when the action matches and the remembered index is still inside
        // results.
        if (intent.getAction().equals(favoriteCourt)&&position<results.size()) {
            results.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
