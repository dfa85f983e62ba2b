/*
 * A ListView adapter over a caller-owned list of system notices, showing each notice's title, a
 * time string from DateUtil.getLongTime4 and an unread marker. Tapping a row marks that notice as
 * read and opens the notice detail screen with its id. The list is kept by reference, not copied,
 * so the caller sees the read flag set here. The caller's own changes appear after
 * notifyDataSetChanged.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.SystomMessageDetailActivity;
import com.ixvitro.basketball.data.dto.SysNoticeDTO;
import com.ixvitro.basketball.util.DateUtil;

import java.util.List;

public class SystomMessageAdapter extends android.widget.BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<SysNoticeDTO> dataList;

    public SystomMessageAdapter(Context context, List<SysNoticeDTO> dataList) {
        this.dataList = dataList;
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
        return index;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A local holder, so each call works only with its own row's views.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_systom_message, null);
            holder.unReadIV = (ImageView) convertView.findViewById(R.id.adapter_systom_message_right_flag);
            holder.contentTV = (TextView) convertView.findViewById(R.id.adapter_systom_message_content);
            holder.timeTV = (TextView) convertView.findViewById(R.id.adapter_systom_message_time);
            holder.allView = (LinearLayout) convertView.findViewById(R.id.adapter_systom_message_allview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SysNoticeDTO dto = dataList.get(position);
        // Concatenating an empty string turns whatever getLongTime4 returns into text for setText.
        holder.timeTV.setText(DateUtil.getLongTime4(dto.getCreateTime()) + "");
        holder.contentTV.setText(dto.getTitle());
        // INVISIBLE rather than GONE keeps read and unread rows the same width.
        holder.unReadIV.setVisibility(dto.isRead() ? View.INVISIBLE : View.VISIBLE);
        // The listener is rebuilt on every bind, so a recycled row acts on the notice it now
        // shows.
        holder.allView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read flag is set before the detail screen opens. The marker only changes
                // when the row is next bound, because nothing here calls notifyDataSetChanged.
                dataList.get(position).setRead(true);
                SystomMessageDetailActivity.startActivity(context, dto.getId());
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView unReadIV;
        private TextView timeTV;
        private TextView contentTV;
        private LinearLayout allView;
    }
}
