/*
 * Lists the notices for the event whose id is held in EventDetailActivity's static eventId, with
 * pull-to-refresh and paged load-more. An EventDetailNoticeFragmentModel, registered on EventBus
 * for the fragment's life, fetches pages and reports back through notifyOK or notifyFail. Both
 * callbacks stop the list's spinners and switch between the empty layout and the result layout.
 * Tapping an unread notice first asks the model to mark it read and opens it from notifyOKSet;
 * tapping a read notice opens it directly.
 */
package com.ixvitro.basketball.activity.match.event;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.EventDetailNoticeFragmentAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.match.event.EventNoticeDTO;
import com.ixvitro.basketball.data.dto.match.event.EventNoticeList;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.event.EventDetailNoticeFragmentModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

//赛事详情--赛事公告
public class EventDetailNoticeFragment extends GeneralBaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private SimpleXListView listView;
    private EventDetailNoticeFragmentAdapter adapter;
    private List<EventNoticeDTO> dataList;

    private EventDetailNoticeFragmentModel model;

    /**
     * Paging state: the first request asks for 20 items and every later one asks for 10, because
     * notifyOK lowers pageSize; onRefresh puts both values back.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    /**
     * Set by onRefresh so that the next notifyOK replaces the list instead of appending to it.
     */
    private boolean isRefresh = false;

    private TextView no_result_tv;
    private LinearLayout no_result_layout, has_result_layout;

    @Override
    protected int getMainContentViewId() {
        return R.layout.fragment_event_detail_notice;
    }

    @Override
    protected void initComponent() {
        listView = (SimpleXListView) mRoot.findViewById(R.id.event_detail_notice_lv);
        no_result_tv = (TextView) mRoot.findViewById(R.id.no_result_tv);
        no_result_layout = (LinearLayout) mRoot.findViewById(R.id.no_result_layout);
        has_result_layout = (LinearLayout) mRoot.findViewById(R.id.has_result_layout);
    }

    @Override
    protected void initData() {
        no_result_tv.setText("暂无赛会公告");
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a response reports that there is a next page.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        dataList = new ArrayList<EventNoticeDTO>();
        adapter = new EventDetailNoticeFragmentAdapter(getActivity(), (ArrayList<EventNoticeDTO>) dataList);
        listView.setAdapter(adapter);
        model = new EventDetailNoticeFragmentModel(this);
        EventBus.getDefault().register(model);
        // If the static id is 0 or below, nothing is fetched and neither result layout is
        // switched.
        if (EventDetailActivity.eventId > 0) {
            model.getNoticeList(EventDetailActivity.eventId, pageNumber, pageSize);
        }
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        pageSize = 20;
        isRefresh = true;
        model.getNoticeList(EventDetailActivity.eventId, pageNumber, pageSize);
    }

    @Override
    public void onLoadMore() {
        // 首页按20条取，之后按每页10条续取，故从第3页开始
        if (pageNumber == 1) {
            pageNumber = 2;
        }
        // For example, a refresh requests page 1 with size 20, and the following loads request
        // pages 3, 4 and 5 with size 10.
        pageNumber++;
        model.getNoticeList(EventDetailActivity.eventId, pageNumber, pageSize);
    }

    public void notifyOK(EventNoticeList data) {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Lowered after every response, including the first one, so every later load-more uses 10.
        pageSize = 10;
        if (isRefresh) {
            isRefresh = false;
            dataList.clear();
        }
        // A null response only stops the spinners and updates the layout; after a refresh the list
        // has already been cleared, so the empty layout shows.
        if (data != null) {
            listView.setPullLoadEnable(data.getHasNext());
            dataList.addAll(data.getResults());
        }
        adapter.notifyDataSetChanged();
        showLayout();
    }

    public void notifyFail(String msg) {
        listView.stopRefresh();
        listView.stopLoadMore();
        ToastUtil.showShortToast(getActivity(), msg);
        // The list keeps its earlier rows on failure, and showLayout picks the layout from
        // whatever is still in dataList.
        adapter.notifyDataSetChanged();
        showLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(model);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is not a data row, so taps are shifted down by one. The bounds check drops
        // any tap that maps outside dataList, such as row 0, which becomes -1.
        int poc = position - 1;
        if (poc < dataList.size() && poc >= 0) {
            if (!dataList.get(poc).getIsRead()) {
                model.setNoticeRead(dataList.get(poc).getId(), poc);
            } else {
                EventDetailNoticeDetailActivity.startActivity(getActivity(), dataList.get(poc));
            }
        }
    }

    public void notifyOKSet(int poc) {
        // poc is the index sent with setNoticeRead, so this assumes dataList still has the same
        // order when the reply arrives.
        dataList.get(poc).setIsRead(true);
        EventDetailNoticeDetailActivity.startActivity(getActivity(), dataList.get(poc));
    }

    private void showLayout() {
        // An empty list shows the no-result layout with the text set in initData; any rows show
        // the list.
        if (dataList.size() == 0) {
            no_result_layout.setVisibility(View.VISIBLE);
            has_result_layout.setVisibility(View.GONE);
        } else {
            no_result_layout.setVisibility(View.GONE);
            has_result_layout.setVisibility(View.VISIBLE);
        }
    }
}
