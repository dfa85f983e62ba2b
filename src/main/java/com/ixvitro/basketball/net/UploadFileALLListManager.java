/*
 * Prepares the form parameters for a multi-file upload endpoint and turns its replies into
 * UploadImgListResult events on the EventBus, with code -1 and the network error message on
 * failure.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.UploadImgListResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 上传多个文件manager
 */

public class UploadFileALLListManager extends AbsManager {

    /**
     * Filled in by the constructor: sourceType is always present, and customSpecs only when it is
     * non-empty.
     */
    private HashMap<String, String> params = new HashMap<>();

    public UploadFileALLListManager(String sourceType, String customSpecs, List<File> file) {
        super(URLSetting.BaseUrl + "/files/uploadfiles");
        params.put("sourceType", sourceType);
        if (StringUtil.isNotEmpty(customSpecs)) {
            params.put("customSpecs", customSpecs);
        }

    }

    @Override
    protected void action() {
    }

    @Override
    protected void onSendSuccess(String ack) {
        // The parsed reply is posted as is, leaving the code check to subscribers.
        UploadImgListResult result = JsonMapper.nonDefaultMapper().fromJson(ack, UploadImgListResult.class);
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onSendFailure(String reason) {
        UploadImgListResult result = new UploadImgListResult();
        result.setCode(-1);
        result.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(result);
    }
}
