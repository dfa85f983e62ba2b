/*
 * Reports one court image upload: the ImageDTO, a sourceType string and an int position, all fixed
 * in the constructor together with the success flag. No message is taken, so msg stays null.
 * position is returned exactly as given, with no range check.
 */
package com.ixvitro.basketball.data.event;

import com.ixvitro.basketball.data.dto.ImageDTO;

/**
 * 球场图片上传结果
 */
public class EventUploadFilesCourtResult extends EventBaseResult {
    private ImageDTO data;
    private String sourceType;
    private int position;

    public EventUploadFilesCourtResult(boolean isSuccess, ImageDTO data, String sourceType, int position) {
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

    public int getPosition() {
        return position;
    }
}
