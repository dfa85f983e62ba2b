/*
 * Lists the user-verification messages for an administrator, requested with newsType 0 and paged
 * through AuditingAdpter in a RecyclerView. lazyLoad requests the page that pageNum currently
 * holds. Each load-more gesture increments pageNum and requests the next page. The response
 * callback clears dataList on page 1 or appends to it otherwise, then notifies the adapter.
 * Pull-to-refresh is disabled, and load-more is enabled only while the server reports another
 * page.
 */
package com.ixvitro.basketball.fragment.mine.notice;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.View;

import butterknife.BindView;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvitro.basketball.activity.contact.Dto.VerifyMsgBean;
import com.ixvitro.basketball.activity.contact.Dto.VerifyMsgDTO;
import com.ixvitro.basketball.adapter.person.AuditingAdpter;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.LazyFragment;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.EmptyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 消息-管理员审核用户
 */
public class NoticeUserFragment extends LazyFragment {


    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    private AuditingAdpter auditingAdpter;
    /**
     * The same instance is given to the adapter in init; afterwards it is only cleared and
     * appended to.
     */
    private List<VerifyMsgDTO> dataList = new ArrayList<>();
    /**
     * 1-based page, read both when building the request and in the callback, where it decides
     * between replacing and appending.
     */
    private int pageNum = 1;
    /**
     * newsType value for this list, also passed to the adapter.
     */
    private int type = 0;
    private View emptyView;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_notice_user;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        auditingAdpter = new AuditingAdpter(getContext(), dataList, type);
        rlv.setAdapter(auditingAdpter);

        // The placeholder is built now and attached in the success callback once a response
        // arrives.
        EmptyView empty = new EmptyView(getContext(), rlv);
        emptyView =  empty.getView();
        emptyView.setBackgroundColor(Color.parseColor("#fff5f5f5"));
        empty.setView(R.drawable.ic_empty_no_news);

    }

    @Override
    protected void initEvent() {
        // Load-more starts disabled and each response decides whether to enable it. A gesture
        // moves pageNum from n to n+1 before the request goes out.
        srl.setEnableRefresh(false).setEnableLoadMore(false).setOnLoadMoreListener(refreshLayout -> {
            pageNum++;
            getMsgList();
        });
    }

    @Override
    protected void lazyLoad() {
        // pageNum is not reset here, so the request uses whatever page it holds, which is 1 on the
        // first call.
        getMsgList();
    }

    private void getMsgList() {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("pageNumber", "" + pageNum);
        paramMap.put("newsType", "" + type);
        RetrofitUtil.init().getAuditingMsg(GlobalData.token, StringUtil.getAuthorization("verify/getMsgList"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VerifyMsgBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<VerifyMsgBean> t) throws Exception {
                        // A non-zero code leaves the list, the empty view and the loading
                        // indicator unchanged.
                        if (t.getCode() == 0) {
                            VerifyMsgBean data = t.getData();
                            List<VerifyMsgDTO> results = data.getResults();
                            // With pageNum 1 the previous rows are dropped. Otherwise 10 existing
                            // rows plus a page-2 response of 4 give 14.
                            if (pageNum == 1) dataList.clear();
                            dataList.addAll(results);
                            auditingAdpter.notifyDataSetChanged();
                            auditingAdpter.setEmptyView(emptyView);
                            // Disables load-more once the server reports no further page, and
                            // stops the loading indicator either way.
                            srl.setEnableLoadMore(data.isHasNext()).finishLoadMore();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}
