/*
 * Serializable record of one voice or video call: its direction, start and end times, number,
 * answer and read flags, and the ids that tie it to chats and senders.
 */
package com.ixvitro.basketball.activity.chat.entity;

import java.io.Serializable;

public class CallRecord implements Serializable
{
    private static final long serialVersionUID = 5048482113960813003L;
    
    public long id;
    
    public long chatId;
    
    public boolean isout;
    
    public long starttime;
    
    /**
     * Starts at -1, not 0.
     */
    public long endtime = -1;
    
    public String telno;
    
    public boolean isanswer;
    
    // 是否已经阅读
    public boolean isRead;
    
    public long baseChatId;
    
    /**
     * Starts at 1.
     */
    public long state = 1;
    
    /**
     * Compared with SINGLE_VOIP and SINGLE_VOIP_VIDEO, although those constants are int and this
     * field is long.
     */
    public long type;
    
    public long sender;
    
    public long rev_sid;
    
    public long  send_sid;
    
    public long logTime;
    
    // 通话类型 语音通话
    public static final int SINGLE_VOIP = 0;
    
    public static final int SINGLE_VOIP_VIDEO = 1;
    
    // 通话状态
    public static final int NO_ANSWER = 0;
    
    public static final int DONT_ANSWER = 1;
    
    public static final int CANCEL_CALL = 2;
    
    public static final int REJECT_CALL = 3;
    
    public static final int ALREADY_CALL = 4;
    
    public boolean isVoipVideo()
    {
        // True only for SINGLE_VOIP_VIDEO. SINGLE_VOIP and every other value give false.
        return type == SINGLE_VOIP_VIDEO;
    }
    
    @Override
    public String toString()
    {
        return "CallRecord [id=" + id + ", chatId=" + chatId + ", isout=" + isout + ", starttime=" + starttime + ", endtime=" + endtime + ", telno="
                + telno + ", isanswer=" + isanswer + ", isRead=" + isRead + ", baseChatId=" + baseChatId + ", state=" + state + ", type=" + type + ", sender="
                + sender + ", rev_sid=" + rev_sid + ", send_sid=" + send_sid + ", logTime=" + logTime + "]";
    }
    
}
