/*
 * Response envelope for the verification-message list: the CommonResult code and message, plus the
 * page held in data.
 */
package com.ixvitro.basketball.activity.contact.Dto;

import com.ixvitro.basketball.data.dto.CommonResult;

/**
 * 验证消息
 */
public class VerficationMessageList extends CommonResult {

    private VerficationMessageData data;

    public VerficationMessageData getData() {
        return data;
    }

    public void setData(VerficationMessageData data) {
        this.data = data;
    }

}
