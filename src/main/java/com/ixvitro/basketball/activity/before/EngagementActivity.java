/*
 * Shows a filterable, paged list of basketball invitations for individuals or teams, with buttons
 * to create an invitation and to open the user's invitation records. initView wires the views, two
 * models registered on EventBus and a broadcast receiver. Every filter change (tab, area, sort
 * order, format) writes into the shared searchdto and goes through reSetData, which clears the
 * list and asks model2 for page 1. notifyOK and notifyFail take the list results. notifyOKInvite
 * turns the record icon red when invitations exist, and the UPDATAICON broadcast re-runs that
 * invite query.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.engagement.AddEngagementActivity;
import com.ixvitro.basketball.activity.engagement.EngagementBbinvitationsListActivity;
import com.ixvitro.basketball.activity.engagement.PlayerOrTeamEngagementDetailActivity;
import com.ixvitro.basketball.adapter.before.EngagementFragmentAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.ChinaAreaDTO;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationSummaryDTO;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationSummaryDTOList;
import com.ixvitro.basketball.data.dto.engagement.EngagementListSearchdto;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.engagement.EngagementFragmentModel;
import com.ixvitro.basketball.model.engagement.EngagementPersonModel;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;
import com.ixvitro.common.widget.wheelview.ProvinceUtil;
import com.ixvitro.common.widget.wheelview.popwin.MatchStringPickPopWin;
import com.ixvitro.common.widget.wheelview.popwin.ProvinceCityPickPopwin2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 约球
 */
