/*
 * Lists the user's own events page by page, with pull-to-refresh and load-more. newInstance puts a
 * type in the arguments, and init reads it only to show or hide a tip before attaching
 * MyMatchAdapter to the shared dataList. lazyLoad asks for the current page, and the refresh and
 * load-more listeners set pageNum before calling initMeet. On success initMeet replaces the list
 * for page 1 and appends to it for later pages.
 */
package com.ixvitro.basketball.fragment.match;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvitro.basketball.adapter.match.MyMatchAdapter;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.LazyFragment;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.match.event.EventSummaryDTO;
import com.ixvitro.basketball.data.dto.match.event.EventSummaryList;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMatchFragment extends LazyFragment {

    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    private MyMatchAdapter myMatchAdapter;

    private List<EventSummaryDTO> dataList = new ArrayList<>();

    /**
     * pageNum is the page the next request asks for and starts at 1. type affects only the tip and
     * is not sent with the request.
     */
    private int pageNum = 1, type;

    /**
     * init reads "type" from this Bundle, so the fragment depends on having arguments set like
     * this.
     */
    public static MyMatchFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MyMatchFragment recommendFragment = new MyMatchFragment();
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_my_match2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        type = getArguments().getInt("type");
        // A type of 0 shows tvTip; any other value hides it.
        tvTip.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        myMatchAdapter = new MyMatchAdapter(getContext(), dataList);
        rlv.setAdapter(myMatchAdapter);
    }

    @Override
    protected void initEvent() {
        // Refresh goes back to page 1, so the response clears the list. Load-more moves from page
        // 1 to 2, for example, and the response is appended.
        srl.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            initMeet();
        }).setOnLoadMoreListener(refreshLayout -> {
            pageNum++;
            initMeet();
        });
    }

    @Override
    protected void lazyLoad() {
        initMeet();
    }

    private void initMeet() {
        // Every request asks for 20 items with type "1" and isMy "true"; only pageNumber changes
        // between calls.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNumber", pageNum + "");
        paramMap.put("pageSize", "20");
        paramMap.put("type", "1");
        paramMap.put("isMy", "true");
        // The request runs on the io scheduler and the result comes back on the main thread, where
        // the adapter can be notified.
        RetrofitUtil.init().getMeetList(GlobalData.token, StringUtil.getAuthorization("event"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EventSummaryList>() {
                    @Override
                    protected void onSuccees(BaseEntry<EventSummaryList> t) throws Exception {
                        // Only code 0 changes the list; any other code leaves it as it is.
                        if (t.getCode() == 0) {
                            List<EventSummaryDTO> results = t.getData().getResults();

                            // Page 1 replaces the list and later pages add to it, so 20 results
                            // from a refresh followed by 20 from a load-more leave 40 entries.
                            if (pageNum == 1){
                                dataList.clear();
                            }
                            dataList.addAll(results);
                            myMatchAdapter.notifyDataSetChanged();
                        }
                    }

                    // Failures are ignored here, so the list keeps what it last showed.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

}
