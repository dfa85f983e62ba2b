/*
 * Binds one RecyclerView row per honor item of an event. Each row shows the item name and, when
 * non-empty, two nested vertical lists: team honors and personal honors. These lists get a new
 * layout manager and adapter on every bind. Tapping a team honor opens team detail for its winner
 * id, and tapping a personal honor opens contact detail. Rows are tagged for sticky handling when
 * there is more than one item. Tapping the select control posts a "ScroolToPosition" MessageEvent
 * carrying the row position on the default EventBus.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.data.dto.match.TeamUserHonorBean;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAllAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class EventDetailHonorAdpter extends CommonAllAdapter<TeamUserHonorBean> {

    /**
     * Values set as the row view's tag: FIRST_STICKY_VIEW on row 0 and HAS_STICKY_VIEW on later
     * rows, only when the list holds more than one item; NONE_STICKY_VIEW is not assigned in this
     * class.
     */
    private static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;

    public EventDetailHonorAdpter(Context context, List<TeamUserHonorBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_eventdetail_honor;
    }

    @Override
    protected void convert(ViewHolder holder, final TeamUserHonorBean teamUserHonorBean, final int position) {
        // The ll_honor block appears only on the first row and is hidden on every other row,
        // including recycled ones.
        if (position ==0){
            holder.getView(R.id.ll_honor).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.ll_honor).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_groupName, teamUserHonorBean.getItemName());

        // An empty team list hides its RecyclerView; otherwise a fresh adapter over this item's
        // list is attached on each bind.
        if(teamUserHonorBean.getTeamHonorList().size()>0) {
            RecyclerView rlv_team = holder.getView(R.id.rlv_team);
            rlv_team.setVisibility(View.VISIBLE);
            rlv_team.setLayoutManager(new LinearLayoutManager(mContext));
            TeamHonorAdpter teamHonorAdpter = new TeamHonorAdpter(mContext, teamUserHonorBean.getTeamHonorList());
            rlv_team.setAdapter(teamHonorAdpter);
            // Nested scrolling is off so the inner list does not scroll by itself and moves with
            // the outer list.
            rlv_team.setNestedScrollingEnabled(false);
            teamHonorAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The click position indexes the team list captured for this row, not the
                    // outer list.
                    TeamDetailActivity.startActivity(mContext, teamUserHonorBean.getTeamHonorList().get(position).getWinnerId());
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }else{
            holder.getView(R.id.rlv_team).setVisibility(View.GONE);
        }

        if(teamUserHonorBean.getPersonHonorList().size()>0) {
            RecyclerView rlv_person = holder.getView(R.id.rlv_person);
            rlv_person.setVisibility(View.VISIBLE);
            rlv_person.setLayoutManager(new LinearLayoutManager(mContext));
            PersonHonorAdpter eventHonorDetailAdpter = new PersonHonorAdpter(mContext, teamUserHonorBean.getPersonHonorList());
            rlv_person.setAdapter(eventHonorDetailAdpter);
            rlv_person.setNestedScrollingEnabled(false);
            eventHonorDetailAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The trailing 0 is passed through unchanged to the contact detail screen.
                    ContactDetailInfoActivity.startActivity(mContext, teamUserHonorBean.getPersonHonorList().get(position).getWinnerId(), 0);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }else{
            holder.getView(R.id.rlv_person).setVisibility(View.GONE);
        }



        // With exactly one item the top bar is hidden and no tag is set; with two or more it is
        // visible and the row is tagged first or later.
        if (mDatas.size()==1){
            holder.getView(R.id.rl_top).setVisibility(View.GONE);
        }
        if (mDatas.size()>1) {
            holder.getView(R.id.rl_top).setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.itemView.setTag(FIRST_STICKY_VIEW);
            } else {
                holder.itemView.setTag(HAS_STICKY_VIEW);
            }
        }

        holder.setOnClickListener(R.id.tv_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is sent as a string, so tapping select on row 3 posts "3".
                EventBus.getDefault().post(new MessageEvent("ScroolToPosition", position + ""));
            }
        });


        holder.itemView.setContentDescription(teamUserHonorBean.getItemName());
    }
}
