/*
 * Shows sponsor entries in a list, where each row shows the sponsor's name and shows its image
 * only when the entry's type is "First". Tapping a row opens the sponsor detail screen for that
 * entry. One list backs the rows, and callers replace or extend it. clearDataList and upDataList
 * refresh the view themselves, while setDataList and addItems do not, so after those two the
 * caller has to call notifyDataSetChanged.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.SponsorsDetailActivity;
import com.ixvitro.basketball.data.dto.sponsors.BBTeamSponsorsDTO;

import java.util.ArrayList;
import java.util.List;

public class SponsorsListAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    /**
     * Starts as an empty list rather than null, so getCount returns 0 before any data arrives.
     */
    private List<BBTeamSponsorsDTO> dataList = new ArrayList<BBTeamSponsorsDTO>();
    private ViewHolder holder;
    private Context context;
    public SponsorsListAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        // The id is just the row index, so it changes whenever entries shift.
        return position;
    }

    public void clearDataList(){
        // Swaps in a new list instead of clearing the current one, so a list handed in earlier
        // through setDataList or upDataList is left untouched.
        this.dataList = new ArrayList<BBTeamSponsorsDTO>();
        notifyDataSetChanged();
    }
    /**
     * Takes the caller's list by reference and does not refresh the view.
     */
    public void setDataList(List<BBTeamSponsorsDTO> dataList){
            synchronized(this.dataList) {
                this.dataList = dataList;
            }
    }

    public void upDataList(List<BBTeamSponsorsDTO> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Appends into whatever list is current, which may be one the caller passed in, and does not
     * refresh the view.
     */
    public void addItems(List<BBTeamSponsorsDTO> dataList){
        synchronized(this.dataList) {
            this.dataList.addAll(dataList);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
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
        // getType must not be null. INVISIBLE rather than GONE keeps the image's space, so names
        // stay aligned whether or not the image shows.
        if(dto.getType().equals("First")){
            holder.pic.setVisibility(View.VISIBLE);
        }else{
            holder.pic.setVisibility(View.INVISIBLE);
        }
        holder.textView.setText(dto.getName());
        // A new listener is built on every bind so that a recycled row opens the entry it shows
        // now, not the one it showed before.
        Onclick onclick = new Onclick(position);
        holder.mainView.setOnClickListener(onclick);
        return convertView;
    }

    class ViewHolder{
        ImageView pic; //是否是第一赞助商的logo
        TextView textView;  //赞助商名字
        View mainView; //主体
    }

    private class Onclick implements View.OnClickListener {
        private int position;
        private Onclick(int position){
            this.position = position;
        }

        @Override
            public void onClick(View view) {
            // The entry is looked up when the click happens, so it reflects the list current at
            // that moment.
            SponsorsDetailActivity.startActivity(context,dataList.get(position));
            }
    }
}
