/*
 * Lists notices of one of two kinds, chosen by the "title" extra: one exact title selects the
 * match-follow list, and any other title selects system messages. Both lists page through the
 * server in the same way. pageNum is incremented before each load-more request and restored on
 * failure. Page 1 replaces the list and later pages are appended. After each successful page,
 * toFinish uses the response to switch load-more on or off and to swap between the list and the
 * empty view. Pull-to-refresh is turned off, so page 1 is requested only once, from initView.
 */
package com.ixvitro.basketball.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ixvitro.basketball.adapter.before.MatchFollowAdpter;
import com.ixvitro.basketball.adapter.before.SystemMsgAdpter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.SysNoticeDTO;
import com.ixvitro.basketball.data.dto.SysNoticeListDTO;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统消息和赛事关注的通知列表
 */

public class MatchFollwActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rl_emptyMsg)
    RelativeLayout rlEmptyMsg;

    /**
     * Only one of the two adapters is created, the one matching type; the other stays null.
     */
    private MatchFollowAdpter matchFollowAdpter;
    private SystemMsgAdpter systemMsgAdpter;
    /**
     * Values for type; the load-more listener compares type with TYPE_MATCHFOLLOW to pick which
     * request to repeat.
     */
    private final int TYPE_MATCHFOLLOW = 0;
    private final int TYPE_SYSTEM = 1;
    private int type;
    /**
     * Shared with their adapters, so they are changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private List<SysNoticeDTO> matchList = new ArrayList<>();
    private List<SysNoticeDTO> systemList = new ArrayList<>();
    /**
     * One-based page of the active list, shared by both request methods, loadFailed and toFinish;
     * a value of 1 means the first page is loading or loaded.
     */
    private int pageNum = 1;

    /**
     * The title is both shown in the header and used in initView to pick the list type, so callers
     * must pass one of the expected titles.
     */
    public static void startActivity(Context context, String title) {
        Intent intent = new Intent(context, MatchFollwActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_match_follw);
    }

    @Override
    protected void initView() {

        // The extra must be present, because equals is called on this value below.
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        // Exact text match; any other title, not only the system-message one, falls through to the
        // system list.
        if (title.equals("赛事关注")) {
            type = TYPE_MATCHFOLLOW;
            matchFollowAdpter = new MatchFollowAdpter(this, matchList);
            rlv.setAdapter(matchFollowAdpter);
            initMatchFollow();
        } else {
            type = TYPE_SYSTEM;
            systemMsgAdpter = new SystemMsgAdpter(this, systemList);
            rlv.setAdapter(systemMsgAdpter);
            initSystem();
        }
        rlv.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        // With refresh off, the only way to request more data is load-more.
        srl.setEnableRefresh(false);
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: page 1 is showing and the user pulls up, so pageNum becomes 2 and page
                // 2 is requested; if that request fails, loadFailed sets pageNum back to 1.
                pageNum++;
                if(type == TYPE_MATCHFOLLOW)
                initMatchFollow();
                else
                initSystem();
            }
        });
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }



    @OnClick({R.id.img_back})
    public void myClick(View view) {

        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
    //赛事关注列表
    private void initMatchFollow() {
        Map<String, String> paramMap = new HashMap<>();
        // The page number is sent as a string, for example "2".
        paramMap.put("pageNumber", "" + pageNum);
        RetrofitUtil.init().getMatchFollow(GlobalData.token, StringUtil.getAuthorization("common/user/getEventNoticeList"), paramMap).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SysNoticeListDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<SysNoticeListDTO> t) throws Exception {
                        if (t.getCode() == 0) {
                            SysNoticeListDTO sysNoticeListDTO = t.getData();
                            List<SysNoticeDTO> list = sysNoticeListDTO.getResults();
                            // The first page replaces any earlier rows, and later pages are
                            // appended after them.
                            if (pageNum == 1) {
                                matchList.clear();
                            }
                            matchList.addAll(list);
                            matchFollowAdpter.notifyDataSetChanged();
                            toFinish(sysNoticeListDTO);
                        } else {
                            // A non-zero code is handled the same way as a network failure.
                            loadFailed();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        loadFailed();
                    }
                });
    }
    //系统消息
    private void initSystem() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNumber", "" + pageNum);
        // Same flow as initMatchFollow, but against the system-notice endpoint and the system list
        // and adapter.
        RetrofitUtil.init().getSystemMsg(GlobalData.token,StringUtil.getAuthorization("common/user/sysnoticelist"),paramMap).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SysNoticeListDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<SysNoticeListDTO> t) throws Exception {
                        if (t.getCode() == 0) {
                            SysNoticeListDTO sysNoticeListDTO = t.getData();
                            List<SysNoticeDTO> list = sysNoticeListDTO.getResults();
                            if (pageNum == 1) {
                                systemList.clear();
                            }
                            systemList.addAll(list);
                            systemMsgAdpter.notifyDataSetChanged();
                            toFinish(sysNoticeListDTO);
                        } else {
                            loadFailed();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        loadFailed();
                    }
                });
    }

    /**
     * Example: page 3 fails, so pageNum drops to 2, the load-more spinner stops, and the next pull
     * asks for page 3 again; a failure on page 1 changes nothing, because no load-more was in
     * progress.
     */
    private void loadFailed() {
        if (pageNum != 1) {
            pageNum--;
            srl.finishLoadMore();
        }
    }

    private void toFinish(SysNoticeListDTO sysNoticeListDTO){
        // A false hasNext turns off load-more, so there are no requests past the last page.
        srl.setEnableLoadMore(sysNoticeListDTO.isHasNext());
        // Page 1 comes from initView and not from a load-more gesture, so there is no spinner to
        // stop.
        if(pageNum!=1) {
            srl.finishLoadMore();
        }
        // The check uses only this response's results, not the accumulated list; zero results
        // hides the list and shows the empty-message layout.
        if(sysNoticeListDTO.getResults().size()==0){
            srl.setVisibility(View.GONE);
            rlEmptyMsg.setVisibility(View.VISIBLE);
        }else{
            srl.setVisibility(View.VISIBLE);
            rlEmptyMsg.setVisibility(View.GONE);
        }
    }
}
