/*
 * Fills the add-contact and group rows by pairing each label with the image resource at the same
 * index, overriding the layout, holder-creation and binding hooks of the package's BaseAdapter.
 * Tapping the label of row 0 opens the group-chat launcher and tapping row 1 opens the add-contact
 * screen; other rows do nothing.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.AddContactActivity;
import com.ixvitro.basketball.activity.groupchat.LaunchGroupChatActivity;

import java.util.ArrayList;
import java.util.List;

public class MainAddContactGroupAdapter extends BaseAdapter {

    private List<String> list;
    /**
     * Drawable resource ids indexed in step with list, so it needs at least as many entries as
     * list or bindData fails.
     */
    private List<Integer> listPic;

    public MainAddContactGroupAdapter(
            Context ctx, ArrayList<String> list, List<Integer> listpic) {
        super(ctx, list);
        this.list = list;
        this.listPic = listpic;
    }

    @Override
    public int createLayoutid() {
        return R.layout.main_add_contact_group_list_item;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellview) {

        Holder holder = new Holder();
        holder.text = (TextView) cellview
                .findViewById(R.id.add_contact_or_group_item_tv);
        holder.pic = (ImageView) cellview.findViewById(R.id.pic);
        holder.mainView = (RelativeLayout) cellview.findViewById(R.id.mianview);
        return holder;
    }

    @Override
    protected View bindData(final int position, View cellview,
                         ViewGroup arg2, BaseAdapter.BeeCellHolder h) {

        final Holder holder = (Holder) h;
        holder.text.setText(list.get(position));
        holder.pic.setImageResource(listPic.get(position));
        // Alpha 204 out of 255 draws the row background at about 80% opacity.
        holder.mainView.getBackground().setAlpha(204);//0~255
        // The listener is attached to the label only, not the whole row, and a fresh one captures
        // the current position on every bind.
        holder.text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Positions 0 and 1 are fixed to the first two labels, so reordering the lists
                // changes which screen each label opens.
                if (position == 0) {
                    //发起群聊
                    LaunchGroupChatActivity.startActivity(mContext, 0, 0L);
                } else if (position == 1) {
                    //添加朋友
                    AddContactActivity.startActivity(mContext);
                }
            }
        });
        return cellview;
    }

    public class Holder extends BaseAdapter.BeeCellHolder {
        public TextView text;
        public ImageView pic;
        public RelativeLayout mainView;
    }
}
