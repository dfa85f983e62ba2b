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
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;
import com.ixvitro.basketball.widget.contact.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds a contact picker for starting a group chat, with one row per Results entry, using the same
 * row layout as the invited-players list. getView fills in the avatar, alias, role icons and
 * signature. It shows a letter header when a row's sort letters differ from the row above, and
 * shows either a disabled box for gray entries or a live box. Each bind attaches a ChangeSelect
 * tied to the position, which adds or removes that user's id in list. The box state is then
 * rebuilt from the entry's status or from membership in list, so ticks come back when a row
 * scrolls back into view. getCheckedList gives the chosen ids to the caller.
 */
public class LaunchGroupChatAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private QuickAlphabeticBar alpha;
    private List<Results> results;
    /**
     * Chosen user ids. The contains check in ChangeSelect keeps each id in the list once.
     */
    private List<Long> list = new ArrayList<Long>();

    public LaunchGroupChatAdapter(Context context, List<Results> results) {
        this.ctx = context;
        this.inflater = LayoutInflater.from(context);
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Results getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A fresh row inflates the layout and caches its child views in a ViewHolder tag; recycled
        // rows reuse that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.invited_players_contact_listview_item, null);
            vh = new ViewHolder();
            vh.alpha = (TextView) convertView.findViewById(R.id.header);
            vh.avatarPic = (CircleImageViewNoBorder) convertView.findViewById(R.id.avatar);
            vh.nameTextview = (TextView) convertView.findViewById(R.id.name);
            vh.mainView = convertView.findViewById(R.id.contact_list_item_main);
            vh.checkBox = (CheckBox) convertView.findViewById(R.id.check);
            vh.tabs_tv = (TextView) convertView.findViewById(R.id.tabs_tv);
            vh.sign_tv = (TextView) convertView.findViewById(R.id.sign_tv);
            vh.tabs_LL = (LinearLayout) convertView.findViewById(R.id.tabs_ll);
            vh.checkBox_not = (CheckBox) convertView.findViewById(R.id.check_not);
            convertView.setTag(vh);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Results result = getItem(position);

        // The avatar is loaded only when a URL is present, prefixed with a fixed host.
        if (result.getUserInfoDTO().getAvatarUrl() != null) {
            ImageLoader.getInstance().displayImage("http://203.0.113.10" + result.getUserInfoDTO().getAvatarUrl(), vh.avatarPic, BasketballApplication.defaultDisplayImageOptions);
        }
        vh.nameTextview.setText(result.getUserInfoDTO().getAlias());
        // 根据position获取首字母作为目录catalog
        if (position == 0) {
            vh.alpha.setVisibility(View.VISIBLE);
            vh.alpha.setText(result.getSortLetters());
        } else {
            Results upResults = getItem(position - 1);
            if (result.getSortLetters() != null && upResults.getSortLetters() != null) {
                // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
                if (result.getSortLetters().equals(upResults.getSortLetters())) {
                    vh.alpha.setVisibility(View.GONE);
                } else {
                    vh.alpha.setVisibility(View.VISIBLE);
                    vh.alpha.setText(result.getSortLetters());
                }

            }

        }


        // Clearing the strip first keeps icons from a recycled row from accumulating. Then one 14
        // dp icon is added per non-null role.
        vh.tabs_LL.removeAllViews();
        if (result.getUserInfoDTO().getPlayer() != null) {
            vh.tabs_LL.addView(setimage(R.drawable.icon_list_player));
        }
        if (result.getUserInfoDTO().getCoach() != null) {
            vh.tabs_LL.addView(setimage(R.drawable.icon_list_coach));
        }

        if (result.getUserInfoDTO().getReferee() != null) {
            vh.tabs_LL.addView(setimage(R.drawable.icon_list_refereer));
        }


        if (StringUtil.isEmpty(result.getSignStr())) {
            vh.sign_tv.setText(R.string.no_sign_message);
        } else {
            vh.sign_tv.setText(result.getSignStr());
        }

        // The listener is attached before setChecked. Setting the box from stored state therefore
        // fires ChangeSelect for this same position, so a user whose status is true gets added to
        // list as soon as the row is shown.
        ChangeSelect changeSelect = new ChangeSelect(position);
        vh.checkBox.setOnCheckedChangeListener(changeSelect);

        if (result.getGrayCheck()) {
            vh.checkBox_not.setVisibility(View.VISIBLE);
            vh.checkBox.setVisibility(View.INVISIBLE);
        } else {
            vh.checkBox.setVisibility(View.VISIBLE);
            vh.checkBox_not.setVisibility(View.INVISIBLE);
            // The box is ticked if the entry's status is set or its user id is already in list.
            // For example, a user ticked earlier and then scrolled away comes back ticked.
            vh.checkBox.setChecked(result.getStatus() || list.contains(Long.valueOf(result.getUserInfoDTO().getId())));
        }

        return convertView;
    }

    private static class ViewHolder {
        View mainView;
        TextView alpha;
        TextView nameTextview, tabs_tv, sign_tv;
        CircleImageViewNoBorder avatarPic;
        CheckBox checkBox;
        LinearLayout tabs_LL;
        CheckBox checkBox_not;
    }

    /**
     * Returns the live list, not a copy, so later ticks keep changing what the caller holds.
     */
    public List<Long> getCheckedList() {
        return list;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<Results> list) {
        // Ticked ids are kept by user id rather than position, so list carries over when the
        // results are replaced.
        this.results = list;
        notifyDataSetChanged();
    }

    /**
     * Null sort letters map to section 0; otherwise the section is the raw code of the first
     * character.
     */
    public int getSectionForPosition(int position) {
        return results.get(position).getSortLetters() != null ? results.get(position).getSortLetters().charAt(0) : 0;
    }

    /**
     * A linear scan for the first row whose uppercased first character equals the section,
     * returning -1 when none matches. Every row it scans needs non-empty sort letters.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = results.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    private ImageView setimage(int drawbleid) {
        ImageView imageView = new ImageView(ctx);
        // ZzyUtil.dip2px(ctx, 14) supplies one value that is used as both width and height, so
        // each role icon is square.
        int rank = ZzyUtil.dip2px(ctx, 14);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(rank, rank);
        imageView.setLayoutParams(params);
        imageView.setImageResource(drawbleid);

        return imageView;
    }

    private class ChangeSelect implements CompoundButton.OnCheckedChangeListener {
        /**
         * The row index captured at bind time, used to look up the user in results when the tick
         * changes.
         */
        private int position;

        private ChangeSelect(int poc) {
            this.position = poc;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Wrapping the id in Long makes remove match by value rather than by index. The
            // contains check means a repeated tick adds nothing.
            if (isChecked) {
                if (!list.contains(Long.valueOf(results.get(position).getUserInfoDTO().getId())))
                    list.add(Long.valueOf(results.get(position).getUserInfoDTO().getId()));
            } else {
                list.remove(Long.valueOf(results.get(position).getUserInfoDTO().getId()));
            }
        }
    }

}
