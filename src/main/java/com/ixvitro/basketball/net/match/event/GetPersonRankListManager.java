/*
 * Requests one page of the person ranking for an item, filtered by a name, and posts an
 * EventEventPersonDataDTOResult. Unlike most managers here, the query map is filled once in the
 * constructor and reused on every action call. As a result, one instance always repeats the same
 * request.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.match.event.EventPersonDataDTOResult;
import com.ixvitro.basketball.data.event.match.event.EventEventPersonDataDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetPersonRankListManager extends AbsManager {

    /**
     * Written only in the constructor; action sends it unchanged.
     */
    private HashMap<String, String> params = new HashMap<>();

    /**
     * @param itemId     项目id
     * @param name       查找的名字
     */
    public GetPersonRankListManager(long itemId, String name, int pageNumber, int pageSize) {
        super(URLSetting.BaseUrl + "/eventmatch/rank/person");
        params.put("itemId", itemId + "");
        // The name is stored exactly as given, and HashMap also accepts a null value here.
        params.put("name", name);
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", pageSize + "");
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, params, this);

    }

    @Override
    protected void onSendSuccess(String ack) {
        EventPersonDataDTOResult personRankResult = JsonMapper.nonDefaultMapper().fromJson(ack, EventPersonDataDTOResult.class);
        // A reply that does not parse and a non-zero code are handled alike: both post failure
        // with no data, and the server message is not carried.
        if (personRankResult != null && personRankResult.getCode() == 0) {
            EventBus.getDefault().post(new EventEventPersonDataDTOResult(true, personRankResult.getData()));
        } else {
            EventBus.getDefault().post(new EventEventPersonDataDTOResult(false, null));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // Failure events carry no message, so the transport reason is not forwarded.
        EventBus.getDefault().post(new EventEventPersonDataDTOResult(false, null));
    }
}
