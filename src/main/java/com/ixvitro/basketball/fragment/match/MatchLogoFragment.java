/*
 * Shows logo entries in a three-column grid inside a lazily loaded fragment. init fills dataList
 * with five strings and gives that same list to a MatchLogoAdapter on the bound RecyclerView.
 * lazyLoad and initEvent do nothing, so the grid keeps the entries set in init.
 */
package com.ixvitro.basketball.fragment.match;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.match.MatchLogoAdapter;
import com.ixvitro.basketball.base.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class MatchLogoFragment extends LazyFragment {

    @BindView(R.id.tv_logo)
    TextView tvLogo;
    @BindView(R.id.tv_uploadLogo)
    TextView tvUploadLogo;
    @BindView(R.id.img_poster)
    ImageView imgPoster;
    @BindView(R.id.rlv)
    RecyclerView rlv;

    private MatchLogoAdapter matchLogoAdapter;
    /**
     * The adapter gets this list object itself, so adding to it and then notifying the adapter
     * updates the grid.
     */
    private List<String> dataList = new ArrayList<>();
    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_match_logo;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The loop adds "test0" to "test4".
        for (int i = 0; i<5; i++){
            dataList.add("test"+i);
        }
        // With a span count of 3, the five entries fill one full row and two cells of a second
        // row.
        rlv.setLayoutManager(new GridLayoutManager(getContext(),3));
        matchLogoAdapter = new MatchLogoAdapter(getContext(),dataList);
        rlv.setAdapter(matchLogoAdapter);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initEvent() {

    }

}
