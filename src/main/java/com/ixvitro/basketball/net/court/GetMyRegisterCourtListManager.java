/*
 * Fetches one page of the court flows the user has registered, by GET, and posts an
 * EventCourtRegisterDTOResult. The constructor's update time and paging values go out as query
 * parameters. They are also copied into every event, so a subscriber can match a response to the
 * page it asked for.
 */
package com.ixvitro.basketball.net.court;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.court.CourtRegisterDTOResult;
import com.ixvitro.basketball.data.event.court.EventCourtRegisterDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetMyRegisterCourtListManager extends AbsManager {

    /**
     * Stored in fields rather than locals because they are needed again when building each result
     * event.
     */
    private long updateTime;
    private int pageNumber;
    private int pageSize;

    public GetMyRegisterCourtListManager(long updateTime, int pageNumber, int pageSize) {
        super(URLSetting.courtUrl + "courtflows");
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    protected void action() {
        HashMap<String, String> paras = new HashMap<String, String>();
        paras.put("updateTime", "" + updateTime);
        paras.put("pageNumber", "" + pageNumber);
        paras.put("pageSize", "" + pageSize);

        OkHttpUtil.getInstance().get(url, paras, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        // Logs the raw response before it is parsed.
        StringUtil.printLog("Register", ack);
        CourtRegisterDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack,
                CourtRegisterDTOResult.class);
        // The flag follows whether the code is 0. The data is forwarded either way, without the
        // server message.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(
                    new EventCourtRegisterDTOResult(true, result.getData(), updateTime, pageNumber, pageSize));
        } else {
            EventBus.getDefault().post(
                    new EventCourtRegisterDTOResult(false, result.getData(), updateTime, pageNumber, pageSize));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // On failure the data is null, and the requested paging values are still attached.
        EventBus.getDefault().post(
                new EventCourtRegisterDTOResult(true, null, updateTime, pageNumber, pageSize));
    }

}
