/*
 * Loads a detail record for the highlights screen and hands it to the view as a VideoDetailBean.
 * Video ids go to one endpoint, and its result is passed on unchanged. Information ids go to
 * another endpoint, and its InformationDetailDTO is copied field by field into a new
 * VideoDetailBean, so updateVideoDetail serves both sources. Each request subscribes on the io
 * scheduler, is observed on the Android main thread, and reaches the view only when the response
 * code is 0.
 */
package com.ixvitro.basketball.presenter.live;

import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.live.HighlightsConstract;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.live.VideoDetailBean;
import com.ixvitro.basketball.data.dto.sns.InformationDetailDTO;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class HighlightsPresenter extends BasePresenter<HighlightsConstract.View> implements HighlightsConstract.Presenter {
    @Override
    public void getVideoDetail(String videoId) {
        Map<String,String> paramMap = new HashMap<>();
        // The authorization value is built from the request path with the id inserted, so id 42
        // gives collection/42/collectionDetail; paramMap is passed empty.
        RetrofitUtil.init().getVideoDetail(videoId,GlobalData.token,
                StringUtil.getAuthorization(new StringBuilder().append("collection/").append(videoId).append("/collectionDetail").toString())
        ,paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<VideoDetailBean>() {
            @Override
            protected void onSuccees(BaseEntry<VideoDetailBean> response) throws Exception {
                // Non-zero codes leave the view untouched.
                if(response.getCode()==0){
                    getView().updateVideoDetail(response.getData());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    @Override
    public void getInfomationDetail(String infomationId) {
        // Signed with the information path, so id 7 gives information/7/informationDetail; the
        // extra map is passed empty.
        RetrofitUtil.init().getInfomationDetail(infomationId,GlobalData.token,
                StringUtil.getAuthorization(new StringBuilder().append("information/").append(infomationId).append("/informationDetail").toString()),
        new HashMap<String,String>())
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<InformationDetailDTO>() {
            @Override
            protected void onSuccees(BaseEntry<InformationDetailDTO> response) throws Exception {
                if(response.getCode()==0){
                    InformationDetailDTO informationDetailDTO = response.getData();
                    VideoDetailBean videoDetailBean = new VideoDetailBean();
                    videoDetailBean.setId(informationDetailDTO.getId());
                    videoDetailBean.setTitle(informationDetailDTO.getInformationTitle());
                    // When StringUtil.isEmpty reports the video code empty, an empty string is
                    // stored in its place.
                    videoDetailBean.setVideoUrl(StringUtil.isEmpty(informationDetailDTO.getVideoCommonCode())?"":informationDetailDTO.getVideoCommonCode());
                    videoDetailBean.setCreateTime(informationDetailDTO.getCreateTime());
                    // The information read count fills the page-view field, and praise status and
                    // count map to isPraise and praiseCount.
                    videoDetailBean.setPageView(informationDetailDTO.getShowReadCount());
                    videoDetailBean.setIsPraise(informationDetailDTO.isPraiseStatus());
                    videoDetailBean.setPraiseCount(informationDetailDTO.getPraiseNum());
                    getView().updateVideoDetail(videoDetailBean);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });

    }
}
