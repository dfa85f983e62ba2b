/*
 * Shows the current user's claim log as a paged list with pull-to-refresh, and lets a row be
 * withdrawn or applied for again. Paging works through GetClaimLogListManager requests and
 * UserClaimLogDTOListResult events. isRefresh and pageNumer decide whether to replace or extend
 * dataList, which the adapter shows. revokeApplay sends the row's dataClaimId and its list
 * position. The RevokeApplyResult handler uses the returned position to update that row, so the
 * list must not be reloaded or reordered while such a request is pending.
 */
package com.ixvitro.basketball.activity.datacliam;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.DataClaimRecordAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.dataclaim.RevokeApplyResult;
import com.ixvitro.basketball.data.dto.dataclaim.UserClaimLogDTO;
import com.ixvitro.basketball.data.dto.dataclaim.UserClaimLogDTOListResult;
import com.ixvitro.basketball.net.dataclaim.GetClaimLogListManager;
import com.ixvitro.basketball.net.dataclaim.RevokeApplyManager;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 认领数据记录页
 */


public class DataClaimRecordActivity extends BaseActivity {


    private TextView title;
    private Button back;
    private View noDataView;

    private SimpleXListView simpleXListView;
    private DataClaimRecordAdapter adapter;

    /**
     * The page counter starts at 1. Refresh resets it to 1 and load-more increments it before each
     * request.
     */
    private int pageNumer = 1;
    private int pageSize = 10;
    private boolean isRefresh = false;//是否下拉刷新
    private List<UserClaimLogDTO> dataList = new ArrayList<>();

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
            pageNumer = 1;
            isRefresh = true;
            getLogList();
        }

        @Override
        public void onLoadMore() {
            pageNumer++;
            getLogList();
        }
    };

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_data_claim_record);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        simpleXListView = (SimpleXListView) findViewById(R.id.activity_data_claim_record_slv);
        noDataView = findViewById(R.id.activity_data_claim_person_info_no_data);
        // The no-data view starts hidden, so it appears only after a result leaves the list empty.
        noDataView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        title.setText("认领记录");
        setBackBtnArea(back);
        back.setOnClickListener(onClickListener);

        // 设置是否可以下拉刷新
        simpleXListView.setPullRefreshEnable(true);
        // 设置是否可以上拉加载
        simpleXListView.setPullLoadEnable(false);
        // 设置监听事件
        simpleXListView.setXListViewListener(ixListViewListener);

        adapter = new DataClaimRecordAdapter(context, dataList);
        simpleXListView.setAdapter(adapter);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        getLogList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    private void getLogList() {
        GetClaimLogListManager manager = new GetClaimLogListManager(pageNumer, pageSize);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(UserClaimLogDTOListResult result) {

        // Any result stops the active spinner. On a refresh the old rows are cleared first, even
        // if this request failed.
        if (isRefresh) {
            isRefresh = false;
            dataList.clear();
            simpleXListView.stopRefresh();
        } else {
            simpleXListView.stopLoadMore();
        }
        // Only code 0 updates load-more from hasNext and appends the page's results.
        if (result.getCode() == 0) {
            simpleXListView.setPullLoadEnable(result.getData().isHasNext());
            dataList.addAll(result.getData().getResults());
        }
        adapter.notifyDataSetChanged();
        // Only the no-data view is toggled, and only when its state has to change. The list itself
        // stays visible here.
        if (dataList.size() == 0 && noDataView.getVisibility() == View.GONE) {
            noDataView.setVisibility(View.VISIBLE);
        }
        if (dataList.size() > 0 && noDataView.getVisibility() == View.VISIBLE) {
            noDataView.setVisibility(View.GONE);
        }


    }

    /**
     * position:列表中要撤回或申请的那一项
     *
     * @param position
     * @param isApply
     */
    public void revokeApplay(int position, boolean isApply) {
        // The wait dialog stays up until the RevokeApplyResult handler hides it, whatever the
        // outcome.
        showWaitDialog(false);
        //撤回，申请
        RevokeApplyManager manager = new RevokeApplyManager(dataList.get(position).getDataClaimId(), position, isApply);
        manager.sendZzyHttprequest();
    }

    public void onEventMainThread(RevokeApplyResult result) {
        hideWaitDialog();
        if (result.getCode() == 0) {
            // The new state depends on the row's current revokeState, not on isApply. A state of 2
            // becomes 1 with the pending status text, and 1 becomes 2 with the withdrawn text. For
            // example, a row at position 3 with revokeState 1 has revokeState 2 after a successful
            // reply. Any other state leaves the row as it was, but the list is still refreshed.
            if (dataList.get(result.getPosition()).getRevokeState() == 2) {//申请成功

                dataList.get(result.getPosition()).setRevokeState(1);
                dataList.get(result.getPosition()).setClaimState("未处理");

            } else if (dataList.get(result.getPosition()).getRevokeState() == 1) {//撤回成功

                dataList.get(result.getPosition()).setRevokeState(2);
                dataList.get(result.getPosition()).setClaimState("已撤销");

            }
            adapter.notifyDataSetChanged();
        } else {
            // On failure, the server message is shown as a toast and the row stays as it was.
            ToastUtil.showShortToast_All(context, result.getMsg());
        }
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }
}
