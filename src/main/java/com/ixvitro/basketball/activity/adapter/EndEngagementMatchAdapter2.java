/*
 * Shows a checkable list of teams with avatar, name, member count, win rate, average height and an
 * optional honor line. Each row's tick is stored in its BatchTeamSummaryDTO through isCheck, so a
 * caller reads the selection back from getDataList rather than from the views. Rows are reused
 * through a ViewHolder kept in the view's tag. A listener bound to the row's position is attached
 * before the box is checked, so setChecked writes the row's own value back to its own DTO.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.dto.team.BatchTeamSummaryDTO;
import com.ixvitro.basketball.service.BasketballApplication;

import java.util.ArrayList;
import java.util.List;

public class EndEngagementMatchAdapter2 extends BaseAdapter {
    private List<BatchTeamSummaryDTO> dataList = new ArrayList<BatchTeamSummaryDTO>();
    private LayoutInflater inflater;
    /**
     * Holds the holder of the row being bound. getView reassigns it on every call, so it is only
     * meaningful during that call.
     */
    private ViewHolder holder;
    private DisplayImageOptions options;

    public EndEngagementMatchAdapter2(Context mContext) {
        super();
        this.inflater = LayoutInflater.from(mContext);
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

    /**
     * Item ids are the row positions, so they change when the list is replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Assigns a fresh list instead of clearing the current one, so a list a caller passed in
     * earlier is not emptied.
     */
    public void clearDataList() {
        this.dataList = new ArrayList<BatchTeamSummaryDTO>();
        this.notifyDataSetChanged();
    }

    /**
     * Does not redraw. Call notifyDataSetChanged afterwards, or use UpdataList, which replaces the
     * list and redraws.
     */
    public void setDataList(List<BatchTeamSummaryDTO> datas) {
        this.dataList = datas;
    }

    public List<BatchTeamSummaryDTO> getDataList() {
        return this.dataList;
    }

    public void UpdataList(List<BatchTeamSummaryDTO> datas) {
        this.dataList = datas;
        this.notifyDataSetChanged();
    }

    /**
     * Appends without redrawing. The lock is on the current list object, so it only excludes other
     * code that locks that same list.
     */
    public void addItems(List<BatchTeamSummaryDTO> items) {
        synchronized (dataList) {
            dataList.addAll(items);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // 复用convertView
        if (view == null) {
            // A new row inflates the layout and caches its views in a holder stored as the tag. A
            // recycled row just reads the tag back.
            view = inflater.inflate(R.layout.item_load_nearby_teams, null);
            holder = new ViewHolder();
            // 2、获取layout中的控件
            holder.NameTv = (TextView) view.findViewById(R.id.item_load_nearby_teams_names_Tv);
            holder.numberTv = (TextView) view.findViewById(R.id.item_load_nearby_teams_number_Tv);
            holder.AvatarIv = (ImageView) view.findViewById(R.id.item_load_nearby_teams_avatar_Iv);
            holder.DistanceTv = (TextView) view.findViewById(R.id.item_load_nearby_teams_distance_Tv);
            holder.Victory = (TextView) view.findViewById(R.id.item_load_nearby_teams_victory_Tv);
            holder.AverHeight = (TextView) view.findViewById(R.id.item_load_nearby_teams_averheight_Tv);
            holder.honorLL = (LinearLayout) view.findViewById(R.id.honor_ll);
            holder.HonorName = (TextView) view.findViewById(R.id.match_tv);
            holder.Honor = (TextView) view.findViewById(R.id.match_location_tv);
            holder.checkBox = (CheckBox) view.findViewById(R.id.check);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The listener must be swapped before setChecked. Otherwise setChecked would fire the
        // previous row's listener and write this row's state into that row's DTO.
        holder.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListenerImpl(position));
        holder.checkBox.setChecked(dataList.get(position).getIsCheck());
        holder.NameTv.setText(dataList.get(position).getName());
        holder.numberTv.setText("(" + dataList.get(position).getMemberSize() + "人)");
        // A null honor hides the honor line. Otherwise the honor name is shown and the second
        // honor text is cleared, so a recycled row shows nothing stale.
        if (dataList.get(position).getHonor() != null) {
            holder.honorLL.setVisibility(View.VISIBLE);
            // 显示荣誉
            holder.HonorName.setText(dataList.get(position).getHonor());
            holder.Honor.setText(null);
        } else {
            holder.honorLL.setVisibility(View.GONE);
        }

        // intValue drops the fraction, so 176.9 shows as "176cm". A null height would throw here.
        Double height = dataList.get(position).getAverageHeight();
        holder.AverHeight.setText(height.intValue() + "cm");
        holder.Victory.setText(dataList.get(position).getWinrate() + "%");
        // A team with an avatar path loads it from the fixed host. Otherwise the bundled default
        // head picture is shown with the app's default options.
        if (dataList.get(position).getAvatarUrl() != null) {
            ImageLoader.getInstance().displayImage("http://203.0.113.10" + dataList.get(position).getAvatarUrl(), holder.AvatarIv);
        } else {
            ImageLoader.getInstance().displayImage("drawable://"+R.drawable.bkg_default_head_pic, holder.AvatarIv, options);
        }

        // Makes the tick box visible again if it was hidden on the recycled view.
        if (holder.checkBox.getVisibility() == View.GONE) {
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        // The distance text is blanked on every row.
        holder.DistanceTv.setText("");

        return view;
    }

    class ViewHolder {
        TextView NameTv;
        TextView numberTv;
        ImageView AvatarIv;
        TextView DistanceTv;
        TextView Victory;
        TextView AverHeight;
        LinearLayout honorLL;
        TextView HonorName;
        TextView Honor;
        CheckBox checkBox;
    }

    @SuppressWarnings("unused")
    private Object Unit(double meter) {
        int metet = ((int) meter);
        if (meter > 1000) {
            metet *= 100;
            metet /= 1000;
            meter = Math.round(metet);
            meter /= 100;
            return meter + "公里以内";
        } else {
            return metet + "米以内";
        }
    }

    /**
     * Records a tick into the DTO at the position captured when the row was bound.
     */
    private class OnCheckedChangeListenerImpl implements CompoundButton.OnCheckedChangeListener {
        private int position;

        private OnCheckedChangeListenerImpl(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            dataList.get(position).setIsCheck(isChecked);
        }
    }
}
