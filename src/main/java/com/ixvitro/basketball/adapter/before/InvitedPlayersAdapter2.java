/*
 * Binds user summaries to selectable contact rows showing avatar, name, role icons, an
 * honor-or-sign line and a selection icon. It starts with an empty list and shows data only after
 * updateListView or setList supplies one. Tapping a row flips that user's check flag unless the
 * user is already added, then redraws the list. On every bind the selection icon is set from the
 * user's add and check flags, so no selection state lives in the views.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.fans.UserSummaryDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class InvitedPlayersAdapter2 extends BaseAdapter {
    private Context mContext;
    private List<UserSummaryDTO> dataList;

    public InvitedPlayersAdapter2(Context mContext) {
        // Starts empty so getCount is 0 until a list is supplied.
        this.dataList = new ArrayList<>();
        this.mContext = mContext;
    }

    public void updateListView(List<UserSummaryDTO> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // New rows are inflated and their children cached in a ViewHolder on the tag. Recycled
        // rows reuse that holder, so every field below is set on every bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_invited_players_contact_listview_item, null);
            viewHolder.alpha = (TextView) convertView.findViewById(R.id.header);
            viewHolder.avatarPic = (CircleImageViewNoBorder) convertView.findViewById(R.id.avatar);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
            viewHolder.nameTextview = (TextView) convertView.findViewById(R.id.name);
            viewHolder.tabs_tv = (TextView) convertView.findViewById(R.id.tabs_tv);
            viewHolder.sign_tv = (TextView) convertView.findViewById(R.id.sign_tv);
            viewHolder.checkBox_not = (CheckBox) convertView.findViewById(R.id.check_not);
            viewHolder.tabs_LL = (LinearLayout) convertView.findViewById(R.id.tabs_ll);
            viewHolder.checkIV = (ImageView) convertView.findViewById(R.id.check_img);
            viewHolder.mainLL = (LinearLayout) convertView.findViewById(R.id.contact_list_item_main);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UserSummaryDTO userDTO = dataList.get(position);
        //User头像
        ImageLoader.getInstance().displayImage(
                URLSetting.WebUrl
                        + dataList.get(position).getAvatarUrl(),
                viewHolder.avatarPic,
                ImageLoaderUtil.getChatPersonDOOp());
        viewHolder.checkIV.setVisibility(View.VISIBLE);
        viewHolder.nameTextview.setText(userDTO.getAlias());

        //按屏幕宽度设置名字最大宽度
        if(GlobalData.getScreenWidth(false)<=480)
            viewHolder.nameTextview.setMaxWidth(ZzyUtil.dip2px(mContext,170));
        else
            viewHolder.nameTextview.setMaxWidth(ZzyUtil.dip2px(mContext, 210));

        //有荣誉显示荣誉，否则显示签名
        if (StringUtil.isNotEmpty(userDTO.getHonor()))
            viewHolder.sign_tv.setText(userDTO.getHonor());
        else if (StringUtil.isNotEmpty(userDTO.getSign()))
            viewHolder.sign_tv.setText(userDTO.getSign());
        else
            viewHolder.sign_tv.setText(R.string.no_sign_message);

        // Recycled rows keep their old role icons, so the container is cleared before one icon
        // each is added for player, coach and referee, in that order.
        viewHolder.tabs_LL.removeAllViews();
        if (userDTO.getIsPlayer()) {
            viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_player));
        }
        if (userDTO.getIsCoach()) {
            viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_coach));
        }
        if (userDTO.getIsReferee()) {
            viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_refereer));
        }
        // Selection icon priority: an already added user shows the added icon whatever the check
        // flag says, then a checked user shows the selected icon, and anyone else an empty box.
        if (userDTO.getIsAdd())
            viewHolder.checkIV.setImageResource(R.drawable.icon_select_added);
        else if (userDTO.getIsCheck()) {
            viewHolder.checkIV.setImageResource(R.drawable.icon_select_s);
        } else
            viewHolder.checkIV.setImageResource(R.drawable.icon_select_box);

        // A new listener on each bind keeps the click tied to the position this row currently
        // shows.
        OnclickImpl onclickImpl = new OnclickImpl(position);
        viewHolder.mainLL.setOnClickListener(onclickImpl);

        return convertView;
    }

    static final class ViewHolder {
        TextView alpha;
        TextView tvHeader;
        TextView nameTextview;
        TextView tabs_tv;
        CheckBox checkBox;
        CheckBox checkBox_not;
        CircleImageViewNoBorder avatarPic;
        LinearLayout tabs_LL;
        TextView sign_tv;
        LinearLayout mainLL;
        ImageView checkIV;
    }

    /**
     * 获取首字母
     */
    @SuppressWarnings("unused")
    private String getAlpha(String str) {
        // Takes the first character after trimming and uppercases it, returning it if it is A–Z
        // and "#" otherwise: " bob" gives "B" and "7up" gives "#". An empty or all-space string
        // makes substring throw.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    /**
     * 选项按钮图标
     */
    private ImageView setimage(int drawbleid) {
        // Builds one role icon at its natural size for the tabs container.
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setImageResource(drawbleid);
        return imageView;
    }

    public List<UserSummaryDTO> getList() {
        return dataList;
    }

    /**
     * Swaps the list without calling notifyDataSetChanged, so the caller must trigger a redraw
     * before the list view reflects it.
     */
    public void setList(List<UserSummaryDTO> list) {
        this.dataList = list;
    }

    private class OnclickImpl implements View.OnClickListener {

        private int position;

        private OnclickImpl(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Added users cannot be toggled. For anyone else the check flag is flipped on the
            // shared DTO and the whole list is redrawn so the icon updates.
            if (!dataList.get(position).getIsAdd()) {
                dataList.get(position).setIsCheck(!dataList.get(position).getIsCheck());
                notifyDataSetChanged();
            }
        }
    }
}
