/*
 * Drives the stat-entry screen of a basketball match. It binds five player seats per team and a
 * panel of ten action buttons from the activity layout, then turns a player tap followed by an
 * action tap into an EventMatchOperLogReqDTO handed to the RecordListener. A single dto is filled
 * step by step: the player tap sets team and member, the action tap sets operType and ishit, and
 * sendInterface either dispatches it or, when confirmation is on, holds it until the hint text is
 * tapped. The isPause flag swaps the ten buttons between in-play actions and stoppage actions such
 * as free throws, timeouts, fouls and navigation, and button state is rebuilt after every step.
 * View lookup must run before listener setup, and setPlayers fills the seat tags that later clicks
 * read back.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.entry.ChangePersonActivity;
import com.ixvitro.basketball.activity.match.entry.EntryMatchViewPagerManagerActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.EventMatchOperLogReqDTO;
import com.ixvitro.basketball.data.dto.match.event.MatchMemberDTO;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps views owned by the activity instead of inflating its own, and is the single click listener
 * for every seat and button, dispatching on view id in onClick.
 */
public class EntryMatchNewView implements View.OnClickListener {
	//用来装选手控件
	private List<View> hostView = new ArrayList<View>();
	/**
	 * Paired with hostView: the marker view behind each seat, indexes 0 to 4, whose background
	 * shows which seats are filled and which player is selected.
	 */
	private List<View> guestView = new ArrayList<View>();
	/**
	 * Seat layouts in seat order. Each one's tag holds the MatchMemberDTO placed by setPlayers, or
	 * null for an empty seat, and a tap reads it back in SetPlayerrecordHint.
	 */
	private List<RelativeLayout> hostRl = new ArrayList<RelativeLayout>();
	private List<RelativeLayout> guestRl = new ArrayList<RelativeLayout>();
	/**
	 * The ten action buttons in the same order as the operateStr arrays, so index i of every array
	 * describes button i.
	 */
	private List<Button> operateList = new ArrayList<Button>();
	
	/**
	 * Built in the constructor as a 5000 ms countdown ticking every 1000 ms against the record
	 * hint view.
	 */
	public CountdownTimer countdownTimer;
	/**
	 * One request object is reused for every record. Fields set by an earlier tap, such as
	 * memberId from a player tap, stay in place until a later step overwrites them, and the same
	 * instance is passed on each dispatch.
	 */
	private EventMatchOperLogReqDTO dto = new EventMatchOperLogReqDTO(); 
	
	private EntryMatchNewActivity activity;
	
	private LinearLayout mainLL,startLL;
	
	private TeamHolder holderHost,holderGuest;
	private OperateHolder operateHolder;
	
	/**
	 * needComfrim chooses between immediate dispatch and hold-until-confirm; recordPending is true
	 * only while a held record waits for a tap on the hint or on cancel.
	 */
	private boolean isPause = false,needComfrim,isStart = false,recordPending = false;
	
	/**
	 * Relabels the ten buttons by index from operateStrPause or operateStrStart, sets the pause
	 * button label, tells the listener, then resets highlights and button state. It needs
	 * operateHolder and recordListener, so it is only usable after construction.
	 */
	public void setIsPause(boolean isPause) {
		this.isPause = isPause;
		for (int i=0;i<operateList.size();i++) {
			if(isPause){
				operateList.get(i).setText(operateStrPause[i]);
			} else {
				operateList.get(i).setText(operateStrStart[i]);
			}
		}
		if(isPause){
			// Label reads continue-match while stopped and stop-clock while running; backfill mode
			// overwrites it in onClick.
			operateHolder.pause.setText("继续比赛");
		} else {
			operateHolder.pause.setText("停表");
		}
		recordListener.changeStartorPause(isPause);
		SetOperatePlayClickColor();
	}

	public boolean getIsPause() {
		return isPause;
	}
	
	private String teamNameHost,teamNameGuest;
	
	public void setTeamNameHost(String teamNameHost) {
		this.teamNameHost = teamNameHost;
	}

	public void setTeamNameGuest(String teamNameGuest) {
		this.teamNameGuest = teamNameGuest;
	}

	/**
	 * Text appended to the record line per button index while in play; operateStrHintPause plays
	 * the same role in stoppage mode.
	 */
	private String[] operateStrHint = {"二分命中","三分命中","二分不中","三分不中","助攻","抢断","盖帽","进攻篮板","失误","防守篮板"};
	private String[] operateStrHintPause = {"罚球命中","罚球不中","主队暂停","客队暂停","侵人犯规","技术犯规","违体犯规","比赛规则","查看事件","补录事件"};
	/**
	 * Button labels for play and stoppage mode. operateStrStart is edited by setScoreMode, so it
	 * is per-instance state, not a fixed table.
	 */
	private String[] operateStrStart = {"2分命中","3分命中","2分不中","3分不中","助攻","抢断","盖帽","进攻篮板","失误","防守篮板"};
	private String[] operateStrPause = {"罚球命中","罚球不中","主队暂停","客队暂停","侵人犯规","技术犯规","违体犯规","比赛规则","查看事件","补录事件"};
	/**
	 * Operation codes sent as dto.operType, indexed like operateList. In stoppage mode indexes 0
	 * and 1 both send SHOT and differ only in ishit; the empty entries belong to buttons that
	 * onClick handles itself.
	 */
	private String[] operateStrEN = {"TWO_POINT","THREE_POINT","TWO_POINT","THREE_POINT","ASSISTS","STEAL","NUTCAP","OFF_REBOUND","ERROR","DEF_REBOUND"};
	private String[] operateStrPauseEN = {"SHOT","SHOT","","","OFF_FOUL","TECH_FOUL","DEF_FOUL","","",""};
	private List<String> operateStrList = new ArrayList<String>();
	/**
	 * state is compared with 3 in onClick before a timeout is sent; hostNumber and guestNumber are
	 * the filled seat counts from setPlayers and bound the marker-colouring loops.
	 */
	private int state,hostNumber,guestNumber;
	private short scoreMode;
	
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Only mode 2 changes anything: button indexes 1 and 3 become one-point make and miss and send
	 * ONE_POINT. Labels are rewritten at once only in play mode; in stoppage mode the next
	 * setIsPause(false) shows them. Other modes leave the arrays as they are, including any
	 * earlier change.
	 */
	public void setScoreMode(short scoreMode) {
		this.scoreMode=scoreMode;
	if(scoreMode==2){
		operateStrStart[1]="1分命中";
		operateStrStart[3]="1分不中";
		operateStrEN[1]="ONE_POINT";
		operateStrEN[3]="ONE_POINT";
		if(!isPause){
		operateList.get(1).setText(operateStrStart[1]);
		operateList.get(3).setText(operateStrStart[3]);
		}
		}
	}

