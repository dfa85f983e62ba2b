/*
 * Adapter for schedule match entries, built on the package's BaseAdapter. It supplies the row
 * layout and a holder that looks up the title and time text views. It keeps its own reference to
 * the match list, which updataAdapterList replaces before requesting a redraw.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventMatchDTO;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛程界面
 */
public class MainScheduleFragmentAdapter extends BaseAdapter {

    /**
     * updataAdapterList reassigns only this field, not the list that was handed to the superclass
     * constructor.
     */
    private List<EventMatchDTO> dataList;

    public MainScheduleFragmentAdapter(Context ctx, ArrayList<EventMatchDTO> list) {
        super(ctx, list);
        this.dataList = list;
    }

    public int createLayoutid() {
        return R.layout.adapter_event_detail_match_fragment;
    }

    protected BeeCellHolder createCellHolder(View cellview) {
        Holder holder = new Holder();
        holder.title = (TextView) cellview.findViewById(R.id.event_detail_notice_title);
        holder.time = (TextView) cellview.findViewById(R.id.event_detail_notice_time);

        return holder;
    }

    protected View bindData(final int position, View cellview, ViewGroup arg2, BaseAdapter.BeeCellHolder h) {
        if (position<dataList.size()){
        }

        return cellview;
    }



    public class Holder extends BaseAdapter.BeeCellHolder {
        public CircleImageViewNoBorder hostPic;
        public TextView title;
        public TextView time;
    }

    /**
     * Stores the given list as-is and then calls notifyDataSetChanged so visible rows are rebound.
     */
    public void updataAdapterList(List<EventMatchDTO> list){
        this.dataList=list;
        notifyDataSetChanged();
    }
}
