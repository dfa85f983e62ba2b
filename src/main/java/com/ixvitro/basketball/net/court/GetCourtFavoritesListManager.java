/*
 * Fetches one page of the user's favorite courts by GET and posts an EventCourtFavoriteDTOResult.
 * The update time and paging values given to the constructor are sent as query parameters. They
 * are also echoed back in every event, so a subscriber can tell which page a given response
 * answers.
 */
package com.ixvitro.basketball.net.court;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.court.CourtFavoriteDTOResult;
import com.ixvitro.basketball.data.event.court.EventCourtFavoriteDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class GetCourtFavoritesListManager extends AbsManager {

    /**
     * Stored in fields rather than locals because they are needed again when building each result
     * event.
     */
    private long updateTime;
    private int pageNumber;
    private int pageSize;

    public GetCourtFavoritesListManager(long updateTime, int pageNumber, int pageSize) {
        super(URLSetting.courtUrl + "favorites");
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
        // The raw response body is logged before parsing.
        StringUtil.printLog("favorites", "favorites:" + ack);
        CourtFavoriteDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack,
                CourtFavoriteDTOResult.class);
        // The flag follows whether the code is 0. The data passes through either way, and no
        // server message is forwarded.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(
                    new EventCourtFavoriteDTOResult(true, result.getData(), updateTime, pageNumber, pageSize));
        } else {
            EventBus.getDefault().post(
                    new EventCourtFavoriteDTOResult(false, result.getData(), updateTime, pageNumber, pageSize));
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // On failure the data is null, and the paging values are those that were requested.
        EventBus.getDefault().post(
                new EventCourtFavoriteDTOResult(true, null, updateTime, pageNumber, pageSize));
    }

}
