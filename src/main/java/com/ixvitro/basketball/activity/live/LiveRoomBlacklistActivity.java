/*
 * Shows the paged list of users banned from one live room, which is identified by the "roomId"
 * extra. A refresh resets to page 1 and a load-more moves to the next page, and both send a
 * request through GetBannedUserListManager. The answer arrives later as a BannedUserDTOListResult
 * event on the main thread, which either replaces or extends the shared dataList. The isRefresh
 * flag tells that handler which kind of request is in flight. showPopwin opens a popup for one
 * row, its callback removes the matching user locally, and showNodata keeps an empty-state header
 * in step after each change.
 */
package com.ixvitro.basketball.activity.live;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.LiveRoomBlacklistAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.live.BannedUserDTO;
import com.ixvitro.basketball.data.dto.live.BannedUserDTOListResult;
import com.ixvitro.basketball.net.live.GetBannedUserListManager;
import com.ixvitro.basketball.widget.live.LiveRoomBlacklistPopwin;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间黑名单
 */
public class LiveRoomBlacklistActivity extends BaseActivity {

    // view
    private View mainView;
    /**
     * Empty-state view, inflated without a parent and attached as a list header only while
     * dataList is empty.
     */
    private LinearLayout noDataRL;
    private TextView title;
    private SimpleXListView simpleXListView;
    private LiveRoomBlacklistPopwin liveRoomBlacklistPopwin;

    // 数据
    private List<BannedUserDTO> dataList;
    private LiveRoomBlacklistAdapter adapter;
    /**
     * Page index starting at 1; refresh resets it and load-more increments it.
     */
    private int pageNumber;
    private int pageSize;
    /**
     * Set by onRefresh and cleared by the result handler, which uses it to choose between clearing
     * the list and stopping the refresh spinner, or stopping the load-more spinner.
     */
    private boolean isRefresh;
    /**
     * Room whose blacklist is shown; 0 when the starting intent has no "roomId" extra.
     */
    private long roomId;

    public LiveRoomBlacklistActivity() {
        dataList = new ArrayList<>();
        pageNumber = 1;
        pageSize = 10;
        isRefresh = false;
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_live_room_blacklist);
        roomId = getIntent().getLongExtra("roomId", 0);
    }

    @Override
    protected void initView() {
        mainView = findViewById(R.id.activity_live_room_blacklist);
        title = (TextView) findViewById(R.id.tv_title);
        simpleXListView = (SimpleXListView) findViewById(R.id.activity_live_room_blacklist_slv);
        noDataRL = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.activity_live_room_blacklist_nodata, null);
    }

    @Override
    protected void initData() {
        title.setText("黑名单");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        simpleXListView.setPullRefreshEnable(true);
        // Load-more starts off and is switched on only when a successful response reports hasNext.
        simpleXListView.setPullLoadEnable(false);
        simpleXListView.setXListViewListener(ixListViewListener);
        adapter = new LiveRoomBlacklistAdapter(context, dataList);
        simpleXListView.setAdapter(adapter);
        // The guard avoids a second registration, and registering before the first request lets
        // this screen receive its result event.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The first load goes through the refresh path, so isRefresh is set and the page is 1.
        ixListViewListener.onRefresh();
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            isRefresh = true;
            pageNumber = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            pageNumber++;
            getData();
        }
    };

    /**
     * 获取黑名单list
     */
    private void getData() {
        // Only sends the request; the response comes back through EventBus to onEventMainThread,
        // not as a return value.
        GetBannedUserListManager manager = new GetBannedUserListManager(roomId,
                pageNumber, pageSize);
        manager.sendZzyHttprequest();
    }

    /**
     * 黑名单信息
     */
    public void onEventMainThread(BannedUserDTOListResult result) {
        // On a refresh the old rows are cleared before the result code is checked, so the new page
        // replaces them rather than being appended.
        if (isRefresh) {
            isRefresh = false;
            dataList.clear();
            simpleXListView.stopRefresh();
        } else {
            simpleXListView.stopLoadMore();
        }
        // Only code 0 adds rows and updates load-more; any other code just stops the spinner and
        // redraws.
        if (result.getCode() == 0) {
            dataList.addAll(result.getData().getResults());
            simpleXListView.setPullLoadEnable(result.getData().isHasNext());
        }
        adapter.notifyDataSetChanged();
        showNodata();
    }

    /**
     * position indexes dataList directly; the popup gets that user, the shared removal callback
     * and the room id.
     */
    public void showPopwin(int position) {
        liveRoomBlacklistPopwin = new LiveRoomBlacklistPopwin(context, dataList.get(position),
                onClickCallBack, roomId);
        liveRoomBlacklistPopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 取消黑名单的接口
     */
    private LiveRoomBlacklistPopwin.OnClickCallBack onClickCallBack = new LiveRoomBlacklistPopwin.OnClickCallBack() {

        @Override
        public void onCallBack(long bannedUserId) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getBannedUserId() == bannedUserId) {
                    dataList.remove(i);
                    adapter.notifyDataSetChanged();
                    showNodata();
                    break;
                }
            }
        }

    };

    /**
     * 如果没有数据要显示一个空白的内容
     */
    private void showNodata() {
        if (dataList.size() == 0) {
            // The threshold of 2 counts one header as already present, so fewer than 2 means the
            // empty-state view is not attached yet; the check keeps it from being added twice.
            if (simpleXListView.getHeaderViewsCount() < 2) {
                simpleXListView.addHeaderView(noDataRL);
            }
        } else {
            if (simpleXListView.getHeaderViewsCount() >= 2) {
                simpleXListView.removeHeaderView(noDataRL);
            }
        }
    }

}
