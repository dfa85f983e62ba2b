package com.ixvitro.basketball.activity.chat.entity;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.cache.GroupCache;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Ordered by lastUpdateTime through compareTo, with the earlier update first.
 */
public class BaseChat implements Serializable, Comparable<BaseChat>
{
    private static final long serialVersionUID = 2588716682127845321L;
    
    public long id;
    
    public long lastPersonInfo;
    
    public long createId;
    
    public long chatId;
    
    public String subject = "";
    
    public short type;
    
    public long logTime;
    
    public long lastUpdateTime;
    
    public long maxRecvSid;
    
    public int unReadNum;
    
    public String partner = "";
    
    public String currentPartner = "";
    
    public short state;
    
    /**
     * Codes for state, which is a short while these are ints.
     */
    public static final int STATE_NORMAL = 0;
    
    public static final int STATE_DELETE = 1;
    
    public static final int STATE_NOT_SHOW = 2;
    
    /**
     * Each init method fixes type: 0 here, 1 for group, 2 for multi, 6 for initBQDataLinkChat.
     * isBasechatEnable branches on these codes.
     */
    public void initSingleBasechat(long perId)
    {
        createId = perId;
        type = 0;
    }
    
    public void initMultiBasechat(List<Person> personsIds)
    {
        initPartner(personsIds);
        // Seconds, not milliseconds: 5123 ms gives chatId 5.
        chatId = System.currentTimeMillis() / 1000; //先用当前时间作为唯一聊天ID
        createId = GlobalData.currentAccount.id;
        type = 2;
    }
    
    public void initMultiBasechat(String ids)
    {
        // ids is taken as an already comma-joined list, the same shape initPartner builds.
        currentPartner = ids;
        partner = currentPartner;
        chatId = System.currentTimeMillis() / 1000; //先用当前时间作为唯一聊天ID
        createId = GlobalData.currentAccount.id;
        type = 2;
    }
    
    public void initGroupBasechat(long sId)
    {
        createId = sId;
        type = 1;
    }
    
    public void initBQDataLinkChat()
    {
        createId = GlobalData.currentAccount.id;
        type = 6;
    }
    
    /**
     * 聊天是否能用。
     * @return
     */
    public boolean isBasechatEnable()
    {
        boolean res = true;
        switch (type)
        {
            case 1:
                // For type 1, createId holds the group sId, and that group must be in GroupCache.
                // The chat is usable only while the group's state is STATE_NORMAL.
                Group g = GroupCache.getInstance().findGroupById(createId);
                if (g.isDeleted() )
                {
                    res = false;
                }
                break;
            default:
                break;
        }
        return res;
    }
    
    public boolean isSingleType()
    {
        return type > 10;
    }
    
    public boolean isSingleSubType()
    {
        return type == 5;
    }
    
    /**
     * Joins ids with the trailing comma cut, so persons 12 and 34 give "12,34". The list must hold
     * at least one person.
     */
    public void initPartner(List<Person> personsId)
    {
        StringBuilder buffer = new StringBuilder();
        for (Person per : personsId)
        {
            buffer.append(per.personId).append(",");
        }
        currentPartner = buffer.substring(0, buffer.length() - 1);
        partner = currentPartner;
    }
    
    /**
     * Returns null, not an empty list, when currentPartner is null or empty. Blank entries between
     * commas are skipped, and every other entry must parse as a long.
     */
    public List<Person> getPartners()
    {
        
        List<Person> peopleList = new ArrayList<Person>();
        if (currentPartner != null && !currentPartner.equals(""))
        {
            // 获取聊天人列表
            String ids[] = currentPartner.split(",");
            for (String id : ids)
            {
                if (id != null && !id.equals(""))
                {
                	Person p = PersonCache.getPersonById(Long.parseLong(id));
                    peopleList.add(p);
                }
            }
        }
        else
        {
            peopleList = null;
        }
        
        return peopleList;
    }
    
    /**
     * Copies identity and latest-message fields from baseChat and adds its unread count to ours
     * instead of replacing it. Setting state to 0 makes the chat visible again.
     */
    public void updateSelfSingleType(BaseChat baseChat)
    {
        this.chatId = baseChat.chatId;
        this.createId = baseChat.createId;
        this.currentPartner = baseChat.currentPartner;
        this.partner = baseChat.partner;
        this.lastPersonInfo = baseChat.lastPersonInfo;
        this.lastUpdateTime = baseChat.lastUpdateTime;
        
        StringUtil.printLog("cjww", "加了几次1");
        this.unReadNum += baseChat.unReadNum;
        this.state = STATE_NORMAL;
        this.subject = baseChat.subject;
    }
    
    /**
     * Here createId takes the chatId argument. The unread count rises by one unless flag is true.
     * A null or empty subject falls back to the check_info_apply string.
     */
    public void updateSelfCheckType(long chatId, String subject, long updateTime, boolean flag)
    {
        this.createId = chatId;
        this.lastUpdateTime = updateTime;
        StringUtil.printLog("cjww", "加了几次2");
        this.unReadNum += flag ? 0 : 1;
        this.state = STATE_NORMAL;
        if (subject == null || subject.equals(""))
        {
            this.subject = GlobalData.globalContext.getResources().getString(R.string.check_info_apply);
        }
        else
        {
            this.subject = subject;
        }
    }
    
    @Override
    public String toString()
    {
        return "BaseChat [id=" + id + ", lastPersonInfo=" + lastPersonInfo + ", createId=" + createId + ", chatId=" + chatId + ", subject=" + subject
                + ", type=" + type + ", logTime=" + logTime + ", lastUpdateTime=" + lastUpdateTime + ", unReadNum=" + unReadNum + ", partner=" + partner
                + ", currentPartner=" + currentPartner + "]";
    }
    
    @Override
    public int compareTo(BaseChat another)
    {
        long timediff = this.lastUpdateTime - another.lastUpdateTime;
        
        return (int) timediff;
    }
    
}
