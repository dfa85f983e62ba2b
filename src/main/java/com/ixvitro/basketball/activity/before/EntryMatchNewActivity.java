/*
 * Drives a live scoring screen for one basketball match. It shows team names, logos, three-digit
 * scores, the section, two timers, pause and foul counts and the two newest broadcast lines.
 * onResume registers the models on EventBus and asks for the match info and the player lists. The
 * replies arrive in getMatchInfoSuccess and getCurrentPlaysOK, which store the snapshot in `data`
 * and redraw the screen through RefreshData. Operations entered in EntryMatchNewView pass through
 * RecordListeneriml to playModel. Their results come back to operationsuccess or operationfail,
 * which patch local state and fetch the match info again. Most handlers read `data`, so they
 * assume getMatchInfoSuccess has already run.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.match.entry.ChangePersonActivity;
import com.ixvitro.basketball.activity.match.entry.ConfirmGameResultActivity;
import com.ixvitro.basketball.activity.match.entry.WorkRegistrationActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.activity.myinterface.OnPopWinClickListener;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.EventMatchOperInfoDTO;
import com.ixvitro.basketball.data.dto.EventMatchOperLogReqDTO;
import com.ixvitro.basketball.data.dto.match.event.EventMatchInfoDTO;
import com.ixvitro.basketball.data.dto.match.event.MatchMemberDTO;
import com.ixvitro.basketball.model.MatchEventModel;
import com.ixvitro.basketball.model.MatchMemberModel;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.event.EntryMatchModel;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.AlwaysMarqueeTextView;
import com.ixvitro.basketball.widget.before.CustomDialog;
import com.ixvitro.basketball.widget.popwin.EntryMatchTopMenuPopwin;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.TimeTextView;
import org.apmem.tools.layouts.TimeTextView2;

/**
 * 录入赛果
 */