    private RecordListener recordListener;
	
	/**
	 * InitVIew must run before InitListener because the listener loops walk lists that InitVIew
	 * fills; recordListener is assigned after both, and neither of them calls it.
	 */
	public EntryMatchNewView(EntryMatchNewActivity activity,RecordListener recordListener) {
		this.activity = activity;
		InitVIew();
		InitListener();
		this.recordListener = recordListener;
		
		//设置5秒倒计时
		countdownTimer = new CountdownTimer(activity, operateHolder.recordHint, 1000*5, 1000);
		// Starts with every action button greyed and no player highlighted, since isPause is
		// false.
		SetOperatePlayClickColor();
	}
	
	/**
	 * 加载两队球员信息
	 * @param data
	 * @param isHost
	 */
	public void setPlayers(List<MatchMemberDTO> data ,boolean isHost){
		// Resets the five seats of one team and fills them from data in order; data must hold at
		// most five members, as each seat list has five entries. Loading the host team also clears
		// the guest seats' tags and markers, so the guest list has to be set after the host list.
		if(isHost){
			hostNumber = data.size();
	        // INVISIBLE hides each number label while keeping its layout space.
	        holderHost.player0.setVisibility(View.INVISIBLE);
			holderHost.player1.setVisibility(View.INVISIBLE);
			holderHost.player2.setVisibility(View.INVISIBLE);
			holderHost.player3.setVisibility(View.INVISIBLE);
			holderHost.player4.setVisibility(View.INVISIBLE);
			
			holderHost.player0IV.setImageResource(R.drawable.entry_match_no_play);
			holderHost.player1IV.setImageResource(R.drawable.entry_match_no_play);
			holderHost.player2IV.setImageResource(R.drawable.entry_match_no_play);
			holderHost.player3IV.setImageResource(R.drawable.entry_match_no_play);
			holderHost.player4IV.setImageResource(R.drawable.entry_match_no_play);
			
			holderHost.player0IVName.setText("");
			holderHost.player1IVName.setText("");
			holderHost.player2IVName.setText("");
			holderHost.player3IVName.setText("");
			holderHost.player4IVName.setText("");
			
			// Clears both teams' tags and hides both teams' markers; a later tap on a cleared seat
			// finds a null tag and records no member.
			for(int i= 0;i<5;i++){
				hostRl.get(i).setTag(null);
				guestRl.get(i).setTag(null);
				hostView.get(i).setVisibility(View.GONE);
				guestView.get(i).setVisibility(View.GONE);
			}
	        
			// Each filled seat gets its marker, default avatar, name and number; the i==0 to i==4
			// branches repeat the same steps on that seat's own views.
			for(int i=0;i<data.size();i++){
				hostRl.get(i).setTag(data.get(i));
				hostView.get(i).setVisibility(View.VISIBLE);
				hostView.get(i).setBackgroundResource(R.color.entry_match_play_view_color);
				if(i==0){
					holderHost.player0.setVisibility(View.VISIBLE);
					holderHost.player0IV.setImageResource(R.drawable.default_user);
					holderHost.player0View.setBackgroundResource(R.color.entry_match_play_view_color);
					holderHost.player0IVName.setText(data.get(i).getName());
					// Shirt number 100 is shown as "00"; any other value is shown as is, so playno
					// 7 shows "7".
					if(data.get(i).getPlayno()==100){
						holderHost.player0.setText("00");
					} else {
						holderHost.player0.setText(data.get(i).getPlayno()+"");
					}
					// The avatar URL is URLSetting.WebUrl followed by the member's avatar path,
					// with default_user passed as the fallback image.
					GlideUtils.loadImage(activity, URLSetting.WebUrl + data.get(i).getAvatarUrl(), holderHost.player0IV, R.drawable.default_user);
				} else if(i==1){
					holderHost.player1.setVisibility(View.VISIBLE);
					holderHost.player1IV.setImageResource(R.drawable.default_user);
					holderHost.player1View.setBackgroundResource(R.color.entry_match_play_view_color);
					holderHost.player1IVName.setText(data.get(i).getName());
					if(data.get(i).getPlayno()==100){
						holderHost.player1.setText("00");
					} else {
						holderHost.player1.setText(data.get(i).getPlayno()+"");
					}
					GlideUtils.loadImage(activity, URLSetting.WebUrl + data.get(i).getAvatarUrl(), holderHost.player1IV, R.drawable.default_user);
				} else if(i==2){
					holderHost.player2.setVisibility(View.VISIBLE);
					holderHost.player2IV.setImageResource(R.drawable.default_user);
					holderHost.player2View.setBackgroundResource(R.color.entry_match_play_view_color);
					holderHost.player2IVName.setText(data.get(i).getName());
					if(data.get(i).getPlayno()==100){
						holderHost.player2.setText("00");
					} else {
						holderHost.player2.setText(data.get(i).getPlayno()+"");
					}
					GlideUtils.loadImage(activity, URLSetting.WebUrl + data.get(i).getAvatarUrl(), holderHost.player2IV, R.drawable.default_user);
				} else if(i==3){
					holderHost.player3.setVisibility(View.VISIBLE);
					holderHost.player3IV.setImageResource(R.drawable.default_user);
					holderHost.player3View.setBackgroundResource(R.color.entry_match_play_view_color);
					holderHost.player3IVName.setText(data.get(i).getName());
					if(data.get(i).getPlayno()==100){
						holderHost.player3.setText("00");
					} else {
						holderHost.player3.setText(data.get(i).getPlayno()+"");
					}
					GlideUtils.loadImage(activity, URLSetting.WebUrl + data.get(i).getAvatarUrl(), holderHost.player3IV, R.drawable.default_user);
				} else if(i==4){
					holderHost.player4.setVisibility(View.VISIBLE);
					holderHost.player4IV.setImageResource(R.drawable.default_user);
					holderHost.player4View.setBackgroundResource(R.color.entry_match_play_view_color);
					holderHost.player4IVName.setText(data.get(i).getName());
					if(data.get(i).getPlayno()==100){
						holderHost.player4.setText("00");
					} else {
						holderHost.player4.setText(data.get(i).getPlayno()+"");
					}
					GlideUtils.loadImage(activity, URLSetting.WebUrl + data.get(i).getAvatarUrl(), holderHost.player4IV, R.drawable.default_user);
				}
			}
		} else {
			
			holderGuest.player0.setVisibility(View.INVISIBLE);
			holderGuest.player1.setVisibility(View.INVISIBLE);
			holderGuest.player2.setVisibility(View.INVISIBLE);
			holderGuest.player3.setVisibility(View.INVISIBLE);
			holderGuest.player4.setVisibility(View.INVISIBLE);
			
			holderGuest.player0IV.setImageResource(R.drawable.entry_match_no_play);
			holderGuest.player1IV.setImageResource(R.drawable.entry_match_no_play);
			holderGuest.player2IV.setImageResource(R.drawable.entry_match_no_play);
			holderGuest.player3IV.setImageResource(R.drawable.entry_match_no_play);
			holderGuest.player4IV.setImageResource(R.drawable.entry_match_no_play);
			
			holderGuest.player0IVName.setText("");
			holderGuest.player1IVName.setText("");
			holderGuest.player2IVName.setText("");
			holderGuest.player3IVName.setText("");
			holderGuest.player4IVName.setText("");
			
			// Unlike the host branch, guest tags and markers are not cleared here; the host call
			// does that.
			guestNumber = data.size();
			for(int i=0;i<data.size();i++){
				guestRl.get(i).setTag(data.get(i));
				guestView.get(i).setVisibility(View.VISIBLE);
				guestView.get(i).setBackgroundResource(R.color.entry_match_play_view_color);
				if(i==0){
					holderGuest.player0.setVisibility(View.VISIBLE);
					holderGuest.player0IV.setImageResource(R.drawable.default_user);
					holderGuest.player0View.setBackgroundResource(R.color.entry_match_play_view_color);
					holderGuest.player0IVName.setText(data.get(i).getName());
					if(data.get(i).getPlayno()==100){
						holderGuest.player0.setText("00");
					} else {
						holderGuest.player0.setText(data.get(i).getPlayno()+"");
					}
					GlideUtils.loadImage(activity, URLSetting.WebUrl + data.get(i).getAvatarUrl(), holderGuest.player0IV, R.drawable.default_user);
				} else if(i==1){
					holderGuest.player1.setVisibility(View.VISIBLE);
					holderGuest.player1IV.setImageResource(R.drawable.default_user);
					holderGuest.player1View.setBackgroundResource(R.color.entry_match_play_view_color);
					holderGuest.player1IVName.setText(data.get(i).getName());
					if(data.get(i).getPlayno()==100){
						holderGuest.player1.setText("00");
					} else {
						holderGuest.player1.setText(data.get(i).getPlayno()+"");
					}
					GlideUtils.loadImage(activity, URLSetting.WebUrl + data.get(i).getAvatarUrl(), holderGuest.player1IV, R.drawable.default_user);
				} else if(i==2){
					holderGuest.player2.setVisibility(View.VISIBLE);
					holderGuest.player2IV.setImageResource(R.drawable.default_user);
					holderGuest.player2View.setBackgroundResource(R.color.entry_match_play_view_color);
					holderGuest.player2IVName.setText(data.get(i).getName());
					if(data.get(i).getPlayno()==100){
						holderGuest.player2.setText("00");
					} else {
						holderGuest.player2.setText(data.get(i).getPlayno()+"");
					}
					GlideUtils.loadImage(activity, URLSetting.WebUrl + data.get(i).getAvatarUrl(), holderGuest.player2IV, R.drawable.default_user);
				} else if(i==3){
					holderGuest.player3.setVisibility(View.VISIBLE);
					holderGuest.player3IV.setImageResource(R.drawable.default_user);
					holderGuest.player3View.setBackgroundResource(R.color.entry_match_play_view_color);
					holderGuest.player3IVName.setText(data.get(i).getName());
					if(data.get(i).getPlayno()==100){
						holderGuest.player3.setText("00");
					} else {
						holderGuest.player3.setText(data.get(i).getPlayno()+"");
					}
					GlideUtils.loadImage(activity, URLSetting.WebUrl + data.get(i).getAvatarUrl(), holderGuest.player3IV, R.drawable.default_user);
				} else if(i==4){
					holderGuest.player4.setVisibility(View.VISIBLE);
					holderGuest.player4IV.setImageResource(R.drawable.default_user);
					holderGuest.player4View.setBackgroundResource(R.color.entry_match_play_view_color);
					holderGuest.player4IVName.setText(data.get(i).getName());
					if(data.get(i).getPlayno()==100){
						holderGuest.player4.setText("00");
					} else {
						holderGuest.player4.setText(data.get(i).getPlayno()+"");
					}
					GlideUtils.loadImage(activity, URLSetting.WebUrl + data.get(i).getAvatarUrl(), holderGuest.player4IV, R.drawable.default_user);
				}
			}
		}
	}
	
