/*
 * Fetches an album video's detail by id and hands the VideoDetailDTO to the view. The request
 * carries the global token and an authorization built from the path video/<id>/getVideoDetail, so
 * id 9 signs video/9/getVideoDetail. It subscribes on io and is observed on the main thread. Only
 * response code 0 updates the view.
 */
package com.ixvitro.basketball.presenter.live;

import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.live.NewLiveRoomContract;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.VideoDetailDTO;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NewLiveRoomPresenter extends BasePresenter<NewLiveRoomContract.View>  implements NewLiveRoomContract.Presenter {
    @Override
    public void getAlbumDetail(String videoId) {
        RetrofitUtil.init().getAlbumVideoDetail(videoId,GlobalData.token,StringUtil.getAuthorization(new StringBuilder().append("video/").append(videoId).append("/getVideoDetail").toString()))
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VideoDetailDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<VideoDetailDTO> response) throws Exception {
                        if(response.getCode()==0){
                            getView().updateAlbumDetail(response.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}
