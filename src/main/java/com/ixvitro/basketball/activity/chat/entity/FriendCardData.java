/*
 * Serializable record of a friend card sent in a chat, linking the card's person and name to the
 * chat ids that carry it.
 */
package com.ixvitro.basketball.activity.chat.entity;

import java.io.Serializable;

public class FriendCardData implements Serializable
{
    private static final long serialVersionUID = 2735616499546159090L;
    
    public long id;
    
    public long chatid;
    
    public long bashchatid;
    
    public long personId;
    
    public String name = "";
    
    @Override
    public String toString()
    {
        return "FriendCardData [id=" + id + ", chatid=" + chatid + ", bashchatid=" + bashchatid + ", personId=" + personId + ", name=" + name + "]";
    }
    
}