	/**
	 * Looks up every view under entry_ll; the order of the add calls fixes the seat and button
	 * indexes that the string arrays and onClick depend on.
	 */
	private void InitVIew(){
		mainLL = (LinearLayout) activity.findViewById(R.id.entry_ll);
		startLL = (LinearLayout) activity.findViewById(R.id.start_ll);
		
		//主队
		holderHost = new TeamHolder();
		holderHost.player0 = (TextView) mainLL.findViewById(R.id.team1Player1Name);
		holderHost.player1 = (TextView) mainLL.findViewById(R.id.team1Player2Name);
		holderHost.player2 = (TextView) mainLL.findViewById(R.id.team1Player3Name);
		holderHost.player3 = (TextView) mainLL.findViewById(R.id.team1Player4Name);
		holderHost.player4 = (TextView) mainLL.findViewById(R.id.team1Player5Name);
		
		holderHost.player0IV = (ImageView) mainLL.findViewById(R.id.team1Player1Icon);
		holderHost.player1IV = (ImageView) mainLL.findViewById(R.id.team1Player2Icon);
		holderHost.player2IV = (ImageView) mainLL.findViewById(R.id.team1Player3Icon);
		holderHost.player3IV = (ImageView) mainLL.findViewById(R.id.team1Player4Icon);
		holderHost.player4IV = (ImageView) mainLL.findViewById(R.id.team1Player5Icon);
		
		holderHost.player0IVName = (TextView) mainLL.findViewById(R.id.team1Player1Name_name);
		holderHost.player1IVName = (TextView) mainLL.findViewById(R.id.team1Player2Name_name);
		holderHost.player2IVName = (TextView) mainLL.findViewById(R.id.team1Player3Name_name);
		holderHost.player3IVName = (TextView) mainLL.findViewById(R.id.team1Player4Name_name);
		holderHost.player4IVName = (TextView) mainLL.findViewById(R.id.team1Player5Name_name);
		
		holderHost.player0RL = (RelativeLayout) mainLL.findViewById(R.id.team1Player1Layout);
		holderHost.player1RL = (RelativeLayout) mainLL.findViewById(R.id.team1Player2Layout);
		holderHost.player2RL = (RelativeLayout) mainLL.findViewById(R.id.team1Player3Layout);
		holderHost.player3RL = (RelativeLayout) mainLL.findViewById(R.id.team1Player4Layout);
		holderHost.player4RL = (RelativeLayout) mainLL.findViewById(R.id.team1Player5Layout);
		
		holderHost.player0View = mainLL.findViewById(R.id.team1Player1View);
		holderHost.player1View =  mainLL.findViewById(R.id.team1Player2View);
		holderHost.player2View =  mainLL.findViewById(R.id.team1Player3View);
		holderHost.player3View =  mainLL.findViewById(R.id.team1Player4View);
		holderHost.player4View =  mainLL.findViewById(R.id.team1Player5View);
		
		hostRl.add(holderHost.player0RL);
		hostRl.add(holderHost.player1RL);
		hostRl.add(holderHost.player2RL);
		hostRl.add(holderHost.player3RL);
		hostRl.add(holderHost.player4RL);
		
		hostView.add(holderHost.player0View);
		hostView.add(holderHost.player1View);
		hostView.add(holderHost.player2View);
		hostView.add(holderHost.player3View);
		hostView.add(holderHost.player4View);
		
		//客队
		holderGuest = new TeamHolder();
		holderGuest.player0 = (TextView) mainLL.findViewById(R.id.team2Player1Name);
		holderGuest.player1 = (TextView) mainLL.findViewById(R.id.team2Player2Name);
		holderGuest.player2 = (TextView) mainLL.findViewById(R.id.team2Player3Name);
		holderGuest.player3 = (TextView) mainLL.findViewById(R.id.team2Player4Name);
		holderGuest.player4 = (TextView) mainLL.findViewById(R.id.team2Player5Name);
				
		holderGuest.player0IV = (ImageView) mainLL.findViewById(R.id.team2Player1Icon);
		holderGuest.player1IV = (ImageView) mainLL.findViewById(R.id.team2Player2Icon);
		holderGuest.player2IV = (ImageView) mainLL.findViewById(R.id.team2Player3Icon);
		holderGuest.player3IV = (ImageView) mainLL.findViewById(R.id.team2Player4Icon);
		holderGuest.player4IV = (ImageView) mainLL.findViewById(R.id.team2Player5Icon);
		
		holderGuest.player0IVName = (TextView) mainLL.findViewById(R.id.team2Player1Name_name);
		holderGuest.player1IVName = (TextView) mainLL.findViewById(R.id.team2Player2Name_name);
		holderGuest.player2IVName = (TextView) mainLL.findViewById(R.id.team2Player3Name_name);
		holderGuest.player3IVName = (TextView) mainLL.findViewById(R.id.team2Player4Name_name);
		holderGuest.player4IVName = (TextView) mainLL.findViewById(R.id.team2Player5Name_name);
				
		holderGuest.player0RL = (RelativeLayout) mainLL.findViewById(R.id.team2Player1Layout);
		holderGuest.player1RL = (RelativeLayout) mainLL.findViewById(R.id.team2Player2Layout);
		holderGuest.player2RL = (RelativeLayout) mainLL.findViewById(R.id.team2Player3Layout);
		holderGuest.player3RL = (RelativeLayout) mainLL.findViewById(R.id.team2Player4Layout);
		holderGuest.player4RL = (RelativeLayout) mainLL.findViewById(R.id.team2Player5Layout);
		
		holderGuest.player0View = mainLL.findViewById(R.id.team2Player1View);
		holderGuest.player1View =  mainLL.findViewById(R.id.team2Player2View);
		holderGuest.player2View =  mainLL.findViewById(R.id.team2Player3View);
		holderGuest.player3View =  mainLL.findViewById(R.id.team2Player4View);
		holderGuest.player4View =  mainLL.findViewById(R.id.team2Player5View);
		
		guestRl.add(holderGuest.player0RL);
		guestRl.add(holderGuest.player1RL);
		guestRl.add(holderGuest.player2RL);
		guestRl.add(holderGuest.player3RL);
		guestRl.add(holderGuest.player4RL);
		
		guestView.add(holderGuest.player0View);
		guestView.add(holderGuest.player1View);
		guestView.add(holderGuest.player2View);
		guestView.add(holderGuest.player3View);
		guestView.add(holderGuest.player4View);
		
		//操作区
		operateHolder = new OperateHolder();
		operateHolder.startMatch = (Button) mainLL.findViewById(R.id.startmatch);
		operateHolder.recordHint= (TextView) mainLL.findViewById(R.id.recordHint);
		operateHolder.recordCancel = (ImageButton) mainLL.findViewById(R.id.recordCancel);
		operateHolder.changePlayer = (Button) mainLL.findViewById(R.id.changePlayer);
		operateHolder.twoPoint = (Button) mainLL.findViewById(R.id.twoPoint);
		operateHolder.twoPointMiss = (Button) mainLL.findViewById(R.id.twoPointMiss);
		operateHolder.threePoint = (Button) mainLL.findViewById(R.id.threePoint);
		operateHolder.threePointMiss = (Button) mainLL.findViewById(R.id.threePointMiss);
		operateHolder.assists = (Button) mainLL.findViewById(R.id.assists);
		operateHolder.steal = (Button) mainLL.findViewById(R.id.steal);
		operateHolder.nutcap = (Button) mainLL.findViewById(R.id.nutcap);
		operateHolder.reboundAttack = (Button) mainLL.findViewById(R.id.reboundAttack);
		operateHolder.error = (Button) mainLL.findViewById(R.id.error);
		operateHolder.reboundDefend = (Button) mainLL.findViewById(R.id.reboundDefend);
		operateHolder.changePlayer = (Button) mainLL.findViewById(R.id.changePlayer);
		operateHolder.pause = (Button) mainLL.findViewById(R.id.pause);
		
		// Order must match the operateStr arrays: twoPoint 0, threePoint 1, twoPointMiss 2,
		// threePointMiss 3, through reboundDefend 9.
		operateList.add(operateHolder.twoPoint);
		operateList.add(operateHolder.threePoint);
		operateList.add(operateHolder.twoPointMiss);
		operateList.add(operateHolder.threePointMiss);
		operateList.add(operateHolder.assists);
		operateList.add(operateHolder.steal);
		operateList.add(operateHolder.nutcap);
		operateList.add(operateHolder.reboundAttack);
		operateList.add(operateHolder.error);
		operateList.add(operateHolder.reboundDefend);
		// Change-player and pause start in the enabled look because they need no selected player.
		CanClick(operateHolder.changePlayer, 0);
		CanClick(operateHolder.pause, 0);
	}
	
