package com.ixvitro.basketball.activity.chat.util;

import com.ixvitro.basketball.activity.chat.entity.Group;

import java.util.List;

/**
 * 
 * 群被屏蔽时的处理或后续通知
 * 
 */
public interface IGroupForbidNotice {

    /**
     * 移除屏蔽的群
     */
    public void delForbidden(List<Group> cg);

    /**
     * 添加屏蔽的群
     */
    public void addForbidden(List<Group> cg);
}
