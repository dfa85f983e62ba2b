/*
 * Searches videos page by page with a GET request whose query is fixed in the constructor. It
 * posts a SearchRecordResult on the EventBus, with code -1 and the network error message when the
 * request fails or the reply parses to null.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.SearchRecordResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 获取赛事精彩视频搜索
 */

public class SeachRecordVideoListManager extends AbsManager {
    private HashMap<String, String> params;

    public SeachRecordVideoListManager(long albumId, String searchText, int pageNumber, int pageSize) {
        super(URLSetting.BaseUrl + "/video/getVideoList");
        params = new HashMap<>();
        // An albumId of 0 means no album filter, so the key is left out. For example, albumId 12,
        // an empty searchText, page 1 and size 20 give albumId=12, pageNumber=1, pageSize=20.
        if (albumId != 0) {
            params.put("albumId", albumId + "");
        }
        if (StringUtil.isNotEmpty(searchText)) {
            params.put("searchText", searchText);

        }
        // The paging values are always sent, converted to decimal strings.
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", pageSize + "");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        SearchRecordResult result = JsonMapper.nonDefaultMapper().fromJson(ack, SearchRecordResult.class);
        if (result == null) {
            onSendFailure("");
        } else {
            EventBus.getDefault().post(result);
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        SearchRecordResult result = new SearchRecordResult();
        result.setCode(-1);
        result.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(result);
    }
}
