/*
 * Shows an event's announcements in a RecyclerView. startActivity passes the event id as a string
 * extra. initView reads the id, binds the adapter to dataList and requests the notices right away
 * through Retrofit, on an IO thread, with the reply handled on the main thread. A successful reply
 * replaces dataList's contents in place, so the adapter, which holds that same list, only needs
 * notifyDataSetChanged. The back image finishes the screen.
 */
package com.ixvitro.basketball.activity.match.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.EventNotice2Adpter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.match.event.EventNoticeDTO;
import com.ixvitro.basketball.data.dto.match.event.EventNoticeList;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赛会公告
 */
public class EventNotice2Activity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    /**
     * Shared with eventNotice2Adpter by reference. It is cleared and refilled but never
     * reassigned, so the adapter always sees the current items.
     */
    private List<EventNoticeDTO> dataList = new ArrayList<>();
    private EventNotice2Adpter eventNotice2Adpter;
    private String eventId;

    /**
     * The extra key "eventId" must match the key initView reads.
     */
    public static void startActivity(Context context, String eventId) {
        Intent intent = new Intent(context, EventNotice2Activity.class);
        intent.putExtra("eventId", eventId);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_event_notice2);
    }

    @Override
    protected void initView() {
        // getStringExtra gives null when the extra is absent, and the value is then used as is in
        // the request path and parameters.
        eventId = getIntent().getStringExtra("eventId");
        tvTitle.setText("赛会公告");
        rlv.setLayoutManager(new LinearLayoutManager(this));
        eventNotice2Adpter = new EventNotice2Adpter(this, dataList);
        rlv.setAdapter(eventNotice2Adpter);
        initEventNotice(eventId);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.img_back})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Requests a single page: pageSize is sent as "20" and no later page is ever asked for. The
     * authorization value is derived from the relative path, e.g. "event/42/notice" for id 42, so
     * it must stay in step with the eventId passed as the first argument.
     */
    private void initEventNotice(String eventId) {
        Map<String, String> paramMap=new HashMap<>();
        paramMap.put("eventId",eventId);
        paramMap.put("pageSize","20");
        RetrofitUtil.init().getEventNotice(eventId,GlobalData.token, StringUtil.getAuthorization("event/"+eventId+"/notice"),paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EventNoticeList>() {
                    @Override
                    protected void onSuccees(BaseEntry<EventNoticeList> t) throws Exception {
                        // Only code 0 updates the list. Any other code leaves the previously shown
                        // items in place.
                        if (t.getCode() == 0) {
                            EventNoticeList data=t.getData();
                            List<EventNoticeDTO> results=data.getResults();
                            dataList.clear();
                            dataList.addAll(results);
                            eventNotice2Adpter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }
}
