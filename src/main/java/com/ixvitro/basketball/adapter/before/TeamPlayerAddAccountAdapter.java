/*
 * Lists the accounts created for newly added team players, with four fields per row from
 * AddTeamPlayerDto: name, number, login name and initial password. Rows reuse their views through
 * a ViewHolder stored in the view tag.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.team.AddTeamPlayerDto;

import java.util.List;

/**
 * 新加队员的帐号：姓名、号码、帐号、初始密码
 */
public class TeamPlayerAddAccountAdapter extends android.widget.BaseAdapter {
	private LayoutInflater inflater;
	private List<AddTeamPlayerDto> dataList;

	public TeamPlayerAddAccountAdapter(Context context, List<AddTeamPlayerDto> dataList) {
		inflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_team_player_add_account, null);
			// The four TextViews are looked up once per inflated row and then reused through the
			// tag.
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.add_account_name_tv);
			holder.playno = (TextView) convertView.findViewById(R.id.add_account_playno_tv);
			holder.account = (TextView) convertView.findViewById(R.id.add_account_account_tv);
			holder.password = (TextView) convertView.findViewById(R.id.add_account_password_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AddTeamPlayerDto dto = dataList.get(position);
		holder.name.setText(dto.getName());
		// The number is converted to a String so that setText shows it as text, rather than taking
		// an int as a string resource id.
		holder.playno.setText(String.valueOf(dto.getPlayno()));
		holder.account.setText(dto.getLoginName());
		holder.password.setText(dto.getPassword());
		return convertView;
	}

	private static class ViewHolder {
		TextView name;
		TextView playno;
		TextView account;
		TextView password;
	}
}
