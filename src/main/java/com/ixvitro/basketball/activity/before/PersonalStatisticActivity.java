/*
 * Shows one player's basketball statistics in a grid, with a drop-down filter by event and year or
 * by area, tabs for average, career and best figures, and a share popup. The player id and a
 * JSON-encoded FriendUserInfoDTO arrive in the launching Intent, and the DTO feeds both the share
 * text and the adapter. initData first asks the model for the events the player joined;
 * notifyGetEventInfoOK stores them and requests averages, and notifyOK hands each result list to
 * the adapter. The filter fields year, eventId, province, city and techtype are shared by every
 * request, and each filter path resets the fields it does not use.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.umeng.socialize.UMShareAPI;
import com.ixvitro.basketball.adapter.before.PersonalStatisticAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.PersonalStatisticDTO;
import com.ixvitro.basketball.data.dto.ShareInfoDTO;
import com.ixvitro.basketball.data.dto.match.event.EventInfoDto;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.model.PersonalStatisticModel;
import com.ixvitro.basketball.model.ShareModel;
import com.ixvitro.basketball.net.GetShareDetailManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.LineGridView;
import com.ixvitro.basketball.widget.popwin.ShareBottomPopwinGridView;
import com.ixvitro.common.widget.wheelview.ProvinceUtil;
import com.ixvitro.common.widget.wheelview.popwin.TwoStringPickPopwin3;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PersonalStatisticActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private LinearLayout rightLL;
	private ImageButton shareBtn;
	private ImageButton filtrateBTN;
	private ImageButton firstBtn;
	private TextView title;
	private Button back;
	private RelativeLayout tabRl;// 累计数据
	private long userId;
	private PersonalStatisticModel model;
	private ShareModel shareModel;
	private PersonalStatisticAdapter adapter;
	private LineGridView gridView;
	private RelativeLayout titleRL;
	private TwoStringPickPopwin3 pop;
	private String techtype;// 技术ID
	private String province; // 当前选择的省份
	private String city;// 当前选择的城市
	/**
	 * A year of 0 is the "no year chosen" state that the reset, area and failure paths write back.
	 */
	private int year;
	/**
	 * 0 means no event is selected, and it is also left at 0 when no joined event matches the
	 * picked year and name.
	 */
	private long eventId;
	private RadioGroup group;// 按钮组
	/**
	 * Filled only by notifyGetEventInfoOK, handed to each new picker, and searched by
	 * gotoEventchoosed to turn a year and name into an event id.
	 */
	private List<EventInfoDto> infoDatalist = new ArrayList<EventInfoDto>();
	/**
	 * Mirrors the checked tab: 0 average, 1 career, 2 best.
	 */
	private int type;

	private FriendUserInfoDTO dto;

	private View mainView;

	// 分享
	private int[] textIds = { R.string.weixin, R.string.pengyouquan,
			R.string.qq, R.string.qqkongjian, R.string.xinlangweibo };
	/**
	 * imgIds and textIds are parallel arrays, so entry i of one pairs with entry i of the other;
	 * keep both at the same length and order.
	 */
	private int[] imgIds = { R.drawable.wechat, R.drawable.share_wechat,
			R.drawable.qq, R.drawable.qzone, R.drawable.sina_weibo };
	private ShareBottomPopwinGridView shareBottomPopwinGridView;
	private ShareInfoDTO shareInfoDTO = new ShareInfoDTO();

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_personal_statistic);
		// Falls back to 0 when the caller did not supply an id.
		userId = getIntent().getLongExtra("id", 0);
		// The DTO travels as the JSON string that startActivity writes, so both sides must use the
		// same mapper.
		dto = JsonMapper.nonDefaultMapper().fromJson(
				getIntent().getStringExtra("data"), FriendUserInfoDTO.class);
	}

	/**
	 * Serializes the DTO to JSON for the extras; FLAG_ACTIVITY_SINGLE_TOP reuses this activity if
	 * it is already on top instead of stacking a copy.
	 */
	public static void startActivity(Context context, long id,
			FriendUserInfoDTO dto) {
		Intent intent = new Intent(context, PersonalStatisticActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("id", id);
		intent.putExtra("data", JsonMapper.nonDefaultMapper().toJson(dto));
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		rightLL = (LinearLayout) findViewById(R.id.common_titlebar_right_ll);

		shareBtn = (ImageButton) findViewById(R.id.match_entering);
		filtrateBTN = (ImageButton) findViewById(R.id.match_favorite);
		firstBtn = (ImageButton) findViewById(R.id.match_share);
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		titleRL = (RelativeLayout) findViewById(R.id.person_statistic_titleLayout);
		group = (RadioGroup) findViewById(R.id.person_statistic_radio);
		gridView = (LineGridView) findViewById(R.id.person_statistic_gv);
		mainView = findViewById(R.id.personal_statistic);
		tabRl = (RelativeLayout) findViewById(R.id.person_statistic_radio_rl);
		filtrateBTN.setOnClickListener(this);
		back.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		group.setOnCheckedChangeListener(this);
		rightLL.setVisibility(View.VISIBLE);
		firstBtn.setVisibility(View.GONE);
		String userName = "", userInfo = "";
		// Uses the alias as the display name whenever the real name is empty.
		if (StringUtil.isEmpty(dto.getName())) {
			userName = dto.getAlias();
		} else {
			userName = dto.getName();
		}
		userInfo = "想知道他棒在哪里吗？点击此处，了解" + userName + "的篮球数据！";
		shareInfoDTO.setTitle(userName + "是位非常棒的球员喔！");
		shareInfoDTO.setContent(userInfo);
		// The share link is built from dto.getId(), not from the userId extra.
		shareInfoDTO
				.setForwardUrl("http://fx.basketball.example/wxlqk/event/index/goPlayer?playerId="
						+ dto.getId());
		// Whenever the share widget invokes this callback, the popup is shown at the bottom centre
		// of the root view.
		shareBottomPopwinGridView = new ShareBottomPopwinGridView(context,
				textIds, imgIds, shareInfoDTO,
				new ShareBottomPopwinGridView.OnCallBack() {
					@Override
					public void onCallBack() {
						shareBottomPopwinGridView.showAtLocation(mainView,
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});
	}

	@Override
	protected void initData() {
		filtrateBTN.setBackgroundResource(R.drawable.icon_top_screen_black);
		shareBtn.setBackgroundResource(R.drawable.icon_share_black);
		title.setText("他的篮球生涯");
		setBackBtnArea(back);
		setBackBtnArea(filtrateBTN);
		adapter = new PersonalStatisticAdapter(this);
		adapter.setDto(dto);
		gridView.setAdapter(adapter);
		model = new PersonalStatisticModel(this, 0);
		EventBus.getDefault().register(model);
		// The grid stays empty until this call's reply reaches notifyGetEventInfoOK, which then
		// issues the first average request.
		model.getEventINFO(URLSetting.eventUrl + "joined/", userId,
				false, "PersonalStatisticModel");
		shareModel = new ShareModel(this, shareInfoDTO);
		shareModel.register();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		case R.id.match_favorite:
			showPopwin();
			break;
		case R.id.match_entering:

			// Sharing is skipped when no DTO was decoded.
			if (dto != null) {
				shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_MINE_DATA,
						userId);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new picker on every open but copies both wheel positions and the mode from the last
	 * one. If the wheels were last at 2 and 1, the new picker reopens there.
	 */
	private void showPopwin() {
		int first = 0, second = 0, type = 0;
		if (pop != null) {
			first = pop.getWv_string().getCurrentItem();
			second = pop.getWv_string2().getCurrentItem();
			type = pop.type;
		}
		pop = new TwoStringPickPopwin3(context,
				new TwoStringPickPopwin3.StringListener() {

					@Override
					public void onStringChange(int type, int pos, int pos2) {
						// Mode 0 filters by event and year, 1 by area, and 3 clears every filter
						// and returns to the tabbed averages; any other mode does nothing.
						if (type == 0) {
							isShowTab(false);
							StringUtil.printLog("ccc", "pos=" + pos
									+ "   pos2=" + pos2);
							gotoEventchoosed(pos, pos2);
						} else if (type == 1) {
							isShowTab(false);
							gotoAreaChoosed(pos, pos2);
						} else if (type == 3) {
							isShowTab(true);
							eventId = 0;
							year = 0;
							province = "";
							city = "";
							model.getAverageData(year, eventId, userId,
									techtype, province, city, 0,0);

						}
					}
				}, infoDatalist, first, second, type);
		pop.showAsDropDown(titleRL);
	}
	
	/**
	 * Filtered views hide the tabs, force the average type and show ranks. Checking the average
	 * tab when another tab is selected also fires onCheckedChanged, which issues its own average
	 * request.
	 */
	private void isShowTab(boolean isShowTab){
		adapter.setType(0);
		if(isShowTab){
			tabRl.setVisibility(View.VISIBLE);
			adapter.setIsShowRank(false);
			group.check(R.id.average);
		}else{
			tabRl.setVisibility(View.GONE);
			adapter.setIsShowRank(true);
		}
	}

	private void gotoEventchoosed(int pos, int pos2) {
		try {
			// The year comes from the first wheel's string and the event from a year-and-name
			// match. If parsing or indexing throws, both fall back to 0 and an unfiltered request
			// is sent.
			year = Integer.parseInt(pop.getListFirst().get(pos));
			String eventName = pop.getListSecond().get(pos2);
			eventId = 0;
			for (EventInfoDto infoDto : infoDatalist) {
				if (infoDto.getYear() == year
						&& infoDto.getName().equals(eventName)) {
					eventId = infoDto.getId();
					break;
				}
			}
		} catch (Exception e) {
			year = 0;
			eventId = 0;
			e.printStackTrace();
		}
		StringUtil.printLog("ccc", "year=" + year + "   eventId=" + eventId);
		adapter.clearDataList();
		// Choosing an event clears the area, so the event and area filters are never combined.
		province = "";
		city = "";
		model.getAverageData(year, eventId, userId, techtype, province, city,
				0,0);
	}

	private void gotoAreaChoosed(int pos, int pos2) {
		// The area comes from wheel indexes through ProvinceUtil, and year and event are cleared
		// so only the area applies.
		province = ProvinceUtil.getInstance().getProvinceById(pos);
		city = ProvinceUtil.getInstance().getCityById(pos, pos2);
		eventId = 0;
		year = 0;
		model.getAverageData(year, eventId, userId, techtype, province, city,
				0,0);

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Clears the old rows first so the previous tab's data is not shown while the new request
		// is pending.
		adapter.clearDataList();
		switch (checkedId) {
		case R.id.average:
			adapter.setType(0);
			type = 0;
			model.getAverageData(year, eventId, userId, techtype, province,
					city, 0,0);
			break;
		case R.id.life:
			type = 1;
			adapter.setType(1);
			model.getLife(year, eventId, userId, techtype);
			break;
		case R.id.maxlife:
			type = 2;
			adapter.setType(2);
			model.getGetMaxLife(year, eventId, userId, techtype);
			break;
		default:
			break;
		}
	}

	public void notifyOK(List<PersonalStatisticDTO> dataList) {
		// The current filter values go to the adapter with the rows, so they must already match
		// the request that produced this list.
		adapter.updataList(dataList, year, eventId, userId, province, city);
	}

	/**
	 * An empty or null message falls back to a generic "no data" toast.
	 */
	public void notifyFail(String msg) {
		if (StringUtil.isNotEmpty(msg)) {
			ToastUtil.showShortToast(context, msg);
		} else {
			ToastUtil.showShortToast(context, "无数据");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters before nulling the model so the event bus keeps no reference to it.
		EventBus.getDefault().unregister(model);
		model = null;
		shareModel.unRegister();
	}

	public void notifyGetEventInfoOK(List<EventInfoDto> eventInfoDto) {
		// Replaces the list rather than appending, so a repeated reply does not duplicate events
		// in the picker.
		infoDatalist.clear();
		infoDatalist.addAll(eventInfoDto);
		model.getAverageData(year, eventId, userId, techtype, province, city,
				0,0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The check avoids registering the model a second time after initData has already
		// registered it.
		if (!EventBus.getDefault().isRegistered(model)) {
			EventBus.getDefault().register(model);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The model receives no bus events while the activity is paused.
		if (EventBus.getDefault().isRegistered(model)) {
			EventBus.getDefault().unregister(model);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to the share SDK so it can finish a share started from this screen.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean isChangeTop() {

		return true;
	}
}
