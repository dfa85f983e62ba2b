/*
 * Holds the conversation list shown by an adapter. The list is built from BaseChat records through
 * ConversationFactory in three flavours: normal, recently used, and manager. It also tracks
 * per-row check state for edit mode. Normal and recent additions are capped at 100 rows. The
 * setters replace the list object rather than clearing it. Bulk mutators lock on the caller's
 * input list while iterating over it. Most accessors cast each item to ConversationItem, so every
 * row is expected to be of that class.
 */
package com.ixvitro.basketball.activity.chat.model;

import android.content.Context;

import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.item.ConversationItem;
import com.ixvitro.basketball.activity.chat.item.IConversationItem;
import com.ixvitro.basketball.activity.chat.model.conversation.AbsConversation;
import com.ixvitro.basketball.activity.chat.model.conversation.ConversationComparator;
import com.ixvitro.basketball.activity.chat.model.conversation.ConversationFactory;
import com.ixvitro.basketball.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ConversationAdapterModel
{
    /**
     * resort uses this comparator to order the list.
     */
    private Comparator<IConversationItem>  comparator = new ConversationComparator();
    private List<IConversationItem>        itemList   = new ArrayList<IConversationItem>(30);
    private ConversationFactory            factory    = ConversationFactory.getInstance();

    private boolean                        isEdit;

    public ConversationAdapterModel(Context context)
    {
    }

    public int getSize()
    {
        return itemList.size();
    }

    /**
     * Only the first item with a matching id is removed.
     */
    public void removeItem(long id)
    {
        int size = itemList.size();
        for (int i = 0; i < size; i++)
        {
            IConversationItem item = itemList.get(i);
            if (item.getId() == id)
            {
                itemList.remove(item);
                break;
            }
        }
    }


    public void clearCheckState()
    {
        for (IConversationItem item : itemList)
        {
            ((ConversationItem) item).setChecked(false);
        }
    }

    /**
     * After each removal, i is decremented because later items shift left by one. Without it, the
     * item right after a removed one would be skipped.
     */
    public void removeCheckedItems()
    {
        for (int i = 0; i < itemList.size(); i++)
        {
            IConversationItem item = itemList.get(i);
            ConversationItem cItem = (ConversationItem) item;
            if (cItem.isChecked())
            {
                removeItem(cItem.getId());
                i--;
            }
        }
    }

    /**
     * Records whose formatted update time fails the check in removeWrongBaseChat are removed from
     * the caller's list before conversion.
     */
    public void addItemList(List<BaseChat> bcList)
    {

        synchronized (bcList)
        {
            removeWrongBaseChat(bcList);
            for (BaseChat bc : bcList)
            {
                AbsConversation conver = ConversationFactory.createConversationByBasechat(bc);
                addItem(conver);
            }
        }
    }

    public void addRecentlyItemList(List<BaseChat> bcList)
    {
        synchronized (bcList)
        {
            for (BaseChat bc : bcList)
            {
                addRecentlyItem(bc);
            }
        }
    }

    public void addManagerItemList(List<BaseChat> bcList, int type)
    {
        synchronized (bcList)
        {
            for (BaseChat bc : bcList)
            {
                addManagerItem(bc, type);
            }
        }
    }


    /**
     * When the list already holds 100 or more rows, the row at index 99 is dropped before the new
     * row is appended. For example, a list of 100 rows drops index 99, leaving 99, and appending
     * brings it back to 100.
     */
    public void addItem(AbsConversation conver)
    {
        ConversationItem item = ConversationFactory.createConversationItem(conver);
        if (item != null)
        {
            /*
            * 此处 会话列表 最多缓存100条。
            */
            if(itemList.size() >= 100)
                itemList.remove(99);
            itemList.add(item);
        }
    }

    public void addRecentlyItem(BaseChat bc)
    {
        ConversationItem item = factory.createRecentlyItem(bc);
        if (item != null)
        {
            if(itemList.size() >= 100)
                itemList.remove(99);
            itemList.add(item);
        }
    }

    /**
     * Unlike addItem and addRecentlyItem, manager rows have no 100-row cap.
     */
    public void addManagerItem(BaseChat bc, int type)
    {
        ConversationItem item = factory.createManagerItem(bc, type);
        if (item != null)
        {
            itemList.add(item);
        }
    }


    /**
     * A new list is created instead of clearing the old one, so a list handed out earlier by
     * getDataList keeps its contents. removeRepeat edits the caller's list in place before
     * conversion.
     */
    public void setItemList(List<BaseChat> list)
    {
        itemList = new ArrayList<IConversationItem>();
        removeRepeat(list);
        addItemList(list);
    }

    public void setRecentlyItemList(List<BaseChat> list)
    {
        itemList = new ArrayList<IConversationItem>();
        addRecentlyItemList(list);
    }

    public void setManagerItemList(List<BaseChat> list, int type)
    {
        itemList = new ArrayList<IConversationItem>();
        addManagerItemList(list, type);
    }

    /**
     * Rows are built into a separate list, and itemList is left untouched until setSearchItemList
     * installs the result.
     */
    public List<IConversationItem> getManagerSearchItemList(List<BaseChat> bcList, int type)
    {

        synchronized (bcList)
        {
            List<IConversationItem> tempList = new ArrayList<IConversationItem>();
            for (BaseChat bc : bcList)
            {
                ConversationItem item = factory.createManagerItem(bc, type);
                if (item != null)
                {
                    tempList.add(item);
                }
            }
            return tempList;
        }
    }

    /**
     * The given list is kept by reference rather than copied, and setDataList does the same.
     */
    public void setSearchItemList(List<IConversationItem> tempList)
    {
        itemList = tempList;
    }

    public void resort()
    {
        Collections.sort(itemList, comparator);
    }

    public List<IConversationItem> getDataList()
    {
        return itemList;
    }

    public void setDataList(List<IConversationItem> itemList)
    {
        this.itemList = itemList;
    }

    public List<ConversationItem> getCheckedItems()
    {
        List<ConversationItem> list = new ArrayList<ConversationItem>();
        for (IConversationItem item : itemList)
        {
            ConversationItem cItem = (ConversationItem) item;
            if (cItem.isChecked())
            {
                list.add(cItem);
            }
        }
        return list;
    }

    public List<Long> getCheckedItemIds()
    {
        List<Long> list = new ArrayList<Long>();
        for (IConversationItem item : itemList)
        {
            ConversationItem cItem = (ConversationItem) item;
            if (cItem.isChecked())
            {
                list.add(Long.valueOf(cItem.getId()));
            }
        }
        return list;
    }

    public IConversationItem getItemById(int id)
    {
        for (IConversationItem item : itemList)
        {
            if (item.getId() == id)
                return item;
        }
        return null;
    }

    /**
     * The total sums unReadNum over every row's BaseChat.
     */
    public int getUnreadCount()
    {
        int unreadCount = 0;
        for (IConversationItem item : itemList)
        {
            unreadCount += ((ConversationItem) item).getBasechat().unReadNum;
        }
        return unreadCount;
    }

    public IConversationItem getItem(int pos)
    {
        return itemList.get(pos);
    }

    /**
     * This counts checked rows, not all rows; getSize gives the total.
     */
    public int getCount()
    {
        int count = 0;
        for (IConversationItem item : itemList)
        {
            if (((ConversationItem) item).isChecked())
            {
                count++;
            }
        }
        return count;
    }

    public boolean isEdit()
    {
        return isEdit;
    }

    public void setEdit(boolean isEdit)
    {
        this.isEdit = isEdit;
    }

    public void clearAll()
    {
        itemList.clear();
    }


    /**
     * Each later record that matches record i on createId, chatId, subject, lastUpdateTime and
     * type is removed, so the earliest copy is kept. The inner loop runs from the end toward i, so
     * each removal shifts only indices already checked.
     */
    public void removeRepeat(List<BaseChat> bcList)
    {

        for (int i = 0; i < bcList.size(); i++)
        {
            for (int j = bcList.size() - 1; j > i; j--)
            {
                if (bcList.get(i).createId == bcList.get(j).createId
                        && bcList.get(i).chatId == bcList.get(j).chatId
                        && bcList.get(i).subject == bcList.get(j).subject
                        && bcList.get(i).lastUpdateTime == bcList.get(j).lastUpdateTime
                        && bcList.get(i).type == bcList.get(j).type
                )
                {
                    bcList.remove(j);
                }
            }
        }
    }

    /**
     * Each record's lastUpdateTime is formatted with DateUtil. The record is removed through the
     * iterator when the text before the first '-' parses to a number above 9999. A null list is
     * ignored.
     */
    public void removeWrongBaseChat(List<BaseChat> bcList)
    {
        if (bcList != null)
        {
            Iterator<BaseChat> iterator = bcList.iterator();
            while (iterator.hasNext())
            {
                BaseChat bc = iterator.next();
                String timeString = DateUtil.DateToString(new Date(bc.lastUpdateTime));
                if (new Long(timeString.split("-")[0]) > 9999)
                {
                    iterator.remove();
                }
            }
        }
    }

}
