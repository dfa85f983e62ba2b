/*
 * Shows a list of users with avatar, alias, role icons and a sign or honor line, each with a tick
 * box. getCheckedList reports the ids of the ticked users. The tick state lives in each
 * GetUserPicAliasDto's status, written by a per-position ChangeSelect listener, so it survives row
 * recycling. Rows are reused through a ViewHolder stored in the view's tag. The list can be
 * swapped by updateListView, which redraws, or by setResults, which does not.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.dto.user.GetUserPicAliasDto;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.ExpandViewTouchUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;
import com.ixvitro.basketball.widget.contact.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.List;

public class EndEngagementMatchUserAdapter extends BaseAdapter {
    private List<GetUserPicAliasDto> results;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context ctx;
    private LayoutInflater inflater;
    /**
     * Reused by getCheckedList, which clears and refills it on every call, so a list returned
     * earlier changes when the method is called again.
     */
    private List<Long> list = new ArrayList<Long>();
    private QuickAlphabeticBar alpha;


    public EndEngagementMatchUserAdapter(Context ctx, List<GetUserPicAliasDto> results) {
        super();
        // 上下文变量context
        // 如果能在getView之外再实例化LayoutInflater就不用每次调用getView时都生成一个LayoutInflater对象，推荐使用
        this.ctx = ctx;
        inflater = LayoutInflater.from(ctx);
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public GetUserPicAliasDto getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<GetUserPicAliasDto> getResults() {
        return results;
    }

    /**
     * Does not redraw; the new rows appear only after notifyDataSetChanged runs or updateListView
     * is used.
     */
    public void setResults(List<GetUserPicAliasDto> results) {
        this.results = results;
    }

    /**
     * @see android.widget.Adapter#getView(int, View, ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // 如果没初始化
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_invite_myplayers_fragment, null);
            holder = new ViewHolder();
            // 生成holder
            holder.alpha = (TextView) convertView.findViewById(R.id.header);
            holder.avatarPic = (CircleImageViewNoBorder) convertView.findViewById(R.id.avatar);
            holder.nameTextview = (TextView) convertView.findViewById(R.id.name);
            holder.mainView = convertView.findViewById(R.id.contact_list_item_main);

            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
            // Widens the tick box's touch area once per inflated row, so recycled rows keep it.
            setBackBtnArea(holder.checkBox);
            holder.checkBox.setClickable(true);
            holder.tabs_tv = (TextView) convertView.findViewById(R.id.tabs_tv);
            holder.sign_tv = (TextView) convertView.findViewById(R.id.sign_tv);
            holder.tabs_LL = (LinearLayout) convertView.findViewById(R.id.tabs_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GetUserPicAliasDto result = getItem(position);

        ImageLoader.getInstance().displayImage("http://203.0.113.10" + result.getAvatarUrl(), holder.avatarPic, BasketballApplication.defaultDisplayImageOptions);
        holder.nameTextview.setText(result.getAlias());
        // The letter header view is always hidden in this list.
        holder.alpha.setVisibility(View.GONE);
        // Role icons are added on each bind, so the previous user's icons are removed first;
        // without this a recycled row would pile them up. A user who is both player and coach gets
        // two icons, player first.
        holder.tabs_LL.removeAllViews();
        if (result.getIsPlayer() == true) {
            holder.tabs_LL.addView(setimage(R.drawable.icon_list_player));
        }
        if (result.getIsCoach() == true) {
            holder.tabs_LL.addView(setimage(R.drawable.icon_list_coach));
        }
        if (result.getIsReferee() == true) {
            holder.tabs_LL.addView(setimage(R.drawable.icon_list_refereer));
        }
        // Honor takes priority. Without an honor the sign is shown, and without either the
        // no_sign_message string is shown.
        if (StringUtil.isEmpty(result.getHonor())) {
            if (StringUtil.isEmpty(result.getSign())) {
                holder.sign_tv.setText(R.string.no_sign_message);
            } else {
                holder.sign_tv.setText(result.getSign());
            }


        } else {
            holder.sign_tv.setText(result.getHonor());
        }

        ChangeSelect changeSelect = new ChangeSelect(position);

        // The listener is set first and setChecked second, so the state read from the DTO is
        // written back to the same DTO rather than to the row this view showed before.
        holder.checkBox.setOnCheckedChangeListener(changeSelect);
        holder.checkBox.setChecked(result.getStatus());

        return convertView;
    }

    private static class ViewHolder {
        TextView alpha;
        CircleImageViewNoBorder avatarPic;
        TextView nameTextview;
        TextView sign_tv;
        TextView tabs_tv;
        LinearLayout tabs_LL;
        View mainView;
        CheckBox checkBox;
        CheckBox checkBox_not;
    }


    /**
     * Stores the tick into the DTO at the bound position; getCheckedList reads these values later.
     */
    private class ChangeSelect implements CompoundButton.OnCheckedChangeListener {
        private int position;

        private ChangeSelect(int poc) {
            this.position = poc;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            results.get(position).setStatus(isChecked);
        }
    }


    public List<Long> getCheckedList() {
        // The ticks are kept in each DTO's status, so the ids are gathered from them on each call.
        list.clear();
        // Ids come out in list order. For example, users 7, 9 and 12 with only 9 and 12 ticked
        // give [9, 12].
        for (GetUserPicAliasDto dto : results) {
            if (dto.getStatus()) {
                list.add(dto.getId());
            }
        }
        return list;
    }

    /**
     * Replaces the rows and redraws. Ticks travel with the new DTOs' status values.
     */
    public void updateListView(List<GetUserPicAliasDto> list) {
        this.results = list;
        notifyDataSetChanged();
    }


    /**
     * Builds a square icon view for the role row, with both sides sized by ZzyUtil.dip2px(ctx,
     * 14f).
     */
    private ImageView setimage(int drawbleid) {
        ImageView imageView = new ImageView(ctx);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ZzyUtil.dip2px(ctx, 14f), ZzyUtil.dip2px(ctx, 14f));
        imageView.setLayoutParams(params);
        imageView.setImageResource(drawbleid);
        return imageView;
    }


    /**
     * Passes 30 for each of the four sides to ExpandViewTouchUtil.expandViewTouchDelegate.
     */
    protected void setBackBtnArea(View view) {
        ExpandViewTouchUtil.expandViewTouchDelegate(view, 30, 30, 30, 30);
    }

}
