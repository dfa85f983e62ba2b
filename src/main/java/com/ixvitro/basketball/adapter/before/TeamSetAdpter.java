/*
 * Fills each row of the rlv_team_set layout from one string of the list. The string goes into the
 * detail text, and the row's position alone picks its fixed label (team name, captain, members,
 * location, contact, team introduction), so the list must be ordered to match.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAllAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TeamSetAdpter extends CommonAllAdapter<String> {
    public TeamSetAdpter(Context context, List<String> mDatas) {
        super(context, mDatas);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.rlv_team_set;
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        TextView name = (TextView) holder.getView(R.id.tv_name);
        TextView detail = (TextView) holder.getView(R.id.tv_detail);
        detail.setText(s);

        // Items must not be null, because equals is called on them. Only the captain row at index
        // 1 turns an empty value into the placeholder 暂无.
        if (position == 1 && s.equals("")){//1 表示队长, 队长为空时显示暂无
            detail.setText("暂无");
        }
        // Positions above 5 match no case and leave the label as it is.
        switch (position) {
            case 0:
                name.setText("队名");
                break;
            case 1:
                name.setText("队长");
                break;
            case 2:
                name.setText("队员");
                break;
            case 3:
                name.setText("所在地");
                break;
            case 4:
                name.setText("联系方式");
                break;
            case 5:
                name.setText("球队简介");
                break;
        }
    }
}
