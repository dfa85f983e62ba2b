/*
 * Shows a paged contribution ranking for one live room event. startActivity passes eventId and
 * liveroomId, and initView reads them and requests page 1. Further pages come only from
 * SmartRefreshLayout's load-more, which increments pageNum before each request. Each request runs
 * on the IO scheduler and is handled on the main thread: page 1 replaces dataList, later pages
 * append to it, and load-more is enabled only while the server reports more pages. onPageFailed
 * undoes the page increment so that the same page is asked for again.
 */
package com.ixvitro.basketball.activity.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvitro.basketball.activity.live.adapter.ContributionAdpter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.live.ContributionBean;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.EmptyView;
import com.ixvitro.basketball.widget.popwin.ContributionTipsPop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间贡献榜
 */
public class ContributionActivity extends BaseActivity {

    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.img_what)
    ImageView imgWhat;

    private String eventId;
    private String liveroomId;
    private ContributionAdpter contributionAdpter;
    private List<ContributionBean.ResultsBean> dataList = new ArrayList<>();
    /**
     * One-based page cursor; it is incremented before a load-more request and decremented by
     * onPageFailed, but never below 1.
     */
    private int pageNum = 1;

    public static void startActivity(Context context, String eventId, String liveroomId) {
        Intent intent = new Intent(context, ContributionActivity.class);
        intent.putExtra("eventId", eventId);
        intent.putExtra("liveroomId", liveroomId);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contribution);
    }

    @Override
    protected void initView() {
        eventId = getIntent().getStringExtra("eventId");
        liveroomId = getIntent().getStringExtra("liveroomId");
        rlv.setLayoutManager(new LinearLayoutManager(this));
        contributionAdpter = new ContributionAdpter(this, dataList);
        rlv.setAdapter(contributionAdpter);
        // The adapter shows this empty view while dataList has no items.
        contributionAdpter.setEmptyView(new EmptyView(this, rlv).getView());

        getContribution();
    }

    @Override
    protected void initData() {
        // Pull-to-refresh is never enabled, and load-more starts disabled until a successful
        // response reports hasNext.
        srl.setEnableRefresh(false).setEnableLoadMore(false).setOnLoadMoreListener(refreshLayout -> {
            pageNum++;
            getContribution();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.img_close, R.id.img_what})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_what:
                new ContributionTipsPop(context, imgWhat);
                break;
            case R.id.img_close:
                finish();
                break;
        }
    }

    /**
     * 贡献榜详情
     */
    private void getContribution() {
        // pageSize is fixed at 20 and the page number is sent as a string; for example, the third
        // load-more after the first page sends "4".
        Map<String, String> map = new HashMap<>();
        map.put("eventId", eventId);
        map.put("liveroomId", liveroomId);
        map.put("pageNumber", "" + pageNum);
        map.put("pageSize", "20");

        // The authorization value is derived from the path "live/cheer/rank". Results are observed
        // on the main thread because the handlers update the adapter and the refresh layout.
        RetrofitUtil.init().liveContribution(GlobalData.token, StringUtil.getAuthorization("live/cheer/rank"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ContributionBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<ContributionBean> result) throws Exception {
                        // A non-zero code leaves the list as it was, stops the spinner and
                        // rolls pageNum back.
                        if (result.getCode() == 0) {
                            ContributionBean data = result.getData();
                            List<ContributionBean.ResultsBean> results = data.getResults();
                            if (pageNum == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(results);
                            contributionAdpter.notifyDataSetChanged();

                            // finishLoadMore stops the loading spinner, and the layout's load-more
                            // is then left enabled only if another page exists.
                            srl.finishLoadMore().setEnableLoadMore(data.isHasNext());
                        } else {
                            onPageFailed();
                        }
                    }

                    // On failure the list keeps what it already shows; the spinner stops and
                    // pageNum is rolled back.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onPageFailed();
                    }
                });
    }

    /**
     * For example, if the request for page 3 fails, pageNum goes back to 2, and the next load-more
     * asks for page 3 again; a failure on page 1 leaves pageNum at 1.
     */
    private void onPageFailed() {
        if (pageNum > 1) {
            pageNum--;
        }
        srl.finishLoadMore();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    public boolean isDarkMode() {
        return true;
    }
}
