/*
 * Lets the user mark which invited players (type 0) or teams (any other type) turned up, then
 * posts the marked ids to end the match. startActivity packs a serializable list, the type and the
 * invitation id into the intent, and doOnCreate unpacks them. initData then binds the adapter that
 * matches the type and registers the model with EventBus. Row taps flip each item's selection
 * flag. Submit gathers the flagged ids for the model, which answers through notifyEndOK or
 * notifyEndFail; onDestroy unregisters the model.
 */
package com.ixvitro.basketball.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.EndEngagementMatchAdapter2;
import com.ixvitro.basketball.adapter.before.EndEngagementMatchUserAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.team.BatchTeamSummaryDTO;
import com.ixvitro.basketball.data.dto.user.GetUserPicAliasDto;
import com.ixvitro.basketball.model.engagement.EndEngagementMatchModel;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EndEngagementMatchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView title, text_top_tv;
	private Button back, submitBtn;
	private ListView listView;

	private EndEngagementMatchUserAdapter joinUserAdapter;
	private EndEngagementMatchAdapter2 joinTeamAdapter;

	private int type;
	private long invitationId;
	private List<GetUserPicAliasDto> joinUserList = new ArrayList<>();
	private List<BatchTeamSummaryDTO> joinTeamList = new ArrayList<>();

	private EndEngagementMatchModel model;
	private Handler handler=new Handler();

	/**
	 * The element type of data must match type: GetUserPicAliasDto for 0, BatchTeamSummaryDTO
	 * otherwise. doOnCreate casts it unchecked, so a mismatch only fails with ClassCastException
	 * when an element is read.
	 */
	public static void startActivity(Context context, long invitationId, int type , ArrayList data) {
		Intent intent = new Intent(context, EndEngagementMatchActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle b = new Bundle();
		b.putSerializable("data" , data);
		intent.putExtras(b);
		intent.putExtra("type", type);
		intent.putExtra("invitationId", invitationId);
		context.startActivity(intent);
	}

	@Override
	@SuppressWarnings({"unchecked"})
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_end_engagement_match);
		// Absent extras fall back to type 0 and invitation id 0.
		type = this.getIntent().getIntExtra("type", 0);
		invitationId = this.getIntent().getLongExtra("invitationId",0);
		// Only the list for the current type is replaced by the intent data; the other keeps its
		// empty ArrayList.
		if (type == 0) {
			joinUserList = (List<GetUserPicAliasDto>) this.getIntent().getSerializableExtra("data");
		} else {
			joinTeamList = (List<BatchTeamSummaryDTO>) this.getIntent().getSerializableExtra("data");
		}
	}

	@Override
	protected void initView() {
		listView = (ListView) this.findViewById(R.id.end_engagement_listview);
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		submitBtn = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
		text_top_tv = (TextView) findViewById(R.id.text_top_tv);
	}

	@Override
	protected void initData() {
		title.setText("比赛结束");
		back.setOnClickListener(this);
		setBackBtnArea(back);

		submitBtn.setText("提交");
		submitBtn.setVisibility(View.VISIBLE);
		submitBtn.setOnClickListener(this);

		// Only the adapter for the current type is created and the other stays null, so submit and
		// onItemClick must branch on type the same way.
		if (type == 0) {
			joinUserAdapter = new EndEngagementMatchUserAdapter(context, joinUserList);
			listView.setAdapter(joinUserAdapter);
		} else {
			text_top_tv.setText("请确认应约球队是否到场");
			joinTeamAdapter=new EndEngagementMatchAdapter2(context);
			joinTeamAdapter.setDataList(joinTeamList);
			listView.setAdapter(joinTeamAdapter);
		}

		listView.setOnItemClickListener(this);
		model = new EndEngagementMatchModel(this);
		// Paired with the unregister in onDestroy, so the model stops receiving events once the
		// screen is gone.
		EventBus.getDefault().register(model);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_titlebar_leftBtn:
				finish();
				break;
			case R.id.common_titlebar_right_iv_btn:
				submit();
				break;
		}
	}

	private void submit() {
		// If nothing is marked, an empty list is still posted.
		List<Long> ids = new ArrayList<Long>();
		// Ids are collected only for types 0 and 1; for any other value the list stays empty.
		switch (type) {
			case 0:
				// Reads the adapter's own results, whose status flags are the ones toggled by row
				// taps.
				for (GetUserPicAliasDto dto : joinUserAdapter.getResults()) {
					if (dto.getStatus()) {
						ids.add(dto.getId());
					}
				}
				break;
			case 1:
				for (BatchTeamSummaryDTO dto : joinTeamAdapter.getDataList()) {
					if (dto.getIsCheck()) {
						ids.add(dto.getId());
					}
				}
				break;
		}
		// The dialog is dismissed only by notifyEndOK or notifyEndFail.
		showWaitDialog(false);
		model.postEndMatch(invitationId, ids);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the activity's list directly, which relies on the adapter rows being in
		// the same order as that list.
		if (type == 0) {
			joinUserList.get(position).setStatus(!joinUserList.get(position).getStatus());
			joinUserAdapter.updateListView(joinUserList);
		} else {
			// Toggles the flag: a true flag becomes false and a false flag becomes true.
			joinTeamList.get(position).setIsCheck(joinTeamList.get(position).getIsCheck() ? false : true);
			joinTeamAdapter.UpdataList(joinTeamList);
		}
	}

	public void notifyEndOK() {
		hideWaitDialog();
		ToastUtil.showShortToast(context,"结束约球成功");
		sendBrocast();
		// The finish is delayed 1200 ms so the toast stays visible first.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		},1200);
	}

	private void sendBrocast() {
		Intent intent=new Intent();
		// A receiver has to register for this exact action string to close its screen.
		intent.setAction("PlayerEngagementDetailActivity.finish");
		sendBroadcast(intent);
	}

	/**
	 * The message from the model is shown unchanged.
	 */
	public void notifyEndFail(String msg) {
		hideWaitDialog();
		ToastUtil.showShortToast(context,msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(model);
	}
}
