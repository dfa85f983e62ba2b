/*
 * Extends CommonResult with a GroupChatMemberDTOData payload; getData returns null until setData
 * has stored a value.
 */
package com.ixvitro.basketball.data.dto.group;

import com.ixvitro.basketball.data.dto.CommonResult;

public class GroupChatMemberDTOResult extends CommonResult {
    private GroupChatMemberDTOData data;

    public GroupChatMemberDTOData getData() {
        return data;
    }

    public void setData(GroupChatMemberDTOData data) {
        this.data = data;
    }
}
