/*
 * Shows a player's statistic entries, each with a value rounded to one decimal, a label, a
 * background that cycles by position and, when ranking is enabled, a rank badge. updataList copies
 * the entries and stores the year, event, user and region context. A row tap later passes that
 * context to RankListActivity. Taps open the ranking screen only when type is 0 and isShowRank is
 * true. The entry's label is mapped to a ranking key through TechType. setDto supplies the extra
 * user object passed along with it.
 */
package com.ixvitro.basketball.adapter.before;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.RankListActivity;
import com.ixvitro.basketball.data.dto.PersonalStatisticDTO;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalStatisticAdapter extends android.widget.BaseAdapter {

    private List<PersonalStatisticDTO> dataList = new ArrayList<PersonalStatisticDTO>();
    private LayoutInflater inflater;
    private ViewHolder holder;
    /**
     * Only value 0 lets a row tap open the ranking screen.
     */
    private int type = 0;//0为数据   1为技术
    private boolean isShowRank;
    private int year;
    private long eventId;
    private long userId;
    private String province;
    private String city;
    // [0] 显示为  [1] 排名接口对应的type
    private String[][] TechType3={
            {"得分","maxScore"},
            {"三分","maxThreepoint"},
            {"助攻","maxAssists"},
            {"篮板","maxRebound"},
            {"盖帽","maxNutcap"},
            {"抢断","maxSteal"}

    };
    /**
     * Onclick matches the tapped entry's getType() against column 0 of each pair and sends column
     * 1 as the ranking key.
     */
    private String[][] TechType={
            {"命中率","shootrate"},
            {"得分","score"},
            {"效率值","effect"},
            {"三分","threepoint"},
            {"二分","twopoint"},
            {"罚篮","shot"},
            {"篮板","rebound"},
            {"助攻","assists"},
            {"盖帽","nutcap"},
            {"抢断","steal"},
            {"出场次数","total"},
            {"首发","firstCount"},
    };
    private Activity activity;
    private FriendUserInfoDTO dto;

    public PersonalStatisticAdapter(Activity context) {
        this.activity = context;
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
        return position;
    }

    /**
     * Copies the entries into the adapter's own list, so the caller may reuse theirs. The other
     * arguments are kept only for the ranking screen launched on tap.
     */
    public void updataList(List<PersonalStatisticDTO> list, int year,
                           long eventId, long userId,String province,String city) {
        dataList.clear();
        dataList.addAll(list);
        this.year = year;
        this.eventId = eventId;
        this.userId = userId;
        this.province = province;
        this.city = city;
        notifyDataSetChanged();
    }

    public void clearDataList() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Twelve backgrounds, picked by position % 12. For example, position 13 gets round_c2.
     */
    private int[] drawbleId = {R.drawable.round_c1, R.drawable.round_c2,
            R.drawable.round_c3, R.drawable.round_c4, R.drawable.round_c5,
            R.drawable.round_c6, R.drawable.round_c7, R.drawable.round_c8,
            R.drawable.round_c9, R.drawable.round_c10, R.drawable.round_c11,
            R.drawable.round_c12};

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.adapter_persnal_statistic, null);
            holder = new ViewHolder();
            holder.data1 = (TextView) convertView.findViewById(R.id.data_tv);
            holder.data2 = (TextView) convertView.findViewById(R.id.data_tv2);
            holder.data_rl = (RelativeLayout) convertView.findViewById(R.id.data_rl);
            holder.name = (TextView) convertView.findViewById(R.id.static_name);
            holder.rank = (TextView) convertView.findViewById(R.id.rank_tv);
            holder.mainView=convertView.findViewById(R.id.mainview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PersonalStatisticDTO dto = dataList.get(position);
        // Reset for every bind. The branches below set VISIBLE or INVISIBLE, so a recycled row
        // never keeps a stale badge.
        holder.rank.setVisibility(View.GONE);
            holder.data_rl.setBackgroundResource(drawbleId[position % 12]);
            if (dto.getIsShowtwo()) {
                holder.data2.setVisibility(View.VISIBLE);
            } else {
                holder.data2.setVisibility(View.INVISIBLE);
            }
            // Rounded to one decimal before display. For example, 12.345 becomes 123.45 after
            // scaling, rounds to 123, and displays as 12.3.
            double value=convert(dto.getData());
            holder.data1.setText(value + "");
            holder.name.setText(dto.getType());
            // The labels 失误 and 犯规 never show a rank badge and skip the rank adjustment below.
            if (dto.getType().equals("失误")||dto.getType().equals("犯规")){
                holder.rank.setVisibility(View.INVISIBLE);
            }else {
                // A rank of 0 is written back into the DTO as 1. It then displays and is colored
                // as first place, and the change stays on the stored item.
                if (dto.getRank()==0){
                    dto.setRank(1);
                }
                if (isShowRank){
                    holder.rank.setVisibility(View.VISIBLE);
                    holder.rank.setText("第" + dto.getRank() + "名");
                    // First place gets a text color distinct from all other ranks.
                    if (dto.getRank()==1){
                        holder.rank.setTextColor(Color.parseColor("#FE9A00"));
                    }else {
                        holder.rank.setTextColor(Color.parseColor("#e0e0e0"));
                    }
                }else {
                    holder.rank.setVisibility(View.INVISIBLE);
                }

            }

        // A listener is attached only while ranking is shown. A recycled view may keep an earlier
        // listener, but Onclick rechecks isShowRank on every tap.
        if (isShowRank){
            Onclick onclick=new Onclick(position);
            holder.mainView.setOnClickListener(onclick);
        }

        return convertView;
    }

    /**
     * Scales by 10, rounds half up with Math.round, and scales back. For example, 7.25 becomes
     * 72.5, then 73, then 7.3.
     */
    public double convert(double f){
        long b = Math.round(f*10);
        return b/10.0;

    }

    /**
     * Remembers the row index from bind time. The tap reads the entry from dataList at that index.
     */
    private class Onclick implements  View.OnClickListener{

        private int position;

        private Onclick(int position){
            this.position=position;
        }

        @Override
        public void onClick(View v) {
            if (type == 0&&isShowRank){
                StringUtil.printLog("bbb",dataList.get(position).getType());
                // If the label appears in no TechType row, the tap does nothing.
                for (int i=0;i<TechType.length;i++){
                    if (TechType[i][0].equals(dataList.get(position).getType())){

                        // Passes the context stored by updataList, the matched key and label, the
                        // tapped entry, and the dto from setDto. The dto is null if setDto was
                        // never called.
                        RankListActivity.startActivity(activity,year,eventId,userId, TechType[i][1], TechType[i][0],province,city,dataList.get(position),dto);
                    }
                }
            }
        }
    }


    class ViewHolder {
        TextView data1;
        TextView data2;
        RelativeLayout data_rl;
        TextView name;
        TextView rank;
        View mainView;
    }

    public boolean getIsShowRank() {
        return isShowRank;
    }

    /**
     * Takes effect on the next rebind, since this setter does not call notifyDataSetChanged.
     */
    public void setIsShowRank(boolean showRank) {
        isShowRank = showRank;
}

    public void setDto(FriendUserInfoDTO dto) {
        this.dto = dto;
    }
}
