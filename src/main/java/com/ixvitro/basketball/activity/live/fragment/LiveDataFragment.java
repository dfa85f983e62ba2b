/*
 * Shows live statistics for one match in three tabs: an all-team view, a host player view and a
 * guest player view. The match id comes from the arguments set by newInstance. lazyLoad requests
 * team statistics, and getData fills the team names, logos and three team lists (score comparison,
 * analysis bars, best-of list). Clicking the host or guest tab requests that side's player
 * statistics, which fill the name list and the horizontal data list. Team data is also rewritten
 * whenever an event-bus message of type 8 arrives, so both paths refill the same backing lists in
 * place.
 */
package com.ixvitro.basketball.activity.live.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.live.adapter.BallDataAdpter;
import com.ixvitro.basketball.activity.live.adapter.LiveHGDataAdpter;
import com.ixvitro.basketball.activity.live.adapter.LiveNameAdpter;
import com.ixvitro.basketball.activity.live.adapter.ProgressBarAdpter;
import com.ixvitro.basketball.activity.live.adapter.ProgressBarVsAdpter;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.LazyFragment;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.chat.MessageDTO;
import com.ixvitro.basketball.data.dto.live.LivePalyerTotalBean;
import com.ixvitro.basketball.data.dto.live.LivePlayerBean;
import com.ixvitro.basketball.data.dto.live.LiveTeamBean;
import com.ixvitro.basketball.data.dto.live.LiveTeamInfoBean;
import com.ixvitro.basketball.data.dto.live.LiveTeamScoreBean;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.LiveDataUtils;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.EmptyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播数据分析
 */

