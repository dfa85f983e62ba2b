package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.AddContactActivity;
import com.ixvitro.basketball.activity.groupchat.LaunchGroupChatActivity;
import com.ixvitro.basketball.fragment.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a short menu of labelled icon rows on the shared BaseAdapter. The base class takes its
 * layout from createLayoutid and its holders from createCellHolder, and bindData fills in each
 * row. Labels and icons come from parallel lists read by position. Tapping a label opens the group
 * chat launcher at position 0 or the add-contact screen at position 1.
 */
public class MainAddContactGroupAdapter extends BaseAdapter {
    private List<String> list;
    private List<Integer> listPic;

    /**
     * dataList and pic must have the same length, because bindData reads both at each position.
     * The raw list is passed to the base class and also kept as list.
     */
    public MainAddContactGroupAdapter(Context context, ArrayList dataList, List<Integer> pic) {
        super(context, dataList);
        this.list = dataList;
        this.listPic = pic;

    }

    @Override
    public int createLayoutid() {
        return R.layout.main_add_contact_group_list_item;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView) {
        Holder holder = new Holder();

        holder.text = (TextView) cellView.findViewById(R.id.add_contact_or_group_item_tv);
        holder.pic = (ImageView) cellView.findViewById(R.id.pic);
        holder.mainView = (RelativeLayout) cellView.findViewById(R.id.mianview);

        return holder;
    }

    @Override
    protected View bindData(final int position, View cellView, ViewGroup parent, BeeCellHolder baseHolder) {

        Holder holder = (Holder) baseHolder;
        holder.text.setText(list.get(position));
        holder.pic.setImageResource(listPic.get(position));
        // An alpha of 204 out of 255 makes the row background 80% opaque.
        holder.mainView.getBackground().setAlpha(204);//0~255透明度值
        // Only the label text reacts to taps; positions other than 0 and 1 do nothing. mContext is
        // inherited from the base adapter.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    LaunchGroupChatActivity.startActivity(mContext, 0, 0l);
                } else if (position == 1) {
                    AddContactActivity.startActivity(mContext);
                }
            }
        });


        return cellView;
    }

    public class Holder extends BeeCellHolder {
        public TextView text;
        public ImageView pic;
        public RelativeLayout mainView;


    }
}