	/**
	 * Routes every seat and button to onClick. Setting a listener also makes a view clickable, so
	 * SetPlayersClick only takes effect when called after this.
	 */
	private void InitListener(){
		
		//选手
		for(int i=0;i<5;i++){
			hostRl.get(i).setOnClickListener(this);
			guestRl.get(i).setOnClickListener(this);
		}
		//操作
		for (int i=0;i<operateList.size();i++) {
			operateList.get(i).setOnClickListener(this);
		}
		//换人
		operateHolder.changePlayer.setOnClickListener(this);
		operateHolder.pause.setOnClickListener(this);
		
		operateHolder.recordCancel.setOnClickListener(this);
		operateHolder.recordHint.setOnClickListener(this);
		operateHolder.startMatch.setOnClickListener(this);
	}
	
	/**
	 * 改变选手背景色
	 * @param position
	 * @param isHost
	 */
	private void SetPlayBackColor(int position,boolean isHost){
		// Any highlight change also takes the hint out of the orange pending look. The other
		// team's markers are reset at the same indexes, bounded by this team's count, and position
		// 5 matches no seat: with hostNumber 5, i runs 0 to 4 and every marker gets the default
		// colour, which is how SetOperatePlayClickColor clears all highlights.
		operateHolder.recordHint.setBackgroundColor(Color.WHITE);
		operateHolder.recordHint.setTextColor(Color.BLACK);
		if(isHost){
			for(int i=0;i<hostNumber;i++){
				if(position==i){
					//选中背景
					hostView.get(i).setBackgroundColor(Color.parseColor("#CCffe5c9"));
				} else {
					hostView.get(i).setBackgroundResource(R.color.entry_match_play_view_color);
				}
				guestView.get(i).setBackgroundResource(R.color.entry_match_play_view_color);
			}
		} else {
			for(int i=0;i<guestNumber;i++){
				if(position==i){
					guestView.get(i).setBackgroundColor(Color.parseColor("#CCffe5c9"));
				} else {
					guestView.get(i).setBackgroundResource(R.color.entry_match_play_view_color);
				}
				hostView.get(i).setBackgroundResource(R.color.entry_match_play_view_color);
			}
		}
	}
	
