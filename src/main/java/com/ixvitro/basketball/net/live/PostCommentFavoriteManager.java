/*
 * Toggles the favorite state of a video comment with a POST that carries no parameters, because
 * the comment id and the target state are both part of the URL. The callbacks post a
 * PostCommentFavoriteResult on EventBus; both of them stamp the comment id on it, so a subscriber
 * can tell which comment the reply is for.
 */
package com.ixvitro.basketball.net.live;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.PostCommentFavoriteResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

public class PostCommentFavoriteManager extends AbsManager{

    private long videoCommentId;

    public PostCommentFavoriteManager(long videoCommentId,boolean favoriteState){
        // The boolean is written as "true" or "false", so id 42 with true gives BaseUrl +
        // "/video/42/true/commentFavorite".
        super(URLSetting.BaseUrl +"/video/"+videoCommentId+"/"+favoriteState+"/commentFavorite");
        this.videoCommentId=videoCommentId;
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        PostCommentFavoriteResult result = JsonMapper.nonDefaultMapper().fromJson(ack, PostCommentFavoriteResult.class);
        if (result != null) {
            // The id is set locally after parsing, so the result carries it even when the reply
            // body does not.
            result.setVideoCommentId(videoCommentId);
            EventBus.getDefault().post(result);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String errorMsg) {
        PostCommentFavoriteResult dtoResult = new PostCommentFavoriteResult();
        dtoResult.setCode(-1);
        dtoResult.setVideoCommentId(videoCommentId);
        dtoResult.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dtoResult);
    }
}
