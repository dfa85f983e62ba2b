/*
 * Substitution screen for one side in a match: isHost 1 shows the host team with adapter type 0,
 * and any other value shows the guest team with type 1. Each onResume reloads the players, and
 * notifyGetPlayersOK filters them to that side, splits them into on-court and bench, sorts each
 * group by player number, and lists on-court players first. Confirm sends the substitutions one at
 * a time, pairing the adapter's enter and no-enter lists by index. Each notifyChangeOK advances
 * position and sends the next pair, and the screen closes one second after the last one succeeds.
 */
package com.ixvitro.basketball.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.adapter.SelectPlayerAdapter;
import com.ixvitro.basketball.data.dto.EventMatchOperLogReqDTO;
import com.ixvitro.basketball.data.dto.match.event.MatchMemberDTO;
import com.ixvitro.basketball.model.event.SelectPlayerModel;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectPlayerAcitivity extends BaseActivity implements View.OnClickListener{

	private Button sureBtn;
	private Button backBtn;
	private TextView titleTv;
	private ListView listView;
	
	private SelectPlayerAdapter adapter;
	private long matchId;//比赛ID
	private int isHost;//是否是主队
	
	private SelectPlayerModel model;
	private MemberComparator comparator;
	
	/**
	 * Reused on every load: cleared and rebuilt in notifyGetPlayersOK.
	 */
	private List<MatchMemberDTO> datas=new ArrayList<>();
	private List<MatchMemberDTO> listdata;
	
	/**
	 * Index of the substitution pair being sent; reset to 0 on confirm and advanced by
	 * notifyChangeOK.
	 */
	private int position=0;
	
	/**
	 * 启动替换球员页面
	 * @param context
	 * @param matchId
	 * @param isHost
	 */
	public static void startSelectPlayerAcitivity(Context context,long matchId,int isHost){
		Intent intent=new Intent(context, SelectPlayerAcitivity.class);
		intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		intent.putExtra("matchId", matchId);
		intent.putExtra("isHost", isHost);
		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_select_player);
		// A missing isHost defaults to 0, which selects the guest side.
		matchId=getIntent().getLongExtra("matchId", 0);
		isHost=getIntent().getIntExtra("isHost", 0);
	}
	@Override
	protected void initView() {
		titleTv=(TextView) findViewById(R.id.common_titlebar_titleName);
		backBtn=(Button) findViewById(R.id.common_titlebar_leftBtn);
		listView=(ListView) findViewById(R.id.activity_select_player_listview);
		sureBtn=(Button) findViewById(R.id.common_titlebar_right_iv_btn);
		
		backBtn.setOnClickListener(this);
		setBackBtnArea(backBtn);
		sureBtn.setVisibility(View.VISIBLE);
		sureBtn.setText("确定");
		sureBtn.setOnClickListener(this);
		adapter=new SelectPlayerAdapter(this);
		if (isHost==1) {
			adapter.setType(0);
		}else{
			adapter.setType(1);
		}
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		titleTv.setText("选择队员");
		
		model=new SelectPlayerModel(this);
		// Registered here and unregistered in onDestroy; onResume relies on model having been
		// created by this point.
		EventBus.getDefault().register(model);
		
		comparator=new MemberComparator();
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){
		 case R.id.common_titlebar_leftBtn://返回
			 finish();
			 break;
		 case R.id.common_titlebar_right_iv_btn://确定
			 
			 // Needs at least one player in each list and equal counts. For example, two going off
			 // and one coming on shows the second toast.
			 if (adapter.getEnterList().size()==0 || adapter.getNoEnterList().size()==0) {
				ToastUtil.showShortToast(context, "请选择替换球员");
			 }else if ( adapter.getEnterList().size()!=adapter.getNoEnterList().size()) {
				 ToastUtil.showShortToast(context, "换下场和换上场的人数要相同");
			 } else {
				 showWaitDialog(false);
				 position=0;
				 // Starts the chain with the pair at index 0; later pairs are sent from
				 // notifyChangeOK.
				 EventMatchOperLogReqDTO dto=new EventMatchOperLogReqDTO(isHost, adapter.getEnterList().get(position), adapter.getNoEnterList().get(position), "CHANGE_PLAYER", true);
				StringUtil.printLog("aaa", "在场上："+adapter.getEnterList().get(position)
						+"");
				StringUtil.printLog("aaa", "在场下："+adapter.getNoEnterList().get(position)
						+"");
				 model.AddMatchRecord(matchId, dto);
			 }
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so the lists refresh when the user returns to this screen.
		model.getPlayersList(matchId, 1, 50, 1);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(model);
	}
	
	public void notifyGetPlayersOK(List<MatchMemberDTO> dataList) {
		
		List<MatchMemberDTO> host=new ArrayList<>();
		List<MatchMemberDTO> guest=new ArrayList<>();
		 //分离出主客队
		for (MatchMemberDTO dto : dataList) {
			// Splits the players by their host flag, then keeps only the side chosen by isHost.
			if (dto.getIsHost()) {
				host.add(dto);
			}else{
				guest.add(dto);
			}
		}
		datas.clear();
		//根据方式选择队伍
		if (isHost==1) {
			datas.addAll(host);
		}else {
			datas.addAll(guest);
		}
		
		//分离出在场的人和不在场的人
		List<MatchMemberDTO> dataEnters=new ArrayList<>();
		List<MatchMemberDTO> dataNoEnters=new ArrayList<>();
		
		for (MatchMemberDTO dto : datas) {
			
			//判断是否在场
			if (dto.getIsEnter()) {
				
				// On-court players whose exit flag is set are marked as selected before display.
				if (dto.getIsExit()) {
					dto.setIsSelected(true);
				}
				dataEnters.add(dto);
			}else{
				dataNoEnters.add(dto);
			}
		}
		// Rebuilds the list as sorted on-court players followed by sorted bench players.
		datas.clear();
		
		
		//排序后重新传如list中
		Collections.sort(dataEnters, comparator);
		datas.addAll(dataEnters);
		Collections.sort(dataNoEnters, comparator);
		datas.addAll(dataNoEnters);
		
		adapter.upDataList(datas);
	}
	
	public void notifyGetPlayersFail(String string) {
		hideWaitDialog();
		ToastUtil.showShortToast(context, string);
	};

	public class MemberComparator implements Comparator<MatchMemberDTO>{


		@Override
		public int compare(MatchMemberDTO dto1, MatchMemberDTO dto2) {

			// Orders by player number, ascending; it never returns 0.
			return dto1.getPlayno()>dto2.getPlayno()?1:-1;
		}
		
	}
	/**
	 * 替换成功
	 */
	public void notifyChangeOK() {
		// Relies on the adapter's lists staying unchanged while the chain runs. Example with 3
		// pairs: confirm sends index 0; successes then send 1 and 2, and the third success makes
		// position 3, which equals the size, so it toasts and finishes after 1000 ms.
		position++;
		if (position<adapter.getEnterList().size()) {
			EventMatchOperLogReqDTO dto=new EventMatchOperLogReqDTO(isHost, adapter.getEnterList().get(position), adapter.getNoEnterList().get(position), "CHANGE_PLAYER", true);
			model.AddMatchRecord(matchId, dto);	
		} else {
			hideWaitDialog();
			ToastUtil.showShortToast(context, "替换成功");
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					finish();
				}
			}, 1000);
		}
	}
	
}
