/*
 * Shows one event's details as a single list row, with an optional notice block above the event
 * fields. setData leaves zero or one EventDTO in the list, and setNotice stores the notice; both
 * call notifyDataSetChanged so getView binds again. getView inflates the layout only when no
 * recycled view is given and caches its widgets in a ViewHolder. It then fills in the name, area
 * and date ranges, and hides each optional section whose text is empty. The area text comes from
 * getCity, and the notice's "more" row opens EventNoticeActivity with the eventId given to the
 * constructor.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.event.EventDetailNewActivity;
import com.ixvitro.basketball.activity.match.event.EventNoticeActivity;
import com.ixvitro.basketball.data.dto.match.event.EventDTO;
import com.ixvitro.basketball.data.dto.match.event.EventNoticeDetailDTO;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class EventDetailInfoAdapter extends BaseAdapter{

	/**
	 * getCount returns this list's size, so an empty list shows no row at all.
	 */
	List<EventDTO> dataList = new ArrayList<EventDTO>();
	Context context;
	/**
	 * Passed as the "eventId" extra when the notice list activity is started.
	 */
	private long eventId;

	public EventDetailInfoAdapter(Context context, long eventId){
		this.context = context;
		this.eventId = eventId;
	}

	public void setData(EventDTO eventDTO) {
		// The list is cleared before adding, so each call replaces the event rather than
		// appending; a null event leaves the count at 0.
		dataList.clear();
		if (eventDTO != null) {
			dataList.add(eventDTO);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Shared by every row; when null, getView hides the notice section.
	 */
	EventNoticeDetailDTO eventNoticeDTO;
	public void setNotice(EventNoticeDetailDTO eventNoticeDTO) {
		this.eventNoticeDTO=eventNoticeDTO;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// The holder is stored in the view's tag at creation and read back when a view is
		// recycled, so findViewById runs only once per inflated view.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_event_detail_info, null);

			//公告
			viewHolder.noticeLL = (LinearLayout) convertView.findViewById(R.id.event_info_notice_ll);
			viewHolder.noticeTitileTV = (TextView) convertView.findViewById(R.id.event_info_notice_title);
			viewHolder.noticeContentTV = (TextView) convertView.findViewById(R.id.event_info_notice_content);
			// This view is looked up by the id "time" from the support library's R class, not the
			// app's own R, so the layout must use that id.
			viewHolder.noticeTimeTV = (TextView) convertView.findViewById(android.support.v4.R.id.time);
			viewHolder.noticeMoreRl = (RelativeLayout) convertView.findViewById(R.id.event_info_notice_more_rl);

			//赛事
			viewHolder.eventNameTV = (TextView) convertView.findViewById(R.id.event_info_saihui_name);
			viewHolder.eventAreaTV = (TextView) convertView.findViewById(R.id.event_info_diqu_name);

			//报名
			viewHolder.baomingLL = (LinearLayout) convertView.findViewById(R.id.event_info_baoming_ll);
			viewHolder.baomingTV = (TextView) convertView.findViewById(R.id.event_info_baoming_name);

			//比赛
			viewHolder.bisaiLL = (LinearLayout) convertView.findViewById(R.id.event_info_bisai_ll);
			viewHolder.bisaiTV = (TextView) convertView.findViewById(R.id.event_info_bisai_name);

			//主办
			viewHolder.zhubanLL = (LinearLayout) convertView.findViewById(R.id.event_info_zhuban_ll);
			viewHolder.zhubanTV = (TextView) convertView.findViewById(R.id.event_info_zhuban_name);

			//承办
			viewHolder.chengbanLL = (LinearLayout) convertView.findViewById(R.id.event_info_chengban_ll);
			viewHolder.chengbanTV = (TextView) convertView.findViewById(R.id.event_info_chengban_name);

			//协办
			viewHolder.xiebanLL = (LinearLayout) convertView.findViewById(R.id.event_info_xieban_ll);
			viewHolder.xiebanTV = (TextView) convertView.findViewById(R.id.event_info_xieban_name);

			//冠名
			viewHolder.guanmingLL = (LinearLayout) convertView.findViewById(R.id.event_info_guanming_ll);
			viewHolder.guanmingTV = (TextView) convertView.findViewById(R.id.event_info_guanming_name);

			//赞助商
			viewHolder.zanzhuLL = (LinearLayout) convertView.findViewById(R.id.event_info_zanzhu_ll);
			viewHolder.zanzhuTV = (TextView) convertView.findViewById(R.id.event_info_zanzhu_name);

			//参赛规则
			viewHolder.ruleLL = (LinearLayout) convertView.findViewById(R.id.event_info_cansai_ll);
			viewHolder.ruleTV = (TextView) convertView.findViewById(R.id.event_info_cansai_name);

			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		EventDTO eventDTO = dataList.get(position);

		viewHolder.eventNameTV.setText(eventDTO.getEventName());
		viewHolder.eventAreaTV.setText(getCity(eventDTO));
		// The enrollment range is written only when both times are positive; otherwise the old
		// text is kept and the row stays visible.
		if(eventDTO.getEnrollStartTime() > 0 && eventDTO.getEnrollEndTime() > 0){
			// Both ends are formatted by DateUtil.getLongTime2 and joined with "——" between them.
			String timeStr = DateUtil.getLongTime2(eventDTO.getEnrollStartTime())+"——"
					+DateUtil.getLongTime2(eventDTO.getEnrollEndTime());
			viewHolder.baomingTV.setText(timeStr);
		}

		if(eventDTO.getStartTime() > 0 && eventDTO.getEndTime() > 0){
			String timeStr = DateUtil.getLongTime2(eventDTO.getStartTime())+"——"
					+DateUtil.getLongTime2(eventDTO.getEndTime());
			viewHolder.bisaiTV.setText(timeStr);
		}

		// Each optional section below sets its visibility in both branches, because a recycled
		// view may still be hidden or shown from an earlier bind.
		if(StringUtil.isNotEmpty(eventDTO.getSponsor())){
			viewHolder.zhubanLL.setVisibility(View.VISIBLE);
			viewHolder.zhubanTV.setText(eventDTO.getSponsor());
		}else{
			viewHolder.zhubanLL.setVisibility(View.GONE);
		}

		if(StringUtil.isNotEmpty(eventDTO.getUndertaker())){
			viewHolder.chengbanLL.setVisibility(View.VISIBLE);
			viewHolder.chengbanTV.setText(eventDTO.getUndertaker());
		}else{
			viewHolder.chengbanLL.setVisibility(View.GONE);
		}

		if(StringUtil.isNotEmpty(eventDTO.getCoorganizer())){
			// Co-organizers are split on ";" and joined with newlines, with no trailing newline,
			// so "A;B;C" becomes three lines; String.split drops trailing empty parts, so "A;B;"
			// gives "A\nB".
			String[] coorS = eventDTO.getCoorganizer().split(";");
			String coorganizerStr = "";
			for(int i = 0; i < coorS.length; i++){
				if(i == coorS.length-1){
					coorganizerStr += coorS[i];
				}else{
					coorganizerStr += coorS[i]+"\n";
				}
			}
			viewHolder.xiebanLL.setVisibility(View.VISIBLE);
			viewHolder.xiebanTV.setText(coorganizerStr);
		}else{
			viewHolder.xiebanLL.setVisibility(View.GONE);
		}

		if(StringUtil.isNotEmpty(eventDTO.getTitleSponsor())){
			viewHolder.guanmingLL.setVisibility(View.VISIBLE);
			viewHolder.guanmingTV.setText(eventDTO.getTitleSponsor());
		}else{
			viewHolder.guanmingLL.setVisibility(View.GONE);
		}

		if(StringUtil.isNotEmpty(eventDTO.getSponsor2())){
			viewHolder.zanzhuLL.setVisibility(View.VISIBLE);
			viewHolder.zanzhuTV.setText(eventDTO.getSponsor2());
		}else{
			viewHolder.zanzhuLL.setVisibility(View.GONE);
		}

		if(StringUtil.isNotEmpty(eventDTO.getRule())){
			viewHolder.ruleLL.setVisibility(View.VISIBLE);
			viewHolder.ruleTV.setText(eventDTO.getRule());
		}else{
			viewHolder.ruleLL.setVisibility(View.GONE);
		}

		if(eventNoticeDTO != null){
			viewHolder.noticeLL.setVisibility(View.VISIBLE);
			viewHolder.noticeTitileTV.setText(eventNoticeDTO.getTitle());
			// The content is parsed as HTML, so its markup is rendered as styled text rather than
			// shown raw.
			viewHolder.noticeContentTV.setText(Html.fromHtml(eventNoticeDTO.getContent()));

			// The formatted create time is split on spaces; only when there are exactly two parts
			// is the first part shown, e.g. "X Y" shows "X". Any other count leaves the text
			// unchanged.
			String timeLong[] =  DateUtil.getLongTime(eventNoticeDTO.getCreateTime()).split(" ");
			if(timeLong.length == 2){
				viewHolder.noticeTimeTV.setText(timeLong[0]);
			}
		}else{
			viewHolder.noticeLL.setVisibility(View.GONE);
		}

		// The listener is attached on every bind, even when the notice section is hidden.
		viewHolder.noticeMoreRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, EventNoticeActivity.class);
				// SINGLE_TOP reuses the notice activity if it is already on top instead of
				// stacking a second copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("eventId", eventId);
				((EventDetailNewActivity)context).startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches one inflated row's widgets so that a rebind only sets text and visibility.
	 */
	private class ViewHolder{

		//公告
		LinearLayout noticeLL;
		TextView noticeTitileTV;
		TextView noticeContentTV;
		TextView noticeTimeTV;
		RelativeLayout noticeMoreRl;

		//赛事
		TextView eventNameTV;
		TextView eventAreaTV;

		//报名
		LinearLayout baomingLL;
		TextView baomingTV;

		//比赛
		LinearLayout bisaiLL;
		TextView bisaiTV;

		//主办
		LinearLayout zhubanLL;
		TextView zhubanTV;

		//承办
		LinearLayout chengbanLL;
		TextView chengbanTV;

		//协办
		LinearLayout xiebanLL;
		TextView xiebanTV;

		//冠名
		LinearLayout guanmingLL;
		TextView guanmingTV;

		//赞助商
		LinearLayout zanzhuLL;
		TextView zanzhuTV;

		//参赛规则
		LinearLayout ruleLL;
		TextView ruleTV;

	}

	/**
	 * Builds the area text from province, city and township: an empty city gives the province
	 * alone, or "" if it is null. A city that contains the province string is used without it,
	 * e.g. "P"+"PC" gives "PC", while "P"+"C" gives "PC" by prefixing. A non-empty township is
	 * appended in both cases.
	 */
	private String getCity(EventDTO event) {
		String cityStr = "";
		try {
			if (StringUtil.isEmpty(event.getCity())) {
				cityStr = event.getProvince() == null ? "" : event.getProvince();
			} else {
				if (StringUtil.isEmpty(event.getTownship())) {
					if (event.getCity().contains(event.getProvince())) {
						cityStr = event.getCity();
					} else {
						cityStr = event.getProvince() + event.getCity();
					}
					
				} else {
					if (event.getCity().contains(event.getProvince())) {
						cityStr = event.getCity() + event.getTownship();
					} else {
						cityStr = event.getProvince() + event.getCity() + event.getTownship();
					}
				}
			}
		} catch (Exception e) {
			// Any exception, such as contains(null) when the province is null but the city is set,
			// is printed and leaves cityStr as "".
			e.printStackTrace();
		}
		// Both literal markers are removed wherever they occur in the built text, before it is
		// returned.
		cityStr = cityStr.replace("全省", "");
		cityStr = cityStr.replace("全市", "");
		return cityStr;
	}

}
