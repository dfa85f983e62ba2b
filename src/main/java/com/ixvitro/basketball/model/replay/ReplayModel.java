/*
 * Wraps each replay and comment endpoint for information comments, collection ("highlights")
 * comments and video album comments in an RxJava call that runs on the io scheduler and delivers
 * on the Android main thread. Every request sends GlobalData.token plus an authorization value
 * that StringUtil.getAuthorization builds from the same relative path as the endpoint, so a path
 * and its signed string must change together. Results reach the caller only through
 * MyCallBack.OnResponse, and in every method except commentPraise only when the envelope code is
 * 0. Paged calls fix the page size at 10, and the two detail loaders copy collection and video
 * fields into the information fields of InfomationReplayBean, so the shared fields hold values for
 * all three kinds.
 */
package com.ixvitro.basketball.model.replay;

import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.contract.ReplayContract;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.sns.InfomationReplayBean;
import com.ixvitro.basketball.util.MyCallBack;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields: each call builds its own parameter map and observer, so one instance can serve
 * overlapping requests.
 */
public class ReplayModel implements ReplayContract.Model {
    @Override
    public void getReplayList(String informationCommentId, int pageNum, MyCallBack myCallBack) {
        // Query values travel as strings, so the page number is concatenated, e.g. pageNum 3 is
        // sent as "3", always with 10 items per page.
        Map<String,String>paramMap=new HashMap<>();
        paramMap.put("pageSize","10");
        paramMap.put("pageNumber",pageNum+"");
        // The signed path repeats the endpoint path, e.g. comment id "42" signs
        // "information/42/commentReplyList".
        RetrofitUtil.init().getCommentReplayList(informationCommentId,GlobalData.token,StringUtil.getAuthorization("information/"+informationCommentId+"/commentReplyList"),paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<InfomationReplayBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<InfomationReplayBean> t) throws Exception {
                        // Only code 0 passes the unwrapped InfomationReplayBean on; any other code
                        // leaves the callback uncalled.
                        if (t.getCode()==0){
                            myCallBack.OnResponse(t.getData());
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void deleteReplay(String informationCommentI, MyCallBack myCallBack) {
        // Deletion signs just "information/{id}" with no action suffix, and the whole BaseEntry
        // rather than its data goes to the callback.
        RetrofitUtil.init().deleteReplay(informationCommentI,GlobalData.token,StringUtil.getAuthorization("information/"+informationCommentI)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode()==0){
                            myCallBack.OnResponse(t);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });

    }

    @Override
    public void commentPraise(String informationCommentId, boolean isFavorite, MyCallBack myCallBack) {
        // The boolean is both a path argument and part of the signed string, e.g. id 7 with true
        // signs "information/7/true/commentFavorite".
        RetrofitUtil.init().commentPraise(informationCommentId,isFavorite,GlobalData.token,StringUtil.getAuthorization("information/"+informationCommentId+"/"+isFavorite+"/commentFavorite")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        // Unlike the other calls here, the entry is forwarded without checking its
                        // code, so the callback has to read getCode itself.
                        myCallBack.OnResponse(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void commitComent(String informationId, String msg, String replayId, MyCallBack myCallBack) {
        Map<String,String>paramMap=new HashMap<>();
        paramMap.put("commentContent",msg);
        paramMap.put("replyId",replayId);
        // Signs "information/{informationId}/comment"; the content and reply target travel in the
        // map, not in the path.
        RetrofitUtil.init().commitComment(informationId,GlobalData.token,StringUtil.getAuthorization("information/"+informationId+"/comment"),paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccees(BaseEntry<Object> t) throws Exception {
                if (t.getCode()==0){
                    myCallBack.OnResponse(t);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    @Override
    public void getHighlightsDetial(String commentId, int pageNum, MyCallBack myCallBack) {
        Map<String,String>paramMap=new HashMap<>();
        paramMap.put("pageNumber",pageNum+"");
        paramMap.put("pageSize","10");
        // Signs "collection/{commentId}/commentDetail" and reuses the same bean type as the
        // information replies.
        RetrofitUtil.init().highlightsCommentDetail(commentId,GlobalData.token,StringUtil.getAuthorization("collection/"+commentId+"/commentDetail"),paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<InfomationReplayBean>() {
            @Override
            protected void onSuccees(BaseEntry<InfomationReplayBean> t) throws Exception {
                if (t.getCode()==0){
                    // Collection data carries collectionId, a praise flag and a praise count;
                    // these are copied into the information id, favorite flag and favorite count,
                    // first on the parent and then on each child, e.g. a child with praiseCount 5
                    // leaves with favoriteCount 5.
                    InfomationReplayBean data = t.getData();
                  data.setInformationId(data.getCollectionId());
                  data.setFavorites(data.isPraise());
                  data.setFavoriteCount(data.getPraiseCount());
                  // The mapping edits the received objects in place, so the bean handed to the
                  // callback is the one already rewritten.
                  List<InfomationReplayBean.DataBean.Data>results= data.getCommentList().getResults();
                  for (int i=0;i<results.size();i++){
                      results.get(i).setInformationId(results.get(i).getCollectionId());
                      results.get(i).setFavorites(results.get(i).isPraise());
                      results.get(i).setFavoriteCount(results.get(i).getPraiseCount());
                  }
                    myCallBack.OnResponse(data);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    @Override
    public void highlightsComment(String collectionId, String commentContent, String replayId, MyCallBack myCallBack) {
        Map<String,String> paramMap=new HashMap<>();
        paramMap.put("commentContent",commentContent);
        paramMap.put("replyId",replayId);
        // Signs "collection/{collectionId}/comment"; the reply target key is replyId, as for
        // information comments.
        RetrofitUtil.init().highlightsComment(collectionId,GlobalData.token,StringUtil.getAuthorization("collection/"+collectionId+"/comment"),paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccees(BaseEntry<Object> t) throws Exception {
                if (t.getCode()==0){
                    myCallBack.OnResponse(t);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    @Override
    public void highlightsPraise(String commentId, boolean isFavorite, MyCallBack myCallBack) {
        Map<String,String> paramMap=new HashMap<>();
        // Here the praise state goes as the query value "true" or "false" instead of a path
        // segment as in commentPraise.
        paramMap.put("isPraise",isFavorite+"");
        RetrofitUtil.init().highlightsCommentPraise(commentId,GlobalData.token,StringUtil.getAuthorization("collection/"+commentId+"/commentPraise"),paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccees(BaseEntry<Object> t) throws Exception {
                if (t.getCode()==0){
                    myCallBack.OnResponse(t);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    @Override
    public void highlightsCommentDelete(String commentId, MyCallBack myCallBack) {
        // Signs "collection/{commentId}", matching the id passed to the endpoint.
        RetrofitUtil.init().deleteCollectionComment(commentId,GlobalData.token,StringUtil.getAuthorization("collection/"+commentId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccees(BaseEntry<Object> t) throws Exception {
                if (t.getCode()==0){
                    myCallBack.OnResponse(t);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    @Override
    public void getAlbumDetail(String commentId, int pageNum, MyCallBack myCallBack) {
        Map<String,String> paramMap=new HashMap<>();
        paramMap.put("pageNumber",pageNum+"");
        paramMap.put("pageSize","10");
        // Signs "video/{commentId}/getVideoCommentDetail" with the same fixed paging as the other
        // detail calls.
        RetrofitUtil.init().getAlbumDetail(commentId,GlobalData.token,StringUtil.getAuthorization("video/"+commentId+"/getVideoCommentDetail"),paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<InfomationReplayBean>() {
            @Override
            protected void onSuccees(BaseEntry<InfomationReplayBean> t) throws Exception {
                if (t.getCode()==0){
                    InfomationReplayBean data = t.getData();
                    // Video detail keeps its replies under children; setCommentList moves them
                    // into the commentList slot, which the loop below reads, so this order must
                    // hold. Each child's videoId then becomes its information id, and praise
                    // fields are left as they are.
                    data.setInformationId(data.getVideoId());
                    data.setCommentList(data.getChildren());
                    List<InfomationReplayBean.DataBean.Data>results= data.getCommentList().getResults();
                    for (int i=0;i<results.size();i++){
                        results.get(i).setInformationId(results.get(i).getVideoId());
                    }
                    // t.getData() is the same object as data, so the caller receives the remapped
                    // bean.
                    myCallBack.OnResponse(t.getData());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    @Override
    public void albumComment(String commentId, String commentContent, String replayId, MyCallBack myCallBack) {
        Map<String,String>paramMap=new HashMap<>();
        paramMap.put("commentContent",commentContent);
        // For video the reply target is sent under videoCommentId instead of replyId.
        paramMap.put("videoCommentId",replayId);
        RetrofitUtil.init().videoComment(commentId+"",GlobalData.token,StringUtil.getAuthorization("video/"+commentId+"/comment"),paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccees(BaseEntry<Object> t) throws Exception {
                if (t.getCode()==0){
                    myCallBack.OnResponse(t);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    @Override
    public void albumPraise(String commentId, boolean isFavorite, int num, MyCallBack myCallBack) {

        Map<String,String> paramMap=new HashMap<>();
        // The boolean is a path segment and part of the signed string, e.g.
        // "video/9/false/commentFavorite", and the parameter map goes out with no entries.
        RetrofitUtil.init().changeCommentFavorite(commentId,isFavorite,GlobalData.token,StringUtil.getAuthorization("video/"+commentId+"/"+isFavorite+"/commentFavorite"),paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccees(BaseEntry<Object> t) throws Exception {
                if (t.getCode()==0){
                    myCallBack.OnResponse(t);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    @Override
    public void albumCommentDelet(String commentId, MyCallBack myCallBack) {
        // Signs "video/{commentId}" for the album comment delete endpoint.
        RetrofitUtil.init().albumDelete(commentId,GlobalData.token,StringUtil.getAuthorization("video/"+commentId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccees(BaseEntry<Object> t) throws Exception {
                if (t.getCode()==0){
                    myCallBack.OnResponse(t);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }
}
