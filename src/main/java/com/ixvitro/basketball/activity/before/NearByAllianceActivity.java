/*
 * Shows a searchable, paged list of nearby alliances. initData registers with EventBus and sends
 * the first request with an empty name. Pull refresh, load more and an editor submit all go
 * through getData with the current allianceName, pageNumber and pageSize, and each
 * NearbyAllianceDTOListResult answer is merged into listData on the main thread. A typed name
 * takes effect only when the keyboard's enter or action key fires; the text watcher and the clear
 * button manage only the field and its clear icon. Tapping a row opens that alliance's details.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.alliance.AllianceDetailActivity;
import com.ixvitro.basketball.adapter.before.NearByAllianceAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.NearbyAllianceDTO;
import com.ixvitro.basketball.data.dto.alliance.NearbyAllianceDTOListResult;
import com.ixvitro.basketball.net.alliance.GetNearByAllianceListManager;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的联盟---Activity
 */
public class NearByAllianceActivity extends BaseActivity implements XListView.IXListViewListener{

	private Button back;
	private TextView title;
	private EditText searchText;
	private Button clearBTN;
	private SimpleXListView xListView;
	private MyOnitemClick onitemClick;
	private NearByAllianceAdapter adapter;
	
	private CustomTextWatcher textWatcher;
	private MyOnEditorActionListener myOnEditorActionListener;
	private Onclick onclick;
	/**
	 * Sent with every request; it stays empty until a submit copies the field text into it.
	 */
	private String allianceName="";
	/**
	 * Blocks a second submit until an answer arrives; any list answer resets it, including refresh
	 * and load-more answers.
	 */
	private boolean isSeaching=false;
	
	private List<NearbyAllianceDTO> listData=new ArrayList<NearbyAllianceDTO>();
	private int pageSize=20;
	private int pageNumber=1;
	/**
	 * Tells the next answer to drop the existing rows before adding new ones.
	 */
	private boolean isRefresh=false;
	
	 public static void startActivity(Context context) {
	        Intent intent = new Intent(context,NearByAllianceActivity.class);
	        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        context.startActivity(intent);
	    }
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_nearby_alliance);
	}

	@Override
	protected void initView() {
		back=(Button) findViewById(R.id.common_titlebar_leftBtn);
		title=(TextView) findViewById(R.id.common_titlebar_titleName);
		searchText=(EditText) findViewById(R.id.nearby_alliance_search_ET);
		clearBTN=(Button) findViewById(R.id.nearby_alliance_clears_btn);
		xListView=(SimpleXListView) findViewById(R.id.activity_nearby_alliance_sl);
	}

	@Override
	protected void initData() {
		title.setText("附近的联盟");
		setBackBtnArea(back);
		onclick=new Onclick();
		back.setOnClickListener(onclick);
		clearBTN.setOnClickListener(onclick);
		textWatcher=new CustomTextWatcher();
		searchText.addTextChangedListener(textWatcher);
		myOnEditorActionListener=new MyOnEditorActionListener();
		searchText.setOnEditorActionListener(myOnEditorActionListener);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(this);
		adapter=new NearByAllianceAdapter(context,listData);
		onitemClick=new MyOnitemClick();
		xListView.setOnItemClickListener(onitemClick);
		xListView.setAdapter(adapter);
		
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// The first load runs with isRefresh false, so its rows are appended to the still-empty
		// list.
		getData();
	}
	
	@Override
	public void onRefresh() {
		pageSize=20;
		pageNumber=1;
		isRefresh=true;
		getData();
	}

	@Override
	public void onLoadMore() {
		pageSize=10;
		// Uses the same scheme as the wallet list: after page 1 of 20, the first call asks for
		// page 3 of 10 rows, then pages 4, 5 and so on.
		if (pageNumber==1) {
			pageNumber=2;
		}
		pageNumber++;
		getData();
	}


	/**
	 * 获取附近的联盟
	 */
	private void getData(){
		new GetNearByAllianceListManager(allianceName, pageNumber, pageSize).sendZzyHttprequest();
	}
	
	public void onEventMainThread(NearbyAllianceDTOListResult result){
		isSeaching=false;
		// On a refresh the old rows are cleared and the adapter is shown the empty list before the
		// result is checked, so a failed refresh leaves an empty list.
		if (isRefresh) {
			listData.clear();
			adapter.setDataList(listData);
			isRefresh=false;
		}
		xListView.stopRefresh();
		xListView.stopLoadMore();
		if (result!=null&&result.getCode()==0) {
			// getData() is used unchecked whenever code is 0.
			listData.addAll(result.getData().getResults());
			xListView.setPullLoadEnable(result.getData().getHasNext());
			adapter.setDataList(listData);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	
	@Override
	public boolean isChangeTop() {
		return true;
	}

	private class CustomTextWatcher implements TextWatcher{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
		@Override
		public void afterTextChanged(Editable s) {
			// The clear button becomes INVISIBLE rather than GONE, so it keeps its space in the
			// layout.
			if (s!=null&&!s.toString().isEmpty()) {
				clearBTN.setVisibility(View.VISIBLE);
			} else {
				clearBTN.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	private class MyOnEditorActionListener implements TextView.OnEditorActionListener{
		@Override
		public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
			boolean isTrue=false;
			// A hardware enter key or any of the send, next, done or search actions counts as a
			// submit; returning true consumes the event.
			if ((arg2 != null && arg2.getKeyCode() == KeyEvent.KEYCODE_ENTER)||(actionId ==EditorInfo.IME_ACTION_SEND)||(actionId ==EditorInfo.IME_ACTION_NEXT)||(actionId ==EditorInfo.IME_ACTION_DONE)||(actionId ==EditorInfo.IME_ACTION_SEARCH)){
				isTrue=true;
				searchText.clearFocus();
				hideKeyboard();
				// While a search is pending, later submits only drop focus and hide the keyboard.
				if (!isSeaching) {
					isSeaching=true;
					allianceName=searchText.getText().toString();
					onRefresh();
				}
			}
			return isTrue;
		}
		
	}

	private class Onclick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.common_titlebar_leftBtn:
				finish();
				break;
			case R.id.nearby_alliance_clears_btn:
				// Resets the name and the field but sends no request, so the current rows stay
				// until the next refresh or load.
				allianceName="";
				searchText.setText("");
				break;

			default:
				break;
			}
		}
	}
	private class MyOnitemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
			// position 0 is the list header
			if (position>=1&&position-1<listData.size()) {
				// The size check ignores positions past the last data row.
				AllianceDetailActivity.startActivity(context, listData.get(position-1).getId());
			}
		}
	}
}
