/*
 * Fetches one page of video albums by a GET with pageNumber and pageSize query parameters and
 * posts the AlbumDTOListResult on the default EventBus.
 */
package com.ixvitro.basketball.net.alliance;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.AlbumDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 视频专辑列表获取
 */
public class GetAlbumListManager extends AbsManager {
    /**
     * The map is filled once in the constructor, so every call to action sends the same page. For
     * example, page 2 of size 20 is sent as the strings 2 and 20.
     */
    private HashMap<String, String> params = new HashMap<>();

    public GetAlbumListManager(int pageNumber, int pageSize) {
        super(URLSetting.BaseUrl + "/video/getAlbumList");

        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", pageSize + "");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        AlbumDTOListResult result = JsonMapper.nonDefaultMapper().fromJson(ack, AlbumDTOListResult.class);
        // A null parse is reported like a network error, with code -1.
        if (result == null) {
            onSendFailure("");
        } else {
            EventBus.getDefault().post(result);
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        AlbumDTOListResult result = new AlbumDTOListResult();
        result.setCode(-1);
        result.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(result);
    }
}
