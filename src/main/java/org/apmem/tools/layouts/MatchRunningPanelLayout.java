/*
 * Records basketball match events from taps on a panel of ten player slots, five per side, and
 * fifteen action buttons, and posts each finished event as a Record to GlobalData.entryHandler.
 * initData must run first: it binds the child views, fills the slot-to-overlay map and the ordered
 * button list, then greys every button. initPlayerData then fills one side's slots, mapping each
 * slot name to a player id and each id to its MatchMemberDTO. A tap on a filled slot starts a
 * record and enables the buttons, and a button tap sends it at once when record.isFixOperate() is
 * false; when it is true, steal, assist and block take a second player from another slot tap, and
 * assist and block then need a shot button. Each sent record is appended to recordList and
 * replaced by a fresh Record, and the panel returns to the greyed state.
 */
package org.apmem.tools.layouts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.MatchMemberDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 比赛记录操作面板
 */
public class MatchRunningPanelLayout extends FrameLayout implements View.OnClickListener {

	/**
	 * Context handed to the constructor; initData uses it to load the two slide animations.
	 */
	private  Context context;
	/* 本方参赛球员 */
//本方一到五号球员
	private  RelativeLayout team1Player1Layout;
	private  RelativeLayout team1Player2Layout;
	private  RelativeLayout team1Player3Layout;
	private  RelativeLayout team1Player4Layout;
	private  RelativeLayout team1Player5Layout;
	

	/**
	 * Avatar images of the home-side slots; initDataLoad hides all five, then shows and loads one
	 * per listed player.
	 */
	private  ImageView team1Player1Icon;
	private  ImageView team1Player2Icon;
	private  ImageView team1Player3Icon;
	private  ImageView team1Player4Icon;
	private  ImageView team1Player5Icon;
    
	
	
 //本方一到五号球员的选中背景
	private  View team1Player1View;
	private  View team1Player2View;
	private  View team1Player3View;
	private  View team1Player4View;
	private  View team1Player5View;

	/**
	 * The first away slot's avatar is declared apart from the other four, but initData binds it
	 * and initDataLoad uses it the same way.
	 */
	private  ImageView team2Player1Icon;
	
	/**
	 * These text views show each player's shirt number from getPlayno, not the player's name; the
	 * restore and lock helpers recolour them.
	 */
	private  TextView team1Player1Name;
	private  TextView team1Player2Name;
	private  TextView team1Player3Name;
	private  TextView team1Player4Name;
	private  TextView team1Player5Name;


	/* 客方参赛球员 */
//访客队 一到五号球员 
	private  RelativeLayout team2Player1Layout;
	/**
	 * Away-side slot containers; their ids route taps in onClick to Onclickmethods with team type
	 * 2.
	 */
	private  RelativeLayout team2Player2Layout;
	private  RelativeLayout team2Player3Layout;
	private  RelativeLayout team2Player4Layout;
	private  RelativeLayout team2Player5Layout;

	
	
//访客队  2--五号球员
	
		private  ImageView team2Player2Icon;
		private  ImageView team2Player3Icon;
		private  ImageView team2Player4Icon;
		private  ImageView team2Player5Icon;
		
		
//访客队 一到五号球员 
		private  TextView team2Player1Name;
		private  TextView team2Player2Name;
		private  TextView team2Player3Name;
		private  TextView team2Player4Name;
		private  TextView team2Player5Name;

//访客队一到五号球员的选中背景
		private  View team2Player1View;
		private  View team2Player2View;
		private  View team2Player3View;
		private  View team2Player4View;
		private  View team2Player5View;

	// 操作记录栏
	private  TextView recordHint;
	/**
	 * Drops the record being built; AllInitState and CanNotClick set whether it can be tapped.
	 */
	private  ImageButton recordCancel;

	// 操作按钮
	
	private  Button scoreOneBtnProfessional;
	/**
	 * Made-shot buttons; the two- and three-point ones also finish an assist record by setting its
	 * assist type.
	 */
	private  Button scoreTwoBtnProfessional;
	private  Button scoreThreeBtnProfessional;

	
	//罚球不中
	private  Button missOneBtnProfessional;
	//二分不中
	private  Button missTwoBtnProfessional;
	//三分不中
	private  Button missThreeBtnProfessional;
	
	//  助攻 
	private  Button assistBtnProfessional;
	// 抢断  
	private  Button stealBtnProfessional;
	//盖帽
	private  Button bolckBtnProfessional;
	//进攻篮板  
	private  Button offReboundsBtnProfessional;
	//防守篮板  
	private  Button defReboundsBtnProfessional;
	//失误  
	private  Button turnoversBtnProfessional;
	//侵人犯规  
	private  Button offFoulBtnProfessional;
	//技术犯规  
	private  Button technicalFoulBtnProfessional;
	//违体犯规  
	private  Button defFoulBtnProfessional;
	
	
	
	
	
	// 动画
	private  Animation InAnimation;
	/**
	 * Slide-out animation that is started on recordHint when InAnimation ends.
	 */
	private  Animation OutAnimation;
/**
 * Maps a slot name such as "team1Player2Layout" to the id of the player loaded there; searchPlayer
 * treats a missing key as an empty slot, and the lock helpers scan it to find a player's slot.
 */
private   Map<String,Long> IdsToposition =new HashMap<String,Long> ();
//各位置对应的选中背景View
private   Map<String,View>  IdsToView=new  HashMap<String,View> ();
/**
 * Maps a player id to its DTO, so a slot tap resolves name to id to member in two lookups.
 */
private   Map<Long,MatchMemberDTO>  IdsToMember=new  HashMap<Long,MatchMemberDTO> ();
 /**
  * Collects every list passed to initPlayerData; it is created in initData, so loading players
  * before initData fails on the null list.
  */
 private List<MatchMemberDTO>  playerList;
 
  /**
   * Fixed-mode flag of the record most recently finished through OperateSolve; a tap on recordHint
   * reads it to choose message 1 or 2.
   */
  private  boolean isFixOperate;
  
  //十五个操作按钮
  private  List<Button>  operateList=new  ArrayList<Button>();
  
  /**
   * Every finished record in send order; each entry is the same object that was posted to the
   * handler.
   */
  private  List<Record>recordList;
  /**
   * Whether player slots are clickable after CanNotClick resets the panel; changing it takes
   * effect only at the next reset.
   */
  private  boolean canOperate = true;
  /**
   * The record under construction; each send or cancel replaces it with a new Record rather than
   * clearing it, so objects already posted keep their values.
   */
  private  Record record  =new  Record();


    /**
     * Code-only constructor; no view field is bound until initData runs after the child views
     * exist.
     */
    public MatchRunningPanelLayout(Context context) {
        super(context);
        this.context=context;
    }

