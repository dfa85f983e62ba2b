/*
 * Shows a paged, pull-to-refresh list of search matches for the text passed in the intent, and
 * lets the user tick entries to claim. Each page is requested through SearchDataListManager. The
 * reply arrives later as a SearchPredicateDTOListResult event on the main thread, where it is
 * merged into dataList, the same list the adapter reads. The isRefresh flag carries across that
 * gap and decides whether the reply replaces the list or extends it. The Next button gathers the
 * selected user ids and hands them to the phone confirmation screen, and a broadcast from that
 * screen closes this one after a successful claim.
 */
package com.ixvitro.basketball.activity.datacliam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.DataClaimSearchResultAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.dataclaim.SearchPredicateDTO;
import com.ixvitro.basketball.data.dto.dataclaim.SearchPredicateDTOListResult;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.net.dataclaim.SearchDataListManager;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataClaimSearchResultActivity extends BaseActivity {

    private TextView title;
    private Button back;
    private SimpleXListView simpleXListView;
    private Button rightNextWayBTN;
    private DataClaimSearchResultAdapter adapter;
    /**
     * One-based page index sent with each request; it is reset to 1 on refresh and raised by one
     * on each load-more.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Set by a pull-to-refresh so that the next reply clears dataList before adding rows; the
     * reply handler clears the flag again.
     */
    private boolean isRefresh = false;
    /**
     * Shared with the adapter by reference, so changes made here appear after
     * notifyDataSetChanged.
     */
    private List<SearchPredicateDTO> dataList = new ArrayList<>();
    private LinearLayout nodataLL;
    private String searchText;
    private MyBroadcastReceiver receiver;

    @Override
    protected void doOnCreate(Bundle bundle) {
        setContentView(R.layout.activity_data_claim_search_result);
        // searchText is null if the extra is absent; it is passed unchanged to every page request.
        searchText = getIntent().getStringExtra("searchText");
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_titlebar_leftBtn:
                    finish();
                    break;
                case R.id.common_titlebar_right_iv_btn:
                    // Collects the ids of entries whose select flag is set, e.g. three rows with
                    // the second and third ticked give two ids; if none are ticked, a toast is
                    // shown and the screen stays.
                    List<Long> userIds = new ArrayList<Long>();
                    for (SearchPredicateDTO dto : dataList) {
                        if (dto.isSelect()) {
                            userIds.add(dto.getUserId());
                        }
                    }
                    if (userIds.size() == 0) {
                        ToastUtil.showShortToast_All(context, "请选择要认领的数据");
                        break;
                    }
                    Intent intent = new Intent(context, DataClaimSurePhoneActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The ArrayList travels as a Serializable extra and is read back as a
                    // List<Long> by the confirmation screen.
                    intent.putExtra("userIds", (Serializable) userIds);
                    startActivity(intent);
                    break;
            }

        }
    };
    private XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // Refresh starts over from the first page and marks the coming reply to replace the
            // current rows.
            pageNumber = 1;
            pageSize = 10;
            isRefresh = true;
            getList();
        }

        @Override
        public void onLoadMore() {
            // Load-more asks for the next page, e.g. page 3 after two pages are shown; isRefresh
            // stays false, so the results are appended.
            pageNumber += 1;
            pageSize = 10;
            getList();
        }
    };

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        simpleXListView = (SimpleXListView) findViewById(R.id.activity_data_claim_search_result_slv);
        rightNextWayBTN = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
        nodataLL = (LinearLayout) findViewById(R.id.activity_data_claim_search_result_no_data);
    }

    @Override
    protected void initData() {
        title.setText("选择数据");
        setBackBtnArea(back);
        rightNextWayBTN.setText("下一步");
        setBackBtnArea(rightNextWayBTN);
        rightNextWayBTN.setVisibility(View.VISIBLE);

        rightNextWayBTN.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);
        simpleXListView.setPullRefreshEnable(true);
        // Load-more stays off until a reply reports that more pages exist.
        simpleXListView.setPullLoadEnable(false);
        simpleXListView.setXListViewListener(ixListViewListener);

        adapter = new DataClaimSearchResultAdapter(context, dataList);
        simpleXListView.setAdapter(adapter);

        // Listens for the action the confirmation screen broadcasts after a successful claim, so
        // this screen closes too.
        receiver = new MyBroadcastReceiver(context, "DataClaimActivity.finish");
        receiver.setMyReceiverCallbackListener(new MyBroadcastReceiver.MyReceiverCallbackListener() {
            @Override
            public void ActionId(int actionID, Intent data) {
                if (data.getAction().equals("DataClaimActivity.finish")) {
                    finish();
                }
            }
        });
        simpleXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, DataClaimPersonInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The position is reduced by one to skip the list's header row.
                intent.putExtra("userId", dataList.get(position - 1).getUserId());
                intent.putExtra("name", dataList.get(position - 1).getAlias());
                startActivity(intent);
            }
        });
        nodataLL.setVisibility(View.GONE);
        simpleXListView.setVisibility(View.VISIBLE);
        // The Next button stays hidden until a reply with rows arrives.
        rightNextWayBTN.setVisibility(View.GONE);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Requests page 1 for the first fill; the reply is handled in onEventMainThread.
        getList();
    }

    private void getList() {
        SearchDataListManager searchDataListManager = new SearchDataListManager(pageNumber, pageSize, searchText);
        searchDataListManager.sendZzyHttprequest();
    }

    /**
     * The refresh or load-more indicator is stopped whatever the outcome. On a non-zero code
     * nothing is added, so a failed refresh leaves an empty list and shows the no-data view.
     */
    public void onEventMainThread(SearchPredicateDTOListResult result) {
        if (isRefresh) {
            isRefresh = false;
            simpleXListView.stopRefresh();
            dataList.clear();
        } else {
            simpleXListView.stopLoadMore();
        }
        if (result.getCode() == 0) {

            dataList.addAll(result.getData().getResults());
            // The server's hasNext value turns load-more on or off for the next scroll.
            simpleXListView.setPullLoadEnable(result.getData().isHasNext());
        }
        adapter.notifyDataSetChanged();
        // Visibility follows the whole accumulated list, not just the page that arrived.
        if (dataList.size() == 0) {
            nodataLL.setVisibility(View.VISIBLE);
            simpleXListView.setVisibility(View.GONE);
            rightNextWayBTN.setVisibility(View.GONE);
        } else {
            nodataLL.setVisibility(View.GONE);
            simpleXListView.setVisibility(View.VISIBLE);
            rightNextWayBTN.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the receiver and the EventBus subscription so that no later broadcast or reply
        // reaches a destroyed screen.
        receiver.unregister();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }
}
