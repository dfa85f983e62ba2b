/*
 * Shows player statistics with one stat per row. Each row's position picks a stat, and the row's
 * player list becomes one display string per player. Those strings go into a nested vertical list
 * driven by ValueAdpter. The isThreePeople flag swaps the two shooting rows and is passed on to
 * ValueAdpter so its header titles match.
 */
package com.ixvitro.basketball.activity.live.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.live.LivePlayerBean;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAllAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveHGDataAdpter extends CommonAllAdapter<List<LivePlayerBean>> {

    /**
     * Read only during binding. setThreePeople just assigns it and does not refresh rows already
     * shown, so it has to be set before the list binds or be followed by a data refresh.
     */
    private boolean isThreePeople;

    public LiveHGDataAdpter(Context context, List<List<LivePlayerBean>> datas) {
        super(context, datas);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_host_or_guest_data;
    }

    @Override
    protected void convert(ViewHolder holder, List<LivePlayerBean> livePlayerBeans, int position) {
        List<String> dataList = new ArrayList<>();
        for (LivePlayerBean playerBean : livePlayerBeans) {
            // Positions 0 to 9 each map to one stat, and any higher position adds nothing, which
            // leaves the nested list empty. Paired values are two counts joined by a slash, e.g.
            // at position 3 getShot 5 and getShotshoot 8 give "5/8".
            switch (position) {
                case 0:
                    dataList.add(playerBean.getScore() + "");
                    break;
                case 1:
                    if (isThreePeople)
                        dataList.add(playerBean.getOnepoint() + "/" + playerBean.getOnepointshoot());
                    else
                        dataList.add(playerBean.getTwopoint() + "/" + playerBean.getTwopointshoot());
                    break;
                case 2:
                    if (isThreePeople)
                        dataList.add(playerBean.getTwopoint() + "/" + playerBean.getTwopointshoot());
                    else
                        dataList.add(playerBean.getThreepoint() + "/" + playerBean.getThreepointshoot());
                    break;
                case 3:
                    dataList.add(playerBean.getShot() + "/" + playerBean.getShotshoot());
                    break;
                case 4:
                    dataList.add(playerBean.getRebound() + "");
                    break;
                case 5:
                    dataList.add(playerBean.getAssists() + "");
                    break;
                case 6:
                    dataList.add(playerBean.getSteal() + "");
                    break;
                case 7:
                    dataList.add(playerBean.getNutcap() + "");
                    break;
                case 8:
                    dataList.add(playerBean.getError() + "");
                    break;
                case 9:
                    dataList.add(playerBean.getFoul() + "");

                    break;
            }
        }
        RecyclerView rlv = (RecyclerView) holder.getView(R.id.rlv);
        rlv.setLayoutManager(new LinearLayoutManager(mContext));
        // A new layout manager and adapter are built on every bind. The position is passed as the
        // type so ValueAdpter can pick the matching title.
        rlv.setAdapter(new ValueAdpter(mContext, dataList, position, isThreePeople));
        rlv.setNestedScrollingEnabled(false);

    }

    public void setThreePeople(boolean threePeople) {
        isThreePeople = threePeople;
    }
}
