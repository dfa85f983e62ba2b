/*
 * Searches events by text and keeps a short search history. Typing passes the text to the history
 * adapter and toggles the clear button. Submitting through the search button, the keyboard action
 * or a history entry hides the keyboard and the history, saves the term to the "event_search"
 * preferences and starts page 1 of a search through SearchEventManager. Results arrive as
 * EventEventSummaryListResult events on the main thread and fill eventSummaryList; load-more
 * appends further pages. A banner ad is loaded into flContainer and is removed again when it
 * fails, is closed, or the screen is destroyed.
 */
package com.ixvitro.basketball.activity.match.event;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.EventSearchEventAdapter;
import com.ixvitro.basketball.adapter.before.EventSearchHistoryAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.match.event.EventSummaryDTO;
import com.ixvitro.basketball.data.dto.match.event.SeachPramReqDto;
import com.ixvitro.basketball.data.event.match.event.EventEventSummaryListResult;
import com.ixvitro.basketball.net.match.event.SearchEventManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *搜索
 */
public class EventSearchActivity extends BaseActivity {
    private ImageView clearBTN;
    private EditText searchET;
    private ListView historyLV;
    private TextView sureSearchBTN;
    private SimpleXListView simpleXListView;
    private EventSearchHistoryAdapter historyAdapter;
    private EventSearchEventAdapter eventAdapter;
    private RelativeLayout nodataLL;
    private SharedPreferences preferences;
    /**
     * historyList is what the history ListView shows, possibly filtered. historyListAll mirrors
     * every stored term in stored order, newest first.
     */
    private List<String> historyList=new ArrayList<>();
    private List<String> historyListAll=new ArrayList<>();
    /**
     * Page sent with the next request: reset to 1 by onRefresh and incremented by onLoadMore.
     * Pages hold 10 items.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Set by onRefresh so that the next result replaces eventSummaryList instead of being appended
     * to it.
     */
    private boolean isRefresh = false;
    /**
     * Search parameters, created in initData with time type 0 and order type 2. Only the search
     * text changes from one search to the next.
     */
    private SeachPramReqDto dto;
    private List<EventSummaryDTO> eventSummaryList =new ArrayList<>();

    private static final String TAG = "ADMobGen_Log";
    private ADMobGenBannerView adMobGenBannerView;