	/**
	 * 是否可点击运动员
	 * @param isCanClick
	 */
	public void SetPlayersClick(boolean isCanClick){
		// Toggles all ten seats, filled or empty; setIsStart uses it so players cannot be picked
		// before the match starts.
		for(int i = 0;i<5;i++){
			hostRl.get(i).setClickable(isCanClick);
			guestRl.get(i).setClickable(isCanClick);
		}
	}
	
	/**
	 * 是否可以点所有操作
	 * @param isclick
	 */
	public void SetoperatorNOClick(boolean isclick)
	{
		// Covers seats, change-player, pause, cancel and the hint, but not the ten action buttons
		// or the start button, whose clickability is set by the grey and orange helpers.
		for(int i = 0;i<5;i++){
			hostRl.get(i).setClickable(isclick);
			guestRl.get(i).setClickable(isclick);
		}
		operateHolder.changePlayer.setClickable(isclick);
		operateHolder.pause.setClickable(isclick);
		operateHolder.recordCancel.setClickable(isclick);
		operateHolder.recordHint.setClickable(isclick);
	}
	
	private void SetPlayerrecordHint(int position,boolean isHost){
		// Starts a new record line: cleared, then rebuilt as team name, number with 号, then name,
		// e.g. team "A", playno 7, name "Li" gives "A 7号Li ". An empty seat has a null tag, so the
		// line stays empty and dto keeps its earlier team and member.
		operateHolder.recordHint.setText("");
		String str = null;
		MatchMemberDTO member = null;
		if(isHost){
			str = teamNameHost;
			// position<=hostNumber lets the first empty seat through, but its tag is null after
			// setPlayers, so no member is taken.
			if(position<hostRl.size()&&position<=hostNumber)
				member = (MatchMemberDTO) hostRl.get(position).getTag();
		} else {
			// Checked against hostRl's size, which equals the five entries of guestRl.
			if(position<hostRl.size()&&position<=guestNumber)
				member = (MatchMemberDTO) guestRl.get(position).getTag();
			str = teamNameGuest;
		}
		if(member!=null){
			dto.ishost=isHost;
			dto.memberId=member.getId();
			String EEE="";
			if(member.getPlayno()==100){
				EEE="00";
			} else {
				EEE=member.getPlayno()+"";
			}
			operateHolder.recordHint.append(str+" "+EEE+"号"+member.getName()+" ");
		}
	}
	
