/*
 * Backs a live-charge choice dialog, showing each LiveChargeDTO's title with a selected or
 * unselected circle on the right. An optional image appears before the title. Whether that image
 * shows is fixed at construction by isShowPic. Rows reuse a ViewHolder stored as the view's tag.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.LiveChargeDTO;

import java.util.List;

/**
 * 直播 收费 弹出框
 */
public class DialogLiveChargeAdapter extends android.widget.BaseAdapter {
    private LayoutInflater inflater;
    private List<LiveChargeDTO> dataList;
    /**标题前是否显示图片*/
    private boolean isShowPic;
    /**
     * isShowPic cannot change later, so leftIV visibility is set only when a row is first
     * inflated.
     */
    public DialogLiveChargeAdapter(Context context,List<LiveChargeDTO> dataList,boolean isShowPic){
        inflater = LayoutInflater.from(context);
        this.dataList =dataList;
        this.isShowPic = isShowPic;
    }
    @Override
    public int getCount() {
        // A null list is treated as empty, but getItem and getView assume a non-null list.
        return dataList == null?0:dataList.size();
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
        ViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.adapter_dialog_live_charge,null);
            holder = new ViewHolder();
            holder.rightIV = (ImageView) convertView.findViewById(R.id.live_charge_adapter_iv2);
            holder.leftIV = (ImageView) convertView.findViewById(R.id.live_charge_adapter_iv);
            holder.content = (TextView) convertView.findViewById(R.id.live_charge_adapter_tv);
            if(isShowPic){
                holder.leftIV.setVisibility(View.VISIBLE);
            }else{
                holder.leftIV.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        LiveChargeDTO data =  dataList.get(position);
        // The circle reflects each DTO's isSelect flag, so the caller changes selection on the
        // DTOs and then notifies.
        if(data.isSelect()){
            holder.rightIV.setImageResource(R.drawable.live_charge_circle_s);
        }else{
            holder.rightIV.setImageResource(R.drawable.live_charge_circle);
        }
        // The drawable id is read from the item only when images are shown, and it is reapplied on
        // every bind because rows are recycled.
        if(isShowPic){
            holder.leftIV.setImageResource(data.getDrawableId());
        }
        holder.content.setText(data.getTitile());
        return convertView;
    }

    private class ViewHolder{
        /**右侧选中状态*/
        private ImageView rightIV;
        /**左侧标题前的图片*/
        private ImageView leftIV;
        /**内容*/
        private TextView content;
    }
}