public class EntryMatchNewActivity extends BaseActivity implements
		View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {
	private Button backBtn;
	public TextView titleTv;
	/** 主客队名称 **/
	private TextView homeTeamNameTv, visitingTeamNameTv;
	/** 主客队Logo **/
	private ImageView homeTeamAvatarIv, visitingTeamAvatarIv;
	/** 主队分数 **/
	private TextView hostHundredTv, hostTenTv, hostBitsTv;
	/** 客队分数 **/
	private TextView visitingHundredTv, visitingTenTv, visitingBitTv;
	/** 比赛节数 **/
	private TextView matchSection;
	/** 比赛计时 **/
	private TimeTextView matchTime;
	/**
	 * Second timer. It is visible only while the state is 1 to 4, where it takes the place of VS
	 * and counts getCountdown while matchTime is set to getCountdown2.
	 */
	private TimeTextView2 matchTime2;
	/** 比赛快讯 **/
	private AlwaysMarqueeTextView match_brocast_tv;
	/** 比赛快讯2 **/
	private AlwaysMarqueeTextView match_brocast_tv2;
	/**
	 * Copied from DirectBroadcastingRoomActivity's static field at creation; every model request
	 * on this screen passes it.
	 */
	private long matchId;
	/** VS **/
	private TextView VS;
	/** 录入赛果主界面 **/
	EntryMatchNewView newView;
	private ImageView to_start_iv;
	private LinearLayout foul_and_stop_ll;
	// 暂停 犯规数
	private TextView HostPause, GuestPause, HostFoul, GuestFoul;
	/**
	 * Latest match snapshot, replaced on each getMatchInfoSuccess. Between fetches it is patched
	 * locally by setHostGuestScore and by the START branch of operationsuccess.
	 */
	private EventMatchInfoDTO data;
	/** 数据清单 **/
	private MatchEventModel playModel;
	private MatchMemberModel matchMemberModel;

	private RecordListeneriml listeneriml;

	/**
	 * Default limits until the server sends its own. A pause or foul count at or above its limit
	 * is drawn in red.
	 */
	private int maxFoul = 4, maxPause = 4;
	// 比赛中的 消息，删除！
	private ImageView deleteIV;
	private ImageView delete2IV;
	private EntryMatchModel entryMatchModel;
	/**
	 * Copies of the scores taken from data in RefreshData and passed to changeScore.
	 */
	private int hostscore, guestScore;
	private MemberComparator comparator;

	private boolean needComfrim;

	/**
	 * One of the three actions the broadcast receiver is registered for in initData.
	 */
	public static final String NOTIFYUPDATA = "notifyupdata";
	/**
	 * Static and public. matchTime is given this action as its notify name, the receiver listens
	 * for it, and ActionId treats it as the check for the end of a section.
	 */
	public static String actionName = "com.ixvitro.basketball.activity.EntryMatchActivity";
	private MyBroadcastReceiver myBroadcastReceiver;
	private Button rightMenuBTN;
	private EntryMatchTopMenuPopwin popwinMenu;
	private View home_title;
	private ImageView event_choose_check_iv;

	/** 是否需要弹窗提示 **/
	private boolean isStartToast = false;
	private boolean isPauseToast = false;
	private boolean isOverToast = false;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		// matchId is read from another activity's static field, so that activity must have set it
		// before this screen opens.
		setContentView(R.layout.activity_entry_match_new);

		matchId = DirectBroadcastingRoomActivity.matchId;
	}

	/**
	 * FLAG_ACTIVITY_SINGLE_TOP reuses the existing instance when it is already on top instead of
	 * stacking a second scoring screen.
	 */
	public static void startActivity(Context ctx) {
		Intent it = new Intent(ctx, EntryMatchNewActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		ctx.startActivity(it);
	}

	/**
	 * Only binds views and the title-bar menu button. The two undo icons stay hidden until
	 * RefreshData finds the match started or past its first section.
	 */
	@Override
	protected void initView() {
		match_brocast_tv2 = (AlwaysMarqueeTextView) findViewById(R.id.match_brocast_tv2);
		event_choose_check_iv = (ImageView) findViewById(R.id.event_choose_check_iv);
		home_title = findViewById(R.id.home_title);
		titleTv = (TextView) findViewById(R.id.common_titlebar_titleName);
		backBtn = (Button) findViewById(R.id.common_titlebar_leftBtn);
		homeTeamNameTv = (TextView) findViewById(R.id.hometeam_name_Tv);
		visitingTeamNameTv = (TextView) findViewById(R.id.visitingteam_name_Tv);
		homeTeamAvatarIv = (ImageView) findViewById(R.id.hometeam_avatar_Iv);
		visitingTeamAvatarIv = (ImageView) findViewById(R.id.visitingteam_avatar_Iv);
		hostHundredTv = (TextView) findViewById(R.id.host_hundred);
		hostTenTv = (TextView) findViewById(R.id.host_ten);
		hostBitsTv = (TextView) findViewById(R.id.host_bits);

		visitingHundredTv = (TextView) findViewById(R.id.visiting_hundred);
		visitingTenTv = (TextView) findViewById(R.id.visiting_ten);
		visitingBitTv = (TextView) findViewById(R.id.visiting_bits);

		matchSection = (TextView) findViewById(R.id.activity_entry_match_section);
		matchTime = (TimeTextView) findViewById(R.id.activity_entry_match_time);
		matchTime2 = (TimeTextView2) findViewById(R.id.activity_entry_match_time2);
		VS = (TextView) findViewById(R.id.activity_entry_match_vs);
		match_brocast_tv = (AlwaysMarqueeTextView) findViewById(R.id.match_brocast_tv);

		to_start_iv = (ImageView) findViewById(R.id.to_start_iv);

		foul_and_stop_ll = (LinearLayout) findViewById(R.id.foul_and_stop_ll);
		HostPause = (TextView) findViewById(R.id.puase_homeTeam_Tv);
		GuestPause = (TextView) findViewById(R.id.pause_visitingTeam_Tv);
		HostFoul = (TextView) findViewById(R.id.foul_homeTeam_Tv);
		GuestFoul = (TextView) findViewById(R.id.foul_visitingTeam_Tv);
		deleteIV = (ImageView) findViewById(R.id.match_brocast_delete_iv);
		delete2IV = (ImageView) findViewById(R.id.match_brocast_delete_2_iv);
		rightMenuBTN = (Button) findViewById(R.id.common_titlebar_right_img_btn);
		rightMenuBTN.setVisibility(View.VISIBLE);
		rightMenuBTN.setBackgroundResource(R.drawable.entry_right_top_menu);
		rightMenuBTN.setOnClickListener(this);
		setBackBtnArea(rightMenuBTN);
		setBackBtnArea(deleteIV);
		setBackBtnArea(delete2IV);

		deleteIV.setVisibility(View.GONE);
		delete2IV.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		// Builds the models, passing this activity to each, and creates the main entry view with
		// the listener that forwards recorded operations.
		listeneriml = new RecordListeneriml();
		matchMemberModel = new MatchMemberModel(this);
		playModel = new MatchEventModel(this, "EntryMatchActivity");
		entryMatchModel = new EntryMatchModel(this);
		backBtn.setOnClickListener(this);
		deleteIV.setOnClickListener(this);
		delete2IV.setOnClickListener(this);
		newView = new EntryMatchNewView(this, listeneriml);

		titleTv.setText("数据录入");
		matchTime.setFlage(true);
		// Links matchTime to actionName, which is also one of the actions the receiver below is
		// registered for.
		matchTime.setNotifiName(actionName);
		matchTime2.setFlage(true);

		setBackBtnArea(backBtn);
		// The receiver is registered for actionName, NOTIFYUPDATA and "syncMatch"; its callback is
		// ActionId.
		List<String> list = new ArrayList<String>();
		list.add(actionName);
		list.add(NOTIFYUPDATA);
		list.add("syncMatch");
		myBroadcastReceiver = new MyBroadcastReceiver(context, list);
		myBroadcastReceiver.setMyReceiverCallbackListener(this);
		comparator = new MemberComparator();
		// entryMatchModel stays registered for the whole life of the activity and is unregistered
		// in onDestroy. playModel and matchMemberModel follow onResume and onPause instead. The
		// isRegistered check avoids registering twice.
		if (!EventBus.getDefault().isRegistered(entryMatchModel)) {
			EventBus.getDefault().register(entryMatchModel);
		}
		// Both timers and VS start hidden; RefreshData decides which of them to show once data
		// arrives.
		matchTime.setVisibility(View.INVISIBLE);
		matchTime2.setVisibility(View.INVISIBLE);
		VS.setVisibility(View.INVISIBLE);
	}

	/**
	 * Icons and labels are parallel arrays. Their index is the position that showTopMenu's
	 * listener switches on: 0 ends the section, 1 ends the match, 2 swaps the teams, 3 opens work
	 * registration. A new entry must be added to both arrays and to that listener.
	 */
	private int[] Rids = { R.drawable.benjie, R.drawable.benzhang,
			R.drawable.duidiao, R.drawable.dengji, };
	private String[] Strs = { "结束本节", "结束本场", "主客对调", "工作登记", };

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		case R.id.common_titlebar_right_img_btn:
			showTopMenu();
			break;
		case R.id.match_brocast_delete_iv:
			showDeleteOperlog(0);
			break;
		case R.id.match_brocast_delete_2_iv:
			showDeleteOperlog(1);
			break;
		default:
			break;
		}
	}

	/**
	 * type 0 undoes the operation behind the first broadcast line and type 1 the one behind the
	 * second. On confirmation it collects the keys of getNotifyMsgMap in iteration order and picks
	 * index type. Only a positive id is sent to deleteMatchRecord; a missing entry or a
	 * non-positive id gives a toast. Example: a map with one entry and type 1 has size 1, which is
	 * not above 1, so only the toast appears.
	 */
	private void showDeleteOperlog(final int type) {

		String msg = "确定要撤销该操作吗？";
		CustomDialog dialog = new CustomDialog(context, R.style.mystyle,
				R.layout.customdialog_groupchat_sure_delete_center2, "提示", msg,
				new CustomDialog.onCustomDialogLister() {

					@Override
					public void CustomDialogSeletor(boolean status,
							String contentStr) {
						List<Long> logsList = new ArrayList<Long>();
						if (status) {
							if (data.getIsstart()
									&& data.getNotifyMsgMap() != null) {
								for (Map.Entry<Long, String> entry : data
										.getNotifyMsgMap().entrySet()) {
									Long operlogId = entry.getKey();
									logsList.add(operlogId);
								}
								if (logsList.size() > type) {
									if (logsList.get(type) > 0) {
										playModel
												.deleteMatchRecord(logsList
														.get(type));
									} else {
										ToastUtil.showShortToast(context,
												"无法撤销该操作");
									}
								} else {
									ToastUtil.showShortToast(context, "无法撤销该操作");
								}
							} else {
								ToastUtil.showShortToast(context, "无法撤销该操作");
							}
						}
					}
				});
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Reloads the match info and the host players. The host reply then chains the guest request in
	 * getCurrentPlaysOK.
	 */
	public void notifyChangeOK() {
		playModel.getMatchInfo(matchId, 1);
		entryMatchModel.getCurrentPlays(matchId, true);
	}

	/**
	 * Main success callback. It stores the limits and the snapshot, colours the counters, redraws
	 * through RefreshData, and offers overtime when the match is over with a tied score.
	 */
	public void getMatchInfoSuccess(EventMatchOperInfoDTO operDto) {
		hideWaitDialog();
		StringUtil.printLog("sss", "getMatchInfoSuccess回调了一次");
		needComfrim = operDto.needComfrim;
		HostPause.setText(operDto.hostPause + "");
		GuestPause.setText(operDto.guestPause + "");
		HostFoul.setText(operDto.hostFoul + "");
		GuestFoul.setText(operDto.guestFoul + "");
		maxFoul = operDto.maxFoul;
		maxPause = operDto.maxPause;
		data = operDto.matchInfo;
		newView.setScoreMode(operDto.scoreMode);
		// Each counter turns red at or above its limit; otherwise host counters are orange and
		// guest counters green. Example: with maxFoul 4, a hostFoul of 4 is red and 3 is orange.
		if (operDto.hostFoul >= maxFoul) {
			HostFoul.setTextColor(Color.RED);
		} else {
			HostFoul.setTextColor(Color.parseColor("#FF5600"));
		}
		if (operDto.guestFoul >= maxFoul) {
			GuestFoul.setTextColor(Color.RED);
		} else {
			GuestFoul.setTextColor(Color.parseColor("#09BB05"));
		}

		if (operDto.hostPause >= maxPause) {
			HostPause.setTextColor(Color.RED);
		} else {
			HostPause.setTextColor(Color.parseColor("#FF5600"));
		}
		if (operDto.guestPause >= maxPause) {
			GuestPause.setTextColor(Color.RED);
		} else {
			GuestPause.setTextColor(Color.parseColor("#09BB05"));
		}

		RefreshData();
		StringUtil.printLog("tbc", "data.getIsover()=" + data.getIsover());
		// An ended match with equal scores, for example 88 to 88, opens the overtime prompt.
		// Confirming it calls activateMatch.
		if (data.getIsover() && data.getHostScore() == data.getGuestScore()) {
			showEnterActivateMatchDialog();
		}
	}

	private CustomDialog myEnterMatchDialog;

	/**
	 * The dialog is built once and reused. The isShowing check keeps repeated info callbacks from
	 * showing it more than once.
	 */
	private void showEnterActivateMatchDialog() {
		String msg = "确定要进入加时赛吗？";
		if (myEnterMatchDialog == null) {
			myEnterMatchDialog = new CustomDialog(context, R.style.mystyle,
					R.layout.customdialog_groupchat_sure_delete_center2, "提示",
					msg, new CustomDialog.onCustomDialogLister() {

						@Override
						public void CustomDialogSeletor(boolean status,
								String content) {
							if (status) {
								playModel.activateMatch(matchId);
							}
						}
					});
		}
		if (!myEnterMatchDialog.isShowing()) {
			myEnterMatchDialog.setCancelable(false);
			myEnterMatchDialog.show();
		}
	}

	/**
	 * Static, so it is shared by all instances. RefreshData reads it to pick the title and to skip
	 * its pause-flag changes while backfill mode is on.
	 */
	public static boolean isEntryBu = false;

	/**
	 * When backfill is off, rebuilds the title from data.getState() with the same rules as
	 * RefreshData, so data must already be loaded. Each call also broadcasts the new flag under
	 * ModifyMatchRecordActivity's action.
	 */
	public void setIsEntryBu(boolean isEntryBu) {
		EntryMatchNewActivity.isEntryBu = isEntryBu;
		if (isEntryBu) {
			titleTv.setText("补录事件");
		} else {
			if (data.getState() == 0) {
				if (!data.getIsstart() && data.getCurrentSection() > 0) {
					titleTv.setText("官方暂停");
				} else {
					titleTv.setText("数据录入");
				}
			} else if (data.getState() == 1) {
				titleTv.setText("主队暂停");
			} else if (data.getState() == 2) {
				titleTv.setText("客队暂停");
			} else if (data.getState() == 3) {
				titleTv.setText("官方暂停");
			} else if (data.getState() == 4) {
				if (data.getIsover()) {
					titleTv.setText("数据录入");
				} else {
					titleTv.setText("节间休息");
				}
			}
		}
		Intent intent = new Intent();
		intent.setAction(ModifyMatchRecordActivity.actionNameENTRYBU);
		intent.putExtra("isEntryBu", isEntryBu);
		sendBroadcast(intent);

	}

	/**
	 * Redraws everything from data. Names and broadcast lines are set only when their text
	 * differs, which leaves unchanged text views as they are.
	 */
	public void RefreshData() {
		if (!homeTeamNameTv.getText().toString().equals(data.getHostName())) {
			homeTeamNameTv.setText(data.getHostName());
		}
		if (!visitingTeamNameTv.getText().toString()
				.equals(data.getGuestName())) {
			visitingTeamNameTv.setText(data.getGuestName());
		}
		matchSection.setText(data.getSection());
		hostscore = data.getHostScore();
		guestScore = data.getGuestScore();
		changeScore(hostscore, guestScore);
		// The condition reduces to isstart or currentSection > 0, meaning the clock is running or
		// at least one section has been played.
		if (data.getIsstart()
				|| (!data.getIsstart() && data.getCurrentSection() > 0)) {
			if (data.getNotifyMsgs() != null && data.getNotifyMsgs().size() > 0) {
				// With one message the second line is cleared. With two or more, the first two are
				// shown. With none, the earlier text stays.
				if (data.getNotifyMsgs().size() == 1) {
					match_brocast_tv.setText(data.getNotifyMsgs().get(0));
					match_brocast_tv2.setText("");
				} else if (data.getNotifyMsgs().size() >= 2) {
					if (!match_brocast_tv.getText().toString()
							.equals(data.getNotifyMsgs().get(0))) {
						match_brocast_tv.setText(data.getNotifyMsgs().get(0));
					}
					if (!match_brocast_tv2.getText().toString()
							.equals(data.getNotifyMsgs().get(1))) {
						match_brocast_tv2.setText(data.getNotifyMsgs().get(1));
					}
				}
			}
			deleteIV.setVisibility(View.VISIBLE);
			delete2IV.setVisibility(View.VISIBLE);
		} else {
			match_brocast_tv.setText("点击比赛开始后计时");
			match_brocast_tv2.setText("");
		}

		// The isfirst guard makes run() start each timer only once, however often RefreshData
		// runs.
		if (matchTime2.getIsfirst()) {
			matchTime2.setIsfirst(false);
			matchTime2.run();
		}
		if (data.getIsstart()
				|| (!data.getIsstart() && data.getCurrentSection() > 0)) {
			if (!newView.getIsStart()) {
				newView.setIsStart(true);
			}
			matchTime.setVisibility(View.VISIBLE);
			if (matchTime.getIsfirst()) {
				matchTime.setIsfirst(false);
				matchTime.run();
			}
			// Resyncs the local clock only when it drifts more than 3 seconds from the server.
			// Example: countdown 300 with the timer at 296 differs by 4 and resets; at 298 the
			// timer is kept.
			if (Math.abs(data.getCountdown() - matchTime.getSecond()) > 3) {
				matchTime.setTimes(secondunit(data.getCountdown()));
			}
			if (data.getIsover()) {
				matchTime.setVisibility(View.VISIBLE);
				matchSection.setText("已结束！");
			}
		} else {
			matchTime.setVisibility(View.INVISIBLE);
			newView.setIsStart(false);
		}

		ImageLoader.getInstance().displayImage(
				URLSetting.WebUrl + data.getHostAvatarUrl(), homeTeamAvatarIv,
				ImageLoaderUtil.getTeamOp());
		ImageLoader.getInstance().displayImage(
				URLSetting.WebUrl + data.getGuestAvatarUrl(),
				visitingTeamAvatarIv, ImageLoaderUtil.getTeamOp());

		newView.setTeamNameHost(data.getHostName());
		newView.setTeamNameGuest(data.getGuestName());
		newView.setState(data.getState());
		StringUtil.printLog("bbb", "state=" + data.getState() + "  是否为补录："
				+ isEntryBu);
		// 按钮控制检测
		if (data.getState() == 0) {
			if (!data.getIsstart() && data.getCurrentSection() > 0) {
				titleTv.setText("官方暂停");
			} else {
				titleTv.setText("数据录入");
			}
		} else {
			if (isEntryBu) {// 补录事件
				titleTv.setText("补录事件");
			} else {
				if (data.getState() == 1) {
					titleTv.setText("主队暂停");
				} else if (data.getState() == 2) {
					titleTv.setText("客队暂停");
				} else if (data.getState() == 3) {
					titleTv.setText("官方暂停");
				} else {// state=4
					if (data.getIsover()) {
						titleTv.setText("数据录入");
					} else {
						titleTv.setText("节间休息");
					}
				}
			}
		}
		// Only state 0 lets the main clock run. Outside backfill mode, the view's pause flag
		// follows the same rule, except that a stop after a section counts as paused even in state
		// 0.
		if (data.getState() == 0) {
			matchTime.setRun(true);
			if (!isEntryBu) {
				if (newView.getIsStart() && newView.getIsPause()) {
					newView.setIsPause(false);
				}
				if (!data.getIsstart() && data.getCurrentSection() > 0) {
					if (!newView.getIsPause()) {
						newView.setIsPause(true);
					}
				}
			}
		} else {
			matchTime.setRun(false);
			if (!isEntryBu) {
				if (newView.getIsStart()) {
					if (!newView.getIsPause()) {
						newView.setIsPause(true);
					}
				}
			}
		}
		// During pauses and breaks, matchTime shows countdown2 and matchTime2 shows countdown.
		if (data.getState() == 1 || data.getState() == 2
				|| data.getState() == 3 || data.getState() == 4) {
			matchTime.setTimes(secondunit(data.getCountdown2()));
			// 更新暂停倒计时
			matchTime2.setTimes(secondunit(data.getCountdown()));
			matchTime2.setRun(true);
			matchTime2.setVisibility(View.VISIBLE);
			VS.setVisibility(View.INVISIBLE);
		} else {
			matchTime2.setRun(false);
			VS.setVisibility(View.VISIBLE);
			matchTime2.setVisibility(View.INVISIBLE);
		}
		if (data.getIsstart()
				|| (!data.getIsstart() && data.getCurrentSection() > 0)) {
			// Whether operations can be entered follows getIsCanOperlog, applied only once the
			// match has started.
			newView.SetoperatorNOClick(data.getIsCanOperlog());
		}
		if (data.getIsover()) {
			if (!isEntryBu) {
				if (!newView.getIsPause()) {
					newView.setIsPause(true);
				}
			}
		}
	}

	/**
	 * Splits each score into three digit views. Example: 123 gives hundreds 1, tens 123/10%10 = 2,
	 * units 3; 45 gives 0, 4, 5; 7 gives 0, 0, 7. A score of 1000 or more puts two digits in the
	 * hundreds view, for example 1005 shows "10", "0", "5".
	 */
	public void changeScore(int hostScore, int gestureScore) {
		if (hostScore >= 10) {
			hostBitsTv.setText(hostScore % 10 + "");
			if (hostScore / 10 >= 10) {
				hostTenTv.setText(hostScore / 10 % 10 + "");
				hostHundredTv.setText(hostScore / 10 / 10 + "");
			} else {
				hostTenTv.setText(hostScore / 10 + "");
				hostHundredTv.setText("0");
			}
		} else {
			hostBitsTv.setText(hostScore + "");
			hostTenTv.setText("0");
			hostHundredTv.setText("0");
		}

		if (gestureScore >= 10) {
			visitingBitTv.setText(gestureScore % 10 + "");
			if (gestureScore / 10 >= 10) {
				visitingTenTv.setText(gestureScore / 10 % 10 + "");
				visitingHundredTv.setText(gestureScore / 10 / 10 + "");
			} else {
				visitingTenTv.setText(gestureScore / 10 + "");
				visitingHundredTv.setText("0");
			}
		} else {
			visitingBitTv.setText(gestureScore + "");
			visitingTenTv.setText("0");
			visitingHundredTv.setText("0");
		}
	}

	/**
	 * Returns four slots, with minutes in index 2 and seconds in index 3; index 0 is always 0.
	 * Example: 125 seconds gives {0, 0, 2, 5}.
	 */
	public long[] secondunit(long second) {
		long result[] = new long[4];
		result[3] = second % 60;// 秒--个位
		result[2] = second / 60;// 分钟
		if (result[2] / 60 > 0) {// 判断分钟是否超过60分钟
			result[2] = result[2] % 60;// 余下分钟
			result[1] = result[2] / 60;// 小时
			result[0] = 0;
		} else {
			result[0] = 0;
			result[1] = 0;
		}
		return result;
	}

	/**
	 * Clears the three toast flags and shows the server message.
	 */
	public void getMatchInfoFail(String msg) {
		isOverToast = false;
		isStartToast = false;
		isPauseToast = false;
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Sorts the players by ascending playno before handing them to the view. A host reply triggers
	 * the guest request, so one getCurrentPlays(matchId, true) loads both sides.
	 */
	public void getCurrentPlaysOK(List<MatchMemberDTO> players, boolean isHost) {
		Collections.sort(players, comparator);
		newView.setPlayers(players, isHost);
		if (isHost) {
			entryMatchModel.getCurrentPlays(matchId, false);
		}
	}

	/**
	 * Cancels the countdown started in currentDto, hides the wait dialog and shows the operation
	 * toast before any state changes. Then it applies local clock and score updates and fetches
	 * the match info again.
	 */
	public void operationsuccess(String code, final EventMatchOperLogReqDTO dto,
			String deprive) {
		// 操作成功、停止动画
		newView.countdownTimer.cancel();
		hideWaitDialog();
		System.gc();
		showToast(dto);
		// showToast has already run and saw the old isstart value, which let it choose between
		// "start" and "continue". Setting isstart before RefreshData switches the view into the
		// started layout at once.
		if (dto.operType.equals("START")) {
			matchTime.setRun(true);
			data.setIsstart(true);
			RefreshData();
			newView.setIsPause(false);
		} else if (dto.operType.equals("OFFICIAL_PAUSE")
				|| dto.operType.equals("PAUSE")) {
			matchTime.setRun(false);
			newView.setIsPause(true);
		}
		// A foul marked with deprive "true" opens the substitution screen with the match id and
		// both team names.
		if (deprive.equals("true")
				&& (code.equals("OFF_FOUL") || code.equals("TECH_FOUL") || code
						.equals("DEF_FOUL"))) {// 犯规需要剥夺换人
			Intent intent = new Intent(context, ChangePersonActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("matchId", DirectBroadcastingRoomActivity.matchId);
			intent.putExtra("hostName", data.getHostName());
			intent.putExtra("guestName", data.getGuestName());
			startActivity(intent);
		}
		setHostGuestScore(dto);
		playModel.getMatchInfo(matchId, 1);
	}

	/**
	 * Adds points only for hit shots: TWO_POINT adds 2, THREE_POINT 3 and SHOT 1 to the side given
	 * by ishost. Example: host 48 with a hit THREE_POINT becomes 51 and is redrawn before the
	 * server refresh.
	 */
	private void setHostGuestScore(EventMatchOperLogReqDTO dto) {
		if (dto.operType.equals("TWO_POINT") && dto.ishit) {
			if (dto.ishost) {
				data.setHostScore(data.getHostScore() + 2);
			} else {
				data.setGuestScore(data.getGuestScore() + 2);
			}
			changeScore(data.getHostScore(), data.getGuestScore());
		} else if (dto.operType.equals("THREE_POINT") && dto.ishit) {
			if (dto.ishost) {
				data.setHostScore(data.getHostScore() + 3);
			} else {
				data.setGuestScore(data.getGuestScore() + 3);
			}
			changeScore(data.getHostScore(), data.getGuestScore());
		} else if (dto.operType.equals("SHOT") && dto.ishit) {
			if (dto.ishost) {
				data.setHostScore(data.getHostScore() + 1);
			} else {
				data.setGuestScore(data.getGuestScore() + 1);
			}

			changeScore(data.getHostScore(), data.getGuestScore());
		}
	}

	/**
	 * Picks the toast text from the operation type. For START it must read data before
	 * operationsuccess sets isstart.
	 */
	private void showToast(EventMatchOperLogReqDTO dto) {
		String msg = "";
		if (dto.operType.equals("START")) {
			if (!data.getIsstart()) {
				msg = "比赛开始";
			} else {// isstart == true;
				msg = "比赛继续";
				isStartToast = true;
			}
		} else if (dto.operType.equals("OFFICIAL_PAUSE")) {
			msg = "官方暂停";
			isPauseToast = true;
		} else if (dto.operType.equals("PAUSE")) {
			isPauseToast = true;
			if (dto.ishost) {
				msg = "主队暂停";
			} else {
				msg = "客队暂停";
			}
		}

		if (StringUtil.isNotEmpty(msg)) {
			ToastUtil.showShortToast(context, msg);
		}
	}

	/**
	 * Cancels the countdown if it is running, otherwise hides the wait dialog directly. It still
	 * opens substitution for a foul marked with deprive, then fetches the match info to restore
	 * the real state.
	 */
	public void operationfail(String error, EventMatchOperLogReqDTO dto,
			String deprive) {
		isOverToast = false;
		isStartToast = false;
		isPauseToast = false;
		if (newView.countdownTimer.isRun) {
			newView.countdownTimer.cancel();
		} else {
			hideWaitDialog();
		}
		ToastUtil.showShortToast(GlobalData.globalContext, error);
		if (deprive.equals("true")
				&& (dto.operType.equals("OFF_FOUL")
						|| dto.operType.equals("TECH_FOUL") || dto.operType
							.equals("DEF_FOUL"))) {// 犯规需要剥夺换人
			Intent intent = new Intent(context, ChangePersonActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("matchId", DirectBroadcastingRoomActivity.matchId);
			intent.putExtra("hostName", data.getHostName());
			intent.putExtra("guestName", data.getGuestName());
			startActivity(intent);
		}
		playModel.getMatchInfo(matchId, 1);
	}

	/**
	 * Lets a containing screen drive the same unregistering that the lifecycle method performs.
	 */
	public void onPreviewPause() {
		onPause();
	}

	public void onPreviewResume() {
		onResume();
	}

	/**
	 * Registration is guarded because greenrobot EventBus rejects registering the same subscriber
	 * twice. Each resume also reloads the match info and both player lists.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!EventBus.getDefault().isRegistered(matchMemberModel)) {
			EventBus.getDefault().register(matchMemberModel);
		}
		if (!EventBus.getDefault().isRegistered(playModel)) {
			EventBus.getDefault().register(playModel);
		}
		playModel.getMatchInfo(matchId, 1);
		entryMatchModel.getCurrentPlays(matchId, true);
	}

	/**
	 * Unregisters the two models, so their replies are not delivered while the screen is paused.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(playModel);
		EventBus.getDefault().unregister(matchMemberModel);
	}

	/**
	 * Releases the receiver and entryMatchModel, and stops matchTime by removing its pending
	 * runnable.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		myBroadcastReceiver.unregister();
		EventBus.getDefault().unregister(entryMatchModel);
		matchTime.setRun(false);
		matchTime.removeCallbacks(matchTime.getrun());
	}

	/**
	 * On actionName with the clock at 0, it stops the clock, fetches new info if the match is not
	 * over, and toasts the section end. Sections beyond getSectionNum count as overtime. Example:
	 * sectionNum 4 and currentSection 6 give "加时赛2节结束".
	 */
	@Override
	public void ActionId(int ActionIdConstant, Intent intent) {
		if (intent.getAction().equals(actionName)) {
			if (matchTime.getSecond() == 0) {
				isOverToast = true;
				matchTime.setRun(false);
				if (!data.getIsover()) {
					playModel.getMatchInfo(matchId, 1);
				}
				// 提示当前节结束
				if (data != null) {
					String msg = "";
					if (data.getCurrentSection() <= data.getSectionNum()) {
						msg = "第" + data.getCurrentSection() + "节";
					} else {
						msg = "加时赛"
								+ (data.getCurrentSection() - data
										.getSectionNum()) + "节";
					}
					ToastUtil.showShortToast(context, msg + "结束");
				}
				StringUtil.printLog("tbc", "结束============"
						+ JsonMapper.nonDefaultMapper().toJson(data));

			}
		} else if (intent.getAction().equals("EntryMatchViewPagerManagerActivity.get")) {
			String state = intent.getStringExtra("state");
			if (state.equals("onResume") || state.equals("onRestart")) {
				matchTime.setRun(true);
			}
		}
	}

	/**
	 * Bridge from EntryMatchNewView. currentDto starts the countdown that operationsuccess or
	 * operationfail cancels, sets the toast flags, and submits the record tagged with this class
	 * name.
	 */
	private class RecordListeneriml implements RecordListener {
		@Override
		public void currentDto(EventMatchOperLogReqDTO dto) {
			newView.countdownTimer.start();
			if (dto.operType.equals("START") && data.getIsstart()) {
				isStartToast = true;
				isOverToast = false;
			} else if (dto.operType.equals("OFFICIAL_PAUSE")
					|| dto.operType.equals("PAUSE")) {
				isPauseToast = true;
				isStartToast = false;
				isOverToast = false;
			}
			playModel.AddMatchRecord(matchId, dto, "EntryMatchNewActivity");
		}

		@Override
		public void changeStartorPause(boolean Isstart) {
		}

		@Override
		public void entrybuEvent(boolean b) {
			setIsEntryBu(b);
		}
	}

	/**
	 * Orders players by ascending playno for both team lists.
	 */
	public class MemberComparator implements Comparator<MatchMemberDTO> {

		@Override
		public int compare(MatchMemberDTO m1, MatchMemberDTO m2) {
			return m1.getPlayno() > m2.getPlayno() ? 1 : -1;
		}
	}

	/**
	 * After the section has been ended on the server, refreshes the snapshot.
	 */
	public void notifyEndCurrentOK() {
		playModel.getMatchInfo(matchId, 1);
	}

	public void notifyFail(String msg) {
		ToastUtil.showShortToast(context, msg);
	}

	/**
	 * The popup is built once with the global context and reused, and it drops below the title
	 * bar. Swapping teams is allowed only before the match starts.
	 */
	private void showTopMenu() {

		if (popwinMenu == null) {
			popwinMenu = new EntryMatchTopMenuPopwin(
					GlobalData.globalContext, Rids, Strs);
			popwinMenu.setOnPopWinClickListener(new OnPopWinClickListener() {

				@Override
				public void onClick(int position) {
					if (position == 0) {
						showEndCurrentSectionDialog();
					} else if (position == 1) {
						showEndMatchDialog();
					} else if (position == 2) {
						if (data != null) {
							if (data.getIsstart()) {
								ToastUtil.showShortToast(context,
										"只能在比赛开始之前开始调换主客队喔");
							} else {
								entryMatchModel.changeHostGuest(matchId);
							}
						}
					} else if (position == 3) {
						Intent intent = new Intent(context,
								WorkRegistrationActivity.class);
						intent.putExtra("type", 0);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
					}
				}
			});
		}
		popwinMenu.showAsDropDown(home_title);
	}

	/**
	 * Each confirmation dialog is created lazily and reused; the action runs only when the user
	 * confirms.
	 */
	private void showEndCurrentSectionDialog() {
		String msg = "确定要结束本节比赛吗？";
		if (endCurrentSectionDialog == null) {
			endCurrentSectionDialog = new CustomDialog(context,
					R.style.mystyle,
					R.layout.customdialog_groupchat_sure_delete_center2, "提示",
					msg, new CustomDialog.onCustomDialogLister() {

						@Override
						public void CustomDialogSeletor(boolean status,
								String content) {
							if (status) {
								entryMatchModel.endCurrentSection(matchId);
							}
						}
					});
		}
		endCurrentSectionDialog.show();
	}

	/**
	 * Confirming does not end the match here; it opens ConfirmGameResultActivity with the match
	 * id.
	 */
	private void showEndMatchDialog() {
		String msg = "确定要结束比赛吗？";
		if (endMatchDialog == null) {
			endMatchDialog = new CustomDialog(context, R.style.mystyle,
					R.layout.customdialog_groupchat_sure_delete_center2, "提示",
					msg, new CustomDialog.onCustomDialogLister() {

						@Override
						public void CustomDialogSeletor(boolean status,
								String contentMsg) {
							if (status) {
								Intent intent = new Intent(context,
										ConfirmGameResultActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								intent.putExtra("matchId", matchId);
								startActivity(intent);
							}
						}
					});
		}
		endMatchDialog.show();
	}

	private CustomDialog endCurrentSectionDialog, endMatchDialog;

	/**
	 * Overload with no parameters. It requests the match info with 0 as the second argument, where
	 * every other call passes 1.
	 */
	public void operationsuccess() {
		playModel.getMatchInfo(matchId, 0);
	}
}
