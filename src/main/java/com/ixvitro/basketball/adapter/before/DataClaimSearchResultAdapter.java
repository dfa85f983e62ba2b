/*
 * Lists search results for a data claim, and the user marks which entries to claim by tapping a
 * check area on each row. Each row shows alias, real name and masked account as HTML-styled text.
 * It shows either a selection box or, when the entry carries a claim text, that text instead.
 * Selection state lives on each SearchPredicateDTO in the shared list, so the caller reads the
 * user's choices straight from that list. The listener uses the holder's current position,
 * refreshed on every bind, so taps act on the visible item.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.dataclaim.SearchPredicateDTO;
import com.ixvitro.basketball.util.StringUtil;

import java.util.List;

/**
 * 资料认领 搜素结果的 adapter
 */
public class DataClaimSearchResultAdapter extends android.widget.BaseAdapter{

    private Context context;
    private List<SearchPredicateDTO> dataList;
    /**
     * The list is shared by reference; isSelect flags toggled here are written into the caller's
     * DTOs.
     */
    public DataClaimSearchResultAdapter(Context context,List<SearchPredicateDTO> dataList){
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holer;
        // Views are looked up and the listener created only when a row is first inflated; recycled
        // rows take the holder from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_data_claim_search_result,null);
            holer = new ViewHoler();
            holer.aliasTV = (TextView) convertView.findViewById(R.id.data_claim_search_result_alais);
            holer.realNameTV = (TextView) convertView.findViewById(R.id.data_claim_search_result_real_name);
            holer.accountTV = (TextView) convertView.findViewById(R.id.data_claim_search_result_account);
            holer.checkIV = (ImageView) convertView.findViewById(R.id.data_claim_seearch_result_check);
            holer.checkRL = (RelativeLayout) convertView.findViewById(R.id.data_claim_search_result_check_rl);
            holer.claimText = (TextView) convertView.findViewById(R.id.data_claim_search_result_claimText);
            holer.position = position;
            MyOnClickListener myOnClickListener = new MyOnClickListener(holer);
            holer.checkRL.setOnClickListener(myOnClickListener);
            convertView.setTag(holer);
        }else{
            holer = (ViewHoler) convertView.getTag();
            // Refreshing the position on reuse keeps the shared listener pointed at the row's
            // current item.
            holer.position = position;
        }
        SearchPredicateDTO data = dataList.get(position);
        // Each label is built by a helper that adds a colored font tag around the value, and
        // Html.fromHtml renders it.
        holer.aliasTV.setText(Html.fromHtml(getAlias(data.getAlias())));
        holer.realNameTV.setText(Html.fromHtml(getRealName(data.getName())));
        holer.accountTV.setText(Html.fromHtml(getAccount(data.getLoginName())));
        // An empty claim text means the entry can still be selected, so the box shows the selected
        // or unselected icon. Otherwise the claim text replaces the box.
        if(StringUtil.isEmpty(data.getClaimText())){
            holer.claimText.setVisibility(View.GONE);
            holer.checkIV.setVisibility(View.VISIBLE);
            if(data.isSelect()){
                holer.checkIV.setImageResource(R.drawable.icon_select_s1);
            }else{
                holer.checkIV.setImageResource(R.drawable.icon_select_box);
            }
        }else{
            holer.checkIV.setVisibility(View.INVISIBLE);
            holer.claimText.setVisibility(View.VISIBLE);
            holer.claimText.setText(data.getClaimText());
        }
        // Runs after the check above, so the user's own entry never shows a box even when it is
        // otherwise selectable.
        if(holer.checkIV.getVisibility() == View.VISIBLE&& GlobalData.myUserInfoDTO!=null&&
                data.getLoginName().equals(GlobalData.myUserInfoDTO.getLoginName())){//分清自己不能自己认领自己
            holer.checkIV.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private class ViewHoler{
        /**位置*/
        private int position;
        /**昵称*/
        private TextView aliasTV;
        /**姓名*/
        private TextView realNameTV;
        /**账号*/
        private TextView accountTV;
        /**选择框*/
        private ImageView checkIV;
        /**选择框*/
        private RelativeLayout checkRL;
        /**失效*/
        private TextView claimText;
    }
    /**
     * Uses the same three conditions as getView: no claim text, a known current user, and a login
     * name different from the user's. A tap toggles selection only when the box is visible.
     */
    private class MyOnClickListener implements View.OnClickListener{
        private ViewHoler holer;
        private MyOnClickListener(ViewHoler holer){
            this.holer = holer;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.data_claim_search_result_check_rl:
                    if(StringUtil.isEmpty(dataList.get(holer.position).getClaimText())&&
                            GlobalData.myUserInfoDTO!=null&&
                            !GlobalData.myUserInfoDTO.getLoginName().equals(dataList.get(holer.position).getLoginName())){
                        // The flip is stored on the DTO, and notifyDataSetChanged redraws the icon
                        // from it.
                        dataList.get(holer.position).setSelect(!dataList.get(holer.position).isSelect());
                        notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**获取昵称*/
    private String getAlias(String alias){
        // Example: alias Tom yields the label, then a font tag in color #333333, then Tom.
        return String.format("昵称 ：<font color=\"#333333\">%s", alias);
    }
    /**获取真实姓名*/
    private String getRealName(String realName){
        return String.format("姓名 ：<font color=\"#333333\">%s", realName);
    }
    /**获取账号*/
    private String getAccount(String account){
        return String.format("账号 ：<font color=\"#333333\">%s", StringUtil.setPhoneNumberHide(account));
    }
}
