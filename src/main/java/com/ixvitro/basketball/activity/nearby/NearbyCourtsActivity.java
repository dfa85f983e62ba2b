/*
 * Shows a list of nearby basketball courts with pull-to-refresh, paged loading, an
 * all/indoor/outdoor filter popup, a name search box and a button to add a court. initView wires
 * the views and registers a NearbyCourtsModel on EventBus, and initData builds the filter popup
 * and adapter and schedules the first load. Each request sets isRefresh or isLoading before it
 * goes to the model, and the public doOn... handlers apply a result only while the matching flag
 * is set, then clear it. A broadcast on actionName turns load-more on or off through its "hasNext"
 * extra.
 */
package com.ixvitro.basketball.activity.nearby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.LocationActivity;
import com.ixvitro.basketball.activity.personal.court.AddCourtActivity;
import com.ixvitro.basketball.activity.personal.court.CourtDetailActivity;
import com.ixvitro.basketball.adapter.before.NearbyCourtsAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.custom.newBottompopwin.BottomPopwindow;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.NearbyCourtsDTO;
import com.ixvitro.basketball.data.dto.court.CourtFlowDTO;
import com.ixvitro.basketball.datebase.base.CourtDAO;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.nearby.NearbyCourtsModel;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NearbyCourtsActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, MyBroadcastReceiver.MyReceiverCallbackListener, TextView.OnEditorActionListener {
    private Button backBtn, siftingBtn, addCourtsBtn;
    private Button clearBTN;
    private SimpleXListView NearbyCourtsSv;
    private NearbyCourtsAdapter adapter;
    private NearbyCourtsModel nearbyCourtsModel;
    private EditText searchText;
    private TextView titleTv;
    private RelativeLayout titleLayout;
    /**
     * Mark which request is pending; a success or failure handler with its flag unset does
     * nothing, so a result arriving after another one has already cleared the flag is dropped.
     */
    private boolean isRefresh = false, isLoading = false;
    private View emptyView, noNetView;
    private TextView noLocationTV;
    /**
     * Action the broadcast receiver from initData listens for; ActionId reacts to it.
     */
    public static String actionName = "com.ixvitro.basketball.activity.NearbyCourtsActivity";
    private MyBroadcastReceiver myBroadcastReceiver;
    private BottomPopwindow bottomPopwindow;
    /**
     * type is the filter code passed to the model (0 all, 1 indoor, 2 outdoor, as set in onClick);
     * activityfocus counts how often the one-time title bar sizing has run.
     */
    private int type, activityfocus;

    public static void startNearbyCourtsActivity(Context context) {
        Intent intent = new Intent(context, NearbyCourtsActivity.class);
        // NEW_TASK lets a non-Activity context, such as an application context, start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nearby_courts);
    }

    @Override
    protected void initView() {
        NearbyCourtsSv = (SimpleXListView) findViewById(R.id.activity_nearbyCourts_sl);
        titleTv = (TextView) findViewById(R.id.common_titlebar_titleName);
        backBtn = (Button) findViewById(R.id.common_titlebar_leftBtn);
        siftingBtn = (Button) findViewById(R.id.common_titlebar_right_img_btn);
        addCourtsBtn = (Button) findViewById(R.id.common_titlebar_rightBtn);
        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        emptyView = findViewById(R.id.emptyView);
        noNetView = findViewById(R.id.noNetView);
        noLocationTV = ((TextView) emptyView.findViewById(R.id.no_result_tv));
        searchText = (EditText) findViewById(R.id.nearby_courts_search_ET);
        clearBTN = (Button) findViewById(R.id.nearby_courts_clears_btn);
        // Pull-to-refresh is on from the start, but load-more stays off until a broadcast reports
        // a next page.
        NearbyCourtsSv.setXListViewListener(this);
        NearbyCourtsSv.setPullRefreshEnable(true);
        NearbyCourtsSv.setPullLoadEnable(false);
        backBtn.setOnClickListener(this);
        setBackBtnArea(backBtn);
        siftingBtn.setOnClickListener(this);
        addCourtsBtn.setOnClickListener(this);
        clearBTN.setOnClickListener(this);
        searchText.addTextChangedListener(new CustomTextWatcher());
        searchText.setOnEditorActionListener(this);
        NearbyCourtsSv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Favourites are read from the database on every tap and kept in results, which
                // GetCourtInfoByIdSuccess reads later.
                results = CourtDAO.getIntance().getDBFavoriteCourtList();
                // position 0 is the list header
                if (position > 0) {
                    LocationActivity.isShowNavigation = true;
                    // Data index is list position minus one because of the header, so tapping
                    // position 3 opens the court at index 2.
                    CourtDetailActivity.startActivity(context, adapter.getDataList().get(position - 1).getCourtFlowId(), null);
                }
            }
        });
        nearbyCourtsModel = new NearbyCourtsModel(this);
        // The model stays registered until onDestroy unregisters it.
        EventBus.getDefault().register(nearbyCourtsModel);
    }

    /**
     * Set when a search is submitted and cleared by the refresh and load-more success handlers and
     * the refresh failure handler, so pressing the search key again while a search is pending does
     * nothing.
     */
    private boolean isSeaching = false;

    private class CustomTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button is shown only while the box has text; INVISIBLE keeps its space so
            // the search field does not shift.
            if (s == null || s.toString().isEmpty()) {
                clearBTN.setVisibility(View.INVISIBLE);
            } else {
                clearBTN.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    protected void initData() {
        // The location message gets 15dp of horizontal padding, converted to pixels for this
        // screen's density.
        int padding = ZzyUtil.dip2px(context, 15);
        noLocationTV.setPadding(padding, 0, padding, 0);
        type = 0;
        activityfocus = 0;
        titleTv.setText("附近的球场");
        // The popup must exist before onClick can handle the filter button, and it is built here
        // with the three filter items.
        cViewAddToPop(childrenId, childrenIv, childrenTv);

        adapter = new NearbyCourtsAdapter(context);
        NearbyCourtsSv.setAdapter(adapter);
        // The first load runs 150 ms after setup and uses the current type, which is 0 (all) at
        // this point.
        NearbyCourtsSv.postDelayed(new Runnable() {
            @Override
            public void run() {
                siftingRefresh(type);
            }
        }, 150);
        List<String> list = new ArrayList<>();
        list.add(NearbyCourtsActivity.actionName);
        // The receiver is created with only actionName, and onDestroy unregisters it.
        myBroadcastReceiver = new MyBroadcastReceiver(context, list);
        myBroadcastReceiver.setMyReceiverCallbackListener(this);

    }

    // type: 0 = show list, 1 = show empty view, otherwise = show no-network view
    private void refreshView(int type, boolean isRefresh) {
        // Case 0 stops only the animation of the request that finished, while the empty and
        // no-network cases stop both.
        if (type == 0) {
            NearbyCourtsSv.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            noNetView.setVisibility(View.GONE);
            if (isRefresh) {
                NearbyCourtsSv.stopRefresh();
            } else {
                NearbyCourtsSv.stopLoadMore();
            }
        } else if (type == 1) {
            NearbyCourtsSv.stopRefresh();
            NearbyCourtsSv.stopLoadMore();
            NearbyCourtsSv.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            noNetView.setVisibility(View.GONE);
        } else {
            NearbyCourtsSv.stopRefresh();
            NearbyCourtsSv.stopLoadMore();
            NearbyCourtsSv.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // When the login check fails, the list is emptied and the empty view shown instead of
        // sending a request.
        if (GlobalData.checkIsLogin(true)) {
            isRefresh = true;
            // A refresh always asks for page 1 with 20 items and keeps the current filter and
            // search name.
            nearbyCourtsModel.refreshNearbyCourtsList(1, 20, this.type, this.courtName);
        } else {
            adapter.clearDataList();
            refreshView(1, true);
        }
    }

    @Override
    public void onLoadMore() {
        if (GlobalData.checkIsLogin(true)) {
            isLoading = true;
            // The next page comes from the current count with a page size of 10: after a refresh
            // of 20 items, 20 / 10 + 1 asks for page 3 of size 10, which starts after item 20.
            nearbyCourtsModel.loadMoreNearbyCourtslList(adapter.getCount() / 10 + 1, 10, this.type, this.courtName);
        } else {
            adapter.clearDataList();
            refreshView(1, true);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.all:
            bottomPopwindow.dismiss();
            // siftingRefresh uses its argument, not this.type, so the field is updated afterwards
            // for later pull refreshes and load-more calls.
            siftingRefresh(0);
            this.type = 0;
            break;
        case R.id.indoor:
            bottomPopwindow.dismiss();
            siftingRefresh(1);
            this.type = 1;
            break;
        case R.id.outdoor:
            bottomPopwindow.dismiss();
            siftingRefresh(2);
            this.type = 2;
            break;
        case R.id.common_titlebar_leftBtn:
            finish();
            break;
        case R.id.common_titlebar_right_img_btn:
            bottomPopwindow.showAsDropDown(titleLayout);
            break;
        // Opens the add-court screen; SINGLE_TOP reuses it if it is already on top of the stack.
        case R.id.common_titlebar_rightBtn:
            Intent intent = new Intent(context, AddCourtActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("type", 0);
            intent.putExtra("courtType", 1);
            intent.putExtra("dto", "");
            startActivity(intent);
            break;
        case R.id.nearby_courts_clears_btn:
            // Only the stored name and the box are cleared, with no new request; the next refresh
            // searches without a name, and setText("") also hides the clear button through the
            // watcher.
            this.courtName = "";
            searchText.setText("");
        default:
            break;
        }
    }

    public void doOnRefreshListSuccess(List<NearbyCourtsDTO> nearbyCourtsDTO) {
        isSeaching = false;
        if (isRefresh) {
            isRefresh = false;
            // A refresh replaces the whole list, and an empty result switches to the empty view.
            adapter.setDataList(nearbyCourtsDTO);
            NearbyCourtsSv.stopRefresh();
            adapter.notifyDataSetChanged();
            if (adapter.getCount() == 0) {
                refreshView(1, true);
            } else {
                refreshView(0, true);
            }
        }
    }

    public void doOnLoadMoreListSuccess(List<NearbyCourtsDTO> nearbyCourtsDTO) {
        isSeaching = false;
        if (isLoading) {
            isLoading = false;
            // Load-more appends to the existing items rather than replacing them.
            adapter.addItems(nearbyCourtsDTO);
            adapter.notifyDataSetChanged();
            if (adapter.getCount() == 0) {
                refreshView(1, false);
            } else {
                refreshView(0, false);
            }
        }
    }

    public void doOnRefreshListFail(String msg, int type) {
        isSeaching = false;
        // Type 1 is handled as a network failure and shows the no-network view; any other type is
        // handled as missing location.
        if (type == 1) {
            if (isRefresh) {
                isRefresh = false;
                Toast.makeText(context, "网络无法连接", Toast.LENGTH_LONG).show();
                refreshView(2, true);
            }
        } else {
            if (isRefresh) {
                NearbyCourtsSv.setPullLoadEnable(false);
                isRefresh = false;
                // refreshView(0) is called here to stop the refresh animation, and the lines below
                // then override its visibility choices to show the empty view with the location
                // message.
                refreshView(0, true);
            }

            // noLocationTV lives inside emptyView, so this message replaces the empty text; the
            // filter and add buttons are hidden as well.
            noLocationTV.setText("无法获取你的位置信息，请到手机系统的设置中，打开定位服务并允许篮球客使用定位服务。");
            NearbyCourtsSv.setVisibility(View.GONE);
            siftingBtn.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            addCourtsBtn.setVisibility(View.GONE);
            noNetView.setVisibility(View.GONE);
        }
    }

    public void doOnLoadMoreListFail(String msg) {
        // A load-more failure shows the given message and the no-network view; isSeaching is left
        // unchanged here.
        if (isLoading) {
            isLoading = false;
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            refreshView(2, false);
        }
    }

    @Override
    public void ActionId(int what, Intent intent) {
        // A missing "hasNext" extra defaults to false and switches load-more off.
        NearbyCourtsSv.setPullLoadEnable(intent.getBooleanExtra("hasNext", false));
    }

    /**
     * The three arrays are read by the same index in cViewAddToPop, so they must stay the same
     * length and order; item ids match the filter cases in onClick.
     */
    int[] childrenId = { R.id.indoor, R.id.outdoor, R.id.all };
    int[] childrenIv = { R.drawable.icon_screen_indoor, R.drawable.icon_screen_outdoor, R.drawable.icon_screen_all };
    String[] childrenTv = { "只看室内", "只看室外", "查看全部" };

    public void cViewAddToPop(int[] childrenId, int[] childrenIv, String[] childrenTv) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View[] viewGroup = new View[childrenId.length];
        for (int i = 0; i < childrenId.length; i++) {
            View view = inflater.inflate(R.layout.commom_bottompop_item, null);
            ImageView iv = (ImageView) view.findViewById(R.id.imageview);
            TextView tv = (TextView) view.findViewById(R.id.textview);
            // Each item takes the resource id of its filter, so the single onClick switch can tell
            // the items apart.
            view.setId(childrenId[i]);
            iv.setBackgroundResource(childrenIv[i]);
            tv.setText(childrenTv[i]);
            view.setOnClickListener(this);
            viewGroup[i] = view;
        }

        bottomPopwindow = new BottomPopwindow(context);
        bottomPopwindow.addViewtoBottomPop(viewGroup);
    }

    public void siftingRefresh(int type) {
        if (GlobalData.checkIsLogin(true)) {
            isRefresh = true;
            // Moves the list back to the top so the new filter's results are shown from the start.
            NearbyCourtsSv.setSelection(0);// 用于让列表移动到顶部
            nearbyCourtsModel.refreshNearbyCourtsList(1, 20, type, this.courtName);
        } else {
            refreshView(1, true);
        }

    }

    public void setViewHeightAndWidth(int Height, int Width, View view) {
        // The view must already have layout params, for example from inflation, or lp is null.
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = Width;
        lp.height = Height;
        view.setLayoutParams(lp);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(nearbyCourtsModel);
        myBroadcastReceiver.unregister();
        super.onDestroy();
    }

    public void GetCourtInfoByIdSuccess(CourtFlowDTO courtFlowDTO) {
        // Scans the favourites read on the last item tap for an entry with the same court id.
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).getCourtId() == courtFlowDTO.getCourtId()) {
                courtFlowDTO = results.get(i);
            }
        }

        // The wait dialog is hidden both here and on failure.
        hideWaitDialog();
    }

    public void GetCourtInfoByIdOnFail(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        hideWaitDialog();
    }

    private List<CourtFlowDTO> results;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // size the title bar buttons like the back button once, when first laid out
        if (activityfocus == 0) {
            setViewHeightAndWidth(backBtn.getHeight(), backBtn.getWidth(), siftingBtn);
            setViewHeightAndWidth(backBtn.getHeight(), backBtn.getWidth(), addCourtsBtn);
            siftingBtn.setBackgroundResource(R.drawable.icon_top_screen_black);
            addCourtsBtn.setBackgroundResource(R.drawable.main_icon_top_add_black);
            activityfocus++;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Name filter sent with every refresh and load-more request; it is set when a search is
     * submitted and emptied by the clear button.
     */
    private String courtName = "";

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter and the search, send, next and done editor actions all submit the search, and
        // returning true consumes the event so the editor takes no further action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_DONE) {
            searchText.clearFocus();
            hideKeyboard();
            if (!isSeaching) {
                isSeaching = true;
                // A search reuses onRefresh, so it goes through the same login check, page 1 and
                // current filter as a pull refresh.
                courtName = searchText.getText().toString();
                onRefresh();
            }

            return true;
        }
        return false;
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }
}
