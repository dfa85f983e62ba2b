/*
 * Extends CommonAllAdapter for a list of strings, supplying the layout id and the per-row binding
 * hook that the base class calls for each item.
 */
package com.ixvitro.basketball.adapter.match;

import android.content.Context;

import com.ixvitro.basketball.util.adapter.recyclerview.CommonAllAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MatchJoinBallAdapter extends CommonAllAdapter<String> {
    public MatchJoinBallAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {

    }
}
