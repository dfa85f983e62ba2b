/*
 * Loads one page of comments for a video with a GET request and posts the result to EventBus
 * subscribers of VideoCommentDTOListResult. The video id goes into the URL path, while paging and
 * ordering travel as query parameters fixed in the constructor. A parsed reply is posted as is; an
 * unparseable reply or a send failure posts a result with code -1 and the message from
 * getNetErrorMsg().
 */
package com.ixvitro.basketball.net.live;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.VideoCommentDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetVideoCommentListManager extends AbsManager {
    /**
     * Holds pageNumber, pageSize and orderType as strings, for example orderType 1 becomes "1";
     * the map is reused by each call to action().
     */
    private HashMap<String, String> map=new HashMap<>();
    public GetVideoCommentListManager(long videoId, int pageNumber, int pageSize, int orderType) {
        super(URLSetting.BaseUrl + "/video/"+videoId+"/getVideoCommentList");
        map.put("pageNumber",pageNumber+"");
        map.put("pageSize",pageSize+"");
        map.put("orderType",orderType+"");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, map, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        // Logs the raw reply under the tag "rrr" before parsing, so the exact server text can be
        // seen even when parsing returns null.
        StringUtil.printLog("rrr","ack="+ack);
        VideoCommentDTOListResult listResult = JsonMapper.nonDefaultMapper().fromJson(ack, VideoCommentDTOListResult.class);
        if (listResult != null) {
            EventBus.getDefault().post(listResult);
        } else {
            // The empty message passed here is not used, because onSendFailure takes its text from
            // getNetErrorMsg().
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String errorMsg) {
        VideoCommentDTOListResult listResult = new VideoCommentDTOListResult();
        listResult.setCode(-1);
        listResult.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(listResult);
    }
}
