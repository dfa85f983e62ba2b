/*
 * Shows team enrollments as rows with avatar, team name and captain, plus the group currently
 * chosen for each team. A section header appears at the top and wherever the join flag differs
 * from the row above. Teams that have not joined get a choose control that opens the group picker
 * in EventApplyAlianceTeamChooseActivity for that row. The list arrives through updateListView.
 * The three query methods scan that same list to collect group names, group ids and team ids.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.match.event.EventApplyAlianceTeamChooseActivity;
import com.ixvitro.basketball.data.dto.match.event.BBTeamEnrollDTO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: EventApplyAlianceTeamChooseAdapter
 */

public class EventApplyAlianceTeamChooseAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts empty, so getCount returns 0 until updateListView supplies data; that method replaces
     * the reference rather than copying the list.
     */
    private List<BBTeamEnrollDTO> teamEnrolls = new ArrayList<BBTeamEnrollDTO>();

    /**
     * The inflater is built once from the context and reused for every new row.
     */
    public EventApplyAlianceTeamChooseAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return teamEnrolls.size();
    }

    @Override
    public Object getItem(int position) {
        return teamEnrolls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when the list is replaced.
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder v;
        // A recycled row keeps its ViewHolder in the view tag, so the findViewById lookups run
        // only once per inflated row.
        if (convertView == null) {
            // Inflating with a null root means the layout's own root layout parameters are not
            // applied.
            convertView = inflater.inflate(R.layout.adapter_event_apply_aliance_team_choose, null);
            v = new ViewHolder();
            v.alliance_teamnumber_tv = (TextView) convertView.findViewById(R.id.alliance_teamnumber_tv);
            v.pic = (ImageView) convertView.findViewById(R.id.head_pic);
            v.nameTV = (TextView) convertView.findViewById(R.id.name);
            v.event_apply_parent_tv = (TextView) convertView.findViewById(R.id.event_apply_parent_tv);
            v.top_parent_ll = (LinearLayout) convertView.findViewById(R.id.top_parent_ll);
            v.choose_rl = (RelativeLayout) convertView.findViewById(R.id.choose_rl);
            v.choose_group_tv = (TextView) convertView.findViewById(R.id.choose_group_tv);
            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
        }
        BBTeamEnrollDTO teamEnrollDTO = (BBTeamEnrollDTO) teamEnrolls.get(position);
        // The avatar path is appended to a fixed host prefix and loaded with the application's
        // shared default image options.
        ImageLoader.getInstance().displayImage("http://203.0.113.10" + teamEnrollDTO.getAvatarUrl(), v.pic, BasketballApplication.defaultDisplayImageOptions);
        v.nameTV.setText(teamEnrollDTO.getName());
        v.alliance_teamnumber_tv.setText("队长：" + teamEnrollDTO.getCaptainName());

        // Row 0 always shows the first header text, and later rows show the second header only
        // where the join flag changes. For example, flags [false, false, true] give headers at
        // positions 0 and 2. The header texts therefore only fit when same-flag rows are
        // contiguous and the list starts with the group the first text describes.
        if (position == 0) {
            v.top_parent_ll.setVisibility(View.VISIBLE);
            v.event_apply_parent_tv.setText("可参加的球队（只能参加一个竞赛组）");
        } else {
            BBTeamEnrollDTO preTeamEnrollDTO = (BBTeamEnrollDTO) teamEnrolls.get(position - 1);
            if (teamEnrollDTO.getIsJoin() == preTeamEnrollDTO.getIsJoin()) {
                v.top_parent_ll.setVisibility(View.GONE);
            } else {
                v.top_parent_ll.setVisibility(View.VISIBLE);
                v.event_apply_parent_tv.setText("已参加的球队");
            }
        }

        // An empty group name and the "不参加" literal both display as "不参加", so unset and explicitly
        // skipped rows look the same.
        if (StringUtil.isEmpty(teamEnrollDTO.getGroupName()) || teamEnrollDTO.getGroupName().equals("不参加")) {
            v.choose_group_tv.setText("不参加");
        } else {
            v.choose_group_tv.setText(teamEnrollDTO.getGroupName());
        }

        // Both branches set visibility, so a recycled row never keeps the control from its
        // previous team; only rows that have not joined can open the picker.
        if (teamEnrollDTO.getIsJoin()) {
            v.choose_rl.setVisibility(View.GONE);
        } else {
            v.choose_rl.setVisibility(View.VISIBLE);
        }

        // A new listener is created on each bind so a recycled view reports its current position,
        // not the one from an earlier row.
        Onclick onclick = new Onclick(position);
        v.choose_rl.setOnClickListener(onclick);

        return convertView;
    }

    /**
     * Keeps the caller's list itself, so later edits the caller makes to it show up on the next
     * refresh.
     */
    public void updateListView(List<BBTeamEnrollDTO> teamEnrolls) {
        this.teamEnrolls = teamEnrolls;
        notifyDataSetChanged();
    }

    /**
     * 去除已经选择的组
     *
     * @param currPos: 条目
     * @return
     */
    public List<String> getGroupName(int currPos) {
        // Returns every real group name except those equal to the name at currPos, including
        // currPos itself. Names [A, B, 不参加, A] with currPos 0 give [B]. Duplicates among the rest
        // are kept: [A, B, B] gives [B, B]. currPos is only read inside the loop, so an empty list
        // returns an empty result.
        List<String> list = new ArrayList<String>();
        for (BBTeamEnrollDTO dto : teamEnrolls) {
            if (StringUtil.isNotEmpty(dto.getGroupName()) && !dto.getGroupName().equals("不参加") && !dto.getGroupName().equals(teamEnrolls.get(currPos).getGroupName())) {
                list.add(dto.getGroupName());
            }
        }
        return list;
    }

    /**
     * Each row with a real group adds one id in list order, so ids can repeat when teams share a
     * group.
     */
    public List<Long> getGroupId() {
        List<Long> list = new ArrayList<Long>();
        for (BBTeamEnrollDTO dto : teamEnrolls) {
            if (StringUtil.isNotEmpty(dto.getGroupName()) && !(dto.getGroupName().equals("不参加"))) {
                list.add(dto.getGroupId());
            }
        }
        return list;
    }

    /**
     * Uses the same filter as getGroupId, so element i here is the team whose group is element i
     * of getGroupId.
     */
    public List<Long> getTeamId() {
        List<Long> list = new ArrayList<Long>();
        for (BBTeamEnrollDTO dto : teamEnrolls) {
            if (StringUtil.isNotEmpty(dto.getGroupName()) && !(dto.getGroupName().equals("不参加"))) {
                list.add(dto.getId());
            }
        }
        return list;
    }

    private static class ViewHolder {
        public ImageView pic;
        public TextView nameTV;
        public RelativeLayout choose_rl;
        public TextView choose_group_tv;
        public TextView event_apply_parent_tv;
        public TextView alliance_teamnumber_tv;
        public LinearLayout top_parent_ll;
    }

    /**
     * Each listener holds the position it was built with at bind time.
     */
    private class Onclick implements View.OnClickListener {
        private int position;

        private Onclick(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.choose_rl:
                    // Passes the row position to the picker through the activity's static Instance
                    // reference.
                    EventApplyAlianceTeamChooseActivity.Instance.showChoosePop(position);
                    break;
                default:
                    break;
            }

        }
    }

}
