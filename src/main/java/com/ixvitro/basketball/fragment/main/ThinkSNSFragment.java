package com.ixvitro.basketball.fragment.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.before.MiguTiyuActivity;
import com.ixvitro.basketball.activity.sns.SNSDetailActivity;
import com.ixvitro.basketball.adapter.before.ThinkSNSFragmentAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.sns.InfoClassifyBriefDTO;
import com.ixvitro.basketball.data.dto.sns.InfoClassifyBriefDTOResult;
import com.ixvitro.basketball.data.dto.sns.InformationBriefDTO;
import com.ixvitro.basketball.data.dto.sns.InformationBriefDTOListResult;
import com.ixvitro.basketball.net.sns.GetClassifyInfoManger;
import com.ixvitro.basketball.net.sns.GetInformationListManager;
import com.ixvitro.basketball.net.sns.GetRecommendInfoListManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;
import com.ixvitro.common.widget.horizontallistview.HorizontalListView;
import com.ixvitro.common.widget.horizontallistview.HorizontalListViewAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ThinkSNSFragment extends MainBaseFragment {
	private static ThinkSNSFragment fragmment;

	private HorizontalListView mHorizontalListView;// 最上面的水平的listview;
	private SimpleXListView simpleXListView;

	private MyIXListViewListener myIXListViewListener;
	private HorizontalListViewAdapter mAdapter;
	private ThinkSNSFragmentAdapter adapter;
	private String TAG = "ThinkSNSFragment";
	// 水平listview的数据
	private List<InfoClassifyBriefDTO> dataListTop = new ArrayList<InfoClassifyBriefDTO>();
	
	private int lastPosition;//上一个选中的位置
	private long classId = 0;// 点击的位置的classID;

	private int pageNumber = 1;
	private int pageSize = 10;
	private boolean isRefresh = false;

	private List<InformationBriefDTO> dataList = new ArrayList<InformationBriefDTO>();

	public static ThinkSNSFragment getInstance() {
		if (fragmment == null) {
			fragmment = new ThinkSNSFragment();
		}
		return fragmment;
	}

	@Override
	protected void initComponent() {
		mHorizontalListView = (HorizontalListView) mRoot
				.findViewById(R.id.think_sns_horizontallv);

		simpleXListView = (SimpleXListView) mRoot
				.findViewById(R.id.think_sns_slv);
	}

	@Override
	protected void initData() {

		mAdapter = new HorizontalListViewAdapter(getActivity(), dataListTop);
		mHorizontalListView
				.setAdapter(mAdapter);

		simpleXListView.setPullRefreshEnable(true);
		simpleXListView.setPullLoadEnable(false);
		myIXListViewListener = new MyIXListViewListener();
		simpleXListView.setXListViewListener(myIXListViewListener);
		adapter = new ThinkSNSFragmentAdapter(getActivity(), dataList);
		simpleXListView.setAdapter(adapter);

		// 主体数据的item点击事件
		simpleXListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {

						
							if (position - 1 < dataList.size()) {
								StringUtil.printLog(TAG, "simpleXListView点击了");
								Intent intent = new Intent(getActivity(),
										SNSDetailActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("showingType", dataList.get(position-1).getShowingType());
								intent.putExtra("informationId",
										dataList.get(position-1).getId());
								((MainActivity) getActivity())
										.startActivity(intent);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		// 最上面的水平滚动的listview的事件
		mHorizontalListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {
							StringUtil.printLog(TAG, "mHorizontalListView点击了");
							if (position < dataListTop.size()) {
								
								
								//记录id不为-1的点击位置；
								if (dataListTop.get(position).getId() != -1) {
									lastPosition = position;
								}
								
								/** 设置点击效果 **/
								for (int i = 0; i < dataListTop.size(); i++) {
									if (dataListTop.get(i).isSelect()) {
										dataListTop.get(i)
												.setSelect(false);
									}
								}
								dataListTop.get(position).setSelect(true);

								/** 点击修改数据id **/
								classId = dataListTop.get(position).getId();
								mAdapter.notifyDataSetChanged();

								/** 设置默认第一个selectionFromTop **/
								simpleXListView.setSelectionAfterHeaderView();

								/** 点击软刷新数据 **/
								myIXListViewListener.onRefresh();
								
								
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		myIXListViewListener.onRefresh();
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.fragment_think_sns;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (dataListTop.size() > 0) {
			for (int i = 0; i < dataListTop.size(); i++) {
				if (dataListTop.get(i).isSelect()) {
					classId = dataListTop.get(i).getId();
				}
			}
		}
		getClassInfo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	private void getClassInfo() {
		new GetClassifyInfoManger().sendZzyHttprequest();
	}

	// 水平滚动条的数据获取到
	public void onEventMainThread(final InfoClassifyBriefDTOResult result) {
		dataListTop.clear();
		if (result.getCode() == 0) {

			InfoClassifyBriefDTO dtoo = new InfoClassifyBriefDTO();
			dtoo.setClassifyName("推荐");
			
			dataListTop.add(dtoo);
			dataListTop.addAll(result.getData());
			for (int i = 0; i < dataListTop.size(); i++) {
				if (classId == 0) {
					if (i == 0) {
						dataListTop.get(0).setSelect(true);
						break;
					}
				} else {
					if (dataListTop.get(i).getId() == classId) {
						dataListTop.get(i).setSelect(true);
						break;
					}
				}
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	private void getClassifyId(long classifyId) {
		if (classifyId == 0) {
			((MainActivity) getActivity()).showWaitDialog(false);
			new GetRecommendInfoListManager(pageNumber, pageSize)
					.sendZzyHttprequest();
		} else if (classifyId > 0) {
			((MainActivity) getActivity()).showWaitDialog(false);
			new GetInformationListManager(classifyId, pageNumber, pageSize)
					.sendZzyHttprequest();
		} else {
			Intent intent = new Intent(getActivity(), MiguTiyuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			((MainActivity) getActivity()).startActivity(intent);
		}
	}

	public void onEventMainThread(final InformationBriefDTOListResult result) {
		((MainActivity) getActivity()).hideWaitDialog();
		if (isRefresh) {
			isRefresh = false;
			dataList.clear();
			simpleXListView.stopRefresh();
		} else {
			simpleXListView.stopLoadMore();
		}

		if (result.getCode() == 0) {
			simpleXListView.setPullLoadEnable(result.getData().isHasNext());
			dataList.addAll(result.getData().getResults());
		}
		adapter.notifyDataSetChanged();
	}

	private class MyIXListViewListener implements XListView.IXListViewListener {

		@Override
		public void onRefresh() {
			isRefresh = true;
			pageNumber = 1;
			getClassifyId(classId);
		}

		@Override
		public void onLoadMore() {
			isRefresh = false;
			pageNumber += 1;
			getClassifyId(classId);
		}
	}
	public void onEventMainThread(String string){
		if(string.equals("migu_finish")){
			//去掉当前点击状态，恢复上一个位置的选中状态
			for (int i = 0; i < dataListTop.size(); i++) {
				if (dataListTop.get(i).isSelect()) {
					dataListTop.get(i)
							.setSelect(false);
				}
			}
			dataListTop.get(lastPosition).setSelect(true);
			
			classId = dataListTop.get(lastPosition).getId();
			mAdapter.notifyDataSetChanged();

			/** 设置默认第一个selectionFromTop **/
			simpleXListView.setSelectionAfterHeaderView();

			/** 点击软刷新数据 **/
			myIXListViewListener.onRefresh();
		}
	}
}
