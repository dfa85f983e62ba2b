/*
 * Reuses the shared message row layout for team messages, looking up its avatar, name, message,
 * status label and action button into a holder. bindData does not read any item, so every row
 * shows the layout's defaults.
 */
package com.ixvitro.basketball.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.util.ArrayList;

public class TeamMessageFragmentAdapter extends BaseAdapter {

    public TeamMessageFragmentAdapter(Context c, ArrayList dataList) {
        super(c, dataList);
    }

    @Override
    public int createLayoutid() {
        return R.layout.message_list_view_item;
    }


    /**
     * Finds the same five views by id that the verification message list uses, since both inflate
     * the same row layout.
     */
    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        Holder holder = new Holder();
        holder.headpic = (CircleImageViewNoBorder) cellView.findViewById(R.id.head_pic);
        holder.messageTV = (TextView) cellView.findViewById(R.id.message);
        holder.nameTV = (TextView) cellView.findViewById(R.id.name);
        holder.alreadyTV = (TextView) cellView.findViewById(R.id.already_tv);
        holder.addBTN = (Button) cellView.findViewById(R.id.addto_btn);
        return holder;
    }

    /**
     * No item is read for the position; the cell is returned as it was inflated or recycled.
     */
    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder bHolder) {
        Holder holder = (Holder) bHolder;
        return cellView;
    }



    public class Holder extends BeeCellHolder {
        public CircleImageViewNoBorder headpic;
        public TextView nameTV;
        public TextView messageTV;
        public TextView alreadyTV;
        public Button addBTN;
    }
}
