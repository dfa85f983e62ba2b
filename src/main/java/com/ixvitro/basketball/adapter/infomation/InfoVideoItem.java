/*
 * Binds news entries that are neither single-picture nor multiple-picture posts to a row with a
 * video player, and wires up the row's praise, share and detail actions. isForViewType decides
 * which items this delegate claims, and convert fills the player, the counters and the click
 * listeners. The private helpers send requests through RetrofitUtil on the io scheduler and handle
 * the results on the main thread. A praise tap flips the entry's status and count in the shared
 * data list right after the request is sent, without waiting for the reply.
 */
package com.ixvitro.basketball.adapter.infomation;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.sns.SNSDetailActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.ShareInfoDTO;
import com.ixvitro.basketball.data.dto.sns.InformationBriefDTO;
import com.ixvitro.basketball.data.dto.sns.InformationDetailDTO;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ItemViewDelegate;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;
import com.ixvitro.basketball.widget.Jzvd.JZMediaIjk;
import com.ixvitro.basketball.widget.Jzvd.MyJzvdStd;
import com.ixvitro.basketball.widget.popwin.ShareBottomPopwinGridView;
import com.ixvitro.basketball.net.GetShareDetailManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoVideoItem implements ItemViewDelegate<Object> {
    private Context mContext;
    /**
     * This is the same list the owning adapter passes in, so praise taps edit its entries in place
     * by position.
     */
    private List<Object> mDatas;
    /**
     * Holds the most recent share popup. It is replaced on every share tap and read by that
     * popup's show callback.
     */
    private ShareBottomPopwinGridView shareBottomPopwinGridView;

    /**
     * textIds and imgIds are parallel arrays: index i pairs a share-target label with its icon, so
     * both arrays must keep the same length and order.
     */
    private int[] textIds = {R.string.weixin, R.string.pengyouquan, R.string.qq, R.string.qqkongjian, R.string.xinlangweibo};
    private int[] imgIds = {R.drawable.wechat, R.drawable.share_wechat, R.drawable.qq, R.drawable.qzone, R.drawable.sina_weibo};

    public InfoVideoItem(Context context, List<Object> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.rlv_info_video;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        if (item instanceof IADMobGenInformation) {
            return false;
        }
        // Ad objects are rejected first, and every other item is cast to InformationBriefDTO. The
        // list may therefore hold only those two kinds, and the showing type must be non-null. Any
        // type other than SINGLE_PIC and MULTIPLE_PIC lands here.
        return !((InformationBriefDTO) item).getShowingType().equals("SINGLE_PIC") && !((InformationBriefDTO) item).getShowingType().equals("MULTIPLE_PIC");
    }

    @Override
    public void convert(ViewHolder holder, Object o, final int position) {
        final InformationBriefDTO bean = (InformationBriefDTO) o;
        MyJzvdStd videoPlayer = (MyJzvdStd) holder.getView(R.id.videoplayer);
        // The player gets the video code only when the entry is a third-party source and the code
        // is non-empty. Otherwise it gets "".
        videoPlayer.setUp(bean.isThirdVideoSource() ? StringUtil.isEmpty(bean.getVideoCommonCode()) ? "" : bean.getVideoCommonCode() : "", bean.getInformationTitle(), 0, JZMediaIjk.class);
        if (bean.getInformationPicList() != null && bean.getInformationPicList().size() > 0) {
            GlideUtils.loadImageWithWebUrl(mContext, bean.getInformationPicList().get(0), videoPlayer.thumbImageView);
        }
        videoPlayer.setOnVideoClickListener(() -> {
            // The detail request fires only while the player is in STATE_NORMAL.
            if (videoPlayer.state == MyJzvdStd.STATE_NORMAL) {
                toGetInfoDetail("" + bean.getId());
            }
        });
        // For entries that are not third-party sources, the overlay view is shown, and tapping it
        // opens SNSDetailActivity with the showing type and id.
        holder
                .setVisible(R.id.view_empty, !bean.isThirdVideoSource())
                .setOnClickListener(R.id.view_empty, v -> SNSDetailActivity.startActivity(mContext, bean.getShowingType(), bean.getId()))
                .setText(R.id.tv_style, bean.getClassifyName())
                .setImageResource(R.id.img_good, bean.isPraiseStatus() ? R.drawable.ic_good_red_small : R.drawable.ic_good_grey_small)
                .setText(R.id.tv_goodNum, StringUtil.isSameToZero("" + bean.getPraiseNum()) ? "" : "" + bean.getPraiseNum())
                .setOnClickListener(R.id.img_good, view -> {
                    // The request sends the inverse of the current status, and then the local
                    // status and count are flipped. For example, status false with 3 praises sends
                    // "true" and becomes true with 4. A second tap sends "false" and goes back to
                    // 3.
                    InformationBriefDTO data = (InformationBriefDTO) mDatas.get(position);
                    toPraise("" + bean.getId(), !bean.isPraiseStatus());
                    data.setPraiseStatus(!data.isPraiseStatus());
                    data.setPraiseNum(data.isPraiseStatus() ? data.getPraiseNum() + 1 : data.getPraiseNum() - 1);
                    holder
                            .setImageResource(R.id.img_good, bean.isPraiseStatus() ? R.drawable.ic_good_red_small : R.drawable.ic_good_grey_small)
                            .setText(R.id.tv_goodNum, StringUtil.isSameToZero("" + bean.getPraiseNum()) ? "" : "" + bean.getPraiseNum());
                })
                .setText(R.id.tv_commentNum, bean.getCommentCount() == 0 ? "" : "" + bean.getCommentCount())
                .setOnClickListener(R.id.img_share, view -> initShare(bean.getInformationTitle(), (bean.isThirdVideoSource() ? bean.getVideoCommonCode() : ""), bean.getId()));
    }


    private void toPraise(String infomationId, boolean isPraise) {
        Map<String, String> map = new HashMap<>();
        map.put("isPraise", "" + isPraise);
        // The Authorization value is derived from the path "information/<id>/informationPraise",
        // and isPraise is sent as "true" or "false" in the map.
        RetrofitUtil.init().infomationPraise(infomationId, GlobalData.token, StringUtil.getAuthorization("information/" + infomationId + "/informationPraise"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            return;
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        return;
                    }
                })
        ;
    }


    /**
     * 获取资讯详情
     *
     * @param infomationId 信息id
     */
    private void toGetInfoDetail(String infomationId) {
        RetrofitUtil.init().getInfomationDetail(infomationId, GlobalData.token, StringUtil.getAuthorization("information/" + infomationId + "/informationDetail"), new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<InformationDetailDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<InformationDetailDTO> t) throws Exception {

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }


                });
    }

    /**
     * 分享
     *
     * @param title           标题
     * @param url             视频地址
     * @param informationId   资讯id
     */
    private void initShare(String title, String url, long informationId) {
        ShareInfoDTO shareInfoDTO = new ShareInfoDTO();
        shareInfoDTO.setTitle(title);
        shareInfoDTO.setContent("更多精彩内容尽在篮球客");
        shareInfoDTO.setForwardUrl(url);
        // The cast requires mContext to be an Activity. The callback shows the popup at the bottom
        // centre of the window's decor view, reading the field set on this line.
        shareBottomPopwinGridView = new ShareBottomPopwinGridView(mContext, textIds, imgIds, shareInfoDTO,
                () -> shareBottomPopwinGridView.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0));
        // When there is no URL, share content is fetched for informationId using SHARE_SNS_DETAIL.
        // Otherwise the locally built DTO is used, with the video code as its forward URL.
        if (url == null || url.equals("")) {
            shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_SNS_DETAIL, informationId);
        } else {
            shareBottomPopwinGridView.initdata(shareInfoDTO);
        }
    }


}
