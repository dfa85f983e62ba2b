/*
 * Lists saved event search strings and colors the part of each one that matches the current query.
 * The query is kept in searchStr, set by setSearchStr, and is read again each time a row is bound.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.StringUtil;

import java.util.List;

/**
 * 赛事搜索历史，输入的文字在历史中高亮
 */
public class EventSearchHistoryAdapter extends android.widget.BaseAdapter {
    private LayoutInflater inflater;
    private List<String> dataList;
    private String searchStr;

    public EventSearchHistoryAdapter(Context context, List<String> dataList) {
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    /**
     * Only stores the query. Rows change color after the caller triggers a redraw, for example
     * with notifyDataSetChanged.
     */
    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_search_history, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.search_history_tv);
        String history = dataList.get(position);
        SpannableString span = new SpannableString(history);
        // With no query, the history text is shown plain.
        if (StringUtil.isNotEmpty(searchStr)) {
            // Only the first match is colored: the history abcab with the query ab gets the span
            // over characters 0 to 2. When indexOf finds nothing it returns -1 and the text stays
            // plain.
            int start = history.indexOf(searchStr);
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#F96D19")), start,
                        start + searchStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(span);
        return convertView;
    }
}
