/*
 * Binds each VideoRecommendBean.ResultsBean to a list row that has an inline video player, a
 * thumbnail, praise and comment counts, and share, comment and praise taps. A praise tap first
 * flips the item's local flag and count and redraws the row. It then sends the new flag to a
 * collection or information praise endpoint, chosen by the state given to the constructor.
 * Bottom-bar and comment taps open a new HighlightsActivity for the item and finish the current
 * one. Share taps go to a listener the host sets, and video taps are broadcast as a "videoClick"
 * EventBus message.
 */
package com.ixvitro.basketball.activity.live.adapter;

import android.app.Activity;
import android.content.Context;

import cn.jzvd.Jzvd;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.live.HighlightsActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.live.VideoRecommendBean;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAllAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;
import com.ixvitro.basketball.widget.Jzvd.JZMediaIjk;
import com.ixvitro.basketball.widget.Jzvd.MyJzvdStd;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Renders list rows for both sources. HighlightsActivity.STATE_HIGHLIGHTS uses the collection
 * praise and detail endpoints, STATE_INFO_VIDEO uses the information ones, and any other value
 * leaves the praise and navigation taps without effect.
 */
public class VideoHighlightsAdpter extends CommonAllAdapter<VideoRecommendBean.ResultsBean> {
    /**
     * Set by the host through setOnClickShareListener; while it is null, share taps do nothing.
     */
    private OnClickShareListener onClickShareListener;

    public void setOnClickShareListener(OnClickShareListener onClickShareListener) {
        this.onClickShareListener = onClickShareListener;
    }

    public interface OnClickShareListener {
        void onClick(String title, String url);
    }

    /**
     * Holds one of the HighlightsActivity state constants and is fixed at construction. It picks
     * the praise endpoint and the mode of the activity that each row opens.
     */
    private int state;

    public VideoHighlightsAdpter(Context context, List<VideoRecommendBean.ResultsBean> datas, int state) {
        super(context, datas);
        this.state = state;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rlv_video_highlights;
    }

