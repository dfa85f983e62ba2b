/*
 * Feeds a list view with one row per match, built by flattening a list of events into their
 * matches. addItems copies each event's name and times onto its matches, then records the id of
 * each match whose creation time differs from the row before it. getView fills a recycled row from
 * the match at that position and shows the title layout only for rows whose id was recorded, so
 * each group of equal creation times gets one header.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.dto.WinEventDTO;
import com.ixvitro.basketball.data.dto.WinMatchDTO;
import com.ixvitro.basketball.service.BasketballApplication;

import java.util.ArrayList;
import java.util.List;

public class WinEventAdapter extends BaseAdapter {
	private List<WinMatchDTO> dataList = new ArrayList<WinMatchDTO>();

	/**
	 * 当前分组的创建时间
	 */
	private long Section = -1;
	/**
	 * 记录每个分组第一项的id，用于显示标题
	 */
	private List<Long> positionLis = new ArrayList<Long>();

	/**
	 * 图片选项
	 */
	private DisplayImageOptions options;
	private LayoutInflater inflater;
	/**
	 * Shared by every getView call and overwritten on each one, so it only refers to the row
	 * currently being bound.
	 */
	private ViewHolder holder;

	// constructor
	public WinEventAdapter(Context context) {

		inflater = LayoutInflater.from(context);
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
		// The row id is just the position, not the match id.
		return position;
	}

	public void clearDataList() {
		// Swaps in a new empty list rather than clearing the old one, then refreshes the view at
		// once.
		dataList = new ArrayList<WinMatchDTO>();
		this.notifyDataSetChanged();
	}

	public void setDataList(List<WinMatchDTO> datas) {
		synchronized (dataList) {
			// Replaces the list reference without calling notifyDataSetChanged, so the caller must
			// refresh the view.
			dataList = datas;
		}
	}

	/**
	 * Does not call notifyDataSetChanged; the caller must refresh after adding.
	 */
	public void addItems(List<WinEventDTO> items) {
		synchronized (dataList) {
			dataList.clear();
			Section = -1;
			for (WinEventDTO item : items) {

				for (WinMatchDTO it : item.getMatches()) {
					// Copied onto each match so getView can read event data straight from the
					// row's own item.
					it.setEventCreateTime(item.getEventCreateTime());
					it.setCreateTime(item.getCreateTime());
					it.setEventName(item.getEventName());
					dataList.add(it);

				}
			}
			// Example: creation times 5, 5, 7 record the ids of rows 0 and 2, so only those rows
			// show a title.
			for (int i = 0; i < dataList.size(); i++) {
				if (Section != dataList.get(i).getCreateTime()) {
					positionLis.add(dataList.get(i).getId());
					Section = dataList.get(i).getCreateTime();
				}
			}

		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The layout is inflated and its child views looked up only for a new row; a reused row
		// gets its holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_load_winevent, null);
			holder = new ViewHolder();
			holder.TeamANameTv = (TextView) convertView
					.findViewById(R.id.item_load_winevent_teamAName_Tv);
			holder.TeamBNameTv = (TextView) convertView
					.findViewById(R.id.item_load_winevent_teamBName_Tv);
			holder.TeamAAvatarIv = (ImageView) convertView
					.findViewById(R.id.item_load_winevent_teamAPhoto_Iv);
			holder.TeamBAvatarIv = (ImageView) convertView
					.findViewById(R.id.item_load_winevent_teamBPhoto_Iv);
			holder.TeamBScoreTv = (TextView) convertView
					.findViewById(R.id.item_load_winevent_teamBScore_Tv);
			holder.TeamAScoreTv = (TextView) convertView
					.findViewById(R.id.item_load_winevent_teamAScore_Tv);
			holder.TimeTv = (TextView) convertView
					.findViewById(R.id.item_load_winevent_Time_tv);
			holder.EventNameTv = (TextView) convertView
					.findViewById(R.id.item_load_winevent_eventName_tv);
			holder.TitleLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_load_winevent_title_Layout);
			holder.btn = (Button) convertView
					.findViewById(R.id.item_load_winevent_btn);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Avatar URLs are a fixed server base followed by the host or guest path from the match.
		ImageLoader.getInstance().displayImage(
				"http://203.0.113.10" + dataList.get(position).getHostUrl(),
				holder.TeamAAvatarIv);
		ImageLoader.getInstance().displayImage(
				"http://203.0.113.10" + dataList.get(position).getGuestUrl(),
				holder.TeamBAvatarIv);
		// Appending an empty string turns numbers and null values into text; a null name shows as
		// "null".
		holder.TeamANameTv.setText(dataList.get(position).getHostName() + "");
		holder.TeamBNameTv.setText(dataList.get(position).getGuestName() + "");
		holder.TeamAScoreTv
				.setText(dataList.get(position).getHostScore() + "");
		holder.TeamBScoreTv.setText(dataList.get(position).getGuestScore()
				+ "");
		holder.TimeTv.setText(dataList.get(position).getEventCreateTime() + "");
		holder.EventNameTv.setText(dataList.get(position).getEventName() + "");
		// A match breaks out with the title visible, and every non-matching id before it sets it
		// to GONE. With an empty list the loop does nothing, so the row keeps the visibility of
		// the view it reuses.
		for (int i = 0; i < positionLis.size(); i++) {
			if (dataList.get(position).getId() == positionLis.get(i)) {
				holder.TitleLayout.setVisibility(View.VISIBLE);
				break;
			}
			holder.TitleLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView TeamANameTv, TeamBNameTv,
		TimeTv, EventNameTv, TeamBScoreTv, TeamAScoreTv;
		Button btn;
		ImageView TeamAAvatarIv, TeamBAvatarIv;
		RelativeLayout TitleLayout;
	}
}
