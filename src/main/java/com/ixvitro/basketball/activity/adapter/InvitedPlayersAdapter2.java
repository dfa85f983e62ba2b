/*
 * Feeds an alphabetically grouped list of contacts, with one row per Results entry, and implements
 * SectionIndexer so that each section is keyed by the first character of an entry's sort letters.
 * getView shows a letter header only on the first row of its section, which it finds by pairing
 * getSectionForPosition with getPositionForSection. Each row also gets role icons for player,
 * coach and referee, a signature or a fallback string, and one of two check boxes driven by the
 * entry's show, gray and status flags. The check boxes carry no listener here, so the entries' own
 * flags decide what is ticked.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class InvitedPlayersAdapter2 extends BaseAdapter implements SectionIndexer {
    private List<Results> list = null;
    private Context mContext;
    /**
     * Created empty in the constructor and handed out by reference from getIDs.
     */
    private List<Long> ids;

    public InvitedPlayersAdapter2(Context mContext, List<Results> list) {
        this.mContext = mContext;
        this.list = list;
        ids = new ArrayList<Long>();
    }

    /**
     * Swaps the backing list and redraws; setList swaps it without notifying the view.
     */
    public void updateListView(List<Results> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder;
        final Results mContent = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.invited_players_contact_listview_item, null);
            viewHolder.alpha = (TextView) view.findViewById(R.id.header);
            viewHolder.avatarPic = (CircleImageViewNoBorder) view.findViewById(R.id.avatar);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.check);
            viewHolder.nameTextview = (TextView) view.findViewById(R.id.name);
            viewHolder.tabs_tv = (TextView) view.findViewById(R.id.tabs_tv);
            viewHolder.sign_tv = (TextView) view.findViewById(R.id.sign_tv);
            viewHolder.checkBox_not = (CheckBox) view.findViewById(R.id.check_not);
            viewHolder.tabs_LL = (LinearLayout) view.findViewById(R.id.tabs_ll);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The avatar is requested only when the user info carries a URL, which is prefixed with a
        // fixed host.
        if (list.get(position).getUserInfoDTO().getAvatarUrl() != null) {
            ImageLoader.getInstance().displayImage("http://203.0.113.10" + list.get(position).getUserInfoDTO().getAvatarUrl(), viewHolder.avatarPic, BasketballApplication.defaultDisplayImageOptions);
        }
        // 根据position获取首字母作为目录catalog
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            viewHolder.alpha.setVisibility(View.VISIBLE);
            viewHolder.alpha.setText(mContent.getSortLetters());
        } else {
            viewHolder.alpha.setVisibility(View.GONE);
        }

        // Clearing the strip first keeps a recycled row's icons from piling up. One icon is then
        // added per non-null role, in the order player, coach, referee.
        viewHolder.tabs_LL.removeAllViews();
        if (mContent.getUserInfoDTO().getPlayer() != null) {
            viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_player));
        }
        if (mContent.getUserInfoDTO().getCoach() != null) {
            viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_coach));
        }

        if (mContent.getUserInfoDTO().getReferee() != null) {
            viewHolder.tabs_LL.addView(setimage(R.drawable.icon_list_refereer));
        }

        // An empty signature falls back to the no_sign_message string resource.
        if (StringUtil.isEmpty(mContent.getSignStr())) {
            viewHolder.sign_tv.setText(R.string.no_sign_message);
        } else {
            viewHolder.sign_tv.setText(mContent.getSignStr());
        }

        viewHolder.nameTextview.setText(this.list.get(position).getUserInfoDTO().getAlias());
        // There are three states: both boxes are hidden when getIshowcheck is false, the disabled
        // box shows when getGrayCheck is true, and otherwise the live box shows, ticked from
        // getStatus.
        if (mContent.getIshowcheck()) {
            if (mContent.getGrayCheck()) {
                viewHolder.checkBox.setVisibility(View.INVISIBLE);
                viewHolder.checkBox_not.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.checkBox_not.setVisibility(View.INVISIBLE);
                viewHolder.checkBox.setChecked(mContent.getStatus());
            }
        } else {
            viewHolder.checkBox_not.setVisibility(View.INVISIBLE);
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the raw character code of the first sort letter, so each entry needs
        // non-empty sort letters.
        return list.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan that returns the first row whose uppercased first character equals the
        // section, or -1 when no row matches. getView runs it for every bound row.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String getAlpha(String str) {
        // Trims the string, takes its first character and uppercases it. For example, " kobe"
        // gives K and "3x" gives #. The input needs at least one non-space character.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        // No section array is supplied; only the position and section lookups are implemented.
        return null;
    }

    static final class ViewHolder {

        CircleImageViewNoBorder avatarPic;
        TextView tvHeader;
        CheckBox checkBox;
        TextView nameTextview, tabs_tv, sign_tv;
        TextView alpha;
        CheckBox checkBox_not;
        LinearLayout tabs_LL;


    }

    public List<Long> getIDs() {
        return ids;
    }

    /**
     * Builds a wrap-content ImageView holding one role icon, for the strip in tabs_LL.
     */
    private ImageView setimage(int drawbleid) {
        ImageView imageView = new ImageView(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        imageView.setImageResource(drawbleid);

        return imageView;
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<Results> getList() {
        return list;
    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the caller must notify
     * before the view next reads rows.
     */
    public void setList(List<Results> list) {
        this.list = list;
    }
}
