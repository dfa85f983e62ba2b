/*
 * Serializable record of one affiche: its sender, receiver text, log time, receipt state, delete
 * state and read flag, with helpers that format the log time for display. logtime is handed
 * straight to the Date constructor, so it is read as milliseconds since the epoch.
 */
package com.ixvitro.basketball.activity.chat.entity;

import com.ixvitro.basketball.util.DateUtil;

import java.io.Serializable;
import java.util.Date;

public class Affiche implements Serializable
{
    private static final long serialVersionUID = 1160789464594881047L;
    
    public long id;
    
    public long afficheId;
    
    public long sender;
    
    public String receiver = "";
    
    public long logtime;
    
    /**
     * Holds one of the RECEIPT_STATE_* values below.
     */
    public short receiptState;
    
    public String title = "";
    
    public String subject = "";
    
    public long attachmentcount;
    
    /**
     * Holds one of the STATE_* values below.
     */
    public short state;
    
    public short isRead;
    
    public static final short RECEIPT_STATE_NEED = 0;
    
    public static final short RECEIPT_STATE_UNNEED = 1;
    
    public static final short RECEIPT_STATE_COMPLETE = 2;
    
    public static final short STATE_NORMAL = 0;
    
    public static final short STATE_DELETE = 1;
    
    public String getShowDateString()
    {
        // Compares the DateUtil.DateToString text of logtime with the string from DateUtil.getNow.
        // If they differ, that DateToString text is returned; if they match, the DateToString2
        // form is returned instead.
        if (DateUtil.DateToString(new Date(logtime)).compareTo(DateUtil.getNow()) != 0)
        {
            return DateUtil.DateToString(new Date(logtime));
        }
        else
        {
            return DateUtil.DateToString2(new Date(logtime));
        }
    }
    
    public String getShowDateTimeString()
    {
        return DateUtil.getLongTime(logtime);
    }
    
    /**
     * Always true, whatever the fields hold.
     */
    public boolean isExistInDB()
    {
        return true;
    }
    
    @Override
    public String toString()
    {
        return "Affiche [id=" + id + ", afficheId=" + afficheId + ", sender=" + sender + ", receiver=" + receiver + ", logtime=" + logtime + ", receiptState="
                + receiptState + ", title=" + title + ", subject=" + subject + ", attachmentcount=" + attachmentcount + ", state=" + state + ", isRead=" + isRead
                + "]";
    }
}
