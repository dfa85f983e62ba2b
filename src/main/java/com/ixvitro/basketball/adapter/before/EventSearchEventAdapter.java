/*
 * Binds event search result rows, each showing a follower count, logo, name, formatted creation
 * time and one location line. Logos load through Universal Image Loader, using options built once
 * in the constructor. The location line falls back from township to city to province, skipping a
 * level when it is empty, when the township equals 全市 or when the city equals 全省.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventSummaryDTO;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.StringUtil;

import java.util.List;

public class EventSearchEventAdapter extends android.widget.BaseAdapter {
    private Context context;
    private List<EventSummaryDTO> eventSummaryList;
    private DisplayImageOptions eventMatch;

    public EventSearchEventAdapter(Context context, List<EventSummaryDTO> eventSummaryList) {
        this.context = context;
        this.eventSummaryList = eventSummaryList;
        // Every row shares these options: ARGB_4444 bitmaps and no memory cache keep memory use
        // low, at the cost of reloading from disk when rows scroll back into view. One drawable
        // covers empty URLs, loading and failure.
        eventMatch = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_4444)// 大量的减少使用内存
                .cacheInMemory(false).showImageForEmptyUri(R.drawable.event_search_shibai)
                .showImageOnLoading(R.drawable.event_search_shibai)
                .showImageOnFail(R.drawable.event_search_shibai).cacheOnDisk(true).build();


    }

    @Override
    public int getCount() {
        return eventSummaryList.size();
    }

    @Override
    public Object getItem(int i) {
        return eventSummaryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are just positions, so they are not stable across changes to the list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_event_search_result, null);
            holder = new Holder();
            holder.guanzhuNumberTV = (TextView) view.findViewById(R.id.search_event_guanzhu_tv);
            holder.backGroundIV = (ImageView) view.findViewById(R.id.search_event_bg);
            holder.eventNameTV = (TextView) view.findViewById(R.id.search_event_name);
            holder.cityTV = (TextView) view.findViewById(R.id.search_event_city);
            holder.createTimeTV = (TextView) view.findViewById(R.id.search_event_create_time);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        EventSummaryDTO dto = eventSummaryList.get(i);
        holder.guanzhuNumberTV.setText(dto.getFavoriteCount() + "");
        // Logo paths are relative and are joined to URLSetting.WebUrl.
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dto.getLogoUrl(), holder.backGroundIV, eventMatch);
        holder.eventNameTV.setText(dto.getName());
        holder.createTimeTV.setText(DateUtil.getLongTime3(dto.getCreateTime()));
        // Picks the most specific location. The township is shown unless it equals 全市; then the
        // city is shown unless it equals 全省, in which case the province is shown. For example,
        // township 全市 with city 全省 shows the province.
        if (StringUtil.isNotEmpty(dto.getTownship())) {
            if (dto.getTownship().equals("全市")) {
                if (dto.getCity().equals("全省")) {
                    holder.cityTV.setText(dto.getProvince());
                } else {
                    holder.cityTV.setText(dto.getCity());
                }
            } else {
                holder.cityTV.setText(dto.getTownship());
            }

        } else if (StringUtil.isNotEmpty(dto.getCity())) {
            // With no township, the city is used unless it equals 全省. When neither township nor
            // city is set, the province is shown as it is.
            if (dto.getCity().equals("全省")) {
                holder.cityTV.setText(dto.getProvince());
            } else {
                holder.cityTV.setText(dto.getCity());
            }
        } else {
            holder.cityTV.setText(dto.getProvince());
        }

        return view;
    }

    private class Holder {
        private TextView guanzhuNumberTV;
        private ImageView backGroundIV;
        private TextView eventNameTV;
        private TextView cityTV;
        private TextView createTimeTV;
    }
}
