/*
 * Drives the live data-entry screen for one basketball match: it shows both teams, the score
 * digits, the section, the match clock, foul and pause counts and a panel of players on court, and
 * turns start, pause and per-player record actions into requests sent through MatchEventModel.
 * Replies come back through callbacks such as getMatchInfoSuccess, operationsuccess and
 * operationfail, and each successful info fetch replaces the shared data field and redraws
 * everything through RefreshData. Player records arrive as Handler messages on EntryHandler, and
 * each request also schedules a OneTask that posts message 203 after 1.5 seconds to show a wait
 * dialog; the reply callbacks cancel that task. Broadcasts from MyBroadcastReceiver trigger
 * refetches, JSON syncs and clock pause or resume. The static isReplenish flag switches back
 * navigation and post-success handling to the pause screen.
 */
package com.ixvitro.basketball.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.match.entry.EntryMatchViewPagerManagerActivity;
import com.ixvitro.basketball.activity.match.entry.EntryPauseActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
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
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.AlwaysMarqueeTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apmem.tools.layouts.MatchRunningPanelLayout;
import org.apmem.tools.layouts.OneTask;
import org.apmem.tools.layouts.Record;
import org.apmem.tools.layouts.TimeTextView;

/**
 * Screen controller; matchId and a fallback copy of data are read from static fields of
 * DirectBroadcastingRoomActivity, so that screen must have set them before this one is built.
 */
