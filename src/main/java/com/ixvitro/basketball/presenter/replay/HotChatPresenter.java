/*
 * Loads, posts, likes and deletes comments for three kinds of content: video albums, highlight
 * collections and information articles. Each kind has its own list, comment, praise and delete
 * method. Every one sends a single Retrofit request with GlobalData.token and an authorization
 * string built from the resource path, runs it on the IO scheduler and calls the view back on the
 * Android main thread. Only code 0 reaches the view; other codes and transport failures produce no
 * callback. The album and information lists copy source fields into shared fields of
 * HighlightsCommentBean.ResultsBean, so UpdateCommentInfo receives all three kinds with the same
 * fields filled.
 */
package com.ixvitro.basketball.presenter.replay;

import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.base.mvp.BasePresenter;
import com.ixvitro.basketball.contract.HotChatContract;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.live.HighlightsCommentBean;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own. The view is reached through getView() from BasePresenter, and every
 * request reads GlobalData.token at the moment it is made.
 */
public class HotChatPresenter extends BasePresenter<HotChatContract.View> implements HotChatContract.Presenter {

    @Override
    public void getAlbumList(String id, int pageNum) {
        // Album comments are requested with order type 1 and 20 per page. pageNum is sent as text,
        // so page 2 becomes "2".
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderType", "1");
        paramMap.put("pageNumber", pageNum + "");
        paramMap.put("pageSize", "20");

        // The id is used both as the path argument and inside the signed path; for example, id 42
        // signs "video/42/getVideoCommentList".
        RetrofitUtil.init()
                .getVidoCommentList(id + "", GlobalData.token, StringUtil.getAuthorization("video/" + id + "/getVideoCommentList"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HighlightsCommentBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<HighlightsCommentBean> t) throws Exception {
                        if (t.getCode() == 0) {
                            HighlightsCommentBean data = t.getData();
                            List<HighlightsCommentBean.ResultsBean> results = data.getResults();
                            // Copies the video-specific fields into the shared ones the view
                            // reads: comment time to create time, favorite count to praise count,
                            // favorite flag to praise flag, children size to reply count, and the
                            // child comment list to the reply list. This loop requires getData()
                            // and getResults() to be non-null whenever the code is 0.
                            for (int i = 0; i < results.size(); i++) {
                                HighlightsCommentBean.ResultsBean resultsBean = results.get(i);
                                resultsBean.setCreateTime(resultsBean.getCommentTime());
                                resultsBean.setPraiseCount(resultsBean.getFavoriteCount());
                                resultsBean.setIsPraise(resultsBean.isFavorites());
                                resultsBean.setReplyCount(resultsBean.getChildrenSize());
                                resultsBean.setCommentReplyList(resultsBean.getCommentList());
                            }
                            // The same bean that was just rewritten in place is passed to the
                            // view.
                            getView().UpdateCommentInfo(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void getHightLightsList(String id, int pageNum) {
        // Only the page number is sent here. Unlike the album and information lists, no page size
        // or order type goes with it.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNumber", pageNum + "");
        RetrofitUtil.init()
                .highlightsCommentList(id + "", GlobalData.token, StringUtil.getAuthorization("collection/" + id + "/getCommentList"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HighlightsCommentBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<HighlightsCommentBean> t) throws Exception {
                        if (t.getCode() == 0) {
                            HighlightsCommentBean data = t.getData();
                            // Highlight comments are passed on without the field copying that the
                            // other two lists apply.
                            getView().UpdateCommentInfo(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void getInfoList(String id, int pageNum) {
        // 获取资讯评论列表
        Map<String, String> map = new HashMap<>();
        // Information comments are requested 10 per page, half the album page size.
        map.put("pageNumber", pageNum + "");
        map.put("pageSize", "10");
        RetrofitUtil.init()
                .infomationCommentDetail(id + "", GlobalData.token, StringUtil.getAuthorization("information/" + id + "/commentList"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HighlightsCommentBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<HighlightsCommentBean> t) throws Exception {
                        if (t.getCode() == 0) {
                            HighlightsCommentBean data = t.getData();
                            List<HighlightsCommentBean.ResultsBean> results = data.getResults();
                            for (int i = 0; i < results.size(); i++) {
                                HighlightsCommentBean.ResultsBean resultsBean = results.get(i);
                                // Besides the common time and praise fields, the information id is
                                // also copied into the collection id, and replies come from
                                // getInformationList. No reply count is set, unlike the album
                                // list.
                                resultsBean.setCollectionId(resultsBean.getInformationId());
                                resultsBean.setCreateTime(resultsBean.getCommentTime());
                                resultsBean.setPraiseCount(resultsBean.getFavoriteCount());
                                resultsBean.setIsPraise(resultsBean.isFavorites());
                                resultsBean.setCommentReplyList(resultsBean.getInformationList());
                            }
                            getView().UpdateCommentInfo(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void commentAlbum(String commentId, String msg, String replayId) {
        Map<String, String> paramMap = new HashMap<>();
        // commentId is the id placed in the path "video/<id>/comment". The reply target goes under
        // videoCommentId for albums, but under replyId for highlights and information.
        paramMap.put("commentContent", msg);
        paramMap.put("videoCommentId", replayId);
        RetrofitUtil.init()
                .videoComment(commentId + "", GlobalData.token, StringUtil.getAuthorization("video/" + commentId + "/comment"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            // updateComment receives nothing from the response. It only signals
                            // that the post returned code 0.
                            getView().updateComment();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void commentHighlights(String collectionId, String msg, String replayId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("commentContent", msg);
        paramMap.put("replyId", replayId);

        RetrofitUtil.init()
                .highlightsComment(collectionId, GlobalData.token, StringUtil.getAuthorization("collection/" + collectionId + "/comment"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            getView().updateComment();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void commentInfo(String informationId, String msg, String replayId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("commentContent", msg);
        paramMap.put("replyId", replayId);
        RetrofitUtil.init()
                .commitComment(informationId, GlobalData.token, StringUtil.getAuthorization("information/" + informationId + "/comment"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            getView().updateComment();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void albumPraise(String videoCommentId, boolean isPraise, int pos) {
        Map<String, String> paramMap = new HashMap<>();
        // !isPraise sends the toggled state in both the service argument and the signed path. For
        // example, a comment with isPraise true and id 7 is sent false, signing
        // "video/7/false/commentFavorite".
        RetrofitUtil.init()
                .changeCommentFavorite(videoCommentId, !isPraise, GlobalData.token, StringUtil.getAuthorization("video/" + videoCommentId + "/" + !isPraise + "/commentFavorite"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            // pos is never read by the presenter; it is only echoed back to
                            // updatePraise when the code is 0.
                            getView().updatePraise(pos);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void highlightsPraise(String commentId, boolean isPraise, final int pos) {

        Map<String, String> paramMap = new HashMap<>();
        // Highlights send the toggled state as an "isPraise" parameter rather than in the path.
        // For example, isPraise false is sent as "true".
        paramMap.put("isPraise", (!isPraise) + "");

        RetrofitUtil.init()
                .highlightsCommentPraise(commentId, GlobalData.token, StringUtil.getAuthorization("collection/" + commentId + "/commentPraise"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            getView().updatePraise(pos);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });


    }

    @Override
    public void infoPraise(String informationCommentId, boolean isPraise, final int pos) {
        // 对资讯的评论点赞
        RetrofitUtil.init()
                .commentPraise(informationCommentId, !isPraise, GlobalData.token, StringUtil.getAuthorization("information/" + informationCommentId + "/" + !isPraise + "/commentFavorite"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            getView().updatePraise(pos);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });

    }

    @Override
    public void albumDelete(String commentId) {
        // Deletes sign the bare resource path: "video/<id>" here, "collection/<id>" for highlights
        // and "information/<id>" for information. updateDelete receives no id, only the signal
        // that the code was 0.
        RetrofitUtil.init().albumDelete(commentId, GlobalData.token, StringUtil.getAuthorization("video/" + commentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            getView().updateDelete();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void highlightsDelete(String commentId) {
        RetrofitUtil.init().deleteCollectionComment(commentId, GlobalData.token, StringUtil.getAuthorization("collection/" + commentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            getView().updateDelete();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void infoDelete(String commentId) {
        // Information comment deletion goes through the deleteReplay service method and is signed
        // for information/<id>.
        RetrofitUtil.init().deleteReplay(commentId, GlobalData.token, StringUtil.getAuthorization("information/" + commentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                        if (t.getCode() == 0) {
                            getView().updateDelete();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}
