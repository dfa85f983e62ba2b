/*
 * Chat message subtype whose only addition is a toString that prints just the inherited content.
 */
package com.ixvitro.basketball.activity.chat.entity;

import com.ixvitro.comm.thread.data.ChatMessage;

public class BroadCast extends ChatMessage
{
    private static final long serialVersionUID = -388673412710326444L;
    
    @Override
    public String toString()
    {
        return "broadcast{content:" + this.content + "}";
    }
}
