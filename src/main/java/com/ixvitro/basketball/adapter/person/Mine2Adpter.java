/*
 * Binds a menu list whose text comes from each entry and whose icon is picked by position, so the
 * order of entries passed in must match the fixed icon order below.
 */
package com.ixvitro.basketball.adapter.person;

import android.content.Context;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class Mine2Adpter extends CommonAdapter<String> {
    public Mine2Adpter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_mine2;
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        holder.setText(R.id.tv_content,item);

            ImageView img=holder.getView(R.id.img);
        // Positions 0 to 10 map to the feedback, status, court, matches, scan, nearby people,
        // nearby team, nearby court, nearby status, ball friend and mall icons. Position 11 and
        // beyond sets no icon, so a recycled row keeps the image it last showed.
        switch (position){
            case 0:
                img.setImageResource(R.drawable.mine_feedback);
                break;
            case 1:
                img.setImageResource(R.drawable.mine_status);
                break;
            case 2:
                img.setImageResource(R.drawable.mine_court);
                break;
            case 3:
                img.setImageResource(R.drawable.mine_matches);
                break;
            case 4:
                img.setImageResource(R.drawable.mine_scan);
                break;
            case 5:
                img.setImageResource(R.drawable.mine_nearby_people);
                break;
            case 6:
                img.setImageResource(R.drawable.mine_nearby_team);
                break;
            case 7:
                img.setImageResource(R.drawable.mine_nearby_court);
                break;
            case 8:
                img.setImageResource(R.drawable.mine_nearby_status);
                break;
            case 9:
                img.setImageResource(R.drawable.mine_ball_friend);
                break;
            case 10:
                img.setImageResource(R.drawable.mine_integrall_mall);
                break;
            default:
                break;
        }
    }
}
