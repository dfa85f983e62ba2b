/*
 * Lists the members of one team as rows showing avatar, name, role, jersey number and signature,
 * and sends row taps to a contact detail screen or, when the viewer is captain, to a member edit
 * screen. The constructor takes the list, team id and captain flag, and updateItems later refills
 * the list under a lock. getView binds each row, rebuilds that row's click listener with its
 * position, and stores the captain row it meets in teamCaptain. The edit screen receives that
 * stored captain, so teamCaptain stays null until a captain row has been bound.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.activity.myteam.ModifyMemberInfoActivity;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.datebase.base.ContactInfoDAO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class ManagerTeamMemberAdapter extends BaseAdapter {

	private Context context;
	private List<BBTeamMemberDTO> results = new ArrayList<BBTeamMemberDTO>();
	/**
	 * When this is 2, updateItems appends incoming members to the current rows; the default 0 or
	 * any other value makes it replace them.
	 */
	private int type = 0;
	private long teamid;
	private boolean iscaptain;
	/**
	 * Last row with getIsCaptain true that getView has bound; it is null until such a row is
	 * displayed.
	 */
	private BBTeamMemberDTO teamCaptain;

	public ManagerTeamMemberAdapter(Context context, List<BBTeamMemberDTO> results,
			long teamid, boolean iscaptain) {
		this.context = context;
		this.results = results;
		this.teamid = teamid;
		this.iscaptain = iscaptain;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the list after this returns.
	 */
	public void updateItems(List<BBTeamMemberDTO> items, boolean iscaptain) {
		synchronized (results) {
			if (type != 2) {
				results.clear();
			}
			results.addAll(items);
			// The captain flag is refreshed along with the rows, so the next binding attaches or
			// withholds the edit listener according to the new value.
			this.iscaptain = iscaptain;
			List<BBTeamMemberDTO> alist = results;
			// drop members whose id appears more than once
			for (int i = 0; i < results.size(); i++) {
				for (int j = 0; j < results.size(); j++) {
					if (i != j) {
						if (results.get(i).getId() == results.get(j).getId()) {
							alist.remove(j);
						}
					}
				}
			}
			results = alist;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_manager_team_member, null);
			holder = new ViewHolder();
			holder.pic = (CircleImageViewNoBorder) convertView
					.findViewById(R.id.pic);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.location = (TextView) convertView
					.findViewById(R.id.location_tv);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.captain = (ImageView) convertView
					.findViewById(R.id.captain_iv);
			holder.enter2info = (RelativeLayout) convertView
					.findViewById(R.id.enter_to_info);
			holder.enter2edit = (RelativeLayout) convertView
					.findViewById(R.id.enter2edit);
			holder.mainview = (RelativeLayout) convertView
					.findViewById(R.id.mainview);

			holder.sign = (TextView) convertView.findViewById(R.id.sign_tv_manager);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(results.get(position) != null){
			// The signature comes from the local contact store by user id on every bind; a missing
			// or empty value clears the text so a recycled row does not keep the previous member's
			// signature.
			String sign = ContactInfoDAO.getIntance().getSignInfo(results.get(position).getUserId());
			if(StringUtil.isNotEmpty(sign))
				holder.sign.setText(sign);
			else
				holder.sign.setText("");
			holder.name
			.setText(results.get(position).getAlias() + "");
	
			holder.location.setText(results.get(position).getPlayerRole());
			// The number gets a "号" suffix, so player number 23 shows as "23号".
			holder.num.setText(results.get(position).getPlayerNo() + "号");
	
	
			// The avatar URL is a path joined to a fixed host, with display options taken from
			// BasketballApplication.userDO.
			ImageLoader.getInstance()
					.displayImage(
							"http://203.0.113.1"
									+ results.get(position).getAvatarUrl(),
							holder.pic, BasketballApplication.userDO);
		}
		
		if (results.get(position).getIsCaptain()) {
			holder.captain.setVisibility(View.VISIBLE);
			teamCaptain = results.get(position);
		} else {
			// INVISIBLE rather than GONE keeps the badge's space, so names line up whether or not
			// a row is the captain.
			holder.captain.setVisibility(View.INVISIBLE);
		}
		
		Onclick onclick = new Onclick(position);
		// Non-captains get a null listener on the edit area, so a recycled view does not keep an
		// edit listener from an earlier binding.
		if (iscaptain) {
			holder.enter2edit.setOnClickListener(onclick);
		} else {
			holder.enter2edit.setOnClickListener(null);
		}
		// Tapping the whole row always opens the member's contact details.
		holder.mainview.setOnClickListener(onclick);
		return convertView;
	}

	private class Onclick implements View.OnClickListener {

		private int pos;

		private Onclick(int poc) {
			pos = poc;
		}

		@Override
		public void onClick(View v) {
			// The name and enter_to_info cases open the same detail screen as mainview.
			switch (v.getId()) {
			case R.id.name:
			case R.id.enter_to_info:
				ContactDetailInfoActivity
						.startActivity(context, results.get(pos).getUserId(), 0);
				break;
			case R.id.mainview:		
					ContactDetailInfoActivity
				 .startActivity(context, results.get(pos).getUserId(), 0);
				break;
			case R.id.enter2edit:
				// The captain flag is checked again at click time, so a listener attached before
				// updateItems removed captain rights does nothing.
				if (iscaptain) {
					ModifyMemberInfoActivity.startActivity(context,
							results.get(pos), teamid, teamCaptain);
				}
				break;
			}
		}

	}

	private static class ViewHolder {
		CircleImageViewNoBorder pic;
		TextView name;
		TextView location;
		TextView num;
		TextView sign;
		ImageView captain;
		RelativeLayout enter2info;
		RelativeLayout enter2edit;
		RelativeLayout mainview;
	}
}
