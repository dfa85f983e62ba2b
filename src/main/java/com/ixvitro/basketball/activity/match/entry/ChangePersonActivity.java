/*
 * Substitution screen for a match: it loads both teams' members, lets the user pick who is on
 * court in two grids, and sends the resulting change log to the server. onResume saves each
 * adapter's selection, registers the models with EventBus and requests the players.
 * notifyGetPlayersOK splits them into host and guest, sorts them by shirt number and restores the
 * saved picks. Confirm runs gotoChangePerson, which validates numbers and team sizes, pairs
 * leaving with entering players through godata and calls model.ChangePerson. The edit buttons
 * toggle per-team number editing, and saving sends the new numbers through
 * seleteStartingPlayersModel.
 */
package com.ixvitro.basketball.activity.match.entry;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.ChangePersonAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.BatchPlaynoDto;
import com.ixvitro.basketball.data.dto.EventMatchOperLogReqDTO;
import com.ixvitro.basketball.data.dto.match.entry.ModifyMemberPlaynoResult;
import com.ixvitro.basketball.data.dto.match.event.MatchMemberDTO;
import com.ixvitro.basketball.model.event.SelectPlayerModel;
import com.ixvitro.basketball.model.event.SeleteStartingPlayersModel;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/***
 * 换人
 */
public class ChangePersonActivity extends BaseActivity implements View.OnClickListener {

	private TextView title, editATv,editBTv, hostName, guestNme;
	private Button rightFiltrateORedit, back;

	private MyGridView teamAGridView, teamBGridView;// 队员位置

	/**
	 * Sent as one batch by gotoChangePerson; godata writes CHANGE_PLAYER entries straight into it,
	 * and the add and removal entries are appended afterwards.
	 */
	private List<EventMatchOperLogReqDTO> dtoList = new ArrayList<EventMatchOperLogReqDTO>();// 换人dto
	// 存储新上的队员
	private List<EventMatchOperLogReqDTO> newEnter = new ArrayList<EventMatchOperLogReqDTO>();
	// 存储新下的队员
	private List<EventMatchOperLogReqDTO> noEnter = new ArrayList<EventMatchOperLogReqDTO>();

	private List<MatchMemberDTO> host = new ArrayList<MatchMemberDTO>();
	private List<MatchMemberDTO> guest = new ArrayList<MatchMemberDTO>();
	private ChangePersonAdapter adpterA, adpterB;
	private MemberComparator comparator;
	private SelectPlayerModel model;
	private long matchId;
	private List<BatchPlaynoDto> playnoList = new ArrayList<BatchPlaynoDto>();// 球员号码类
	private Set<Long> playnoSet = new HashSet<Long>();

	private SeleteStartingPlayersModel seleteStartingPlayersModel;

