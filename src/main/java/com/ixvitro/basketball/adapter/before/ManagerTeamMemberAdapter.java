/*
 * Lists team members with avatar, name, role, jersey number, captain badge and a motto or honor
 * line, and routes taps to the member-detail or member-edit screens. Row views are cached in a
 * ViewHolder kept in each row's tag. iscaptain decides whether editing is offered; it is set in
 * the constructor and by setIscaptain, which triggers a redraw. One Onclick per bind dispatches on
 * the clicked view's id and checks iscaptain again before opening the editor.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.activity.myteam.ModifyMemberInfoActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class ManagerTeamMemberAdapter extends android.widget.BaseAdapter{

	/**
	 * The empty initial list is replaced by the constructor argument, and getCount assumes the
	 * result is non-null.
	 */
	private List<BBTeamMemberDTO> results = new ArrayList<BBTeamMemberDTO>();
	private Context context;
	private boolean iscaptain;
	private long teamid;
	/**
	 * Assigned in getView whenever a captain row is bound, so it holds the most recently bound
	 * captain.
	 */
	private BBTeamMemberDTO teamCaptain;
	public ManagerTeamMemberAdapter(Context mContext,List<BBTeamMemberDTO> results,long teamid,boolean iscaptain){
		this.context=mContext;
		this.results=results;
		this.teamid=teamid;
		this.iscaptain=iscaptain;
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
    /**
     * The redraw rebinds every visible row, so edit listeners are attached or cleared to match the
     * new flag.
     */
    public void setIscaptain(boolean iscaptain){
    	this.iscaptain=iscaptain;
    	notifyDataSetChanged();
    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_manager_team_member, null);
			holder = new ViewHolder();

			holder.pic = (CircleImageViewNoBorder) convertView.findViewById(R.id.pic);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.location = (TextView) convertView.findViewById(R.id.location_tv);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.captain = (ImageView) convertView.findViewById(R.id.captain_iv);
			holder.enter2info = (RelativeLayout) convertView.findViewById(R.id.enter_to_info);
			holder.enter2edit = (RelativeLayout) convertView.findViewById(R.id.enter2edit);
			holder.mainview = (RelativeLayout) convertView.findViewById(R.id.mainview);
			holder.sign=(TextView)convertView.findViewById(R.id.sign_tv_manager);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The motto line is hidden on every bind, although its text is still filled in below.
		holder.sign.setVisibility(View.GONE);
		if ((results.get(position) != null)) {
			// A non-empty honor takes priority over the personal motto; if both are empty, a fixed
			// default line is used.
			if (StringUtil.isEmpty(results.get(position).getHonor())) {
				String sign=results.get(position).getSign();
				if (StringUtil.isNotEmpty(sign)){
					holder.sign.setText(sign);
				}else {
					holder.sign.setText("这个人很低调，什么都没有留下。");
				}
			} else {
				holder.sign.setText(results.get(position).getHonor());
			}

			// Concatenating with an empty string turns the alias into text whatever type it has.
			holder.name.setText(""+results.get(position).getAlias());
			holder.location.setText(results.get(position).getPlayerRole());
			// Number 100 is shown as "00号"; any other number is shown as is, for example 23
			// becomes "23号".
			if (results.get(position).getPlayerNo() == 100) {
				holder.num.setText("00号");
			} else {
				holder.num.setText(results.get(position).getPlayerNo() + "号");
			}
		}
		ImageLoader.getInstance().displayImage(URLSetting.WebUrl + results.get(position).getAvatarUrl(), holder.pic,
				ImageLoaderUtil.getChatPersonDOOp());

		// INVISIBLE rather than GONE keeps the badge's space, so rows stay aligned whether or not
		// the member is captain.
		if (results.get(position).getIsCaptain()) {
			holder.captain.setVisibility(View.VISIBLE);
			teamCaptain=results.get(position);
		} else {
			holder.captain.setVisibility(View.INVISIBLE);
		}
		// A new listener captures this bind's position, so a recycled row never keeps an earlier
		// row's position.
		Onclick onclick=new Onclick(position);
		// Clearing the listener matters for recycled rows, which could otherwise still carry a
		// captain-time edit listener.
		if (iscaptain){
			holder.enter2edit.setOnClickListener(onclick);
		}else {
			holder.enter2edit.setOnClickListener(null);
		}
		holder.mainview.setOnClickListener(onclick);
		return convertView;
	}

	private class Onclick implements View.OnClickListener{

		private int pos;
		private Onclick(int position){
			this.pos=position;
		}
		@Override
		public void onClick(View v) {
			// Each branch checks pos against the current size in case the list shrank after
			// binding, and opens a screen only for a positive user id.
			switch (v.getId()){
				case R.id.name:
				case R.id.enter_to_info:
					if (pos<results.size()){
						if (results.get(pos).getUserId()>0) {
							ContactDetailInfoActivity.startActivity(context, results.get(pos).getUserId(), 0);
						}
					}
					break;
				case R.id.mainview:
					if (pos<results.size()){
						if (results.get(pos).getUserId()>0) {
							ContactDetailInfoActivity.startActivity(context, results.get(pos).getUserId(), 0);
						}
					}
					break;
				// iscaptain is read again at click time, so a listener bound before
				// setIscaptain(false) still cannot open the editor.
				case R.id.enter2edit:
					if (iscaptain) {
						if (pos<results.size()){
							if (results.get(pos).getUserId()>0) {
								ModifyMemberInfoActivity.startActivity(context, results.get(pos), teamid);
							}
						}
					}
					break;
			}
		}
	}

	private static class ViewHolder {
		CircleImageViewNoBorder pic;          //头像
		ImageView captain;                   //队长标志
		TextView name;                       //名字
		TextView location;                   //所在位置
		TextView num;
		TextView sign;			             //球员宣言
		RelativeLayout enter2edit;           //跳转到编辑球员信息
		RelativeLayout enter2info;           //跳转到球员详情
		RelativeLayout mainview;
	}
}
