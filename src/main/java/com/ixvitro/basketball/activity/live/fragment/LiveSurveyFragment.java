/*
 * Shows the summary tab of a live room: team logos and score, anchor info, a support bar, event
 * highlights and a paged match schedule. Launch ids arrive through newInstance's Bundle and are
 * unpacked in init, which also hides sections by liveType and builds the two list adapters that
 * initEvent then wires up. lazyLoad starts four independent network requests whose replies arrive
 * in any order on the main thread, and each one fills only its own views. The fields pageNum and
 * matchState are shared by the load-more listener, the tab clicks and getLiveMatch, and together
 * they decide whether a reply replaces or extends scheduleList. Event bus messages later overwrite
 * the score, the anchor block and the support bar.
 */
package com.ixvitro.basketball.activity.live.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvitro.basketball.activity.live.HighlightsActivity;
import com.ixvitro.basketball.activity.live.SupportView;
import com.ixvitro.basketball.activity.live.adapter.HighlightsAdpter;
import com.ixvitro.basketball.activity.live.adapter.LiveScheduleAdpter;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.LazyFragment;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.chat.ChatMessageDTO;
import com.ixvitro.basketball.data.dto.chat.MessageDTO;
import com.ixvitro.basketball.data.dto.live.HighlightsTitleListBean;
import com.ixvitro.basketball.data.dto.live.LiveMatchDTO;
import com.ixvitro.basketball.data.dto.live.LiveMatchDTOList;
import com.ixvitro.basketball.data.dto.live.LiveTameInfoDTO;
import com.ixvitro.basketball.data.dto.live.SurveyBean;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.SizeUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.UserBannedUtils;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvitro.basketball.widget.before.EmptyView;
import com.ixvitro.basketball.widget.popwin.SurveryAboutPop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * className LiveSurveyFragment<br>
 * description 直播间简介
 */
