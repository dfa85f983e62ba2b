/*
 * Feeds a ranking list whose columns, widths, section headers and click targets all depend on one
 * match-type code. The constructor stores the list, and updataList swaps in a new list and match
 * type together and then redraws. For each row, bindData first sizes the four text columns through
 * setWith and then decides whether to show a section header by comparing the row with the one
 * before it. It then fills the columns for the current type. Each bound row gets a
 * MyOnClickListener holding its position, which opens a team or contact detail screen for that
 * row's item.
 */
package com.ixvitro.basketball.adapter.before;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.data.dto.match.event.EventItemRankDTO;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前 排名  adapter
 */
public class CurrentRankingAdapter extends BaseAdapter {

    private List<EventItemRankDTO> results = null;
    /**
     * Stays 0 until updataList supplies another value. bindData, setWith and
     * MyOnClickListener.onClick all branch on it, so changing it without a redraw leaves rows laid
     * out for the old type.
     */
    private int matchType = 0;//0:小组赛.1:循环赛 2：个人 3 ： 淘汰赛

    public CurrentRankingAdapter(Context mContext, ArrayList<EventItemRankDTO> results) {
        super(mContext, results);
        this.results = results;
    }

    @Override
    public int createLayoutid() {
        return R.layout.adapter_current_ranking;
    }

    @Override
    protected BeeCellHolder createCellHolder(View view) {
        // The second column's id is texttext2, and MyOnClickListener.onClick matches that same id
        // for the host-team click.
        Holder holder = new Holder();
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.text1 = (TextView) view.findViewById(R.id.text1);
        holder.text2 = (TextView) view.findViewById(R.id.texttext2);
        holder.text3 = (TextView) view.findViewById(R.id.text3);
        holder.text4 = (TextView) view.findViewById(R.id.text4);
        holder.text4_ll = (LinearLayout) view.findViewById(R.id.text4_ll);
        holder.title_ll = (LinearLayout) view.findViewById(R.id.title_ll);
        return holder;
    }

    @Override
    protected View bindData(int position, View view, ViewGroup parent, BeeCellHolder bholder) {
        Holder holder = (Holder) bholder;
        EventItemRankDTO bean = results.get(position);
        // Widths are reapplied on every bind because a recycled row may have been sized for a
        // different match type.
        setWith(holder);
        // Visibility is reset on every bind so a recycled row does not keep the state of the row
        // it last showed. Types 2 and 3 hide the fourth column.
        if(matchType!=2&&matchType!=3){
            holder.text4_ll.setVisibility(View.VISIBLE);
        }else {
            holder.title_ll.setVisibility(View.GONE);
            holder.text4_ll.setVisibility(View.GONE);
        }
        // For types 0 and 3 the header is the group number, for type 1 it is round/max round, and
        // type 2 never shows one.
        if (position == 0) {//第一个必需要显示标题
            holder.title_ll.setVisibility(View.VISIBLE);
            if(matchType==0||matchType==3){
                holder.title.setText(bean.getGroupNo());
            }else if(matchType==1){
                holder.title.setText(bean.getMatchRound()+"/"+bean.getMaxRound());
            }else {
                holder.title_ll.setVisibility(View.GONE);
            }
        } else {
            // A header marks where a section starts. For example, rows with groups A, A, B show
            // headers only at rows 0 and 2, because each row is compared only with its
            // predecessor.
            EventItemRankDTO bean1 = results.get(position - 1);
            holder.title_ll.setVisibility(View.GONE);
            if(matchType==0||matchType==3){
                if(!bean.getGroupNo().equals(bean1.getGroupNo())){
                    holder.title_ll.setVisibility(View.VISIBLE);
                    holder.title.setText(bean.getGroupNo());
                }
            }else if(matchType==1){
                if(bean.getMatchRound()!=bean1.getMatchRound()||bean.getMaxRound()!=bean1.getMaxRound()){
                    holder.title_ll.setVisibility(View.VISIBLE);
                    holder.title.setText(bean.getMatchRound()+"/"+bean.getMaxRound());
                }
            }
        }

        // The position is captured now, so a click acts on whatever item occupies this index in
        // results at click time.
        MyOnClickListener onClickListener = new MyOnClickListener(position);
        // Column mapping per type: team rows show team, group, credit and rank; type 1 shows
        // round, host, guest and result; personal rows show name, score and rank.
        if(matchType==0){
            holder.text1.setText(bean.getTeamName()+"");
            holder.text1.setOnClickListener(onClickListener);
            holder.text2.setText(bean.getGroupNo()+"");
            holder.text3.setText(bean.getCredit()+"");
            holder.text4.setText(bean.getRank()+"");
        }else if(matchType==1) {
            holder.text1.setText(bean.getMatchRound()+"/"+bean.getMaxRound());
            holder.text2.setText(bean.getHostTeam()+"");
            holder.text2.setOnClickListener(onClickListener);
            holder.text3.setText(bean.getGuestTeam() + "");
            holder.text3.setOnClickListener(onClickListener);
            holder.text4.setText(bean.getResult() + "");
        }else if(matchType==2) {
            holder.text1.setText(bean.getPersonName()+"");
            holder.text1.setOnClickListener(new MyOnClickListener(position));
            holder.text3.setText(bean.getRank()+"");
            holder.text2.setText(bean.getPersonScore() + "");
        }else if(matchType==3) {
            holder.text1.setText(bean.getTeamName()+"");
            holder.text1.setOnClickListener(onClickListener);
            holder.text2.setText(bean.getGroupNo()+"");
            holder.text3.setText(bean.getRank() + "");
        }
        return view;
    }

