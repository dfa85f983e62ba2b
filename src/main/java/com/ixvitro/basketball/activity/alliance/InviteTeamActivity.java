/*
 * Lets the user pick teams from a paged, searchable list and invite them to an alliance, sending
 * all picked ids in one request. Listing and inviting go through InviteTeamModel, which is
 * registered on the EventBus in initData and unregistered in onDestroy, and which reports back
 * through notifyOK, notifyFail and notifyOKAdd. The filter, the paging cursor and the isRefresh
 * flag are fields shared by every request. The result handler uses isRefresh to decide whether to
 * replace the list or append to it. Selection is held in each row DTO's status flag, and dataids
 * is rebuilt from those flags whenever a row is toggled and before sending.
 */
package com.ixvitro.basketball.activity.alliance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.InviteTeamAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.alliance.BBTeamForAllianceDTO;
import com.ixvitro.basketball.data.dto.alliance.BBTeamForAllianceList;
import com.ixvitro.basketball.model.alliance.InviteTeamModel;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.custom.contact.ClearEditText;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/** 
 * 邀请球队 页  
 *  
 */

public class InviteTeamActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, AdapterView.OnItemClickListener, XListView.IXListViewListener{

	private TextView title;
	private Button back;
	private Button complete;
	private ClearEditText mClearEditText;
	private SimpleXListView listView;

	private InviteTeamModel model;
    private InviteTeamAdapter adapter;
    private long allianceId;
    /**
     * Set to 1 while a keyboard search is in flight, so repeated Enter or Send presses start no
     * second search; setListStop resets it on success or failure.
     */
    private int searchcount = 0;
    
    private List<Long> dataids;
    private List<BBTeamForAllianceDTO> dataList;
    
	/** 更新时间戳 */
	private long updateTime = 0;
	/** 页码 */
	private int index = 1;
	/** 页大小 */
	private int pageSize = 20;
	
	/**
	 * Mirrors the last page's hasNext flag and decides whether the list shows its load-more
	 * footer.
	 */
	private boolean canPullLoad = false;
	/**
	 * Starts as the current location's city code, if there is one, and becomes null once the user
	 * searches or clears the filter, so later requests no longer pass a city.
	 */
	private String cityCode;
	private String name;
	/**
	 * Set only by pull-to-refresh, so that the next result replaces the list instead of being
	 * appended to it.
	 */
	private boolean isRefresh = false;
	
