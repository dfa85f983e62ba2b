/*
 * Searches the data claim user list by text with paging over GET and posts a
 * SearchPredicateDTOListResult on EventBus. The query map is filled once in the constructor and
 * sent by action. A null parse result falls through to the failure callback, so each call ends in
 * one posted result.
 */
package com.ixvitro.basketball.net.dataclaim;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.dataclaim.SearchPredicateDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class SearchDataListManager extends AbsManager {

    private HashMap<String, String> hashMap;

    /**
     * searchText is put into the map as given, with no trimming or empty check; only the two
     * numbers are converted to strings.
     */
    public SearchDataListManager(int pageNumber, int pageSize, String searchText) {
        super(URLSetting.BaseUrl + "/dataclaim/userList");
        hashMap = new HashMap<>();
        hashMap.put("searchText", searchText);
        hashMap.put("pageNumber", pageNumber + "");
        hashMap.put("pageSize", pageSize + "");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, hashMap, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        // The parsed result is posted unchanged, so its code and message come straight from the
        // server.
        SearchPredicateDTOListResult dto = JsonMapper.nonDefaultMapper().fromJson(ack, SearchPredicateDTOListResult.class);
        if (dto != null) {
            EventBus.getDefault().post(dto);
        } else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String msg) {
        SearchPredicateDTOListResult dto = new SearchPredicateDTOListResult();
        // Code -1 marks a local failure, covering both network errors and replies that did not
        // parse.
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}
