/*
 * Same fields as the court upload result: an ImageDTO, sourceType and position set in the
 * constructor with the success flag, and msg left null. Here data and sourceType have getters,
 * while position does not.
 */
package com.ixvitro.basketball.data.event;

import com.ixvitro.basketball.data.dto.ImageDTO;

/**
 * 文件上传结果
 */
public class EventUploadFilesResult extends EventBaseResult {
    private ImageDTO data;
    private String sourceType;
    private int position;

    public EventUploadFilesResult(boolean isSuccess, ImageDTO data, String sourceType, int position) {
        this.isSuccess = isSuccess;
        this.data = data;
        this.sourceType = sourceType;
        this.position = position;
    }

    public ImageDTO getData() {
        return data;
    }

    public String getSourceType() {
        return sourceType;
    }
}