	/**
	 * Appends the action to the record line, sets operType and ishit, then dispatches through
	 * sendInterface. Buttons are greyed and highlights cleared first, so every action needs a
	 * fresh player tap.
	 */
	private void SetOperateRecordHint(int position){
		// Any exception in these steps is swallowed, so that record is dropped without reaching
		// the listener.
		try
		{
			//设置不可点击
			SetOperatePlayClickColor();
			if(isPause){
				// In stoppage mode indexes 2, 3, 7, 8 and 9 are timeouts and navigation, which
				// onClick handles itself, so reaching here with one of them only clears the line.
				if(position==2||position==3||position==7||position==8||position==9){
					operateHolder.recordHint.setText("");
				}else{
					operateHolder.recordHint.append(operateStrHintPause[position]+" ");
					dto.operType=operateStrPauseEN[position];
					
					// Index 1 is the free-throw miss, the only stoppage action recorded as not
					// hit; fouls at indexes 4 to 6 go out with ishit true.
					if(position==1){
						//罚球不中
						dto.ishit=false;
					}else{
						dto.ishit=true;
					}
					sendInterface();
				}
			} else {
				operateHolder.recordHint.append(operateStrHint[position]+" ");
				// Indexes 2 and 3 are the two misses; they share operType with 0 and 1 and differ
				// only by ishit false.
				if(position==2||position==3){
					dto.ishit=false;
				}else{
					dto.ishit=true;
				}
				dto.operType=operateStrEN[position];
				sendInterface();
			}
		} catch (Exception e) {
			// 异常时忽略本次记录
		}
		
	}
	
	/**
	 * With confirmation on, the record is only flagged and the hint turned orange; a tap on the
	 * hint sends it and recordCancel drops it. The orange must be set after
	 * SetOperatePlayClickColor, which resets the hint to white.
	 */
	private void sendInterface(){
		if(recordListener!= null && operateHolder.recordHint != null){
			if(needComfrim){
				recordPending = true;
				operateHolder.recordHint.setBackgroundColor(Color.parseColor("#ff5400"));
				operateHolder.recordHint.setTextColor(Color.WHITE);
			} else {
				recordListener.currentDto(dto);
				operateHolder.recordHint.setText("");
			}
		}
	}
	
	/**
	 * 所有控件设置为等级初试状态
	 */
	public void SetOperatePlayClickColor(){
		// Returns the panel to its idle look: action buttons greyed per mode, no player
		// highlighted and the hint in plain colours, used after each record and each navigation.
		SetGrayClickNone();
		SetPlayBackColor(5, true);
		SetPlayBackColor(5, false);
		operateHolder.recordHint.setBackgroundColor(Color.WHITE);
		operateHolder.recordHint.setTextColor(Color.BLACK);
	}
	
