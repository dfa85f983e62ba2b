/*
 * Shows the user's alliances, each with its logo, name, team count and, on tab 0, a review-status
 * label. Rows are read from showList. updataList replaces it together with the base adapter's
 * dataList and refreshes the view.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.alliance.AllianceDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class MyAllianceAdapter extends BaseAdapter {
    private List<AllianceDTO> showList = new ArrayList<AllianceDTO>();
    /**
     * 0 shows the review state, and any other value blanks it.
     */
    private int tabid=0;
    public MyAllianceAdapter(Context c, ArrayList dataList) {
        super(c, dataList);
        // showList and the base adapter's list start out as the same object.
        showList=dataList;
    }

    @Override
    public int createLayoutid() {
        return R.layout.adapter_alliance_list_item;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        Holder holder = new Holder();
        holder.pic=(CircleImageViewNoBorder) cellView.findViewById(R.id.my_alliance_pic);
        holder.name=(TextView) cellView.findViewById(R.id.my_alliance_name);
        holder.num=(TextView) cellView.findViewById(R.id.my_alliance_num);
        holder.examineState=(TextView) cellView.findViewById(R.id.alliance_examine_state);
        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent,
                            BeeCellHolder bHolder) {
        Holder holder = (Holder) bHolder;
        AllianceDTO dto=showList.get(position);
        // The logo path is relative and is prefixed with URLSetting.WebUrl.
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl+dto.getLogoUrl(),
                holder.pic, ImageLoaderUtil.getAllianceDOsOp());
        holder.name.setText(dto.getAllianceName());
        // Team count is the size of getTeamIds, so that list must not be null.
        holder.num.setText("球队数："+dto.getTeamIds().size()+"队");

        if(tabid==0){
            holder.examineState.setText(getState(dto.getExamineState()));
        }else{
            holder.examineState.setText("");
        }

        return cellView;
    }
    
    public void updataList(int tabid,List<AllianceDTO> list){
    	this.tabid=tabid;
        this.showList=list;
        // The base adapter counts rows from dataList, so it takes the new list too.
        this.dataList=list;
        notifyDataSetChanged();
    }

    /**
     * Changes the tab without refreshing; the new value applies from the next bind.
     */
    public void setTabid(int tabId) {
        this.tabid = tabId;
    }

    public class Holder extends BeeCellHolder{
        CircleImageViewNoBorder pic;
        TextView name;
        TextView num;
        TextView examineState;
    }


    /**
     * 状态
     */
    private String getState(String state) {
        String name = "";
        if (state.equals("NOCHECK")) {
            name = "审核中";
        } else if (state.equals("REFUSE")) {
            name = "审核不通过";
        }
        return name;
    }
}
