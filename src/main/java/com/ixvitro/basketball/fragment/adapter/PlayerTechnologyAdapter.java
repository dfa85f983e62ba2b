/*
 * List cell for a player's number and name in a grid, built on the project's cell-holder adapter.
 * createCellHolder finds the two text views, but bindData reads no item data and returns the cell
 * as inflated.
 */
package com.ixvitro.basketball.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;

import java.util.ArrayList;

public class PlayerTechnologyAdapter extends BaseAdapter {

    public PlayerTechnologyAdapter(Context c, ArrayList dataList) {
        super(c, dataList);
    }

    @Override
    public int createLayoutid() {
        return R.layout.player_technology_gridview_item;
    }


    /**
     * Looks up the number and name views once per cell and keeps them in the holder.
     */
    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        Holder holder = new Holder();
        holder.num = (TextView) cellView.findViewById(R.id.player_gridview_number);
        holder.name = (TextView) cellView.findViewById(R.id.player_gridview_name);
        return holder;
    }

    /**
     * Returns the cell unchanged, so each grid item shows the layout's default text.
     */
    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder bHolder) {
        Holder holder = (Holder) bHolder;
        return cellView;
    }

    public class Holder extends BeeCellHolder {
    public TextView num;
    public TextView name;
    }
}