	/**
	 * 不可点击
	 * @param button
	 * @param clickable
	 */
	private void GrayCannotClick(Button button,boolean clickable){
		//灰色
		button.setBackgroundResource(R.drawable.np_panel_btn_disable);
		//文字颜色
		button.setTextColor(Color.rgb(128, 128, 128));
		// Every call site passes false, so greyed buttons ignore taps.
		button.setClickable(clickable);
	}
	
	/**
	 * 可点击
	 * @param button
	 */
	private void CanClick(Button button,int type){
		//橙色
		button.setClickable(true);
		// Type 1 keeps the button clickable but gives it the disabled look; every call here passes
		// 0.
		if (type == 1) {
			button.setTextColor(Color.rgb(128, 128, 128));
			button.setBackgroundResource(R.drawable.np_panel_btn_disable);
		} else {
			button.setTextColor(Color.WHITE);
			button.setBackgroundResource(R.drawable.np_panel_btn_normal);
		}
	}
	
	/**
	 * 控件设置灰色 ，不可点击
	 */
	public void SetGrayClickNone(){
		// In stoppage mode timeouts, rules, view events and backfill (indexes 2, 3, 7, 8, 9) stay
		// enabled because they need no player; every other button greys out.
		for(int i = 0;i<operateList.size();i++){
			if (isPause) {
				if(i==2||i==3||i==7||i==8||i==9){
					CanClick(operateList.get(i), 0);
				} else {
					GrayCannotClick(operateList.get(i), false);
				}
			} else {
				GrayCannotClick(operateList.get(i), false);
			}
		}
	}
	
