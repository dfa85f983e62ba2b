/*
 * Shows a list of users as contact rows and, when a cancel mode is set, appends one extra row that
 * holds a single action button. getCount adds that extra row, and getView tells the two kinds
 * apart by comparing the position with the data list size, showing either the person views or the
 * button inside the same recycled row layout. Each bound row gets its own click listener that
 * remembers the position. The delete area broadcasts that position, the person area opens the
 * contact detail screen, the phone button dials the invitation's number, and the action button
 * either calls the model or asks the detail activity for a confirmation dialog.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.activity.engagement.PlayerOrTeamEngagementDetailActivity;
import com.ixvitro.basketball.custom.listview.SwipeListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationDTO;
import com.ixvitro.basketball.data.dto.user.GetUserPicAliasDto;
import com.ixvitro.basketball.model.engagement.PlayerEngagementDetailModel;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class PlayerEngagementDetailAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Held by reference: setDataList and UpdataList store the caller's list itself, so addItems
     * later appends to that same list object.
     */
    private List<GetUserPicAliasDto> dataList = new ArrayList<GetUserPicAliasDto>();
    private ViewHolder viewHolder;
    /**
     * Controls whether each person row shows its phone button; it takes effect on the next bind.
     */
    private boolean isShowTel = false;
    private PlayerEngagementDetailModel model;
    private BBInvitationDTO data = new BBInvitationDTO();
    /**
     * Cancel mode: 0 adds no extra row, 1 makes the extra button cancel through the model, and 2
     * makes it ask for confirmation of a delete; any positive value adds the row.
     */
    private int isshowCancel = 0;
    /**
     * When set, a tap on a person row opens the contact detail only while ismIsShown reports false
     * on this list.
     */
    private SwipeListView joinedLv;

    public PlayerEngagementDetailAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * For example, three users with isshowCancel 2 give a count of 4, and position 3 becomes the
     * action row.
     */
    public int getCount() {
        if (isshowCancel > 0)
            return dataList.size() + 1;
        else
            return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public boolean getIsShowTel() {
        return isShowTel;
    }

    public void setIsShowTel(boolean isShowTel) {
        this.isShowTel = isShowTel;
    }

    public BBInvitationDTO getData() {
        return data;
    }

    /**
     * The telephone of this invitation is what every row's phone button dials, whichever user the
     * row shows.
     */
    public void setData(BBInvitationDTO data) {
        this.data = data;
    }

    public SwipeListView getJoinedLv() {
        return joinedLv;
    }

    public void setJoinedLv(SwipeListView joinedLv) {
        this.joinedLv = joinedLv;
    }

    /**
     * Swaps in a fresh empty list instead of clearing the current one, so a list handed in earlier
     * keeps its contents; then it refreshes the view.
     */
    public void clearDataList() {
        this.dataList = new ArrayList<GetUserPicAliasDto>();
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter; the caller must call notifyDataSetChanged for the rows to
     * change.
     */
    public void setDataList(List<GetUserPicAliasDto> l) {
        synchronized (dataList) {
            dataList = l;
        }
    }

    /**
     * Works like setDataList but refreshes the list view at once.
     */
    public void UpdataList(List<GetUserPicAliasDto> l) {
        dataList = l;
        notifyDataSetChanged();
    }

    /**
     * Appends into whichever list is current, including one the caller passed in, and does not
     * notify the adapter.
     */
    public void addItems(List<GetUserPicAliasDto> l) {
        synchronized (dataList) {
            dataList.addAll(l);
        }
    }

    /**
     * Rows are recycled between person rows and the action row, so each branch resets the
     * visibility of both the person views and the button on every bind.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        GetUserPicAliasDto contactBinder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_contact, null);
            // 组件查找
            viewHolder.alpha = (TextView) convertView.findViewById(R.id.header);
            viewHolder.avatarPic = (CircleImageViewNoBorder) convertView
                    .findViewById(R.id.avatar);
            viewHolder.unreadMsgView = (TextView) convertView
                    .findViewById(R.id.unread_msg_number);
            viewHolder.nameTextview = (TextView) convertView
                    .findViewById(R.id.name);
            viewHolder.mainView = convertView
                    .findViewById(R.id.contact_list_item_main);
            viewHolder.tabs_LL = (LinearLayout) convertView
                    .findViewById(R.id.tabs_ll);
            viewHolder.sign_tv = (TextView) convertView
                    .findViewById(R.id.signature);
            viewHolder.lllLayout = (LinearLayout) convertView
                    .findViewById(R.id.lllayout);
            viewHolder.telBtn = (Button) convertView
                    .findViewById(R.id.telephone_btn);
            viewHolder.deleteLayout = (LinearLayout) convertView
                    .findViewById(R.id.item_load_modify_match_record_delete_layout);
            viewHolder.personView = (RelativeLayout) convertView
                    .findViewById(R.id.person_main_rl);
            viewHolder.bottom_view = convertView
                    .findViewById(R.id.bottom_view);
            viewHolder.cancel = (Button) convertView
                    .findViewById(R.id.widget_button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A new listener per bind carries this position, so a recycled row's click handlers refer
        // to the row it now shows.
        BtnOnClickListener listener = new BtnOnClickListener(position);
        if (position < dataList.size()) {
            // ☆☆☆☆☆☆此处注意区分上一次的item☆☆☆☆☆☆
            viewHolder.bottom_view
                    .setBackgroundResource(R.color.driver_line_color);
            contactBinder = dataList.get(position);
            // 显示头像和名字
            ImageLoader.getInstance().displayImage(
                    URLSetting.WebUrl + contactBinder.getAvatarUrl(),
                    viewHolder.avatarPic, 
                    ImageLoaderUtil.getDefaultOp());
            // The alphabetical header in the shared contact layout is hidden on every person row.
            viewHolder.alpha.setVisibility(View.GONE);
            viewHolder.nameTextview.setText(contactBinder.getAlias());

            // Caps the name width so the role tags keep room: 130 dp when GlobalData reports a
            // width of 480 or less, otherwise 160 dp.
            if (GlobalData.getScreenWidth(false) <= 480) {
                viewHolder.nameTextview.setMaxWidth(ZzyUtil.dip2px(mContext, 130));
            } else {
                viewHolder.nameTextview.setMaxWidth(ZzyUtil.dip2px(mContext, 160));
            }

            // Cleared first because a recycled row still holds the role icons of the user it
            // showed before; then one 14 dp icon is added for each of player, coach and referee
            // that applies, in that order.
            viewHolder.tabs_LL.removeAllViews();
            if (contactBinder.getIsPlayer()) {
                viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_player));
            }
            if (contactBinder.getIsCoach()) {
                viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_coach));
            }
            if (contactBinder.getIsReferee()) {
                viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_refereer));
            }

            // Falls back from honor to signature to a fixed no-signature message, taking the first
            // one that is not empty.
            if (StringUtil.isNotEmpty(contactBinder.getHonor())) {
                viewHolder.sign_tv.setText(contactBinder.getHonor());
            } else if (StringUtil.isNotEmpty(contactBinder.getSign())) {
                viewHolder.sign_tv.setText(contactBinder.getSign());
            } else {
                viewHolder.sign_tv.setText(R.string.no_sign_message);
            }

            // Visibility is changed only when it differs from the wanted state.
            if (isShowTel) {
                if (viewHolder.telBtn.getVisibility() == View.GONE)
                    viewHolder.telBtn.setVisibility(View.VISIBLE);
            } else if (viewHolder.telBtn.getVisibility() == View.VISIBLE)
                viewHolder.telBtn.setVisibility(View.GONE);

            // 监听事件
            viewHolder.deleteLayout.setOnClickListener(listener);
            viewHolder.personView.setOnClickListener(listener);
            viewHolder.telBtn.setOnClickListener(listener);
            // Hides the action button that a recycled action row may still show.
            viewHolder.cancel.setVisibility(View.GONE);
            viewHolder.mainView.setVisibility(View.VISIBLE);
        } else {
            // This is the extra row past the end of the data: only the button is visible, and its
            // label follows the cancel mode, with no label set for other values.
            viewHolder.cancel.setVisibility(View.VISIBLE);
            viewHolder.mainView.setVisibility(View.GONE);
            if (isshowCancel == 1)
                viewHolder.cancel.setText("取消活动");
            else if (isshowCancel == 2)
                viewHolder.cancel.setText("删除");
            // Only the button gets the listener here; the hidden person views keep whatever
            // listener they had.
            viewHolder.cancel.setOnClickListener(listener);
        }
        return convertView;
    }

    /**
     * Builds a 14 by 14 dp icon view from the given drawable for the role tag strip.
     */
    private ImageView setimage(int drawbleid) {
        ImageView imageView = new ImageView(mContext);
        // 宽高均为14dp
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ZzyUtil.dip2px(
                mContext, 14), ZzyUtil.dip2px(mContext, 14));
        imageView.setLayoutParams(params);
        // 设置图片样式
        imageView.setImageResource(drawbleid);
        return imageView;
    }

    public int getIsshowCancel() {
        return isshowCancel;
    }

    public void setIsshowCancel(int isshowCancel) {
        this.isshowCancel = isshowCancel;
    }

    class ViewHolder {
        TextView unreadMsgView;
        TextView tvHeader;
        TextView nameTextview;
        CircleImageViewNoBorder avatarPic;
        LinearLayout tabs_LL;
        TextView sign_tv;
        LinearLayout lllLayout;
        Button telBtn;
        LinearLayout deleteLayout;
        TextView alpha;
        View bottom_view;
        View mainView;
        RelativeLayout personView;
        Button cancel;
    }

    public PlayerEngagementDetailModel getModel() {
        return model;
    }

    public void setModel(PlayerEngagementDetailModel model) {
        this.model = model;
    }

    /**
     * Routes clicks by the id of the clicked view, using the position captured when the row was
     * bound.
     */
    private class BtnOnClickListener implements View.OnClickListener {

        private int pos;

        public BtnOnClickListener(int position) {
            pos = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                // Broadcasts the row position under the action
                // PlayerEngagementDetailActivity.deldete so a receiver elsewhere can remove that
                // entry.
                case R.id.item_load_modify_match_record_delete_layout:
                    intent = new Intent();
                    intent.setAction("PlayerEngagementDetailActivity.deldete");
                    intent.putExtra("position", pos);
                    mContext.sendBroadcast(intent);
                    break;
                case R.id.widget_button:
                    StringUtil.printLog("bbb", "adapter,确定要删除约球活动记录");
                    // Mode 1 passes the id of the detail activity's current data to the model, so
                    // setModel and the activity's static instance must both be in place; mode 2
                    // only opens the dialog, with 0 as its second argument.
                    if (isshowCancel == 1)
                        model.CancelOrExit(PlayerOrTeamEngagementDetailActivity.instance.data
                                .getId());
                    else if (isshowCancel == 2)
                        PlayerOrTeamEngagementDetailActivity.instance.showDialog(
                                "确定要删除约球活动记录？", 0);
                    break;
                case R.id.person_main_rl:
                    if (joinedLv != null) {
                        // Skips opening the detail while ismIsShown returns true.
                        if (joinedLv.ismIsShown() == false)
                            ContactDetailInfoActivity.startActivity(mContext,
                                    dataList.get(pos).getId(), 0);
                    } else
                        ContactDetailInfoActivity.startActivity(mContext,
                                dataList.get(pos).getId(), 0);
                    break;
                // Opens the dialer with a tel: URI built from the invitation's telephone, without
                // placing the call.
                case R.id.telephone_btn:
                    Uri uri = Uri.parse("tel:" + data.getTelephone());
                    intent = new Intent();
                    intent.setAction("android.intent.action.DIAL");
                    intent.setData(uri);
                    mContext.startActivity(intent);
                    break;
            }
        }
    }
}
