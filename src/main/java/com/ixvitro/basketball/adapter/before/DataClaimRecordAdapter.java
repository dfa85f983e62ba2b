/*
 * Shows a user's claim-request records, each with the claimed name, a masked account, an alias,
 * the submit time and a state. A per-row button or a reason text appears depending on the revoke
 * state. getView inflates a row once, keeps its views in a ViewHolder stored as the view's tag,
 * and attaches one MyOnClickListener per holder. Because each bind refreshes holder.position, a
 * button tap always refers to the item currently shown. Taps are passed to the hosting
 * DataClaimRecordActivity through revokeApplay.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.datacliam.DataClaimRecordActivity;
import com.ixvitro.basketball.data.dto.dataclaim.UserClaimLogDTO;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.StringUtil;

import java.util.List;

/**
 * 资料认领 申领记录 adapter
 */
public class DataClaimRecordAdapter extends android.widget.BaseAdapter {

    private Context context;
    private List<UserClaimLogDTO> dataList;
    /**
     * The list is kept by reference, so changes the caller makes to it show up after
     * notifyDataSetChanged. The context must be a DataClaimRecordActivity for button clicks to
     * work.
     */
    public DataClaimRecordAdapter(Context context,List<UserClaimLogDTO> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row's views are looked up and its listener created only once; recycled rows reuse
        // both from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_data_claim_record,null);
            holder = new ViewHolder();
            holder.realName = (TextView) convertView.findViewById(R.id.data_cliam_record_real_name);
            holder.accountTV = (TextView) convertView.findViewById(R.id.data_cliam_record_account);
            holder.aliasTV = (TextView) convertView.findViewById(R.id.data_cliam_record_alais_tv);
            holder.time = (TextView) convertView.findViewById(R.id.data_cliam_record_real_time);
            holder.status = (TextView) convertView.findViewById(R.id.data_cliam_record_real_status);
            holder.opterorBTN = (Button) convertView.findViewById(R.id.data_cliam_record_click);
            holder.resionTV = (TextView) convertView.findViewById(R.id.data_cliam_record_reasion);
            holder.position = position;
            MyOnClickListener myOnClickListener = new MyOnClickListener(holder);
            holder.opterorBTN.setOnClickListener(myOnClickListener);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
            // The position must be updated on reuse, or the shared listener would act on the item
            // this view showed earlier.
            holder.position = position;
        }
        UserClaimLogDTO data = dataList.get(position);
        // Falls back to the alias when the claimed name is empty.
        if(StringUtil.isNotEmpty(data.getClaimedName())){
            holder.realName.setText(data.getClaimedName());
        }else{
            holder.realName.setText(data.getClaimedAlias());
        }
        // The login name is passed through StringUtil.setPhoneNumberHide before display.
        holder.accountTV.setText("账号："+ StringUtil.setPhoneNumberHide(data.getClaimedLoginName()));
        holder.aliasTV.setText("昵称："+data.getClaimedAlias());
        holder.time.setText("时间："+ DateUtil.getLongTime(data.getSubmitTime()));
        holder.status.setText("状态："+data.getClaimState());
        // Revoke state 1 offers the revoke action with an orange-outlined button, state 2 offers
        // cancel with a grey button, and any other state shows the operator's reason instead.
        if(data.getRevokeState() == 1){
            holder.resionTV.setVisibility(View.GONE);
            holder.opterorBTN.setVisibility(View.VISIBLE);
            holder.opterorBTN.setText("撤销申领");
            holder.opterorBTN.setBackgroundResource(R.drawable.general_btn_ffffff_bg_orange_line_shape_4r);
            holder.opterorBTN.setTextColor(Color.parseColor("#ff5500"));
        }else if(data.getRevokeState() == 2){
            holder.opterorBTN.setVisibility(View.VISIBLE);
            holder.resionTV.setVisibility(View.GONE);
            holder.opterorBTN.setText("取消");
            holder.opterorBTN.setBackgroundResource(R.drawable.general_btn_8b8b88b_bg_shape_4r);
            holder.opterorBTN.setTextColor(Color.WHITE);
        }else{
            // INVISIBLE, not GONE, keeps the button's space so row layouts line up.
            holder.opterorBTN.setVisibility(View.INVISIBLE);
            holder.resionTV.setVisibility(View.VISIBLE);
            holder.resionTV.setText(data.getOperatorReason());
        }
        return convertView;
    }

    private class MyOnClickListener implements View.OnClickListener{
        private ViewHolder holder;
        private MyOnClickListener(ViewHolder holder){
            this.holder = holder;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.data_cliam_record_click:
                    // Passes true for state 1 (revoke) and false for state 2 (cancel); other
                    // states do nothing. The cast throws if the adapter was built with a different
                    // context.
                    if(dataList.get(holder.position).getRevokeState() == 1) {//撤销申领
                        ((DataClaimRecordActivity)context).revokeApplay(holder.position,true);
                    }else if(dataList.get(holder.position).getRevokeState() == 2){//取消
                        ((DataClaimRecordActivity)context).revokeApplay(holder.position,false);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * One per row view, reached through the view's tag, and shared with that row's click listener.
     */
    private class ViewHolder{
        /**真实姓名*/
        private TextView realName;
        /**账号*/
        private TextView accountTV;
        /**昵称*/
        private TextView aliasTV;
        /**时间*/
        private TextView time;
        /**状态*/
        private TextView status;
        /**原因*/
        private TextView resionTV;
        /**位置*/
        private int position;
        /**撤销申领*/
        private Button opterorBTN;

    }
}
