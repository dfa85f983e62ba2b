/*
 * Runs four paged or keyed queries whose results are all handed to the same view method,
 * updateSearch. Each method builds a string parameter map and calls a RetrofitUtil endpoint with
 * GlobalData.token and an authorization string derived from the endpoint path. The call is
 * subscribed on the IO scheduler and observed on the Android main thread. Only code 0 updates the
 * view. Other codes and failures leave it unchanged, so the view cannot tell a search result from
 * an ad-push list.
 */
package com.ixvitro.basketball.presenter.ad;

import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.ad.TaoInfoContract;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.tao.TaoBean;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class TaoInfoPresenter extends BasePresenter<TaoInfoContract.View> implements TaoInfoContract.Presenter {

    @Override
    public void toTaoSearchByName(String keyword, int pageNum) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("keyWord", keyword);
        // Numbers are sent as strings. For example, pageNum 2 becomes "2", and pageSize is fixed
        // at "10" for every paged query here.
        paramMap.put("pageNum", pageNum + "");
        paramMap.put("pageSize", "10");
        RetrofitUtil.init()
                .toTaoSearch(GlobalData.token, StringUtil.getAuthorization("taoBao/guest/commodity"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TaoBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<TaoBean> t) throws Exception {
                        // t.getData() is passed as is, so an empty page still reaches
                        // updateSearch.
                        if(t.getCode() == 0){
                            getView().updateSearch(t.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void toTaoSearchById(String keyword) {
        Map<String, String> paramMap = new HashMap<>();
        // The keyword is sent as numIids, the only parameter, with no paging.
        paramMap.put("numIids", keyword);
        RetrofitUtil.init()
                .toTaoSearchId(GlobalData.token, StringUtil.getAuthorization("taoBao/guest/commodityInfo"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TaoBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<TaoBean> t) throws Exception {
                        if(t.getCode() == 0){
                            getView().updateSearch(t.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void adPushList(int pageNum) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNum", pageNum + "");
        paramMap.put("pageSize", "10");
        // Event and room come from LiveRoomActivity2's static fields, stringified at call time, so
        // they must already be set.
        paramMap.put("eventId", LiveRoomActivity2.eventId + "");
        paramMap.put("roomId", LiveRoomActivity2.roomId + "");
        RetrofitUtil.init()
                .adPushList(GlobalData.token, StringUtil.getAuthorization("adPush/list"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TaoBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<TaoBean> t) throws Exception {
                        if(t.getCode() == 0){
                            getView().updateSearch(t.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void adPushHistoryList(int pageNum, int type, String eventId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNum", pageNum + "");
        paramMap.put("pageSize", "10");
        paramMap.put("type", type + "");
        // Unlike adPushList, eventId comes from the caller, while roomId is still read from
        // LiveRoomActivity2. type is stringified, so 1 becomes "1".
        paramMap.put("eventId", eventId);
        paramMap.put("roomId", LiveRoomActivity2.roomId + "");
        RetrofitUtil.init()
                .adPushHistoryList(GlobalData.token, StringUtil.getAuthorization("adPushHistory/list"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TaoBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<TaoBean> t) throws Exception {
                        // History results also go to updateSearch, sharing the same TaoBean view
                        // path as the searches.
                        if(t.getCode() == 0){
                            getView().updateSearch(t.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }


}