	/**
	 * 可点击控件设置橙色 
	 */
	public void setOrangeClick(int position,boolean isHost){
		
		// A tap on a seat at or past the team's filled count resets the panel instead: with
		// guestNumber 3, the fourth guest seat gives position 3, and 3>=3, so nothing is enabled.
		// Otherwise all ten buttons are enabled in either mode.
		int max = 0;
		if(isHost){
			max = hostNumber;
		}else{
			max = guestNumber;
		}
		if(position>=max){
			SetOperatePlayClickColor();
		}else{
			for(int i = 0;i<operateList.size();i++){
				if(isPause){
					if(i==2||i==3||i==7||i==8||i==9){
						CanClick(operateList.get(i), 0);
					} else {
						CanClick(operateList.get(i), 0);
					}
				} else {
					CanClick(operateList.get(i), 0);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// In stoppage mode the buttons at indexes 2, 3, 7, 8 and 9 bypass SetOperateRecordHint and
		// run their own actions below.
		switch (v.getId()) {
		case R.id.recordHint:
			// Only a held record is sent; with confirmation off or nothing pending, a tap on the
			// hint does nothing.
			if (needComfrim && recordPending) {
				recordPending = false;
				recordListener.currentDto(dto);
				operateHolder.recordHint.setBackgroundColor(Color.WHITE);
				operateHolder.recordHint.setTextColor(Color.BLACK);
				operateHolder.recordHint.setText("");
			}
			break;
		case R.id.recordCancel:
			// Cancel drops the held record and resets the panel, but dto keeps its fields until
			// the next taps overwrite them.
			recordPending = false;
			operateHolder.recordHint.setText("");
			SetOperatePlayClickColor();
			break;
		//主队球员
		case R.id.team1Player1Layout:
			// A player tap highlights the seat, starts the record line with that member and
			// enables actions; all ten seat cases differ only in index and team.
			SetPlayBackColor(0, true);
			SetPlayerrecordHint(0, true);
			setOrangeClick(0, true);
			break;
		case R.id.team1Player2Layout:
			SetPlayBackColor(1, true);
			SetPlayerrecordHint(1, true);
			setOrangeClick(1, true);
			break;	
		case R.id.team1Player3Layout:
			SetPlayBackColor(2, true);
			SetPlayerrecordHint(2, true);
			setOrangeClick(2, true);
			break;	
		case R.id.team1Player4Layout:
			SetPlayBackColor(3, true);
			SetPlayerrecordHint(3, true);
			setOrangeClick(3, true);
			break;	
		case R.id.team1Player5Layout:
			SetPlayBackColor(4, true);
			SetPlayerrecordHint(4, true);
			setOrangeClick(4, true);
			break;	
		//操作区
		case R.id.twoPoint:
			SetOperateRecordHint(0);
			break;
		case R.id.threePoint:
			SetOperateRecordHint(1);
			break;
		case R.id.twoPointMiss:
			StringUtil.printLog("sss", "暂停 主队暂停");
			// In stoppage mode this is the host timeout, sent straight to the listener without
			// confirmation and with both member ids zeroed, only when state is 3; otherwise a
			// toast is shown and nothing is sent.
			if (isPause) {
				if (state == 3) {
					activity.titleTv.setText("主队暂停");
					dto.operType="PAUSE";
					dto.ishost=true;
					dto.ishit=true;
					dto.memberId=0L;
					dto.replaceMemberId=0L;
					recordListener.currentDto(dto);
				}else{
					ToastUtil.showShortToast_All(activity, "已暂停，请勿重复操作");
				}
				
				SetOperatePlayClickColor();
				
			}else{
				SetOperateRecordHint(2);
			}
			
			break;
		case R.id.threePointMiss:
			//在暂停模式下，需要处理"主队暂停"和"客队暂停"
			if (isPause) {
				if (state == 3) {
					activity.titleTv.setText("客队暂停");
					dto.operType="PAUSE";
					dto.ishost=false;
					dto.ishit=true;
					dto.memberId=0L;
					dto.replaceMemberId=0L;
					recordListener.currentDto(dto);
				}else{
					ToastUtil.showShortToast_All(activity, "已暂停，请勿重复操作");
				}
				
				SetOperatePlayClickColor();
			}else{
				SetOperateRecordHint(3);
			}
			
			break;
		case R.id.assists:
			SetOperateRecordHint(4);
			break;
		case R.id.steal:
			SetOperateRecordHint(5);
			break;
		case R.id.nutcap:
			SetOperateRecordHint(6);
			break;
		case R.id.reboundAttack:
			// In stoppage mode this opens the rules screen for the match id held statically by
			// DirectBroadcastingRoomActivity; SINGLE_TOP reuses that screen if it is already on
			// top.
			if (isPause) {
				//点击规则记录
				SetOperatePlayClickColor();
				Intent intent = new Intent(activity,MatchRulesActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("matchId",DirectBroadcastingRoomActivity.matchId);
				activity.startActivity(intent);
			}else{
				SetOperateRecordHint(7);
			}
			
			break;
		case R.id.error:
			// In stoppage mode this sets the static ModifyMatchRecordActivity.isLook before
			// switching the pager held by EntryMatchViewPagerManagerActivity to page index 2.
			if (isPause) {
				//点击查看事件
				SetOperatePlayClickColor();
				ModifyMatchRecordActivity.isLook = true;
				EntryMatchViewPagerManagerActivity.pager.setCurrentItem(2);
			}else{
				SetOperateRecordHint(8);
			}
			
			break;
		case R.id.reboundDefend:
			// Backfill: setIsPause(false) restores in-play labels and notifies the listener, then
			// the pause label becomes 退出补录. The pause case checks that label to leave backfill, so
			// it must be set after setIsPause.
			if (isPause) {
				// 点击补录事件
				setIsPause(false);
				recordListener.entrybuEvent(true);//记事

				operateHolder.pause.setText("退出补录");

			} else {
				SetOperateRecordHint(9);
			}
			
			break;
		case R.id.startmatch:
			// The start record carries zeroed member ids and ishost false, and goes out without
			// confirmation.
			dto.operType="START";
			dto.ishost=false;
			dto.ishit=true;
			dto.memberId=0L;
			dto.replaceMemberId=0L;
			recordListener.currentDto(dto);
			break;
		case R.id.changePlayer:
			//点击换人
			operateHolder.recordHint.setText("");
			SetOperatePlayClickColor();
			Intent intentPlayer = new Intent(activity,ChangePersonActivity.class);
			intentPlayer.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intentPlayer.putExtra("matchId", DirectBroadcastingRoomActivity.matchId);
			intentPlayer.putExtra("hostName", teamNameHost);
			intentPlayer.putExtra("guestName", teamNameGuest);
			activity.startActivity(intentPlayer);
			break;
		case R.id.pause:
			// The label doubles as the backfill flag: 退出补录 means backfill is active, and leaving
			// it restores stoppage mode through setIsPause(true).
			if (operateHolder.pause.getText().equals("退出补录")) {
				// 退出记事
				activity.setIsEntryBu(false);
				isPause = true;
				setIsPause(isPause);
			} else {
				//输入暂停
				operateHolder.recordHint.setText("");
				SetOperatePlayClickColor();
				// Sends START when stopped and OFFICIAL_PAUSE when running, always as host with
				// zero ids. isPause and the labels are not changed here; the listener only
				// receives the new state through changeStartorPause(!isPause).
				if (isPause) {
					dto.operType="START";
				} else {
					dto.operType="OFFICIAL_PAUSE";
				}
				dto.ishit=true;
				dto.memberId=0L;
				dto.replaceMemberId=0L;
				dto.ishost=true;
				recordListener.currentDto(dto);
				recordListener.changeStartorPause(!isPause);

			}

			break;

			//客队
			case R.id.team2Player1Layout:
				SetPlayBackColor(0, false);
				SetPlayerrecordHint(0, false);
				setOrangeClick(0, false);
				break;
			case R.id.team2Player2Layout:
				SetPlayBackColor(1, false);
				SetPlayerrecordHint(1, false);
				setOrangeClick(1, false);
				break;
			case R.id.team2Player3Layout:
				SetPlayBackColor(2, false);
				SetPlayerrecordHint(2, false);
				setOrangeClick(2, false);
				break;
			case R.id.team2Player4Layout:
				SetPlayBackColor(3, false);
				SetPlayerrecordHint(3, false);
				setOrangeClick(3, false);
				break;
			case R.id.team2Player5Layout:
				SetPlayBackColor(4, false);
				SetPlayerrecordHint(4, false);
				setOrangeClick(4, false);
				break;

		default:
			break;
		}
	}
	
	/**
	 * 是否需要客户端确认
	 * @param needComfrim
	 */
	public void setNeedComfrim(boolean needComfrim) {
		// Read by sendInterface at each dispatch and by the hint tap, so a change applies from the
		// next record on.
		this.needComfrim = needComfrim;
	}

	/**
	 * Before the start only the start button shows and seats are not clickable; afterwards
	 * change-player and pause replace it and seats accept taps.
	 */
	public void setIsStart(boolean isStart) {
		this.isStart = isStart;
		SetPlayersClick(isStart);
		if(isStart){
			operateHolder.startMatch.setVisibility(View.GONE);
			operateHolder.changePlayer.setVisibility(View.VISIBLE);
			operateHolder.pause.setVisibility(View.VISIBLE);
		} else {
			operateHolder.startMatch.setVisibility(View.VISIBLE);
			operateHolder.changePlayer.setVisibility(View.GONE);
			operateHolder.pause.setVisibility(View.GONE);
		}
	}

	public boolean getIsStart() {
		return isStart;
	}

}
