/*
 * Loads a page of verification messages of one category and posts an
 * EventVerficationMessageListResult to the default EventBus. The constructor turns the numeric
 * type into a category name and stores all query values. Every event echoes back the type and
 * updateTime so subscribers can match replies to requests. Data is passed on only when the code is
 * 0.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.activity.contact.Dto.VerficationMessageList;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.activity.contact.Dto.EventVerficationMessageListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 获取验证消息列表
 * 
 */
public class GetVerificationMessageListManager extends AbsManager {
    private HashMap<String, String> params = new HashMap<String, String>();
    private long updateTime;
    private int type;
    public GetVerificationMessageListManager(long updateTime, int pageNumber, int pageSize, int type) {
        super(URLSetting.Verification);
        params.put("pageNumber", "" + pageNumber);
        params.put("pageSize", "" + pageSize);
        params.put("updateTime", "" + updateTime);
        this.type = type;
        this.updateTime = updateTime;
        // Type 0 maps to FRIENDSHIP, 1 to BBTEAM and 2 to ALLIANCE. Any other value sends no type
        // parameter at all.
        if (type == 0) {
            params.put("type", "FRIENDSHIP");
        } else if (type == 1) {
            params.put("type", "BBTEAM");
        } else if (type == 2) {
            params.put("type", "ALLIANCE");
        }
        // asc is always sent as "0", and no constructor argument changes it.
        params.put("asc", "0");

    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        VerficationMessageList messageList = JsonMapper.nonDefaultMapper().fromJson(ack, VerficationMessageList.class);
        // A non-zero code and a null parse both post an unsuccessful event with null data, the
        // same as a send failure.
        if (messageList != null) {
            if (messageList.getCode() == 0) {
                EventBus.getDefault().post(new EventVerficationMessageListResult(true, messageList.getData(), type, updateTime));
            } else {
                EventBus.getDefault().post(new EventVerficationMessageListResult(false, null, type, updateTime));
            }
        } else {
            EventBus.getDefault().post(new EventVerficationMessageListResult(false, null, type, updateTime));
        }
    }

    @Override
    protected void onSendFailure(String msg) {
        EventBus.getDefault().post(new EventVerficationMessageListResult(false, null, type, updateTime));
    }
}
