/*
 * Collects one or more players (name, jersey number, optional position) in form rows added at
 * runtime, and submits them as a JSON list to either a match endpoint or a team endpoint. Launch
 * extras pick the target: on the match path the id comes from the live room's static match id, and
 * the URL also carries the host flag. Each inflated row and the listData entry at the same index
 * stay paired, so rows are read back by position on submit. The model, registered on EventBus
 * while the activity lives, sends the request and reports back through notifyOK or notifyFail. On
 * success the activity waits 800 ms, then opens the team account screen with the returned players
 * or broadcasts an update, and finishes.
 */
package com.ixvitro.basketball.activity.match.entry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.activity.myteam.TeamPlayerAddAccountActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.AddPlayReqDto;
import com.ixvitro.basketball.data.dto.team.AddTeamPlayerDto;
import com.ixvitro.basketball.model.event.AddMatchPlayerModel;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.common.widget.wheelview.popwin.StringPickPopwin;
import com.ixvitro.common.widget.wheelview.popwin.StringPickPopwin.StringListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddMatchPlayerActivity extends BaseActivity implements
		OnClickListener {
	private Button back;
	private TextView title;
	private LinearLayout viewAddPlayer;
	private TextView addBtn, submitBtn;
	private AddMatchPlayerModel model;
	/**
	 * One request DTO per form row; entry i belongs to the i-th child of viewAddPlayer.
	 */
	private List<AddPlayReqDto> listData = new ArrayList<AddPlayReqDto>();
	/**
	 * Players returned by the team endpoint, filled by notifyOK(List) and forwarded in close(); on
	 * the match path it stays empty.
	 */
	private List<AddTeamPlayerDto> dataJson = new ArrayList<AddTeamPlayerDto>();
	private View mainView;
	/**
	 * Picker choices; the chosen label string itself is stored as the player's role.
	 */
	private String[] dataSource = { "大前锋", "小前锋", "中锋", "得分后卫", "控球后卫" };
	private boolean isHost;
	private boolean isMatch;
	private String url;
	private long id;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_match_player);
		isHost = getIntent().getBooleanExtra("isHost", false);
		isMatch = getIntent().getBooleanExtra("isMatch", false);
		// On the match path this value is overwritten below, so the passed id only matters for
		// teams.
		id = getIntent().getLongExtra("id", 0);
		if (isMatch) {
			id = DirectBroadcastingRoomActivity.matchId;
			// The boolean concatenates as "true" or "false", e.g. matchId 42 as host gives
			// .../eventmatch/42/player/add/true.
			url = URLSetting.BaseUrl + "/eventmatch/" + id + "/player/add/"
					+ isHost;
		} else {
			url = URLSetting.BaseUrl + "/bbteams/" + id + "/player/add";
		}
	}

	public static void startActivity(Context context, boolean isHost, long id,
			boolean isMatch) {
		Intent intent = new Intent(context, AddMatchPlayerActivity.class);
		// SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
		// second form.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("isHost", isHost);
		intent.putExtra("id", id);
		intent.putExtra("isMatch", isMatch);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		addBtn = (TextView) findViewById(R.id.add_player_btn);
		submitBtn = (TextView) findViewById(R.id.add_player_sure_btn);
		mainView = findViewById(R.id.add_player_match_view);
		viewAddPlayer = (LinearLayout) findViewById(R.id.view_data);
	}

	@Override
	protected void initData() {
		title.setText("添加球员");
		setBackBtnArea(back);
		back.setOnClickListener(this);
		addBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		// Starts with one empty row so there is always a player to fill in.
		addView();
		model = new AddMatchPlayerModel(this);
		// Paired with the unregister in onDestroy.
		EventBus.getDefault().register(model);
	}

	@Override
	public void onClick(View v) {
		hideKeyboard();
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			this.finish();
			break;
		case R.id.add_player_btn:
			addView();
			break;
		case R.id.add_player_sure_btn:
			// isCanadd turns false on an empty field, isCanadd2 on a name shorter than two
			// characters.
			boolean isCanadd = true, isCanadd2 = true;
			for (int i = 0; i < viewAddPlayer.getChildCount(); i++) {
				View view = viewAddPlayer.getChildAt(i);
				EditText name = (EditText) view
						.findViewById(R.id.add_player_name);
				EditText playno = (EditText) view
						.findViewById(R.id.add_player_playno);
				// An empty field stops the scan at once; rows already copied into listData keep
				// their values, but nothing is sent.
				if (StringUtil.isEmpty(name.getText().toString())
						|| StringUtil.isEmpty(playno.getText().toString())) {
					isCanadd = false;
					break;
				} else if (name.getText().toString().length() >= 2) {
					listData.get(i).setName(name.getText().toString());
					// jersey number "00" is sent as 100 to keep it apart from "0"
					if (playno.getText().toString().equals("00")) {
						listData.get(i).setPlayno(100);
					} else {
						listData.get(i).setPlayno(
								Integer.parseInt(playno.getText().toString()));
					}
				} else {
					// Unlike the empty case, the loop keeps going, so later rows are still copied.
					isCanadd2 = false;
				}
			}
			if (isCanadd && isCanadd2) {
				String json = JsonMapper.nonEmptyMapper().toJson(listData);
				// Stays disabled until notifyFail re-enables it, which blocks a second submit
				// while the request is pending.
				submitBtn.setClickable(false);
				showWaitDialog(false);
				if (isMatch) {
					model.addPlayer(url, json);
				} else {
					model.addPlayer2(url, json);
				}
			} else if (!isCanadd) {
				ToastUtil.showShortToast(context, "请输入正确的球员名称或球衣号");
			} else if (!isCanadd2) {
				ToastUtil.showShortToast(context, "请输入2-16个字的球员名称");
			}
			break;
		default:
			break;
		}
	}

	private void addView() {
		final LinearLayout view = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.adpater_add_match_player, null);
		// Inserting at listData.size() appends after the existing rows, because rows and DTOs
		// always grow together.
		viewAddPlayer.addView(view, listData.size());
		// The tag holds the row's index; it is taken before the DTO is added, so the size equals
		// the new index (first row 0, second 1).
		view.setTag(listData.size());
		final TextView textView = (TextView) view
				.findViewById(R.id.add_player_playerRole);
		textView.setTag(listData.size());
		// Tapping anywhere on the row opens the role picker for that row's index.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showString(Integer.parseInt(textView.getTag().toString()),
						textView);
			}
		});
		listData.add(new AddPlayReqDto());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(model);
	}

	public void notifyOK() {
		hideWaitDialog();
		ToastUtil.showShortToast(context, "增加球员成功");
		close();
	}

	private void close() {
		Handler handler = new Handler();
		// The 800 ms delay lets the success toast show before the screen changes.
		handler.postDelayed(new Runnable() {
			public void run() {
				if (!isMatch) {
					TeamPlayerAddAccountActivity.startActivity(context,
							dataJson);
				} else {
					Intent intent = new Intent();
					// The match path only signals listeners through this broadcast action; no
					// player data is attached.
					intent.setAction("SeleteStartingPlayersActivity.update");
					sendBroadcast(intent);
				}
				AddMatchPlayerActivity.this.finish();
			}
		}, 800);
	}

	public void notifyFail(String msg) {
		hideWaitDialog();
		// Re-enabled so the user can correct the input and resubmit.
		submitBtn.setClickable(true);
		ToastUtil.showShortToast(context, msg);
	}

	public void notifyOK(List<AddTeamPlayerDto> data) {
		hideWaitDialog();
		ToastUtil.showShortToast(context, "增加球员成功");
		// Stored before close() so the delayed runnable forwards the returned players.
		dataJson = data;
		close();
	}

	private void showString(final int position, final TextView textView) {
		StringPickPopwin stringPickPopwin = new StringPickPopwin(context,
				new StringListener() {
					@Override
					public void onStringChange(int pos) {
						// pos indexes dataSource and position is the row's tag index, so the role
						// lands on the matching DTO and label.
						listData.get(position).setPlayerRole(dataSource[pos]);
						textView.setText(dataSource[pos]);
					}
				}, dataSource, 0);
		// Anchored to the root view at the bottom centre of the screen.
		stringPickPopwin.showAtLocation(mainView,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public boolean isChangeTop() {
		return true;
	}
}
