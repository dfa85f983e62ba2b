/*
 * Fetches one page of verification messages with a GET and publishes the outcome on the default
 * EventBus as an EventVerficationMessageListResult. The constructor builds the query once.
 * isRefresh is carried through unchanged so the subscriber can tell a refresh from a load-more. A
 * success, a server error and a transport failure each post one event.
 */
package com.ixvitro.basketball.activity.contact.manager;

import com.ixvitro.basketball.activity.contact.Dto.EventVerficationMessageListResult;
import com.ixvitro.basketball.activity.contact.Dto.VerficationMessageList;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 获取验证信息列表
 */
public class GetVerificationMessageManager extends AbsManager {

    // 0加好友请求1加入球队
    private int type;
    private boolean isRefresh;
    private HashMap<String, String> params = new HashMap<String, String>();

    public GetVerificationMessageManager(String url, int Type, int pageNumber, int pageSize, long updateTime, boolean isRefresh) {
        super(url);
        this.type = Type;
        this.isRefresh = isRefresh;
        //0->从大到小
        params.put("asc", "0");
        // Types 0, 1 and 2 map to FRIENDSHIP, BBTEAM and ALLIANCE; any other type sends only asc,
        // with no paging or type filter.
        if (type == 0) {
            params.put("pageNumber", pageNumber + "");
            params.put("pageSize", pageSize + "");
            params.put("type", "FRIENDSHIP");
            params.put("updateTime", updateTime + "");
        }
        if (type == 1) {
            params.put("pageNumber", pageNumber + "");
            params.put("pageSize", pageSize + "");
            params.put("type", "BBTEAM");
            params.put("updateTime", updateTime + "");
        }
        if (type == 2) {
            params.put("pageNumber", pageNumber + "");
            params.put("pageSize", pageSize + "");
            params.put("type", "ALLIANCE");
            params.put("updateTime", updateTime + "");
        }
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {

        StringUtil.printLog("aaa", ack);
        VerficationMessageList result = JsonMapper.nonDefaultMapper().fromJson(ack, VerficationMessageList.class);
        if (result != null) {

            if (result != null && result.getCode() == 0) {
                EventBus.getDefault().post(new EventVerficationMessageListResult(true, result.getData().getResults(), result.getData().getHasNext(), isRefresh));
            } else {
                // When data is absent, the && short-circuits and hasNext is reported as false.
                EventBus.getDefault().post(new EventVerficationMessageListResult(false, result.getMsg(), result.getData() != null && result.getData().getHasNext(), isRefresh));
            }

        } else {
            // A body that does not parse is handled as a transport failure with an empty reason,
            // so the event carries hasNext false.
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        EventBus.getDefault().post(new EventVerficationMessageListResult(false, reason, false, isRefresh));
    }
}
