/*
 * Presenter for creating or editing an ad commodity in a live room. addPhoto opens a picker
 * dialog. uploadGoodsInfo and updateGoodsInfo each turn their string arguments into a JSON body
 * and send it through RetrofitUtil with GlobalData.token and an authorization string built from
 * the endpoint path. Work is subscribed on the IO scheduler and observed on the Android main
 * thread, so the view callbacks run on the UI thread. The add request reads eventId and roomId
 * from static fields of LiveRoomActivity2, so those fields must already be set.
 */
package com.ixvitro.basketball.presenter.ad;

import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.ad.GoodAdInfoContract;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.CameraUtils;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.dialog.NomalListDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GoodAdInfoPresenter extends BasePresenter<GoodAdInfoContract.View> implements GoodAdInfoContract.Presenter {


    @Override
    public void addPhoto() {
        List<String> dataList = new ArrayList<>();
        dataList.add("头像上传");
        dataList.add("拍照");
        dataList.add("从手机相册选择");
        // The third list entry falls to default. Only position 0, which calls toTakePic with 6,
        // and position 1, which calls toChoosePic, start any action.
        new NomalListDialog(getView().getContext(), dataList, (view1, pos) -> {
            switch (pos) {
                case 0:
                    CameraUtils.toTakePic(6,getView().getContext());
                    break;
                case 1:
                    CameraUtils.toChoosePic(getView().getContext());
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void uploadGoodsInfo(String goodName, String goodUrl, String oldPrice, String nowPrice, String goodId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("commodityName", goodName);
        paramMap.put("commodityUrl", goodUrl);
        // This is an exact string match, so only "0.0" drops the former price, while "0" or "0.00"
        // is still sent. oldPrice must not be null.
        if(!oldPrice.equals("0.0")){
            paramMap.put("commodityFormerPrice", oldPrice);
        }
        paramMap.put("commodityFinalPrice", nowPrice);
        paramMap.put("commodityImgId", goodId);
        // Both ids are turned into strings by concatenation, so they are taken from
        // LiveRoomActivity2 at call time.
        paramMap.put("eventId", LiveRoomActivity2.eventId + "");
        paramMap.put("roomId", LiveRoomActivity2.roomId + "");
        String param = JsonMapper.nonDefaultMapper().toJson(paramMap);
        // The map is sent as a JSON body with a UTF-8 JSON media type rather than as form or query
        // parameters.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        RetrofitUtil.init()
                .addTaoGoodsInfo(GlobalData.token, StringUtil.getAuthorization("adCommodity/add"),requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        // Code 0 shows a success toast and closes the view. Any other code only
                        // shows a failure message and leaves the screen open.
                        if(t.getCode() == 0){
                            getView().show("上传成功");
                            getView().finish();
                        } else {
                            getView().show("上传失败");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void updateGoodsInfo(String goodName, String goodUrl, String oldPrice, String nowPrice, String goodId, String adCommodityId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("commodityName", goodName);
        paramMap.put("commodityUrl", goodUrl);
        paramMap.put("commodityFormerPrice", oldPrice);
        paramMap.put("commodityFinalPrice", nowPrice);
        // The image id is left out of the body when goodId is empty. goodId must not be null.
        if(!goodId.equals("")){
            paramMap.put("commodityImgId", goodId);
        }
        paramMap.put("commodityId", adCommodityId);
        String param = JsonMapper.nonDefaultMapper().toJson(paramMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        RetrofitUtil.init()
                .updateTaoGoodsInfo(GlobalData.token, StringUtil.getAuthorization("adCommodity/update"),requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        // Same outcome handling as the add request: code 0 confirms and finishes,
                        // and any other code shows a failure message.
                        if(t.getCode() == 0){
                            getView().show("修改成功");
                            getView().finish();
                        } else {
                            getView().show("修改失败");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}
