package com.ixvitro.basketball.data;

import com.ixvitro.basketball.data.dto.CommonResult;

/**
 * 发送验证消息后通知联系人详情页关闭
 */
public class ContactDetailFinishResult extends CommonResult {
}