public class EntryMatchActivity extends BaseActivity implements
		View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {

	private final String TAG = EntryMatchActivity.class.getSimpleName();
	
	public static String actionName = EntryMatchActivity.class.getName();
    public static final String NOTIFYUPDATA="notifyupdata";
	
    /**
     * Copied from needComfrim on each info fetch; when true, a new record only highlights the hint
     * and waits for a confirming message 2 instead of being sent at once.
     */
    private boolean Forcedentry;
    /**
     * Marks the last action: 1 start, 2 pause, 3 resume, 4 player record; getMatchInfoSuccess
     * resets it to 0, and operationsuccess shows the record toast only for 4 or 5.
     */
    private int flageplay = 0;
    /**
     * Values 11 and 12 make getMatchInfoSuccess show a host or guest pause toast and then reset to
     * 0; onClick sets it to 0 before starting.
     */
    private int clicktype = 0;
	private Button backBtn;
	private ImageView homeTeamAvatarIv;
	private ImageView visitingTeamAvatarIv;
	private TextView titleTv;
	private AlwaysMarqueeTextView homeTeamNameTv;
	private AlwaysMarqueeTextView visitingTeamNameTv;
	private ImageView playButton;
	private TextView hostHundredTv;
        private TextView hostTenTv;
	private TextView hostBitsTv;
	private TextView visitingHundredTv;
	private TextView visitingTenTv;
	private TextView visitingBitTv;

	private EventMatchInfoDTO data;
	private int hostscore;
	private int guestScore;

	private EditText match_brocast_tv;
	private EditText match_brocast_tv2;
	

	private ImageView to_start_iv;
	private LinearLayout foul_and_stop_ll;

	private List<MatchMemberDTO> allDtoList = new ArrayList<MatchMemberDTO>();

	private MatchMemberModel matchMemberModel;
	private MatchEventModel playModel;
	private EntryMatchModel entryMatchModel;

	private MemberComparator comparator;


	private long matchId;
	private TimeTextView matchTime;
    private OneTask OneTask;

	private TextView matchSection;
	private MatchRunningPanelLayout layout;
    private EventMatchOperLogReqDTO dto;
    private List<EventMatchOperLogReqDTO> dtolis;
	private TextView HostPause;
	private TextView GuestPause;
    private TextView HostFoul;
	private TextView GuestFoul;
	/**
	 * Defaults of 4 apply only until the first info reply overwrites them with the server limits.
	 */
	private int maxFoul = 4;
	private int maxPause = 4;
	private MyBroadcastReceiver myBroadcastReceiver;
    private Timer timer;
    private Record record;
    private Handler handler;

	/**
	 * Maps the panel's Chinese operation labels to server operation codes; made and missed
	 * variants share one code, for example both free-throw labels give SHOT.
	 */
	Map<String, String> operateTypeMap = new HashMap<String, String>() {
		{
			put("罚球命中", "SHOT");
			put("二分命中", "TWO_POINT");
			put("三分命中", "THREE_POINT");
			put("罚球不中", "SHOT");
			put("二分不中", "TWO_POINT");
			put("三分不中", "THREE_POINT");
			put("进攻篮板", "OFF_REBOUND");
			put("防守篮板", "DEF_REBOUND");
			put("助攻", "ASSISTS");
			put("抢断", "STEAL");// 5
			put("盖帽", "NUTCAP");
			put("失误", "ERROR");
			put("犯规", "FOUL");
			put("换人", "CHANGE_PLAYER");
			put("技术犯规", "TECH_FOUL");// 10
			put("侵人犯规", "OFF_FOUL");
			put("违体犯规", "DEF_FOUL");

		}
	};



    public static DisplayImageOptions options;
   /**
    * Static, so it outlives an instance; while true the back button and operationsuccess open
    * EntryPauseActivity instead of the normal flow, and onDestroy clears it.
    */
   public static boolean isReplenish = false;

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of this screen
	 * instead of stacking a second copy; the match is passed as a Serializable extra under "data".
	 */
	public static void startEntryMatchActivity(Context parent, EventMatchInfoDTO data) {
		Intent intent = new Intent(parent, EntryMatchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle my = new Bundle();
		my.putSerializable("data", data);
		intent.putExtras(my);
		parent.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
	    case R.id.common_titlebar_leftBtn:
             // With isReplenish set, back returns to the pause screen and this activity stays
             // open; otherwise it broadcasts the finish action first so the pager host closes too.
             if(isReplenish==true)
			 EntryPauseActivity.startActivity(context, data);
             else {
                sendBrocast();
			    finish();
             }
			break;
		case R.id.to_start_iv:
			clicktype = 0;

			// The START record is sent only while the clock is still in its first, never-run
			// state, so tapping start again after a refresh only switches the layout.
			if (matchTime.getIsfirst()) {
				flageplay = 1;
				EventMatchOperLogReqDTO dto = new EventMatchOperLogReqDTO(1, new Long(0),
						new Long(0), "START", true);
				playModel.AddMatchRecord(matchId, dto, TAG);
			}
			goToStartLayout();
			break;
		case R.id.playe_buttom:
			// State 0 is treated as running: pressing the button stops the clock and logs
			// OFFICIAL_PAUSE, any other state restarts the clock and logs START.
			if (data.getState()==0) {
				flageplay = 2;
				matchTime.setRun(false);
				dto = new EventMatchOperLogReqDTO(1, new Long(0),new Long(0), "OFFICIAL_PAUSE", true);
                playModel.AddMatchRecord(matchId, dto, TAG);
                // A fresh task is needed before every schedule call, because java.util.Timer
                // rejects a TimerTask that was already scheduled.
                initTask();
				timer.schedule(OneTask, 1500);
			} else {
				flageplay = 3;
				matchTime.setRun(true);
				dto = new EventMatchOperLogReqDTO(1, new Long(0),
						new Long(0), "START", true);
				playModel.AddMatchRecord(matchId, dto, TAG);
                initTask();
				timer.schedule(OneTask, 1500);
			}
			break;

		}
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_new_entry_match);
        // The match id comes from the static field of the broadcasting room screen, not from the
        // intent extras written by startEntryMatchActivity.
        matchId = DirectBroadcastingRoomActivity.matchId;

	}

	@Override
	protected void initView() {
		titleTv = (TextView) findViewById(R.id.common_titlebar_titleName);
		backBtn = (Button) findViewById(R.id.common_titlebar_leftBtn);
		homeTeamNameTv = (AlwaysMarqueeTextView) findViewById(R.id.hometeam_name_Tv);
		visitingTeamNameTv = (AlwaysMarqueeTextView) findViewById(R.id.visitingteam_name_Tv);
		playButton = (ImageView) findViewById(R.id.playe_buttom);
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
		match_brocast_tv = (EditText) findViewById(R.id.match_brocast_tv);
		match_brocast_tv2 = (EditText) findViewById(R.id.match_brocast_tv2);

		to_start_iv = (ImageView) findViewById(R.id.to_start_iv);
		foul_and_stop_ll = (LinearLayout) findViewById(R.id.foul_and_stop_ll);
		layout = (MatchRunningPanelLayout) findViewById(R.id.matchRunningPanel);
        layout.initData();
		// Forcedentry is still its default false at this point, so the record hint starts
		// clickable until an info reply says otherwise.
		layout.setRecordHintCanClick(Forcedentry ? false : true);
        matchMemberModel = new MatchMemberModel(this);
		playModel = new MatchEventModel(this,TAG);
		entryMatchModel = new EntryMatchModel(this);

		backBtn.setOnClickListener(this);
		
		to_start_iv.setOnClickListener(this);
		playButton.setOnClickListener(this);

		// The handler runs on the main looper so record messages can touch views; storing it in
		// GlobalData lets other code post to it.
		handler = new EntryHandler(this.getMainLooper());
		GlobalData.entryHandler = handler;
		if (EntryMatchViewPagerManagerActivity.pager != null)
			EntryMatchViewPagerManagerActivity.pager.setBrocastTextView(match_brocast_tv, match_brocast_tv2);

		// entryMatchModel stays registered for the whole life of the activity and is unregistered
		// only in onDestroy, unlike the two models handled in onResume and onPause.
		EventBus.getDefault().register(entryMatchModel);

        timer=new Timer();
        initTask();

		// Falls back to the shared match object when nothing has set data yet; RefreshData
		// dereferences it without a null check.
		if (data == null)
			data = DirectBroadcastingRoomActivity.data;

	}

	@Override
	protected void initData() {
        matchTime.setFlage(true);

        titleTv.setText("数据录入");
        matchTime.setNotifiName(actionName);
		setBackBtnArea(backBtn);

		HostPause = (TextView) findViewById(R.id.puase_homeTeam_Tv);
		GuestPause = (TextView) findViewById(R.id.pause_visitingTeam_Tv);
        HostFoul = (TextView) findViewById(R.id.foul_homeTeam_Tv);
     	GuestFoul = (TextView) findViewById(R.id.foul_visitingTeam_Tv);

		// The receiver listens for four actions, all dispatched to ActionId: the clock-finished
		// notification, the update notice, the pager lifecycle state and syncMatch.
		List<String> list = new ArrayList<String>();
		list.add(actionName);
        list.add(NOTIFYUPDATA);
        list.add("EntryMatchViewPagerManagerActivity.get");
        list.add("syncMatch");
		myBroadcastReceiver = new MyBroadcastReceiver(context, list);
		myBroadcastReceiver.setMyReceiverCallbackListener(this);

		comparator = new MemberComparator();
	}


	@Override
	public void ActionId(int pos,Intent intent) {
        // The clock posts this action when its countdown ends, and the screen answers by
        // refetching match info.
        if (intent.getAction().equals(actionName)) {
			StringUtil.printLog("aaa", "计时器倒计时结束"+actionName);
			playModel.getMatchInfo(matchId, 1);
		}

		if (intent.getAction().equals("syncMatch")) {

			// A syncMatch broadcast carries the full operation info as JSON and is applied exactly
			// like a fetched reply.
			EventMatchOperInfoDTO dto = JsonMapper.nonEmptyMapper().fromJson(intent.getStringExtra("data"),EventMatchOperInfoDTO.class);
			getMatchInfoSuccess(dto);
		}

		if (intent.getAction().equals("EntryMatchViewPagerManagerActivity.get")) {
			String state = intent.getStringExtra("state");
			// Follows the pager host's lifecycle: resume or restart lets the clock run, stop halts
			// it; other states change nothing.
			if (state.equals("onResume")||state.equals("onRestart"))
				matchTime.setRun(true);
			else if (state.equals("onStop"))
				matchTime.setRun(false);
		}

	}



	public void getMember() {
		playModel.getMatchInfo(matchId, 1);
	}

	/**
	 * Redraws the whole screen from data; it must run after data is set, as getMatchInfoSuccess
	 * does.
	 */
	public void RefreshData(){

		// Team names are set only when they differ, so repeated refreshes do not reset the marquee
		// text views.
		if(!homeTeamNameTv.getText().toString().equals(data.getHostName()))
			homeTeamNameTv.setText(data.getHostName());

		if(!visitingTeamNameTv.getText().toString().equals(data.getGuestName()))
			visitingTeamNameTv.setText(data.getGuestName());

		matchSection.setText(data.getSection());

	    hostscore=data.getHostScore();
        guestScore=data.getGuestScore();
        changeScore(hostscore,guestScore);

		if (data.getNotifyMsgs() != null){
           // One message clears the second line; with two, each line is rewritten only when it
           // changed; any other count leaves both lines untouched.
           if (data.getNotifyMsgs().size()==1) {
			match_brocast_tv.setText(data.getNotifyMsgs().get(0));
			match_brocast_tv2.setText("");
           } else if (data.getNotifyMsgs().size()==2) {
			if(!match_brocast_tv.getText().toString().equals(data.getNotifyMsgs().get(0)))
				match_brocast_tv.setText(data.getNotifyMsgs().get(0));
			if(!match_brocast_tv2.getText().toString().equals(data.getNotifyMsgs().get(1)))
				match_brocast_tv2.setText(data.getNotifyMsgs().get(1));
            }
        }

		if (data.getIsstart()) {
			goToStartLayout();
			if (matchTime.getIsfirst()) {
				matchTime.setIsfirst(false); //时间状态从初始状态到开始状态
                matchTime.run();             //时间开始计时
			}

			// Both branches keep the clock running; only the icon differs, play for a non-zero
			// state and suspend for state 0.
			if (data.getState()!=0) {
				matchTime.setRun(true);
				playButton.setImageResource(R.drawable.play_icon);
			} else {
				matchTime.setRun(true);
				playButton.setImageResource(R.drawable.suspend_icon);
			}

			// The local clock is resynced only when it drifts more than 3 seconds from the server;
			// for example a server countdown of 600 against a local 596 differs by 4, so the clock
			// is set to [0, 0, 10, 0].
			if(Math.abs(data.getCountdown()-matchTime.getSecond())>3)
              matchTime.setTimes(secondunit(data.getCountdown()));

			// A finished match disables every panel action and the play button, and the section
			// label is overwritten with the finished text.
			if (data.getIsover()) {
				layout.AllInitState(false);
				matchTime.setVisibility(View.VISIBLE);
				playButton.setClickable(false);
				playButton.setImageResource(R.drawable.play_icon);
				matchSection.setText("已结束！");
			}
		} else
			NostartLayout();

		// Panel actions are allowed only when the match has started and the server permits
		// logging.
		if (data.getIsstart())
			layout.AllInitState(data.getIsCanOperlog());
	    else
			layout.AllInitState(false);

		ImageLoader.getInstance().displayImage(URLSetting.PhpWebUrl + data.getHostAvatarUrl(), homeTeamAvatarIv, BasketballApplication.defaultDisplayImageOptions);
		ImageLoader.getInstance().displayImage(URLSetting.PhpWebUrl + data.getGuestAvatarUrl(), visitingTeamAvatarIv, BasketballApplication.defaultDisplayImageOptions);
	}


	/**
	 * Switches from the pre-start view to the running controls by hiding the start image and
	 * showing the play button and clock.
	 */
	private void goToStartLayout() {
		to_start_iv.setVisibility(View.GONE);
		playButton.setVisibility(View.VISIBLE);
		matchTime.setVisibility(View.VISIBLE);
		foul_and_stop_ll.setVisibility(View.VISIBLE);
	}

	/**
	 * Pre-start view: only the start image and the foul and pause row are shown, and the first
	 * broadcast line holds the prompt text.
	 */
	private void NostartLayout() {
		to_start_iv.setVisibility(View.VISIBLE);
		matchTime.setVisibility(View.GONE);
		playButton.setVisibility(View.GONE);
		foul_and_stop_ll.setVisibility(View.VISIBLE);
		match_brocast_tv.setText("点击比赛开始后计时");
	}


    // 获取球员回调函数
	public void doOnSuccess(List<MatchMemberDTO> dataList) {
		// 根据号码排序
		StringUtil.printLog(TAG, "回调了总的人数" + dataList.size());
		// Members are split by getIsHost, then only those with getIsEnter set are kept, tagged
		// with their team name and sorted by shirt number before filling panel side 1 for host and
		// 0 for guest.
		List<MatchMemberDTO> host = new ArrayList<MatchMemberDTO>();// 主队的人员列表
		List<MatchMemberDTO> guest = new ArrayList<MatchMemberDTO>();// 客队的人员列表
		for (MatchMemberDTO memberDto : dataList) {
			if (memberDto.getIsHost())
				host.add(memberDto);
			else
				guest.add(memberDto);
		}
		List<MatchMemberDTO> dataHostEnters = new ArrayList<MatchMemberDTO>();
		List<MatchMemberDTO> dataGuestEnters = new ArrayList<MatchMemberDTO>();
		for (MatchMemberDTO hostMember : host) {
			if (hostMember.getIsEnter()) {
				hostMember.setTeamName(data.getHostName());
				dataHostEnters.add(hostMember);
			}
		}
		StringUtil.printLog(TAG, "主队人数" + dataHostEnters.size());
		
		Collections.sort(dataHostEnters, comparator);
		layout.initPlayerData(dataHostEnters, 1);
		
		for (MatchMemberDTO guestMember : guest) {
			if (guestMember.getIsEnter()) {
				guestMember.setTeamName(data.getGuestName());
				dataGuestEnters.add(guestMember);
			}
		}

		StringUtil.printLog(TAG, "客队人数" + dataGuestEnters.size());
		Collections.sort(dataGuestEnters, comparator);
		layout.initPlayerData(dataGuestEnters, 0);

		hideWaitDialog();
		switch (clicktype) {
		case 10: {
			List<MatchMemberDTO> newDtoList = new ArrayList<MatchMemberDTO>();
			int j = 0;
			for (int i = allDtoList.size() - 1; i >= 0; i--) {
				newDtoList.add(j, allDtoList.get(i));
				j++;
			}
		}
			break;

		default:
			break;
		}

	}

	public void doOnFail(String reason) {
		hideWaitDialog();
		Toast.makeText(context, reason, Toast.LENGTH_LONG).show();
	}

	/**
	 * Sorts ascending by playno: it returns 1 when the first number is larger and -1 otherwise.
	 */
	public class MemberComparator implements Comparator<MatchMemberDTO> {
		@Override
		public int compare(MatchMemberDTO dto1, MatchMemberDTO dto2) {
			return (dto1.getPlayno() > dto2.getPlayno() ? 1 : -1);
		}

	}

	@Override
	protected void onDestroy() {
        // Tears down in reverse of setup: receiver, static flag, EventBus model, then stops the
        // clock and removes its pending runnable so it cannot tick after destruction.
        myBroadcastReceiver.unregister();
        isReplenish = false;
		EventBus.getDefault().unregister(entryMatchModel);
		matchTime.setRun(false);
		matchTime.removeCallbacks(matchTime.getrun());
		super.onDestroy();
	}

	// 将时间服务器传来的秒数转换成 时：分: 秒的形式
	public long[] secondunit(long time) {

		// Index 0 is always 0, index 1 holds hours, 2 minutes and 3 seconds; 3725 gives seconds 5
		// and 62 minutes, which splits into 1 hour and 2 minutes, so [0, 1, 2, 5]; 125 stays under
		// an hour and gives [0, 0, 2, 5].
		long second[] = new long[4];
		long center = 60;
		
		second[3] = time % 60;//秒
		
		second[2] = time/center;
		if ((second[2]/center)>0) {
			second[1] = second[2]/center;
			second[2]=second[2] % center;
			second[0] = 0;	
		} else {
			second[0] = 0;
			second[1] = 0;
		}
		return second;
	}

	/**
	 * Success callback for every request sent with AddMatchRecord; operType names the operation,
	 * and dataBoolean decides whether a foul continues to player selection.
	 */
	public void operationsuccess(String operType, EventMatchOperLogReqDTO dto, String dataBoolean){
		// Cancelling the delayed task stops message 203 from opening the wait dialog once the
		// reply has arrived.
		OneTask.cancel();
        System.gc();
		hideWaitDialog();
		/**
		 * 被从页面跳转过来时执行
		 */
		if (isReplenish==true){
			// The replenish path is posted to the handler, so the hint is cleared and the pause
			// screen opened on the main thread, and the flag is reset only after that.
			handler.post(new Runnable(){
				@Override
				public void run() {
                    layout.recordHintSetText("");
					EntryPauseActivity.startActivity(context, data);
                    isReplenish = false;
				}	
			});
		}else {

           /**
		     * 比赛开始时执行
		     */
		     if (operType.equals("START")) {
			        playButton.setImageResource(R.drawable.suspend_icon); // 暂停按钮的改变
			        // data still holds the state from before this START, so an already started
			        // match shows the continue toast and a new one the start toast.
			        if (data.getIsstart())
				    ToastUtil.showShortToast(context, "比赛继续");
		        	else
			    	ToastUtil.showShortToast(context, "比赛开始");

                  matchTime.setRun(true);
	 	          playModel.getMatchInfo(matchId, 1);
             }

				    /**
				     * 当暂停时执行
				     */
				    if ((operType.equals("OFFICIAL_PAUSE"))
						 || ((operType.equals("PAUSE")))) {
					     matchTime.setRun(true);
					     playButton.setImageResource(R.drawable.play_icon);
					     EntryPauseActivity.startActivity(context, data);
				    }

				    /**
				     * 对球员数据录入时执行
				     */
				    if ((flageplay == 5) || (flageplay == 4)) {
                        ToastUtil.showShortToast(context, "操作成功");
                        layout.recordHintSetText("");
					    if ((record.getOperateType().equals("侵人犯规"))
							|| (record.getOperateType().equals("违体犯规"))
							|| (record.getOperateType().equals("技术犯规"))) {
				            data.setState(3);
							matchTime.setRun(false);
							playButton.setImageResource(R.drawable.play_icon);
						 }
					  }
			         /**
				      * 犯规时执行
				      */
                     if ((dto.getOperType().equals(operateTypeMap.get("侵人犯规")))
						|| (dto.getOperType().equals(operateTypeMap.get("违体犯规")))|| (dto.getOperType().equals(operateTypeMap.get("技术犯规")))) {
				        if (StringUtil.isNotEmpty(dataBoolean) && dataBoolean.equals("true")) {
                            if (dto.getIshost())
                                SelectPlayerAcitivity.startSelectPlayerAcitivity(context, matchId, 1);
							else
							    SelectPlayerAcitivity.startSelectPlayerAcitivity(context, matchId, 0);
				        } else
					        EntryPauseActivity.startActivity(context, data);
			
				}
              }
	}


	/**
	 * Splits each score into three digit views; for example 107 gives bits 7, tens 10 % 10 = 0 and
	 * hundreds 1, while 45 gives 5, 4 and 0.
	 */
	public void changeScore(int hostScore,int gestureScore) {
		if (hostScore >= 10) {
			hostBitsTv.setText(String.valueOf(hostScore % 10));
			if ((hostScore / 10) >= 10) {
				hostTenTv.setText(String.valueOf((hostScore / 10) % 10));
				hostHundredTv.setText(String.valueOf((hostScore / 10) / 10));
			} else {
				hostTenTv.setText(String.valueOf((hostScore / 10)));
				hostHundredTv.setText("0");
			}
		} else {
			hostBitsTv.setText(String.valueOf(hostScore));
			hostTenTv.setText("0");
			hostHundredTv.setText("0");
		}

		if (gestureScore >= 10) {
			visitingBitTv.setText(String.valueOf(gestureScore % 10));
			if ((gestureScore / 10) >= 10) {
				visitingTenTv.setText(String.valueOf((gestureScore / 10) % 10));
				visitingHundredTv
						.setText(String.valueOf((gestureScore / 10) / 10));
			} else {
				visitingTenTv.setText(String.valueOf((gestureScore / 10)));
				visitingHundredTv.setText("0");
			}
		} else {
			visitingBitTv.setText(String.valueOf(gestureScore));
			visitingTenTv.setText("0");
			visitingHundredTv.setText("0");
		}
	}

	/**
	 * Applies one info reply: toasts for the pending action, foul and pause counts with their
	 * limits, then replaces data and calls RefreshData.
	 */
	public void getMatchInfoSuccess(EventMatchOperInfoDTO matchOperInfo) {
		hideWaitDialog();
		if (flageplay == 1) {
			Toast.makeText(context, "比赛开始", Toast.LENGTH_SHORT).show();
			goToStartLayout();
		}

		if (clicktype == 11) {
			Toast.makeText(context, "主队请求暂停", Toast.LENGTH_SHORT).show();
			clicktype = 0;
		}
		if (clicktype == 12) {
			Toast.makeText(context, "客队请求暂停", Toast.LENGTH_SHORT).show();
			clicktype = 0;
		}

        Forcedentry=matchOperInfo.needComfrim;
		HostPause.setText(String.valueOf(matchOperInfo.hostPause));
		GuestPause.setText(String.valueOf(matchOperInfo.guestPause));
		HostFoul.setText(String.valueOf(matchOperInfo.hostFoul));
		GuestFoul.setText(String.valueOf(matchOperInfo.guestFoul));

		maxFoul = matchOperInfo.maxFoul;
		maxPause = matchOperInfo.maxPause;

		data = matchOperInfo.matchInfo;
		flageplay = 0;


		// A count at or above its limit turns red; with maxFoul 4, a host foul count of 4 is red
		// and 3 keeps the team colour.
		if (matchOperInfo.hostFoul >= maxFoul)
			HostFoul.setTextColor(Color.RED);
		else
			HostFoul.setTextColor(Color.parseColor("#FF5600"));

		if (matchOperInfo.guestFoul >= maxFoul)
			GuestFoul.setTextColor(Color.RED);
		else
			GuestFoul.setTextColor(Color.parseColor("#09BB05"));

		if (matchOperInfo.hostPause >= maxPause)
			HostPause.setTextColor(Color.RED);
		else
			HostPause.setTextColor(Color.parseColor("#FF5600"));

        if (matchOperInfo.guestPause >= maxPause)
			GuestPause.setTextColor(Color.RED);
		else
			GuestPause.setTextColor(Color.parseColor("#09BB05"));

        RefreshData();

		// In replenish mode the play button is hidden whatever the state; otherwise it is shown
		// only once the match has started.
		if (isReplenish) {
			playButton.setVisibility(View.GONE);
			if (data.getState()!=0) {
				matchTime.setRun(true);
				playButton.setImageResource(R.drawable.play_icon);
			} else {
				matchTime.setRun(true);
				playButton.setImageResource(R.drawable.suspend_icon);
			}
		} else {
			if (data.getState()!=0) {
				matchTime.setRun(true);
				playButton.setImageResource(R.drawable.play_icon);
			} else {
				matchTime.setRun(true);
				playButton.setImageResource(R.drawable.suspend_icon);
		    }

			if (!data.getIsstart())
				playButton.setVisibility(View.GONE);
			else
				playButton.setVisibility(View.VISIBLE);

		}
	}

	public void getMatchInfoFail(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Failure callback; after the toast, player selection opens for a foul code or the over-limit
	 * message, and only when dataBoolean is "true".
	 */
	public void operationfail(final String msg, final EventMatchOperLogReqDTO dto, final String dataBoolean){
		OneTask.cancel();
        System.gc();
		hideWaitDialog();
		ToastUtil.showShortToast(context, msg);
        /**
		 * 球员犯规时需要选取球员，吊起选球员Activity
		 */
		if ((dto.getOperType().equals(operateTypeMap.get("侵人犯规")))
				|| (dto.getOperType().equals(operateTypeMap.get("违体犯规")))
				|| (dto.getOperType().equals(operateTypeMap.get("技术犯规")))
				|| (msg.equals("球员犯规次数超过限制，操作失败"))) {
			handler.post(new Runnable(){
				@Override
				public void run() {
					if (StringUtil.isNotEmpty(dataBoolean)
							&& dataBoolean.equals("true")) {
						if (dto.getIshost())
							SelectPlayerAcitivity.startSelectPlayerAcitivity(
									context, matchId, 1);
						else
							SelectPlayerAcitivity.startSelectPlayerAcitivity(
									context, matchId, 0);
					}
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StringUtil.printLog("bbb", "EntryMatchActivity.onResume");
		// Each resume refetches match info and restarts the players chain with the host side; the
		// isRegistered checks keep a model from being registered twice.
		playModel.getMatchInfo(matchId, 1);
		if (!EventBus.getDefault().isRegistered(matchMemberModel))
			EventBus.getDefault().register(matchMemberModel);
		if (!EventBus.getDefault().isRegistered(playModel))
			EventBus.getDefault().register(playModel);

		entryMatchModel.getCurrentPlays(matchId, true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// These two models stop receiving events while paused; onResume registers them again.
		EventBus.getDefault().unregister(playModel);
		EventBus.getDefault().unregister(matchMemberModel);
	}

	/**
	 * 供外部手动调用的生命周期方法
	 */
	public void onPreviewPause() {
		onPause();
	}

	public void onPreviewResume() {
		onResume();
	}


	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Broadcasts the finish action that the pager screen named in it listens for, so the back
	 * button closes both screens together.
	 */
	private void sendBrocast() {
		Intent intent = new Intent();
		intent.setAction("EntryMatchViewPagerManagerActivity.finish");

		sendBroadcast(intent);
	}

        /**
         * The task only posts message 203, which shows the wait dialog; it is replaced before each
         * schedule because a TimerTask cannot be scheduled twice.
         */
        private void initTask(){
                OneTask=new OneTask(System.currentTimeMillis()) {
                @Override
                      public void task() {
                           handler.sendEmptyMessage(203);
                       }
                };
        }


        public class EntryHandler extends Handler {//Handler刷新界面UI
               public EntryHandler(Looper looper) {
                     super(looper);
                }

                @Override
               public void handleMessage(Message msg) {
	        	super.handleMessage(msg);
                       // Message 0 carries a Record; the team side is 1 when the record's host
                       // team name matches the match host name, and the operation code is looked
                       // up from the record's label.
                       if(msg.what==0){
                           // 收到录入记录，生成操作请求
                           record = (Record) msg.obj;
                           dtolis=new ArrayList<EventMatchOperLogReqDTO>();
                                    flageplay = 4;
                                    dto = new EventMatchOperLogReqDTO(record.getHostTeamName().equals(data.getHostName()) ? 1 : 0, record.getHostPlayerId(),operateTypeMap.get(record.getOperateType()), record.isShot());
                                if (Forcedentry) {
                                        layout.RecordHintColor("#ff5400");
                                        layout.setRecordHintCanClick(true);
                                } else {
                                        layout.RecordHintColor("#ffffff");
                                        playModel.AddMatchRecord(matchId, dto, TAG);
                                        initTask();
                                        timer.schedule(OneTask, 1500);
                                }
                     } else if (msg.what==2){
                          if (Forcedentry) {
							layout.RecordHintColor("#ffffff");
							playModel.AddMatchRecord(matchId,dto, TAG);
							layout.setRecordHintCanClick(Forcedentry ? false: true);
                            initTask();
                            timer.schedule(OneTask, 1500);
					}
				}
                else if (msg.what==203)
                        showWaitDialog(true);
				else if (msg.what==205) {
                            layout.RecordHintColor("#ffffff");
                            layout.setRecordHintCanClick(false);
                } else {
                        // Any other message in forced-entry mode sends the dtolis list, which
                        // message 0 resets to a new empty list.
                        if (Forcedentry) {
							layout.RecordHintColor("#ffffff");
							playModel.AddMatchRecord(matchId,dtolis, TAG);
                            layout.setRecordHintCanClick(Forcedentry ? false: true);
                            initTask();
                            timer.schedule(OneTask, 1500);
					}
				}

			}
		}

         /**
          * Tags each player with the team name, sorts by number and fills panel side 1 or 0;
          * finishing the host list posts the guest request, so the lists load host first, then
          * guest.
          */
         public void getCurrentPlaysOK(List<MatchMemberDTO> dataList,boolean isHost) {
                for (int i = 0 ; i <dataList.size(); i++){
                     dataList.get(i).setTeamName(isHost?data.getHostName():data.getGuestName());
                }
                Collections.sort(dataList, comparator);
                layout.initPlayerData(dataList, isHost?1:0);
                if (isHost)
                   handler.post(new Runnable(){
	                @Override
	                   public void run() {
					        entryMatchModel.getCurrentPlays(matchId, false);
				}
			     });

         }

         public void getCurrentPlaysFial(String msg) {
             ToastUtil.showShortToast(context, "服务器连接错误，请重试");
         }
}