public class EngagementActivity extends BaseActivity implements View.OnClickListener,
	RadioGroup.OnCheckedChangeListener, XListView.IXListViewListener, AdapterView.OnItemClickListener,MyBroadcastReceiver.MyReceiverCallbackListener{
	
	public static final String BrocastActionName = "EngagementFragment.updata";
	public static final String BrocastActionNoReadName = "EngagementFragment.noread";
	public static final String UPDATAICON = "EngagementFragment.updata_icon";

	private RadioGroup group;
	private Fragment mCurrentFragment;
	private FragmentManager manager;
	private EngagementFragmentModel model;
	private EngagementPersonModel model2;
    private RelativeLayout areaChooseRL;
    private TextView area_tv;
    private RelativeLayout timeRL;
    private TextView time_tv;
    private RelativeLayout matchRL;
    private TextView match_tv;
    private SimpleXListView listView;
    private RelativeLayout leftRl;
    private Button engagement_add_btn;
    private ImageView recordIV;
    private ProvinceCityPickPopwin2 provincePopwin;
    private MatchStringPickPopWin timePopwin;
	private TimeHandleClickListenerImpl timeImpl;
    private MatchStringPickPopWin matchPopwin;
	private MatchStringPickPopWin.HandleClickListener  matchImpl;
	private ProvinceCityListener2Impl cityListener2;
	private EngagementFragmentAdapter adapter;
	/**
	 * 0 for the personal tab, 1 for the team tab; reSetData copies it into the query's type.
	 */
	private int tabId=0;
	private EngagementListSearchdto searchdto;
    private List<ChinaAreaDTO> chinaLists = new ArrayList<ChinaAreaDTO>();
    private String province = "";
    private String city = "";
    /**
     * The chosen index is sent unchanged as the sort type: position 0 gives sortType 0 and
     * position 1 gives sortType 1.
     */
    private String[] timeTexts = { "按发布时间排序", "按约球时间排序"};
    private String[] matchTexts={"全部","半场","全场"};
    /**
     * Parallel to matchTexts by index: choosing 半场 at position 1 sends HALF, and 全部 at position 0
     * sends an empty format.
     */
    private String[] matchTextsE={"","HALF","WHOLE"};
    private List<BBInvitationSummaryDTO> dataList=new ArrayList<>();
    private MyBroadcastReceiver broadcastReceiver;
	/**
	 * The receiver created in initView is given only this action, and ActionId compares against
	 * its first entry.
	 */
	private String[] actionName={EngagementActivity.UPDATAICON};
	/**
	 * Set by reSetData so that the next notifyOK replaces dataList instead of appending to it;
	 * notifyOK clears the flag once it has done so.
	 */
	private boolean isRefresh=false;

	/**
	 * Scratch list of the ids already in dataList, rebuilt on each notifyOK to drop duplicate
	 * results.
	 */
	private List<Long> listIds=new ArrayList<>();
	private Handler handler=new Handler();



	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_engagement);
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, EngagementActivity.class);
		// With SINGLE_TOP an instance already at the top of the task is reused rather than a
		// second one being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		engagement_add_btn=(Button)findViewById(R.id.engagement_add_btn);
		recordIV=(ImageView)findViewById(R.id.ngagement_record_iv);
		group = (RadioGroup) findViewById(R.id.engagement_radio);
		areaChooseRL = (RelativeLayout) findViewById(R.id.engagement_area_rl);
		area_tv = (TextView) findViewById(R.id.engagement_area_tv);
		timeRL = (RelativeLayout) findViewById(R.id.engagement_time_rl);
		time_tv = (TextView) findViewById(R.id.engagement_time_tv);
		matchRL = (RelativeLayout) findViewById(R.id.engagement_match_rl);
		match_tv = (TextView) findViewById(R.id.engagement_match_tv);
		listView=(SimpleXListView) findViewById(R.id.engagement_listview);
		leftRl=(RelativeLayout) findViewById(R.id.engegament_left_rl);
		areaChooseRL.setOnClickListener(this);
		timeRL.setOnClickListener(this);
		matchRL.setOnClickListener(this);
		leftRl.setOnClickListener(this);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until a response reports that more pages exist.
		listView.setPullLoadEnable(false);
		model2=new EngagementPersonModel(this);
		// Registered here and unregistered in onDestroy; the two calls for each model must stay
		// paired.
		EventBus.getDefault().register(model2);
		searchdto=new EngagementListSearchdto();
		adapter=new EngagementFragmentAdapter(this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		engagement_add_btn.setOnClickListener(this);
		recordIV.setOnClickListener(this);
		group.setOnCheckedChangeListener(this);
		manager = getSupportFragmentManager();
		model = new EngagementFragmentModel(this);
		EventBus.getDefault().register(model);
		// The receiver calls back ActionId when a matching broadcast arrives.
		broadcastReceiver=new MyBroadcastReceiver(this, actionName);
		broadcastReceiver.setMyReceiverCallbackListener(this);
	}

	@Override
	protected void initData() {
		setBackBtnArea(engagement_add_btn);
		setBackBtnArea(recordIV);
		// Loads the province and city data that the id lookups in showArea and
		// ProvinceCityListener2Impl depend on.
		ProvinceUtil.getInstance();
		ProvinceUtil.initCityData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.engegament_left_rl:
				finish();
				break;
			case R.id.engagement_add_btn:
				AddEngagementActivity.startActivity(this);
				break;
			case R.id.ngagement_record_iv:
				// Restores the plain icon on opening the records screen; notifyOKInvite is what
				// sets the red one.
				recordIV.setImageResource(R.drawable.top_yueqiujilu_icon);
				EngagementBbinvitationsListActivity.startActivity(this);
				break;
			case R.id.engagement_area_rl:
				showArea();
				break;
			case R.id.engagement_time_rl:
				showTime();
				break;
			case R.id.engagement_match_rl:
				showMatch();
				break;
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		StringUtil.printLog("eee","获取数据");
		// Each resume re-queries the invite state and reloads the list from page 1, so the screen
		// is fresh after returning from the add or detail screens.
		model.getInviteList(1,1);
		reSetData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(model);
		EventBus.getDefault().unregister(model2);
		broadcastReceiver.unregister();
	}
	

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_engagement_personal:
				tabId=0;
			break;
		case R.id.radio_engagement_team:
				tabId=1;
			break;
		}
		// Changing tab clears area, sort order and format in the query, but leaves the province
		// and city fields and the filter labels as they were.
		searchdto.setProvince("");
		searchdto.setCity("");
		searchdto.setSortType(0);
		searchdto.setFormat(matchTextsE[0]);
		reSetData();
	}

	public void notifyOK(BBInvitationSummaryDTOList data) {
		// Runs before the null check so the pull indicators stop even when no data arrives.
		stopRefreshLoad();
		if(data!=null){
			// The first response after a reset replaces the list instead of extending it.
			if(isRefresh){
				dataList.clear();
				isRefresh=false;
			}
			listIds.clear();
			for (BBInvitationSummaryDTO dto : dataList) {
				listIds.add(dto.getId());
			}
			// The server's hasNext alone decides whether pulling up may load another page.
			listView.setPullLoadEnable(data.getHasNext());
			// Incoming results whose id is already listed are removed in place; i-- keeps the
			// index on the element that slides into the freed slot. Example: ids [5, 7, 9]
			// arriving while 7 is already listed leave [5, 9] to append.
			for (int i=0;i<data.getResults().size();i++) {
				if(listIds.contains(data.getResults().get(i).getId())){
					data.getResults().remove(i);
					i--;
				}
			}
			dataList.addAll(data.getResults());
			adapter.UpdataListAdapter(dataList);
		}
	}

	public void notifyOKInvite(BBInvitationSummaryDTOList data) {
		// With no results the icon is left as it is rather than reset.
		if (data.getResults()!=null && data.getResults().size()>0){
				recordIV.setImageResource(R.drawable.top_yue_red_icon);
		}
	}

	public void notifyFail(String msg) {
		stopRefreshLoad();
	}

	/**
	 * 更新列表状态
	 */
	private void stopRefreshLoad() 
	{
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		reSetData();
	}
	@Override
	public void onLoadMore() {
		// The first request fetches 20 items, while later pages hold 10. Jumping from 1 to 2 and
		// then incrementing asks for page 3 of size 10, which starts at item 21, right after the
		// first 20; later loads ask for pages 4, 5 and so on.
		if (searchdto.getPageNumber()==1) {
			searchdto.setPageNumber(2);
		}
		searchdto.setPageNumber(searchdto.getPageNumber()+1);
		searchdto.setPageSize(10);
		model2.getdataList(searchdto);
	}

	/**
	 * 重置列表
	 */
	private void reSetData() {
		// Clears the list and shows it empty at once, then requests the first 20 items with the
		// current tab and filters; isRefresh makes the response replace whatever was appended
		// meanwhile.
		searchdto.setPageNumber(1);
		searchdto.setPageSize(20);
		searchdto.setType(tabId);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		dataList.clear();
		isRefresh=true;
		adapter.UpdataListAdapter(dataList);
		model2.getdataList(searchdto);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// List positions are one ahead of dataList, so position 0 is skipped and position 3 opens
		// dataList.get(2).
		if(position > 0){
			BBInvitationSummaryDTO dto=dataList.get(position-1);
			PlayerOrTeamEngagementDetailActivity.startActivity(this,dto.getId());
		}
	}



	/**
	 * 城市选择器 省市
	 */
	private void showArea() {
		if (cityListener2 == null) {
			cityListener2 = new ProvinceCityListener2Impl();
		}
		// With no area chosen yet, the user's located province and city are used as the starting
		// selection.
		if ((StringUtil.isEmpty(province)||StringUtil.isEmpty(city))
				&& GlobalData.locationDTO != null) {
			province = GlobalData.locationDTO.getProvince();
			city = GlobalData.locationDTO.getCity();
			// Strips the 省 and 市 suffixes so the names match the entries ProvinceUtil looks up.
			province = province.replace("省", "");
			city = city.replace("市", "");
		}
		int provinceId = ProvinceUtil.getInstance().getProvinceIdByStr(province.trim());
		int cityId = ProvinceUtil.getInstance().getCityIdByStr(provinceId, city.trim());
		// Built anew on each call so the wheels open at the current selection.
		provincePopwin = new ProvinceCityPickPopwin2(area_tv, this, cityListener2, provinceId,
				cityId);
		provincePopwin.showAtLocation(areaChooseRL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void showTime(){
		if (timeImpl == null) {
			timeImpl = new TimeHandleClickListenerImpl();
		}
		int defaulSelectedPos=0;
		// Sort type 1 preselects the second entry; any other value preselects the first.
		if(searchdto.getSortType()==1){
			defaulSelectedPos=1;
		}
		// Built only once and reused afterwards, so the preselected position only matters on the
		// first show.
		if (timePopwin==null) {
			timePopwin = new MatchStringPickPopWin(time_tv,timeTexts,this,
					timeImpl,defaulSelectedPos);
		}
		timePopwin.showAtLocation(timeRL,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
	}
	
	private void showMatch() {
		if (matchImpl == null) {
			matchImpl = new MatchHandleClickListenerImpl();
		}
		int defaulSelectedPos=0;
		if(StringUtil.isNotEmpty(searchdto.getFormat())){
			if(searchdto.equals("WHOLE")){
				defaulSelectedPos=0;
			}else{
				defaulSelectedPos=1;
			}
		}else{
			defaulSelectedPos=2;
		}
		// As with the time popup, later shows reuse this instance and ignore the position computed
		// above.
		if (matchPopwin==null) {
			matchPopwin = new MatchStringPickPopWin(match_tv,matchTexts,this,
					matchImpl,defaulSelectedPos);
		}
		matchPopwin.showAtLocation(matchRL,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
	}
	
	private class ProvinceCityListener2Impl implements
    ProvinceCityPickPopwin2.ProvinceCityListener2 {

		@Override
		public void onProvinceCityChange(int provinceId, int cityId) {
			// Turns the picked ids back into names, kept both for the next showArea and in the
			// query.
			province = ProvinceUtil.getInstance().getProvinceById(provinceId);
			city = ProvinceUtil.getInstance().getCityById(provinceId, cityId);
			searchdto.setProvince(province);
			searchdto.setCity(city);
			reSetData( );
		}
	}
	
	private class TimeHandleClickListenerImpl implements MatchStringPickPopWin.HandleClickListener{


		@Override
		public void onHandleClickListener(int position) {
			searchdto.setSortType(position);
			reSetData( );
		}
	}
	
	private class MatchHandleClickListenerImpl implements MatchStringPickPopWin.HandleClickListener{

		@Override
		public void onHandleClickListener(int position) {
			searchdto.setFormat(matchTextsE[position]);
			reSetData( );
		}
	}

	@Override
	public void ActionId(int pos, Intent intent) {
		String action=intent.getAction();
		// Re-runs the invite query, whose result may turn the record icon red.
		if(action.equals(actionName[0])){
			model.getInviteList(1, 1);
		}
	}
	
	
}
