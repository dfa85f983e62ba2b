/*
 * Fetches one page of the group list with an HTTP GET and posts an EventGroupChatDTOResult. The
 * constructor builds the query parameters once, and action() sends them. Every result event echoes
 * updateTime, pageNumber and pageSize so a subscriber can match the reply to its request. A
 * response that parses to null goes down the failure path.
 */
package com.ixvitro.basketball.net.groupchat;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.group.GroupChatDTOResult;
import com.ixvitro.basketball.data.event.group.EventGroupChatDTOResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 类描述：获取群列表
 */
public class GetGroupManager extends AbsManager {

    private long updateTime;
    private int pageNumber, pageSize;
    private HashMap<String, String> paras = new HashMap<>();

    public GetGroupManager(long updateTime, int pageNumber, int pageSize) {
        // The GET goes to the same URL constant that CreateGroupManager posts to.
        super(URLSetting.createGroupUrl);

        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        paras.put("updateTime", updateTime + "");
        paras.put("pageNumber", pageNumber + "");
        //pageSize非必要参数
        if (pageSize >= 10) {
            paras.put("pageSize", pageSize + "");
        }
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, paras, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        StringUtil.printLog("bbb", ack);
        GroupChatDTOResult result = JsonMapper.nonDefaultMapper().fromJson(ack, GroupChatDTOResult.class);
        // A null parse result is handed to onSendFailure with an empty reason, which posts false
        // with null data.
        if (result != null) {
            if (result.getCode() == 0) {
                EventBus.getDefault().post(new EventGroupChatDTOResult(true, result.getData(), updateTime, pageNumber, pageSize));
            }
            else {
                EventBus.getDefault().post(new EventGroupChatDTOResult(false, result.getData(), updateTime, pageNumber, pageSize));
            }
        }
        else {
            onSendFailure("");
        }
    }

    @Override
    protected void onSendFailure(String reason) {
        // The reason is not passed on; the event carries only the request's paging values.
        EventBus.getDefault().post(new EventGroupChatDTOResult(false, null, updateTime, pageNumber, pageSize));
    }


}