	/**
	 * Rebuilt on each confirm to detect repeated shirt numbers among host members with a nonzero
	 * id.
	 */
	private Set<Long> listHostNum = new HashSet<Long>();// 主队球员号数
	private Set<Long> listGuestNum = new HashSet<Long>();// 客队球员号数

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_change_person);
	}

	@Override
	@SuppressWarnings("all")
	protected void initView() {
		List list = new ArrayList();
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		rightFiltrateORedit = (Button) findViewById(R.id.common_titlebar_rightBtn);
		teamAGridView = (MyGridView) findViewById(R.id.activity_change_person_playerA_gv);
		teamBGridView = (MyGridView) findViewById(R.id.activity_change_person_playerB_gv);
		editATv = (TextView) findViewById(R.id.activity_change_person_editA_tv);
		editBTv=(TextView) findViewById(R.id.activity_change_person_editB_tv);
		hostName = (TextView) findViewById(R.id.change_person_host_name_tv);
		guestNme = (TextView) findViewById(R.id.change_person_guest_name_tv);

		back.setOnClickListener(this);
		editATv.setOnClickListener(this);
		editBTv.setOnClickListener(this);

		// The boolean marks the host grid (true) or the guest grid (false); each adapter keeps its
		// own selection, edit state and results.
		adpterA = new ChangePersonAdapter(context, true, matchId);
		adpterB = new ChangePersonAdapter(context, false, matchId);

		model = new SelectPlayerModel(this);
		// Registered here so the model is already registered on the first onResume; onPause
		// unregisters it and onResume registers it again.
		EventBus.getDefault().register(model);

		seleteStartingPlayersModel = new SeleteStartingPlayersModel(this);

		hostName.setText(getIntent().getStringExtra("hostName"));
		guestNme.setText(getIntent().getStringExtra("guestName"));
	}

	@Override
	protected void initData() {
		comparator = new MemberComparator();
		// Falls back to 0 when the intent carries no matchId.
		matchId = getIntent().getLongExtra("matchId", 0);
		ViewGroup.LayoutParams lp = rightFiltrateORedit.getLayoutParams();
		lp.height = ZzyUtil.dip2px(context, 22);
		rightFiltrateORedit.setLayoutParams(lp);
		title.setText("换人");

		rightFiltrateORedit.setText("确定");
		rightFiltrateORedit.setTextSize(16);
		rightFiltrateORedit.setVisibility(View.VISIBLE);
		rightFiltrateORedit.setOnClickListener(this);

		setBackBtnArea(rightFiltrateORedit);
		setBackBtnArea(back);
		setBackBtnArea(editATv);
		setBackBtnArea(editBTv);

		host = new ArrayList<MatchMemberDTO>();
		guest = new ArrayList<MatchMemberDTO>();

		teamAGridView.setAdapter(adpterA);
		teamBGridView.setAdapter(adpterB);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_change_person_editA_tv:
			checkHostNum(true);
			break;
		case R.id.activity_change_person_editB_tv:
			checkHostNum(false);
			break;

		case R.id.common_titlebar_leftBtn:
			finish();
			break;

		case R.id.common_titlebar_rightBtn:
			// Confirm is refused while either team is still editing numbers, so the user must save
			// the numbers first.
			if (adpterA.getIsEditState() || adpterB.getIsEditState()) {
				ToastUtil.showShortToast(context, "请先保存主队或客队的球衣号");
				break;
			}

			dtoList.clear();

			gotoChangePerson();

			break;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	/**
	 * Ids picked before a reload in onResume, reapplied to the fresh member objects in
	 * notifyGetPlayersOK so a round trip keeps the user's picks.
	 */
	private List<Long> hostSelect =new ArrayList<Long>();
	private List<Long> guestSelect =new ArrayList<Long>();
	@Override
	protected void onResume() {
		super.onResume();

		try {
			// Snapshot taken before getPlayersList replaces the adapters' data.
			hostSelect.clear();	hostSelect.addAll(adpterA.getSelect());
			guestSelect.clear();guestSelect.addAll(adpterB.getSelect());

		// onPause unregisters both models, so they are registered again each time the screen
		// returns.
		if (!EventBus.getDefault().isRegistered(model)) {
			EventBus.getDefault().register(model);
		}

		if (!EventBus.getDefault().isRegistered(seleteStartingPlayersModel)) {
			EventBus.getDefault().register(seleteStartingPlayersModel);
		}

		model.getPlayersList(matchId, 1, 50, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (EventBus.getDefault().isRegistered(model)) {
			EventBus.getDefault().unregister(model);
		}

		if (EventBus.getDefault().isRegistered(seleteStartingPlayersModel)) {
			EventBus.getDefault().unregister(seleteStartingPlayersModel);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Orders members by ascending playno for both grids and for the number check in checkHostNum.
	 */
	public class MemberComparator implements Comparator<MatchMemberDTO> {
		@Override
		public int compare(MatchMemberDTO lhs, MatchMemberDTO rhs) {
			return lhs.getPlayno() > rhs.getPlayno() ? 1 : -1;
		}
	}

	/***
	 * 获取球员列表成功
	 * 
	 */
	public void notifyGetPlayersOK(List<MatchMemberDTO> dataList) {
		// Both lists are rebuilt on every reply; members whose id is in the saved selection are
		// marked selected before sorting, so the grids show the same picks as before.
		host.clear();
		guest.clear();
		for (MatchMemberDTO dto : dataList) {
			if (dto.getIsHost()) {
				if (hostSelect.contains(dto.getId())) {
					dto.setIsSelected(true);
				}
				host.add(dto);
			} else {
				if (guestSelect.contains(dto.getId())) {
					dto.setIsSelected(true);
				}
				guest.add(dto);
			}
		}

		Collections.sort(host, comparator);
		Collections.sort(guest, comparator);

		adpterA.setDataList(host,hostSelect);
		adpterB.setDataList(guest,guestSelect);
	}

	public void notifyGetPlayersFail(String string) {
		hideWaitDialog();
		ToastUtil.showShortToast(context, string);
	}

	/***
	 * 换人
	 */
	private void gotoChangePerson() {
		listHostNum.clear();
		for (MatchMemberDTO dtoleft : adpterA.getResults()) {

			if (dtoleft.getId() != 0) {
				listHostNum.add(dtoleft.getPlayno());
			}
		}
		// Passes only when the distinct numbers of nonzero-id entries equal the result count less
		// one; e.g. 8 results with one id-0 entry and 7 different numbers gives 7 = 8 - 1.
		if (listHostNum.size() != adpterA.getResults().size() - 1) {
			ToastUtil.showShortToast(context, "主队的球员号数重复，请修改");
			return;
		}

		listGuestNum.clear();
		for (MatchMemberDTO dtoRight : adpterB.getResults()) {
			if (dtoRight.getId() != 0) {
				listGuestNum.add(dtoRight.getPlayno());
			}
		}
		if (listGuestNum.size() != adpterB.getResults().size() - 1) {
			ToastUtil.showShortToast(context, "客队的球员号数重复，请修改");
			return;
		}

		List<MatchMemberDTO> list = new ArrayList<MatchMemberDTO>();
		list.addAll(adpterA.getResults());
		list.addAll(adpterB.getResults());

		List<MatchMemberDTO> noenterHost = new ArrayList<MatchMemberDTO>();
		List<MatchMemberDTO> noenterGuest = new ArrayList<MatchMemberDTO>();

		List<MatchMemberDTO> enterHost = new ArrayList<MatchMemberDTO>();
		List<MatchMemberDTO> enterGuest = new ArrayList<MatchMemberDTO>();

		List<MatchMemberDTO> enterNewHost = new ArrayList<MatchMemberDTO>();
		List<MatchMemberDTO> enterNewGuest = new ArrayList<MatchMemberDTO>();

		// Host members with a positive id are split three ways: on court but unselected are
		// leaving; selected and not on court are entering; selected and already on court stay and
		// count toward the lineup.
		for (MatchMemberDTO dto : adpterA.getResults()) {
			if (dto.getId() > 0) {
				if (dto.getIsEnter() && !dto.getIsSelected()) {
					noenterHost.add(dto);
				} // 下场的原上场队员

				if (dto.getIsSelected()) {
					if (!dto.getIsEnter()) { // 选择了并且原本是未上场队员
						enterNewHost.add(dto);
					} else {
						enterHost.add(dto);
					}
				} // 所选的队员
			}
		}

		for (MatchMemberDTO dto : adpterB.getResults()) {
			if (dto.getId() > 0) {
				if (dto.getIsEnter() && !dto.getIsSelected()) {
					noenterGuest.add(dto);
				} // 下场的原上场队员

				if (dto.getIsSelected()) {
					if (!dto.getIsEnter()) { // 选择了并且原本是未上场队员
						enterNewGuest.add(dto);
					} else {
						enterGuest.add(dto);
					}
				} // 所选的队员
			}
		}

		// Lineup size per team counts players who stay plus new ones; e.g. 3 staying and 2
		// entering gives 5.
		int hostSelect = enterHost.size() + enterNewHost.size();
		int guestSelect = enterGuest.size() + enterNewGuest.size();

		// Both lineups empty is reported first; otherwise the sizes must match and neither may
		// exceed 5.
		if (hostSelect == guestSelect && hostSelect < 1 && guestSelect < 1) {
			ToastUtil.showShortToast(context, "上场球员人数不得为0，请修改");
			return;
		}

		if (hostSelect != guestSelect || hostSelect > 5 || guestSelect > 5) {
			ToastUtil.showShortToast_All(context, "主队人数和客队人数要相同，且上场人数不能超过5人。"); // 主客队上场人数不同
		} else {
			newEnter.clear();
			noEnter.clear();

			// Cleared before godata because godata adds CHANGE_PLAYER entries to dtoList directly.
			dtoList.clear();

			godata(noenterHost, enterNewHost, true);
			godata(noenterGuest, enterNewGuest, false); // 查找新上的人与下的人

			List<Long> idList = new ArrayList<Long>();

			for (MatchMemberDTO dto : adpterA.getResults()) {
				idList.add(dto.getId());
			}

			// Final order is the CHANGE_PLAYER pairs (host, then guest), then the additions, then
			// the removals.
			dtoList.addAll(newEnter); // 添加新上场的EventMatchOperLogReqDTO
			dtoList.addAll(noEnter); // 下场的EventMatchOperLogReqDTO

			// Empty when the selection matches the current lineup on both sides, so nothing is
			// sent.
			if (dtoList.size() == 0) {
				ToastUtil.showShortToast(context, "请选择换场的球员");
			} else {

				model.ChangePerson(matchId, dtoList);
			}
		}
	}

	/**
	 * Pairs leaving and entering players by index. While i is below both sizes, it logs
	 * CHANGE_PLAYER with memberId set to the leaving player and replaceMemberId set to the
	 * entering one. Past the shorter list, each extra entering player becomes Add_PLAYER in
	 * newEnter and each extra leaving player becomes DEL_PLAYER in noEnter, both with
	 * replaceMemberId 0. For example, 2 leaving and 3 entering give 2 CHANGE_PLAYER entries and 1
	 * Add_PLAYER.
	 */
	private void godata(List<MatchMemberDTO> noenter,
			List<MatchMemberDTO> enterNew, boolean ishost) {
		EventMatchOperLogReqDTO dto = null;
		int maxSize = 0;// 最大的数组
		if (noenter.size() <= enterNew.size()) {
			maxSize = enterNew.size();

		} else {
			maxSize = noenter.size();
		}

		for (int i = 0; i < maxSize; i++) {
			dto = new EventMatchOperLogReqDTO(ishost, "CHANGE_PLAYER", true);

			if (i < noenter.size() && i < enterNew.size()) {
				dto.memberId = noenter.get(i).getId();
				dto.replaceMemberId = enterNew.get(i).getId();
				dtoList.add(dto);
			} else {

				EventMatchOperLogReqDTO dto2 = null;
				if (i < enterNew.size()) {
					dto2 = new EventMatchOperLogReqDTO(ishost, "Add_PLAYER",
							true);
					dto2.memberId = enterNew.get(i).getId();
					dto2.replaceMemberId = 0;
					newEnter.add(dto2);
				}

				if (i < noenter.size()) {
					dto2 = new EventMatchOperLogReqDTO(ishost, "DEL_PLAYER",
							true);
					dto2.memberId = noenter.get(i).getId();
					dto2.replaceMemberId = 0;
					noEnter.add(dto2);
				}
			}
		}
	}

	/*** 修改球衣号码 *****/

	public void notifyUpdataPlayNoCallBack(ModifyMemberPlaynoResult results) {

		// Code 0 means the numbers were saved; both outcomes reload the list through onResume so
		// the grids show the server's numbers.
		if (results.getCode() == 0) {
			ToastUtil.showShortToast(context, "修改球衣号码成功");
		} else {

			if (StringUtil.isNotEmpty(results.getMsg())) {
				ToastUtil.showShortToast(context, results.getMsg());
			}
			onResume();
		}
		onResume();
	}

	/***
	 * 换人成功
	 */
	public void notifyChangeOK() {
		ToastUtil.showShortToast(context, "换人成功");
		finish();
	}

	/***
	 * 球衣号
	 */
	private void checkHostNum(boolean isHost) {
		// Toggles a team's grid between edit and save. Leaving edit state first checks the
		// prepared numbers and names of members with a positive id. An empty field returns without
		// toggling, and repeated numbers block the toggle. Otherwise the toggle happens and the
		// edited numbers are sent.
		try {
			List<MatchMemberDTO> list = new ArrayList<MatchMemberDTO>();

			// 切换前是否处于编辑状态
			boolean isEditState;
			if (isHost) {
				isEditState = adpterA.getIsEditState();
			} else {
				isEditState = adpterB.getIsEditState();
			}

			boolean isCanChange = true;// 是否可切换编辑状态
			if (isEditState) {

				hideKeyboard();

				List<MatchMemberDTO> listALL = new ArrayList<MatchMemberDTO>();
				Set<String> hostALLSet = new HashSet<String>();// 号数集合
				boolean isEmpty = false;

				if (isHost) {
					listALL.addAll(adpterA.getResults());
				} else {
					listALL.addAll(adpterB.getResults());
				}
				for (int i = 0; i < listALL.size(); i++) {
					MatchMemberDTO dto = listALL.get(i);
					if (dto.getId() > 0) {

						if (StringUtil.isEmpty(dto.getPreparePlayno())
								|| StringUtil.isEmpty(dto.getPrepareName())) {
							isEmpty = true;
						} else {
							hostALLSet.add(dto.getPreparePlayno());
						}
						list.add(dto);
					}
				}
				if (isEmpty) {
					String msg;
					if (isHost) {
						msg = "主队";
					} else {
						msg = "客队";
					}
					ToastUtil.showShortToast(context, msg + "号码或姓名不能为空");
					return;
				}

				Collections.sort(list, comparator);
				// The set holds only distinct numbers, so a size below the member count means a
				// repeat; e.g. numbers 4, 7, 7 give a set of 2 against 3 members.
				if (hostALLSet.size() != list.size()) {

					if (isHost) {
						ToastUtil.showShortToast(context, "主队的球员号数重复，请修改");
					} else {
						ToastUtil.showShortToast(context, "客队的球员号数重复，请修改");
					}
					isCanChange = false;
				}
			}
			if (isCanChange) {
				if (isHost) {
					adpterA.setIsEditState(!adpterA.getIsEditState());
					editATv.setText(adpterA.getIsEditState() ? "保存" : "编辑");
				} else {
					adpterB.setIsEditState(!adpterB.getIsEditState());
					editBTv.setText(adpterB.getIsEditState() ? "保存" : "编辑");
				}
				// isEditState holds the state before the toggle, so this branch runs only on save.
				if (isEditState) {
					// 保存时提交修改后的球衣号
					playnoList = new ArrayList<BatchPlaynoDto>();
					for (int i = 0; i < list.size(); i++) {
						MatchMemberDTO dto = list.get(i);
						BatchPlaynoDto playnoDto = new BatchPlaynoDto();
						playnoDto.id = dto.getId();
						// "00" is sent as 100, because parsing it would give 0, the same as "0".
						if (dto.getPreparePlayno().equals("00")) {
							playnoDto.playno = 100;
						} else {
							playnoDto.playno = Long.parseLong(dto
									.getPreparePlayno());
						}
						playnoDto.name = dto.getPrepareName();
						playnoList.add(playnoDto);
					}
					seleteStartingPlayersModel.updatePlayNo(matchId,
							playnoList);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
