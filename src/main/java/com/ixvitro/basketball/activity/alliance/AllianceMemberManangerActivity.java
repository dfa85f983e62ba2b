/*
 * Shows and manages the members of one alliance, identified by the allianceId extra. The list
 * first shows rows cached by AllianceMemberDAO. AllianceMemberManagerModel is registered on
 * EventBus for the activity's lifetime and loads pages using allianceId, updateTime, pageNumber
 * and pageSize; notifyOK, notifyFail and notifyOKDel apply its results to dataList.
 * Pull-to-refresh and onResume restart at page 1 with 20 rows, while load-more continues in 10-row
 * pages. A member is removed only after a confirm dialog and a successful delete.
 */
package com.ixvitro.basketball.activity.alliance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.AllianceMemberManangerAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.alliance.AllianceMemberDTO;
import com.ixvitro.basketball.data.dto.alliance.AllianceMemberList;
import com.ixvitro.basketball.datebase.base.AllianceMemberDAO;
import com.ixvitro.basketball.model.alliance.AllianceMemberManagerModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.CustomDialog;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 联盟管理（成员管理）
 */
public class AllianceMemberManangerActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	/* UI Definition */
	private SimpleXListView listView;
	private AllianceMemberManangerAdapter adapter;
	private Button back, managerBtn;
	private TextView title;

	/* Data Definition */
	private AllianceMemberManagerModel model;
	private List<AllianceMemberDTO> dataList;
	/**
	 * Never reassigned in this class, so every member request sends 0.
	 */
	private long updateTime = 0;
	/**
	 * Page 1 holds 20 rows; later pages are requested with 10 rows each, see onLoadMore.
	 */
	private int pageNumber = 1, pageSize = 20;
	/**
	 * Set by onRefresh so that the next result, success or failure, clears dataList before any new
	 * rows are added.
	 */
	private boolean isRefresh = false; // 是否刷新
	private long allianceId;
	private long memberId; // 成员id
	/**
	 * Saved by delete and read by notifyOKDel, so the row removed is the one from the latest
	 * delete call.
	 */
	private int position; // 删除 第几个item

	/**
	 * Only allianceId travels in the Intent; doOnCreate reads it back with 0 as the default.
	 */
	public static void startActivity(Context context, long allianceId) {
		Intent mIntent = new Intent(context, AllianceMemberManangerActivity.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mIntent.putExtra("allianceId", allianceId);
		context.startActivity(mIntent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_alliance_member_mananger);
		allianceId = getIntent().getLongExtra("allianceId", 0);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		managerBtn = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
		listView = (SimpleXListView) findViewById(R.id.alliance_member_manager_list);
	}

	@Override
	protected void initData() {
		title.setText("管理成员");
		managerBtn.setText(R.string.invite);
		managerBtn.setVisibility(View.VISIBLE);
		managerBtn.setOnClickListener(this);
		back.setOnClickListener(this);
		setBackBtnArea(back);

		model = new AllianceMemberManagerModel(this);
		// Registered here and unregistered in onDestroy, so the model is on the bus only while
		// this activity exists.
		EventBus.getDefault().register(model);

		dataList = new ArrayList<AllianceMemberDTO>();
		// Cached members are shown first; onResume clears them and asks the model for page 1.
		dataList.addAll(AllianceMemberDAO.getIntance().getAllianceList(allianceId));
		adapter = new AllianceMemberManangerAdapter(context, (ArrayList<AllianceMemberDTO>) dataList, this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until a result reports hasNext.
		listView.setPullLoadEnable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;

		case R.id.common_titlebar_right_iv_btn:
			InviteTeamActivity.startActivity(context, allianceId);
			break;

		default:
			break;
		}
	}

	/**
	 * Takes one page: stops both list animations, clears the old rows if a refresh is pending,
	 * appends the results (null or empty adds nothing) and enables load-more from hasNext.
	 */
	public void notifyOK(AllianceMemberList data) {
		setListStop();
		setRefresh();
		if (data.getResults() != null && data.getResults().size() > 0) {
			dataList.addAll(data.getResults());
		}
		listView.setPullLoadEnable(data.getHasNext());
		adapter.notifyDataSetChanged();
	}

	/**
	 * A failure also ends a pending refresh, so the old rows are dropped before the message is
	 * shown.
	 */
	public void notifyFail(String msg) {
		setListStop();
		setRefresh();
		adapter.notifyDataSetChanged();
		ToastUtil.showShortToast(context, msg);
	}

	private void setRefresh() {
		if (isRefresh) {
			isRefresh = false;
			dataList.clear();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(model);
	}

	@Override
	public void onRefresh() {
		pageNumber = 1;
		pageSize = 20;
		isRefresh = true;
		model.getAllianceMemberList(allianceId, updateTime, pageNumber, pageSize);
	}

	@Override
	public void onLoadMore() {
		// Page 1 held 20 rows, which equals pages 1 and 2 at size 10, so the first load-more moves
		// to 2 and increments to request page 3; later calls ask for 4, 5 and so on.
		if (pageNumber == 1) {
			pageNumber = 2;
		}
		pageNumber++;
		pageSize = 10;
		model.getAllianceMemberList(allianceId, updateTime, pageNumber, pageSize);
	}

	private void setListStop() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * Only a confirmed dialog asks the model to delete the member; the row stays in the list until
	 * notifyOKDel runs.
	 */
	public void delete(int pos, long id) {
		position = pos;
		memberId = id;
		String msg = "确定删除？";
		CustomDialog cd = new CustomDialog(context, R.style.mystyle, R.layout.customdialog_groupchat_sure_delete_left, msg, new CustomDialog.onCustomDialogLister() {
			@Override
			public void CustomDialogSeletor(boolean state, String content) {
				if (state) {
					model.delete(memberId);
				}
			}
		});
		cd.show();
	}

	public void notifyOKDel(){
		adapter.remove(position);
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume, including a return from InviteTeamActivity, drops the shown rows and
		// reloads page 1 with 20 rows, so load-more starts again at page 3.
		dataList.clear();
		adapter.notifyDataSetChanged();
		pageNumber = 1;
		pageSize = 20;
		model.getAllianceMemberList(allianceId, updateTime, pageNumber, pageSize);
	}
	
	@Override
	public boolean isChangeTop() {
		return true;
	}

}
