/*
 * Loads event information with a GET to a caller-supplied base URL plus an id, with an isTeam
 * query flag, and publishes an EventEventInfoDTOResult. The modelflage string given to the
 * constructor is copied unchanged onto every published result, so subscribers can match each
 * result to its request. Error codes and failures publish a text message instead of data.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.event.match.event.EventEventInfoDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.result.match.event.EventInfoResult;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 获取赛会信息
 */
public class EventInfoManager extends AbsManager {

    private HashMap<String, String> requestParams = new HashMap<String, String>();
    /**
     * An opaque tag from the caller, returned with each result; it starts as an empty string.
     */
    private String Modelflage = "";

    public EventInfoManager(String disUrl, long id, Boolean isTeam,String modelflage) {
        // The id is appended with no separator, so disUrl must already end where the id belongs.
        super(disUrl + id);
        this.Modelflage = modelflage;
        // The Boolean becomes "1" or "0"; isTeam must be non-null, or unboxing throws.
        requestParams.put("isTeam", String.valueOf(isTeam?1:0));
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(this.url, requestParams, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        EventInfoResult result = JsonMapper.nonDefaultMapper().fromJson(ack, EventInfoResult.class);
        if (result != null) {
            if (result.getCode() == 0) {
                EventBus.getDefault().post(new EventEventInfoDTOResult(true, result.getData(),Modelflage));
            } else {
                // A non-zero code replaces any server message with the fixed text "暂无赛会信息" ("no
                // event information yet").
                EventBus.getDefault().post(new EventEventInfoDTOResult(false, "暂无赛会信息",Modelflage));
            }
        }else {
            // A reply that parses to null is reported the same way as a network failure.
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // The reason argument is ignored in favour of the manager's network error message.
        EventBus.getDefault().post(new EventEventInfoDTOResult(false, this.getNetErrorMsg(),Modelflage));
    }
}