public class LiveDataFragment extends LazyFragment {

    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_host)
    TextView tvHost;
    @BindView(R.id.tv_guest)
    TextView tvGuest;

    @BindView(R.id.rlv_score)
    RecyclerView rlvScore;
    @BindView(R.id.rlv_data)
    RecyclerView rlvData;

    @BindView(R.id.rlv_list)
    RecyclerView rlvList;

    @BindView(R.id.tv_ball)
    TextView tvBall;
    @BindView(R.id.tv_hostName)
    TextView tvHostName;
    @BindView(R.id.tv_guestName)
    TextView tvGuestName;
    @BindView(R.id.img_host_data)
    ImageView imgHostData;
    @BindView(R.id.tv_hostName_data)
    TextView tvHostNameData;
    @BindView(R.id.tv_guestName_data)
    TextView tvGuestNameData;
    @BindView(R.id.img_guest_data)
    ImageView imgGuestData;
    @BindView(R.id.img_host_list)
    ImageView imgHostList;
    @BindView(R.id.tv_hostName_list)
    TextView tvHostNameList;
    @BindView(R.id.tv_guestName_list)
    TextView tvGuestNameList;
    @BindView(R.id.img_guest_list)
    ImageView imgGuestList;

    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.rlv_hostAndGuest)
    RecyclerView rlvHostAndGuest;
    @BindView(R.id.rlv_name)
    RecyclerView rlvName;
    @BindView(R.id.ll_hostOrGuest)
    LinearLayout llHostOrGuest;
    @BindView(R.id.rl_score)
    RelativeLayout rlScore;
    @BindView(R.id.ll_analysis)
    LinearLayout llAnalysis;
    @BindView(R.id.ll_list)
    LinearLayout llList;

    Unbinder unbinder;
    /**
     * Tab labels in index order 0 = all, 1 = host, 2 = guest; chageTab indexes into this list with
     * the numbers myClick passes, so the order of the adds in init must match.
     */
    private List<TextView> tvList = new ArrayList<>();
    /**
     * Index of the selected tab; it starts at 0, matching the selected, bold tvAll set up in init.
     */
    private int currentPos;
    private BallDataAdpter dataContrastAdpter;
    /**
     * The backing lists are handed to their adapters by reference, so they are cleared and
     * refilled in place and then followed by notifyDataSetChanged, never replaced with new lists.
     */
    private List<LiveTeamScoreBean> dataList = new ArrayList<>();

    private ProgressBarAdpter progressBarAdpter;
    private List<LiveTeamScoreBean> barList = new ArrayList<>();

    private ProgressBarVsAdpter listAdpter;
    private List<LiveTeamScoreBean> listList = new ArrayList<>();

    private LiveNameAdpter liveNameAdpter;
    private List<LivePlayerBean> nameList = new ArrayList<>();

    private LiveHGDataAdpter liveHGDataAdpter;
    /**
     * One entry per item of the horizontal host/guest list; getLivePlayerData fills it with the
     * same player list ten times.
     */
    private List<List<LivePlayerBean>> hgList = new ArrayList<>();

    private long matchId;

    /**
     * Create the fragment through this factory: init reads matchId from the arguments, and
     * getArguments() is null for a fragment built without them.
     */
    public static LiveDataFragment newInstance(long matchId) {
        Bundle bundle = new Bundle();
        bundle.putLong("matchId", matchId);
        LiveDataFragment fragment = new LiveDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_live_data;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        matchId = getArguments().getLong("matchId");

        tvList.add(tvAll);
        tvList.add(tvHost);
        tvList.add(tvGuest);

        // The all tab is selected directly here because chageTab(0) would return early, since
        // currentPos already equals 0.
        tvAll.setSelected(true);
        tvAll.setTypeface(Typeface.DEFAULT_BOLD);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvScore.setLayoutManager(linearLayoutManager);
        dataContrastAdpter = new BallDataAdpter(getContext(), dataList);
        rlvScore.setAdapter(dataContrastAdpter);

        rlvData.setLayoutManager(new LinearLayoutManager(getContext()));
        progressBarAdpter = new ProgressBarAdpter(getContext(), barList);
        rlvData.setAdapter(progressBarAdpter);
        // Nested scrolling is turned off so this list scrolls with its enclosing scrolling
        // container rather than on its own; the same holds for rlvList below.
        rlvData.setNestedScrollingEnabled(false);
        progressBarAdpter.setEmptyView(new EmptyView(getContext(), rlvData).getView());

        rlvList.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdpter = new ProgressBarVsAdpter(getContext(), listList);
        rlvList.setAdapter(listAdpter);
        rlvList.setNestedScrollingEnabled(false);
        listAdpter.setEmptyView(new EmptyView(getContext(), rlvList).getView());

        rlvName.setLayoutManager(new LinearLayoutManager(getContext()));
        liveNameAdpter = new LiveNameAdpter(getContext(), nameList);
        rlvName.setAdapter(liveNameAdpter);

        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvHostAndGuest.setLayoutManager(lm);
        liveHGDataAdpter = new LiveHGDataAdpter(getContext(), hgList);
        rlvHostAndGuest.setAdapter(liveHGDataAdpter);
        liveHGDataAdpter.setEmptyView(new EmptyView(getContext(), rlvHostAndGuest).getView());
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void lazyLoad() {
        // Only team statistics are loaded here; player statistics wait for a host or guest tab
        // click.
        initTeamData();
    }

    @OnClick({R.id.tv_all, R.id.tv_host, R.id.tv_guest})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                chageTab(0);
                break;
            case R.id.tv_host:
                chageTab(1);
                // The request runs even when this tab was already selected, so tapping it again
                // refreshes the player data; "1" or "2" is sent as the type parameter.
                getLivePlayerData("1");
                break;
            case R.id.tv_guest:
                chageTab(2);
                getLivePlayerData("2");
                break;
        }
    }

    /**
     * Switches the visible panel and the tab styling, and does nothing when pos equals currentPos.
     * Host (1) and guest (2) share llHostOrGuest, so moving from 1 to 2 changes only the tab
     * styling, while the new data comes from the request myClick starts.
     */
    private void chageTab(int pos) {
        if (pos != currentPos) {
            currentPos = pos;
            switch (currentPos) {
                case 0:
                    llAll.setVisibility(View.VISIBLE);
                    llHostOrGuest.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                    llAll.setVisibility(View.GONE);
                    llHostOrGuest.setVisibility(View.VISIBLE);
                    break;
            }
            // Every label is reset before the chosen one is highlighted, so exactly one tab ends
            // up selected and bold.
            for (int i = 0; i < tvList.size(); i++) {
                tvList.get(i).setSelected(false);
                tvList.get(i).setTypeface(Typeface.DEFAULT);
            }
            tvList.get(pos).setSelected(true);
            tvList.get(pos).setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /*直播比赛数据*/
    private void initTeamData() {
        Map<String, String> paramMap = new HashMap<>();
        // matchId is sent as its decimal string; for example 1024 becomes "1024".
        paramMap.put("matchId", matchId + "");

        RetrofitUtil.init().liveTeamData(GlobalData.token, StringUtil.getAuthorization("livetv/getTeamStatic"), paramMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<LiveTeamInfoBean>() {

            @Override
            protected void onSuccees(BaseEntry<LiveTeamInfoBean> baseEntry) throws Exception {
                // Only code 0 is applied; any other code, and any failure passed to the empty
                // onFailure, leaves the current views untouched.
                if (baseEntry.getCode() == 0) {
                    LiveTeamInfoBean teamInfoBean = baseEntry.getData();
                    getData(teamInfoBean);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /*直播球员数据*/
    private void getLivePlayerData(String flag) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("matchId", matchId + "");
        paramMap.put("type", flag);

        RetrofitUtil.init().livePlayerData(GlobalData.token, StringUtil.getAuthorization("livetv/getPlayerScore"), paramMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<LivePalyerTotalBean>() {

            @Override
            protected void onSuccees(BaseEntry<LivePalyerTotalBean> baseEntry) throws Exception {
                if (baseEntry.getCode() == 0) {
                    LivePalyerTotalBean palyerTotal = baseEntry.getData();
                    List<LivePlayerBean> playerList = palyerTotal.getPlayerList();
                    nameList.clear();
                    nameList.addAll(playerList);
                    liveNameAdpter.notifyDataSetChanged();

                    // With no players, hgList stays empty and the adapter's three-player flag
                    // keeps its previous value. Otherwise it holds ten references to the same
                    // playerList; for example, 5 players give 10 adapter items that all point to
                    // the same 5-player list.
                    hgList.clear();
                    if (nameList.size() > 0) {
                        for (int i = 0; i < 10; i++) {
                            hgList.add(playerList);
                        }
                        // setThreePeople receives true only for matchFormat 3.
                        liveHGDataAdpter.setThreePeople(palyerTotal.getMatchFormat() == 3);
                    }
                    liveHGDataAdpter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * Fills every team view from one LiveTeamInfoBean, both for network results and for event-bus
     * updates. eventMatchData must be non-null, since it is dereferenced without a check.
     */
    public void getData(LiveTeamInfoBean dataBean) {
        LiveTeamInfoBean.EventMatchDataBean eventMatchDataBean = dataBean.getEventMatchData();

        // The same host and guest names are written to three header pairs, and the logos to two,
        // one set per section.
        tvHostName.setText(eventMatchDataBean.getHostName());
        tvGuestName.setText(eventMatchDataBean.getGuestName());
        GlideUtils.loadCircleImageWithWebUrl(imgHostData, eventMatchDataBean.getHostUrl());
        GlideUtils.loadCircleImageWithWebUrl(imgGuestData, eventMatchDataBean.getGuestUrl());

        tvHostNameData.setText(eventMatchDataBean.getHostName());
        tvGuestNameData.setText(eventMatchDataBean.getGuestName());
        GlideUtils.loadCircleImageWithWebUrl(imgHostList, eventMatchDataBean.getHostUrl());
        GlideUtils.loadCircleImageWithWebUrl(imgGuestList, eventMatchDataBean.getGuestUrl());

        tvHostNameList.setText(eventMatchDataBean.getHostName());
        tvGuestNameList.setText(eventMatchDataBean.getGuestName());

        dataList.clear();
        // Each section's rows are derived by LiveDataUtils from the whole bean, and every call
        // rebuilds them from scratch, so a repeated update replaces the rows instead of appending
        // to them.
        dataList.addAll(LiveDataUtils.getTeamScoreList(dataBean));
        // A new empty view is created and attached on every call.
        dataContrastAdpter.setEmptyView(new EmptyView(getContext(), rlvScore).getView());
        dataContrastAdpter.notifyDataSetChanged();

        barList.clear();
        barList.addAll(LiveDataUtils.getAnalysisData(dataBean));
        progressBarAdpter.setThreePeople(dataBean.getEventMatchData().getMatchFormat() == 3);
        progressBarAdpter.notifyDataSetChanged();
        // The analysis and best-of sections are hidden entirely when their derived list is empty.
        llAnalysis.setVisibility(barList.size() == 0 ? View.GONE : View.VISIBLE);

        listList.clear();
        listList.addAll(LiveDataUtils.getBestInfo(dataBean));
        listAdpter.notifyDataSetChanged();
        llList.setVisibility(listList.size() == 0 ? View.GONE : View.VISIBLE);

    }

    private Handler myHandler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        myHandler.removeCallbacksAndMessages(null);
    }

    public void onEventMainThread(MessageDTO result) {
        // The message body is parsed as JSON into a LiveTeamBean; a null result is ignored.
        LiveTeamBean liveTeamBean = JsonMapper.nonDefaultMapper().fromJson(result.getBody(), LiveTeamBean.class);
        if (liveTeamBean == null) {
            return;
        }
        // Only type 8 is handled: its data is a LiveTeamInfoBean passed to getData exactly as a
        // network response would be, and other types are dropped.
        switch (liveTeamBean.getType()) {
            case 8:
                LiveTeamInfoBean info = liveTeamBean.getData();
                getData(info);
                break;
        }
    }
}
