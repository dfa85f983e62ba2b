/*
 * Fills a list of favorite teams the user can invite to an engagement, showing each team's name,
 * member count, captain and avatar. Tapping the check toggles a team's selection. The selection is
 * recorded in InviteEngagementTeamActivity's static inviteIds and captianIds (team id to captain
 * id), which outlive this adapter. Selecting is refused when that captain is already invited
 * through another team or is the current account. Tapping the row asks the model for the team's
 * details.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.engagement.InviteEngagementTeamActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.BBTeamSearchDTO;
import com.ixvitro.basketball.model.team.InviteMyFavoriteTeamFragmentModel;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteMyFavoriteTeamFragmentAdapter extends BaseAdapter {
	/**
	 * setDataList and addItems change the list without notifying, so the caller has to call
	 * notifyDataSetChanged; clearDataList and UpdataList notify on their own.
	 */
	private List<BBTeamSearchDTO> dataList = new ArrayList<BBTeamSearchDTO>();
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private Context context;
	/**
	 * A single holder field that is reassigned on each getView; it refers to the right row's views
	 * only during that call.
	 */
	private ViewHolder holder;
	private InviteMyFavoriteTeamFragmentModel model;

	class ViewHolder {
		TextView NameTv;
		TextView numberTv;
		LinearLayout honorLL;
		ImageView AvatarIv;
		TextView DistanceTv;

		ImageButton checkBox;
		RelativeLayout mainview;
		LinearLayout winner_height_ll;
		LinearLayout team_captian_ll;
		TextView team_caption_name_tv;
	}

	public InviteMyFavoriteTeamFragmentAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		options = BasketballApplication.defaultDisplayImageOptions;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clearDataList() {
		dataList = new ArrayList<BBTeamSearchDTO>();
		notifyDataSetChanged();
	}

	public void setDataList(List<BBTeamSearchDTO> datas) {
		// The lock is on the current list object, the one being replaced.
		synchronized (dataList) {
			dataList = datas;
		}
	}

	public void UpdataList(List<BBTeamSearchDTO> datas) {
		dataList = datas;
		notifyDataSetChanged();
	}

	public void addItems(List<BBTeamSearchDTO> items) {
		synchronized (dataList) {
			// Appends into whichever list was last handed in, so the caller's list grows too.
			dataList.addAll(items);
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view == null) {
			view = inflater.inflate(R.layout.item_load_nearby_teams2, null);
			holder = new ViewHolder();
			holder.NameTv = (TextView) view
					.findViewById(R.id.item_load_nearby_teams_names_Tv);
			holder.numberTv = (TextView) view
					.findViewById(R.id.item_load_nearby_teams_number_Tv);
			holder.AvatarIv = (ImageView) view
					.findViewById(R.id.item_load_nearby_teams_avatar_Iv);
			holder.DistanceTv = (TextView) view
					.findViewById(R.id.item_load_nearby_teams_distance_Tv);
			holder.honorLL = (LinearLayout) view.findViewById(R.id.honor_ll);

			holder.checkBox = (ImageButton) view.findViewById(R.id.check);
			holder.winner_height_ll = (LinearLayout) view
					.findViewById(R.id.winner_height_ll);

			holder.team_captian_ll = (LinearLayout) view
					.findViewById(R.id.team_captian_ll);

			holder.team_caption_name_tv = (TextView) view
					.findViewById(R.id.team_caption_name_tv);
			holder.mainview = (RelativeLayout) view.findViewById(R.id.mainview);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// One listener serves both views and tells them apart by view id in onClick.
		onClicklistenerImpl clicklistenerImp = new onClicklistenerImpl(position);
		holder.checkBox.setOnClickListener(clicklistenerImp);
		holder.mainview.setOnClickListener(clicklistenerImp);

		if (dataList.get(position).getIsCheck()) {
			holder.checkBox
					.setBackgroundResource(R.drawable.icon_select_s);
		} else {
			holder.checkBox
					.setBackgroundResource(R.drawable.icon_select_box);
		}

		holder.NameTv.setText(dataList.get(position).getTeamName());

		holder.numberTv.setText("(" + dataList.get(position).getMemberSize()
				+ ")");

		// Set on every bind so that a recycled row cannot keep these sections visible.
		holder.honorLL.setVisibility(View.GONE);
		holder.winner_height_ll.setVisibility(View.GONE);

		holder.team_captian_ll.setVisibility(View.VISIBLE);
		holder.team_caption_name_tv.setText("队长： "
				+ dataList.get(position).getCaptainName());

		// Only a null url falls back to the default avatar; an empty one is still appended to the
		// server address.
		if (dataList.get(position).getAvatarUrl() != null)
			ImageLoader.getInstance().displayImage(
					"http://203.0.113.10"
							+ dataList.get(position).getAvatarUrl(),
					holder.AvatarIv);
		else
			ImageLoader.getInstance().displayImage(
					"drawable://" + R.drawable.default_avatar, holder.AvatarIv,
					options);
		holder.DistanceTv.setText("");
		return view;
	}

	private class onClicklistenerImpl implements View.OnClickListener {
		private int position;

		private onClicklistenerImpl(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.check:
				boolean ischeck;
				// An unchecked team becomes checked only if both tests pass; for example, if a
				// checked team has captain 7, a second team whose captain is also 7 gets a toast
				// and stays unchecked.
				if (!dataList.get(position).getIsCheck()) {
					if (InviteEngagementTeamActivity.captianIds
							.containsValue(dataList.get(position)
									.getCaptainId())) {
						ischeck = false;
						ToastUtil.showShortToast(context, "该队队长已被邀请");
					} else if ((long) dataList.get(position).getCaptainId() == GlobalData.curAccount
							.getId()) {
						// Reached when the captain id, unboxed by the long cast and compared by
						// value, equals the current account's id.
						ischeck = false;
						ToastUtil.showShortToast(context, "该队长为本场约球发起人");
					} else {
						ischeck = true;
						InviteEngagementTeamActivity.inviteIds.add((dataList
								.get(position).getId()));
						InviteEngagementTeamActivity.captianIds.put(
								dataList.get(position).getId(),
								dataList.get(position).getCaptainId());
					}

				} else {
					// Unchecking is always allowed; here ischeck means the flag may flip, not the
					// new state.
					ischeck = true;
					InviteEngagementTeamActivity.inviteIds.remove((dataList
							.get(position).getId()));
					InviteEngagementTeamActivity.captianIds
							.remove(dataList.get(position).getId());
				}

				// Flips the DTO's flag and redraws so the check image follows it.
				if (ischeck) {
					dataList.get(position).setIsCheck(
							!dataList.get(position).getIsCheck());

					notifyDataSetChanged();
				}
				break;

			case R.id.mainview:
				// Without a model, a row tap does nothing.
				if (model != null)
					model.getTeamDetail(dataList.get(position).getId());
				break;

			}

		}
	}

	public InviteMyFavoriteTeamFragmentModel getModel() {
		return model;
	}

	public void setModel(InviteMyFavoriteTeamFragmentModel model) {
		this.model = model;
	}
}
