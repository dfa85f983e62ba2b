/*
 * Posts a comment on a video as a form POST and publishes a PostCommentMsgResult on EventBus. The
 * comment text always goes into the form, and the constructor adds a target comment id only when
 * one is given. A parsed reply is posted; a null parse or a send failure posts a code -1 result
 * with the network error message.
 */
package com.ixvitro.basketball.net.live;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.PostCommentMsgResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class PostCommentMsgManager extends AbsManager {
    private HashMap<String, String> hashMap = new HashMap<>();
    public PostCommentMsgManager(long videoId,String commentContent,long videoCommentId){
        super(URLSetting.BaseUrl +"/video/"+videoId+"/comment");
        hashMap.put("commentContent",commentContent);
        // Only a positive id adds videoCommentId, so passing 0 or a negative value sends
        // commentContent alone.
        if (videoCommentId>0) hashMap.put("videoCommentId", videoCommentId + "");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url,hashMap,this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        PostCommentMsgResult dtoResult = JsonMapper.nonDefaultMapper().fromJson(ack, PostCommentMsgResult.class);
        if (dtoResult != null) {
            EventBus.getDefault().post(dtoResult);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String errorMsg) {
        PostCommentMsgResult dtoResult = new PostCommentMsgResult();
        dtoResult.setCode(-1);
        dtoResult.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dtoResult);
    }
}
