/*
 * Implements the search presenter with three Retrofit requests. Each request carries the global
 * token plus an authorization string built from its endpoint path. Requests subscribe on the
 * RxJava io scheduler, and results are observed on the Android main thread, so view updates run on
 * the UI thread. A result reaches the view only when the response code is 0. Other codes and
 * failures do not notify the view.
 */
package com.ixvitro.basketball.activity.search2;

import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.HotRecommendBean;
import com.ixvitro.basketball.data.LiveRoomMatchInfoDTOResult;
import com.ixvitro.basketball.data.dto.SearchRecordList;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Search2Persenter extends BasePresenter<Search2Contract.View> implements Search2Contract.Presenter {
    @Override
    public void initHotRecommend() {
        // observeOn comes before subscribeOn here, unlike the other two methods, but the effect is
        // the same: subscribeOn applies wherever it sits in the chain, and observeOn moves only
        // the callbacks below it to the main thread.
        RetrofitUtil.init().getHotRecommend(GlobalData.token, StringUtil.getAuthorization("event/gethotevent"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<List<HotRecommendBean>>() {
                    @Override
                    protected void onSuccees(BaseEntry<List<HotRecommendBean>> t) throws Exception {
                        // 0 is the only code treated as success; the list is passed to the view as
                        // received, with no empty or null check.
                        if (t.getCode() == 0){
                            List<HotRecommendBean> data = t.getData();
                            getView().updateHotRecommend(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void toSearch(String content,int pageNum,int pageSize) {
        // Every value is sent as a string; for example, pageNum 2 and pageSize 10 become "2" and
        // "10" under the keys the event-video endpoint expects.
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("searchText",content);
        paramMap.put("pageNumber",pageNum+"");
        paramMap.put("pageSize",pageSize+"");

        RetrofitUtil.init().videoSearch(GlobalData.token, StringUtil.getAuthorization("video/getEventVideoList"),paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LiveRoomMatchInfoDTOResult>() {
                    @Override
                    protected void onSuccees(BaseEntry<LiveRoomMatchInfoDTOResult> t) throws Exception {
                        if (t.getCode() == 0){
                            LiveRoomMatchInfoDTOResult data = t.getData();
                            getView().updateVideoSearch(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void initVidelList(String content, int pageNum) {
        // Same request shape as toSearch, but for the video-list endpoint, and the page size is
        // fixed at 10, so callers choose only the text and the page.
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("searchText",content);
        paramMap.put("pageNumber",pageNum+"");
        paramMap.put("pageSize","10");

        RetrofitUtil.init().getVideoList(GlobalData.token, StringUtil.getAuthorization("video/getVideoList"),paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SearchRecordList>() {
                    @Override
                    protected void onSuccees(BaseEntry<SearchRecordList> t) throws Exception {
                        if (t.getCode() == 0){
                            getView().updateVideoListSearch(t.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }


}
