/*
 * Posts to a delete endpoint built from the source type and ID. For example, type "photo" and ID
 * "12" give DeleteFileUrl followed by "photo/12". The reply is parsed and discarded, parse errors
 * are only printed, and failures are ignored, so callers get no notification.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.CommonDataResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

public class DeleteFileManager extends AbsManager {
    public DeleteFileManager(String sourceType, String id) {
        super(URLSetting.DeleteFileUrl + sourceType + "/" + id);
    }

    @Override
    protected void action() {
        OkHttpUtil.getInstance().post(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        try {
            CommonDataResult result = JsonMapper.nonDefaultMapper().fromJson(ack,
                    CommonDataResult.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSendFailure(String reason) {

    }
}
