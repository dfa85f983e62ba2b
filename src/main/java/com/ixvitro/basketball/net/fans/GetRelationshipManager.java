/*
 * Queries the fans relationship endpoint for one other user, whose id is sent as focusId. It posts
 * the answer as an EventFansCommonDataResult tagged 2, carrying both the server msg and the parsed
 * data value. Parsing goes through JsonMapper into FansStateResult, and a network failure still
 * yields an event.
 */
package com.ixvitro.basketball.net.fans;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.fans.FansStateResult;
import com.ixvitro.basketball.data.event.fans.EventFansCommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/** 类描述：查询自己和其他用户的关系
 */

public class GetRelationshipManager extends AbsManager {


    private HashMap<String, String> params;

    public GetRelationshipManager(long id ) {

        super(URLSetting.fansURL+"relationship");

        params = new HashMap<String, String>();
        // The parameter key is focusId even though the constructor argument is just id.
        params.put("focusId", ""+id);

    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url, params, this);
    }

    @Override
    protected void onSendSuccess(String ack) {


        FansStateResult result = JsonMapper.nonDefaultMapper()
                .fromJson(ack, FansStateResult.class);
        // Code 0 alone is success. Both branches pass msg and getData(), so subscribers get the
        // value either way.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(
                    new EventFansCommonDataResult(true, result.getMsg(),result.getData(), 2));
        }else{
            EventBus.getDefault().post(
                    new EventFansCommonDataResult(false, result.getMsg(),result.getData(), 2));
        }

    }

    @Override
    protected void onSendFailure(String error) {
        // On failure, -1 takes the place of the data value, alongside the inherited network error
        // message.
        EventBus.getDefault().post(
                new EventFansCommonDataResult(false, getNetErrorMsg(),-1, 2));
    }


}
