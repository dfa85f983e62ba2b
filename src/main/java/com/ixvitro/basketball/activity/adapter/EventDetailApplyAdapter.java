/*
 * Drives an expandable list. Group rows are the header strings in parent, and each group's
 * children are the TeamSummaryDTO list stored in map under that string. Child rows show an avatar
 * or placeholder and a right arrow only for teams not yet joined. Alliance teams show their team
 * count; other teams show win rate, average height and member count, and rows with an honor also
 * show that line. Group and child ids are their positions.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.dto.match.event.TeamSummaryDTO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;

import java.util.List;
import java.util.Map;

public class EventDetailApplyAdapter extends BaseExpandableListAdapter {
    /**
     * Sets group order and labels; each entry must map to a non-null list in map, because
     * getChild, getChildrenCount and getChildView dereference it directly.
     */
    private List<String> parent = null;
    private Map<String, List<TeamSummaryDTO>> map;
    private Context context;

    public EventDetailApplyAdapter(Context context, List<String> parent, Map<String, List<TeamSummaryDTO>> map) {
        super();
        this.context = context;
        this.map = map;
        this.parent = parent;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String key = parent.get(groupPosition);
        return map.get(key).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so the same id appears under different groups.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        // New rows cache all their views in a ChildViewHolder on the tag; recycled rows read it
        // back.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.myteam_list_view_item, null);

            viewHolder = new ChildViewHolder();
            viewHolder.pic = (ImageView) convertView.findViewById(R.id.head_pic);
            viewHolder.nameTV = (TextView) convertView.findViewById(R.id.name);
            viewHolder.personCountTV = (TextView) convertView.findViewById(R.id.person_count_tv);
            viewHolder.winRateTV = (TextView) convertView.findViewById(R.id.win_rate_num_tv);
            viewHolder.matchTV = (TextView) convertView.findViewById(R.id.match_tv);
            viewHolder.teamRL = (RelativeLayout) convertView.findViewById(R.id.team_item_rl);
            viewHolder.heightTV = (TextView) convertView.findViewById(R.id.height_num_tv);
            viewHolder.icon_list_right = (ImageView) convertView.findViewById(R.id.icon_list_right);
            viewHolder.honor_ll = (LinearLayout) convertView.findViewById(R.id.honor_ll);
            viewHolder.no_apply_rl = (RelativeLayout) convertView.findViewById(R.id.no_apply_team_rl);
            viewHolder.win_rate_ll = (LinearLayout) convertView.findViewById(R.id.win_rate_ll);
            viewHolder.alliance_teamnumber_ll = (LinearLayout) convertView.findViewById(R.id.alliance_teamnumber_ll);
            viewHolder.alliance_teamnumber_tv = (TextView) convertView.findViewById(R.id.alliance_teamnumber_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The parameter named parent shadows the field here, so the group list has to be reached
        // through this.parent.
        String key = this.parent.get(groupPosition);
        TeamSummaryDTO teamSummaryDTO;
        teamSummaryDTO = map.get(key).get(childPosition);
        // A null avatar path sets the placeholder explicitly so a recycled row does not keep the
        // previous team's image. An empty but non-null path still goes to the loader.
        if (teamSummaryDTO.getAvatarUrl() != null) {
            ImageLoader.getInstance().displayImage("http://203.0.113.10" + teamSummaryDTO.getAvatarUrl(), (viewHolder).pic,
                    BasketballApplication.defaultDisplayImageOptions);
        } else {
            viewHolder.pic.setImageResource(R.drawable.product_nothing_n);
        }

        //是否已经参加
        if (teamSummaryDTO.getIsJoin()) {
            (viewHolder).icon_list_right.setVisibility(View.INVISIBLE);
        } else {
            (viewHolder).icon_list_right.setVisibility(View.VISIBLE);
        }
        (viewHolder).nameTV.setText(teamSummaryDTO.getName());
        //是否是联盟
        if (teamSummaryDTO.getIsAlliance()) {
            (viewHolder).win_rate_ll.setVisibility(View.GONE);
            (viewHolder).alliance_teamnumber_ll.setVisibility(View.VISIBLE);
            (viewHolder).personCountTV.setVisibility(View.GONE);
            (viewHolder).alliance_teamnumber_tv.setText("球队数：" + teamSummaryDTO.getMemberSize() + "队");
        } else {
            (viewHolder).win_rate_ll.setVisibility(View.VISIBLE);
            (viewHolder).alliance_teamnumber_ll.setVisibility(View.GONE);
            (viewHolder).personCountTV.setVisibility(View.VISIBLE);
            // Only non-alliance teams reach this branch. intValue truncates the average height
            // toward zero, so 183.7 shows as "183cm".
            Double Height;
            Height = teamSummaryDTO.getAverageHeight();
            (viewHolder).winRateTV.setText(teamSummaryDTO.getWinrate() + "%");
            (viewHolder).heightTV.setText(Height.intValue() + "cm");
            (viewHolder).personCountTV.setText("(" + teamSummaryDTO.getMemberSize() + "人)");
        }

        // Both branches reset visibility and text, so a recycled row never carries over another
        // team's honor.
        if (StringUtil.isEmpty(teamSummaryDTO.getHonor())) {
            (viewHolder).honor_ll.setVisibility(View.GONE);
            (viewHolder).matchTV.setText(null);
        } else {
            (viewHolder).honor_ll.setVisibility(View.VISIBLE);
            (viewHolder).matchTV.setText(teamSummaryDTO.getHonor());
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts the children in the list mapped to this group's header string.
        String key = parent.get(groupPosition);
        return map.get(key).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parent.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Group count comes from parent alone, so a key present in map but absent from parent is
        // never shown.
        return parent.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ParentViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.adapter_event_detail_apply_parent, null);

            viewHolder = new ParentViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.event_apply_parent_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ParentViewHolder) convertView.getTag();
        }

        // As in getChildView, the ViewGroup parameter shadows the field, so this.parent supplies
        // the header text.
        viewHolder.title.setText(this.parent.get(groupPosition));
        return convertView;

    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on child rows reach the list's child click handling.
        return true;
    }

    private static class ChildViewHolder {
        public TextView matchTV;
        public ImageView pic;
        public TextView nameTV;
        public TextView personCountTV;
        public RelativeLayout teamRL;
        public TextView winRateTV;
        public TextView heightTV;
        public TextView match_location_tv;
        public ImageView icon_list_right;
        public LinearLayout honor_ll;
        public RelativeLayout no_apply_rl;
        public LinearLayout win_rate_ll;
        public LinearLayout alliance_teamnumber_ll;
        public TextView alliance_teamnumber_tv;
    }

    private static class ParentViewHolder {
        TextView title;
    }
}
