/*
 * Plugs into this package's BaseAdapter through three hooks: the row layout id, a holder built
 * once per inflated cell, and a bind step that receives that holder for each position. The holder
 * looks up the head picture, name, message, status text and add button.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.ArrayList;

public class TeamMessageFragmentAdapter extends BaseAdapter {


    /**
     * The raw ArrayList goes straight to the base class.
     */
    public TeamMessageFragmentAdapter(Context c, ArrayList dataList) {
        super(c, dataList);
    }

    @Override
    public int createLayoutid() {
        return R.layout.message_list_view_item;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        Holder holder = new Holder();
        holder.headpic = (CircleImageViewNoBorder) cellView.findViewById(R.id.head_pic);
        holder.messageTV = (TextView) cellView.findViewById(com.zaaach.citypicker.R.id.message);
        holder.nameTV = (TextView) cellView.findViewById(R.id.name);
        holder.alreadyTV = (TextView) cellView.findViewById(R.id.already_tv);
        holder.addBTN = (Button) cellView.findViewById(R.id.addto_btn);
        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
        // The base hands over the generic holder, so it is cast back to this adapter's Holder to
        // reach the row widgets.
        Holder holder = (Holder) h;
        return cellView;
    }

    /**
     * Public fields, so any code given a Holder can reach the row widgets directly.
     */
    public class Holder extends BeeCellHolder {
        public TextView nameTV;
        public TextView messageTV;
        public TextView alreadyTV;
        public CircleImageViewNoBorder headpic;
        public Button addBTN;
    }


}
