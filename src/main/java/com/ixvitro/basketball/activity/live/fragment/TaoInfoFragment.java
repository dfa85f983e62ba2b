/*
 * Lists goods for live-room advertising in one of six modes, chosen by the "state" argument:
 * search by name or by ID, own goods ads (add or edit), and two kinds of push history. init reads
 * the mode and sets up the list, its empty message, dividers and the search bar. lazyLoad shows a
 * one-time tip and issues the first request. The presenter answers through updateSearch, which
 * tags each item with the mode and either replaces or appends to dataList, depending on pageNum.
 * Load-more raises pageNum. Later resumes reload page 1 of the ad and history modes, and the last
 * search text per search mode is kept in SPUtils.
 */
package com.ixvitro.basketball.activity.live.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.adapter.ad.TaoLinkAdpter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.mvp.BaseMvpFragment;
import com.ixvitro.basketball.contract.ad.TaoInfoContract;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.data.tao.TaoBean;
import com.ixvitro.basketball.presenter.ad.TaoInfoPresenter;
import com.ixvitro.basketball.util.RecyclerViewSmoothUtils;
import com.ixvitro.basketball.util.SPUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.itemdecoration.DefaultItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：淘客广告界面
 */

public class TaoInfoFragment extends BaseMvpFragment<TaoInfoPresenter> implements TaoInfoContract.View {

