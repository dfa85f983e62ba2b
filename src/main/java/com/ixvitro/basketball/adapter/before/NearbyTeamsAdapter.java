/*
 * Shows nearby teams in a list view through Android's BaseAdapter, inflating each row once and
 * caching its views in a ViewHolder kept as the row's tag. If a recycled row's holder already
 * carries the id of the team at that position, the row is returned without rebinding. Otherwise
 * the avatar, name, member count, distance label, honour, average height and win rate are filled
 * in. The list starts empty; setDataList and clearDataList refresh the view, while addItems only
 * appends.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.NearbyTeamsDTO;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NearbyTeamsAdapter extends android.widget.BaseAdapter {
    private List<NearbyTeamsDTO> dataList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    private ViewHolder holder;

    public NearbyTeamsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void clearDataList() {
        this.dataList = new ArrayList<NearbyTeamsDTO>();
        this.notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list instance as the backing data and requests a redraw.
     */
    public void setDataList(List<NearbyTeamsDTO> datas) {
        this.dataList = datas;
        this.notifyDataSetChanged();
    }

    /**
     * Appends in place under a lock on the current list; the caller must call notifyDataSetChanged
     * for the new rows to show.
     */
    public void addItems(List<NearbyTeamsDTO> items) {
        synchronized (dataList) {
            dataList.addAll(items);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_load_nearby_teams, null);
            holder = new ViewHolder();
            holder.NameTv = (TextView) view.findViewById(R.id.item_load_nearby_teams_names_Tv);
            holder.numberTv = (TextView) view.findViewById(R.id.item_load_nearby_teams_number_Tv);
            holder.AvatarIv = (ImageView) view.findViewById(R.id.item_load_nearby_teams_avatar_Iv);
            holder.DistanceTv = (TextView) view.findViewById(R.id.item_load_nearby_teams_distance_Tv);
            holder.Victory = (TextView) view.findViewById(R.id.item_load_nearby_teams_victory_Tv);
            holder.AverHeight = (TextView) view.findViewById(R.id.item_load_nearby_teams_averheight_Tv);
            holder.honorLL = (LinearLayout) view.findViewById(R.id.honor_ll);
                holder.HonorName = (TextView) view.findViewById(R.id.match_tv);
                holder.Honor = (TextView) view.findViewById(R.id.match_location_tv);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            // Skips rebinding when the recycled row already shows the same team id, which saves a
            // repeat avatar load.
            if (holder.id == dataList.get(i).getId()) {
                return view;
            }
        }
        GlideUtils.loadImage(context, URLSetting.WebUrl+dataList.get(i).getAvatarUrl(),holder.AvatarIv);
        holder.id = dataList.get(i).getId();
        holder.NameTv.setText(dataList.get(i).getName());
        // The member count is wrapped in parentheses with a suffix, so 5 shows as "(5人)".
        holder.numberTv.setText("(" + dataList.get(i).getMemberSize() + "人)");
        holder.DistanceTv.setText(Unit(dataList.get(i).getDistance())+"");
        // The whole honour string goes into HonorName and the second label is cleared, so unlike
        // MyTeamAdapter no split on ';' is done here.
        if (StringUtil.isNotEmpty(dataList.get(i).getHonor())){
            holder.honorLL.setVisibility(View.VISIBLE);
            holder.HonorName.setText(dataList.get(i).getHonor());
            holder.Honor.setText(null);
        } else {
            holder.honorLL.setVisibility(View.GONE);
        }

        // The average height must be non-null because intValue is called on it; intValue also
        // truncates, so 182.7 shows as 182cm.
        Double height = dataList.get(i).getAverageHeight();
        int height1 = height.intValue();

        holder.AverHeight.setText(height1 + "cm");
        // The win rate is shown as returned, with a percent sign appended and no scaling.
        holder.Victory.setText(dataList.get(i).getWinrate() + "%");

        return view;
    }

    class ViewHolder {
        long id;
        TextView NameTv;
        TextView numberTv;
        ImageView AvatarIv;
        TextView DistanceTv;
        TextView Victory;
        TextView AverHeight;

        LinearLayout honorLL;
        TextView HonorName;
        TextView Honor;
    }

    /**
     * Builds the distance label: 2500 metres gives 25 after the int division by 100, and then 2.5
     * kilometres. A value of 250 rounds up to 300 metres, and anything under 100 returns the fixed
     * 100-metre label.
     */
    private Object Unit(double meter){
        int meters = (int)meter/100;
        if (meter >= 1000){
            double result = Math.ceil(meters)/10;
            return result+"公里以内";
        }else if(meter < 1000 && meter >= 100){

            meters = (int)Math.ceil(meter/100)*100;

            return meters + "米以内";
        }else{
            return "100米以内";
        }

    }
}
