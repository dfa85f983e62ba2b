/*
 * Renders event summaries as cards showing a logo, title, location, follower count, creation time
 * and a colored status badge. getView follows the usual recycling pattern: view lookups happen
 * once when a row is inflated and are cached in a Holder stored in the row's tag. updataList swaps
 * the backing list and asks the list view to redraw. createLayoutid is a plain helper used by
 * getView, not an override of the Android adapter.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventSummaryDTO;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事界面
 */
public class MainMatchFragmentAdapter extends android.widget.BaseAdapter {

    /**
     * May be null: getCount then reports zero rows, while getItem and getView index it directly.
     */
    private List<EventSummaryDTO> results;
    private Context context;
    public MainMatchFragmentAdapter(Context context, ArrayList<EventSummaryDTO> list) {
        this.context=context;
        this.results=list;
    }


    public int createLayoutid() {
        return R.layout.adapter_main_match_fragment;
    }


    public int getCount() {
        return results==null?0:results.size();
    }


    public Object getItem(int position) {
        return results.get(position);
    }


    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
         if (convertView==null){
             convertView = LayoutInflater.from(context).inflate(createLayoutid(), null);
             holder=new Holder();
             holder.img = (ImageView) convertView.findViewById(R.id.img);
             holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
             holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
             holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
             holder.tvArea = (TextView) convertView.findViewById(R.id.tv_area);
             holder.tvFollow = (TextView) convertView.findViewById(R.id.tv_follow);
             // Caching the holder in the tag lets the else branch reuse the lookups when a row
             // view is recycled.
             convertView.setTag(holder);
         }else {
             holder= (Holder) convertView.getTag();
         }
        EventSummaryDTO eventSummaryDTO=results.get(position);
        holder.tvTitle.setText(eventSummaryDTO.getName());
        // The logo URL is the relative path appended to URLSetting.WebUrl; the match_error
        // drawable and the value 5 are passed through to GlideUtils.loadImageWithConer.
        GlideUtils.loadImageWithConer(context, URLSetting.WebUrl+eventSummaryDTO.getLogoUrl(),holder.img, R.drawable.match_error,5);
        // The place is built as province followed by city, with the "全省" and "全市" placeholders
        // then removed. For example, province "X" with city "全市" gives "X", and province "全省" with
        // city "全市" gives an empty string, which falls through to the township. The removal runs
        // only when a city is present, so a province of "全省" on its own is kept.
        String place="";
        if (StringUtil.isNotEmpty(eventSummaryDTO.getProvince())){
            place=eventSummaryDTO.getProvince();
        }
        if (StringUtil.isNotEmpty(eventSummaryDTO.getCity())){
            place+=eventSummaryDTO.getCity();
            place=place.replace("全省","").replace("全市","").toString();
        }
        // The township is used only when province and city together leave nothing to show.
        if (place.equals("")){
            if (StringUtil.isNotEmpty(eventSummaryDTO.getTownship())){
                place=eventSummaryDTO.getTownship();
            }
        }
        holder.tvArea.setText(place);
        // The follower count is shown followed by the fixed suffix "关注".
        holder.tvFollow.setText(eventSummaryDTO.getFavoriteCount()+"关注");
        holder.tvTime.setText(DateUtil.getLongTime3(eventSummaryDTO.getCreateTime()));

        // The status text picks one of three badge styles: blue_239 with a blue border for 编排中,
        // 报名中, 筹备中 and 审核中, F93 for 比赛中, and AA with the e2 border for 已结束. Any other value leaves
        // the badge's text, color and background untouched.
        if(eventSummaryDTO.getStateDesc().equals("编排中")){
            holder.tvState.setText("编排中");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.blue_239));
            holder.tvState.setBackground(context.getResources().getDrawable(R.drawable.shape_stroke_blue239));
        }else if (eventSummaryDTO.getStateDesc().equals("报名中")){
            holder.tvState.setText("报名中");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.blue_239));
            holder.tvState.setBackground(context.getResources().getDrawable(R.drawable.shape_stroke_blue239));
        }else if (eventSummaryDTO.getStateDesc().equals("比赛中")){
            holder.tvState.setText("比赛中");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.F93));
            holder.tvState.setBackground(context.getResources().getDrawable(R.drawable.shape_stroke_f93));
        }else if (eventSummaryDTO.getStateDesc().equals("已结束")) {
            holder.tvState.setText("已结束");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.AA));
            holder.tvState.setBackground(context.getResources().getDrawable(R.drawable.shape_stroke_e2));
        }else if (eventSummaryDTO.getStateDesc().equals("筹备中")){
            holder.tvState.setText("筹备中");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.blue_239));
            holder.tvState.setBackground(context.getResources().getDrawable(R.drawable.shape_stroke_blue239));
        }else if (eventSummaryDTO.getStateDesc().equals("审核中")){
            holder.tvState.setText("审核中");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.blue_239));
            holder.tvState.setBackground(context.getResources().getDrawable(R.drawable.shape_stroke_blue239));
        }
        return convertView;
    }
    public class Holder{
        TextView tvState;
        ImageView img;
        TextView tvTitle;
        TextView tvArea;
        TextView tvFollow;
        TextView tvTime;
    }

    /**
     * Keeps the caller's list reference rather than a copy; notifyDataSetChanged makes the
     * attached list view call getView again.
     */
    public void updataList(List<EventSummaryDTO> list){
            this.results=list;
            notifyDataSetChanged();
    }

}
