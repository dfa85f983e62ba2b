/*
 * Sends two posts from the live chat screen, one recording an ad click and one updating a room
 * bulletin. Each method builds a one-entry map, serializes it with JsonMapper into a JSON request
 * body, and posts it with the global token and an authorization derived from the endpoint path.
 * Both subscribe on io and observe on the main thread. Only the ad click reports back to the view.
 */
package com.ixvitro.basketball.presenter.live;

import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.live.NewChatContract;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NewChatPresenter extends BasePresenter<NewChatContract.View> implements NewChatContract.Presenter {
    @Override
    public void adClick(String adPushHistoryId) {
        Map<String,String> map = new HashMap<>();
        map.put("adPushHistoryId",adPushHistoryId);
        // The map becomes a JSON object with a single key, so id 15 gives
        // {"adPushHistoryId":"15"}.
        String json = JsonMapper.nonDefaultMapper().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RetrofitUtil.init().adClick(GlobalData.token,StringUtil.getAuthorization("adCommodity/click"),requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> response) throws Exception {
                        // Only code 0 notifies the view, and updateAdClick receives no data from
                        // the response.
                        if(response.getCode()==0){
                            getView().updateAdClick();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void bellUpdate(String roomId) {
        Map<String,String> map = new HashMap<>();
        // Concatenating with "" turns a null roomId into the string "null" rather than a null map
        // value.
        map.put("roomId",""+roomId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),JsonMapper.nonDefaultMapper().toJson(map));
        RetrofitUtil.init().bellUpdate(GlobalData.token,StringUtil.getAuthorization("bulletin/updateBulletin"),body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    // The result is not used, so neither success nor failure reaches the view.
                    @Override
                    protected void onSuccees(BaseEntry<Object> response) throws Exception {

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}
