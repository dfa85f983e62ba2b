/*
 * Shows poster entries as a single vertical list inside a lazily loaded fragment. init fills
 * dataList with five strings and gives that same list to a MatchPosterAdapter on the bound
 * RecyclerView. lazyLoad and initEvent are empty, so nothing changes after init.
 */
package com.ixvitro.basketball.fragment.match;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.match.MatchPosterAdapter;
import com.ixvitro.basketball.base.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class MatchPosterFragment extends LazyFragment {

    @BindView(R.id.tv_poster)
    TextView tvPoster;
    @BindView(R.id.tv_uploadPoster)
    TextView tvUploadPoster;
    @BindView(R.id.img_poster)
    ImageView imgPoster;
    @BindView(R.id.rlv)
    RecyclerView rlv;

    private MatchPosterAdapter matchPosterAdapter;
    /**
     * This is the same list the adapter reads from, so changes to it show up after the adapter is
     * notified.
     */
    private List<String> dataList = new ArrayList<>();
    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_match_poster;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The loop adds "test0" to "test4".
        for (int i = 0; i<5; i++){
            dataList.add("test"+i);
        }
        // A LinearLayoutManager given only a context lays the five entries out vertically, one per
        // row.
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        matchPosterAdapter = new MatchPosterAdapter(getContext(),dataList);
        rlv.setAdapter(matchPosterAdapter);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initEvent() {

    }


}
