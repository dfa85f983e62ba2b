/*
 * Shows a paged list of engagement summaries fetched with search type 0, filtered by area, sort
 * order and match format. Each filter row opens a picker popup whose callback writes into the
 * shared searchdto and calls reSetData, which restarts at page 1 and asks EngagementPersonModel to
 * fetch. Results come back through notifyOK, and errors through notifyFail. Pull-to-refresh and
 * the "EngagementFragment.updata" broadcast restart the list the same way, while load-more asks
 * for later pages. initData uses the views found in initComponent and creates the objects every
 * callback relies on, but starts no fetch itself.
 */
package com.ixvitro.basketball.fragment.before;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.engagement.PlayerOrTeamEngagementDetailActivity;
import com.ixvitro.basketball.adapter.before.EngagementFragmentAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.ChinaAreaDTO;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationSummaryDTO;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationSummaryDTOList;
import com.ixvitro.basketball.data.dto.engagement.EngagementListSearchdto;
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
 * 约球大厅
 */
public class EngagementPersonFragment extends GeneralBaseFragment implements
		View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener,
		MyBroadcastReceiver.MyReceiverCallbackListener {
	/**
	 * Single shared instance: getInstance creates it on first call and returns the same object
	 * until SetNull clears it.
	 */
	private static EngagementPersonFragment fragment;
	/**
	 * Criteria kept across requests: filters set by the popups stay while reSetData and onLoadMore
	 * change only paging and type.
	 */
	private EngagementListSearchdto searchdto;

	/** 区域view **/
	private RelativeLayout areaChooseRL;
	private TextView area_tv;
	private ProvinceCityPickPopwin2 provincePopwin;
	private List<ChinaAreaDTO> chinaLists = new ArrayList<ChinaAreaDTO>();
	/**
	 * Province and city names last picked in the area popup; while either is empty, showArea seeds
	 * both from the located position.
	 */
	private String province = "";
	private String city = "";

	/** 时间view **/
	private RelativeLayout timeRL;
	private TextView time_tv;
	private MatchStringPickPopWin timePopwin;
	/**
	 * An entry's index is the sort type stored in searchdto: 0 sorts by publish time, 1 by
	 * engagement time.
	 */
	private String[] timeTexts = new String[] { "按发布时间排序", "按约球时间排序" };

	/** 赛制 **/
	private RelativeLayout matchRL;
	private TextView match_tv;
	private MatchStringPickPopWin matchPopwin;
	/**
	 * Parallel to matchTextsE: a picked position indexes both arrays, so 全部 maps to an empty
	 * format (no filter), 半场 to HALF and 全场 to WHOLE. Keep both arrays in the same order.
	 */
	private String[] matchTexts = new String[] { "全部", "半场", "全场" };
	private String[] matchTextsE = new String[] { "", "HALF", "WHOLE" };

	private SimpleXListView listView;
	private EngagementFragmentAdapter adapter;
	private List<BBInvitationSummaryDTO> dataList = new ArrayList<BBInvitationSummaryDTO>();
	/**
	 * Set by reSetData so the next notifyOK empties the list before appending, then cleared there.
	 */
	private boolean isRefresh = false;
	private EngagementPersonModel model;

	private MyBroadcastReceiver broadcastReceiver;

	@Override
	protected int getMainContentViewId() {
		return R.layout.fragment_engagement_person_or_team;
	}

	@Override
	protected void initComponent() {
		areaChooseRL = (RelativeLayout) mRoot
				.findViewById(R.id.engagement_area_rl);
		area_tv = (TextView) mRoot.findViewById(R.id.engagement_area_tv);

		timeRL = (RelativeLayout) mRoot.findViewById(R.id.engagement_time_rl);
		time_tv = (TextView) mRoot.findViewById(R.id.engagement_time_tv);

		matchRL = (RelativeLayout) mRoot.findViewById(R.id.engagement_match_rl);
		match_tv = (TextView) mRoot.findViewById(R.id.engagement_match_tv);

		listView = (SimpleXListView) mRoot
				.findViewById(R.id.engagement_listview);
	}

	@Override
	protected void initData() {
		areaChooseRL.setOnClickListener(this);
		timeRL.setOnClickListener(this);
		matchRL.setOnClickListener(this);

		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);

		model = new EngagementPersonModel(this);
		EventBus.getDefault().register(model);

		searchdto = new EngagementListSearchdto();

		adapter = new EngagementFragmentAdapter(getActivity());

		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);

		List<String> list = new ArrayList<String>();
		list.add("EngagementFragment.updata");
		broadcastReceiver = new MyBroadcastReceiver(getActivity(), list);
		broadcastReceiver.setMyReceiverCallbackListener(this);

	}

	/**
	 * Restarts the list: page 1 of 20 with type 0, and load-more off until a response reports
	 * more. The list is emptied on screen before the model is asked. Filters already in searchdto
	 * are kept.
	 */
	private void reSetData() {
		searchdto.setPageNumber(1);
		searchdto.setPageSize(20);
		searchdto.setType(0);

		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);

		dataList.clear();
		isRefresh = true;
		adapter.UpdataListAdapter(dataList);
		model.getdataList(searchdto);
	}

	public static EngagementPersonFragment getInstance() {
		if (fragment == null) {
			fragment = new EngagementPersonFragment();
		}
		return fragment;
	}

	public static void SetNull() {
		if (fragment != null) {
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
		// Only while no area has been picked: take the located names and strip the 省 and 市
		// suffixes before lookup, e.g. 广东省 becomes 广东.
		if (StringUtil.isEmpty(province) || StringUtil.isEmpty(city)) {
			if (GlobalData.locationDTO != null) {
				province = GlobalData.locationDTO.getProvince();
				city = GlobalData.locationDTO.getCity();
				province = province.replace("省", "");
				city = city.replace("市", "");
			}
		}
		int provinceId = ProvinceUtil.getInstance().getProvinceIdByStr(
				province.trim());
		int cityId = ProvinceUtil.getInstance().getCityIdByStr(provinceId,
				city.trim());

		provincePopwin = new ProvinceCityPickPopwin2(area_tv, getActivity(),
				new ProvinceCityPickPopwin2.ProvinceCityListener2() {
					@Override
					public void onProvinceCityChange(int provinceId, int cityId) {
						province = ProvinceUtil.getInstance().getProvinceById(
								provinceId);
						city = ProvinceUtil.getInstance().getCityById(
								provinceId, cityId);
						searchdto.setProvince(province);
						searchdto.setCity(city);
						reSetData();
					}
				}, provinceId, cityId);
		provincePopwin.showAtLocation(areaChooseRL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void showTime() {
		// Sort type 1 preselects the second entry; any other value preselects the first.
		int defaulSelectedPos = 0;
		if (searchdto.getSortType() == 1) {
			defaulSelectedPos = 1;
		}
		// A new popup is built on every tap, so its preselection follows the current sort type.
		timePopwin = new MatchStringPickPopWin(time_tv, timeTexts,
				getActivity(), new MatchStringPickPopWin.HandleClickListener() {
					@Override
					public void onHandleClickListener(int position) {
						searchdto.setSortType(position);
						reSetData();
					}
				}, defaulSelectedPos);
		timePopwin.showAtLocation(timeRL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void showMatch() {
		int defaulSelectedPos = 0;
		if (StringUtil.isNotEmpty(searchdto.getFormat())) {
			if (searchdto.equals("WHOLE")) {
				defaulSelectedPos = 0;
			} else {
				defaulSelectedPos = 1;
			}
		} else {
			defaulSelectedPos = 2;
		}
		matchPopwin = new MatchStringPickPopWin(match_tv, matchTexts,
				getActivity(), new MatchStringPickPopWin.HandleClickListener() {
					@Override
					public void onHandleClickListener(int position) {
						// The first entry writes an empty format, which removes the format filter.
						searchdto.setFormat(matchTextsE[position]);
						reSetData();
					}
				}, defaulSelectedPos);
		matchPopwin.showAtLocation(matchRL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Takes one page from the model. After a restart the list is emptied first. Results whose id
	 * is already listed are then removed from data's own list, and the rest are appended. Example:
	 * listed ids 5 and 6, incoming 6 and 7. 6 is removed at i 0, and i steps back so 7, shifted to
	 * index 0, is still checked. The list ends as 5, 6, 7. Null data only stops the indicators.
	 */
	public void notifyOK(BBInvitationSummaryDTOList data) {
		// 停止刷新
		stopRefreshLoad();
		if (data != null) {
			if (isRefresh) {
				dataList.clear();
				isRefresh = false;
			}
			List<Long> listIds = new ArrayList<Long>();
			for (BBInvitationSummaryDTO dto : dataList) {
				listIds.add(dto.getId());
			}
			// The response's hasNext alone decides whether load-more stays on.
			listView.setPullLoadEnable(data.getHasNext());
			// 去掉列表中已有的数据
			for (int i = 0; i < data.getResults().size(); i++) {
				if (listIds
						.contains(data.getResults().get(i).getId())) {
					data.getResults().remove(i);
					i--;
				}
			}
			dataList.addAll(data.getResults());
			adapter.UpdataListAdapter(dataList);
		}
	}

	/**
	 * Stops both indicators and shows the message as a short toast; the list is left as it was.
	 */
	public void notifyFail(String msg) {
		// 停止刷新
		stopRefreshLoad();
		ToastUtil.showShortToast(getActivity(), msg);
	}

	private void stopRefreshLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are offset by one against dataList: row 0 opens nothing, and row n opens dataList
		// entry n-1.
		if (position > 0) {
			BBInvitationSummaryDTO dto = dataList.get(position - 1);
			PlayerOrTeamEngagementDetailActivity.startActivity(getActivity(), dto.getId());
		}
	}

	@Override
	public void onRefresh() {
		reSetData();
	}

	/**
	 * After a restart the first page held 20 items, so the next request jumps to page 3 of size
	 * 10, which starts after 2 × 10 = 20 items. Later calls ask for pages 4, 5 and so on.
	 */
	@Override
	public void onLoadMore() {
		if (searchdto.getPageNumber()==1) {
			searchdto.setPageNumber(2);
		}
		searchdto.setPageNumber(searchdto.getPageNumber() + 1);
		searchdto.setPageSize(10);
		model.getdataList(searchdto);
	}

	/**
	 * Undoes the EventBus and broadcast registrations made in initData.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(model);
		broadcastReceiver.unregister();
	}

	/**
	 * The update broadcast clears every filter and the remembered area names, so the next area
	 * popup reseeds from the location; then the list restarts.
	 */
	@Override
	public void ActionId(int pos, Intent intent) {
		if (intent.getAction().equals("EngagementFragment.updata")) {
			searchdto.setCity("");
			searchdto.setProvince("");
			searchdto.setFormat("");
			province = "";
			city = "";
			searchdto.setSortType(0);
			reSetData();
		}
	}

}
