/*
 * Lists guess records, one row per GuessLogSummaryDTO. Each row shows the guess time, the bet
 * amount and a result label. The label text and colour depend on the result string: WIN, LOST and
 * CANCEL each have their own text. Any other value shows the waiting text in the lightest grey.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessLogSummaryDTO;
import com.ixvitro.basketball.util.DateUtil;

import java.util.List;

/**
 * 竞猜记录的adapter
 */
public class GuessRecordListAdapter extends android.widget.BaseAdapter {
    private Context context;
    /**
     * Must be non-null, since getCount reads its size directly.
     */
    private List<GuessLogSummaryDTO> dataList;

    /**
     * 构造方法
     *
     * @param dataList 数据集
     */
    public GuessRecordListAdapter(Context context, List<GuessLogSummaryDTO> dataList) {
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
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the holder is stored in the view tag so recycled rows
            // skip the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_guess_record_list, null);
            holder = new ViewHolder();
            holder.timeTV = (TextView) convertView.findViewById(R.id.guess_match_record_time_tv);
            holder.contentTV = (TextView) convertView.findViewById(R.id.guess_match_record_content_tv);
            holder.reasonTV = (TextView) convertView.findViewById(R.id.guess_match_record_reason_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GuessLogSummaryDTO dto = dataList.get(position);
        String time = DateUtil.getLongTime5(dto.getGuessTime());
        // Every space in the formatted time becomes a line break, so a date and time separated by
        // a space show on two lines.
        holder.timeTV.setText(time.replace(" ", "\n"));
        holder.contentTV.setText(dto.getBetAmount());

        // equals is called on the result string, so each record needs a non-null result; unmatched
        // values fall through to the final else.
        if (dto.getGuessResult().equals("WIN")) {
            holder.reasonTV.setText("恭喜中奖");
            // WIN is shown in the accent colour; LOST and CANCEL share the same mid grey.
            holder.reasonTV.setTextColor(Color.parseColor("#fd5113"));
        } else if (dto.getGuessResult().equals("LOST")) {
            holder.reasonTV.setText("谢谢参与");
            holder.reasonTV.setTextColor(Color.parseColor("#737373"));
        } else if (dto.getGuessResult().equals("CANCEL")) {
            holder.reasonTV.setText("竞猜撤销");
            holder.reasonTV.setTextColor(Color.parseColor("#737373"));
        } else {
            holder.reasonTV.setText("等待结果");
            holder.reasonTV.setTextColor(Color.parseColor("#b9b9b9"));
        }


        return convertView;
    }

    /**
     * Caches the three text views of a row.
     */
    private class ViewHolder {
        private TextView timeTV;
        private TextView contentTV;
        private TextView reasonTV;
    }
}
