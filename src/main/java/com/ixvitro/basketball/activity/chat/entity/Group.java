/*
 * Chat group as the client sees it: identity, name, state, creator, host, admins and member list,
 * with counts and flags worked out from the members. Members whose Person.type is true are left
 * out of allCount, getSize and getMemberPersonList, but containsMember and the id helpers include
 * them. Serialization writes only sId; reading rebuilds every other field from GroupCache. So
 * GroupCache must already hold a group with that id before a Group is deserialized. Role changes
 * keep host, admins and the members' lever values in step, and members is locked during lookups
 * and changes from several threads.
 */
package com.ixvitro.basketball.activity.chat.entity;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.cache.GroupCache;
import com.ixvitro.basketball.data.GlobalData;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Group implements Externalizable
{
    private static final long serialVersionUID = -3851929591587467246L;
    
    public long sId;
    
    public String name = "";
    
    public String remark = "";
    
    public String headPic;
    
    public boolean isCheck;
    
    public long groupType;
    
    public long creatorId;
    
    /**
     * Count of members whose Person.type is false. It is recomputed by addMember, updateSelf and
     * getAllMemberContactInfo.
     */
    public int allCount;
    
    /**
     * Running total added to by addEnableCount. It is compared with allCount to set isEnable.
     */
    public int unEnableCount;
    
    /**
     * Holds one of the STATE_* values.
     */
    public int state = STATE_NORMAL;
    
    public boolean isforbidden;
    
    public short checkMode;
    
    public long updateTime;
    
    public GroupMember host;
    
    public List<GroupMember> admins = new ArrayList<GroupMember>();
    
    public List<GroupMember> members = new ArrayList<GroupMember>();

    // 群为可用状态
    public static final int STATE_NORMAL = 1;
    
    // 群解散状态
    public static final int STATE_DISSOLVE = 2;
    
    // 已经被踢出群聊状态
    public static final int STATE_EXIT = 3;
    
    // 权限（1：群主，2：管理员，3：群成员）
    public static final int LEVER_HOST = 1;
    
    public static final int LEVER_ADMIN = 2;
    
    public static final int LEVER_MEMBER = 3;

    public boolean isEnable = true;
    
    public void updateSelf(Group g)
    {
        // members is assigned before allCount so that getSize counts the new list. The lists are
        // shared with g, not copied. headPic, isCheck, groupType, checkMode, unEnableCount and
        // isEnable keep their current values.
        sId = g.sId;
        name = g.name;
        remark = g.remark;
        members = g.members;
        allCount = getSize();
        admins = g.admins;
        host = g.host;
        updateTime = g.updateTime;
        state = g.state;
        isforbidden = g.isforbidden;
        creatorId = g.creatorId;
    }
    
    public GroupMember getSelf()
    {
        // Returns the member whose personId is the logged-in account's id, or null when that
        // account is not in the group.
        synchronized (members)
        {
            for (GroupMember g : members)
            {
                if (g.personId == GlobalData.currentAccount.id)
                {
                    return g;
                }
            }
        }
        return null;
    }
    
    public int getAuth()
    {
        GroupMember g = getSelf();
        // A user who is not found gets the plain member level.
        return g != null ? g.lever : LEVER_MEMBER;
    }
    
    /**
     * Recounts allCount on a new thread and returns at once, so allCount may still hold the old
     * value right after the call. The lock on members keeps the count from overlapping locked list
     * changes.
     */
    public void getAllMemberContactInfo()
    {
        new Thread()
        {
            @Override
            public void run()
            {
                synchronized (members)
                {
                    int count = 0;
                    for (GroupMember gm : members)
                    {
                        if (!gm.getPerson().type)
                        {
                            count++;
                        }
                    }
                    allCount = count;
                }
            }
        }.start();
    }
    
    /**
     * The count argument is ignored. isCheck becomes false as soon as one member whose Person.type
     * is false has an unchecked Person, and true otherwise, which includes a group with no
     * members.
     */
    public void addCheckCount(int count)
    {
        for (GroupMember gm : members)
        {
            if (!gm.getPerson().type)
            {
                if (!gm.getPerson().isCheck) // 有没填写的
                {
                    isCheck = false;
                    return;
                }
            }
        }
        isCheck = true;
    }
    
    public void addEnableCount(int enableCount)
    {
        // With allCount 5 and unEnableCount 3, adding 2 gives 5, which is not below 5, so the
        // group is disabled. When allCount is 0, any total of 0 or more disables it.
        unEnableCount += enableCount;
        if (unEnableCount >= allCount)
        {
            isEnable = false;
        }
        else
        {
            isEnable = true;
        }
    }
    
    public void setCheck(boolean _isCheck)
    {
        if (_isCheck != isCheck)
        {
            this.isCheck = _isCheck;
        }
    }
    
    public List<Person> getMemberPersonList()
    {
        // The capacity covers every member, but only Persons whose type is false are added.
        List<Person> pList = new ArrayList<Person>(members.size());
        for (GroupMember gm : members)
        {
            Person p = gm.getPerson();
            if (!p.type)
            {
                pList.add(gm.getPerson());
            }
        }
        return pList;
    }
    
    public int getSize()
    {
        int count = 0;
        for (GroupMember gm : members)
        {
            if (!gm.getPerson().type)
            {
                count++;
            }
        }
        return count;
    }
    
    public boolean containsMember(long personId)
    {
        for (GroupMember g : members)
        {
            if (g.personId == personId)
            {
                return true;
            }
        }
        return false;
    }
    
    public boolean isDeleted()
    {
        // Dissolved, exited and any other state apart from STATE_NORMAL all count as deleted.
        return state != STATE_NORMAL;
    }
    
    public String getUnSendTipString()
    {
        // Normal and unknown states give an empty tip.
        String tip = "";
        switch (state)
        {
            case STATE_DISSOLVE:
                tip = GlobalData.globalContext.getString(R.string.chat_tip_dissolve_group);
                break;
            case STATE_EXIT:
                tip = GlobalData.globalContext.getString(R.string.chat_tip_exit_group);
                break;
        }
        return tip;
    }
    
    /**
     * Comma-joins everyone but the current account and cuts the trailing comma. Members 1, 2 and 3
     * with self 2 give "1,3". Gives an empty string when there is no other member.
     */
    public String getMemberIdStrings()
    {
        StringBuilder sb = new StringBuilder(members.size() * 6);
        for (GroupMember g : members)
        {
            if (g.personId != GlobalData.currentAccount.id)
            {
                sb.append(g.personId + ",");
            }
        }
        return sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
    }
    
    public List<Long> getMemberIdList()
    {
        // Leaves out the current account, like getMemberIdStrings, but returns the ids as a list.
        List<Long> ids = new ArrayList<Long>();
        
        for (GroupMember g : members)
        {
            if (g.personId != GlobalData.currentAccount.id)
            {
                ids.add(g.personId);
            }
        }
        return ids;
    }
    
    /**
     * Removes the member from admins first, then sets the new level in members and makes it the
     * host or adds it back to admins. This way a repeated admin promotion does not add the member
     * twice. The admins lock is taken inside the members lock here, so other code that holds both
     * locks must take them in the same order. If memId is not a member, the lists are still
     * re-sorted.
     */
    public void updateMemberLever(long memId, int lever)
    {
        synchronized (admins)
        {
            for (GroupMember g : admins)
            {
                if (g.personId == memId)
                {
                    admins.remove(g);
                    break;
                }
            }
        }
        
        synchronized (members)
        {
            for (GroupMember mgm : members)
            {
                if (mgm.personId == memId)
                {
                    mgm.lever = lever;
                    if (mgm.lever == LEVER_HOST)
                    {
                        host = mgm;
                    }
                    else if (mgm.lever == LEVER_ADMIN)
                    {
                        synchronized (admins)
                        {
                            admins.add(mgm);
                        }
                    }
                    break;
                }
            }
        }
        // Re-sorts by GroupMember's natural order, since a level change can move a member's place.
        Collections.sort(members);
    }
    
    public void addMember(GroupMember mgm)
    {
        // Does not check for duplicates, so adding a member that is already present lists it
        // twice.
        if (mgm.lever == LEVER_HOST)
        {
            host = mgm;
        }
        else if (mgm.lever == LEVER_ADMIN)
        {
            synchronized (admins)
            {
                admins.add(mgm);
            }
        }
        
        synchronized (members)
        {
            members.add(mgm);
        }
        // Recounted after the add so that allCount includes the new member when its Person.type is
        // false.
        allCount = getSize();
    }
    
    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException
    {
        sId = input.readLong();
        // The group returned from the cache supplies every other field through updateSelf.
        Group g = GroupCache.getInstance().findGroupById(sId);
        updateSelf(g);
    }
    
    @Override
    public void writeExternal(ObjectOutput output) throws IOException
    {
        // Only the id is written. Everything else is rebuilt on read from GroupCache.
        output.writeLong(sId);
    }
    
    @Override
    public String toString()
    {
        return "Group [updateTime=" + updateTime + ", sId=" + sId + ", name=" + name + ", remark=" + remark + ", state=" + state + ", isforbidden="
                + isforbidden + ", checkMode=" + checkMode + "]";
    }
    
}
