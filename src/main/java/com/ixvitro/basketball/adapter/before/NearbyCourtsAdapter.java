/*
 * Shows nearby courts in a list view through Android's BaseAdapter, inflating each row once and
 * caching its views in a ViewHolder stored as the row's tag. If a recycled row's holder already
 * records the id of the court at the requested position, the row is returned as is and the rebind
 * is skipped. Otherwise the row gets the name, distance label, photo or placeholder, type and
 * floor labels, and the charge and light badges. The list starts empty and can be replaced,
 * appended to or cleared; only clearDataList refreshes the view by itself.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.NearbyCourtsDTO;
import com.ixvitro.basketball.util.GlideUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NearbyCourtsAdapter extends android.widget.BaseAdapter {
    private List<NearbyCourtsDTO> dataList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Holds the holder of the row that getView is currently handling; it is overwritten on every
     * call and used only within that call.
     */
    private ViewHolder holder;
    DecimalFormat df = new DecimalFormat("#.0");
    private Context context;
    public NearbyCourtsAdapter(Context context) {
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

    /**
     * Installs a fresh list rather than clearing the old one, so a list passed in through
     * setDataList is not emptied by a clear.
     */
    public void clearDataList() {
        this.dataList = new ArrayList<NearbyCourtsDTO>();
        this.notifyDataSetChanged();
    }

    /**
     * Synchronizes on the list currently held and then swaps it. No redraw is requested, so the
     * caller must call notifyDataSetChanged afterwards.
     */
    public void setDataList(List<NearbyCourtsDTO> datas) {
        synchronized (dataList) {
            this.dataList = datas;
        }
    }

    /**
     * Returns the live list itself; changes made through it are seen by the next getView.
     */
    public List<NearbyCourtsDTO> getDataList() {
        return dataList;
    }

    /**
     * Appends in place under a lock on the current list and does not notify. Adding 10 items to a
     * list of 20 makes getCount return 30, but the new rows appear only after
     * notifyDataSetChanged.
     */
    public void addItems(List<NearbyCourtsDTO> items) {
        synchronized (dataList) {
            dataList.addAll(items);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_load_nearby_courts, null);
            holder = new ViewHolder();

            holder.DistanceTv = (TextView)view.findViewById(R.id.item_load_nearby_courts_distance_Tv);
            holder.NameTv = (TextView)view.findViewById(R.id.item_load_nearby_courts_name_Tv);
            holder.AvatarIv = (ImageView)view.findViewById(R.id.item_load_nearby_courts_avatar_Iv);
            holder.TypeLayout = (LinearLayout)view.findViewById(R.id.item_load_nearby_courts_type_Layout);
            holder.typeTv = (TextView)view.findViewById(R.id.item_load_nearby_courts_type_tv);
            holder.floortypeTv = (TextView)view.findViewById(R.id.item_load_nearby_courts_floortype_tv);
            holder.haschargeTv = (TextView)view.findViewById(R.id.item_load_nearby_courts_hascharge_tv);
            holder.hasLightTv = (TextView)view.findViewById(R.id.item_load_nearby_courts_haslight_tv);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            // The cached id stops a recycled row from rebinding when it already shows the same
            // court, which avoids a repeat image load; a different court at that position has
            // another id and is rebound.
            if (holder.id == dataList.get(i).getId()) {
                return view;
            }
        }
        // The id is recorded before the fields are filled, so the next call for this row can make
        // the skip check above.
        holder.id = dataList.get(i).getId();
        holder.NameTv.setText(dataList.get(i).getCourtName());
        holder.DistanceTv.setText(Unit(dataList.get(i).getDistance())+"");
        // A non-null picture list must contain at least one URL, because element 0 is loaded
        // without a size check.
        if (dataList.get(i).getCourtPicUrls() != null) {
            GlideUtils.loadImage(context, URLSetting.WebUrl+dataList.get(i).getCourtPicUrls().get(0),holder.AvatarIv);
        } else {
            Glide.with(context).load(R.drawable.product_nothing_n).into(holder.AvatarIv);
        }
        if (dataList.get(i).getType().equals("INDOOR")){
            holder.typeTv.setText("室内");
        }
        if (dataList.get(i).getType().equals("OUTDOOR")) {
            holder.typeTv.setText("室外");
        }
        if (dataList.get(i).getFloor().equals("WOOD")){
            holder.floortypeTv.setText("木质");
        }
        if (dataList.get(i).getFloor().equals("CEMENT")){
            holder.floortypeTv.setText("水泥 ");
        }
        if (dataList.get(i).getFloor().equals("PLASTIC")){
            holder.floortypeTv.setText("塑胶 ");

        }
        // Each bind sets both badge visibilities explicitly, hiding a badge only when its flag is
        // false, so no state carries over from a recycled row.
        if (dataList.get(i).getHascharge() == false){
            holder.haschargeTv.setVisibility(View.GONE);
        }else{
            holder.haschargeTv.setVisibility(View.VISIBLE);
        }

        if (dataList.get(i).getHaslight() == false){
            holder.hasLightTv.setVisibility(View.GONE);
        }else{
            holder.hasLightTv.setVisibility(View.VISIBLE);
        }

        return view;
    }

     class ViewHolder {
        long id;
        TextView NameTv;
        ImageView AvatarIv;
        TextView DistanceTv;
        LinearLayout TypeLayout;
         TextView typeTv;
         TextView floortypeTv;
         TextView haschargeTv;
         TextView hasLightTv;
    }
    /**
     * Builds the distance label. From 1000 metres, the value is cast to int before the integer
     * division by 100 and then divided by 10, so 1999 reads as 1.9 kilometres. From 100 to 999 it
     * rounds up to a whole hundred, so 120 gives 200 metres. Lower values give the fixed 100-metre
     * label.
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
