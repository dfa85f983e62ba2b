/*
 * Shows the current user's statistics in a grid. A radio group switches between average, career
 * and career-maximum views, and filters arrive on "minePlayer.updata" broadcasts. initData seeds
 * the adapter with the user's profile, takes the model from MinePlaperActivity, registers the
 * receiver and requests averages. notifyOK passes results and the current filters to the adapter.
 * ActionId stores the broadcast filters, clears the ones that do not apply to the sent type, and
 * requests averages again.
 */
package com.ixvitro.basketball.fragment.mine;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.personal.player.MinePlaperActivity;
import com.ixvitro.basketball.adapter.before.PersonalStatisticAdapter;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.PersonalStatisticDTO;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.PersonalStatisticModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.LineGridView;

import java.util.List;

public class PlayerTechnologyFragment extends GeneralBaseFragment implements RadioGroup.OnCheckedChangeListener
					,MyBroadcastReceiver.MyReceiverCallbackListener{
	private RadioGroup group;
	private long userId;
	private LineGridView gridView;
	private MinePlaperActivity activity;
	private RelativeLayout tabRl;
	private PersonalStatisticAdapter adapter;
	private PersonalStatisticModel model;
	private int year;
	private long eventId;
	private String province;
	private String city;
	private String techtype;
	private int tabid = 0;
	private MyBroadcastReceiver receiver;
	private int type;
	/**
	 * ActionId acts only on an intent whose action equals the first entry.
	 */
	private String [] action = 	new String []{
			"minePlayer.updata"
	};
	
	@Override
	protected void initComponent() {
		group = (RadioGroup) mRoot.findViewById(R.id.person_statistic_radio);
		gridView = (LineGridView) mRoot.findViewById(R.id.person_statistic_gv);
		tabRl = (RelativeLayout) mRoot.findViewById(R.id.player_technology_tab_ll);
	}

	@Override
	protected void initData() {
		group.setOnCheckedChangeListener(this);
		adapter = new PersonalStatisticAdapter(getActivity());
		FriendUserInfoDTO dto = new FriendUserInfoDTO();
		if (GlobalData.myUserInfoDTO!=null) {
			dto.setAlias(GlobalData.myUserInfoDTO.getAlias());
			dto.setAvatarUrl(GlobalData.myUserInfoDTO.getAvatarUrl());
			dto.setId(GlobalData.myUserInfoDTO.getId());
			dto.setSign(GlobalData.myUserInfoDTO.getSign());
		}
		adapter.setDto(dto);
		gridView.setAdapter(adapter);
		if (GlobalData.curAccount!=null) {
			userId = GlobalData.curAccount.getId();
		}
		// Unlike PlayerInfoFragment there is no fallback: MinePlaperActivity.model must be set
		// before initData, or the call below throws NullPointerException.
		model = MinePlaperActivity.model;
		receiver = new MyBroadcastReceiver(getActivity(), action);
		receiver.setMyReceiverCallbackListener(this);
		// The first load uses field defaults: year and eventId 0, null techtype, province and
		// city, and userId 0 when no account is signed in.
		model.getAverageData(year,eventId,userId,techtype,province,city,0,0);
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.fragment_player_technology;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Clears the previous tab's rows before the new request.
		adapter.clearDataList();
		switch (checkedId) {
		case R.id.average:
			adapter.setType(0);
			// Only the average request takes province and city. The other two take year, event,
			// user and techtype.
			model.getAverageData(year,eventId,userId,techtype,province,city,0,0);
			break;
		case R.id.life:
			adapter.setType(1);
			model.getLife(year, eventId, userId, techtype);
			break;
		case R.id.maxlife:
			adapter.setType(2);
			model.getGetMaxLife(year, eventId, userId, techtype);
			break;
		}
	}
	
	/**
	 * 展示个人数据数据
	 * @param dataList
	 */
	public void notifyOK(List<PersonalStatisticDTO> dataList) {
		adapter.updataList(dataList,year,eventId,userId,province,city);
	}

	/**
	 * 展示个人数据数据失败
	 * @param msg
	 */
	public void notifyFail(String msg) {
		// activity comes only from setActivity, which must have been called before a failure
		// arrives.
		activity.hideWaitDialog();
		ToastUtil.showShortToast(getActivity(), "暂无数据");
	}
	
	@Override
	public void ActionId(int position, Intent intent) {
		if (intent.getAction().equals(action[0])) {//我的－刷新界面
			type = intent.getIntExtra("type", 0);
			year = intent.getIntExtra("year", 0);
			eventId = intent.getLongExtra("eventId", 0);
			province = intent.getStringExtra("province");
			city = intent.getStringExtra("city");
			// Type 0 drops the region and type 1 drops year and event. For example, type 1 with
			// eventId 7 and a province requests averages with eventId 0 and that province. Type 3
			// drops every filter, and any other type keeps all the extras as sent.
			if (type == 0) {//赛季
				isShowTab(false);
				adapter.clearDataList();
				province = "";
				city = "";
			}else if(type == 1){
				isShowTab(false);
				eventId = 0;
				year = 0;
			}else if(type == 3){
				// If another tab was checked, group.check fires onCheckedChanged. That issues an
				// average request before the fields below are reset, and a second request follows
				// after this branch.
				isShowTab(true);
				province = "";
				city = "";
				year = 0;
				eventId = 0;
			}
			model.getAverageData(year,eventId,userId,techtype,province,city,0,0);
		}
	}
	
	/**
	 * Always resets the adapter to the average view. Ranks show only while the tabs are hidden.
	 */
	private void isShowTab(boolean isShow){
		adapter.setType(0);
		if (isShow) {
			tabRl.setVisibility(View.VISIBLE);
			adapter.setIsShowRank(false);
			group.check(R.id.average);
		}else {
			tabRl.setVisibility(View.GONE);
			adapter.setIsShowRank(true);
		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the receiver created in initData.
		receiver.unregister();
	}

	public void setActivity(MinePlaperActivity activity) {
		this.activity = activity;
	}

}
