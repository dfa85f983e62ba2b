/*
 * Fetches one page of a video comment's detail with a GET request and publishes the outcome on the
 * default EventBus as a VideoCommentDetailDTOResult. The constructor builds the URL from the
 * comment id and fills the paging map, action() sends it with this object as callback, and the two
 * callbacks post either the parsed reply or a code -1 result.
 */
package com.ixvitro.basketball.net.live;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.VideoCommentDetailDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetVideoCommentDetailManager extends AbsManager{
    /**
     * Query parameters, filled once in the constructor; ints are stored as decimal text, so
     * pageNumber 3 is sent as "3".
     */
    private HashMap<String, String> hashMap = new HashMap<>();
    public GetVideoCommentDetailManager(long videoCommentId,int pageNumber , int pageSize){
        super(URLSetting.BaseUrl + "/video/"+videoCommentId+"/getVideoCommentDetail");
        hashMap.put("pageNumber",pageNumber+"");
        hashMap.put("pageSize",pageSize+"");

    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, hashMap, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        VideoCommentDetailDTOResult dtoResult = JsonMapper.nonDefaultMapper().fromJson(ack, VideoCommentDetailDTOResult.class);
        // A reply that parses to null is routed to the failure path, so subscribers still receive
        // a VideoCommentDetailDTOResult instead of nothing.
        if (dtoResult == null) {
            onSendFailure("");
        } else {
            EventBus.getDefault().post(dtoResult);
        }
    }

    @Override
    protected void onSendFailure(String errorMsg) {
        VideoCommentDetailDTOResult dtoResult = new VideoCommentDetailDTOResult();
        // Code -1 marks the result as a local failure, and the message comes from getNetErrorMsg()
        // rather than from errorMsg.
        dtoResult.setCode(-1);
        dtoResult.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dtoResult);
    }
}
