/*
 * Loads a paged grid of hot-sell products, ten per request, and opens a product's link when it is
 * tapped. lazyLoad fetches the current page, and load more increments pageNum before fetching
 * again; each response goes through the io thread and is handled on the main thread, where it
 * updates dataList, the list the adapter holds. A failed load steps pageNum back so the same page
 * is asked for again. Each tap also sends a click report whose result is ignored.
 */
package com.ixvitro.basketball.activity.live.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvitro.basketball.activity.live.adapter.HotSellAdpter;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.LazyFragment;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.live.ad.HotSellListBean;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.TaoLinkUtils;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvitro.basketball.widget.before.EmptyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HotSellFragment extends LazyFragment {

    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    private HotSellAdpter hotSellAdpter;
    private List<HotSellListBean.ResultsBean> dataList = new ArrayList<>();
    private int pageNum = 1;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_hot_sell;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Two columns per row.
        rlv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        hotSellAdpter = new HotSellAdpter(getContext(), dataList);
        rlv.setAdapter(hotSellAdpter);
    }

    @Override
    protected void initEvent() {
        // Pull-to-refresh is off; the first page comes from lazyLoad, and later pages only from
        // load more.
        srl.setEnableRefresh(false).setOnLoadMoreListener(refreshLayout -> {
            pageNum++;
            getHotSellList();
        });

        hotSellAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click report runs alongside the navigation below; neither waits for the
                // other.
                hotSellClick("" + dataList.get(position).getId());

                // userType 0 opens the Taobao detail page; any other value opens the Tmall one.
                if (dataList.get(position).getUserType() == 0) {
                    TaoLinkUtils.showTaobaoDetail(getActivity(), dataList.get(position).getItemUrl());
                } else {
                    TaoLinkUtils.showTmallDetail(getActivity(), dataList.get(position).getItemUrl());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Uses pageNum as it stands, which is 1 until a load more succeeds.
        getHotSellList();
    }

    private void getHotSellList() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNum", pageNum + "");
        paramMap.put("pageSize", "10");
        // The request runs on the io scheduler and the callbacks run on the main thread, so
        // dataList, the adapter and srl are only changed there.
        RetrofitUtil.init().hotSellList(GlobalData.token, StringUtil.getAuthorization("hotSell/list"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HotSellListBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<HotSellListBean> t) throws Exception {
                        // Only code 0 changes the list. Other codes and failures leave the list
                        // as it is, finish load more and step the page number back.
                        if (t.getCode() == 0) {
                            HotSellListBean data = t.getData();
                            List<HotSellListBean.ResultsBean> results = data.getResults();

                            // Page 1 replaces the list; later pages append. Example: 10 items,
                            // then page 2 with 10 more, gives 20.
                            if (pageNum == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(results);

                            // The empty view is set only once a successful response arrives, so
                            // the placeholder is not shown before the first load.
                            hotSellAdpter.setEmptyView(new EmptyView(getContext(), rlv).getView());
                            hotSellAdpter.notifyDataSetChanged();

                            // Load more stays available only while the server reports a next page.
                            srl.finishLoadMore().setEnableLoadMore(data.isHasNext());
                        } else {
                            onLoadMoreFailed();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onLoadMoreFailed();
                    }
                });
    }

    /**
     * Example: a failed request for page 3 sets pageNum back to 2, so the next load more asks for
     * page 3 again; page 1 is never lowered. finishLoadMore(false) ends the indicator as failed.
     */
    private void onLoadMoreFailed() {
        if (pageNum > 1) {
            pageNum--;
        }
        srl.finishLoadMore(false);
    }

    private void hotSellClick(String hotSellCommodityId) {
        Map<String, String> map = new HashMap<>();
        map.put("hotSellCommodityId", hotSellCommodityId);

        // Sends the id in a one-key JSON object as the request body.
        String json = JsonMapper.nonDefaultMapper().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        RetrofitUtil.init().hotSellClick(GlobalData.token, StringUtil.getAuthorization("hotSellClick/click"), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {

                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}