	public static void startActivity(Context context, long allianceId) {
		Intent intent = new Intent(context, InviteTeamActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("allianceId", allianceId);
		context.startActivity(intent);
	}
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_invite_team);
		allianceId = getIntent().getLongExtra("allianceId", 0);
	}

	@Override
	protected void initView() {
		title =(TextView)findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		complete = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
		mClearEditText = (ClearEditText) findViewById(R.id.alliance_invite_team_filter_edit);
		listView = (SimpleXListView) findViewById(R.id.alliance_invite_team_lv);
	}
  
	@Override
	protected void initData() {
		title.setText("邀请球队");
		complete.setText(R.string.complete);
		complete.setVisibility(View.VISIBLE);
		
		back.setOnClickListener(this);
		// 设置返回区域
        this.setBackBtnArea(back);
		complete.setOnClickListener(this);
		
		dataids = new ArrayList<Long>();
		dataList = new ArrayList<BBTeamForAllianceDTO>();
		adapter = new InviteTeamAdapter(context, dataList);
		
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(canPullLoad);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);

		model = new InviteTeamModel(this);
		EventBus.getDefault().register(model);
		
		mClearEditText.addTextChangedListener(new CustomTextWatcher());
		mClearEditText.setOnEditorActionListener(this);
		
		if (GlobalData.locationDTO != null) {
			cityCode = GlobalData.locationDTO.getCityCode();
		}
		
		//加载球队列表
		model.getTeamList(allianceId, cityCode, name, updateTime, index, pageSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		case R.id.common_titlebar_right_iv_btn:
			// Ticks made on the rows' boxes are in their status only; gather them before sending.
			initAdapter();
			if (dataids.size() > 0) {
				model.addAlliance(allianceId, dataids);
			} else {
				ToastUtil.showShortToast(context, "请选择球队");
			}
			break;
			
		default:
			break;
		}
	}
	
	private class CustomTextWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Emptying the filter reloads the first page with an empty name and no city; non-empty
			// text waits for the keyboard action.
			if (StringUtil.isEmpty(s.toString())) {
				name = "";
				cityCode = null;
				dataList.clear();
				dataids.clear();
				index = 1;
				pageSize = 20;
				model.getTeamList(allianceId, cityCode, name, updateTime, index, pageSize);
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Both the IME send action and a hardware Enter key trigger the search, and the event is
		// consumed even when a search is already pending.
		if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			if (searchcount == 0) {
				searchcount = 1;
				name = mClearEditText.getText().toString();
				cityCode = null;
			    // The list is cleared here, before the request, because isRefresh stays false for
			    // searches and the result is appended.
			    dataList.clear();
			    dataids.clear();
			    index = 1;
			    pageSize = 20;
			    model.getTeamList(allianceId, cityCode, name, updateTime, index, pageSize);
			}
			
			return true;
		}
		return false;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (canPullLoad) {
			// changeStatus reads position - 1, so rows sit at positions 1 to dataList.size(); when
			// paging is on, the footer sits at size + 1 and fails this check.
			if ((position - 1) < dataList.size()) {
				changeStatus(position);
			}
		} else {
			changeStatus(position);
		}
	}
	
	/**
	 * 初始化已选球队ID 列表
	 */
	public void initAdapter() {
		adapter.notifyDataSetChanged();
		int size = dataList.size();
		// The list is rebuilt from scratch, so after the loop it holds exactly the ids of rows
		// whose status is true, in list order.
		dataids.clear();
		for (int i = 0; i < size; i++) {
			if (dataList.get(i).getStatus()) {
				dataids.add(dataList.get(i).getId());
			} else {
				dataids.remove(dataList.get(i).getId());
			}
		}
		Log.i("sss", dataids.toString());
	}

	@Override
	public void onRefresh() {
		index = 1;
		pageSize = 20;
		isRefresh = true;
		model.getTeamList(allianceId, cityCode, name, updateTime, index, pageSize);
	}

	@Override
	public void onLoadMore() {
		// Page 1 asks for 20 rows and later pages ask for 10, so the first load-more jumps to page
		// 3 and each later call advances by one. For example, with offsets of (index - 1) *
		// pageSize, page 3 of size 10 starts at row 21, right after the first 20.
		if (index == 1) {
			index = 2;
		}
		index ++;
		pageSize = 10;
		model.getTeamList(allianceId, cityCode, name, updateTime, index, pageSize);
	}
	
	/**
	 * Ends both pull animations and reopens keyboard search; every list result, success or
	 * failure, calls it.
	 */
	private void setListStop() {
		searchcount = 0;
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
    public void notifyFail(String msg) {
    	setListStop();
    	ToastUtil.showShortToast(context, msg);
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
	    EventBus.getDefault().unregister(model);
	}

    public void notifyOKAdd() {
    	// Closes the page once the invitation request has been sent successfully.
    	Toast.makeText(context, "邀请球队请求发送成功，其耐心等待对方回复", 3000).show();
    	finish();
    }
    
	public void notifyOK(BBTeamForAllianceList data) {
		setListStop();
		// Only a pull-to-refresh result replaces the list; search and load-more results are
		// appended, and searches have already cleared it.
		if (isRefresh) {
			dataList.clear();
			dataids.clear();
			isRefresh = false;
		}
		// A null result leaves the rows and the load-more state as they were, but the adapter is
		// still redrawn.
		if (data != null) {
			if (data.getHasNext()) {
				canPullLoad = true;
			} else {
				canPullLoad = false;
			}
			listView.setPullLoadEnable(canPullLoad);
			dataList.addAll(data.getResults());
		}
		adapter.updateListView(dataList);
	}
	
	private void changeStatus(int position) {
		BBTeamForAllianceDTO bbTeamForAllianceDTO = dataList.get(position - 1);
		boolean isChange = true;
		// Rows for teams already applying to this alliance cannot be toggled; a tap on any other
		// row flips its status and rebuilds dataids.
		if (bbTeamForAllianceDTO.getIsApplyCurrentAlliance()) {
			isChange = false;
		}
		if (isChange) {
			bbTeamForAllianceDTO.setStatus(!bbTeamForAllianceDTO.getStatus());
			initAdapter();
		}
	}
	
	@Override
    public boolean isChangeTop() {
    	return true;
    }

}
