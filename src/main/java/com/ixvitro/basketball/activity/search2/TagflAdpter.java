/*
 * Builds one grey, padded TextView tag per search-history string for display in a FlowLayout.
 */
package com.ixvitro.basketball.activity.search2;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixvitro.basketball.widget.flowlayout.FlowLayout;
import com.ixvitro.basketball.widget.flowlayout.TagAdapter;

import java.util.List;

/**
 * 搜索历史标签，每条记录一个标签
 */
public class TagflAdpter extends TagAdapter<String> {
    public TagflAdpter(List<String> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Padding is given in dp and scaled by density; at 2.0, 12 dp gives 24 px and 5 dp gives
        // 10 px.
        float dp = parent.getResources().getDisplayMetrics().density;
        TextView tv = new TextView(parent.getContext());
        tv.setText(s);
        // The one-argument form treats 13 as sp.
        tv.setTextSize(13);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setBackgroundColor(Color.parseColor("#F2F2F2"));
        tv.setPadding((int) (12 * dp), (int) (5 * dp), (int) (12 * dp), (int) (5 * dp));
        return tv;
    }
}
