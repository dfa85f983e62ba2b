/*
 * Extends CommonResult with a GroupChatDTOData payload, which is null until setData assigns it.
 */
package com.ixvitro.basketball.data.dto.group;

import com.ixvitro.basketball.data.dto.CommonResult;

public class GroupChatDTOResult extends CommonResult {

    private GroupChatDTOData data;

    public GroupChatDTOData getData() {
        return data;
    }

    public void setData(GroupChatDTOData data) {
        this.data = data;
    }
}
