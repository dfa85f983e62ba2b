/*
 * Shows nearby alliances in a list view using Android's BaseAdapter directly. getView inflates a
 * row once, caches its child views in a ViewHolder set as the view's tag, and reuses that tagged
 * holder when the row is recycled. Each row gets the alliance avatar, loaded from the base web URL
 * plus the avatar path, along with the name, team count and a distance label from Unit.
 * setDataList swaps the backing list and triggers a redraw.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.NearbyAllianceDTO;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.text.DecimalFormat;
import java.util.List;

public class NearByAllianceAdapter extends android.widget.BaseAdapter {
    Context context;
    private List<NearbyAllianceDTO> list;
    private LayoutInflater inflater;
    private DecimalFormat df = new DecimalFormat("#.0");

    public NearByAllianceAdapter(Context context, List<NearbyAllianceDTO> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Replaces the list read by getCount, getItem and getView; it must not be null, since getCount
     * calls size on it.
     */
    public void setDataList(List<NearbyAllianceDTO> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id, so an id follows the position and not the
        // alliance.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;

        if (view == null) {
            view = inflater.inflate(R.layout.adpater_nearby_alliance, null);
            holder = new ViewHolder();

            holder.pic = (CircleImageViewNoBorder) view.findViewById(R.id.pic);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.number = (TextView) view.findViewById(R.id.num);
            holder.distance = (TextView) view.findViewById(R.id.item_load_nearby_alliance_distance_Tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        NearbyAllianceDTO dto = list.get(i);

        GlideUtils.loadImageAlliance(context, URLSetting.WebUrl + dto.getAvatarUrl(), holder.pic);
        holder.name.setText(dto.getAllianceName());
        // Appending an empty string turns the numeric team size into text; passing an int to
        // setText would be read as a resource id instead.
        holder.number.setText(dto.getTeamSize() + "");
        holder.distance.setText(Unit(dto.getDistance())+"");

        return view;
    }

    private class ViewHolder {
        private CircleImageViewNoBorder pic;
        private TextView name;
        private TextView number;
        private TextView distance;
    }
    /**
     * Turns a distance in metres into a "within" label. At 1000 or more, the value is cast to int
     * before the integer division by 100 and then divided by 10, so 1550 gives 15 and then 1.5
     * kilometres. From 100 up to 1000 it rounds up to the next hundred, so 350 gives ceil(3.5)=4
     * and then 400 metres. Anything below 100 returns the fixed 100-metre label.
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
