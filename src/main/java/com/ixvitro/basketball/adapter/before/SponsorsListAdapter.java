/*
 * A ListView adapter for sponsor records, one row each showing the name and an icon that is
 * visible only when the record's type is "First". Callers can replace the list with setDataList or
 * upDataList, append to it with addItems, or empty it with clearDataList. Only clearDataList and
 * upDataList call notifyDataSetChanged themselves, so after the other two the caller must notify.
 * Tapping a row opens the sponsor detail screen for the record at that row's position, read from
 * the current list when the tap happens.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.SponsorsDetailActivity;
import com.ixvitro.basketball.data.dto.sponsors.BBTeamSponsorsDTO;

import java.util.ArrayList;
import java.util.List;

public class SponsorsListAdapter extends android.widget.BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty, so getCount returns 0 before any data arrives. The three list-replacing
     * methods swap this reference rather than mutating it.
     */
    private List<BBTeamSponsorsDTO> dataList = new ArrayList<BBTeamSponsorsDTO>();
    /**
     * Shared across calls and reassigned on every getView, so it only refers to the row currently
     * being bound.
     */
    private ViewHolder holder;

    public SponsorsListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int index) {
        return dataList.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so an id changes whenever items shift.
        return index;
    }

    /**
     * Swaps in a fresh list instead of clearing, so a list a caller handed in earlier is left
     * untouched.
     */
    public void clearDataList() {
        dataList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference and does not notify the view. The lock is taken on the
     * list being replaced.
     */
    public void setDataList(List<BBTeamSponsorsDTO> datas) {
        synchronized (dataList) {
            dataList = datas;
        }
    }

    public void upDataList(List<BBTeamSponsorsDTO> datas) {
        dataList = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends into whatever list is current, which may be one a caller passed to setDataList or
     * upDataList. No notify follows, so the caller must call notifyDataSetChanged.
     */
    public void addItems(List<BBTeamSponsorsDTO> items) {
        synchronized (dataList) {
            dataList.addAll(items);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered, and stores the found child views as the
        // row's tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_sponsors_list_item, null);
            holder = new ViewHolder();
            holder.pic = (ImageView) convertView.findViewById(R.id.sponsors_iv);
            holder.textView = (TextView) convertView.findViewById(R.id.sponsors_tv);
            holder.mainView = convertView.findViewById(R.id.sponsors_mainview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BBTeamSponsorsDTO dto = dataList.get(position);
        // INVISIBLE, not GONE, keeps the name in the same place whether or not the icon shows. A
        // null type throws here.
        if (dto.getType().equals("First")) {
            holder.pic.setVisibility(View.VISIBLE);
        } else {
            holder.pic.setVisibility(View.INVISIBLE);
        }
        holder.textView.setText(dto.getName());
        // A new listener is made on every bind, so a recycled row opens the record for its current
        // position.
        Onclick onclick = new Onclick(position);
        holder.mainView.setOnClickListener(onclick);
        return convertView;
    }

    class ViewHolder {
        ImageView pic;
        TextView textView;
        View mainView;
    }

    private class Onclick implements View.OnClickListener {
        private int position;

        private Onclick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View arg0) {
            // The record is looked up at click time, so it is whatever sits at that position in
            // the list current then.
            SponsorsDetailActivity.startActivity(context, dataList.get(position));
        }
    }
}
