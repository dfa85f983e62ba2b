/*
 * Maps a base chat record to the matching manager-list item by its numeric type.
 */
package com.ixvitro.basketball.activity.chat.item;

import com.ixvitro.basketball.activity.chat.entity.BaseChat;

/**
 *
 * 抽象对话工厂类
 *
 *
 */
public class ChatManagerItemFactory {
    /**
     * 创建特定的聊天会话
     *
     * @param bc 内容实体
     */
    public static ChatManagerItem createBaseChatManagerItem(BaseChat bc) {
        ChatManagerItem c = null;
        // A null record, or a type other than 0, 6, 1 or 2, yields null, so callers must check the
        // result.
        if (bc == null) {
            c = null;
        } else {
            switch (bc.type) {
                // 单聊
                case 0:
                // Types 0 and 6 both become single-chat items.
                case 6:
                    c = new SingleChatManagerItem(bc);
                    break;
                // 群聊
                case 1:
                    c = new GroupChatManagerItem(bc);
                    break;
                // 多人聊天
                case 2:
                    c = new MuliChatManagerItem(bc);
                    break;
                default:
                    break;
            }
        }
        return c;
    }
}
