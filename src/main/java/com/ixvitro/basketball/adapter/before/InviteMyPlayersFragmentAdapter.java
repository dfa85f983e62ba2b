/*
 * Turns a list of Results into invite rows, each showing an avatar, the alias, role icons, a
 * signature and a check box, with a letter header at the first row of each sort-letter group.
 * Ticking or clearing a box writes the state back into the Results item and adds or removes that
 * user's id in the static InviteEngagementPlayerActivity.inviteIds, a collection other classes
 * share. getSectionForPosition and getPositionForSection map between rows and first-letter
 * character codes for an alphabetic index. updateListView swaps in new data and redraws.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.engagement.InviteEngagementPlayerActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;
import com.ixvitro.basketball.widget.contact.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.List;

public class InviteMyPlayersFragmentAdapter extends BaseAdapter {

    private Context ctx;
    private LayoutInflater inflater;
    /**
     * Backing data, indexed by list position in getView, in the check listeners and in the section
     * lookups; updateListView replaces it wholesale.
     */
    private List<Results> results;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private List<Long> list = new ArrayList<Long>();
    private QuickAlphabeticBar alpha;

    public InviteMyPlayersFragmentAdapter(Context context, List<Results> results) {
        this.ctx = context;
        this.inflater = LayoutInflater.from(this.ctx);
        this.results = results;
    }

    @Override
    public int getCount() {
        return this.results.size();
    }

    @Override
    public Results getItem(int position) {
        return this.results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;

        // Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only when
        // convertView is null. Otherwise the cached holder is reused, so every view below must be
        // reset for the new position.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.adapter_invite_myplayers_fragment, null);
            holder = new ViewHolder();
            holder.alpha = (TextView) convertView.findViewById(R.id.header);
            holder.avatarPic = (CircleImageViewNoBorder) convertView.findViewById(R.id.avatar);
            holder.nameTextview = (TextView) convertView.findViewById(R.id.name);
            holder.mainView = convertView.findViewById(R.id.contact_list_item_main);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
            // Runs once per inflated row rather than on every bind, because the enlarged touch
            // area is installed on the check box's parent view.
            setBackBtnArea(holder.checkBox);
            holder.checkBox.setClickable(true);
            holder.tabs_tv = (TextView) convertView.findViewById(R.id.tabs_tv);
            holder.sign_tv = (TextView) convertView.findViewById(R.id.sign_tv);

            holder.tabs_LL = (LinearLayout) convertView.findViewById(R.id.tabs_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Results result = getItem(position);

        // The image URL is the avatar path appended to URLSetting.WebUrl, loaded with the shared
        // default display options.
        imageLoader.getInstance().displayImage(URLSetting.WebUrl + result.getUserInfoDTO().getAvatarUrl(), holder.avatarPic, ImageLoaderUtil.getDefaultOp());
        holder.nameTextview.setText(result.getUserInfoDTO().getAlias());
        // The header shows on row 0 and on any row whose sort letters differ from the row above.
        // With rows A, A, B, headers show on rows 0 and 2 and are hidden on row 1.
        if (position == 0) {
            holder.alpha.setVisibility(View.VISIBLE);
            holder.alpha.setText(result.getSortLetters());
        } else {
            Results mContent = getItem(position - 1);
            if (result.getSortLetters() != null && mContent.getSortLetters() != null) {
                if (result.getSortLetters().equals(mContent.getSortLetters())) {
                    holder.alpha.setVisibility(View.GONE);
                } else {
                    holder.alpha.setVisibility(View.VISIBLE);
                    holder.alpha.setText(result.getSortLetters());
                }
            }

        }

        // Cleared first because the row may be recycled; without this, role icons from earlier
        // bindings would pile up in the same layout.
        holder.tabs_LL.removeAllViews();
        // Each non-null role adds one 14 dp icon, in the order player, coach, referee.
        if (null != result.getUserInfoDTO().getPlayer()) {
            holder.tabs_LL.addView(setimage(R.drawable.icon_list_player));
        }
        if (null != result.getUserInfoDTO().getCoach()) {
            holder.tabs_LL.addView(setimage(R.drawable.icon_list_coach));
        }
        if (null != result.getUserInfoDTO().getReferee()) {
            holder.tabs_LL.addView(setimage(R.drawable.icon_list_refereer));
        }

        if (StringUtil.isEmpty(result.getSignStr())) {
            holder.sign_tv.setText(R.string.no_sign_message);
        } else {
            holder.sign_tv.setText(result.getSignStr());
        }

        // The listener is replaced before setChecked. setChecked fires onCheckedChanged when the
        // state changes, and a recycled box still holding the old listener would write that change
        // into the previous position's item and ids.
        OnCheckedChangeListener changeSelect = new ChangeSelect(position);
        holder.checkBox.setOnCheckedChangeListener(changeSelect);
        holder.checkBox.setChecked(result.getStatus());
        return convertView;
    }

    public List<Long> getCheckedList() {
        return this.list;
    }

    /**
     * 更新Model后动态更改listview的数据
     */
    public void updateListView(List<Results> list) {
        this.results = list;
        notifyDataSetChanged();
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the char code of the first sort letter, so "B" gives 66; a null sort string
        // gives 0.
        return this.results.get(position).getSortLetters() != null ? this.results.get(position).getSortLetters().charAt(0) : 0;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan that upper-cases each row's first letter, so section 66 matches the first
        // row starting with "b" or "B". The result is -1 when no row matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = this.results.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    private static class ViewHolder {
        View mainView;
        TextView alpha;
        CircleImageViewNoBorder avatarPic;
        TextView nameTextview;
        CheckBox checkBox;
        CheckBox checkBox_not;
        LinearLayout tabs_LL;
        TextView sign_tv;
        TextView tabs_tv;
    }

    private ImageView setimage(int drawbleid) {
        ImageView imageView = new ImageView(this.ctx);
        // Both sides are 14 dp, converted to pixels by ZzyUtil.dip2px so the role icon keeps its
        // size across screen densities.
        LayoutParams params = new LayoutParams(ZzyUtil.dip2px(this.ctx, 14), ZzyUtil.dip2px(this.ctx, 14));
        imageView.setLayoutParams(params);

        imageView.setImageResource(drawbleid);

        return imageView;
    }

    /**
     * 扩大控件的触屏范围
     */
    protected void setBackBtnArea(View view) {
        // The 30 is added straight to the hit rect's edges, so each side grows by 30 pixels in the
        // parent's coordinates.
        final int dps = 30;
        expandViewTouchDelegate(view, dps, dps, dps, dps);
    }

    private void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * Captures the row position at bind time, so it must be recreated on every bind, which getView
     * does.
     */
    private class ChangeSelect implements OnCheckedChangeListener {
        private int position;

        private ChangeSelect(int poc) {
            this.position = poc;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Storing the state in the item lets getView restore the box when the row scrolls back
            // into view.
            InviteMyPlayersFragmentAdapter.this.results.get(this.position).setStatus(isChecked);

            if (isChecked) {
                InviteEngagementPlayerActivity.inviteIds.add(InviteMyPlayersFragmentAdapter.this.results.get(this.position).getUserInfoDTO().getId());
            } else {
                InviteEngagementPlayerActivity.inviteIds.remove(InviteMyPlayersFragmentAdapter.this.results.get(this.position).getUserInfoDTO().getId());
            }

        }
    }
}
