/*
 * Plugs the message list item layout into the package's BaseAdapter: it names the layout to
 * inflate and builds a Holder that caches the avatar, message, name, status and add-button views
 * of each cell.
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

public class UnionMessageFragmentAdapter extends BaseAdapter {


    public UnionMessageFragmentAdapter(Context c, ArrayList items) {
        super(c, items);
    }

    @Override
    public int createLayoutid() {
        return R.layout.message_list_view_item;
    }

    public class Holder extends BeeCellHolder {
        public CircleImageViewNoBorder headpic;
        public TextView messageTV, nameTV;
        public TextView alreadyTV;
        public Button addBTN;


    }

    /**
     * Each view is found by id in the given cell and stored in a fresh Holder, which is returned
     * as a BeeCellHolder.
     */
    @Override
    protected BeeCellHolder createCellHolder(View cellView) {


        Holder ch = new Holder();
        ch.headpic = (CircleImageViewNoBorder) cellView.findViewById(R.id.head_pic);
        ch.messageTV = (TextView) cellView.findViewById(com.zaaach.citypicker.R.id.message);
        ch.nameTV = (TextView) cellView.findViewById(R.id.name);
        ch.alreadyTV = (TextView) cellView.findViewById(R.id.already_tv);
        ch.addBTN = (Button) cellView.findViewById(R.id.addto_btn);

        return ch;
    }


    /**
     * Returns the cell untouched, so the cached views keep whatever the layout itself defines.
     */
    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder holder) {

        return cellView;
    }


}
