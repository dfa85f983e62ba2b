/*
 * Binds a list of user summaries to recycled contact-style rows. updateListView swaps in the list
 * and refreshes. getView inflates a row, or reuses one through a holder stored in the view's tag,
 * then fills in the avatar, name, role icons and a status line. It then attaches a click listener
 * that opens the user's detail screen for that row. The holder field is shared by all rows and is
 * overwritten on every getView call.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.fans.UserSummaryDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class FansFavoriteAdapter extends android.widget.BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 before the first updateListView call.
     */
    private List<UserSummaryDTO> datalist = new ArrayList<>();
    private Context mContext;
    /**
     * Scratch holder reassigned on every getView call; it carries no state from one row to the
     * next.
     */
    private ViewHolder viewHolder = null;

    public FansFavoriteAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to that list show
     * up here. A null list would make getCount throw.
     */
    public void updateListView(List<UserSummaryDTO> list) {
        datalist = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once and kept in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_contact, null);

            viewHolder.alpha = (TextView) convertView.findViewById(R.id.header);
            viewHolder.avatarPic = (CircleImageViewNoBorder) convertView.findViewById(R.id.avatar);
            viewHolder.unreadMsgView = (TextView) convertView.findViewById(R.id.unread_msg_number);
            viewHolder.nameTextview = (TextView) convertView.findViewById(R.id.name);
            viewHolder.mainView = convertView.findViewById(R.id.contact_list_item_main);
            viewHolder.tabs_LL = (LinearLayout) convertView.findViewById(R.id.tabs_ll);
            viewHolder.sign_tv = (TextView) convertView.findViewById(R.id.signature);
            viewHolder.lllLayout = (LinearLayout) convertView.findViewById(R.id.lllayout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UserSummaryDTO mContent = datalist.get(position);

        // The letter header in the shared row layout is always hidden here.
        viewHolder.alpha.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + mContent.getAvatarUrl(), viewHolder.avatarPic, ImageLoaderUtil.getUserOp());
        viewHolder.nameTextview.setText(mContent.getAlias());
        // Screens at most 480 wide cap the name at 170 dp and wider ones at 210 dp, each converted
        // to pixels by dip2px.
        if (GlobalData.getScreenWidth(false) <= 480) {
            viewHolder.nameTextview.setMaxWidth(ZzyUtil.dip2px(mContext, 170));
        } else {
            viewHolder.nameTextview.setMaxWidth(ZzyUtil.dip2px(mContext, 210));
        }


        // A recycled row still holds the previous user's icons, so the strip is cleared first. It
        // then gets one 14 dp icon per set role flag, in player, coach, referee order.
        viewHolder.tabs_LL.removeAllViews();
        if (mContent.getIsPlayer()) {
            viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_player));
        }
        if (mContent.getIsCoach()) {
            viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_coach));
        }
        if (mContent.getIsReferee()) {
            viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_refereer));
        }
        // Honor text wins. Without it the signature is shown, and without both the fixed no-sign
        // string.
        if (StringUtil.isEmpty(mContent.getHonor())) {
            if (StringUtil.isNotEmpty(mContent.getSign()))
                viewHolder.sign_tv.setText(mContent.getSign());
            else
                viewHolder.sign_tv.setText(R.string.no_sign_message);
        } else {
            viewHolder.sign_tv.setText(mContent.getHonor());
        }
        // Each bind creates a listener that captures the position. At click time it looks the user
        // up in datalist, so it uses whatever list is current then.
        Onclick onclick = new Onclick(position);
        viewHolder.mainView.setOnClickListener(onclick);
        return convertView;
    }

    /**
     * Builds a 14 dp square icon view for the role strip from a drawable id.
     */
    private ImageView setimage(int drawbleid) {
        ImageView imageView = new ImageView(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ZzyUtil.dip2px(mContext, 14),
                ZzyUtil.dip2px(mContext, 14));
        imageView.setLayoutParams(params);
        imageView.setImageResource(drawbleid);
        return imageView;
    }

    private class Onclick implements View.OnClickListener {
        private int position;

        private Onclick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ContactDetailInfoActivity.startActivity(mContext, datalist.get(position).getId(), 0);
        }
    }


    static final class ViewHolder {
        TextView tvHeader;
        CircleImageViewNoBorder avatarPic;
        TextView nameTextview;
        TextView unreadMsgView;
        TextView alpha;
        View mainView;
        LinearLayout tabs_LL;
        TextView sign_tv;
        LinearLayout lllLayout;

    }

}
