/*
 * Lists one team's players as selectable tags for choosing gift recipients. Each row shows the
 * player's name and jersey number in an orange style when selected and a grey style otherwise.
 * Tapping a row flips that player's isSelect flag in place and redraws. getCheckList then collects
 * the ids of all selected players.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.BriefMatchPlayerDTO;

import java.util.ArrayList;
import java.util.List;

public class HotChatGiftForPlayerAdapter extends android.widget.BaseAdapter {

    /**
     * Starts empty so the list can be shown before setDataList supplies players.
     */
    private List<BriefMatchPlayerDTO> dataList = new ArrayList<BriefMatchPlayerDTO>();

    private Context context;

    private LayoutInflater inflater;

    private boolean isHost;//true 主队  false 客队


    public HotChatGiftForPlayerAdapter(Context context, boolean isHost) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.isHost = isHost;
    }

    /**
     * A null argument is ignored and the previous list and display stay as they were.
     */
    public void setDataList(List<BriefMatchPlayerDTO> dataList) {
        if (dataList != null) {
            this.dataList = dataList;
            notifyDataSetChanged();
        }
    }

    public List<BriefMatchPlayerDTO> getDataList() {
        return dataList;
    }

    /**
     * Returns the ids of selected players in list order, built fresh on each call. The result is
     * empty when no player is selected.
     */
    public List<Long> getCheckList() {
        List<Long> ids = new ArrayList<Long>();
        for (BriefMatchPlayerDTO dto : dataList) {
            if (dto.getIsSelect()) {
                ids.add(dto.getId());
            }
        }
        return ids;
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_hot_chat_gift_for_player, null);
            holder.name = (TextView) view.findViewById(R.id.hot_chat_gift_for_player_name);
            holder.playno = (TextView) view.findViewById(R.id.hot_chat_gift_for_player_playo);
            holder.allView = (RelativeLayout) view.findViewById(R.id.hot_chat_gift_for_player_rl);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        BriefMatchPlayerDTO dto = dataList.get(position);
        holder.name.setText(dto.getName());
        // The value 100 stands for jersey "00", which a plain number cannot show; so 100 gives
        // "#00" and 23 gives "#23".
        if (dto.getPlayno() == 100) {
            //00号
            holder.playno.setText("#00");
        } else {
            holder.playno.setText("#" + dto.getPlayno());
        }
        // Both branches set the background and both text colours, so a recycled row never keeps
        // the previous player's selection look.
        if (dto.getIsSelect()) {
            holder.allView.setBackgroundResource(R.drawable.general_gift_player_orange_bg_shape);
            holder.name.setTextColor(Color.WHITE);
            holder.playno.setTextColor(Color.WHITE);
        } else {
            holder.allView.setBackgroundResource(R.drawable.general_gift_player_gray_bg_line_white_shape);
            holder.name.setTextColor(Color.parseColor("#616161"));
            holder.playno.setTextColor(Color.parseColor("#616161"));
        }
        // A new listener with the current position is attached on every bind, replacing the one a
        // recycled row carried.
        Onclick onclick = new Onclick(position);
        holder.allView.setOnClickListener(onclick);
        return view;
    }

    private class ViewHolder {

        private TextView name;

        private TextView playno;

        private RelativeLayout allView;
    }

    private class Onclick implements View.OnClickListener {

        private int position;

        private Onclick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Toggles the flag on the DTO itself, so getDataList and getCheckList see the change;
            // the redraw then restyles the row.
            dataList.get(position).setIsSelect(!dataList.get(position).getIsSelect());
            notifyDataSetChanged();
        }
    }

}
