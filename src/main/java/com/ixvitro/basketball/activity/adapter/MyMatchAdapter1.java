/*
 * Shows event matches in a ListView, grouped under day and match-name headers. A row shows its day
 * header only when its day differs from the row above, and its name header only when the day
 * matches but the name differs. Because of this, headers come out right only when rows of the same
 * day and name sit next to each other. The action label depends on the match state: nothing once a
 * match is over, a live label that opens DirectBroadcastingRoomActivity while it runs, and a
 * follow toggle before it starts that calls MyMatchModel.isFavorire. The label is hidden whenever
 * stage is 1 or 2.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTO;
import com.ixvitro.basketball.model.MyMatchModel;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyMatchAdapter1 extends BaseAdapter {
	private LayoutInflater inflater;
	private List<EventMatchDTO> dataList = new ArrayList<EventMatchDTO>();
	private MyMatchModel model;
	private Context context;
	/**
	 * Shared by all getView calls and reassigned on each one, so it only ever refers to the row
	 * being bound now.
	 */
	private ViewHolder holder;
	private DisplayImageOptions options = BasketballApplication.defaultDisplayImageOptions;
	/**
	 * Stays 0 unless the two-argument setDataList sets it; getView reads it to hide the action
	 * label.
	 */
	private int stage=0;
	

	public MyMatchAdapter1(Context context,MyMatchModel model) {
		this.context = context;
		this.model = model;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {

		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Returns the adapter's own list rather than a copy, so callers that change it change what the
	 * adapter shows.
	 */
	public List<EventMatchDTO> getDataList() {
		return dataList;
	}

	public void setDataList(List<EventMatchDTO> dataList) {
		// Keeps the caller's list by reference and does not refresh the view.
		this.dataList = dataList;
	}

	public void clearDataList() {
		this.dataList = new ArrayList<EventMatchDTO>();
		notifyDataSetChanged();
	}

	/**
	 * Empties the current list in place and copies datas into it, so the adapter keeps its list
	 * object; it then stores stage and refreshes.
	 */
	public void setDataList(List<EventMatchDTO> datas,int stage) {
		synchronized (this.dataList) {
			this.dataList.clear();
			this.dataList.addAll(datas);
		}
		this.stage=stage;
		notifyDataSetChanged();
	}

	public void addItems(List<EventMatchDTO> items) {
		synchronized (this.dataList) {
			this.dataList.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_event_detail_match_fragment, null);
			holder = new ViewHolder();
			holder.day_time=(TextView) convertView.findViewById(R.id.day_time);
			holder.match_name=(TextView) convertView.findViewById(R.id.match_name);
			holder.hostPic = (CircleImageViewNoBorder)convertView.findViewById(R.id.host_pic);
			holder.host_team_name=(TextView) convertView.findViewById(R.id.host_team_name);
			holder.host_score=(TextView) convertView.findViewById(R.id.host_score);
			holder.guestPic = (CircleImageViewNoBorder)convertView.findViewById(R.id.guest_pic);
			holder.guest_team_name=(TextView) convertView.findViewById(R.id.guest_team_name);
			holder.guest_score=(TextView) convertView.findViewById(R.id.guest_score);
			holder.match_time=(TextView) convertView.findViewById(R.id.match_time);
			holder.court_name=(TextView)convertView.findViewById(R.id.court_name);
			holder.day_Rl=(RelativeLayout) convertView.findViewById(R.id.day_rl);
			holder.match_or_favorite=(TextView)convertView.findViewById(R.id.match_status_or_favorite);
			holder.match_rl=(RelativeLayout) convertView.findViewById(R.id.match_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final EventMatchDTO dto = dataList.get(position);
		// pTime is the match's day as a yyyy-MM-dd string, which getDate compares and getWeek
		// parses.
		String pTime = DateUtil.getLongTime3(dto.getMatchTime());
		// Besides building the label, getDate also sets the day header's background color.
		String showText = getDate(pTime, holder.day_Rl) + " "
				+ getWeek(pTime);
		// The first row always shows both its day header and its name header, since no row comes
		// before it.
		if(position==0){
			holder.day_Rl.setVisibility(View.VISIBLE);
			holder.day_time.setText(showText);
			
			holder.match_rl.setVisibility(View.VISIBLE);
			holder.match_name.setText(dto.getName());
		}else{
			EventMatchDTO dto2 = dataList.get(position - 1);
			String pTime2 = DateUtil.getLongTime3(dto2.getMatchTime());
			// Same day as the row above: the day header is hidden, and the name header shows only
			// if the match name differs from that row's.
			if(pTime.equals(pTime2)){
				holder.day_Rl.setVisibility(View.GONE);
				holder.day_time.setText("");
				if(dto.getName().equals(dto2.getName())){
					holder.match_rl.setVisibility(View.GONE);
					holder.match_name.setText("");
				}else{
					holder.match_rl.setVisibility(View.VISIBLE);
					holder.match_name.setText(dto.getName());
				}
			}else{
				holder.day_Rl.setVisibility(View.VISIBLE);
				holder.day_time.setText(showText);
				
				holder.match_rl.setVisibility(View.VISIBLE);
				holder.match_name.setText(dto.getName());
			}
		}
		
		// Avatar URLs are a fixed server prefix joined to the relative path from the DTO.
		ImageLoader.getInstance().displayImage("http://203.0.113.10"+dto.getHostAvatarUrl(), holder.hostPic, BasketballApplication.defaultDisplayImageOptions); 
		holder.host_score.setText(dto.getHostScore()+"");
		// Both scores are set back to black on every bind, because a recycled row may still show
		// red from a finished match bound earlier.
		holder.host_score.setTextColor(context.getResources().getColor(R.color.black));
		holder.host_team_name.setText(dto.getHostName());
		ImageLoader.getInstance().displayImage("http://203.0.113.10"+dto.getGuestAvatarUrl(), holder.guestPic, BasketballApplication.defaultDisplayImageOptions); 
		holder.guest_team_name.setText(dto.getGuestName());
		holder.guest_score.setText(dto.getGuestScore()+"");
		holder.guest_score.setTextColor(context.getResources().getColor(R.color.black));
		// Sets the name text on every row; whether it can be seen depends on the match_rl
		// visibility chosen above.
		holder.match_name.setText(dto.getName());
		holder.court_name.setText(dto.getCourtName());
		holder.match_time.setText(dto.getSection());
		
		
		// The three branches below cover every combination of isstart and isover: over, running,
		// and not started.
		holder.match_or_favorite.setVisibility(View.GONE);
		if (dto.getIsstart()&&dto.getIsover()) { // 比赛已结束
			// Clearing the listener stops a recycled row from keeping a click handler left by an
			// earlier match.
			holder.match_or_favorite.setOnClickListener(null);
			holder.match_or_favorite.setVisibility(View.GONE);
			// The higher score turns red; on a draw both scores stay black.
			if (dto.getHostScore() > dto.getGuestScore()) {
				holder.host_score.setTextColor(context.getResources().getColor(R.color.red));
			} else if (dto.getHostScore() < dto.getGuestScore()) {
				holder.guest_score.setTextColor(context.getResources().getColor(R.color.red));
			} 
		} else if (dto.getIsstart()&&!dto.getIsover()) { // 比赛正在进行，显示直播按钮
			holder.match_or_favorite.setOnClickListener(null);
			holder.match_or_favorite.setVisibility(View.VISIBLE);
			holder.match_or_favorite.setText("直播");
			holder.match_or_favorite.setTextColor(Color.WHITE);
			holder.match_or_favorite.setBackgroundResource(R.drawable.match_live_shape);
			// Tapping the live label opens the live room for this match's id.
			holder.match_or_favorite.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 跳转到直播直播间界面
							DirectBroadcastingRoomActivity.startActivity(
									context, dto.getId());
						}
					});
		} else if (!dto.getIsstart()) { // 比赛未开始,显示关注按钮
			holder.match_or_favorite.setVisibility(View.VISIBLE);
			// The label's text and colors show whether the match is followed: white on a filled
			// shape when it is, a reading color on an outline when it is not.
			if (dto.getIsFavorites()) {
				holder.match_or_favorite.setText("已关注");
				holder.match_or_favorite.setTextColor(Color.WHITE);
				holder.match_or_favorite.setBackgroundResource(R.drawable.match_favorite_headed_shape);
			} else {
				holder.match_or_favorite.setText("关注");
				holder.match_or_favorite.setTextColor(context.getResources().getColor(R.color.event_notice_detail_reading));
				holder.match_or_favorite.setBackgroundResource(R.drawable.btn_match_guanzhu2);
			}
			// Passes the row position, the match id and the opposite of the current favorite flag
			// to the model; the row's own label is not changed here.
			holder.match_or_favorite.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							//收藏比赛
							model.isFavorire(
									position,
									dto.getId(),
									!dto.getIsFavorites());
						}
					});
		}
		// For stage 1 or 2 the label stays hidden whatever the match state is.
		if (stage == 1 || stage == 2){
			holder.match_or_favorite.setVisibility(View.GONE);
		}
		return convertView;
	}

	
	//获取星期
	private String getWeek(String pTime) {
		String Week = "星期";
		// Calendar numbers DAY_OF_WEEK from 1 for Sunday to 7 for Saturday, so 1 adds 日 and 7 adds
		// 六. If parsing fails, the stack trace is printed and the calendar keeps the current time,
		// so today's weekday is shown.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			Week += "日";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			Week += "一";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			Week += "二";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			Week += "三";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			Week += "四";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			Week += "五";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			Week += "六";
		}
		return Week;
	}

	/**
	 * Compares pTime with yesterday, today and tomorrow, all formatted as yyyy-MM-dd, and returns
	 * 昨天, 今天 or 明天. For any other day it splits on "-" and returns month + 月 + day + 日, keeping
	 * leading zeros. Every branch sets the same orange background on day_Rl.
	 */
	public String getDate(String pTime,RelativeLayout day_Rl) {
		String showText;
		 SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		 Calendar calendar = Calendar.getInstance();
		 calendar.add(Calendar.DAY_OF_YEAR, -1);
		 String yesterday = df.format(calendar.getTime());
		 // A new instance is taken because the calendar above was moved back one day.
		 calendar= Calendar.getInstance();
		 String today = df.format(calendar.getTime());
		 calendar.add(Calendar.DAY_OF_YEAR, 1);
		 String tomorrow = df.format(calendar.getTime());
		 if(pTime.equals(today)){
		 day_Rl.setBackgroundColor(Color.rgb(251, 171, 74));
		 showText="今天";
		 }else if(pTime.equals(yesterday)){
		 day_Rl.setBackgroundColor(Color.rgb(251, 171, 74));
		 showText="昨天";
		 }else if(pTime.equals(tomorrow)){
		 day_Rl.setBackgroundColor(Color.rgb(251, 171, 74));
		 showText="明天";
		 }else{
		 day_Rl.setBackgroundColor(Color.rgb(251, 171, 74));
		 String[] aa = pTime.split("-");
		 showText = aa[1] + "月" + aa[2] + "日";
		 }
		return showText;
	}
	

	
	class ViewHolder {
		public TextView day_time;
		public TextView match_name;
		public CircleImageViewNoBorder hostPic;
		public TextView host_team_name;
		public TextView host_score;
		public CircleImageViewNoBorder guestPic;
		public TextView guest_team_name;
		public TextView guest_score;
		public TextView match_time;
		public TextView court_name;
		public TextView match_or_favorite;
		public RelativeLayout day_Rl;
		public RelativeLayout  match_rl;
	}
}
