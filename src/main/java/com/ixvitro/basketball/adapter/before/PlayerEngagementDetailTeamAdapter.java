/*
 * Shows a list of teams as rows and, when a cancel mode is set, appends one extra row that holds
 * only an action button. getCount adds that row, and getView compares the position with the list
 * size to show either the team summary or the button inside the recycled row. Each bind creates a
 * listener that holds the position. The delete area broadcasts it, the phone button dials the
 * invitation's number, the team area asks the model to load that team's detail, and the action
 * button cancels through the model or asks the detail activity for a confirmation dialog.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.engagement.PlayerOrTeamEngagementDetailActivity;
import com.ixvitro.basketball.custom.listview.SwipeListView;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationDTO;
import com.ixvitro.basketball.data.dto.team.BatchTeamSummaryDTO;
import com.ixvitro.basketball.model.engagement.PlayerEngagementDetailModel;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayerEngagementDetailTeamAdapter extends android.widget.BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private boolean isshowTel = false;
	private BBInvitationDTO data = new BBInvitationDTO();
	private ViewHolder holder;
	private PlayerEngagementDetailModel model;
	/**
	 * Stored by reference from the constructor or upDataAdapter, never copied.
	 */
	private List<BatchTeamSummaryDTO> ListData = new ArrayList<BatchTeamSummaryDTO>();
	/**
	 * 0 adds no extra row; 1 and 2 add it and pick the label and action of its button.
	 */
	private int isshowCancel = 0;
	private SwipeListView joinedLv;

	public PlayerEngagementDetailTeamAdapter(Context context,
			List<BatchTeamSummaryDTO> data) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The list passed in is kept as it is and becomes the adapter's rows.
		ListData = data;
	}

	@Override
	public int getCount() {
		// For example, two teams with isshowCancel 1 give three rows, the last being the cancel
		// button.
		if (isshowCancel > 0)
			return ListData.size() + 1;
		else
			return ListData.size();
	}

	@Override
	public Object getItem(int position) {
		return ListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public boolean getIsshowTel() {
		return isshowTel;
	}

	public void setIsshowTel(boolean isshowTel) {
		this.isshowTel = isshowTel;
	}

	public BBInvitationDTO getData() {
		return data;
	}

	public void setData(BBInvitationDTO data) {
		this.data = data;
	}

	public PlayerEngagementDetailModel getModel() {
		return model;
	}

	public void setModel(PlayerEngagementDetailModel model) {
		this.model = model;
	}

	public SwipeListView getJoinedLv() {
		return joinedLv;
	}

	public void setJoinedLv(SwipeListView joinedLv) {
		this.joinedLv = joinedLv;
	}

	public int getIsshowCancel() {
		return isshowCancel;
	}

	public void setIsshowCancel(int isshowCancel) {
		this.isshowCancel = isshowCancel;
	}

	/**
	 * Both branches set the visibility of the team views and the button on every bind, because a
	 * recycled row may last have shown the other kind.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.myteam_list_view_item, null);
			holder.pic = (ImageView) convertView.findViewById(R.id.head_pic);
			holder.nameTV = (TextView) convertView.findViewById(R.id.name);
			holder.personCountTV = (TextView) convertView
					.findViewById(R.id.person_count_tv);
			holder.winRateTV = (TextView) convertView
					.findViewById(R.id.win_rate_num_tv);
			holder.matchTV = (TextView) convertView.findViewById(R.id.match_tv);
			holder.teamRL = (RelativeLayout) convertView
					.findViewById(R.id.team_item_rl);
			holder.heightTV = (TextView) convertView
					.findViewById(R.id.height_num_tv);
			holder.right_arrow = (ImageView) convertView
					.findViewById(R.id.icon_list_right);
			holder.add_team = (Button) convertView
					.findViewById(R.id.add_team_btn);
			holder.honorLL = (LinearLayout) convertView
					.findViewById(R.id.honor_ll);
			// Uses the same view id as matchTV, so honorName and matchTV refer to one text view.
			holder.honorName = (TextView) convertView
					.findViewById(R.id.match_tv);
			holder.honor = (TextView) convertView
					.findViewById(R.id.match_location_tv);
			holder.phoneCall = (Button) convertView
					.findViewById(R.id.telephone_btn);
			holder.deleteLayout = (LinearLayout) convertView
					.findViewById(R.id.item_load_modify_match_record_delete_layout);
			holder.MainView = (LinearLayout) convertView
					.findViewById(R.id.team_main_view);
			holder.cancel = (Button) convertView
					.findViewById(R.id.widget_button);
			holder.allView = (LinearLayout) convertView
					.findViewById(R.id.team_item_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		OnClickListenerImpl onClickListenerImpl=new OnClickListenerImpl(position);
		
		if (position<ListData.size()) {
			BatchTeamSummaryDTO item = (BatchTeamSummaryDTO) getItem(position);
			holder.phoneCall.setOnClickListener(onClickListenerImpl);
			holder.deleteLayout.setOnClickListener(onClickListenerImpl);
			holder.MainView.setOnClickListener(onClickListenerImpl);
			// The phone button follows isshowTel on every bind.
			if (isshowTel) {
				holder.phoneCall.setVisibility(View.VISIBLE);
			} else
				holder.phoneCall.setVisibility(View.GONE);
			// The arrow and the join button from the shared team row layout are always hidden
			// here.
			holder.right_arrow.setVisibility(View.GONE);
			holder.add_team.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(
					URLSetting.WebUrl + item.getAvatarUrl(), holder.pic,
								ImageLoaderUtil.getTeamOp());
			holder.nameTV.setText(item.getName());
			// intValue drops the fraction, so an average height of 182.6 shows as "182CM".
			holder.heightTV.setText(item.getAverageHeight().intValue() + "CM");
			holder.personCountTV.setText("(" + item.getMemberSize() + "人)");
			holder.winRateTV.setText(item.getWinrate() + "%");
			if (StringUtil.isEmpty(item.getHonor()))
				holder.honorLL.setVisibility(View.GONE);
			else {
				holder.honorLL.setVisibility(View.VISIBLE);
				// Honor text is split on ";": "A;B" puts A in honorName and B in honor, while any
				// other count of parts leaves both text views as they were.
				String aaa[] = item.getHonor().split(";");
				if (aaa.length == 2) {
					holder.honorName.setText(aaa[0]);
					holder.honor.setText(aaa[1]);
				}
			}
			holder.cancel.setVisibility(View.GONE);
			holder.allView.setVisibility(View.VISIBLE);
		} else{
			// The extra row past the data: only the button shows, labelled by cancel mode.
			holder.cancel.setVisibility(View.VISIBLE);
			holder.allView.setVisibility(View.GONE);
			if(isshowCancel==1)
				holder.cancel.setText("取消活动");
			else if(isshowCancel==2)
				holder.cancel.setText("删除");
			holder.cancel.setOnClickListener(onClickListenerImpl);
		}
		return convertView;
	}

	/**
	 * Replaces the list with the given one and refreshes; pass an empty list rather than null,
	 * since getCount reads its size.
	 */
	public void upDataAdapter(List<BatchTeamSummaryDTO> data) {
		this.ListData = data;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		public ImageView pic;
		public TextView nameTV;
		public TextView personCountTV;
		public TextView winRateTV;
		public TextView matchTV;
		public RelativeLayout teamRL;
		public TextView heightTV;
		public ImageView right_arrow;
		public Button add_team;
		public LinearLayout honorLL;
		public TextView honorName;
		public TextView honor;
		public Button phoneCall;
		LinearLayout deleteLayout;
		LinearLayout MainView;
		Button cancel;
		LinearLayout allView;
	}

	/**
	 * Dispatches on the clicked view's id, with the position fixed at bind time.
	 */
	private class OnClickListenerImpl implements android.view.View.OnClickListener {

		private int position;

		private OnClickListenerImpl(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			Intent intent;
			switch (view.getId()) {
			case R.id.item_load_modify_match_record_delete_layout:
				intent = new Intent();
				intent.setAction("PlayerEngagementDetailActivity.deldete");
				intent.putExtra("position", position);
				context.sendBroadcast(intent);
				break;
			case R.id.telephone_btn:
				Uri uri = Uri.parse("tel:" + data.getTelephone());
				intent = new Intent();
				intent.setAction("android.intent.action.DIAL");
				intent.setData(uri);
				context.startActivity(intent);
				break;
			case R.id.team_main_view:
				// Team detail is requested only while ismIsShown reports false on the joined list,
				// or always when no list is set; model must be set before this.
				if (joinedLv != null) {
					if (joinedLv.ismIsShown() == false)
						model.getTeamDetail(ListData.get(position).getId());
				}else{
					model.getTeamDetail(ListData.get(position).getId());
				}
				break;
			case R.id.widget_button:
				// Mode 1 needs both setModel and the detail activity's static instance; mode 2
				// only shows the dialog, with 0 as its second argument.
				if(isshowCancel==1)
					model.CancelOrExit(PlayerOrTeamEngagementDetailActivity.instance.data
							.getId());
				else if(isshowCancel==2)
					PlayerOrTeamEngagementDetailActivity.instance.showDialog(
						"确定要删除约球活动记录？", 0);
				break;
			}
		}

	}

}
