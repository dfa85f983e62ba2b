/*
 * Shows the user's favourite matches (stage 0) in a pull-to-refresh list, loading pages through
 * MyMatchModel and merging each response in notifyOK. toRefresh restarts from page 1. A pull-down
 * fetches pages numbered by pageNumberDown and puts them in front of the current rows. A load-more
 * counts pages with pageNumberUp and appends them. showList is what the adapter draws, and oldList
 * is a copy of it taken after each change so a pull-down can place new rows ahead of it.
 * Broadcasts either reload everything or patch one shown match, and a floating button that appears
 * once the list scrolls also reloads.
 */
package com.ixvitro.basketball.fragment.before;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.MyMatchActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.adapter.before.MyMatchAdapter1;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTO;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTOList;
import com.ixvitro.basketball.data.dto.match.event.EventMatchInfoDTO;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.MyMatchModel;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的活动
 */
public class MyMatchFavoriteFragment extends GeneralBaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, MyBroadcastReceiver.MyReceiverCallbackListener, View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Pull-to-refresh list: pulling down drives onRefresh and pulling up drives onLoadMore,
     * through the listener set in initData.
     */
    private SimpleXListView MyMatchSv;
    private MyMatchAdapter1 adapter;
    private MyMatchModel model;
    /**
     * Rows handed to the adapter; its indices are what onItemClick, notifyFavoriteOK and the
     * broadcast patch work on.
     */
    private List<EventMatchDTO> showList;
    /**
     * Holds only the latest pull-down results, long enough to rebuild showList as newList followed
     * by oldList.
     */
    private List<EventMatchDTO> newList;
    /**
     * Copy of showList after each response and each removal, so the next pull-down prepends onto
     * the current rows.
     */
    private List<EventMatchDTO> oldList;
    private int timeType = 0;
    /**
     * Passed to every adapter update; onRefresh and onLoadMore pass a literal 0 to the model,
     * which equals this value.
     */
    private final int stage = 0;
    private MyBroadcastReceiver broadcastReceiver;
    private View noData, hasData;
    /**
     * direction records which request is pending so notifyOK knows whether to prepend (0) or
     * append (1).
     */
    private int pageNumberDown = 0, pageNumberUp = 1, pageSize = 20, direction = 1;
    /**
     * Set by toRefresh so the next successful response clears all three lists before merging;
     * notifyFail leaves it set.
     */
    private boolean isRefresh = false;
    /**
     * Cached by getInstance, so every caller gets the same fragment object while the class stays
     * loaded.
     */
    private static MyMatchFavoriteFragment fragment;
    private ImageView topImgIV;

    public MyMatchFavoriteFragment() {
    }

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
        topImgIV = (ImageView) mRoot.findViewById(R.id.my_match_to_top_iv);
    }

    @Override
    protected void initData() {
        model = new MyMatchModel(getActivity(), this);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        EventBus.getDefault().register(model);
        adapter = new MyMatchAdapter1(getActivity(), model);
        MyMatchSv.setAdapter(adapter);
        showList = new ArrayList<EventMatchDTO>();
        newList = new ArrayList<EventMatchDTO>();
        oldList = new ArrayList<EventMatchDTO>();
        MyMatchSv.setXListViewListener(this);
        MyMatchSv.setPullRefreshEnable(true);
        // Load-more stays off until an append-direction response reports getHasNext true.
        MyMatchSv.setPullLoadEnable(false);
        MyMatchSv.setOnItemClickListener(this);
        MyMatchSv.setOnScrollListener(this);
        topImgIV.setOnClickListener(this);
        // Two actions: one triggers a full reload, the other carries a match update to patch into
        // the shown rows; ActionId tells them apart.
        List<String> list = new ArrayList<String>();
        list.add("MyMatchActionName");
        list.add("DirectBroadcastingRoomActivity.MatchNotifyUpdate");
        broadcastReceiver = new MyBroadcastReceiver(getActivity(), list);
        broadcastReceiver.setMyReceiverCallbackListener(this);
        // First load; it sets isRefresh so the first response replaces whatever the lists hold.
        toRefresh(timeType);
    }

    @Override
    public void onRefresh() {
        // Successive pulls request pages 1, 2, 3 and so on, and direction 0 makes notifyOK prepend
        // the results.
        pageNumberDown += 1;
        direction = 0;
        model.getMatchList(timeType, 0, pageNumberDown, pageSize, direction);
    }

    @Override
    public void onLoadMore() {
        // The first call turns 1 into 2 and then 3, so it requests page 3; later calls request 4,
        // 5 and so on.
        if (pageNumberUp == 1) {
            pageNumberUp = 2;
        }
        pageNumberUp += 1;
        direction = 1;
        model.getMatchList(timeType, 0, pageNumberUp, pageSize, direction);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions run one ahead of showList indices, so position 0 and positions past the data
        // fail the bounds check and do nothing.
        int poc = position - 1;
        if (poc < showList.size() && poc >= 0) {
            // Rows flagged with a null team don't open the live room.
            if (!showList.get(poc).getIsNullTeam()) {
                Intent intent = new Intent(getActivity(), DirectBroadcastingRoomActivity.class);
                intent.putExtra("matchId", showList.get(poc).getId());
                intent.putExtra("courtName", showList.get(poc).getCourtName());
                intent.putExtra("time", showList.get(poc).getMatchTime());
                // If a live room is already in the task, the activities above it are cleared
                // instead of stacking another; the cast below requires the host to be
                // MyMatchActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((MyMatchActivity) getActivity()).startActivity(intent);
            }
        }
    }

    /**
     * 获取方法成功
     *
     * @param data
     */
    public void notifyOK(EventMatchDTOList data) {
        StringUtil.printLog("bbb", "获取我的比赛数据回调成功");
        MyMatchSv.stopRefresh();
        MyMatchSv.stopLoadMore();
        // Only the first request after toRefresh asks for 20 rows; later requests ask for 10.
        pageSize = 10;

        // 如果刷新则进行清空数据
        if (isRefresh) {
            showList.clear();
            oldList.clear();
            newList.clear();
            isRefresh = false;
        }

        if (data != null) {
            // Pull-down example: with oldList [A, B] and results [X], showList becomes [X, A, B];
            // only the pull-down switch follows getHasNext, and load-more is untouched.
            if (direction == 0) {
                MyMatchSv.setPullRefreshEnable(data.getHasNext());
                newList.clear();
                showList.clear();
                newList.addAll(data.getResults());
                showList.addAll(newList);
                showList.addAll(oldList);
            } else {
                // Append-direction response: rows go to the end, and load-more is enabled only
                // while getHasNext is true.
                MyMatchSv.setPullLoadEnable(data.getHasNext());
                showList.addAll(data.getResults());
            }
            // Resyncs the copy so a later pull-down prepends onto these rows.
            oldList.clear();
            oldList.addAll(showList);
        }
        // Runs even for a null response, which redraws the list unchanged.
        adapter.setDataList(showList, stage);

        // When the first page after a reset comes back empty, one pull-down request is fired
        // automatically; it runs once, because onRefresh raises pageNumberDown to 1.
        if (showList.size() == 0 && pageNumberUp == 1 && pageNumberDown == 0) {
            onRefresh();
        }

        if (showList.size() == 0) {
            noData.setVisibility(View.VISIBLE);
            hasData.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.GONE);
            hasData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 收藏成功
     */
    public void notifyFavoriteOK(int position) {
        // Flips the favourite flag on that showList row and then removes it; oldList is rebuilt so
        // a later pull-down doesn't bring the row back.
        showList.get(position).setIsFavorites(!showList.get(position).getIsFavorites());
        oldList.clear();
        showList.remove(position);
        oldList.addAll(showList);
        adapter.setDataList(showList, stage);
    }

    /**
     * 获取方法失败
     *
     * @param msg
     */
    public void notifyFail(String msg) {
        // Only stops the indicators and shows the message; the lists, the page counters and
        // isRefresh keep their values.
        MyMatchSv.stopRefresh();
        MyMatchSv.stopLoadMore();
        ToastUtil.showShortToast(getActivity(), msg);
    }

    public void toRefresh(int timetype) {
        // Resets paging and clears the shown rows at once. oldList and newList are cleared later
        // in notifyOK through isRefresh. The request goes out in the append direction for page 1
        // with 20 rows, so its results fill the empty list.
        timeType = timetype;
        pageNumberUp = 1;
        pageNumberDown = 0;
        pageSize = 20;
        direction = 1;
        isRefresh = true;
        MyMatchSv.setPullRefreshEnable(true);
        showList.clear();
        adapter.setDataList(showList, stage);
        model.getMatchList(timeType, stage, pageNumberUp, pageSize, direction);
    }

    /**
     * 收藏失败
     *
     * @param msg
     */
    public void notifyFavoriteFail(String msg) {
        ToastUtil.showShortToast(getActivity(), msg);
    }

    @Override
    public void ActionId(int pos, Intent intent) {
        // A reload broadcast restarts from page 1 with the current time filter.
        if ("MyMatchActionName" != null && intent.getAction().equals("MyMatchActionName")) {
            toRefresh(timeType);
        } else if ("DirectBroadcastingRoomActivity.MatchNotifyUpdate" != null && intent.getAction().equals("DirectBroadcastingRoomActivity.MatchNotifyUpdate")) {
            // The JSON extra is mapped to EventMatchInfoDTO. The first non-null row whose id
            // matches gets its scores, avatars, names and section overwritten, and the loop stops
            // there.
            String data = intent.getStringExtra("data");
            EventMatchInfoDTO dto = JsonMapper
                    .nonEmptyMapper()
                    .fromJson(data, EventMatchInfoDTO.class);
            for (int i = 0; i < showList.size(); i++) {
                if (showList.get(i) != null) {
                    if (dto.getMatchId() != showList.get(i).getId())
                        continue;
                    else {
                        showList.get(i).setHostScore(dto.getHostScore());
                        showList.get(i).setGuestScore(dto.getGuestScore());

                        showList.get(i).setHostAvatarUrl(dto.getHostAvatarUrl());
                        showList.get(i).setGuestAvatarUrl(dto.getGuestAvatarUrl());
                        showList.get(i).setHostName(dto.getHostName());
                        showList.get(i).setGuestName(dto.getGuestName());
                        showList.get(i).setSection(dto.getSection());
                        break;
                    }
                }
            }
            // Also runs when no row matched, redrawing the list unchanged.
            adapter.setDataList(showList, stage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the receiver and EventBus registrations made in initData.
        broadcastReceiver.unregister();
        EventBus.getDefault().unregister(model);
    }

    @Override
    public void onClick(View v) {
        // The floating button does a full reload through toRefresh.
        toRefresh(timeType);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The button shows once the first visible item is past position 0 and hides at the top;
        // the visibility checks skip redundant calls.
        if (firstVisibleItem > 0) {
            if (topImgIV.getVisibility() == View.GONE) {
                topImgIV.setVisibility(View.VISIBLE);
            }
        } else {
            if (topImgIV.getVisibility() == View.VISIBLE) {
                topImgIV.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
