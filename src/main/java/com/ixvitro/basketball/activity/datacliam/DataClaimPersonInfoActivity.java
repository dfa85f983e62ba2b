/*
 * Lists ClaimEventTeamDTO rows for the user id passed in the intent, in a paged list with
 * pull-to-refresh. initData registers with EventBus and requests page 1. Each
 * ClaimEventTeamDTOListResult that reaches onEventMainThread either replaces or extends dataList,
 * which the adapter displays, and switches between the list and a no-data view. A refresh goes
 * back to page 1 and sets isRefresh so the handler drops the old rows, while load-more moves on to
 * the next page. onDestroy removes the EventBus registration.
 */
package com.ixvitro.basketball.activity.datacliam;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.DataClaimPersonInfoADapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.dataclaim.ClaimEventTeamDTO;
import com.ixvitro.basketball.data.dto.dataclaim.ClaimEventTeamDTOListResult;
import com.ixvitro.basketball.net.dataclaim.GetClaimEventTeamListManager;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 认领数据详情页
 */

public class DataClaimPersonInfoActivity extends BaseActivity {

    private TextView title;
    private Button back;

    private SimpleXListView simpleXListView;
    private LinearLayout nodataLL;
    private DataClaimPersonInfoADapter adapter;
    /**
     * The adapter is given this same list, so rows added or cleared here appear after
     * notifyDataSetChanged.
     */
    private List<ClaimEventTeamDTO> dataList = new ArrayList<>();

    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Tells the result handler whether to clear the list and stop the refresh header, or keep the
     * rows and stop the load-more footer.
     */
    private boolean isRefresh = false;//是否下拉刷新
    private long userId;
    private String name;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_titlebar_leftBtn:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    //listview的监听事件,下拉刷新，点击加载更多
    private XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            pageNumber = 1;
            isRefresh = true;
            getEventTeam();
        }

        @Override
        public void onLoadMore() {
            // The page number advances before the request is sent, and the response is appended to
            // the existing rows.
            pageNumber++;
            getEventTeam();
        }
    };

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_data_claim_person_info);
        // If the extras are missing, userId falls back to 0 and name is null.
        userId = getIntent().getLongExtra("userId", 0);
        name = getIntent().getStringExtra("name");
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        simpleXListView = (SimpleXListView) findViewById(R.id.activity_data_claim_person_info_slv);
        nodataLL = (LinearLayout) findViewById(R.id.activity_data_claim_person_info_no_data);
    }

    @Override
    protected void initData() {
        title.setText(name);

        back.setOnClickListener(onClickListener);
        setBackBtnArea(back);

        // 设置是否可以下拉刷新
        simpleXListView.setPullRefreshEnable(true);
        // 设置是否可以上拉加载
        simpleXListView.setPullLoadEnable(false);
        // 设置监听事件
        simpleXListView.setXListViewListener(ixListViewListener);

        // Load-more stays off until a successful result reports hasNext.
        adapter = new DataClaimPersonInfoADapter(context, dataList);
        simpleXListView.setAdapter(adapter);

        nodataLL.setVisibility(View.GONE);
        simpleXListView.setVisibility(View.VISIBLE);
        // Registration happens only if this activity is not already registered, so
        // onEventMainThread receives the list results.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getEventTeam();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void getEventTeam() {

        GetClaimEventTeamListManager manager = new GetClaimEventTeamListManager(userId, pageNumber, pageSize);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(ClaimEventTeamDTOListResult result) {

        // Every result, failed or not, ends the spinner. On a refresh, the old rows are dropped
        // even when the new request fails, which leaves the list empty and brings up the no-data
        // view.
        if (isRefresh) {
            isRefresh = false;
            dataList.clear();
            simpleXListView.stopRefresh();
        } else {
            simpleXListView.stopLoadMore();
        }
        // Code 0 counts as success. Only then are hasNext and the rows taken in. For example, page
        // 1 with 10 rows and hasNext true gives 10 rows with load-more on. Page 2 with 4 rows and
        // hasNext false then gives 14 rows with load-more off.
        if (result.getCode() == 0) {
            simpleXListView.setPullLoadEnable(result.getData().isHasNext());
            dataList.addAll(result.getData().getResults());
        }
        adapter.notifyDataSetChanged();
        // The no-data view and the list swap visibility, so only one of them is visible at a time.
        if (dataList.size() == 0) {
            nodataLL.setVisibility(View.VISIBLE);
            simpleXListView.setVisibility(View.GONE);
        } else {
            nodataLL.setVisibility(View.GONE);
            simpleXListView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public boolean isChangeTop() {
        return true;
    }
}
