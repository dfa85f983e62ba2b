/*
 * Lists event ranking rows whose columns and section headers depend on matchType, which is set
 * through updataList. Types 0 and 3 show team, group and rank, with type 0 adding credit. Type 1
 * shows round, host, guest and result, and type 2 shows person name, score and rank. A header is
 * shown above the first item and wherever the group (types 0 and 3) or the round/max-round pair
 * (type 1) changes from the item above, so items sharing a key must be adjacent to share one
 * header. Column widths are recomputed from the screen width on every bind.
 */
package com.ixvitro.basketball.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventItemRankDTO;
import com.ixvitro.basketball.fragment.adapter.BaseAdapter;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import java.util.ArrayList;
import java.util.List;

public class CurrentRankingAdapter extends BaseAdapter {
    /**
     * Replaced by updataList; bindData reads rows from here by position.
     */
    private List<EventItemRankDTO> results;
    /**
     * Selects the display mode and stays 0 until updataList sets another. Values outside 0 to 3
     * leave both the texts and the widths untouched.
     */
    private int matchType = 0;

    public CurrentRankingAdapter(Context ctx, ArrayList<EventItemRankDTO> results) {
        super(ctx, results);
        this.results = results;
    }

    public int createLayoutid() {
        return R.layout.adapter_current_ranking;
    }

    @Override
    protected Holder createCellHolder(View cellView) {
        Holder holder = new Holder();
        holder.title = (TextView) cellView.findViewById(R.id.title);
        holder.text1 = (TextView) cellView.findViewById(R.id.text1);
        holder.text2 = (TextView) cellView.findViewById(R.id.texttext2);
        holder.text3 = (TextView) cellView.findViewById(R.id.text3);
        holder.text4 = (TextView) cellView.findViewById(R.id.text4);
        holder.text4_ll = (LinearLayout) cellView.findViewById(R.id.text4_ll);
        holder.title_ll = (LinearLayout) cellView.findViewById(R.id.title_ll);
        return holder;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder bHolder) {
        Holder holder = (Holder) bHolder;
        final EventItemRankDTO dto = results.get(position);
        // Widths depend only on screen size and matchType, but they are reapplied on every bind
        // because a recycled row may have been laid out under another mode.
        setWith(holder);
        // Types 2 and 3 have no fourth column. title_ll is hidden here and is shown again below
        // only when a header is due.
        if (matchType == 2 || matchType == 3) {
            holder.title_ll.setVisibility(View.GONE);
            holder.text4_ll.setVisibility(View.GONE);
        } else {
            holder.text4_ll.setVisibility(View.VISIBLE);
        }
        // The first row always opens a section, so its header is shown for every type.
        if (position == 0) {
            holder.title_ll.setVisibility(View.VISIBLE);
            if (matchType == 0 || matchType == 3) {
                holder.title.setText(dto.getGroupNo());
            } else if (matchType == 1) {
                holder.title.setText(dto.getMatchRound() + "/" + dto.getMaxRound());
            }
        } else {
            // Later rows compare with the row above, and the header stays hidden unless the
            // section key changed. For type 0, groups "A", "A", "B" show headers on rows 0 and 2
            // only.
            final EventItemRankDTO dto2 = results.get(position - 1);
            holder.title_ll.setVisibility(View.GONE);
            if (matchType == 0 || matchType == 3) {
                // getGroupNo must be non-null here, because equals is called on it.
                if (!dto.getGroupNo().equals(dto2.getGroupNo())) {
                    holder.title_ll.setVisibility(View.VISIBLE);
                    holder.title.setText(dto.getGroupNo());
                }
            } else if (matchType == 1) {
                // If the round and max round match the row above, the header stays hidden.
                if (dto.getMatchRound() == dto2.getMatchRound() && dto.getMaxRound() == dto2.getMaxRound()) {

                } else {
                    holder.title_ll.setVisibility(View.VISIBLE);
                    holder.title.setText(dto.getMatchRound() + "/" + dto.getMaxRound());
                }
            }
        }
        if (matchType == 0) {
            holder.text1.setText(dto.getTeamName() + "");
            holder.text2.setText(dto.getGroupNo() + "");
            holder.text3.setText(dto.getRank() + "");
            holder.text4.setText(dto.getCredit() + "");
        } else if (matchType == 1) {
            holder.text1.setText(dto.getMatchRound() + "/" + dto.getMaxRound());
            holder.text2.setText(dto.getHostTeam() + "");
            holder.text3.setText(dto.getGuestTeam() + "");
            holder.text4.setText(dto.getResult() + "");
        } else if (matchType == 2) {
            holder.text1.setText(dto.getPersonName() + "");
            holder.text2.setText(dto.getPersonScore() + "");
            holder.text3.setText(dto.getRank() + "");

        } else if (matchType == 3) {
            holder.text1.setText(dto.getTeamName() + "");
            holder.text2.setText(dto.getGroupNo() + "");
            holder.text3.setText(dto.getRank() + "");
        }
        return cellView;
    }

    /**
     * Swaps the rows and the mode together and then redraws, so widths, headers and columns all
     * follow the new type on the next bind.
     */
    public void updataList(List<EventItemRankDTO> results, int matchType) {
        this.results = results;
        this.matchType = matchType;
        notifyDataSetChanged();

    }

    public class Holder extends BeeCellHolder {
        TextView title;
        TextView text1;

        TextView text2;

        TextView text3;

        TextView text4;
        LinearLayout text4_ll;
        LinearLayout title_ll;
    }

    /**
     * Splits the screen width, less a small margin, among the four text columns. For type 0 on a
     * 1086 px screen, with dip2px(60) returning 180, screenWith is 1080. text1 then gets
     * 270+180=450, and each of the others gets (1080-450)/3=210. Types 2 and 3 give text4 a width
     * of zero.
     */
    private void setWith(Holder holder) {
        // mContext must be an Activity for the screen-width lookup.
        int screenWith = AndroidUtil.getScreenWight((Activity) mContext) - 6;
        int w1;
        int w2;
        int w3;
        switch (matchType) {
            case 0:
                w1 = screenWith / 4;
                w1 += ZzyUtil.dip2px(mContext, 60);
                w2 = (screenWith - w1) / 3;
                holder.text1.setWidth(w1);
                holder.text2.setWidth(w2);
                holder.text3.setWidth(w2);
                holder.text4.setWidth(w2);
                break;
            case 1:
                // Type 1 subtracts 4 instead of 6. Host and guest take w1, and the round and
                // result columns share what is left. With 1080 px and dip2px(30) returning 90,
                // w1=360 and w3=(1080-720)/2=180.
                screenWith = AndroidUtil.getScreenWight((Activity) mContext) - 4;
                w1 = screenWith / 4;
                w1 += ZzyUtil.dip2px(mContext, 30);
                w3 = (screenWith - w1 * 2) / 2;
                holder.text1.setWidth(w3);
                holder.text2.setWidth(w1);
                holder.text3.setWidth(w1);
                holder.text4.setWidth(w3);
                break;
            case 2:
                w1 = screenWith / 3;
                holder.text1.setWidth(w1);
                holder.text2.setWidth(w1);
                holder.text3.setWidth(w1);
                holder.text4.setWidth(0);
                break;
            case 3:
                w1 = screenWith / 3;
                w1 += ZzyUtil.dip2px(mContext, 60);
                w2 = (screenWith - w1) / 2;
                holder.text1.setWidth(w1);
                holder.text2.setWidth(w2);
                holder.text3.setWidth(w2);
                holder.text4.setWidth(0);
                break;
        }
    }
}
