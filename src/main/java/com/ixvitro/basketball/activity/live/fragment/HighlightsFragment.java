/*
 * Shows a paged list of videos beneath a header that describes the current video, for either a
 * highlights collection or an information video, as selected by the "state" argument. init reads
 * the arguments, builds the adapter over dataList, adds the header, and loads the first page. Each
 * load-more increments pageNum and calls the same loader, which replaces the list on page 1,
 * appends on later pages, and enables load-more only while the server reports hasNext. The header
 * text and the id used for header praise arrive only through the "videoUpdateHead" EventBus
 * message. Scroll and detach listeners start the video near the top when scrolling stops, and
 * release playback when the playing row leaves the screen.
 */
package com.ixvitro.basketball.activity.live.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvitro.basketball.activity.live.HighlightsActivity;
import com.ixvitro.basketball.activity.live.adapter.VideoHighlightsAdpter;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.MyBaseFragment;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.live.VideoRecommendBean;
import com.ixvitro.basketball.data.dto.sns.InformationBriefDTO;
import com.ixvitro.basketball.data.dto.sns.InformationBriefDTOList;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.Jzvd.MyJzvdStd;
import com.ixvitro.basketball.widget.before.CustomDragView;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 集锦视频 专辑
 */
public class HighlightsFragment extends MyBaseFragment {

    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Handed to the adapter in init. The loaders only clear and addAll this same list and then
     * notify the adapter.
     */
    private List<VideoRecommendBean.ResultsBean> dataList = new ArrayList<>();
    private VideoHighlightsAdpter videoHighlightsAdpter;
    /**
     * Starts at 1 and is incremented before each load-more request. A failed request decrements
     * it, so a retry asks for the same page: if page 2 fails, pageNum returns to 1 and the next
     * load-more asks for 2 again.
     */
    private int pageNum = 1;
    private int state;
    private long id;
    /**
     * Read from the arguments only in STATE_INFO_VIDEO and sent as a query parameter there.
     */
    private long subLevelId;
    /**
     * Stays 0 until a "videoUpdateHead" message sets it. It is the id that header praise sends in
     * both states.
     */
    private int colletionId = 0;
    /**
     * Header praise state. It is set from "videoUpdateHead" and otherwise changes only in
     * updataPraise after the server reports success.
     */
    private boolean isPraise;
    private String[] split;
    private View headView;
    /**
     * Set by "videoMovingTrue" and cleared by "videoVovingFalse". While it is true, detached rows
     * do not release the player.
     */
    private boolean isVideoMoving;

