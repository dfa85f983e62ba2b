/*
 * Shows the user's guess records as a paged list that supports pull-to-refresh and load-more, and
 * opens the detail screen when a row is tapped. Each page request is sent without waiting. Its
 * reply comes back as a GuessLogSummaryDTOListResult event and is handled on the main thread.
 * pageNumber and isRefresh are set before each request and read when the reply arrives, so
 * together they decide whether the reply replaces the list or extends it. dataList is the one list
 * the adapter is built with, and it is only cleared or appended to.
 */
package com.ixvitro.basketball.activity.live.guessmatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.GuessRecordListAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessLogSummaryDTO;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessLogSummaryDTOListResult;
import com.ixvitro.basketball.net.live.guessmatch.GetGuessLogListManager;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GuessRecordListActivity extends BaseActivity {


    private Button back;
    private TextView title;

    private GuessRecordListAdapter adapter;;
    /**
     * 1-based. A refresh resets it to 1, and a load-more increments it before the request goes
     * out.
     */
    private int pageNumber = 1;
    /**
     * Fixed page size of 10, sent with every request.
     */
    private int pageSzie = 10;
    private SimpleXListView simpleXListView;
    /**
     * Tells the reply handler to clear dataList and stop the refresh animation. The first load
     * leaves it false, so its reply goes through the stopLoadMore branch.
     */
    private boolean isRefresh = false;
    private List<GuessLogSummaryDTO> dataList = new ArrayList<GuessLogSummaryDTO>();
    private View emptyView ;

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

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent intent = new Intent(context,GuessRecordDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // List positions are one ahead of dataList indexes: position 1 reads dataList index 0.
            intent.putExtra("guessLogId", dataList.get(position - 1).getGuessLogId());
            intent.putExtra("guessResult", dataList.get(position - 1).getGuessResult());
            startActivity(intent);
        }
    };


    private XListView.IXListViewListener ixListViewListener = new XListView.IXListViewListener(){
        @Override
        public void onRefresh() {
            isRefresh = true;
            pageNumber = 1;
            getList();
        }

        @Override
        public void onLoadMore() {
            pageNumber = pageNumber + 1;
            getList();
        }
    };

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guess_record_list);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        simpleXListView = (SimpleXListView) findViewById(R.id.activity_guess_record_list_slv);
        emptyView = findViewById(R.id.activity_guess_record_list_empty);
        // Hidden until a reply decides whether the empty view or the list is shown.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        title.setText("我的竞猜");
        setBackBtnArea(back);
        back.setOnClickListener(onClickListener);

        simpleXListView.setPullRefreshEnable(true);
        // Load-more stays off until a successful reply reports another page.
        simpleXListView.setPullLoadEnable(false);
        adapter = new GuessRecordListAdapter(context,dataList);
        simpleXListView.setAdapter(adapter);
        simpleXListView.setOnItemClickListener(onItemClickListener);
        simpleXListView.setXListViewListener(ixListViewListener);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // First request: page 1 with isRefresh false, so the reply appends to the empty list.
        getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    private void getList() {
        new GetGuessLogListManager(pageNumber,pageSzie).sendZzyHttprequest();
    }

    public void onEventMainThread(GuessLogSummaryDTOListResult result) {

        // isRefresh is cleared here, so only the reply after a pull-to-refresh empties the list.
        // The list is emptied even when that reply carries an error code.
        if (isRefresh) {
            isRefresh = false;
            simpleXListView.stopRefresh();
            dataList.clear();
        } else {
            simpleXListView.stopLoadMore();
        }

        /**
         * 竞猜记录
         */
        if (result.getCode() == 0) {

            // Load-more is enabled only while the server says there is a next page, so the last
            // page turns it off.
            simpleXListView.setPullLoadEnable(result.getData().isHasNext());
            dataList.addAll(result.getData().getResults());
        } else if (pageNumber > 1) {
            // A failed load-more steps back so the same page is requested again.
            pageNumber = pageNumber - 1;
        }

        adapter.notifyDataSetChanged();

        // Checked after both success and failure. For example, a failed refresh has just cleared
        // dataList, so the empty view replaces the list.
        if(dataList.size()==0){
            emptyView.setVisibility(View.VISIBLE);
            simpleXListView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.GONE);
            simpleXListView.setVisibility(View.VISIBLE);
        }
    }



}
