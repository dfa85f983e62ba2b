/*
 * Shows a paged list of event videos for one search text passed in the launching intent, and opens
 * an event's detail screen when a row is tapped. initView reads the text, attaches the adapter to
 * a shared list and loads the first page. initData wires pull-to-refresh, which resets to page 1,
 * and load-more, which advances the page. toSearch fetches the current page: on success it
 * replaces the list for page 1 or appends later pages, and on failure it steps the page back.
 * pageNum and videoList are shared by all of these.
 */
package com.ixvitro.basketball.activity.search2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.LiveRoomMatchInfoDTO;
import com.ixvitro.basketball.data.LiveRoomMatchInfoDTOResult;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoSearchActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Read from the "searchLast" extra; if the extra is absent this is null, and that null goes
     * into the request map.
     */
    private String searchLast;
    /**
     * The adapter holds this same list object, so rows are cleared and added in place; assigning a
     * new list would leave the adapter showing the old one.
     */
    private List<LiveRoomMatchInfoDTO> videoList = new ArrayList<>();
    private VideoSearchAdpter videoSearchAdpter;
    /**
     * One-based index of the page last requested: refresh sets it to 1, load-more adds 1, and a
     * failed load-more takes the 1 back.
     */
    private int pageNum = 1;

    /**
     * Use this launcher so the "searchLast" extra that initView reads is present.
     */
    public static void startActivity(Context context, String searchLast) {
        Intent intent = new Intent(context, VideoSearchActivity.class);
        intent.putExtra("searchLast", searchLast);
        context.startActivity(intent);
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_search);
    }

    @Override
    protected void initView() {
        searchLast = getIntent().getStringExtra("searchLast");

        rlv.setLayoutManager(new LinearLayoutManager(this));

        videoSearchAdpter = new VideoSearchAdpter(this, videoList);
        rlv.setAdapter(videoSearchAdpter);
        rlv.setNestedScrollingEnabled(false);

        // pageNum is still 1 here, so this first call loads the first page.
        toSearch();
    }

    @Override
    protected void initData() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                toSearch();
            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; if it fails, onFailure lowers it again
                // (for example 3 back to 2), so the next load-more asks for page 3 again.
                pageNum++;
                toSearch();
            }
        });

        // position indexes videoList directly, which lines up with the adapter's rows because both
        // share the same list.
        videoSearchAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(context,EventDetailActivity.class);
                // FLAG_ACTIVITY_SINGLE_TOP reuses an EventDetailActivity already at the top of the
                // task instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("eventId",videoList.get(position).getEventId());
                intent.putExtra("stateDesc",videoList.get(position).getStateDesc());
                intent.putExtra("eventName",videoList.get(position).getEventName());
                intent.putExtra("eventLogoUrl",videoList.get(position).getLogoUrl());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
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
     * Same event-video endpoint as the presenter's toSearch, with a fixed page size of 10, but the
     * result is handled right here.
     */
    private void toSearch() {
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("searchText",searchLast);
        paramMap.put("pageNumber",pageNum+"");
        paramMap.put("pageSize","10");

        RetrofitUtil.init().videoSearch(GlobalData.token, StringUtil.getAuthorization("video/getEventVideoList"),paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LiveRoomMatchInfoDTOResult>() {
                    @Override
                    protected void onSuccees(BaseEntry<LiveRoomMatchInfoDTOResult> t) throws Exception {
                        if (t.getCode() == 0){
                            LiveRoomMatchInfoDTOResult data = t.getData();
                            List<LiveRoomMatchInfoDTO> results = data.getResults();
                            // Page 1 means a first load or a refresh, so old rows are dropped
                            // first. Later pages append: after page 2 the list holds up to 20
                            // rows.
                            if (pageNum == 1){
                                videoList.clear();
                            }
                            videoList.addAll(results);
                            videoSearchAdpter.notifyDataSetChanged();
                        }

                        // Both indicators are ended after any response, including a non-zero code,
                        // so neither is left spinning.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Page 1 is never lowered, so a failed first load or refresh leaves
                        // pageNum at 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        // Passing false ends each indicator in its failed state.
                        srl.finishRefresh(false);
                        srl.finishLoadMore(false);
                    }
                });
    }
}