    private FrameLayout flContainer;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_event_search);
        preferences=getSharedPreferences("event_search", Context.MODE_PRIVATE);
    }

    @Override
    protected void initView() {
        searchET = (EditText) findViewById(R.id.edit_search);
        clearBTN = (ImageView) findViewById(R.id.img_clear);
        historyLV = (ListView) findViewById(R.id.event_history_lv);
        sureSearchBTN = (TextView) findViewById(R.id.tv_search);
        simpleXListView = (SimpleXListView) findViewById(R.id.event_search_slv);
        nodataLL = (RelativeLayout) findViewById(R.id.rl_empty);
        flContainer = (FrameLayout) this.findViewById(R.id.fl_container);
        initADMob();
    }

    @Override
    protected void initData() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clearBTN.setOnClickListener(onClickListener);
        sureSearchBTN.setOnClickListener(onClickListener);
        searchET.addTextChangedListener(textWatcher);
        clearBTN.setVisibility(View.INVISIBLE);


        // Loads all stored terms, unfiltered, before the history adapter is created over
        // historyList.
        getHistoryData(null);
        historyAdapter=new EventSearchHistoryAdapter(context,historyList);
        historyLV.setAdapter(historyAdapter);
        historyLV.setOnItemClickListener(onItemClickListener);

        simpleXListView.setPullRefreshEnable(true);
        simpleXListView.setPullLoadEnable(false);

        simpleXListView.setXListViewListener(ixListViewListener);
        eventAdapter = new EventSearchEventAdapter(context, eventSummaryList);
        simpleXListView.setAdapter(eventAdapter);
        simpleXListView.setOnItemClickListener(onItemClickListenerEvent);
        // The result list stays hidden until the first search result arrives.
        simpleXListView.setVisibility(View.GONE);
        searchET.setOnEditorActionListener(onEditorActionListener);
        dto=new SeachPramReqDto();
        dto.setTimeType(0);
        dto.setOrderType(2);

        // The check keeps a repeated initData call from registering this activity twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Splits the comma-joined string stored under "data". Every entry goes to historyListAll.
     * historyList gets all entries when searchStr is null or empty, and otherwise only those
     * containing it: stored "abc,bd,x" with "b" yields [abc, bd]. Both lists are cleared first, so
     * with nothing stored they end up empty.
     */
    private void getHistoryData(String searchStr){
        String history=preferences.getString("data",null);
        historyList.clear();
        historyListAll.clear();
        StringUtil.printLog("ggg","所有的数据"+history);
        if(StringUtil.isNotEmpty(history)){
            String[] historyArray=history.split(",");
            for(int i=0;i<historyArray.length;i++){
                historyListAll.add(historyArray[i]);
                if(StringUtil.isNotEmpty(searchStr)){
                    if(historyArray[i].contains(searchStr)){
                        historyList.add(historyArray[i]);
                    }
                }else{
                    historyList.add(historyArray[i]);
                }
            }
        }
    }

    /**
     * A new term is prepended. When 10 are already stored, index 9 is dropped first, which caps
     * storage at 10. A repeated term is neither moved nor rewritten. Only historyListAll is
     * updated here.
     */
    private void addHistoryData(String searchStr){
        if(!historyListAll.contains(searchStr)){
            if( historyListAll.size()>9){
                historyListAll.remove(9);
            }
            // The string is built before the in-memory insert below, so the new term appears once,
            // at the front, ahead of the older terms.
            String msg= searchStr+","+ StringUtil.Array2String(historyListAll);
            preferences.edit().putString("data",msg).commit();
            historyListAll.add(0,searchStr);
        }
    }
    /**
     * Runs on every text change. An empty query hides the results, shows the history and clears
     * the old results. Any other query only refreshes the adapter with the new text, and brings
     * the history back when no results are listed.
     */
    private void searchResult(String searchStr){
        historyAdapter.setSearchStr(searchStr);
        historyAdapter.notifyDataSetChanged();

        if (eventSummaryList.size() ==0) {
            if(historyLV.getVisibility() ==View.GONE){
                historyLV.setVisibility(View.VISIBLE);
            }
        }
        if(StringUtil.isEmpty(searchStr)){
            simpleXListView.setVisibility(View.GONE);
            historyLV.setVisibility(View.VISIBLE);
            eventSummaryList.clear();
            eventAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Shared by the search button, the keyboard action and history taps. Calling onRefresh
     * directly sets isRefresh and page 1, so the new results replace the old ones.
     */
    private void gotoSearch(){
        String searchStr = searchET.getText().toString();
        hideKeyboard();
        historyLV.setVisibility(View.GONE);
        addHistoryData(searchStr);
        dto.setSearchText(searchStr);
        ixListViewListener.onRefresh();
    }


    private XListView.IXListViewListener ixListViewListener=new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // Makes onEventMainThread clear the previous results before it adds this page.
            isRefresh = true;
            pageNumber = 1;
            getEventList();
        }

        @Override
        public void onLoadMore() {
            pageNumber++;
            getEventList();
        }
    };


    /**
     * Each call builds a new manager from the current dto and pageNumber. onEventMainThread
     * accepts only results whose type is 2, the same value as the last argument here.
     */
    private void getEventList() {
        new SearchEventManager(dto, pageNumber, pageSize, false, 2).sendZzyHttprequest();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_search:
                    gotoSearch();
                    break;
                case R.id.img_clear://清空
                    // Setting empty text fires textWatcher, which hides and clears the results.
                    // The history is then reread, unfiltered, from storage, because addHistoryData
                    // updates only historyListAll and terms saved since would otherwise be missing
                    // from historyList.
                    searchET.setText("");
                    getHistoryData(null);
                    historyLV.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable editable) {
            // The clear button is visible only while there is text.
            String msg=searchET.getText().toString();
            if(StringUtil.isEmpty(msg)){
                clearBTN.setVisibility(View.INVISIBLE);
            }else{
                clearBTN.setVisibility(View.VISIBLE);
            }
            searchResult(msg);
        }
    };
    private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // position indexes historyList directly, because this plain ListView has no header
            // row. setText fires textWatcher before the search starts.
            searchET.setText(historyList.get(position));
            StringUtil.setSelectionEnd(searchET);
            if(historyLV.getVisibility() ==View.VISIBLE){
                historyLV.setVisibility(View.GONE);
            }
            gotoSearch();
        }
    };

    /**
     * listView 点击事件
     */
    private AdapterView.OnItemClickListener onItemClickListenerEvent = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The first row is treated as a header: position 1 opens eventSummaryList index 0, and
            // position 0 is ignored. Any exception while building the intent, such as an index
            // past the end of the list, is caught and the tap is ignored.
            int poc = position - 1;
            if (poc >= 0) {
                try {
                    Intent intent = new Intent(EventSearchActivity.this, EventDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("eventId", eventSummaryList.get(poc).getId());
                    intent.putExtra("stateDesc", eventSummaryList.get(poc).getStateDesc());
                    intent.putExtra("eventName", eventSummaryList.get(poc).getName());
                    intent.putExtra("eventLogoUrl", eventSummaryList.get(poc).getLogoUrl());
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Blocks repeated keyboard submissions until a type-2 result arrives and resets it. The search
     * button and history taps do not check it.
     */
    private boolean isSeaching=false;
    //添加软键盘的搜索监听
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            boolean handled = false;
            // IME actions can arrive with a null event, so the Enter test checks for null first.
            // Returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchET.clearFocus();
                if(!isSeaching){
                    isSeaching=true;
                    gotoSearch();
                }
                handled = true;
            }
            return handled;
        }
    };

    /**
     * EventBus calls this on the main thread. Results whose getIsMy is true are ignored. A refresh
     * clears the list before adding; a load-more appends. On failure the list is cleared only on
     * page 1, so a failed load-more keeps the rows already shown.
     */
    public void onEventMainThread(EventEventSummaryListResult result) {
        if(result.getType()==2){
            if(!result.getIsMy()){
                isSeaching=false;
                simpleXListView.setVisibility(View.VISIBLE);
                if (isRefresh) {
                    isRefresh = false;
                    eventSummaryList.clear();
                    simpleXListView.stopRefresh();
                } else {
                    simpleXListView.stopLoadMore();
                }
                if(result.isSuccess()){
                    // Load-more is enabled only while the reply says another page exists.
                    simpleXListView.setPullLoadEnable(result.getData().getHasNext());
                    eventSummaryList.addAll(result.getData().getResults());
                }else{
                    if (pageNumber == 1)  eventSummaryList.clear();
                    ToastUtil.showShortToast_All(context,"获取失败");
                }
                eventAdapter.notifyDataSetChanged();

                //无数据时显示空数据提示
                if (eventSummaryList.size() == 0 && simpleXListView.getHeaderViewsCount()== 1) {
                    nodataLL.setVisibility(View.VISIBLE);
                }
                //有数据时隐藏空数据提示
                if (eventSummaryList.size() > 0 && simpleXListView.getHeaderViewsCount() == 2) {
                    nodataLL.setVisibility(View.GONE);
                }
                // The history stays hidden once any result has been handled, even an empty or
                // failed one.
                historyLV.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Called from initView after flContainer has been looked up, which it needs. The banner is
     * added to the container before loadAd, and a failure or a close removes it again through
     * releaseBannerAd.
     */
    private void initADMob(){
        adMobGenBannerView = new ADMobGenBannerView(this, 0);
        // 设置是否显示关闭按钮
        adMobGenBannerView.setShowClose(false);
        // 设置广告轮播时间
        adMobGenBannerView.setRefreshTime(30);
        adMobGenBannerView.setGdt2(true);
        adMobGenBannerView.setListener(new ADMobGenBannerAdListener() {
            @Override
            public void onADExposure() {
                Log.e(TAG, "广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 ::::: ");
            }

            @Override
            public void onADFailed(String error) {
                Log.e(TAG, "广告获取失败了 ::::: " + error);
                releaseBannerAd();
            }

            @Override
            public void onADReceiv() {
                Log.e(TAG, "广告获取成功了 ::::: ");
            }

            @Override
            public void onADClick() {
                Log.e(TAG, "广告被点击了 ::::: ");
            }

            @Override
            public void onAdClose() {
                Log.e(TAG, "广告被关闭了 ::::: ");
                EventSearchActivity.this.releaseBannerAd();

            }
        });
        flContainer.addView(adMobGenBannerView);

        adMobGenBannerView.loadAd();
    }

    /**
     * Releases the banner before the activity is torn down, then drops the EventBus subscription
     * if there is one.
     */
    @Override
    protected void onDestroy() {
        releaseBannerAd();
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Can run several times, from the failure callback, the close callback and onDestroy. The null
     * check skips the teardown after the first run, but the container is hidden on every call. The
     * view is detached from its parent before destroy is called.
     */
    private void releaseBannerAd() {
        if (adMobGenBannerView != null) {
            ViewParent viewParent = adMobGenBannerView.getParent();
            if(viewParent != null) {
                ((ViewGroup)viewParent).removeView(adMobGenBannerView);
            }

            adMobGenBannerView.destroy();
            adMobGenBannerView = null;
        }
        flContainer.setVisibility(View.GONE);
    }
}
