/*
 * Shows highlight search results as one row per album, and each row holds a two-column grid of
 * that album's videos. Every bind gives the grid a new AlbumContentAdapter over the album's
 * videoList. A tap on a video opens NewLiveRoomActivity, with that video's ids and titles put into
 * the intent.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.live.NewLiveRoomActivity;
import com.ixvitro.basketball.data.dto.AlbumDTO;
import com.ixvitro.basketball.data.dto.WonderfulRecordDTO;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 集锦搜索结果，每行两条视频，点击播放
 */
public class SearchRecordAdapter extends android.widget.BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private String albumName;
	private List<AlbumDTO> dataList;

	public SearchRecordAdapter(Context context, String albumName, List<AlbumDTO> dataList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.albumName = albumName;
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
		RecyclerView rlv;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_search_record, null);
			rlv = (RecyclerView) convertView.findViewById(R.id.rlv);
			// The inner grid is set up once per inflated row, and the view tag returns it on
			// reuse, so only its adapter changes on each bind.
			rlv.setLayoutManager(new GridLayoutManager(context, 2));
			// Nested scrolling is turned off, so the grid does not take part in the outer list's
			// scrolling.
			rlv.setNestedScrollingEnabled(false);
			convertView.setTag(rlv);
		} else {
			rlv = (RecyclerView) convertView.getTag();
		}
		final List<WonderfulRecordDTO> videoList = dataList.get(position).videoList;
		AlbumContentAdapter contentAdapter = new AlbumContentAdapter(context, videoList);
		rlv.setAdapter(contentAdapter);
		contentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// This position is the tapped video's index inside the grid. It shadows the row
				// position, so it is used to index videoList.
				WonderfulRecordDTO dto = videoList.get(position);
				Intent intent = new Intent(context, NewLiveRoomActivity.class);
				// SINGLE_TOP reuses NewLiveRoomActivity when it is already at the top of the task,
				// instead of stacking another copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("liveType", 3);
				intent.putExtra("roomId", dto.id);
				intent.putExtra("roomMatchId", dto.albumId);
				intent.putExtra("matchId", dto.matchId);
				intent.putExtra("eventId", dto.eventId);
				// A video with an empty event name falls back to the albumName the adapter was
				// built with.
				intent.putExtra("eventName", StringUtil.isEmpty(dto.eventName) ? albumName : dto.eventName);
				intent.putExtra("mainTitle", dto.mainTitle);
				context.startActivity(intent);
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				// Long presses are not consumed.
				return false;
			}
		});
		return convertView;
	}
}
