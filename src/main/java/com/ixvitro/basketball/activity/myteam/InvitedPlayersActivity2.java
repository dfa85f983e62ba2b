/*
 * Lets the user pick players to invite to the team teamId from a paged, searchable player list.
 * onRefresh and onLoadMore ask InvitedPlayersModel for a page. notifyGetUserOK and
 * notifyGetUserFail take the result, append it to dataList and push that to the adapter. Rows
 * whose ids are current team members in TeamMemberDAO are flagged as added. Ticked rows survive a
 * refresh because getSelectIds saves their ids in selectId before the request, and they are
 * reapplied when the page arrives. The complete button sends the ticked ids to the model as one
 * string, and notifyOK and notifyOKSync react to the invite result.
 */
package com.ixvitro.basketball.activity.myteam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.InvitedPlayersAdapter2;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.fans.UserSummaryDTO;
import com.ixvitro.basketball.data.dto.fans.UserSummaryDTOList;
import com.ixvitro.basketball.data.dto.team.BBTeamAndMemberReqDTO;
import com.ixvitro.basketball.datebase.base.TeamMemberDAO;
import com.ixvitro.basketball.model.InvitedPlayersModel;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.custom.contact.ClearEditText;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择邀请球队成员类
 */
public class InvitedPlayersActivity2 extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener, TextView.OnEditorActionListener {

	/** UI **/
	private Button back, right;
	private TextView title;
	private SimpleXListView sortListView;
	private ClearEditText mClearEditText;

	/** internal **/
	private InvitedPlayersAdapter2 adapter;
	/**
	 * Holds every loaded page in order; it is emptied only when a refresh response arrives.
	 */
	private List<UserSummaryDTO> dataList = new ArrayList<UserSummaryDTO>();// 数据源
	/**
	 * Re-read from TeamMemberDAO on each page response; rows with these ids are marked as already
	 * added.
	 */
	private List<Long> teamMemberIds = new ArrayList<Long>();// 球队 自己id
	/**
	 * Filled by getSelectIds, read while a refreshed page is being marked, then emptied.
	 */
	private List<Long> selectId = new ArrayList<Long>();// 选中的id
	private InvitedPlayersModel model;
	private long teamId;

	/**
	 * The first page loads 20 rows and later pages 10; onLoadMore aligns the page number to that.
	 */
	private int pageNumber = 1;
	private int pageSize = 20;

	private String searchText = "";

	/**
	 * Set by onRefresh so the next successful response replaces dataList instead of appending to
	 * it.
	 */
	private boolean isRefresh = false;
	/**
	 * Becomes 1 when a search starts a load and goes back to 0 in notifyGetUserOK or
	 * notifyGetUserFail, so a search can't be fired again while one is pending.
	 */
	private int searchcount = 0;

	public static void startActivity(Context context, int type,
			BBTeamAndMemberReqDTO bbTeamDTO, long teamId) {
		Intent intent = new Intent(context, InvitedPlayersActivity2.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		String bbTeamDTOStr = JsonMapper.nonDefaultMapper().toJson(bbTeamDTO);
		intent.putExtra("bbTeamDTO", bbTeamDTOStr);
		intent.putExtra("type", type);
		intent.putExtra("teamId", teamId);
		context.startActivity(intent);

	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_invited_players);
		// A missing extra gives teamId 0.
		teamId = getIntent().getLongExtra("teamId", 0);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		right = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
		sortListView = (SimpleXListView) findViewById(R.id.country_lvcountry);
		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
	}