    /**
     * Used for STATE_HIGHLIGHTS, a collection list keyed by id.
     */
    public static HighlightsFragment newInstance(int state, long id) {
        // init reads these back under the same "state" and "id" keys, so the fragment is expected
        // to be created through a newInstance method.
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        bundle.putLong("id", id);
        HighlightsFragment fragment = new HighlightsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used for STATE_INFO_VIDEO, which also needs subLevelId. STATE_HIGHLIGHTS never reads
     * subLevelId.
     */
    public static HighlightsFragment newInstance(int state, long id, long subLevelId) {
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        bundle.putLong("id", id);
        bundle.putLong("subLevelId", subLevelId);
        HighlightsFragment fragment = new HighlightsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_highlights;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        state = getArguments().getInt("state");
        id = getArguments().getLong("id");
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the state so that its row praise and navigation taps match this
        // fragment's mode.
        videoHighlightsAdpter = new VideoHighlightsAdpter(getContext(), dataList, state);
        rlv.setAdapter(videoHighlightsAdpter);
        // The header is inflated against rlv without being attached and then added to the adapter.
        // This is the single header row that the adapter's position - 1 indexing expects.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.head_highlights, rlv, false);
        videoHighlightsAdpter.addHeaderView(headView);
        // For any other state value, nothing is loaded and subLevelId is never read.
        if (state == HighlightsActivity.STATE_HIGHLIGHTS) {
            getVideoCommend();
        } else if (state == HighlightsActivity.STATE_INFO_VIDEO) {
            subLevelId = getArguments().getLong("subLevelId");
            getVideoListDetail();
        }

    }


    @Override
    protected void initEvent() {
        // Pull-to-refresh is turned off, so paging only moves forward through load-more, and page
        // 1 is requested only from init.
        srl.setEnableRefresh(false).setOnLoadMoreListener(refreshLayout -> {
            pageNum++;
            if (state == HighlightsActivity.STATE_HIGHLIGHTS) {
                getVideoCommend();
            } else if (state == HighlightsActivity.STATE_INFO_VIDEO) {
                getVideoListDetail();
            }
        });
        // Header praise uses colletionId and isPraise, which come from "videoUpdateHead"; it does
        // not use the list rows.
        headView.findViewById(R.id.img_good).setOnClickListener(v -> {
            if (state == HighlightsActivity.STATE_HIGHLIGHTS) {
                toHighlightsPraise();
            } else if (state == HighlightsActivity.STATE_INFO_VIDEO) {
                toInfoVideoPraise();
            }
        });
        // The comment icon and the "to comment" text both post "videoChangeViewpager" and leave
        // the response to whatever subscribes.
        headView.findViewById(R.id.img_comment).setOnClickListener(v -> EventBus.getDefault().post(new MessageEvent("videoChangeViewpager")));
        headView.findViewById(R.id.tv_toComment).setOnClickListener(v -> EventBus.getDefault().post(new MessageEvent("videoChangeViewpager")));
        // The host must be a HighlightsActivity. Share takes its title from the header text and
        // its URL from the activity's playUrl.
        headView.findViewById(R.id.img_share).setOnClickListener(v -> {
            ((HighlightsActivity) getActivity()).initShare(((TextView)headView.findViewById(R.id.tv_videoName)).getText().toString(), ((HighlightsActivity) getActivity()).playUrl);
        });
        // Row share taps go through the same initShare as the header, using that row's title and
        // video URL.
        videoHighlightsAdpter.setOnClickShareListener((title, url) -> {
            ((HighlightsActivity) getActivity()).initShare(title, url);
        });

        rlv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                // When the row holding the currently playing URL scrolls off screen, playback is
                // released. This is skipped while in fullscreen (SCREEN_FULLSCREEN) or while the
                // "videoMovingTrue" event has set isVideoMoving.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN
                            && !isVideoMoving) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        // The video is started only when scrolling settles at SCROLL_STATE_IDLE and
        // CustomDragView.isInit is false.
        rlv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    if(!CustomDragView.isInit){
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                        Log.e("onScrollStateChanged",firstVisibleItemPosition+":"+lastVisibleItemPosition);

                        // When at least three rows are visible, the second visible row is picked
                        // instead of the first. For example, first 2 and last 4 gives 3, while
                        // first 2 and last 3 keeps 2.
                        if(lastVisibleItemPosition-firstVisibleItemPosition>1){
                            firstVisibleItemPosition+=1;
                        }
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(firstVisibleItemPosition);
                        View vedioView = holder.itemView.findViewById(R.id.videoplayer);
                        // Rows without a player view are skipped. A player that is already playing
                        // (STATE_PLAYING) is not restarted.
                        if (vedioView != null) {
                            // View.findViewById matches the view itself when the ids are equal, so
                            // this is the same player view cast to MyJzvdStd.
                            final MyJzvdStd myJzvdStd = vedioView.findViewById(R.id.videoplayer);
                            if (myJzvdStd != null && myJzvdStd.state != Jzvd.STATE_PLAYING) {
                                myJzvdStd.startVideo();
                            }
                        }
                    }
                }
            }
        });

        // Every touch that happens while the list is at its top posts "vedeoMoveTop". Returning
        // false lets the RecyclerView still handle the touch and scroll.
        rlv.setOnTouchListener((v, event) -> {
            if (!rlv.canScrollVertically(-1)) {
                EventBus.getDefault().post(new MessageEvent("vedeoMoveTop"));
            }
            return false;
        });


    }


    /**
     * 获取集锦列表
     */
    private void getVideoCommend() {
        // The collection list is requested 20 items at a time, using the parameter name
        // "pageNumber".
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("collectionId", "" + id);
        paramMap.put("pageNumber", "" + pageNum);
        paramMap.put("pageSize", "20");
        RetrofitUtil.init().getVideoRecommend(GlobalData.token,
                StringUtil.getAuthorization("collection/getCollectionList"),
                paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VideoRecommendBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<VideoRecommendBean> t) throws Exception {
                        // When the code is not 0, the list and the load-more indicator are both
                        // left unchanged.
                        if (t.getCode() == 0) {
                            VideoRecommendBean data = t.getData();
                            List<VideoRecommendBean.ResultsBean> results = data.getResults();
                            // Page 1 replaces the current rows, and later pages are appended after
                            // them.
                            if (pageNum == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(results);
                            videoHighlightsAdpter.notifyDataSetChanged();
                            // Load-more is switched off once the response reports no next page.
                            srl.finishLoadMore().setEnableLoadMore(data.isHasNext());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        // finishLoadMore(false) marks the load as failed, while pageNum has
                        // already been rolled back above.
                        srl.finishLoadMore(false);
                    }
                });

    }

    /**
     * 资讯专辑头部视频列表
     */
    private void getVideoListDetail() {

        // The information list is requested 10 items at a time, using the parameter name "pageNum"
        // rather than "pageNumber".
        Map<String, String> map = new HashMap<>();
        map.put("classifyId", 5 + "");
        map.put("subLevelId", subLevelId + "");
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "10");
        map.put("showReadCount", "true");
        map.put("informationId", "" + id);

        RetrofitUtil.init().recommendVedeoList(GlobalData.token,
                StringUtil.getAuthorization("information/recommendVideoList"),
                map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<InformationBriefDTOList>() {
                    @Override
                    protected void onSuccees(BaseEntry<InformationBriefDTOList> t) throws Exception {
                        if (t.getCode() == 0) {

                            InformationBriefDTOList data = t.getData();

                            List<InformationBriefDTO> results = data.getResults();

                            // Each InformationBriefDTO is copied into a ResultsBean so that the
                            // same adapter can render both sources.
                            List<VideoRecommendBean.ResultsBean> beanList = new ArrayList<>();
                            for (int i = 0; i < results.size(); i++) {
                                VideoRecommendBean.ResultsBean resultsBean = new VideoRecommendBean.ResultsBean();
                                resultsBean.setId(results.get(i).getId());
                                resultsBean.setTitle(results.get(i).getInformationTitle());
                                resultsBean.setVideoUrl(results.get(i).getVideoCommonCode());
                                resultsBean.setPraiseCount(results.get(i).getPraiseNum());
                                resultsBean.setCommentCount(results.get(i).getCommentCount());
                                // The first picture becomes the thumbnail. A null or empty picture
                                // list gives "".
                                resultsBean.setPicUrl(results.get(i).getInformationPicList() == null ? "" : (results.get(i).getInformationPicList().size() > 0 ? results.get(i).getInformationPicList().get(0) : ""));
                                resultsBean.setPraise(results.get(i).isPraiseStatus());
                                beanList.add(resultsBean);
                            }
                            if (pageNum == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(beanList);
                            videoHighlightsAdpter.notifyDataSetChanged();
                            srl.finishLoadMore().setEnableLoadMore(data.isHasNext());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        srl.finishLoadMore(false);
                    }
                });


    }

    /**
     * 点赞
     */
    private void toHighlightsPraise() {
        Map<String, String> paramMap = new HashMap<>();
        // This sends the opposite of the current state, but isPraise itself changes only after a
        // success code, unlike the adapter's rows, which toggle first.
        paramMap.put("isPraise", !isPraise + "");
        RetrofitUtil.init().videoPraise(colletionId + "", GlobalData.token,
                StringUtil.getAuthorization("collection/"
                        + colletionId + "/collectionPraise"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        // On a success code the header is updated. Any other code or a failure
                        // leaves it as it was.
                        if (t.getCode() == 0) {
                            updataPraise();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * 资讯视频点赞
     */
    private void toInfoVideoPraise() {

        Map<String, String> map = new HashMap<>();
        map.put("isPraise", !isPraise + "");
        RetrofitUtil.init().infomationPraise(colletionId + "", GlobalData.token,
                StringUtil.getAuthorization("information/"
                        + colletionId + "/informationPraise"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            updataPraise();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });

    }

    /**
     * 点赞后 头部数据更新
     */
    private void updataPraise() {
        // The count is read back from the header's own text, with text that
        // StringUtil.isSameToZero treats as zero counted as 0. A count of "7" becomes "8" on
        // praise. Unpraising from "1" gives 0, which is shown as empty text. Integer.parseInt
        // throws if the text is not a number.
        isPraise = !isPraise;
        ((ImageView)headView.findViewById(R.id.img_good)).setImageResource(isPraise ? R.drawable.ic_good_red : R.drawable.ic_good_black);
        int num = StringUtil.isSameToZero(((TextView)headView.findViewById(R.id.tv_goodNum)).getText().toString()) ? 0 : Integer.parseInt(((TextView) headView.findViewById(R.id.tv_goodNum)).getText().toString());
        ((TextView)headView.findViewById(R.id.tv_goodNum)).setText(isPraise ? (num + 1) + "" : StringUtil.isSameToZero("" + (num - 1)) ? "" : (num - 1) + "");
    }

    @Override
    protected boolean isUseEventBus() {
        // Returning true opts this fragment into the EventBus messages handled by
        // onEventMainThread below.
        return true;
    }

    /**
     * The greenrobot EventBus runs onEventMainThread methods on the main thread, so the header
     * views can be changed here directly.
     */
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.getMsg().equals("videoUpdateHead")) {
            // The payload is split on ";" and at least six fields are read, in the order name,
            // heat, time, praised, count and id. If fields 3 to 5 are "true", "3" and "42", the
            // header shows a praised icon and a count of 3, and colletionId becomes 42.
            split = messageEvent.getData().split(";");
            ((TextView)headView.findViewById(R.id.tv_videoName)).setText(split[0]);
            ((TextView)headView.findViewById(R.id.tv_hotNum)).setText("热度 " + split[1]);
            ((TextView)headView.findViewById(R.id.tv_releaseTime)).setText(DateUtil.getStandardDate(split[2]) + "发布");
            ((ImageView)headView.findViewById(R.id.img_good)).setImageResource(split[3].equals("true") ? R.drawable.ic_good_red : R.drawable.ic_good_black);
            ((TextView)headView.findViewById(R.id.tv_goodNum)).setText(StringUtil.isSameToZero(split[4]) ? "" : split[4]);
            // The id field must parse as an int, or Integer.parseInt throws.
            colletionId = Integer.parseInt(split[5]);
            isPraise = split[3].equals("true");
        }

        if(messageEvent.getMsg().equals("videoMovingTrue")){
            isVideoMoving = true;
        }

        if(messageEvent.getMsg().equals("videoVovingFalse")){
            isVideoMoving = false;
        }
    }
}
