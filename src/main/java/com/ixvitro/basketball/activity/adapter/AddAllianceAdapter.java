/*
 * Binds alliance search results to rows showing avatar, name and member count, with a join button
 * that is active only when the alliance accepts applications. Pressing join looks up the teams the
 * current account captains. With exactly one team, it calls AddAllianceActivity to apply at once;
 * otherwise it opens AllianceChooseTeamActivity with every captained team id so the user can pick
 * one.
 */
package com.ixvitro.basketball.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.alliance.AddAllianceActivity;
import com.ixvitro.basketball.activity.alliance.AllianceChooseTeamActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.alliance.AllianceSearchDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.fragment.adapter.BaseAdapter;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class AddAllianceAdapter extends BaseAdapter {
	private AddAllianceActivity activity;
	private List<AllianceSearchDTO> dataList;
	/**
	 * This reference is kept so bindData reads rows from the same list object that was passed to
	 * the base adapter.
	 */
	public AddAllianceAdapter(AddAllianceActivity c, ArrayList dataList) {
		super(c, dataList);
		activity = c;
		this.dataList = dataList;
	}
	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		ViewHolder holder=new ViewHolder();
		holder.pic = (CircleImageViewNoBorder) cellView.findViewById(R.id.pic);
		holder.name = (TextView) cellView.findViewById(R.id.name);
		holder.num = (TextView) cellView.findViewById(R.id.num);
		holder.add = (Button) cellView.findViewById(R.id.add_alliance_btn);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeCellHolder cellHolder) {
		ViewHolder holder = (ViewHolder) cellHolder;
		final AllianceSearchDTO dto = dataList.get(position);
		ImageLoader.getInstance().displayImage(
				"http://203.0.113.10" + dto.getAvatarUrl(), holder.pic,BasketballApplication.defaultDisplayImageOptions);
		holder.name.setText(dto.getName());
		holder.num.setText(dto.getMemberSize()+"");
		// Both branches set clickability, background, focus and text colour, because a recycled
		// row must not keep the look of the row it showed before.
		if(dto.getCanApply()){
			holder.add.setClickable(true);
			holder.add.setBackground(mContext.getResources().getDrawable(R.drawable.general_message_btn_gray_line_bg_shape));
			holder.add.setFocusable(true);
			holder.add.setTextColor(mContext.getResources().getColor(R.color.gray_dark));
			holder.add.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					List<BBTeamDTO> list = TeamDao.getIntance().getCaptainList(
							GlobalData.curAccount.getId());
					if(list != null){
						// A null captain list does nothing. An empty list falls to the else branch
						// and opens the chooser with no team ids.
						if (list.size() == 1) {
							activity.applyAlliance(dto.getId(),list.get(0).getId());
						} else {
							List<Long> listIds = new ArrayList<Long>();
							// Inside this loop dto means the team. After the loop, dto again
							// refers to the alliance row, so the chooser receives the alliance id.
							for (BBTeamDTO dto:list) {
								listIds.add(dto.getId());
							}
							AllianceChooseTeamActivity.startActivity(mContext, 0, listIds, dto.getId());
						}
					}
				}
			});
		}else{
			holder.add.setClickable(false);
			holder.add.setBackground(null);
			holder.add.setFocusable(false);
			holder.add.setTextColor(mContext.getResources().getColor(R.color.court_left_text));
		}
		return cellView;
	}

	@Override
	public int createLayoutid() {
		return R.layout.adapter_add_alliance_list_item;
	}

	private class ViewHolder extends BeeCellHolder{
		CircleImageViewNoBorder pic;
		TextView name;
		TextView num;
		Button add;
	}
}
