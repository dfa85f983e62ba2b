/*
 * Drives a grid of group chat members followed by optional action cells. The count is the member
 * list plus one trailing cell (num 1), two (num 2) or none (any other num). The cell at index size
 * shows the add picture and opens LaunchGroupChatActivity. The cell at size+1 shows the delete
 * picture and toggles delete mode. In delete mode each member other than the creator shows a
 * delete button that calls GroupChatSettingActivity.remove, so the context must be that activity;
 * tapping a member opens its contact details.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.activity.groupchat.GroupChatSettingActivity;
import com.ixvitro.basketball.activity.groupchat.LaunchGroupChatActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.group.GroupChatMemberDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

/**
 * 群设置的adapter
 */
public class GroupChatSettingAdapter extends android.widget.BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Number of trailing action cells after the members: 1 gives only the add cell, 2 gives add
     * and delete cells, any other value gives none.
     */
    private int num = 1;
    private List<GroupChatMemberDTO> results = new ArrayList<>();
    /**
     * Delete mode flag, flipped by the delete cell or showDelete; while true, non-creator members
     * show their delete button.
     */
    private boolean isshow = false;
    private long groupId;
    /**
     * A member whose userId equals this value never gets a delete button.
     */
    private long creatorId;

    public GroupChatSettingAdapter(Context context, int num, long groupId, long creatorId) {
        this.context = context;
        this.num = num;
        this.groupId = groupId;
        this.creatorId = creatorId;
        mInflater = LayoutInflater.from(context);

    }

    /**
     * 返回列表数量
     */
    @Override
    public int getCount() {
        // Example: 5 members with num 2 give 7 cells: 0 to 4 are members, 5 is the add cell and 6
        // is the delete cell.
        if (num == 1) {
            return results.size() + 1;
        } else if (num == 2) {
            return results.size() + 2;
        } else {
            return results.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Only member positions have a backing element; trailing action cell positions index past
        // the list.
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does not notify by itself, so the new count shows only after the next notifyDataSetChanged
     * or relayout.
     */
    public void setnum(int num) {
        this.num = num;
    }

    /**
     * 更新列表
     */
    public void updataList(List<GroupChatMemberDTO> results) {
        // Keeps the caller's list reference without copying, so later changes to that list,
        // including deleteRemove, act on the same object.
        synchronized (results) {
            this.results = results;
            notifyDataSetChanged();
        }
    }

    private static class ViewHolder {
        CircleImageViewNoBorder pic;
        View mainView;
        TextView name;
        Button delImg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.adapter_group_chat_setting, null);
            holder = new ViewHolder();
            holder.pic = (CircleImageViewNoBorder) convertView.findViewById(R.id.group_chat_pic);
            holder.mainView = convertView.findViewById(R.id.main_view);
            holder.name = (TextView) convertView.findViewById(R.id.nickname);
            holder.delImg = (Button) convertView.findViewById(R.id.delete_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Listeners are rebuilt on every bind because recycled views move between positions and
        // each listener captures its position.
        holder.mainView.setOnClickListener(new click2(position));
        holder.delImg.setOnClickListener(new click(position));


        // Positions below the list size are members; the rest are action cells.
        if (position < results.size()) {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(results.get(position).getAlias());

            // The avatar URL is the WebUrl prefix joined with the member's relative avatar path.
            ImageLoader.getInstance().displayImage(URLSetting.WebUrl + results.get(position).getAvatarUrl(), holder.pic, ImageLoaderUtil.getUserOp());
            // Visibility is set in every branch so a recycled view does not keep a delete button
            // from its earlier position.
            if (isshow) {
                if (results.get(position).getUserId() == creatorId) {
                    holder.delImg.setVisibility(View.GONE);
                } else {
                    holder.delImg.setVisibility(View.VISIBLE);
                }
            } else {
                holder.delImg.setVisibility(View.GONE);
            }


        } else {
            holder.delImg.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the name's space so action cells line up with
            // member cells.
            holder.name.setVisibility(View.INVISIBLE);
            if (position == results.size()) {
                holder.pic.setImageDrawable(context.getResources().getDrawable(R.drawable.group_add_chat));
            } else if (position == results.size() + 1) {
                holder.pic.setImageDrawable(context.getResources().getDrawable(R.drawable.group_del_chat));
            }
        }

        return convertView;
    }

    /**
     * Handles the delete button; it reacts only on member positions and passes the index to the
     * hosting activity.
     */
    private class click implements View.OnClickListener {

        private int poc;

        private click(int position) {
            this.poc = position;
        }

        @Override
        public void onClick(View v) {
            if (poc < results.size()) {
                ((GroupChatSettingActivity) context).remove(poc);
            }
        }
    }

    /**
     * Handles a tap on the whole cell and dispatches by position: add cell, delete cell or member.
     */
    private class click2 implements View.OnClickListener {

        private int poc;

        private click2(int position) {
            this.poc = position;
        }

        @Override
        public void onClick(View v) {

            if (poc == results.size()) {
                // Passes the context, the value 1 and this group's id.
                LaunchGroupChatActivity.startActivity(context, 1, groupId);
            } else if (poc == results.size() + 1) {
                showDelete(!isshow);
            } else {
                // Opens the member's contact details with the user id and 0.
                ContactDetailInfoActivity.startActivity(context, results.get(poc).getUserId(), 0);
            }
        }
    }

    public void showDelete(boolean isShow) {
        isshow = isShow;
        notifyDataSetChanged();
    }


    /**
     * Removes from the same list given to updataList, so the caller's list shrinks as well.
     */
    public void deleteRemove(int position) {
        results.remove(position);
        notifyDataSetChanged();

    }


}