  /**
   * Inflation constructor; as with the other one, initData must be called before any click or data
   * method, because every view field starts null.
   */
  public MatchRunningPanelLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context=context;
  }
  /**
   * Tints a slot's overlay to the selection colour; the name must be one of the ten keys initData
   * puts into IdsToView, or get returns null and the call fails.
   */
  private  void  PlayerSeleteColor(String  layoutName){
	  IdsToView.get(layoutName).setBackgroundColor(Color.parseColor("#CCffe5c9"));
  }
  /**
   * Disabled look for an action button: disabled drawable, mid grey text and no clicks.
   */
  private  void GrayCannotClick(Button button){
      button.setBackgroundResource(R.drawable.np_panel_btn_disable);
      button.setTextColor(Color.rgb(128,128,128));
      button.setClickable(false);
  }
  
  /**
   * Locks one slot: unselected background, transparent overlay, clicks off and dark grey number
   * text, which is how the lock helpers mark slots that cannot take part.
   */
  private  void CanNotClick(RelativeLayout layout,String  Layoutname,TextView textView ){
      layout.setBackgroundResource (R.drawable.np_bg_match_player_unselect );
      IdsToView.get(Layoutname).setBackgroundColor(Color.parseColor("#00ffe5c9"));
      layout.setClickable(false);
      textView.setTextColor(Color.rgb(64, 64, 64));
 }

   /**
    * Highlights action button number position, counted from 1 in operateList order, then sets the
    * enabled state of whichever of assist, steal and block is not that button.
    */
   private  void  operateSelete(int position){
	         // Positions above 15 change nothing, so OperateSolve(100) leaves every button as it
	         // is here.
	         if(position<=15)
	         {
		         operateList.get(position-1).setBackgroundResource(R.drawable.np_panel_btn_select);
	            // 7 to 9 are assist, steal and block in the order initData adds buttons;
	            // operateSelete(7) highlights assist at index 6 and then updates steal at index 7
	            // and block at index 8.
	            for(int i=7;i<=9;i++)          
      		  {
      		      if(position!=i)
      		      {
      		         // Once the record holds a second player's name, the other paired actions are
      		         // disabled; before that they are enabled again with the plain button
      		         // drawable.
      		         if(record.getVisistingName()!=null){
      		        	 operateList.get(i-1).setClickable(false);
    		        	 operateList.get(i-1).setBackgroundResource(R.drawable.np_panel_btn_disable);
        		  }else
        		  {
            			 operateList.get(i-1).setClickable(true);
            			 operateList.get(i-1).setBackgroundResource(R.drawable.corn_match_btn1);  
        		  }
      		   }
      	      }
	            
	              }
	     }
   
  /**
   * Enabled look for an action button: normal drawable, white text and clickable; static because
   * it touches only its argument.
   */
  private  static   void  OperateCanClick(Button button){
      button.setBackgroundResource(R.drawable.np_panel_btn_normal);
      button.setTextColor(Color.rgb(255, 255, 255));
      button.setClickable(true);
  }
  
  /**
   * Resets one slot to unselected with white number text and a cleared overlay; unlike the locking
   * helper it takes clickability from the caller's flag.
   */
  private  void WhiteCanclik(RelativeLayout layout,String  Layoutname,TextView textView,Boolean  isCanClick){
      layout.setBackgroundResource (R.drawable.np_bg_match_player_unselect );
      IdsToView.get(Layoutname).setBackgroundColor(Color.parseColor("#00ffe5c9"));
      layout.setClickable(isCanClick);
      textView.setTextColor(Color.rgb(255, 255, 255));
  }

/**
 * Positions 8 and 9 switch the record to fixed mode and lock slots around the host player; any
 * other position sends the record at once, as a one-player line when it is not fixed and as a
 * two-player line when it is.
 */
