/*
 * Searches highlight videos and shows them two per row in a pull-to-refresh list. With type 0 the
 * user searches by typed keyword; any other type hides the search box and shows a fixed title
 * instead. Each search builds a SeachRecordVideoListManager request from the current albumId,
 * searchText, pageNumber and pageSize. The reply arrives as a SearchRecordResult through EventBus
 * in onEventMainThread, so the activity registers in initData and unregisters in onDestroy. A
 * refresh makes that reply replace dataList, while a load-more adds to it. Typed keywords are kept
 * in SharedPreferences as one comma-joined string, newest first, and the history panel is filtered
 * from them as the user types.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.SearchRecordAdapter;
import com.ixvitro.basketball.adapter.before.SearchRecordHistoryAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.AlbumDTO;
import com.ixvitro.basketball.data.dto.SearchRecordResult;
import com.ixvitro.basketball.data.dto.WonderfulRecordDTO;
import com.ixvitro.basketball.net.SeachRecordVideoListManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.custom.contact.CharacterParser;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 搜索集锦／首页搜索功能
 */
public class SearchRecordActivity extends BaseActivity implements TextView.OnEditorActionListener,
		View.OnClickListener, XListView.IXListViewListener, TextWatcher {

	/**
	 * The preferences file and the key below hold the whole search history as one comma-separated
	 * string.
	 */
	private final String SP_NAME = "record_history";
	private final String EXTRA_KEY_TYPE = "extra_key_type";
	private final String EXTRA_KEY_KEYWORD = "extra_key_keyword";
	private final String KEY_SEARCH_HISTORY_KEYWORD = "key_search_history_keyword";
	private ImageView back;
	private TextView title;
	private EditText searchET = null;
	/* 历史记录 */
	private LinearLayout mSearchHistoryLl;
	private View rlEdit;
	private Button cleanHistoryBTN;
	private ListView mHistoryLV;
	private SearchRecordHistoryAdapter mArrAdapter;
	/**
	 * Set to 1 while an editor-triggered search waits for its reply and reset to 0 in
	 * onEventMainThread, so repeated enter or search presses send only one request.
	 */
	private int searchcount = 0;//是否正在搜索
	private String searchText;
	private SimpleXListView listView;
	private SearchRecordAdapter adapter;// 适配器
	/**
	 * Paging values sent with each request: onRefresh resets them to page 1 of 20, and onLoadMore
	 * switches to pages of 10.
	 */
	private int pageNumber = 1;
	private int pageSize = 20;

	private int type;
	private long albumId;
	private String albumName;
	private List<AlbumDTO> dataList = new ArrayList<AlbumDTO>();// 结果集合
	/**
	 * True when the next reply should replace dataList rather than add to it; onEventMainThread
	 * reads it and clears it.
	 */
	private boolean isRefresh = false;//是否刷新
	private CharacterParser mCharacterParser;
	/* 历史记录数据 */
	private List<String> mHistoryKeywords, mHistoryKeywords2 = new ArrayList<String>();
	private SharedPreferences mPref;
	private SharedPreferences.Editor mEditor;
	// 设置搜索历史集合
	private List<String> listStr = new ArrayList<String>();
	private View noDataView;
	/**
	 * 开始界面
	 * 
	 * @param context
	 */
	public static void startActivity(Context context, int type, long albumId, String albumName) {
		// With FLAG_ACTIVITY_SINGLE_TOP, an instance already on top of the task is reused instead
		// of a second one being stacked; doOnCreate reads these three extras back.
		Intent intent = new Intent(context, SearchRecordActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("type", type);
		intent.putExtra("albumId", albumId);
		intent.putExtra("albumName", albumName);
		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search_record);
		// Missing extras fall back to 0 and null, and type 0 selects keyword search mode in
		// initData.
		type = getIntent().getIntExtra("type", 0);
		albumId = getIntent().getLongExtra("albumId", 0);
		albumName = getIntent().getStringExtra("albumName");
	}

	@Override
	protected void initView() {
		// Placeholder inflated once, then added or removed as a list header by onEventMainThread
		// depending on whether dataList is empty.
		noDataView = LayoutInflater.from(context).inflate(R.layout.search_result_no_data, null);
		
		searchET = (EditText) findViewById(R.id.search_record_et);
		rlEdit = findViewById(R.id.rl_edit);
		back = (ImageView) findViewById(R.id.img_back);
		title = (TextView) findViewById(R.id.tv_title);
		listView = (SimpleXListView) findViewById(R.id.search_record_lv);
		mSearchHistoryLl = (LinearLayout) findViewById(R.id.search_history_ll);
		cleanHistoryBTN = (Button) findViewById(R.id.clear_history_btn);
		mHistoryLV = (ListView) findViewById(R.id.search_history_lv);
		
		searchET.setOnEditorActionListener(this);
		searchET.addTextChangedListener(this);
		
		back.setOnClickListener(this);
		cleanHistoryBTN.setOnClickListener(this);

		listView.setPullRefreshEnable(true);
		// Load-more starts disabled and is switched on only when a reply reports hasNext.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		
		mPref = getSharedPreferences(SP_NAME, 0);
		mEditor = mPref.edit();
		mHistoryKeywords = new ArrayList<String>();
		mArrAdapter = new SearchRecordHistoryAdapter(context);
		mHistoryLV.setAdapter(mArrAdapter);
		// The adapter keeps this same list object, so later in-place edits show up after
		// notifyDataSetChanged.
		mArrAdapter.setDataList(mHistoryKeywords);
		
		mHistoryLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String searchStr = mHistoryKeywords.get(position);
                // setText also fires onTextChanged, which refilters the history and may show the
                // panel, so the panel is hidden only after it.
                searchET.setText(mHistoryKeywords.get(position));
                searchET.setSelection(searchStr.length());
                mSearchHistoryLl.setVisibility(View.GONE);
            }
		});
		
		mCharacterParser = CharacterParser.getInstance();
	}
	
	@Override
	protected void initData() {
		// Registration must happen before onRefresh below, because the first reply is delivered
		// through EventBus.
		EventBus.getDefault().register(this);

		
		if(type==0){
			title.setVisibility(View.GONE);
			searchET.setVisibility(View.VISIBLE);
			rlEdit.setVisibility(View.VISIBLE);
		}else{
			title.setVisibility(View.VISIBLE);
			searchET.setVisibility(View.GONE);
			rlEdit.setVisibility(View.GONE);
			title.setText("赛会专题");
		}
		adapter = new SearchRecordAdapter(context ,albumName, dataList);
		listView.setAdapter(adapter);
		
		mSearchHistoryLl.setVisibility(View.GONE);
		
		// Loads the first page as soon as the screen opens, before anything is typed.
		onRefresh();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Handles the keyboard's send or search action and a hardware enter key; the event counts
		// as consumed even when a search is already pending.
		if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId==EditorInfo.IME_ACTION_SEARCH) {
			if(searchcount==0){
				searchcount=1;
				hideKeyboard();
				// The text is saved to history before the request, and isRefresh makes the reply
				// replace the current results.
				searchText = searchET.getText().toString();
				// 保存搜索记录
				save(searchText);
				mSearchHistoryLl.setVisibility(View.GONE);
				isRefresh = true;
				seachRecord();
			}
			return true;
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.clear_history_btn:
			/* 清除搜索历史 */
			cleanHistory();
			break;
		}

	}
	
	/**
	 * 查询
	 */
	private void seachRecord() {
		StringUtil.printLog("tbc", "searchText="+searchText);
		// Sends the request only; its result comes back through onEventMainThread.
		new SeachRecordVideoListManager(albumId,searchText,
				pageNumber, pageSize).sendZzyHttprequest();
	}
	
	/**
	 * 查询结果，每两条视频合为一行
	 * 
	 * @param result
	 */
	public void onEventMainThread(SearchRecordResult result) {
		// Runs for both success and failure replies, so the editor guard and the list's refresh
		// and load indicators are released first.
		searchcount = 0;
        listView.stopRefresh();
        listView.stopLoadMore();
        // A code of 0 is treated as success; any other code goes to the error branch.
        if (result != null && result.getCode() == 0 ) {
        	if (isRefresh) {
        		isRefresh = false;
        		dataList.clear();
        	}
        	if(result.data.hasNext){
        		listView.setPullLoadEnable(true);
        	}else{
        		listView.setPullLoadEnable(false);
        	}
        	AlbumDTO dto = null;
    		List<WonderfulRecordDTO> list = null;
        	// Pairs consecutive results into one AlbumDTO row. An even index starts a new row,
        	// which is added at once only if it is the last result; an odd index completes the row
        	// and adds it. For five results this yields rows [0,1], [2,3] and [4].
        	for (int i = 0; i < result.data.results.size(); i++) {
        		if(i%2==0){
        			dto = new AlbumDTO();
	        		list = new ArrayList<WonderfulRecordDTO>();
	        		list.add(result.data.results.get(i));
	        		dto.videoList = list;
		        	if(i==result.data.results.size()-1){
		        		dataList.add(dto);
		        	}
        		}else{
        			if(i==result.data.results.size()-1&&(i-1)%2!=0){
        				dto = new AlbumDTO();
        				list = new ArrayList<WonderfulRecordDTO>();
        			}
        			list.add(result.data.results.get(i));
		        	dto.videoList = list;
		        	dataList.add(dto);
        		}
			}
            adapter.notifyDataSetChanged();
        } else {
        	// On a nonzero code the message is shown and paging stops, and a pending refresh still
        	// empties the list.
        	ToastUtil.showShortToast(context, result.getMsg());
        	listView.setPullLoadEnable(false);
        	if (isRefresh) {
        		isRefresh = false;
        		dataList.clear();
	            adapter.notifyDataSetChanged();
        	}
        }
        
        // One header counts as the list without the placeholder and two as with it, so noDataView
        // is added at most once while the list is empty and removed once rows exist.
        if(dataList.size()==0){
        	if(listView.getHeaderViewsCount()==1){
        		listView.addHeaderView(noDataView);
        	}
        }
        if(dataList.size()>0){
        	if(listView.getHeaderViewsCount()==2){
        		listView.removeHeaderView(noDataView);
        	}
        }
	}
	
	@Override
	public void onRefresh() {
		// Restarts from the first page of 20 and marks the reply to replace existing rows.
		isRefresh = true;
		pageNumber = 1;
		pageSize = 20;
		seachRecord();
	}

	@Override
	public void onLoadMore() {

    	// The first page holds 20 items, the size of two pages of 10, so the next request jumps to
    	// page 3 with size 10 (items 21 to 30); later calls ask for pages 4, 5 and so on.
    	if(pageNumber==1){
    		pageNumber = 2;
    	}
		pageNumber = pageNumber+1;
		pageSize = 10;
		seachRecord();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// On each change the full history is reloaded from preferences. Only keywords whose
		// lowercased getSelling form starts with that of the typed text are kept, and the panel
		// shows while any keyword matches. When the text is empty, the whole stored history stays
		// in the list.
		synchronized (mHistoryKeywords) {
            initHistory();
            if (s.length() != 0) {
                // Filtering reads from a copy, because mHistoryKeywords is both the source and the
                // list being refilled.
                mHistoryKeywords2.clear();
                mHistoryKeywords2.addAll(mHistoryKeywords);
                mHistoryKeywords.clear();
                String history;
                String fileter;
                String filterStr = s.toString();
                for (String keyword : mHistoryKeywords2) {
                    history = mCharacterParser.getSelling(keyword).toLowerCase();
                    fileter = mCharacterParser.getSelling(filterStr).toLowerCase();
                    if (history.startsWith(fileter)) {
                        mHistoryKeywords.add(keyword);
                    }
                    if (mHistoryKeywords.size() > 0) {
                        mSearchHistoryLl.setVisibility(View.VISIBLE);
                    } else {
                        mSearchHistoryLl.setVisibility(View.GONE);
                    }
                }
            }
            mArrAdapter.notifyDataSetChanged();
        }
	}
	
    /**
     * 初始化搜索历史
     */
    private void initHistory() {
        // Splits the stored string on commas into mHistoryKeywords; when nothing is stored, the
        // list is left as it was.
        String historyStr = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
        if (TextUtils.isEmpty(historyStr)) {
        } else {
            List<String> asList = new ArrayList<String>();
            for (String str : (historyStr.split(","))) {
                asList.add(str);
            }
            mHistoryKeywords.clear();
            mHistoryKeywords.addAll(asList);
        }
        if (mHistoryKeywords.size() > 0) {
        	mSearchHistoryLl.setVisibility(View.VISIBLE);
        } else {
        	mSearchHistoryLl.setVisibility(View.VISIBLE);
        }
    }

    public void save(String keyword) {
        // Writes only when the keyword is not already a substring of the stored string, so text
        // contained in an existing entry is not added. The new keyword goes first, followed by at
        // most four older entries, for five in all: saving "f" over "a,b,c,d,e" stores
        // "f,a,b,c,d".
        String oldText = mPref.getString(KEY_SEARCH_HISTORY_KEYWORD, "");
		String newText = "";
        if (!oldText.contains(keyword)) {
        	// 先清空历史集合
        	listStr.clear();
			if (StringUtil.isNotEmpty(oldText)) {
				// 将搜索历史添加集合
				for (String keyword1 : (oldText.split(","))) {
					listStr.add(keyword1);
				}
			}
			mHistoryKeywords.clear();
			mHistoryKeywords.add(keyword);
			int addSize;
			if (listStr.size() >= 5) {
				addSize = 4;
			} else {
				addSize = listStr.size();
			}
			if (addSize > 0)
				mHistoryKeywords.addAll(listStr.subList(0, addSize));
			// Joins the entries back with commas, with no trailing comma after the last one.
			for (int i = 0; i < mHistoryKeywords.size(); i++) {
				if (i == mHistoryKeywords.size() - 1)
					newText = newText + mHistoryKeywords.get(i);
				else
					newText = newText + mHistoryKeywords.get(i) + ",";
			}
			mEditor.putString(KEY_SEARCH_HISTORY_KEYWORD, newText);
            mEditor.commit();
        }
        mArrAdapter.notifyDataSetChanged();
    }

    /**
     * 删除历史记录
     */
    public void cleanHistory() {
    	// Clears both the stored string and the in-memory list the adapter shows.
    	mEditor.putString(KEY_SEARCH_HISTORY_KEYWORD, "");
        mEditor.commit();
        mHistoryKeywords.clear();
        mArrAdapter.notifyDataSetChanged();
        mSearchHistoryLl.setVisibility(View.GONE);
    }
}
