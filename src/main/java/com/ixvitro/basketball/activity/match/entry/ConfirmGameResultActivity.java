/*
 * Shows a match's per-section scores for confirmation, lets the user edit them or add overtime
 * sections, and submits the result. initData fills the team names from
 * DirectBroadcastingRoomActivity.data and sends the section-score request. The reply arrives as a
 * MatchSectionScoreDTOResult in onEventMainThread, which stores it in data and hands it to the
 * adapter. The adapter's edit flag drives the buttons: the title-bar edit button turns it on, and
 * the bottom button turns it off. Pressed outside edit mode, the bottom button builds a new DTO
 * from the totals and the adapter's arrays and sends it, and a successful ModifyCpmmonDataResult
 * opens WorkRegistrationActivity after a short delay.
 */
package com.ixvitro.basketball.activity.match.entry;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.adapter.before.ConfirmGameResultAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.match.event.MatchSectionScoreDTO;
import com.ixvitro.basketball.data.dto.match.event.MatchSectionScoreDTOResult;
import com.ixvitro.basketball.data.dto.match.event.ModifyCpmmonDataResult;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.net.match.entry.GetSectionScoreManager;
import com.ixvitro.basketball.net.match.entry.ModifySectionScoreManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.MyListView;

import de.greenrobot.event.EventBus;

public class ConfirmGameResultActivity extends BaseActivity {