private  void OperateSolve(int position){
	        operateSelete(position);
	     if(position==9||position==8){
	    	 // Fixed mode makes addRecord store the next tapped player as the second player
	    	 // instead of the host.
	    	 record.setFixOperate(true);
	    	 // The host player's DTO decides which side is locked; the host id must already be in
	    	 // IdsToMember or get returns null and the call fails.
	    	 if(IdsToMember.get(record.getHostPlayerId()).getIsHost()){
	    		 HostBlackLayout(record.getHostPlayerId());
	    	 }else{
	    		 VisitBlackLayout(record.getHostPlayerId());
	    	 }
	    	 
	     }else{
		     	  // Copied before the send below replaces record, so the field still describes the
		     	  // record just finished when recordHint is tapped.
		     	  isFixOperate=record.isFixOperate();
		        if(!record.isFixOperate()){
		        	
		        	   SimpleOperation();
		        	   
		          }else{
		        	  
		      complexOperation();
		         }    
	     }
    }

	
	/**
	 * Replaces the hint text; usable from outside once initData has bound recordHint.
	 */
	public void recordHintSetText(String Text){
		   recordHint.setText(Text);	
	}
	
	/**
	 * Appends to the hint; the assist and block paths use it to add the pending action after the
	 * host's line.
	 */
	private  void  recordHintAddText(String Text){
		   recordHint.append(Text);	
	}
       /**
        * The string goes to Color.parseColor, so it must be a #RRGGBB or #AARRGGBB value or a
        * colour name that method accepts, otherwise it throws IllegalArgumentException.
        */
       public  void RecordHintColor(String color){
    	   recordHint.setBackgroundColor(Color.parseColor(color));
       }
	/**
	 * Runs after the first player of a record is picked: unlocks all ten slots, enables all
	 * fifteen buttons and the cancel button, then highlights the picked slot.
	 */
	private  void CanClick(String layout){  
		// AllInitState clears every overlay, so the highlight has to come after it, as it does at
		// the end.
		AllInitState(true);
	   for(int i=0;i<=14;i++)
    {  
    	OperateCanClick(operateList.get(i));
     }
	  recordCancel.setClickable(true);
       PlayerSeleteColor(layout);

	}
	/**
	 * isHost 0 fills the away row, 1 the home row, and any other value only appends to playerList.
	 * Slots are hidden first and the first min(size, 5) players are shown in order: a list of
	 * three leaves slots four and five hidden and, on a first load, unmapped, so taps there are
	 * ignored. Players past the fifth are neither shown nor mapped, and a later call keeps the map
	 * entries of slots it leaves hidden.
	 */
	private  void initDataLoad(List<MatchMemberDTO>  playerList ,int isHost){
		    // The field collects players across calls; the code below reads the parameter, which
		    // shadows it.
		    this.playerList.addAll(playerList);
	switch (isHost) {
	case 0:
		
	team2Player1Icon.setVisibility(View.INVISIBLE);
	team2Player1Name.setVisibility(View.INVISIBLE);
	team2Player2Icon.setVisibility(View.INVISIBLE);
	team2Player2Name.setVisibility(View.INVISIBLE);
	team2Player3Icon.setVisibility(View.INVISIBLE);
	team2Player3Name.setVisibility(View.INVISIBLE);
	team2Player4Icon.setVisibility(View.INVISIBLE);
	team2Player4Name.setVisibility(View.INVISIBLE);
	team2Player5Icon.setVisibility(View.INVISIBLE);
	team2Player5Name.setVisibility(View.INVISIBLE);
	// The index checks make slot k take player k-1 only, and the loop length caps how many slots
	// are shown.
	for (int i = 0; i < playerList.size(); i++) {
	if (i == 0) {
	team2Player1Icon.setVisibility(View.VISIBLE);
	// The DTO's avatar path is appended to the configurable prefix URLSetting.PhpWebUrl. ImageListener
	// shows the default avatar if loading fails or is cancelled.
	ImageLoader.getInstance().loadImage(URLSetting.PhpWebUrl +playerList.get(0).getAvatarUrl(),new ImageListener(team2Player1Icon));
	team2Player1Name.setVisibility(View.VISIBLE);
	// Concatenating with an empty string turns the playno value into the slot's text.
	team2Player1Name.setText(playerList.get(0).getPlayno()+"");
	//将layoutid对应上队员的id 
	IdsToposition.put("team2Player1Layout", playerList.get(0).getId());
	IdsToMember.put(playerList.get(0).getId(), playerList.get(0));
	}
	if (i == 1) {
	team2Player2Icon.setVisibility(View.VISIBLE);
	ImageLoader.getInstance().loadImage(URLSetting.PhpWebUrl+playerList.get(1).getAvatarUrl(), new ImageListener(team2Player2Icon));
	team2Player2Name.setVisibility(View.VISIBLE);
	team2Player2Name.setText(playerList.get(1).getPlayno()+"");

	IdsToposition.put("team2Player2Layout", playerList.get(1).getId());
	IdsToMember.put(playerList.get(1).getId(), playerList.get(1));
	}
	if (i == 2) {
	team2Player3Icon.setVisibility(View.VISIBLE);
	ImageLoader.getInstance().loadImage(URLSetting.PhpWebUrl+playerList.get(2).getAvatarUrl(), new  ImageListener(team2Player3Icon));
	team2Player3Name.setVisibility(View.VISIBLE);
	team2Player3Name.setText(playerList.get(2).getPlayno()+"");
	IdsToposition.put("team2Player3Layout", playerList.get(2).getId());
	IdsToMember.put(playerList.get(2).getId(), playerList.get(2));
	}
	if (i == 3) {
	team2Player4Icon.setVisibility(View.VISIBLE);
	ImageLoader.getInstance().loadImage(URLSetting.PhpWebUrl +playerList.get(3).getAvatarUrl(), new ImageListener(team2Player4Icon));
	team2Player4Name.setVisibility(View.VISIBLE);
	
	team2Player4Name.setText(playerList.get(3).getPlayno()+"");
	IdsToposition.put("team2Player4Layout", playerList.get(3).getId());
	IdsToMember.put(playerList.get(3).getId(), playerList.get(3));
	}
	if (i == 4) {
	team2Player5Icon.setVisibility(View.VISIBLE);
	ImageLoader.getInstance().loadImage(URLSetting.PhpWebUrl+playerList.get(4).getAvatarUrl(), new ImageListener(team2Player5Icon));
	team2Player5Name.setVisibility(View.VISIBLE);
	team2Player5Name.setText(playerList.get(4).getPlayno()+"");
	IdsToposition.put("team2Player5Layout", playerList.get(4).getId());
	IdsToMember.put(playerList.get(4).getId(), playerList.get(4));
	}
	}
	break;
	case 1:
	// The home row gets the same treatment as the away row above, keyed by the team1 slot names.
	team1Player1Icon.setVisibility(View.INVISIBLE);
	team1Player1Name.setVisibility(View.INVISIBLE);
	team1Player2Icon.setVisibility(View.INVISIBLE);
	team1Player2Name.setVisibility(View.INVISIBLE);
	team1Player3Icon.setVisibility(View.INVISIBLE);
	team1Player3Name.setVisibility(View.INVISIBLE);
	team1Player4Icon.setVisibility(View.INVISIBLE);
	team1Player4Name.setVisibility(View.INVISIBLE);
	team1Player5Icon.setVisibility(View.INVISIBLE);
	team1Player5Name.setVisibility(View.INVISIBLE);
	for (int i = 0; i < playerList.size(); i++) {
	if (i == 0) {
	team1Player1Icon.setVisibility(View.VISIBLE);
	ImageLoader.getInstance().loadImage(URLSetting.PhpWebUrl+playerList.get(0).getAvatarUrl(),new ImageListener(team1Player1Icon));
	team1Player1Name.setVisibility(View.VISIBLE);
	team1Player1Name.setText(playerList.get(0).getPlayno()+"");
	IdsToposition.put("team1Player1Layout", playerList.get(0).getId());
	IdsToMember.put(playerList.get(0).getId(), playerList.get(0));
	}
	if (i == 1) {
	team1Player2Icon.setVisibility(View.VISIBLE);
	ImageLoader.getInstance().loadImage(URLSetting.PhpWebUrl+playerList.get(1).getAvatarUrl(), new ImageListener(team1Player2Icon));
	team1Player2Name.setVisibility(View.VISIBLE);
	team1Player2Name.setText(playerList.get(1).getPlayno()+"");
	IdsToposition.put("team1Player2Layout", playerList.get(1).getId());
	IdsToMember.put(playerList.get(1).getId(), playerList.get(1));
	}
	if (i == 2) {
	team1Player3Icon.setVisibility(View.VISIBLE);
	ImageLoader.getInstance().loadImage(URLSetting.PhpWebUrl+playerList.get(2).getAvatarUrl(), new ImageListener(team1Player3Icon));
	team1Player3Name.setVisibility(View.VISIBLE);
	team1Player3Name.setText(playerList.get(2).getPlayno()+"");
	IdsToposition.put("team1Player3Layout", playerList.get(2).getId());
	IdsToMember.put(playerList.get(2).getId(), playerList.get(2));
	}
	if (i == 3) {
	team1Player4Icon.setVisibility(View.VISIBLE);
	ImageLoader.getInstance().loadImage(URLSetting.PhpWebUrl+playerList.get(3).getAvatarUrl(), new ImageListener(team1Player4Icon));
	
	team1Player4Name.setVisibility(View.VISIBLE);
	team1Player4Name.setText(playerList.get(3).getPlayno()+"");
	IdsToposition.put("team1Player4Layout", playerList.get(3).getId());
	IdsToMember.put(playerList.get(3).getId(), playerList.get(3));
	}
	if (i == 4) {
	team1Player5Icon.setVisibility(View.VISIBLE);
	ImageLoader.getInstance().loadImage(URLSetting.PhpWebUrl+playerList.get(4).getAvatarUrl(), new ImageListener(team1Player5Icon));
	team1Player5Name.setVisibility(View.VISIBLE);
	team1Player5Name.setText(playerList.get(4).getPlayno()+"");
	IdsToposition.put("team1Player5Layout", playerList.get(4).getId());
	IdsToMember.put(playerList.get(4).getId(), playerList.get(4));
	}
	}
	break;
	default:
	break;	
	}

	}

	/**
	 * Idle state after a record is sent or cancelled: greys all fifteen buttons and sets the slots
	 * and the cancel button by canOperate.
	 */
	private  void CanNotClick(){
		 
		for (int i = 0; i <=14; i++) {
			GrayCannotClick(operateList.get(i));
		}
        // AllInitState below sets recordCancel again, so after this method its clickability equals
        // canOperate.
        recordCancel.setClickable(true);
        AllInitState(canOperate);
   }
	
	/**
	 * Greys every button, then for 助攻 enables only the two- and three-point makes and for 盖帽 only
	 * the two- and three-point misses, so the last step of those records can only be a shot of the
	 * matching kind; operateSelete then highlights assist or block. Any other type leaves all
	 * fifteen grey, and the cancel button is not touched.
	 */
	private  void CanNotClick(String  type){
		 
		for (int i = 0; i <=14; i++) {
			GrayCannotClick(operateList.get(i));
		}
		
		if(type.equals("助攻" )){
		   OperateCanClick(scoreTwoBtnProfessional);
		   OperateCanClick(scoreThreeBtnProfessional);
		   operateSelete(7);
		}
		if(type.equals("盖帽" )){
			   OperateCanClick(missTwoBtnProfessional);
			   OperateCanClick(missThreeBtnProfessional);
			   operateSelete(9);
			}
	}
	
	
	/**
	 * Unlocks or locks all ten slots with white numbers and cleared overlays, and sets the cancel
	 * button the same way; a null argument fails when it is unboxed for setClickable.
	 */
	public   void  AllInitState(Boolean  isCanClick){	
		 
	        WhiteCanclik(team1Player1Layout, "team1Player1Layout", team1Player1Name, isCanClick);
			WhiteCanclik(team1Player2Layout, "team1Player2Layout", team1Player2Name, isCanClick);
			WhiteCanclik(team1Player3Layout, "team1Player3Layout", team1Player3Name, isCanClick);
			WhiteCanclik(team1Player4Layout, "team1Player4Layout", team1Player4Name, isCanClick);
			WhiteCanclik(team1Player5Layout, "team1Player5Layout", team1Player5Name, isCanClick);
			
			WhiteCanclik(team2Player1Layout, "team2Player1Layout", team2Player1Name, isCanClick);
			WhiteCanclik(team2Player2Layout, "team2Player2Layout", team2Player2Name, isCanClick);
			WhiteCanclik(team2Player3Layout, "team2Player3Layout", team2Player3Name, isCanClick);
			WhiteCanclik(team2Player4Layout, "team2Player4Layout", team2Player4Name, isCanClick);
			WhiteCanclik(team2Player5Layout, "team2Player5Layout", team2Player5Name, isCanClick);
		   recordCancel.setClickable(isCanClick);
	}
	
	/**
	 * Scans IdsToposition for the slot holding player Id and applies the home-side lock to it;
	 * only the first match is used, and an id with no slot changes nothing.
	 */
	private  void HostBlackLayout(long Id){
		
		    Iterator<Map.Entry<String, Long>> iter = IdsToposition.entrySet().iterator(); 
		    while (iter.hasNext()) {  
		          Map.Entry<String,Long> entry = iter.next();  
		          String key  =  entry.getKey();  
		          long value = entry.getValue();  
		          // value is an unboxed long, so this compares numbers, not Long references.
		          if(value==Id){
		    	  singleLayoutChangeColor(key,1);
		    	  break;
		       }
      }
	}
	
	
