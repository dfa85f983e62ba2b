package com.ixvitro.basketball.activity.chat.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 项 目 名 : BasketBall
 * 包    名 : com.ixvitro.basketball.activity.chat.data
 * 文 件 名 : ChatReadStateData.java
 * 描    述 :消息阅读状态回执数据
 */
public class ChatReadStateData {
    /** 发送回执类型*/
    public int type;
    /** 需要回执事务标识集合,UI界面提供更新已读信息*/
    public List<ReadStateItemData> rev_sids = new ArrayList<ReadStateItemData>();
    /** 将要做为回执事务标识发送数据字段*/
    public long rev_sid = 0;
    /** 当前已阅读,需要重置未读数的事务标识集合*/
    public List<Long> check_rev_sids = new ArrayList<Long>();
    
    /**
     * Only type is set here. rev_sids and check_rev_sids start empty and rev_sid starts at 0 until
     * the caller fills them.
     */
    public ChatReadStateData(int type){
        this.type = type;
    }

    @Override
    public String toString() {
        return "ChatReadStateData [type=" + type + ", rev_sids=" + rev_sids
                + ", rev_sid=" + rev_sid + ", check_rev_sids=" + check_rev_sids
                + "]";
    }
    
    
}