	private TextView title, hostNameTV, guestNameTV, hostALLScoreTV,
			guestAllScoreTV;
	private Button back, rightEditBTN, sureBtn, addBTN;
	private MyListView myListView;
	private MyOnClickListener myOnClickListener;
	private ConfirmGameResultAdapter adapter;
	/**
	 * Defaults to 0 when the starting intent has no "matchId" extra, and is used for both the load
	 * request and the save request.
	 */
	private long matchId;
	/**
	 * Last section scores loaded from the server. The add-overtime button appends to it, so until
	 * the first successful load it stays null and that button does nothing.
	 */
	public MatchSectionScoreDTO data;
	private MyBroadcastReceiver receiver;
	/**
	 * Created on the main thread, so the delayed navigation after a save runs there.
	 */
	private Handler handler = new Handler();

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_confirm_game_result);
		matchId = getIntent().getLongExtra("matchId", 0);
	}

	@Override
	protected void initView() {

		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		rightEditBTN = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
		hostNameTV = (TextView) findViewById(R.id.activity_confirm_game_result_host_name);
		guestNameTV = (TextView) findViewById(R.id.activity_confirm_game_result_guest_name);
		myListView = (MyListView) findViewById(R.id.activity_confirm_game_result_listview);
		hostALLScoreTV = (TextView) findViewById(R.id.activity_confirm_game_result_tv2);
		guestAllScoreTV = (TextView) findViewById(R.id.activity_confirm_game_result_tv3);
		sureBtn = (Button) findViewById(R.id.activity_confirm_game_result_sure_btn);
		addBTN = (Button) findViewById(R.id.activity_confirm_game_result_add_ot_match_btn);
		setBlod(hostALLScoreTV, true);
		setBlod(guestAllScoreTV, true);
		title.setText("确认比赛结果");
		setBackBtnArea(back);
		setBackBtnArea(rightEditBTN);
		rightEditBTN.setText("编辑");
		rightEditBTN.setVisibility(View.VISIBLE);
		myOnClickListener = new MyOnClickListener();
		back.setOnClickListener(myOnClickListener);
		rightEditBTN.setOnClickListener(myOnClickListener);
		sureBtn.setOnClickListener(myOnClickListener);
		addBTN.setOnClickListener(myOnClickListener);
		// Finishes this screen when the "WorkRegistrationActivity_finish" broadcast arrives, the
		// same action EntryMatchViewPagerManagerActivity also finishes on.
		receiver = new MyBroadcastReceiver(context,
				"WorkRegistrationActivity_finish");
		receiver.setMyReceiverCallbackListener(new MyBroadcastReceiver.MyReceiverCallbackListener() {
			public void ActionId(int actionId, Intent intent) {
				if (intent.getAction().equals(
						"WorkRegistrationActivity_finish")) {
					finish();
				}
			}
		});
	}

	@Override
	protected void initData() {

		adapter = new ConfirmGameResultAdapter(context);
		myListView.setAdapter(adapter);
		// The isRegistered check stops a repeated initData from registering twice; onDestroy
		// undoes the registration under the same check.
		if (!EventBus.getDefault().isRegistered(context)) {
			EventBus.getDefault().register(context);
		}
		hostNameTV.setText(DirectBroadcastingRoomActivity.data.getHostName());
		guestNameTV.setText(DirectBroadcastingRoomActivity.data.getGuestName());
		// The adapter was created just above, so the buttons start in whatever edit state it
		// reports.
		setTopRightStatus();
		getSectionScore();
	}

	/**
	 * Keeps the three controls consistent with the adapter's edit flag. In edit mode the bottom
	 * button only ends editing and the overtime button is shown; otherwise the edit button is
	 * shown and the bottom button submits.
	 */
	private void setTopRightStatus() {
		if (adapter != null) {
			if (adapter.getIsEdit()) {
				sureBtn.setText("保存");
				rightEditBTN.setVisibility(View.GONE);
				addBTN.setVisibility(View.VISIBLE);

			} else {
				sureBtn.setText("确认无误");
				rightEditBTN.setVisibility(View.VISIBLE);
				addBTN.setVisibility(View.GONE);
			}
		}
	}

	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.common_titlebar_right_iv_btn:
				adapter.setIsEdit(true);
				setTopRightStatus();
				break;
			case R.id.common_titlebar_leftBtn:
				finish();
				break;
			case R.id.activity_confirm_game_result_add_ot_match_btn:
				hideKeyboard();
				try {
					if (data != null) {
						String[] hostIndex = data.getHostSecScore().split(",");
						String[] guestIndex = data.getGuestSecScore().split(
								",");
						// maxlen is the longer of the two comma-separated section lists. Example:
						// host "20,18,22,25" and guest "18,20,21,25" give 4. With getSectionNum()
						// at 4, the extra count is 0, and if either total is above 0 both strings
						// gain ",0", giving five sections.
						int maxlen = hostIndex.length;
						if (maxlen < guestIndex.length) {
							maxlen = guestIndex.length;
						}
						// at most 10 overtime sections beyond the regular ones
						if (maxlen - DirectBroadcastingRoomActivity.data.getSectionNum() >= 10) {
							ToastUtil.showShortToast(context, "加时赛节数已达上限");
							return;
						}
						// If both totals are 0, no overtime section is added.
						if (data.getGuestScore() == 0
								&& data.getHostScore() == 0) {
							ToastUtil.showShortToast(context,
									"主客队的比分都为0，无法添加加时赛");
							return;
						}
						data.setHostSecScore(data.getHostSecScore() + ",0");
						data.setGuestSecScore(data.getGuestSecScore() + ",0");
						// Pushes the lengthened strings to the adapter so the new zero-score
						// section appears; nothing reaches the server until the user confirms.
						adapter.setData(data);
					}
				} catch (Exception e) {
					ToastUtil.showShortToast(context, "添加加时赛失败");
					e.printStackTrace();
				}
				break;

			case R.id.activity_confirm_game_result_sure_btn:
				hideKeyboard();
				if (adapter.getIsEdit()) {
					adapter.setIsEdit(false);
					setTopRightStatus();
				} else {
					// Stays disabled until the ModifyCpmmonDataResult handler re-enables it, so
					// repeated taps cannot send a second save while one is pending.
					sureBtn.setClickable(false);
					// A fresh DTO that shadows the field. The totals are parsed from the two total
					// TextViews and the section strings are rebuilt from the adapter's arrays, so
					// saving leaves the stored data field unchanged.
					MatchSectionScoreDTO data = new MatchSectionScoreDTO();
					data.setHostScore(Integer.parseInt(hostALLScoreTV.getText()
							.toString()));
					data.setGuestScore(Integer.parseInt(guestAllScoreTV
							.getText().toString()));
					data.setHostSecScore(StringUtil.Array2String(adapter
							.getHostScore()));
					data.setGuestSecScore(StringUtil.Array2String(adapter
							.getGuestScore()));
					modifyScore(matchId, data);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (EventBus.getDefault().isRegistered(context)) {
			EventBus.getDefault().unregister(context);
		}
		receiver.unregister();
		super.onDestroy();
	}

	private void getSectionScore() {
		// Only sends the request; the screen updates when a MatchSectionScoreDTOResult event
		// reaches onEventMainThread below.
		new GetSectionScoreManager(matchId).sendZzyHttprequest();
	}

	/**
	 * EventBus handler run on the main thread. Code 0 means success. A null result shows the
	 * network error string, and any other code shows the server's message.
	 */
	public void onEventMainThread(MatchSectionScoreDTOResult result) {
		String msg = null;
		if (result != null && result.getCode() == 0) {
			data = result.getData();
			adapter.setData(data);
			// The totals shown come from the server's values, not from summing the sections.
			refreshALLScore(result.getData().getHostScore(), result.getData()
					.getGuestScore());
		} else {
			if (result == null) {
				msg = getResources().getString(R.string.net_connect_error);
			} else {
				msg = result.getMsg();
			}
			ToastUtil.showShortToast(GlobalData.globalContext, msg);
		}
	}

	private void modifyScore(long matchId, MatchSectionScoreDTO data) {
		new ModifySectionScoreManager(matchId, data).sendZzyHttprequest();
	}

	public void onEventMainThread(ModifyCpmmonDataResult result) {
		// Re-enabled on every outcome, success or failure, so the user can try again.
		sureBtn.setClickable(true);
		if (result != null && result.getCode() == 0) {
			ToastUtil.showShortToast(context, "修改成功");
			// After 500 ms, opens WorkRegistrationActivity with type 1. FLAG_ACTIVITY_SINGLE_TOP
			// reuses an instance already at the top of the task instead of stacking a second one.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(context,
							WorkRegistrationActivity.class);
					intent.putExtra("type", 1);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			}, 500);
		} else {
			String msg = result == null ? getResources().getString(
					R.string.net_connect_error) : result.getMsg();
			ToastUtil.showShortToast(context, msg);
		}
	}

	/**
	 * Writes both totals and colors the strictly higher one #fd5113 and the other #333333. For
	 * example, 80 to 75 highlights the host, and a 70 to 70 tie leaves both #333333.
	 */
	public void refreshALLScore(int hostAllScore, int guestAllScore) {
		if (hostAllScore > guestAllScore) {
			hostALLScoreTV.setTextColor(Color.parseColor("#fd5113"));
			guestAllScoreTV.setTextColor(Color.parseColor("#333333"));
		} else if (guestAllScore > hostAllScore) {
			guestAllScoreTV.setTextColor(Color.parseColor("#fd5113"));
			hostALLScoreTV.setTextColor(Color.parseColor("#333333"));
		} else {
			guestAllScoreTV.setTextColor(Color.parseColor("#333333"));
			hostALLScoreTV.setTextColor(Color.parseColor("#333333"));
		}
		hostALLScoreTV.setText(hostAllScore + "");
		guestAllScoreTV.setText(guestAllScore + "");
	}

	/**
	 * Uses the paint's fake-bold flag, which thickens the drawn strokes without switching to a
	 * bold typeface.
	 */
	private void setBlod(TextView textView, boolean isBlod) {
		TextPaint tp = textView.getPaint();
		tp.setFakeBoldText(isBlod);
	}
}
