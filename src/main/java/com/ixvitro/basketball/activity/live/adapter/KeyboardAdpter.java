/*
 * Binds a twelve-key numeric keypad laid out as four rows of three. The key text and the divider
 * lines depend only on the position. Positions 0 to 8 show digits 1 to 9, position 9 shows the
 * delete icon, position 10 shows "0", and position 11 is the confirm key with a white label on
 * F93.
 */
package com.ixvitro.basketball.activity.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class KeyboardAdpter extends CommonAdapter<String> {

    public KeyboardAdpter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_keyboard;
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        TextView tvNum = holder.getView(R.id.tv_num);
        switch (position){
            case 9:
                holder.getView(R.id.img_delete).setVisibility(View.VISIBLE);
                tvNum.setVisibility(View.GONE);
                break;
            case 10:
                tvNum.setText("0");
                break;
            case 11:
                tvNum.setText("确定");
                tvNum.setBackgroundColor(mContext.getResources().getColor(R.color.F93));
                tvNum.setTextSize(21f);
                tvNum.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            default:
                // The digit is position plus one, so position 4 shows "5".
                tvNum.setText((position+1) + "");
                break;
        }
        View lineRight = holder.getView(R.id.line_right);
        View lineBottom = holder.getView(R.id.line_bottom);
        // Both lines start hidden, then the switch turns them on by grid slot. The first two
        // columns of the top three rows get both lines, and the right column of the top two rows
        // gets only a bottom line. Positions 9 and 10 get only a right line, and positions 8 and
        // 11 get none.
        lineRight.setVisibility(View.GONE);
        lineBottom.setVisibility(View.GONE);
        switch (position){
            case 2:
            case 5:
                lineBottom.setVisibility(View.VISIBLE);
                break;
            case 9:
            case 10:
                lineRight.setVisibility(View.VISIBLE);
                break;
            case 0:
            case 1:
            case 3:
            case 4:
            case 6:
            case 7:
                lineBottom.setVisibility(View.VISIBLE);
                lineRight.setVisibility(View.VISIBLE);
                break;
        }
    }
}
