/*
 * Lists player engagement invitations with area, sort-order and match-format filters that each
 * open a picker popup. Every picker choice, a pull-to-refresh or the "EngagementFragment.updata"
 * broadcast goes through reSetData. That method resets paging, clears the list and asks the model
 * to fetch page 1. The model reports back through notifyOK or notifyFail, and notifyOK merges new
 * results while dropping ids already shown. initData registers the model with EventBus and
 * onDestroy unregisters it and the broadcast receiver, so the two must stay paired.
 */
package com.ixvitro.basketball.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.engagement.PlayerOrTeamEngagementDetailActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.ChinaAreaDTO;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationSummaryDTO;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationSummaryDTOList;
import com.ixvitro.basketball.data.dto.engagement.EngagementListSearchdto;
import com.ixvitro.basketball.fragment.adapter.EngagementFragmentAdapter;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.engagement.EngagementPersonModel;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;
import com.ixvitro.common.widget.wheelview.ProvinceUtil;
import com.ixvitro.common.widget.wheelview.popwin.MatchStringPickPopWin;
import com.ixvitro.common.widget.wheelview.popwin.ProvinceCityPickPopwin2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 球员约战的刷选子界面
 */
public class EngagementPersonFragment extends GeneralBaseFragment implements
		View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener,MyBroadcastReceiver.MyReceiverCallbackListener{
	private RelativeLayout areaChooseRL, timeRL, matchRL;
	private TextView area_tv, time_tv, match_tv;
	private ProvinceCityPickPopwin2 provincePopwin;
	private MatchStringPickPopWin timePopwin, matchPopwin;
	private List<ChinaAreaDTO> chinaLists = new ArrayList<ChinaAreaDTO>();
	private String province = "",city="";
	private String[] timeTexts = { "按发布时间排序", "按约球时间排序" };
	/**
	 * matchTexts holds the labels and matchTextsE the format values sent in the request, matched
	 * by index: "全部" sends an empty format, "半场" HALF and "全场" WHOLE.
	 */
	private String[] matchTexts = { "全部","半场","全场"};
	private String[] matchTextsE = {"","HALF","WHOLE"};
	private SimpleXListView listView;
	private EngagementFragmentAdapter adapter;//listView的适配器
	//网络请求的DTO
	private EngagementListSearchdto searchdto;
	private EngagementPersonModel model;
	
	private List<BBInvitationSummaryDTO> dataList = new ArrayList<BBInvitationSummaryDTO>(); //dto数据list
	/**
	 * Set by reSetData so that the next successful response replaces the list instead of appending
	 * to it.
	 */
	private boolean isRefresh = false;
	/**
	 * Scratch list rebuilt in each notifyOK from dataList ids for duplicate filtering.
	 */
	private List<Long> listIds = new ArrayList<Long>();
	/**
	 * One shared instance backs getInstance until SetNull clears it.
	 */
	private static EngagementPersonFragment fragment;
	private MyBroadcastReceiver broadcastReceiver;
	
	@Override
	protected int getMainContentViewId() {
		return R.layout.fragment_engagement_person_or_team;
	}

	@Override
	protected void initComponent() {
		areaChooseRL = (RelativeLayout) mRoot.findViewById(R.id.engagement_area_rl);
		area_tv = (TextView) mRoot.findViewById(R.id.engagement_area_tv);
		timeRL = (RelativeLayout) mRoot.findViewById(R.id.engagement_time_rl);
		time_tv = (TextView) mRoot.findViewById(R.id.engagement_time_tv);
		matchRL = (RelativeLayout) mRoot.findViewById(R.id.engagement_match_rl);
		match_tv = (TextView) mRoot.findViewById(R.id.engagement_match_tv);
		listView = (SimpleXListView) mRoot.findViewById(R.id.engagement_listview);
	}

	@Override
	protected void initData() {
		areaChooseRL.setOnClickListener(this);
		timeRL.setOnClickListener(this);
		matchRL.setOnClickListener(this);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until a response reports that a next page exists.
		listView.setPullLoadEnable(false);
		model = new EngagementPersonModel(this);
		EventBus.getDefault().register(model);//活动注册EventBus
		searchdto = new EngagementListSearchdto();
		adapter = new EngagementFragmentAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);	//设置上下拉刷新监听
		listView.setOnItemClickListener(this);
		List<String> list = new ArrayList<String>();
		list.add("EngagementFragment.updata");
		broadcastReceiver = new MyBroadcastReceiver(getActivity(), list);
		broadcastReceiver.setMyReceiverCallbackListener(this);
	}
	
	/**
	 * 设定参数回复默认值，同时网络请求数据
	 */
	private void reSetData() {
		// A reset always starts at page 1 with 20 rows; onLoadMore later changes the page number
		// and the size to 10.
		searchdto.setPageNumber(1);
		searchdto.setPageSize(20);
		searchdto.setType(0);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		dataList.clear();
		isRefresh = true;
		// The adapter is emptied at once, so old rows vanish while the new request is pending.
		adapter.UpdataListAdapter(dataList);
		model.getdataList(searchdto);	//通知model进行网络请求
	}
	
	public static EngagementPersonFragment getInstance(){
		if (fragment==null) {
			fragment = new EngagementPersonFragment();
		}
		return fragment;
	}
	
	public static void SetNull(){
		if (fragment!=null) {
			fragment = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.engagement_area_rl:
			showArea();
			break;
		case R.id.engagement_time_rl:
			showTime();
			break;
		case R.id.engagement_match_rl:
			showMatch();
			break;
		default:
			break;
		}
	}

	private void showArea() {
		// When no area has been chosen yet, the device location fills it in, with the province and
		// city suffix characters stripped before the id lookups below.
		if((StringUtil.isEmpty(province)||StringUtil.isEmpty(city))&&GlobalData.locationDTO !=null){
			province =GlobalData.locationDTO.getProvince();
			city = GlobalData.locationDTO.getCity();
			province = province.replace("省", "");
			city = city.replace("市", "");
		}
		 int provinceId =ProvinceUtil.getInstance().getProvinceIdByStr(province.trim());
		 int cityId = ProvinceUtil.getInstance().getCityIdByStr(provinceId, city.trim());
		 provincePopwin = new ProvinceCityPickPopwin2(area_tv,getActivity(), new ProvinceCityPickPopwin2.ProvinceCityListener2() {
				
				@Override
				public void onProvinceCityChange(int provinceId, int cityId) {
					province = ProvinceUtil.getInstance().getProvinceById(provinceId);
					city = ProvinceUtil.getInstance().getCityById(provinceId, cityId);
					searchdto.setProvince(province);
					searchdto.setCity(city);
					reSetData();
				}
			}, provinceId, cityId);
		 provincePopwin.showAtLocation(areaChooseRL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void showTime() {
		// Only sortType 1 preselects the second entry; any other value preselects the first.
		int defaulSelectedPos = 0;
		if (searchdto.getSortType()==1) {
			defaulSelectedPos = 1;
		}
		
		timePopwin =new MatchStringPickPopWin(time_tv, timeTexts, getActivity(), new MatchStringPickPopWin.HandleClickListener() {
			
			@Override
			public void onHandleClickListener(int position) {
				searchdto.setSortType(position);
				reSetData();
			}
		}, defaulSelectedPos);
		timePopwin.showAtLocation(timeRL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void showMatch() {
		int defaulSelectedPos= 0;
		// The current format maps back to a picker row: WHOLE gives 2, any other non-empty value
		// gives 1 and empty gives 0.
		if (StringUtil.isNotEmpty(searchdto.getFormat())) {
			if(searchdto.getFormat().equals("WHOLE")){
				defaulSelectedPos = 2;
			}else{
				defaulSelectedPos = 1;
			}
		}
		matchPopwin =new MatchStringPickPopWin(match_tv, matchTexts, getActivity(), new MatchStringPickPopWin.HandleClickListener() {
			
			@Override
			public void onHandleClickListener(int position) {
				// The picker position indexes matchTextsE, so position 0 clears the format filter.
				searchdto.setFormat(matchTextsE[position]);
				reSetData();
			}
		}, defaulSelectedPos);
		matchPopwin.showAtLocation(matchRL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	public void notifyOK(BBInvitationSummaryDTOList data){
		// The refresh and load-more indicators stop whether or not data came back.
		stopRefreshLoad();
		if (data!=null) {
			if (isRefresh) {
				dataList.clear();
				isRefresh = false;
			}
			listIds.clear();
			for (BBInvitationSummaryDTO dto : dataList) {
				listIds.add(dto.getId());
			}
			// Load-more is enabled only while the server reports more pages.
			listView.setPullLoadEnable(data.getHasNext());
			
			// 筛选掉重复的
			for (int i = 0; i < data.getResults().size(); i++) {
				if (listIds.contains(data.getResults().get(i).getId())) {
					// After a removal the next element shifts into index i, so i is stepped back
					// to check it too; for example results with ids 5, 7 and 9 against a list
					// holding 7 end as 5 and 9.
					data.getResults().remove(i);
					i--;
				}
			}
			
			dataList.addAll(data.getResults());
			adapter.UpdataListAdapter(dataList);
		}
	}
	
	/**
	 * Failures keep the current list and only show the message.
	 */
	public void notifyFail(String msg){
		stopRefreshLoad();
		ToastUtil.showShortToast(getActivity(), msg);
	}
	
	//停止上下拉刷新控件
	private void stopRefreshLoad(){
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	
		// List positions run one ahead of dataList, so position 0 is ignored and position n opens
		// dataList[n - 1].
		if (position>0) {
			BBInvitationSummaryDTO dto = dataList.get(position-1);
			PlayerOrTeamEngagementDetailActivity.startActivity(getActivity(), dto.getId());
		}
	}

	@Override
	public void onRefresh() {
		reSetData();
	}

	@Override
	public void onLoadMore() {
		if (searchdto.getPageNumber()==1) {
			searchdto.setPageNumber(2);
		}
		searchdto.setPageNumber(searchdto.getPageNumber()+1);
		searchdto.setPageSize(10);
		model.getdataList(searchdto);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering here matches the registration in initData.
		EventBus.getDefault().unregister(model);//当页面销毁时取消注册
		broadcastReceiver.unregister();
	}

	@Override
	public void ActionId(int pos, Intent intent) {
		// Only the update broadcast resets the filters: area, format and sort return to defaults
		// and both the request and the local province and city fields are cleared before
		// reloading.
		if (intent.getAction().equals("EngagementFragment.updata")) {
			searchdto.setCity("");
			searchdto.setProvince("");
			searchdto.setFormat("");
			province ="";
			city="";
			searchdto.setSortType(0);
			reSetData();
			
		}
	}
}