    public void updataList(List<EventItemRankDTO> results,int matchType) {
        // Takes the lock on the old list object, then replaces both fields before notifying, so
        // the next binds see the new list and type together.
        synchronized (this.results) {
            this.results = results;
            this.matchType = matchType;
            CurrentRankingAdapter.this.notifyDataSetChanged();
        }
    }

    private void setWith(Holder holder){
        // The screen width minus a small margin is split among the columns. Type 0 example: width
        // 1080 and dip2px(60) = 180 give lw = 270 + 180 = 450, then sw = (1080 - 450) / 3 = 210,
        // and 450 + 3 × 210 = 1080.
        int width = AndroidUtil.getScreenWight(((Activity)mContext))-6;
        if(matchType==0){
            int lw = width/4;
            lw=lw+ZzyUtil.dip2px(mContext,60);
            int sw = (width-lw)/3;
            holder.text1.setWidth(lw);
            holder.text2.setWidth(sw);
            holder.text3.setWidth(sw);
            holder.text4.setWidth(sw);
        }else if(matchType==1){
            width = AndroidUtil.getScreenWight((Activity)mContext)-4;
            int lw = width/4;
            lw=lw+ZzyUtil.dip2px(mContext,30);
            // Type 1 gives the two team columns the wide width. Example: width 1080 and dip2px(30)
            // = 90 give lw = 360 and sw = (1080 - 720) / 2 = 180, which totals 1080.
            int sw = (width-lw*2)/2;
            holder.text1.setWidth(sw);
            holder.text2.setWidth(lw);
            holder.text3.setWidth(lw);
            holder.text4.setWidth(sw);
        }else if(matchType==2){
            // With three equal columns the fourth is set to width 0, matching its hidden
            // container.
            int lw = width/3;
            holder.text1.setWidth(lw);
            holder.text2.setWidth(lw);
            holder.text3.setWidth(lw);
            holder.text4.setWidth(0);
        }else if(matchType==3){
            int lw = width/3;
            lw=lw+ZzyUtil.dip2px(mContext,60);
            // Example: width 1080 and dip2px(60) = 180 give lw = 540 and sw = 270 for the two
            // remaining columns.
            int sw = (width-lw)/2;
            holder.text1.setWidth(lw);
            holder.text2.setWidth(sw);
            holder.text3.setWidth(sw);
            holder.text4.setWidth(0);
        }
    }


    public class Holder extends BeeCellHolder {
        TextView title;
        TextView text1;
        TextView text2;
        TextView text3;
        TextView text4;
        LinearLayout title_ll;
        LinearLayout text4_ll;
        public Holder() {
        }
    }

    /**
     * Opens TeamDetailActivity for team ids, or ContactDetailInfoActivity for a person's user id,
     * depending on the tapped view id and the current matchType.
     */
    private class MyOnClickListener implements View.OnClickListener{
        private int position;

        private MyOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Any exception, such as a stale position after the list was replaced, is only
            // printed, so a tap never crashes the list.
            try {
                switch (view.getId()){
                    case R.id.text1:
                        if(matchType==0){
                            TeamDetailActivity.startActivity(mContext,results.get(position).getEventTeamId(),1);
                        }else if(matchType==3){
                            TeamDetailActivity.startActivity(mContext,results.get(position).getEventTeamId(),1);
                        }else if(matchType==2){
                            ContactDetailInfoActivity.startActivity(mContext,results.get(position).getUserId(),0);
                        }
                        break;
                    case R.id.text3:
                        if(matchType==1){
                            TeamDetailActivity.startActivity(mContext,results.get(position).getGuestEventTeamId(),1);
                        }
                        break;
                    case R.id.texttext2:
                        if(matchType==1){
                            TeamDetailActivity.startActivity(mContext,results.get(position).getHostEventTeamId(),1);
                        }
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