    //搜索名字
    public static final int STATE_NAME = 0;
    //搜索ID
    public static final int STATE_ID = 1;
    //自定义商品广告
    public static final int STATE_SELF_ADD_AD = 2;
    //编辑自定义商品广告
    public static final int STATE_EDIT_GOODS_AD = 3;
    //淘宝商品推送历史
    public static final int STATE_ADHISTORY_TAO = 4;
    //自定义商品推送历史
    public static final int STATE_ADHISTORY_SELF = 5;


    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.rlv)
    RecyclerView rlv;

    @BindView(R.id.ll_close)
    LinearLayout llClose;

    @BindView(R.id.img_close)
    ImageView imgClose;

    @BindView(R.id.ll_search)
    LinearLayout llSearch;


    /**
     * Handed to TaoLinkAdpter in init, so all updates change this list in place and then notify
     * the adapter.
     */
    private List<TaoBean.DataBean> dataList = new ArrayList<>();
    private TaoLinkAdpter taoLinkAdpter;
    /**
     * Pages count from 1. Whenever a response arrives with pageNum at 1, updateSearch replaces the
     * list instead of appending to it.
     */
    private int pageNum = 1;
    /**
     * Stays at -1, which matches no mode, until init reads the arguments.
     */
    private int currentState = -1;
    /**
     * Makes the first onResume do nothing, leaving the initial request to lazyLoad.
     */
    private boolean isFirst = true;
    private RecyclerViewSmoothUtils recyclerViewSmoothUtils;


    /**
     * The framework makes the fragment anew with this constructor (after a rotation or process
     * death) and hands back the arguments, which carry the mode.
     */
    public TaoInfoFragment() {
    }

    /**
     * The mode is kept in the arguments for the fragment's lifetime and selects search, ad list
     * or push history behaviour throughout.
     */
    public TaoInfoFragment(int state) {
        Bundle args = new Bundle();
        args.putInt("state", state);
        setArguments(args);
    }

    @Override
    protected void lazyLoad() {
        //第一次进入，提示关闭，保存设置，再次进入，不予显示
        boolean isTaoTips = (boolean) SPUtils.get("isTaoTips", false);
        if (!isTaoTips) {
            llClose.setVisibility(View.VISIBLE);
            // Dismissing the tip stores the flag, so it is not shown on any later entry.
            imgClose.setOnClickListener(v -> {
                SPUtils.put("isTaoTips", true);
                llClose.setVisibility(View.GONE);
            });
        }

        switch (currentState) {
            case STATE_NAME:
                // Restores the last searched name into the box. An empty stored value sends no
                // request and leaves the empty view showing.
                String taoGoodsName = (String) SPUtils.get("taoGoodsName", "");
                etSearch.setText(taoGoodsName);
                if (!taoGoodsName.equals("")) {
                    getP().toTaoSearchByName(taoGoodsName, pageNum);
                }
                break;
            case STATE_ID:
                String taoId = (String) SPUtils.get("taoId", "");
                etSearch.setText(taoId);
                if (!taoId.equals("")) {
                    // ID search takes no page number.
                    getP().toTaoSearchById(taoId);
                }
                break;
            case STATE_SELF_ADD_AD:
            case STATE_EDIT_GOODS_AD:
                pageNum = 1;
                getP().adPushList(pageNum);
                break;
            case STATE_ADHISTORY_TAO:
                pageNum = 1;
                // The two history modes differ only in the type argument, 1 here and 2 for
                // STATE_ADHISTORY_SELF, and both pass the room's event id read from
                // LiveRoomActivity2.
                getP().adPushHistoryList(pageNum, 1, "" + LiveRoomActivity2.eventId);
                break;
            case STATE_ADHISTORY_SELF:
                pageNum = 1;
                getP().adPushHistoryList(pageNum, 2, "" + LiveRoomActivity2.eventId);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_tao_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must be read before anything else here. lazyLoad, onResume, the load-more handler and
        // updateSearch all branch on currentState, and a missing argument yields -1.
        currentState = getArguments().getInt("state", -1);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        taoLinkAdpter = new TaoLinkAdpter(getContext(), dataList);
        rlv.setAdapter(taoLinkAdpter);

        // Inflated with rlv as parent only to get layout parameters. It is not attached, because
        // the adapter shows it when the list is empty.
        View empty = LayoutInflater.from(getContext()).inflate(R.layout.empty_ad, rlv, false);
        String emptyMessage = "";
        // Any state other than the STATE_ constants leaves the empty message blank.
        switch (currentState) {
            case STATE_NAME:
                emptyMessage = "暂无搜索内容";
                break;
            case STATE_ID:
                emptyMessage = "暂无搜索内容";
                etSearch.setHint("输入您想要搜索的商品ID");
                break;
            case STATE_SELF_ADD_AD:
            case STATE_EDIT_GOODS_AD:
                emptyMessage = "暂无商品广告";
                llSearch.setVisibility(View.GONE);
                // Only STATE_SELF_ADD_AD, STATE_EDIT_GOODS_AD and STATE_ADHISTORY_SELF get row
                // dividers, and only the search modes keep the search bar.
                rlv.addItemDecoration(new DefaultItemDecoration(14, 14, getResources().getColor(R.color.color_f5), 1.0F));
                break;
            case STATE_ADHISTORY_TAO:
                emptyMessage = "暂无推送记录";
                llSearch.setVisibility(View.GONE);
                break;

            case STATE_ADHISTORY_SELF:
                emptyMessage = "暂无推送记录";
                llSearch.setVisibility(View.GONE);
                rlv.addItemDecoration(new DefaultItemDecoration(14, 14, getResources().getColor(R.color.color_f5), 1.0F));
                break;
        }
        TextView tvEmpty = (TextView) empty.findViewById(R.id.tv_empty);
        tvEmpty.setText(emptyMessage);
        taoLinkAdpter.setEmptyView(empty);

    }

    @Override
    protected void initEvent() {

        tvSearch.setOnClickListener(v -> {
            toSearch();
        });

        // Refresh stays off for good. Load-more starts off and is switched on by updateSearch only
        // when the server reports a next page.
        srl.setEnableRefresh(false).setEnableLoadMore(false)
                .setOnLoadMoreListener(refreshLayout -> {
                    // The page is raised before the request, so a response handled by updateSearch
                    // sees pageNum > 1 and appends.
                    pageNum++;
                    switch (currentState) {
                        case STATE_NAME:
                        case STATE_ID:
                            // In the search modes nothing is requested while the box is empty.
                            if (!StringUtil.isEmpty(etSearch.getText().toString())) {
                                getP().toTaoSearchByName(etSearch.getText().toString(), pageNum);
                            }
                            break;
                        case STATE_SELF_ADD_AD:
                        case STATE_EDIT_GOODS_AD:
                            getP().adPushList(pageNum);
                            break;
                        case STATE_ADHISTORY_TAO:
                            getP().adPushHistoryList(pageNum, 1, "" + LiveRoomActivity2.eventId);
                            break;
                        case STATE_ADHISTORY_SELF:
                            getP().adPushHistoryList(pageNum, 2, "" + LiveRoomActivity2.eventId);
                            break;

                        default:
                            break;
                    }

                });

        // Only the two search modes turn the keyboard's action key into a search key.
        if (currentState == STATE_NAME || currentState == STATE_ID) {
            etSearch.setInputType(InputType.TYPE_CLASS_TEXT);
            //更改软键盘的某些操作
            etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

            etSearch.setOnEditorActionListener((v, actionId, event) -> {
                // The action can come from the soft keyboard, where event may be null, or from a
                // hardware Enter key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //搜索的操作
                    toSearch();
                    return true;
                }
                return false;
            });
        }

        // Created last in initEvent, and toSearch relies on it to scroll the list back to the top.
        recyclerViewSmoothUtils = new RecyclerViewSmoothUtils(rlv);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume isFirst is still true, so nothing is reloaded. From then on,
        // returning to the fragment reloads page 1 of the ad and history modes, but never the
        // search modes.
        if (!isFirst) {
            switch (currentState) {
                case STATE_SELF_ADD_AD:
                case STATE_EDIT_GOODS_AD:
                    pageNum = 1;
                    getP().adPushList(pageNum);
                    break;
                case STATE_ADHISTORY_TAO:
                    pageNum = 1;
                    getP().adPushHistoryList(pageNum, 1, "" + LiveRoomActivity2.eventId);
                    break;
                case STATE_ADHISTORY_SELF:
                    pageNum = 1;
                    getP().adPushHistoryList(pageNum, 2, "" + LiveRoomActivity2.eventId);
                    break;
                default:
                    break;
            }
        }
        isFirst = false;
    }

    /**
     * Ignores an empty box. Otherwise it restarts at page 1, scrolls to the top, and saves the
     * query under the key that lazyLoad reads for this mode.
     */
    private void toSearch() {
        ((BaseActivity) getActivity()).hideKeyboard();
        if (!etSearch.getText().toString().equals("")) {
            pageNum = 1;
            recyclerViewSmoothUtils.smoothMoveToPosition(0);
            if (currentState == STATE_NAME) {
                SPUtils.put("taoGoodsName", etSearch.getText().toString());
                getP().toTaoSearchByName(etSearch.getText().toString(), pageNum);
            } else if (currentState == STATE_ID) {
                SPUtils.put("taoId", etSearch.getText().toString());
                getP().toTaoSearchById(etSearch.getText().toString());
            }
        }
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }


    /**
     * EventBus delivers to this method on the main thread because of its name. "updateAdapter"
     * only redraws rows and does not reload data.
     */
    public void onEventMainThread(MessageEvent event) {

        if (event.getMsg().equals("updateAdapter")) {
            taoLinkAdpter.notifyDataSetChanged();
        }
    }

    //搜索
    @Override
    public void updateSearch(TaoBean taoBean) {

        List<TaoBean.DataBean> data;
        // Search responses carry items in getData, while all other modes use getResults.
        if (currentState == STATE_NAME || currentState == STATE_ID) {
            data = taoBean.getData();
            for (TaoBean.DataBean bean : data) {
                // The state given to each item equals the mode constant (0 here; 2, 3, 4 or 5
                // below), so the adapter can tell which mode each row belongs to.
                bean.setState(0);
            }
        } else {
            data = taoBean.getResults();
            for (TaoBean.DataBean dataBean : data) {
                switch (currentState) {
                    case STATE_ADHISTORY_TAO:
                        dataBean.setState(4);
                        break;
                    case STATE_ADHISTORY_SELF:
                        dataBean.setState(5);
                        dataBean.setUserType(3);
                        break;
                    case STATE_SELF_ADD_AD:
                        dataBean.setState(2);
                        dataBean.setUserType(3);
                        break;
                    case STATE_EDIT_GOODS_AD:
                        dataBean.setState(3);
                        break;
                    default:
                        break;
                }
            }
        }

        // Example: after a new search, pageNum is 1, so the old rows are cleared before the new
        // ones are added, and page 2 from load-more is appended after them.
        if (pageNum == 1) {
            taoLinkAdpter.setDispose();
            dataList.clear();
        }
        dataList.addAll(data);
        taoLinkAdpter.notifyDataSetChanged();

        // Ends the load-more spinner and allows another load only when the response reports a next
        // page.
        srl.finishLoadMore().setEnableLoadMore(taoBean.isHasNext());

        // Broadcasts the new total row count as a string in an "updateSize" message.
        EventBus.getDefault().post(new MessageEvent("updateSize", dataList.size() + ""));
    }
}
