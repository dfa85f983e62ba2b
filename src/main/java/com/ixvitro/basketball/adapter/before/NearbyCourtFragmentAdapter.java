/*
 * Lists nearby courts for choosing one, through a base adapter that supplies the layout, a holder
 * of looked-up views and a bindData call for each position. bindData fills in the name, the
 * distance label, the first photo or a placeholder, the indoor/outdoor and floor labels, and the
 * charge and light badges. The choose button broadcasts the picked court's id and name under the
 * action "court" and then finishes the hosting activity, so the screen closes once a court is
 * chosen.
 */
package com.ixvitro.basketball.adapter.before;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class NearbyCourtFragmentAdapter extends BaseAdapter {
    private List<NearbyCourtsDTO> dataList;
    private DecimalFormat df = new DecimalFormat("#.0");
    /**
     * The list goes to the base class and is also kept as dataList, which bindData and the
     * choose-button listener index into.
     */
    public NearbyCourtFragmentAdapter(Context context, ArrayList<NearbyCourtsDTO> dataList) {
        super(context, dataList);
        this.dataList = dataList;

    }

    @Override
    public int createLayoutid() {
        return R.layout.item_load_nearby_courts;
    }

    @Override
    protected BeeCellHolder createCellHolder(View convertView) {
        Holder holder = new Holder();
        holder.NameTv = (TextView) convertView.findViewById(R.id.item_load_nearby_courts_name_Tv);
        holder.AvatarIv = (ImageView) convertView.findViewById(R.id.item_load_nearby_courts_avatar_Iv);
        holder.DistanceTv = (TextView) convertView.findViewById(R.id.item_load_nearby_courts_distance_Tv);
        holder.TypeLayout = (LinearLayout) convertView.findViewById(R.id.item_load_nearby_courts_type_Layout);
        holder.typeTv = (TextView) convertView.findViewById(R.id.item_load_nearby_courts_type_tv);
        holder.floortypeTv = (TextView) convertView.findViewById(R.id.item_load_nearby_courts_floortype_tv);
        holder.haschargeTv = (TextView) convertView.findViewById(R.id.item_load_nearby_courts_hascharge_tv);
        holder.hasLightTv = (TextView)convertView.findViewById(R.id.item_load_nearby_courts_haslight_tv);

       holder.chooseBtn = (Button) convertView.findViewById(R.id.choose_btn);

        return holder;
    }

    @Override
    protected View bindData(final int position, View cellView, ViewGroup parent, BeeCellHolder bHolder) {
        Holder holder = (Holder) bHolder;

        holder.NameTv.setText(dataList.get(position).getCourtName());
        holder.DistanceTv.setText(Unit(dataList.get(position).getDistance())+"");

        // A non-null picture list must hold at least one URL, since element 0 is read; a null list
        // falls back to a bundled placeholder drawable.
        if (dataList.get(position).getCourtPicUrls() != null) {
            GlideUtils.loadImage(mContext, URLSetting.WebUrl+dataList.get(position).getCourtPicUrls().get(0),holder.AvatarIv);
        } else {
            Glide.with(mContext).load(R.drawable.product_nothing_n).into(holder.AvatarIv);
        }
        // Type and floor codes are compared by calling equals on the returned value, so both must
        // be non-null. A code that matches none of the cases leaves the label's current text
        // unchanged.
        if (dataList.get(position).getType().equals("INDOOR")){
            holder.typeTv.setText("室内");
        }
        if (dataList.get(position).getType().equals("OUTDOOR")) {
            holder.typeTv.setText("室外");
        }
        // The floor codes WOOD, CEMENT and PLASTIC each set their own label text; the CEMENT and
        // PLASTIC texts end with a trailing space.
        if (dataList.get(position).getFloor().equals("WOOD")){
            holder.floortypeTv.setText("木质");
        }
        if (dataList.get(position).getFloor().equals("CEMENT")){
            holder.floortypeTv.setText("水泥 ");
        }
        if (dataList.get(position).getFloor().equals("PLASTIC")){
            holder.floortypeTv.setText("塑胶 ");

        }
        // The charge and light labels are hidden when their flag is false, and shown otherwise.
        if (dataList.get(position).getHascharge() == false){
            holder.haschargeTv.setVisibility(View.GONE);
        }else{
            holder.haschargeTv.setVisibility(View.VISIBLE);
        }

        if (dataList.get(position).getHaslight() == false){
            holder.hasLightTv.setVisibility(View.GONE);
        }else{
            holder.hasLightTv.setVisibility(View.VISIBLE);
        }


        // The choose button is made visible on every bind, whatever its state in the inflated
        // layout.
        holder.chooseBtn.setVisibility(View.VISIBLE);

        // The listener captures position and reads dataList only when clicked, so it sends the
        // court found at that index at click time.
        holder.chooseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds an implicit broadcast carrying courtId and courtName. After sending it,
                // the listener casts mContext to Activity and finishes it, so this adapter must be
                // created with an Activity as its context.
                Intent intent=new Intent();
                intent.putExtra("courtId", dataList.get(position).getId());
                intent.putExtra("courtName", dataList.get(position).getCourtName());
                intent.setAction("court");
                mContext.sendBroadcast(intent);
                ((Activity)mContext).finish();

            }
        });
        return cellView;
    }

    public class Holder extends BeeCellHolder {
        TextView NameTv;
        ImageView AvatarIv;
        TextView DistanceTv;
        LinearLayout TypeLayout;
        TextView typeTv;
        TextView floortypeTv;
        TextView haschargeTv;
        TextView hasLightTv;
        Button chooseBtn;
    }
    /**
     * Distance labelling: 1000 m and up becomes tenths of a kilometre by truncation, so 2049 gives
     * 20 and then 2.0 km. From 100 to 999 the value rounds up to the next hundred metres, so 101
     * gives 200. Anything smaller reads as within 100 metres.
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