public class LiveSurveyFragment extends LazyFragment {
    /**
     * Both bar containers are resized in updatePercentBar so that their widths show the host and
     * guest share of support.
     */
    @BindView(R.id.guest_bar)
    LinearLayout llGuestBar;
    @BindView(R.id.host_bar)
    LinearLayout llHostBar;
    /**
     * Container into which initSurveyAbout adds the inflated survey_about panel when liveType is
     * 2.
     */
    @BindView(R.id.rl_activityAbout)
    RelativeLayout rlActivityAbout;
    /**
     * Hidden for liveType 2, and for liveType 3 when eventId or matchId is zero.
     */
    @BindView(R.id.rl_score)
    RelativeLayout rlScore;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.line_1)
    View line1;
    @BindView(R.id.tv_liveTitle)
    TextView tvLiveTitle;
    @BindView(R.id.tv_followNum)
    TextView tvFollowNum;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.img_host)
    ImageView imgHost;
    @BindView(R.id.img_guest)
    ImageView imgGuest;
    @BindView(R.id.tv_hostName)
    TextView tvHostName;
    @BindView(R.id.tv_guestName)
    TextView tvGuestName;
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R.id.tv_stateEnd)
    TextView tvStateEnd;
    @BindView(R.id.tv_stateNow)
    TextView tvStateNow;
    @BindView(R.id.rlv_highlights)
    RecyclerView rlvHighlights;
    @BindView(R.id.rlv_match)
    RecyclerView rlvMatch;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.ll_highlights)
    LinearLayout llHighlights;
    /**
     * Its width is the basis for both bar widths, and it is hidden for liveType 3.
     */
    @BindView(R.id.ll_support)
    LinearLayout llSupport;
    @BindView(R.id.tv_hostPercent)
    TextView tvHostPercent;
    @BindView(R.id.tv_guestPercent)
    TextView tvGuestPercent;
    @BindView(R.id.ll_scoreVs)
    LinearLayout llScoreVs;
    @BindView(R.id.img_auchor)
    ImageView imgAuchor;
    @BindView(R.id.tv_auchor)
    TextView tvAuchor;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    /**
     * Read from the arguments. 2 swaps the score area for the activity panel, 3 hides the support
     * and vs rows, and any value below 3 accepts pushed support counts.
     */
    private int liveType;
    /**
     * Keys the highlights request and the schedule request, which puts it in both the URL path and
     * the authorization string.
     */
    private long eventId;
    /**
     * Together with roomId, filters pushed support counts so that only this room's match updates
     * the bar.
     */
    private long roomMatchId;
    private LiveScheduleAdpter liveScheduleAdpter;
    /**
     * 0 while the tvStateNow tab is selected and 1 for tvStateEnd; it is sent as the matchState
     * parameter, and its default of 0 matches the tab that init selects.
     */
    private int matchState;
    private HighlightsAdpter highlightsAdpter;
    private List<HighlightsTitleListBean> highlightsList = new ArrayList<>();
    /**
     * 1-based schedule page. A tab switch resets it to 1 so the next reply replaces the list,
     * load-more increments it, and a failed later page rolls it back.
     */
    private int pageNum = 1;
    private List<LiveMatchDTO> scheduleList = new ArrayList<>();
    private long matchId;
    private long roomId;
    private String logoUrl;
    private String eventName;
    /**
     * Assigned only in initSurveyAbout, so it is non-null only for liveType 2, which is also the
     * only case that calls updateActivityInfo.
     */
    private View mSurveyView;
    /**
     * Stays null until getSurvey succeeds; the about popup receives it together with logoUrl and
     * eventName as they are at tap time.
     */
    private SurveyBean surveyBean;


    /**
     * The Bundle keys written here must match the ones init reads back, because a mismatched key
     * reads as 0.
     */
    public static LiveSurveyFragment newInstance(int liveType, long roomId,
            long roomMatchId, long matchId, long eventId) {
        Bundle bundle = new Bundle();
        bundle.putInt("liveType", liveType);
        bundle.putLong("roomId", roomId);
        bundle.putLong("roomMatchId", roomMatchId);
        bundle.putLong("matchId", matchId);
        bundle.putLong("eventId", eventId);

        LiveSurveyFragment fragment = new LiveSurveyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_live_survey;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Arguments are used without a null check, so the fragment has to be created through
        // newInstance.
        Bundle arguments = getArguments();
        liveType = arguments.getInt("liveType");
        roomId = arguments.getLong("roomId");
        roomMatchId = arguments.getLong("roomMatchId");
        matchId = arguments.getLong("matchId");
        eventId = arguments.getLong("eventId");

        if (liveType == 2) {
            initSurveyAbout();
        } else if (liveType == 3) {
            llSupport.setVisibility(View.GONE);
            llScoreVs.setVisibility(View.GONE);
            // A zero id means there is no match to score, so the score row and its divider are
            // hidden.
            if (eventId == 0 || matchId == 0) {
                rlScore.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            }
        }
        // Runs for every liveType, and runs again on a "refreshSurvey" event.
        initAbout();

        // 高光时刻
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvHighlights.setLayoutManager(linearLayoutManager);
        // The adapter holds the same highlightsList instance. Replies mutate that list in place
        // and notify the adapter instead of assigning a new list.
        highlightsAdpter = new HighlightsAdpter(getContext(), highlightsList);
        rlvHighlights.setAdapter(highlightsAdpter);

        // 赛程
        tvStateNow.setSelected(true);
        rlvMatch.setLayoutManager(new LinearLayoutManager(getContext()));
        liveScheduleAdpter = new LiveScheduleAdpter(getContext(), scheduleList);
        // The empty view shows while scheduleList has no entries, for example before the first
        // reply.
        liveScheduleAdpter.setEmptyView(new EmptyView(getContext(), rlvMatch).getView());
        rlvMatch.setAdapter(liveScheduleAdpter);
        // Turning off nested scrolling keeps this list from scrolling on its own inside its
        // scrolling parent.
        rlvMatch.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initEvent() {
        // Pull-to-refresh is off and only load-more is used. pageNum must be incremented before
        // getLiveMatch reads it.
        srl.setEnableRefresh(false)
                .setOnLoadMoreListener(refreshLayout -> {
                    pageNum++;
                    getLiveMatch();
                });

        highlightsAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes highlightsList, which is the same list the adapter renders.
                HighlightsActivity.startActivity(getContext(), HighlightsActivity.STATE_HIGHLIGHTS, highlightsList.get(position).getId(), 0);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
    }


    @Override
    protected void lazyLoad() {
        // 点赞
        new SupportView(getActivity());

        getSurvey(matchId + "", roomId + "");

        getPraseInfo();

        getHighLightsTitleList();

        getLiveMatch();

    }

    @OnClick({R.id.tv_about, R.id.tv_stateNow, R.id.tv_stateEnd})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.tv_about:
                // Passes whatever the last successful survey reply stored, which is null if none
                // has arrived yet.
                new SurveryAboutPop(getContext(), logoUrl, eventName, surveyBean);
                break;
            case R.id.tv_stateNow:
                tvStateNow.setSelected(true);
                tvStateEnd.setSelected(false);
                matchState = 0;
                // Setting the page back to 1 makes the reply clear the list, and load-more is
                // re-enabled because the previous tab's last page may have turned it off.
                pageNum = 1;
                srl.setEnableLoadMore(true);
                getLiveMatch();
                break;
            case R.id.tv_stateEnd:
                tvStateNow.setSelected(false);
                tvStateEnd.setSelected(true);
                matchState = 1;
                // Same reset as the other tab, with matchState 1 selecting the second schedule
                // set.
                pageNum = 1;
                srl.setEnableLoadMore(true);
                getLiveMatch();
                break;
            default:
                break;
        }
    }

    /**
     * For liveType 2, hides the score, about, info and schedule areas and adds the survey_about
     * panel in their place. Because it is inflated with a null parent, the layout_ attributes on
     * its root are ignored when it is added.
     */
    private void initSurveyAbout() {
        rlScore.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
        llAbout.setVisibility(View.GONE);
        llInfo.setVisibility(View.GONE);
        srl.setVisibility(View.GONE);
        mSurveyView = LayoutInflater.from(getContext()).inflate(R.layout.survey_about, null);
        rlActivityAbout.addView(mSurveyView);
    }

    /**
     * 赛事或比赛简介
     */
    private void getSurvey(String matchId, String roomId) {
        Map<String, String> map = new HashMap<>();
        map.put("matchId", matchId);
        map.put("roomId", roomId);

        // The authorization string is built from the endpoint path. Non-zero codes and failures
        // change nothing, so the views keep their layout defaults.
        RetrofitUtil.init().getSurvey(GlobalData.token, StringUtil.getAuthorization("livetv/survey"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SurveyBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<SurveyBean> t) throws Exception {
                        if (t.getCode() == 0) {
                            surveyBean = t.getData();
                            logoUrl = surveyBean.getLogoUrl();
                            eventName = surveyBean.getEventName();
                            tvLiveTitle.setText(eventName);
                            // Only liveType 2 has mSurveyView, so the activity panel is filled
                            // only in that case.
                            if (liveType == 2) {
                                updateActivityInfo();
                            }
                            // Called with the same surveyBean that was just stored, which
                            // updateScore also reads for the start time.
                            updateScore(surveyBean);

                            // The about link is shown when at least one of sponsor, coorganizer or
                            // undertaker is non-empty.
                            if (StringUtil.isEmpty(surveyBean.getSponsor())
                                    && StringUtil.isEmpty(surveyBean.getCoorganizer())
                                    && StringUtil.isEmpty(surveyBean.getUndertaker())) {
                                tvAbout.setVisibility(View.GONE);
                            } else {
                                tvAbout.setVisibility(View.VISIBLE);
                            }
                            // A count of 0 shows only the label, and for example 15 shows "关注度
                            // 15".
                            tvFollowNum.setText(surveyBean.getFavoritesNum() == 0 ? "关注度" : "关注度 " + surveyBean.getFavoritesNum());
                            // Province and city are joined with no separator.
                            tvArea.setText(surveyBean.getProvince() + surveyBean.getCity());
                            // Start and end dates are each formatted as yyyy.MM.dd and joined by a
                            // hyphen.
                            tvDuration.setText(DateUtil.getDateToString(surveyBean.getStartMatchTime(), "yyyy.MM.dd") + "-" + DateUtil.getDateToString(surveyBean.getEndMatchTime(), "yyyy.MM.dd"));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * 获取点赞人数
     */
    private void getPraseInfo() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", roomId + "");
        paramMap.put("roomMatchId", roomMatchId + "");
        paramMap.put("matchId", matchId + "");
        paramMap.put("type", 1 + "");

        // The response carries the host and guest counts that go to updatePercentBar.
        RetrofitUtil.init().getPraiseInfo(GlobalData.token, StringUtil.getAuthorization("live/room/getLiveRoomTeamInfo"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LiveTameInfoDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<LiveTameInfoDTO> t) throws Exception {
                        if (t.getCode() == 0) {
                            LiveTameInfoDTO data = t.getData();
                            updatePercentBar(data.getHostNum(), data.getGuestNum());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    private void updateActivityInfo() {
        ImageView imgEvent = mSurveyView.findViewById(R.id.img_event);
        // Loads the logo through the rounded-corner loader with an argument of 4, or hides the
        // image when the URL is empty.
        if (!StringUtil.isEmpty(surveyBean.getLogoUrl())) {
            GlideUtils.loadConerImageWithWebUrl(imgEvent, surveyBean.getLogoUrl(), 4);
        } else {
            imgEvent.setVisibility(View.GONE);
        }
        ((TextView) mSurveyView.findViewById(R.id.tv_eventName)).setText(eventName);
        ((TextView) mSurveyView.findViewById(R.id.tv_area)).setText(surveyBean.getProvince() + surveyBean.getCity());
        ((TextView) mSurveyView.findViewById(R.id.tv_duration)).setText(DateUtil.getDateToString(surveyBean.getMatchTime(), "yyyy.MM.dd"));

        // Each organizer row is hidden when its name is empty, but its text is set either way.
        mSurveyView.findViewById(R.id.ll_host).setVisibility(StringUtil.isEmpty(surveyBean.getSponsor()) ? View.GONE : View.VISIBLE);
        ((TextView) mSurveyView.findViewById(R.id.tv_hostCompany)).setText(surveyBean.getSponsor());
        mSurveyView.findViewById(R.id.ll_undertake).setVisibility(StringUtil.isEmpty(surveyBean.getCoorganizer()) ? View.GONE : View.VISIBLE);
        ((TextView) mSurveyView.findViewById(R.id.tv_undertakeCompany)).setText(surveyBean.getCoorganizer());
        mSurveyView.findViewById(R.id.ll_help).setVisibility(StringUtil.isEmpty(surveyBean.getUndertaker()) ? View.GONE : View.VISIBLE);
        ((TextView) mSurveyView.findViewById(R.id.tv_helpCompany)).setText(surveyBean.getUndertaker());
    }

    /**
     * 关于主播
     */
    private void initAbout() {
        // An avatar starting with "http" goes to loadCircleImage with a placeholder drawable, and
        // any other non-empty value goes to loadCircleImageWithWebUrl. An empty avatar leaves the
        // image unchanged.
        if (!StringUtil.isEmpty(UserBannedUtils.getInstance().getAnchorAvatar())) {
            if (UserBannedUtils.getInstance().getAnchorAvatar().startsWith("http")) {
                GlideUtils.loadCircleImage(imgAuchor, UserBannedUtils.getInstance().getAnchorAvatar(), R.drawable.touxiang);
            } else {
                GlideUtils.loadCircleImageWithWebUrl(imgAuchor, UserBannedUtils.getInstance().getAnchorAvatar());
            }
        }
        // Falls back to the fixed name "篮球客" when the anchor name is empty.
        tvAuchor.setText(StringUtil.isEmpty(UserBannedUtils.getInstance().getAnchorName()) ? "篮球客" : UserBannedUtils.getInstance().getAnchorName());
    }

    /**
     * 比分和时间
     */
    private void updateScore(SurveyBean data) {
        GlideUtils.loadCircleImageWithWebUrl(imgHost, data.getHostUrl());
        GlideUtils.loadCircleImageWithWebUrl(imgGuest, data.getGuestUrl());

        String hostName = data.getHostName();
        // Names longer than 6 characters are cut to their first 6 plus "..", so an 8-character
        // name shows as 6 characters followed by "..". The name is dereferenced without a null
        // check.
        tvHostName.setText(hostName.length() > 6 ? hostName.substring(0, 6) + ".." : hostName);
        String guestName = data.getGuestName();
        tvGuestName.setText(guestName.length() > 6 ? guestName.substring(0, 6) + ".." : guestName);
        // Reads the field surveyBean rather than the parameter; from getSurvey both refer to the
        // same object.
        tvStartTime.setText(getStartTime(surveyBean.getMatchTime()));
        // Shows the score as host-guest, for example "3-1". An "updateScore" event later replaces
        // this text.
        tvScore.setText(data.getHostScore() + "-" + data.getGuestScore());
    }

    // 拼接开始时间
    private String getStartTime(long matchTime) {
        // Compares the match day with today as yyyy-MM-dd strings. The same day gives "今天 HH:mm",
        // and any other day gives "MM月dd日 HH:mm".
        String date = DateUtil.getDateToString(matchTime, "yyyy-MM-dd");
        String now = DateUtil.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd");
        return date.equals(now) ?
                "今天 " + DateUtil.getDateToString(matchTime, "HH:mm") :
                DateUtil.getDateToString(matchTime, "MM月dd日 HH:mm");
    }

    /**
     * 支持度
     */
    private void updatePercentBar(int hostNum, int guestNum) {
        // The total is a float so that both divisions below produce fractions instead of integer 0
        // or 1.
        float all = hostNum + guestNum;
        float host;
        float guest;
        if (all > 0) {
            host = hostNum / all;
            guest = guestNum / all;
            // Raises a share below about 1% to 1%. For host 1 and guest 199, host is 0.005, so
            // 1-0.005 = 0.995 > 0.99 and the labels become 1% and 99%.
            if (1 - host > 0.99) {
                host = 0.01f;
                guest = 0.99f;
            }
            // The mirror case, applied when the guest share is below about 1%.
            if (1 - guest > 0.99) {
                host = 0.99f;
                guest = 0.01f;
            }

            // The int cast truncates, so 2 against 1 shows 66% and 33%, which sum to 99.
            tvHostPercent.setText(((int) (host * 100)) + "%");
            tvGuestPercent.setText(((int) (guest * 100)) + "%");
            // Each bar gets at most half of llSupport's width less 34dp.
            int width = llSupport.getWidth() / 2 - SizeUtils.dp2px(getContext(), 34);
            // This second clamp affects only the bar widths, so a 99% label is drawn with a bar at
            // 95% and the smaller bar never drops below 5%.
            if (host > 0.95) {
                host = .95f;
                guest = .05f;
            }
            if (guest > 0.95) {
                host = .05f;
                guest = .95f;
            }
            // The new LayoutParams replace the bars' existing ones, so any margins or weights from
            // the layout are not carried over.
            llHostBar.setLayoutParams(new LinearLayout.LayoutParams((int) (width * host), LinearLayout.LayoutParams.MATCH_PARENT));
            llGuestBar.setLayoutParams(new LinearLayout.LayoutParams((int) (width * guest), LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            // With no votes, both bars take half of the available width.
            int width = llSupport.getWidth() / 2 - SizeUtils.dp2px(getContext(), 34);
            llHostBar.setLayoutParams(new LinearLayout.LayoutParams((int) (width * .5), LinearLayout.LayoutParams.MATCH_PARENT));
            llGuestBar.setLayoutParams(new LinearLayout.LayoutParams((int) (width * .5), LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 高光时刻
     */
    private void getHighLightsTitleList() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("eventId", eventId + "");

        RetrofitUtil.init().getHighlightsList(GlobalData.token, StringUtil.getAuthorization("collection/getCollectionEvent"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<HighlightsTitleListBean>>() {
                    @Override
                    protected void onSuccees(BaseEntry<List<HighlightsTitleListBean>> t) throws Exception {
                        // A successful reply replaces the whole list, and the section is hidden
                        // when the list comes back empty.
                        if (t.getCode() == 0) {
                            List<HighlightsTitleListBean> data = t.getData();
                                highlightsList.clear();
                                highlightsList.addAll(data);
                                highlightsAdpter.notifyDataSetChanged();
                                llHighlights.setVisibility(highlightsList.size() == 0 ? View.GONE : View.VISIBLE);
                            }
                        }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * 赛程
     */
    private void getLiveMatch() {
        // Carries the tab state and the page number; eventId travels in the URL path instead.
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("matchState", matchState + "");
        paramMap.put("pageNumber", pageNum + "");

        RetrofitUtil.init().getLiveMatch(eventId + "", GlobalData.token,
                StringUtil.getAuthorization("event/" + eventId + "/match4LiveRoom"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LiveMatchDTOList>() {
                    @Override
                    protected void onSuccees(BaseEntry<LiveMatchDTOList> t) throws Exception {
                        if (t.getCode() == 0) {
                            LiveMatchDTOList data = t.getData();
                            List<LiveMatchDTO> results = data.getResults();

                            // Page 1 replaces the list and later pages append, which keeps a tab
                            // switch from mixing in the previous tab's matches.
                            if (pageNum == 1) {
                                scheduleList.clear();
                            }

                            scheduleList.addAll(results);
                            liveScheduleAdpter.notifyDataSetChanged();
                            // Stops the load-more indicator, then enables further loading only
                            // while the server reports another page.
                            srl.finishLoadMore();
                            srl.setEnableLoadMore(data.isHasNext());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A failed page is requested again by the next load-more.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        // Stops the indicator even on failure so the footer does not stay in the
                        // loading state.
                        srl.finishLoadMore();
                    }
                });
    }


    @Override
    protected boolean isUseEventBus() {
        // Opts in to the event bus; the two onEventMainThread methods below depend on it.
        return true;
    }

    public void onEventMainThread(MessageEvent messageEvent) {
        // The "updateScore" message puts its data into the score text as is, and "refreshSurvey"
        // reloads the anchor block from UserBannedUtils.
        if (messageEvent.getMsg().equals("updateScore")) {
            tvScore.setText(messageEvent.getData());
        }
        if (messageEvent.getMsg().equals("refreshSurvey")) {
            initAbout();
        }
    }

    /**
     * 支持度人数
     */
    public void onEventMainThread(MessageDTO result) {
        // Parses the message body. A body that does not parse, or a liveType of 3 or higher,
        // leaves the bar unchanged.
        ChatMessageDTO dto = JsonMapper.nonDefaultMapper().fromJson(result.getBody(), ChatMessageDTO.class);
        if (dto != null && liveType < 3) {
            switch (result.getOperation()) {
                // Only operation 20 with body type 6 is handled, and only when both roomId and
                // roomMatchId match this fragment's, so pushes for other rooms are ignored.
                case 20:
                    switch (dto.getType()) {
                        case 6:
                            if (dto.getData() != null && dto.getData().getRoomId() == roomId
                                    && dto.getData().getRoomMatchId() == roomMatchId) {
                                updatePercentBar(dto.getData().getHostNum(), dto.getData().getGuestNum());
                            }
                            break;
                    }
                    break;
            }
        }
    }


}
