/*
 * Lists courts near the user in a paged pull-to-refresh list, and can switch to searching by court
 * name. Outside search, pages come from NearbyCourtFragmentModel, which is registered on EventBus.
 * During a search, getNearbyCourts calls the REST service itself through Retrofit. Both paths end
 * in notifyOK or notifyFail. Those two methods fill the shared results list that the adapter draws
 * from. Submitting the search box turns on search mode, and from then on refresh and load-more
 * repeat the saved query.
 */
package com.ixvitro.basketball.activity.match.event;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.personal.court.CourtDetailActivity;
import com.ixvitro.basketball.adapter.before.NearbyCourtFragmentAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.NearbyCourtsDTO;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.event.NearbyCourtFragmentModel;
import com.ixvitro.basketball.result.nearby.NearbyCourtsData;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyCourtFragment extends GeneralBaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private SimpleXListView listView;
    private NearbyCourtFragmentAdapter adapter;
    /**
     * pageNumber is the last page requested; pageSize is 20 for page-1 requests and 10 for
     * load-more, and both go into whichever request path is active.
     */
    private int pageNumber = 1, pageSize = 20;
    private EditText editSearch;
    private ImageView imgClose;

    //是否点击刷新
    private boolean isRefresh = false;
    //是否进入下一页
    private boolean hasNext = false;
    private List<NearbyCourtsDTO> results;
    private NearbyCourtFragmentModel model;
    /**
     * Set on the first submitted search and never cleared here, so every later refresh or
     * load-more goes through getNearbyCourts with the saved courtName.
     */
    private boolean isSearch;

    @Override
    protected void initComponent() {
        editSearch = (EditText) mRoot.findViewById(R.id.edit_search);
        imgClose = (ImageView) mRoot.findViewById(R.id.img_close);
        listView = (SimpleXListView) mRoot.findViewById(R.id.choose_court_lv);
    }

    @Override
    protected void initData() {
        results = new ArrayList<>();
        adapter = new NearbyCourtFragmentAdapter(mActivity, (ArrayList<NearbyCourtsDTO>) results);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        model = new NearbyCourtFragmentModel(this);
        EventBus.getDefault().register(model);
        // After 150 ms, shows the pull indicator and requests page 1; notifyOK or notifyFail stops
        // it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.startRefresh();
                toRefresh();
            }
        }, 150);

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the box holds text.
                if (s.length() > 0)
                    imgClose.setVisibility(View.VISIBLE);
                else
                    imgClose.setVisibility(View.GONE);
            }
        });
        // A submitted search starts again from page 1 of 20 and replaces the rows, because
        // isRefresh makes notifyOK clear them.
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flags = false;
                // Send, Enter, Next, Done and Search all count as submitting, and a Send action
                // also matches when event is null.
                if ((actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_NEXT) || (actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    ((BaseActivity) getActivity()).hideKeyboard();
                    isSearch = true;
                    isRefresh = true;
                    pageNumber = 1;
                    pageSize = 20;
                    // Saved so paging and refresh repeat this query even if the box is edited
                    // later.
                    courtName = editSearch.getText().toString();
                    getNearbyCourts(editSearch.getText().toString());
                    flags = true;
                }
                // Returning true consumes a submit action; any other action goes on to the default
                // handling.
                return flags;
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides the clear icon; the
                // search mode and saved query stay as they are.
                editSearch.setText("");
            }
        });
    }

    private Handler handler = new Handler();

    @Override
    protected int getMainContentViewId() {
        return R.layout.fragment_choose_court;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        toRefresh();
    }

    /**
     * 加载更多
     * 搜索了翻页搜索
     */
    @Override
    public void onLoadMore() {
        // The first page of 20 covers pages 1 and 2 at size 10, so the first load-more asks for
        // page 3 (rows 21 to 30), and later calls add one.
        if (pageNumber == 1) pageNumber++;
        pageNumber++;
        pageSize = 10;
        // Uses the query saved at submit time, not whatever the box holds now.
        if (isSearch)
            getNearbyCourts(courtName);
        else
            model.getNearbyCourtList(pageNumber, pageSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(model);
    }


    /**
     * 请求成功
     *
     * @param data
     */
    public void notifyOK(NearbyCourtsData data) {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Only an answer to a page-1 request replaces the rows; other answers append.
        if (isRefresh) {
            isRefresh = false;
            results.clear();
        }
        if (data != null) {
            hasNext = data.getHasNext();
            // Each answer turns load-more on or off by its hasNext; null data leaves it unchanged.
            listView.setPullLoadEnable(hasNext);
            if (data.getResults() != null) results.addAll(data.getResults());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 失败
     */
    public void notifyFail(String msg) {
        // Rows are kept and isRefresh stays set; a failed first load-more for page 3 drops
        // pageNumber to 2, so the next try asks for page 3 again.
        if (pageNumber > 1) pageNumber--;
        listView.stopRefresh();
        listView.stopLoadMore();
        adapter.notifyDataSetChanged();
        ToastUtil.showShortToast(mActivity, msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long courtFlowId = 0;
        // Row i of results sits at list position i + 1; position 0 or a position past the end
        // leaves courtFlowId at 0 and nothing opens.
        if ((position - 1) < results.size() && position >= 1)
            courtFlowId = results.get(position - 1).getCourtFlowId();
        if (courtFlowId > 0)
            CourtDetailActivity.startActivity(getActivity(), courtFlowId, null);
    }

    /**
     * 刷新事件
     */
    private void toRefresh() {
        pageNumber = 1;
        pageSize = 20;
        isRefresh = true;
        // Picks the request path from the current mode, always starting at page 1 of 20.
        if (isSearch)
            getNearbyCourts(courtName);
        else
            model.getNearbyCourtList(pageNumber, pageSize);
    }

    /**
     * Query last submitted from the search box; empty until the first search.
     */
    private String courtName = "";

    /**
     * 场馆查询
     *
     * @param courtName 要查询的场馆名称
     */
    private void getNearbyCourts(String courtName) {
        // Every value goes as a string, and courtName here is the parameter, which may be empty
        // after the box was cleared and resubmitted.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNumber", pageNumber + "");
        paramMap.put("pageSize", pageSize + "");
        paramMap.put("courtName", courtName);
        // The request runs on an IO thread and its callbacks run on the main thread, so notifyOK
        // and notifyFail can touch the list views directly.
        RetrofitUtil.init().getNearbyCourts(GlobalData.token, StringUtil.getAuthorization("near/courts/"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NearbyCourtsData>() {
                    @Override
                    protected void onSuccees(BaseEntry<NearbyCourtsData> t) throws Exception {
                        // Only code 0 reaches notifyOK. Other codes and failures call notifyFail.
                        if (t.getCode() == 0) {
                            NearbyCourtsData data = t.getData();
                            notifyOK(data);
                        } else {
                            notifyFail(t.getMsg());
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // The exception's toString text becomes the toast message.
                        notifyFail(e.toString());
                    }
                });
    }
}
