/*
 * Contract for conversation list rows: type, date-group index, name and id, with constants for the
 * three date groups and the two row types.
 */
package com.ixvitro.basketball.activity.chat.item;

public interface IConversationItem {

    public String[] TIME_NAME = {"今天", "昨天", "更早"};

    int GROUP_TODAY = 0;

    int GROUP_YESTERDAY = 1;

    int GROUP_BEFORE = 2;

    int CHAT_ITEM_TYPE_DAY = 0;

    int CHAT_ITEM_TYPE_CONVERASATION = 1;

    int TYPE_COUNT = 2;

    int getType();

    /**
     * 按日期来分
     */
    public int getGroupIndex();

    public String getName();

    long getId();
}
