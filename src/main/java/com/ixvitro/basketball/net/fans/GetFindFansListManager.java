/*
 * Fetches one page of users from the fans findFans endpoint and posts the result on the default
 * EventBus as an EventUserSummaryDTOListResult. The request carries an alias filter and a myId
 * value. The constructor fixes all four query parameters and action() issues the GET. The reply is
 * parsed with JsonMapper.nonDefaultMapper().
 */
package com.ixvitro.basketball.net.fans;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.fans.UserSummaryDTOListResult;
import com.ixvitro.basketball.data.event.fans.EventUserSummaryDTOListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/** 类描述：获得粉丝列表
 */

public class GetFindFansListManager extends AbsManager {

    private HashMap<String, String> params;

    public GetFindFansListManager(String alias, int pageNumber, int pageSize,long id ) {
        super(URLSetting.fansURL+"findFans");

        params = new HashMap<String, String>();
        params.put("pageNumber", ""+pageNumber);
        params.put("pageSize", ""+pageSize);
        // Concatenating with an empty string means a null alias is sent as the text "null" rather
        // than as a null value. GetfindFocusFansListManager puts alias in unchanged.
        params.put("alias", ""+alias);
        // The id argument goes out under the key myId.
        params.put("myId", ""+id);

    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {

        UserSummaryDTOListResult result = JsonMapper.nonDefaultMapper()
                .fromJson(ack, UserSummaryDTOListResult.class);
        // Only code 0 posts true, and other codes post false with any parsed data.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(
                    new EventUserSummaryDTOListResult(true, result.getData()));
        }else{
            EventBus.getDefault().post(
                    new EventUserSummaryDTOListResult(false, result.getData()));
        }

    }

    @Override
    protected void onSendFailure(String error) {
        // Errors post false with a null list.
        EventBus.getDefault().post(
                new EventUserSummaryDTOListResult(false, null));
    }


}
