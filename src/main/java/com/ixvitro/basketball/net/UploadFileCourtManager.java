/*
 * Uploads one file with its source type through postFile and reports the outcome as an
 * EventUploadFilesCourtResult on the EventBus. The source type and position given to the
 * constructor are echoed in each event this class posts. This lets a subscriber match each reply
 * to the upload that produced it.
 */
package com.ixvitro.basketball.net;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.UploadFilesResult;
import com.ixvitro.basketball.data.event.EventUploadFilesCourtResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;

/**
 * 上传文件接口manager
 */

public class UploadFileCourtManager extends AbsManager {
    private String sourceType;
    private File file;
    /**
     * Not sent to the server; kept only to be returned in the result event.
     */
    private int postion;

    public UploadFileCourtManager(String sourceType, File file, int positon) {
        super(URLSetting.UploadFileUrl);
        this.sourceType = sourceType;
        this.file = file;
        this.postion = positon;
    }

    @Override
    protected void action() {
        HashMap<String, String> paras = new HashMap<>();
        paras.put("sourceType", sourceType);
        OkHttpUtil.getInstance().postFile(url, paras, file, this);
    }

    @Override
    protected void onSendSuccess(String ack) {
        UploadFilesResult result = JsonMapper.nonEmptyMapper().fromJson(ack, UploadFilesResult.class);
        // Code 0 carries the uploaded-file data; any other code posts false with null data but
        // keeps sourceType and position.
        if (result.getCode() == 0) {
            EventBus.getDefault().post(new EventUploadFilesCourtResult(true, result.getData(), sourceType, postion));
        } else {
            EventBus.getDefault().post(new EventUploadFilesCourtResult(false, null, sourceType, postion));
        }
    }

    @Override
    protected void onSendFailure(String reason) {

    }
}
