/*
 * Shows the current player's height, weight and honor text, and opens the honor and team screens
 * on tap. initData wires the clicks and takes the PersonalStatisticModel from MinePlaperActivity,
 * or creates one if that is null. It then registers itself with setInfoFragment and requests the
 * account's info. notifyOK reveals the honor row only for non-empty honor text. onResume refills
 * height and weight from GlobalData.myUserInfoDTO on every resume.
 */
package com.ixvitro.basketball.fragment.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.PersonalHonorActivity;
import com.ixvitro.basketball.activity.personal.player.MinePlaperActivity;
import com.ixvitro.basketball.activity.personal.player.MyBasketballTeamActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.model.PersonalStatisticModel;
import com.ixvitro.basketball.util.StringUtil;

public class PlayerInfoFragment extends GeneralBaseFragment implements View.OnClickListener{
	private RelativeLayout myteamRL;
	private TextView heightTV;
	private TextView weightTV;
	private LinearLayout honorRL;
	private TextView honorTV;
	private PersonalStatisticModel model;
	@Override
	protected int getMainContentViewId() {
		return R.layout.fragment_mine_player_info;
	}

	@Override
	protected void initComponent() {
		myteamRL = (RelativeLayout) mRoot.findViewById(R.id.enter2myteam);
		heightTV = (TextView) mRoot.findViewById(R.id.height);
		weightTV = (TextView) mRoot.findViewById(R.id.weight);
		honorRL = (LinearLayout) mRoot.findViewById(R.id.mine_player_honor_ll);
		honorTV = (TextView) mRoot.findViewById(R.id.mine_player_honor_tv);
	}

	@Override
	protected void initData() {
		// The honor row stays hidden unless notifyOK receives non-empty honor text.
		honorRL.setVisibility(View.GONE);
		myteamRL.setOnClickListener(this);
		honorRL.setOnClickListener(this);
		model = MinePlaperActivity.model;
		if (model==null) {
			model = new PersonalStatisticModel(getActivity(),1);
		}
		// Lets the model deliver results back to this fragment.
		model.setInfoFragment(this);
		if (GlobalData.curAccount!=null) {
			model.getinfo(GlobalData.curAccount.getId(),0L,0L);
		}
	}
	@Override
	public void onClick(View v) {
		// Any exception while launching is caught and only printed, including a ClassCastException
		// when the host is not MinePlaperActivity.
		try {
			switch (v.getId()) {
			case R.id.mine_player_honor_ll://荣誉
				if (GlobalData.curAccount!=null) {
					PersonalHonorActivity.startActivity(getActivity(), GlobalData.curAccount.getId(), true);
				}
				break;
			case R.id.enter2myteam:
				if (GlobalData.curAccount != null) {
					Intent intent = new Intent(getActivity(),
							MyBasketballTeamActivity.class);
					// With SINGLE_TOP, an instance already at the top of the task receives the
					// intent instead of a new one being created.
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("type", 1);
					intent.putExtra("userId", GlobalData.curAccount.getId());
					((MinePlaperActivity) getActivity()).startActivity(intent);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (GlobalData.myUserInfoDTO != null&&GlobalData.myUserInfoDTO.getPlayer()!=null) {
			// Appends units, e.g. height 185 shows as "185CM".
			heightTV.setText(GlobalData.myUserInfoDTO.getPlayer().getHeight() + "CM");
			weightTV.setText(GlobalData.myUserInfoDTO.getPlayer().getWeight() + "KG");
		}
	}

	/**
	 * Nothing is done on failure, so the honor row keeps its current visibility.
	 */
	public void notifyFail(String msg){
		
	}
	
	public void notifyOK(FriendUserInfoDTO data) {
		// data must be non-null. Once shown, the row is not hidden again by later empty honor.
		if (StringUtil.isNotEmpty(data.getHonor())) {
			honorRL.setVisibility(View.VISIBLE);
			honorTV.setText(data.getHonor());
		}
	}

}