    @Override
    protected void convert(ViewHolder holder, VideoRecommendBean.ResultsBean bean, int position) {
        // A missing or empty video URL is passed as "", so setUp always gets a string. The bean's
        // title is used as the player title.
        MyJzvdStd videoplayer = holder.getView(R.id.videoplayer);
        videoplayer.setUp(StringUtil.isEmpty(bean.getVideoUrl()) ? "" : bean.getVideoUrl()
                , bean.getTitle()
                , Jzvd.SCREEN_NORMAL, JZMediaIjk.class);
        GlideUtils.loadImageWithWebUrl(mContext, bean.getPicUrl(), videoplayer.thumbImageView);
        // Video taps are not handled here; they are posted as a "videoClick" MessageEvent for
        // whatever subscriber listens.
        videoplayer.setOnVideoClickListener(() -> {
            EventBus.getDefault().post(new MessageEvent("videoClick"));
        });
        // The praise handler reads mDatas at position - 1, so position is expected to run one
        // ahead of the data index because of the list's header row. With three items at positions
        // 1 to 3, the bottom divider is hidden only at position 3. Counts that
        // StringUtil.isSameToZero reports as zero are shown as empty text.
        holder.setVisible(R.id.line_bottom, position != mDatas.size())
                .setImageResource(R.id.img_good, bean.isPraise() ? R.drawable.ic_good_red_small : R.drawable.ic_good_grey_small)
                .setText(R.id.tv_goodNum, StringUtil.isSameToZero(bean.getPraiseCount() + "") ? "" : bean.getPraiseCount() + "")
                .setText(R.id.tv_commentNum, StringUtil.isSameToZero(bean.getCommentCount() + "") ? "" : (bean.getCommentCount() + ""))
                .setOnClickListener(R.id.img_good, v -> {

                    // The flag and count flip locally before any request is sent. For example, an
                    // unpraised count of 5 becomes praised at 6, and a second tap brings it back
                    // to 5.
                    mDatas.get(position - 1).setPraise(!mDatas.get(position - 1).isPraise());
                    mDatas.get(position - 1).setPraiseCount(mDatas.get(position - 1).isPraise()
                            ? mDatas.get(position - 1).getPraiseCount() + 1
                            : mDatas.get(position - 1).getPraiseCount() - 1);
                    // The icon and count are redrawn from bean after the toggle above, so they
                    // show the new state at once.
                    holder.setImageResource(R.id.img_good, bean.isPraise() ? R.drawable.ic_good_red_small : R.drawable.ic_good_grey_small)
                            .setText(R.id.tv_goodNum, StringUtil.isSameToZero(bean.getPraiseCount() + "") ? "" : bean.getPraiseCount() + "");
                    if (state == HighlightsActivity.STATE_HIGHLIGHTS) {
                        toPraise(bean.getId()+"", position - 1);
                    } else if (state == HighlightsActivity.STATE_INFO_VIDEO) {
                        toInfoVideoPraise(bean.getId()+"", position - 1);
                    }
                })
                .setOnClickListener(R.id.ll_bottom, v -> {
                    // finish() sits after both branches, so it runs for any state value, even one
                    // that starts no activity.
                    if (state == HighlightsActivity.STATE_HIGHLIGHTS) {
                        // The last argument is 0 here and 1 for the comment icon. The current
                        // activity is finished afterwards, so mContext must be an Activity, and in
                        // STATE_INFO_VIDEO it must be a HighlightsActivity.
                        HighlightsActivity.startActivity(mContext, HighlightsActivity.STATE_HIGHLIGHTS, bean.getId(), 0);
                    } else if (state == HighlightsActivity.STATE_INFO_VIDEO) {
                        HighlightsActivity.startActivity(mContext, HighlightsActivity.STATE_INFO_VIDEO, bean.getId(), ((HighlightsActivity) mContext).subLevelId, 0);
                    }
                    ((Activity) mContext).finish();
                })
                .setOnClickListener(R.id.img_comment, v -> {
                    if (state == HighlightsActivity.STATE_HIGHLIGHTS) {
                        HighlightsActivity.startActivity(mContext, HighlightsActivity.STATE_HIGHLIGHTS, bean.getId(), 1);
                    } else if (state == HighlightsActivity.STATE_INFO_VIDEO) {
                        HighlightsActivity.startActivity(mContext, HighlightsActivity.STATE_INFO_VIDEO, bean.getId(), ((HighlightsActivity) mContext).subLevelId, 1);
                    }
                    ((Activity) mContext).finish();
                })
                .setOnClickListener(R.id.img_share,v->{
                    if(onClickShareListener!=null){
                        onClickShareListener.onClick(bean.getTitle(),bean.getVideoUrl());
                    }
                });
    }

    /**
     * 点赞（本地状态已先切换，提交切换后的状态）
     */
    private void toPraise(String collectionId, int pos) {
        Map<String, String> paramMap = new HashMap<>();
        // The flag is read after the local toggle and sent as the text "true" or "false".
        paramMap.put("isPraise", mDatas.get(pos).isPraise() + "");
        // The Authorization value is built from the request path, so id 42 gives
        // "collection/42/collectionPraise". The token is passed as a separate argument.
        RetrofitUtil.init().videoPraise(collectionId, GlobalData.token,
                StringUtil.getAuthorization("collection/"
                        + collectionId + "/collectionPraise"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        // Both callbacks do nothing, so the row keeps its toggled flag and count
                        // whatever the server answers.
                        if (t.getCode() == 0) {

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
    private void toInfoVideoPraise(String collectionId, int pos) {
        Map<String, String> map = new HashMap<>();
        map.put("isPraise", mDatas.get(pos).isPraise() + "");
        // Follows the same flow as toPraise but calls infomationPraise, with the path
        // information/{id}/informationPraise.
        RetrofitUtil.init().infomationPraise(collectionId + "", GlobalData.token,
                StringUtil.getAuthorization("information/"
                        + collectionId + "/informationPraise"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {

                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}