/**
 * isHost 1 locks the home row and 0 the away row, except the named slot, which is highlighted and
 * made unclickable. Example: ("team1Player3Layout", 1) highlights home slot three and locks home
 * slots one, two, four and five; ("team2Player3Layout", 1) instead highlights away slot three and
 * locks all five home slots, leaving the other away slots as they were.
 */
private  void singleLayoutChangeColor(String layoutName,int  isHost){
	        if(isHost==1){
				  if(layoutName.equals("team1Player1Layout")){
					  team1Player1Layout.setClickable(false);
					     PlayerSeleteColor(layoutName);
					     CanNotClick(team1Player2Layout, "team1Player2Layout", team1Player2Name);
					     CanNotClick(team1Player3Layout, "team1Player3Layout", team1Player3Name);
					     CanNotClick(team1Player4Layout, "team1Player4Layout", team1Player4Name);
					     CanNotClick(team1Player5Layout, "team1Player5Layout", team1Player5Name);
				}else
					 if(layoutName.equals("team1Player2Layout")){
					     team1Player2Layout.setClickable(false);
					     PlayerSeleteColor(layoutName);
					     CanNotClick(team1Player1Layout, "team1Player1Layout", team1Player1Name);
					     CanNotClick(team1Player3Layout, "team1Player3Layout", team1Player3Name);
					     CanNotClick(team1Player4Layout, "team1Player4Layout", team1Player4Name);
					     CanNotClick(team1Player5Layout, "team1Player5Layout", team1Player5Name);
				}else
					if(layoutName.equals("team1Player3Layout")){
						team1Player3Layout.setClickable(false) ;
						PlayerSeleteColor(layoutName);
					     CanNotClick(team1Player1Layout, "team1Player1Layout", team1Player1Name);
					     CanNotClick(team1Player2Layout, "team1Player2Layout", team1Player2Name);
					     CanNotClick(team1Player4Layout, "team1Player4Layout", team1Player4Name);
					     CanNotClick(team1Player5Layout, "team1Player5Layout", team1Player5Name);
       }else
    	   if(layoutName.equals("team1Player4Layout")){
    		 team1Player4Layout.setClickable(false);
    	 	PlayerSeleteColor(layoutName);
	     CanNotClick(team1Player1Layout, "team1Player1Layout", team1Player1Name);
	     CanNotClick(team1Player2Layout, "team1Player2Layout", team1Player2Name);
	     CanNotClick(team1Player3Layout, "team1Player3Layout", team1Player3Name);
	     CanNotClick(team1Player5Layout, "team1Player5Layout", team1Player5Name);
 }else
	 if(layoutName.equals("team1Player5Layout")){
		 team1Player5Layout.setClickable(false);
		 PlayerSeleteColor(layoutName);  
      CanNotClick(team1Player1Layout, "team1Player1Layout", team1Player1Name);
      CanNotClick(team1Player2Layout, "team1Player2Layout", team1Player2Name);
      CanNotClick(team1Player3Layout, "team1Player3Layout", team1Player3Name);
      CanNotClick(team1Player4Layout, "team1Player4Layout", team1Player4Name);
}else
{       
	// The named slot is on the away side here, so switchLayoutNameToLayou highlights it before the
	// whole home row is locked.
	switchLayoutNameToLayou(layoutName);
        CanNotClick(team1Player1Layout, "team1Player1Layout", team1Player1Name);
        CanNotClick(team1Player2Layout, "team1Player2Layout", team1Player2Name);
        CanNotClick(team1Player3Layout, "team1Player3Layout", team1Player3Name);
        CanNotClick(team1Player4Layout, "team1Player4Layout", team1Player4Name);
        CanNotClick(team1Player5Layout, "team1Player5Layout", team1Player5Name);
       }  
		   
	}else{
		
		        // Mirror of the home branch, locking the away row around the named slot.
		        if(layoutName.equals("team2Player1Layout")){
		        	team2Player1Layout.setClickable(false); 
		        	PlayerSeleteColor(layoutName);
		             CanNotClick(team2Player2Layout, "team2Player2Layout", team2Player2Name);
		             CanNotClick(team2Player3Layout, "team2Player3Layout", team2Player3Name);
		             CanNotClick(team2Player4Layout, "team2Player4Layout", team2Player4Name);
		             CanNotClick(team2Player5Layout, "team2Player5Layout", team2Player5Name);
		}else
			 if(layoutName.equals("team2Player2Layout")){
				 team2Player2Layout.setClickable(false);
				 PlayerSeleteColor(layoutName);
			     CanNotClick(team2Player1Layout, "team2Player1Layout", team2Player1Name);
			     CanNotClick(team2Player3Layout, "team2Player3Layout", team2Player3Name);
			     CanNotClick(team2Player4Layout, "team2Player4Layout", team2Player4Name);
			     CanNotClick(team2Player5Layout, "team2Player5Layout", team2Player5Name);
		}else
			if(layoutName.equals("team2Player3Layout")){
				team2Player3Layout.setClickable(false) ;
				PlayerSeleteColor(layoutName);
			     CanNotClick(team2Player1Layout, "team2Player1Layout", team2Player1Name);
			     CanNotClick(team2Player2Layout, "team2Player2Layout", team2Player2Name);
			     CanNotClick(team2Player4Layout, "team2Player4Layout", team2Player4Name);
		     	CanNotClick(team2Player5Layout, "team2Player5Layout", team2Player5Name);
		}else
			   if(layoutName.equals("team2Player4Layout")){
				   team2Player4Layout.setClickable(false);
				   PlayerSeleteColor(layoutName);
	     CanNotClick(team2Player1Layout, "team2Player1Layout", team2Player1Name);
	     CanNotClick(team2Player2Layout, "team2Player2Layout", team2Player2Name);
	     CanNotClick(team2Player3Layout, "team2Player3Layout", team2Player3Name);
	     CanNotClick(team2Player5Layout, "team2Player5Layout", team2Player5Name);
    }else
    	 if(layoutName.equals("team2Player5Layout")){
    		 team2Player5Layout.setClickable(false);
    		 PlayerSeleteColor(layoutName);  
         CanNotClick(team2Player1Layout, "team2Player1Layout", team2Player1Name);
         CanNotClick(team2Player2Layout, "team2Player2Layout", team2Player2Name);
         CanNotClick(team2Player3Layout, "team2Player3Layout", team2Player3Name);
         CanNotClick(team2Player4Layout, "team2Player4Layout", team2Player4Name);
}else
{
	switchLayoutNameToLayou(layoutName);
	   CanNotClick(team2Player1Layout, "team2Player1Layout", team2Player1Name);
       CanNotClick(team2Player2Layout, "team2Player2Layout", team2Player2Name);
       CanNotClick(team2Player3Layout, "team2Player3Layout", team2Player3Name);
       CanNotClick(team2Player4Layout, "team2Player4Layout", team2Player4Name);
       CanNotClick(team2Player5Layout, "team2Player5Layout", team2Player5Name);
   }
  }
		
	}
	
	
	/**
	 * Highlights and makes unclickable the one slot whose name matches, on either side; an unknown
	 * name changes nothing. The checks are not chained, but at most one name can match.
	 */
	private  void switchLayoutNameToLayou(String layoutName){
		        if(layoutName.equals("team1Player1Layout")){
		        	team1Player1Layout.setClickable(false);
		    	    PlayerSeleteColor(layoutName);
		}
		      if(layoutName.equals("team1Player2Layout")){
		    	 team1Player2Layout.setClickable(false);
		    	 PlayerSeleteColor(layoutName);
}
		      if(layoutName.equals("team1Player3Layout")){
		    	  team1Player3Layout.setClickable(false);
		    	  PlayerSeleteColor(layoutName);
}
		      if(layoutName.equals("team1Player4Layout")){
		    	  team1Player4Layout.setClickable(false);
		    	  PlayerSeleteColor(layoutName);
}
		      if(layoutName.equals("team1Player5Layout")){
		    	  team1Player5Layout.setClickable(false);
		    	  PlayerSeleteColor(layoutName);
}
		      if(layoutName.equals("team2Player1Layout")){
		    	  team2Player1Layout.setClickable(false);
		    	  PlayerSeleteColor(layoutName);
}
		    if(layoutName.equals("team2Player2Layout")){
		    	team2Player2Layout.setClickable(false);
		    	PlayerSeleteColor(layoutName);
}
		      if(layoutName.equals("team2Player3Layout")){
		    	  team2Player3Layout.setClickable(false);
		    	  PlayerSeleteColor(layoutName);
}
		      if(layoutName.equals("team2Player4Layout")){
		    	  team2Player4Layout.setClickable(false);
		    	  PlayerSeleteColor(layoutName);
}
		       if(layoutName.equals("team2Player5Layout")){
	               team2Player5Layout.setClickable(false);
	               PlayerSeleteColor(layoutName);
}		
	}
	
	
	
	
	/**
	 * Away-side counterpart of HostBlackLayout; Id is unboxed with longValue, so it must not be
	 * null.
	 */
	private  void VisitBlackLayout(Long Id){
  Iterator<Map.Entry<String, Long>> iter = IdsToposition.entrySet().iterator(); 
    while (iter.hasNext()) {  
          Map.Entry<String,Long> entry = iter.next();  
          String key  =  entry.getKey();  
          long value = entry.getValue();  
          if(value==Id.longValue()){
        	  singleLayoutChangeColor(key,0);
        	  break;
           }
     }
	}
	
	
	
	
	/**
	 * Call once, after the child views exist and before initPlayerData or any tap: creates
	 * playerList and recordList, binds views with findViewById on this panel, makes this the click
	 * listener, fills IdsToView and operateList, then greys every button through CanNotClick. A
	 * second call adds the fifteen buttons to operateList again, while the index loops keep using
	 * the first fifteen.
	 */
	public final void initData() {
		playerList=new  ArrayList<MatchMemberDTO>();
		recordList=new  ArrayList<Record>();
		// The first record starts in non-fixed mode, so the first slot tap stores its player as
		// host.
		record.setFixOperate(false);
		/* 动画 */
		AnimationUtils.loadAnimation(context,
				R.anim.np_slide_up_in);
		OutAnimation = AnimationUtils.loadAnimation(context,
				R.anim.np_slide_down_out);
		// When InAnimation finishes, the listener set at the end of this method starts
		// OutAnimation on recordHint.
		InAnimation = AnimationUtils.loadAnimation(context, R.anim.np_slide_up_in);

		/* 本方参赛球员 */
		team1Player1Layout = (RelativeLayout) findViewById(R.id.team1Player1Layout);
		team1Player2Layout = (RelativeLayout) findViewById(R.id.team1Player2Layout);
		team1Player3Layout = (RelativeLayout) findViewById(R.id.team1Player3Layout);
		team1Player4Layout = (RelativeLayout) findViewById(R.id.team1Player4Layout);
		team1Player5Layout = (RelativeLayout) findViewById(R.id.team1Player5Layout);
		
	    // Every slot sends its tap to onClick, which switches on the view id.
	    team1Player1Layout.setOnClickListener(this);
	    team1Player2Layout.setOnClickListener(this);
	    team1Player3Layout.setOnClickListener(this);
	    team1Player4Layout.setOnClickListener(this);
		team1Player5Layout.setOnClickListener(this);
		
		
 // 球员头像
		team1Player1Icon = (ImageView) findViewById(R.id.team1Player1Icon);
		team1Player2Icon = (ImageView) findViewById(R.id.team1Player2Icon);
		team1Player3Icon = (ImageView) findViewById(R.id.team1Player3Icon);
		team1Player4Icon = (ImageView) findViewById(R.id.team1Player4Icon);
		team1Player5Icon = (ImageView) findViewById(R.id.team1Player5Icon);
		// The first away avatar is bound here with the home ones; the other four away avatars are
		// bound further down.
		team2Player1Icon = (ImageView) findViewById(R.id.team2Player1Icon);
		
// 各位置的选中背景
		team1Player1View = findViewById(R.id.team1Player1View);
		team1Player2View = findViewById(R.id.team1Player2View);
		team1Player3View = findViewById(R.id.team1Player3View);
		team1Player4View = findViewById(R.id.team1Player4View);
		team1Player5View = findViewById(R.id.team1Player5View);
		team2Player1View = findViewById(R.id.team2Player1View);
		team2Player2View = findViewById(R.id.team2Player2View);
		team2Player3View = findViewById(R.id.team2Player3View);
		team2Player4View = findViewById(R.id.team2Player4View);
		team2Player5View = findViewById(R.id.team2Player5View);

		

	
		  // 本方一到五号球员的球号
		team1Player1Name = (TextView) findViewById(R.id.team1Player1Name);
		team1Player2Name = (TextView) findViewById(R.id.team1Player2Name);
		team1Player3Name = (TextView) findViewById(R.id.team1Player3Name);
		team1Player4Name = (TextView) findViewById(R.id.team1Player4Name);
		team1Player5Name = (TextView) findViewById(R.id.team1Player5Name);
		/* 客方参赛球员 */
		team2Player1Layout = (RelativeLayout) findViewById(R.id.team2Player1Layout);
		team2Player2Layout = (RelativeLayout) findViewById(R.id.team2Player2Layout);
		team2Player3Layout = (RelativeLayout) findViewById(R.id.team2Player3Layout);
		team2Player4Layout = (RelativeLayout) findViewById(R.id.team2Player4Layout);
		team2Player5Layout = (RelativeLayout) findViewById(R.id.team2Player5Layout);
		
		team2Player1Layout.setOnClickListener(this);
		team2Player2Layout.setOnClickListener(this);
		team2Player3Layout.setOnClickListener(this);
		team2Player4Layout.setOnClickListener(this);
		team2Player5Layout.setOnClickListener(this);
	
		// 客战队球员头像
		team2Player2Icon = (ImageView) findViewById(R.id.team2Player2Icon);
		team2Player3Icon = (ImageView) findViewById(R.id.team2Player3Icon);
		team2Player4Icon = (ImageView) findViewById(R.id.team2Player4Icon);
		team2Player5Icon = (ImageView) findViewById(R.id.team2Player5Icon);

		
		// 客战队球员球号
		team2Player1Name = (TextView) findViewById(R.id.team2Player1Name);
		team2Player2Name = (TextView) findViewById(R.id.team2Player2Name);
		team2Player3Name = (TextView) findViewById(R.id.team2Player3Name);
		team2Player4Name = (TextView) findViewById(R.id.team2Player4Name);
		team2Player5Name = (TextView) findViewById(R.id.team2Player5Name);

		

		
		// 比赛操作记录
		recordHint = (TextView) findViewById(R.id.recordHint);
		
		recordCancel = (ImageButton) findViewById(R.id.recordCancel);

		// 操作按钮
		scoreOneBtnProfessional = (Button) findViewById(R.id.scoreOneBtnProfessional);
		scoreTwoBtnProfessional =  (Button) findViewById(R.id.scoreTwoBtnProfessional);
		scoreThreeBtnProfessional = (Button) findViewById(R.id.scoreThreeBtnProfessional);

		missOneBtnProfessional=  (Button) findViewById(R.id.missOneBtnProfessional);
		missTwoBtnProfessional=  (Button) findViewById(R.id.missTwoBtnProfessional);
		missThreeBtnProfessional=  (Button) findViewById(R.id.missThreeBtnProfessional);


		assistBtnProfessional=  (Button) findViewById(R.id.assistBtnProfessional);
		stealBtnProfessional=   (Button) findViewById(R.id.stealBtnProfessional);
		bolckBtnProfessional=   (Button) findViewById(R.id.bolckBtnProfessional);
		offReboundsBtnProfessional=    (Button) findViewById(R.id.offReboundsBtnProfessional);
		defReboundsBtnProfessional=   (Button) findViewById(R.id.defReboundsBtnProfessional);


		turnoversBtnProfessional=    (Button) findViewById(R.id.turnoversBtnProfessional);
		offFoulBtnProfessional=      (Button) findViewById(R.id.offFoulBtnProfessional);
		defFoulBtnProfessional=         (Button) findViewById(R.id.defFoulBtnProfessional);
		technicalFoulBtnProfessional=   (Button) findViewById(R.id.technicalFoulBtnProfessional);
		scoreOneBtnProfessional.setOnClickListener(this);
		scoreTwoBtnProfessional.setOnClickListener(this);
		scoreThreeBtnProfessional.setOnClickListener(this);
		
		defFoulBtnProfessional.setOnClickListener(this);
		defReboundsBtnProfessional.setOnClickListener(this);
		offFoulBtnProfessional.setOnClickListener(this);
		offReboundsBtnProfessional.setOnClickListener(this);
		
		missOneBtnProfessional.setOnClickListener(this);
		missTwoBtnProfessional.setOnClickListener(this);
		missThreeBtnProfessional.setOnClickListener(this);
		turnoversBtnProfessional.setOnClickListener(this);
		
		
		assistBtnProfessional.setOnClickListener(this);
		stealBtnProfessional.setOnClickListener(this);
		bolckBtnProfessional.setOnClickListener(this);
		technicalFoulBtnProfessional.setOnClickListener(this);

		recordCancel.setOnClickListener(this);
		
		// A tap on the hint sends message 1 or 2 to the handler, depending on the mode of the last
		// finished record.
		recordHint.setOnClickListener(this);
		// These keys must match the names used in IdsToposition and in the lock helpers, since the
		// same strings index both maps.
		IdsToView.put("team1Player1Layout", team1Player1View);
		IdsToView.put("team1Player2Layout", team1Player2View);
		IdsToView.put("team1Player3Layout", team1Player3View);
		IdsToView.put("team1Player4Layout", team1Player4View);
		IdsToView.put("team1Player5Layout", team1Player5View);
		IdsToView.put("team2Player1Layout", team2Player1View);
		IdsToView.put("team2Player2Layout", team2Player2View);
		IdsToView.put("team2Player3Layout", team2Player3View);
		IdsToView.put("team2Player4Layout", team2Player4View);
		IdsToView.put("team2Player5Layout", team2Player5View);
		
		// The add order fixes the 1-based positions used by operateSelete, with 7 assist, 8 steal
		// and 9 block; the loops over 0 to 14 expect exactly these fifteen entries.
		operateList.add(scoreOneBtnProfessional);
		operateList.add(scoreTwoBtnProfessional);
		operateList.add(scoreThreeBtnProfessional);
		operateList.add(missOneBtnProfessional);
		operateList.add(missTwoBtnProfessional);
		operateList.add(missThreeBtnProfessional);
		operateList.add(assistBtnProfessional);
		operateList.add(stealBtnProfessional);
		operateList.add(bolckBtnProfessional);
		operateList.add(offReboundsBtnProfessional);
		operateList.add(defReboundsBtnProfessional);
		operateList.add(turnoversBtnProfessional);
		operateList.add(offFoulBtnProfessional);
		operateList.add(technicalFoulBtnProfessional);
		operateList.add(defFoulBtnProfessional);
		// Starts idle: all buttons grey, slots clickable according to canOperate.
		CanNotClick() ;
		
		
		// Chains the two animations: the slide-down starts as soon as the slide-up ends.
		InAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				startOutAnimation();
			}
		});
	}
	/** 启动向下收缩的动画。 */
	private  void startOutAnimation() {		
		// Plays the slide-down animation loaded in initData on the hint; the InAnimation listener
		// calls this when that animation ends.
		recordHint.startAnimation(OutAnimation);
	
	}
	
	/**
	 * Public entry for loading one side's roster; initDataLoad explains the isHost values and the
	 * five-player cap.
	 */
	public void initPlayerData( List<MatchMemberDTO>  playerList ,int isHost){
		  initDataLoad(playerList,isHost);
	}
	/**
	 * Stores a tapped player's name and avatar path on the record: as host when the record is not
	 * fixed, otherwise as the second player, and then moves the panel on by type. For 盖帽 and 助攻
	 * only the matching shot buttons stay enabled for the last step; for 抢断 the record is complete
	 * and is sent. In fixed mode any other type stores nothing.
	 */
	private  void addRecord(String name,String  hostImagePath){
		          if(!record.isFixOperate()){
			                            record.setHostName(name);
			                            record.setHostImagePath(hostImagePath);
	        }else{
	        	
	        	     if(record.getOperateType().equals("盖帽")){
	        	              record.setVisistingName(name);
			                  record.setVisistingImagePath(hostImagePath);
		                       CanNotClick("盖帽");
		}else{
			      if(record.getOperateType().equals("抢断")){
						       record.setVisistingName(name);
			                   record.setVisistingImagePath(hostImagePath);
			               	   // A steal needs no shot result, so the two-player record is sent
			               	   // here; being fixed, it takes the complexOperation path in
			               	   // OperateSolve.
			               	   OperateSolve(100);
}else{
	   	      if(record.getOperateType().equals("助攻")){
			            record.setVisistingName(name);
			            record.setVisistingImagePath(hostImagePath);    			
			                CanNotClick("助攻");
			            
						}	
		    }
	       }
		
	    }
	}
	/**
	 * Sends a two-player record: builds the hint line from both players and the assist type, posts
	 * the record as message 0, keeps it in recordList, starts a new record and greys the panel.
	 */
	private  void complexOperation(){
		// String concatenation prints any null field as the text null.
		recordHint.setText((record.getHostTeamName()+" "+record.getHostPlayno()+"号"+record.getHostName()+record.getOperateType()+record.getVisistingTeamName()+
				" "+record.getVisistingPlayno()+"号"+record.getVisistingName()+record.getAssistType()));
		// obtainMessage sets the handler as target, so sendToTarget delivers to
		// GlobalData.entryHandler, and the handler receives the record object itself.
		Message m=GlobalData.entryHandler.obtainMessage();
		m.what=0;
		m.obj=record;
		m.sendToTarget();
		recordList.add(record);
		// Replacing the record instead of resetting it keeps the posted and listed object
		// unchanged by later taps.
		record =new Record();
		CanNotClick();
   }
	
	/**
	 * Sends a one-player record: the hint shows team, number, name and action, followed by the
	 * same post, store, replace and grey steps as complexOperation.
	 */
	private  void SimpleOperation(){
		recordHint.setText((record.getHostTeamName()+" "+record.getHostPlayno()+"号"+record.getHostName()+record.getOperateType()));
		Message m= GlobalData.entryHandler.obtainMessage();
		m.obj=record;
		m.what=0;
		m.sendToTarget();
		recordList.add(record);
	    record =new Record();
		 CanNotClick();
	}
	
	/**
	 * Handles a tap on a filled slot. With no operate type yet, the tap starts a record for this
	 * player; with 抢断, 助攻 or 盖帽 it supplies the second player; any other non-null type makes the
	 * tap do nothing.
	 */
	private  void Onclickmethods(String layoutName,int TeamType){
		 
		 // onClick has already checked with searchPlayer that the slot is mapped, so dto is found
		 // as long as IdsToMember holds that id.
		 MatchMemberDTO  dto=IdsToMember.get(IdsToposition.get(layoutName));
		
	   if(record.getOperateType()==null){
			recordHintSetText(dto.getTeamName()+" "+dto.getPlayno()+"号"+dto.getName());
			
			// Host id, team and number come from the DTO here; addRecord below sets the host name.
			record.setHostPlayerId(dto.getId());
	        record.setHostTeamName(dto.getTeamName());
	        record.setHostPlayno(dto.getPlayno());
	        // TeamType 1 (home row) marks the record as a host-side action, 2 as away-side.
	        swithcTeamType(TeamType);
	        CanClick(layoutName);
	        addRecord(dto.getName(),dto.getAvatarUrl());
	        // Message 205 tells the handler that a player was picked and carries the record still
	        // being built, the same object that later taps keep changing.
	        Message m= GlobalData.entryHandler.obtainMessage();
		    m.what=205;
		    m.obj=record;
		    m.sendToTarget();
	      }else{
	    	        // For a steal the tapped player becomes the second player, and addRecord then
	    	        // sends the record when it is in fixed mode.
	    	        if(record.getOperateType().equals("抢断")){
	    		        record.setVisistingPlayno(dto.getPlayno());
	    		        record.setVisistingTeamName(dto.getTeamName());
	    		        record.setVisitPlayerId(dto.getId());
	    		        // Same colour as PlayerSeleteColor, written inline; the host's highlight
	    		        // is left in place.
	    		        IdsToView.get(layoutName).setBackgroundColor(Color.parseColor("#CCffe5c9"));
	    		        swithcTeamType(TeamType);			        
			            addRecord(dto.getName(),dto.getAvatarUrl());
	    	                  }else{
       	        // For an assist the hint is rebuilt from the host's line plus the pending text,
       	        // all slots are unlocked, and one side is locked around the host before the tapped
       	        // slot is highlighted.
       	        if(record.getOperateType().equals("助攻")){	
			    	       recordHintSetText( record.getHostTeamName()+" "+IdsToMember.get(record.getHostPlayerId()).getPlayno()+"号"+record.getHostName());
			    	       recordHintAddText("助攻"+dto.getTeamName() +" "+ dto.getPlayno()+"号得几分");
			    	       AllInitState(true); 
			    	// Example: a host in team1Player2Layout with getIsHost true goes to
			    	// VisitBlackLayout, which highlights that home slot and locks all five away
			    	// slots, so only home slots stay open for the player assisted. The block path
			    	// below makes the opposite choice and leaves the opposing row open.
			    	if(IdsToMember.get(record.getHostPlayerId()).getIsHost()){
	    		   VisitBlackLayout(record.getHostPlayerId());
			    	}else{
			    		HostBlackLayout(record.getHostPlayerId());
			    	}
	    	         // The highlight comes after AllInitState and the lock step, because both
	    	         // clear overlays.
	    	         PlayerSeleteColor(layoutName);
			          IdsToView.get(layoutName).setBackgroundColor(Color.parseColor("#CCffe5c9"));
				            swithcTeamType(TeamType);			        
		      record.setVisitPlayerId(dto.getId());
		      record.setVisistingPlayno(dto.getPlayno());
		      record.setVisistingTeamName(dto.getTeamName());
			   // In fixed mode addRecord stores this player as the second player and leaves only
			   // the two- and three-point make buttons enabled.
			   addRecord(dto.getName(),dto.getAvatarUrl());
			              
             }else{
         	       // A block follows the assist path, with the hint text for a blocked shot and
         	       // the opposing side kept open.
         	       if(record.getOperateType().equals("盖帽")){
			                      recordHintSetText(record.getHostTeamName()+" "+IdsToMember.get(record.getHostPlayerId()).getPlayno()+"号"+record.getHostName());
			                      recordHintAddText("封盖"+dto.getTeamName()+dto.getPlayno()+"号的几分投篮");
			                      AllInitState(true); 
			           if(IdsToMember.get(record.getHostPlayerId()).getIsHost()){
		   	    						   HostBlackLayout(record.getHostPlayerId());
		   	    			    			}else{
		   	    			    			VisitBlackLayout(record.getHostPlayerId());
		   	    			    	   }
			             PlayerSeleteColor(layoutName);   
			            IdsToView.get(layoutName).setBackgroundColor(Color.parseColor("#CCffe5c9"));
			            swithcTeamType(TeamType);
			        
		        record.setVisitPlayerId(dto.getId());
			    record.setVisistingPlayno(dto.getPlayno());
		        record.setVisistingTeamName(dto.getTeamName());
			    // In fixed mode this leaves only the two- and three-point miss buttons enabled,
			    // and one of them finishes the record.
			    addRecord(dto.getName(),dto.getAvatarUrl());
			          
			                   }
				
			}	    		   			
     }
	    }
	           }
	   /** 
	    * 根据传递过来的参数判定是客队操作还是主队操作
	    * @param Type
	    *         
	    */
	   private  void swithcTeamType(int  Type){
		        // Any type other than 1 or 2 leaves the host-operate flag as it was.
		        switch (Type) {
			     case 1:
				           record.setHostOperate(true);
			          break;
			case 2:
				        record.setHostOperate(false);
				     break;
		
		      default:
		    	       
			    break;
	    	   }
}

	public boolean getCanOperate() {
		return canOperate;
	}

	/**
	 * CanNotClick reads this at the next reset; setting it does not refresh the slots at once.
	 */
	public void setCanOperate(boolean canOperate) {
		this.canOperate = canOperate;
	}

	/**
	 * True when a player is loaded into the named slot; every slot tap is checked this way, so
	 * taps on empty slots are ignored.
	 */
	private  boolean searchPlayer (String  layoutName){
		return IdsToposition.get(layoutName)==null ? false:true;
	}
	
	/**
	 * Dispatches every tap on the panel by view id: the hint, the cancel button, the ten slots and
	 * the fifteen action buttons.
	 */
	@Override
	public void onClick(View view) {
		 switch (view.getId()) {
 		 case R.id.recordHint:
	                // Messages 1 and 2 carry no object, so the handler learns only the mode of the
	                // last record sent through OperateSolve.
	                if (isFixOperate) {
		                  Message m=GlobalData.entryHandler.obtainMessage();
		                  m.what=1;
		                  m.sendToTarget();
	                    } else {
	                    	Message m=GlobalData.entryHandler.obtainMessage();
		                     m.what=2;
		                     m.sendToTarget();
		
		             }
        	 break;
		// Cancel drops the record being built without sending or storing it, greys the panel, and
		// empties and whitens the hint, which also stops taking taps.
		case R.id.recordCancel:
			//取消当前记录
			 record=new  Record();  
			 CanNotClick();
			 recordHint.setText("");
			 recordHint.setBackgroundColor(Color.WHITE);
			 recordHint.setClickable(false);
			break;
	  case  R.id.team1Player1Layout:
			if(searchPlayer("team1Player1Layout")){
			Onclickmethods("team1Player1Layout",1);
			}
		break;
	   case  R.id.team1Player2Layout:
			if(searchPlayer("team1Player2Layout")){
		Onclickmethods("team1Player2Layout",1);
			}
		break;
	  case  R.id.team1Player3Layout:
			if(searchPlayer("team1Player3Layout")){
		Onclickmethods("team1Player3Layout",1);
			}
		break;
		case  R.id.team1Player4Layout:
			if(searchPlayer("team1Player4Layout")){
		Onclickmethods("team1Player4Layout",1);
			}
		break;
		case  R.id.team1Player5Layout:
			    if(searchPlayer("team1Player5Layout")){
		Onclickmethods("team1Player5Layout",1);
			    }		    
		    break;	    
		
			
	   // A made free throw is always a one-player record: fixed flag cleared, shot flag set, sent
	   // at once.
	   case R.id.scoreOneBtnProfessional: 
		  
		          record.setOperateType("罚球命中");
		          record.setFixOperate(false);	
		          record.setShot(true);
		          OperateSolve(100);
		      break;  	     	
		  case R.id.scoreTwoBtnProfessional:      
                    // When the record already has a second player, this button finishes it and
                    // tags an assist as a two-point make; otherwise it records a plain two-point
                    // make by the host.
                    if(record.getOperateType()!=null&&record.getVisistingName()!=null){
                    	    if (record.getOperateType().equals("助攻")){
		          record.setAssistType("二分命中");
               }
                                          // In this branch the record's own fixed flag decides
                                          // between the one- and two-player send.
                                          OperateSolve(100); 

                    				     	                 
		         }else{ 
		         record.setOperateType("二分命中");
		          record.setFixOperate(false);	
		          record.setShot(true);
		         	 OperateSolve(100); 
			 }
			break;     
		 
		 // Three-point counterpart of the branch above.
		 case R.id.scoreThreeBtnProfessional:
		        if(record.getOperateType()!=null&&record.getVisistingName()!=null){
		        	if(record.getOperateType().equals("助攻"))
		        	{
		        	  record.setAssistType("三分命中");		          
		        	}
		        	OperateSolve(100); 
		           	    	         				     	                 
			         }else{ 
			         record.setOperateType("三分命中");
			          record.setFixOperate(false);	
			          record.setShot(true);
			         	 OperateSolve(100); 
				 }
				break;  
		 
	 
		 // A missed free throw is a one-player record with the shot flag cleared.
		 case R.id.missOneBtnProfessional:
		              record.setOperateType("罚球不中");
		              record.setFixOperate(false);	
		              record.setShot(false);
		              OperateSolve(100); 
		     		break;
		 case R.id.missTwoBtnProfessional:
			 
		 
		 // After a block has its second player, a miss finishes it and tags the blocked shot as a
		 // two-point miss; otherwise it is a plain two-point miss by the host.
		 if(record.getOperateType()!=null&&record.getVisistingName()!=null){
			         if(record.getOperateType().equals("盖帽")){
		          	      record.setAssistType("二分不中");		          
		     	         }
			        OperateSolve(100); 
			           	    	         				     	                 
			         }else{ 
			         record.setOperateType("二分不中");
			          record.setFixOperate(false);	
			          record.setShot(false);
			         	 OperateSolve(100); 
				 }
		 
				break;
		
		 case R.id.missThreeBtnProfessional:
			   
			 if(record.getOperateType()!=null&&record.getVisistingName()!=null){
				     if(record.getOperateType().equals("盖帽"))
				     {
		              record.setAssistType("三分不中");		          
			           }
				     OperateSolve(100); 
			           	    	         				     	                 
				         }else{ 
				         record.setOperateType("三分不中");
				          record.setFixOperate(false);	
				          record.setShot(false);
				         	 OperateSolve(100); 
					 }
		 	break;
		 
		 // Each of these three sets its type with the fixed flag cleared, and OperateSolve then
		 // sends it as a one-player record.
		 case R.id.assistBtnProfessional:
	          record.setOperateType("助攻");
	          record.setFixOperate(false);
	          record.setShot(false);
	          OperateSolve(100); 
		 	break;
		 case R.id.stealBtnProfessional:
		             
		            record.setOperateType("抢断");
 		            record.setFixOperate(false);
		            record.setShot(false);
		            OperateSolve(100);
		 	break;
		 case R.id.bolckBtnProfessional:
			  record.setOperateType("盖帽");  
	          record.setFixOperate(false);
	          record.setShot(false);
	          OperateSolve(100);
		 	break;
		 // Both rebound types set the shot flag to true, as the made-shot buttons do; the turnover
		 // and foul buttons below clear it.
		 case R.id.offReboundsBtnProfessional:
	        	
        	record.setOperateType("进攻篮板");
            record.setFixOperate(false);
            record.setShot(true);
          OperateSolve(100);
		 	break;
		 case R.id.defReboundsBtnProfessional:
		        	
		        	record.setOperateType("防守篮板");
		            record.setFixOperate(false);
		            record.setShot(true);
		          OperateSolve(100);
      	break;
		 case R.id.turnoversBtnProfessional:
		        	
		        	record.setOperateType("失误");
		            record.setFixOperate(false);
		            record.setShot(false);
		          OperateSolve(100);
      	break;
		 // The three foul buttons differ only in the type text.
		 case R.id.offFoulBtnProfessional:
	        	
	        	record.setOperateType("侵人犯规");
	        	 record.setFixOperate(false);
	            record.setShot(false);
	            OperateSolve(100);
		 	break;
		 case R.id.technicalFoulBtnProfessional:
	        	
	        	record.setOperateType("技术犯规");
	        	record.setFixOperate(false);
	            record.setShot(false);
	         	 OperateSolve(100);
		 	break;
		 case R.id.defFoulBtnProfessional:
	        	record.setOperateType("违体犯规");
	        	 record.setFixOperate(false);
	            record.setShot(false);
	            OperateSolve(100);
			break;
			    
		 // Away-row slots pass team type 2, so a record started here is marked as an away-side
		 // action.
		 case  R.id.team2Player1Layout:
			    if(searchPlayer("team2Player1Layout")){

			Onclickmethods("team2Player1Layout",2);
			}
		break;
		 case  R.id.team2Player2Layout:
			    if(searchPlayer("team2Player2Layout")){
			Onclickmethods("team2Player2Layout",2);
			}
		break;
		case  R.id.team2Player3Layout:
			    if(searchPlayer("team2Player3Layout")){
			Onclickmethods("team2Player3Layout",2);
			}
		break;
	    case  R.id.team2Player4Layout:
			    if(searchPlayer("team2Player4Layout")){
		Onclickmethods("team2Player4Layout",2);
			       }
		break;
		case  R.id.team2Player5Layout:
			    if(searchPlayer("team2Player5Layout")){
		Onclickmethods("team2Player5Layout",2);
			       }
		break;
				

		default:
			break;
		}
	}

	/**
	 * Lets the host screen allow or block taps on the hint, which cancel turns off.
	 */
	public void  setRecordHintCanClick(boolean  isCanclick){
		recordHint.setClickable(isCanclick);
	}
      /**
       * Holds its own ImageView, so each loadImage call, which is given no view, updates only the
       * slot it was made for.
       */
      public class  ImageListener  implements ImageLoadingListener{

	   private  ImageView   imageView;
	    public  ImageListener(ImageView  imageView){
    	        this.imageView = imageView;
        }
	
      @Override
      public void onLoadingCancelled(String imageUri, View view) {
		
    	       imageView.setImageResource(R.drawable.default_user);
    	
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		
		  // Writes to the ImageView given at construction, not to the view argument.
		  imageView.setImageBitmap(loadedImage);
		
		
	}
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
		imageView.setImageResource(R.drawable.default_user);
		
	}
	/**
	 * Nothing changes at start, so the slot keeps whatever image it had while loading runs.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
	}
	
}
