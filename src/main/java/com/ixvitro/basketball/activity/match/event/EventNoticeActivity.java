/*
 * Lists an event's announcements in a pull-to-refresh list with paging. The numeric event id comes
 * from the "eventId" long extra. initData builds the list and adapter, registers the model with
 * EventBus and loads page 1 when the id is positive. The model reports back through the public
 * notifyOK, notifyOKSet and notifyFail methods, which update dataList and the list's refresh and
 * load-more indicators. isRefresh tells notifyOK whether to replace the rows or append a page.
 */
package com.ixvitro.basketball.activity.match.event;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.EventDetailNoticeFragmentAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.match.event.EventNoticeDTO;
import com.ixvitro.basketball.data.dto.match.event.EventNoticeList;
import com.ixvitro.basketball.model.event.EventDetailNoticeFragmentModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛会公告
 */
public class EventNoticeActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    Button back;
    TextView title;
    SimpleXListView simpleXListView;

    /**
     * Registered with EventBus in initData and unregistered in onDestroy. The null check there
     * covers a teardown before initData ran.
     */
    private EventDetailNoticeFragmentModel model;
    private EventDetailNoticeFragmentAdapter adapter;
    private List<EventNoticeDTO> dataList;
    /**
     * Page number sent with each request: reset to 1 by onRefresh and advanced by onLoadMore, so
     * the second load-more after a refresh asks for page 3.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    private boolean isRefresh = false;
    private long eventId;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_event_notice);
        // Defaults to 0 when the extra is absent, in which case initData sends no first request.
        eventId=getIntent().getLongExtra("eventId",0);
    }

    @Override
    protected void initView() {
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        simpleXListView = (SimpleXListView) findViewById(R.id.event_notice_slv);
    }

    @Override
    protected void initData() {
        setBackBtnArea(back);
        title.setText("赛会公告");
        back.setOnClickListener(onClickListener);
        simpleXListView.setPullRefreshEnable(true);
        // Load-more stays off until a reply reports another page through getHasNext.
        simpleXListView.setPullLoadEnable(false);
        simpleXListView.setXListViewListener(this);
        simpleXListView.setOnItemClickListener(this);
        dataList = new ArrayList<>();
        adapter = new EventDetailNoticeFragmentAdapter(context, (ArrayList<EventNoticeDTO>) dataList);
        simpleXListView.setAdapter(adapter);
        model = new EventDetailNoticeFragmentModel(this);
        EventBus.getDefault().register(model);
        if (eventId > 0) {
            model.getNoticeList(eventId, pageNumber, pageSize);
        }
    }

    @Override
    protected void onDestroy() {
        if (model != null) {
            EventBus.getDefault().unregister(model);
        }
        super.onDestroy();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_titlebar_leftBtn:
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are one ahead of dataList because the first row is skipped as a header:
        // position 3 maps to index 2, and position 0 or positions past the data are ignored.
        // Unread notices go to the model with their index first; read ones open the detail screen
        // directly.
        int poc = position - 1;
        if (poc < dataList.size() && poc >= 0) {
            if(!dataList.get(poc).getIsRead()){
                model.setNoticeRead(dataList.get(poc).getId(), poc);
            }else {
                EventDetailNoticeDetailActivity.startActivity(context, dataList.get(poc));
            }
        }
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        pageSize = 20;
        isRefresh = true;
        model.getNoticeList(eventId, pageNumber, pageSize);
    }

    @Override
    public void onLoadMore() {
        pageNumber += 1;
        model.getNoticeList(eventId, pageNumber, pageSize);
    }

    /**
     * Takes the row index that was given to setNoticeRead, marks that notice read locally and
     * opens its detail, so a later tap on it skips the model call.
     */
    public void notifyOKSet(int poc) {
        dataList.get(poc).setIsRead(true);
        EventDetailNoticeDetailActivity.startActivity(context, dataList.get(poc));
    }

    /**
     * After a refresh the old rows are dropped before the new page is added. Otherwise the page is
     * appended, which also covers the first load because isRefresh starts false. A null data only
     * stops the indicator and redraws.
     */
    public void notifyOK(EventNoticeList data) {
        if (isRefresh) {
            simpleXListView.stopRefresh();
            isRefresh = false;
            dataList.clear();
        } else {
            simpleXListView.stopLoadMore();
        }
        if (data != null) {
            simpleXListView.setPullLoadEnable(data.getHasNext());
            dataList.addAll(data.getResults());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Stops both indicators because it cannot tell which kind of request failed. dataList is left
     * unchanged.
     */
    public void notifyFail(String msg) {
        simpleXListView.stopRefresh();
        simpleXListView.stopLoadMore();
        ToastUtil.showShortToast(context, msg);
        adapter.notifyDataSetChanged();
    }
}