	@Override
	protected void initData() {

		title.setText(R.string.invited_players_title);
		back.setOnClickListener(this);
		setBackBtnArea(back);
		right.setOnClickListener(this);
		right.setText(R.string.complete);
		right.setVisibility(View.VISIBLE);
		model = new InvitedPlayersModel(this);

		// The model, not the activity, is registered on EventBus; onDestroy unregisters it.
		EventBus.getDefault().register(model);
		sortListView.setXListViewListener(this);
		sortListView.setPullRefreshEnable(true);
		// Load-more stays off until a response reports hasNext.
		sortListView.setPullLoadEnable(false);
		adapter = new InvitedPlayersAdapter2(this);
		sortListView.setAdapter(adapter);

		mClearEditText.setOnEditorActionListener(this);

		// The first load uses the same refresh path as a pull-down.
		onRefresh();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		case R.id.common_titlebar_right_iv_btn:
			getSelectIds();
			if (selectId.size() > 0) {
				// ArrayList.toString formats the ids as, for example, "[5, 9]" for ids 5 and 9.
				model.invitedPlayers(teamId, selectId.toString());
			} else {
				ToastUtil.showShortToast(context, "请选择球员");
			}

			break;

		default:
			break;
		}
	}

	// 消息 ok
	public void notifyOK() {

		Toast.makeText(context, "邀请请求成功，等待对方回复", 3000).show();

		// After an invite succeeds, team members are reloaded: page 1, up to 50 rows, update time
		// 0.
		model.getTeamMemberList(teamId, 0L, 1, 50);
	}

	public void notifyOK(long teamid) {
		teamId = teamid;
		notifyOK();
	}

	// 消息 fail
	public void notifyFail(String msg) {
		hideWaitDialog();
		ToastUtil.showShortToast_All(context, msg);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideWaitDialog();
		if (EventBus.getDefault().isRegistered(model))
			EventBus.getDefault().unregister(model);

	}

	public void notifyOKSync() {
		finish();
	}

	public void notifyGetUserOK(UserSummaryDTOList data) {
		searchcount = 0;
		teamMemberIds = TeamMemberDAO.getIntance().getUserId(teamId);
		for (int i = 0; i < data.getResults().size(); i++) {
			for (int j = 0; j < teamMemberIds.size(); j++) {
				if (data.getResults().get(i).getId() == teamMemberIds.get(j)) {

					data.getResults().get(i).setIsAdd(true);
					break;
				}
			}
			// Only on refresh, a row not already in the team gets its tick back if getSelectIds
			// saved its id before the request. For example, id 9 ticked before a pull-down stays
			// ticked.
			if (isRefresh && !data.getResults().get(i).getIsAdd()) {
				if (selectId.contains(data.getResults().get(i).getId())) {
					data.getResults().get(i).setIsCheck(true);
				}
			}
		}
		// The complete button rebuilds the selection from the adapter through getSelectIds.
		selectId.clear();

		if (isRefresh) {
			isRefresh = false;
			// The list is cleared only once the response is in, so the old rows stay visible while
			// loading.
			dataList.clear();
		}

		sortListView.stopRefresh();
		sortListView.stopLoadMore();

		sortListView.setPullLoadEnable(data.getHasNext());
		dataList.addAll(data.getResults());
		adapter.updateListView(dataList);

	}

	public void notifyGetUserFail() {
		searchcount = 0;
		sortListView.stopRefresh();
		sortListView.stopLoadMore();

	}

	/*
	 * 获取选择的id
	 */
	public void getSelectIds() {
		// Reads the adapter's list so that ticks made in the UI are captured.
		List<UserSummaryDTO> listALL = adapter.getList();
		selectId.clear();
		for (int i = 0; i < listALL.size(); i++) {
			if (listALL.get(i).getIsCheck()) {
				selectId.add(listALL.get(i).getId());
			}
		}

	}

	@Override
	public void onRefresh() {
		// 刷新
		getSelectIds();
		// getSelectIds has just saved the ticks; isRefresh tells notifyGetUserOK to restore them
		// and replace dataList.
		isRefresh = true;
		pageNumber = 1;
		pageSize = 20;
		model.getAllPlayerList(2, searchText, pageNumber, pageSize);
	}

	@Override
	public void onLoadMore() {
		// 加载
		if (pageNumber == 1) {
			// Page 1 held 20 rows, the same as pages 1 and 2 at size 10. So the first load-more
			// jumps to page 3 (rows 21–30), and later calls ask for pages 4, 5 and so on.
			pageNumber = 2;
		}
		pageNumber++;
		pageSize = 10;
		model.getAllPlayerList(2, searchText, pageNumber, pageSize);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			// While a search-triggered load is pending, further search or Enter presses are
			// swallowed without a new request.
			if (searchcount == 0) {
				searchcount = 1;
				searchText = mClearEditText.getText().toString();
				onRefresh();
			}
			// Returning true consumes the search action or the Enter key.
			return true;
		}
		return false;
	}

}
