/*
 * Keeps the ordered list of chat row items that an adapter displays. Each SingleChat is turned
 * into an IChatItem through the shared ChatItemViewFactory. Rows can be built in bulk, appended,
 * or inserted at a position ordered by time and then id. Lookups scan the list linearly by id or
 * by file transfer id. The list is owned here but returned directly by getItemList, so callers see
 * later changes to it.
 */
package com.ixvitro.basketball.activity.chat.model;

import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.factory.ChatItemViewFactory;
import com.ixvitro.basketball.activity.chat.item.AbsChatItem;
import com.ixvitro.basketball.activity.chat.item.ChatTextItem;
import com.ixvitro.basketball.activity.chat.view.IChatItem;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapterModel
{
    private List<IChatItem>    itemList = new ArrayList<IChatItem>();
    private ChatItemViewFactory factory = ChatItemViewFactory.getInstance();

    public List<IChatItem> getItemList()
    {
        return itemList;
    }

    public IChatItem getItem(int position)
    {
        return itemList.get(position);
    }

    /**
     * This returns the first item whose id matches, or null when no item matches.
     */
    public IChatItem getItemById(int id)
    {
        for (IChatItem item : itemList)
        {
            if (item.getId() == id)
                return item;
        }
        return null;
    }

    public int getSize()
    {
        return itemList.size();
    }

    /**
     * Before the list is rebuilt, the click state and auto-reply flag of each existing text item
     * are copied onto the incoming message with the same id. This way a refresh does not lose
     * them. The list is then cleared and rebuilt in the order of msgList.
     */
    public void setMsgList(List<SingleChat> msgList, boolean isBQDataLink)
    {

        for (int i = 0; i < itemList.size(); i++)
        {
            IChatItem item = itemList.get(i);
            // Only type 0 items are treated as text items and cast to ChatTextItem. Other item
            // types keep no state across the rebuild.
            if (item.getType() == 0)//文本类型的判断，保留消息点击状态
            {
                ChatTextItem ctItem = (ChatTextItem) item;
                for (int j = 0; j < msgList.size(); j++)
                {
                    if (ctItem.getId() == msgList.get(j).id)
                    {
                        msgList.get(j).clickAble = ctItem.clickAble;
                        msgList.get(j).isAutoReply = ctItem.getChatMessage().isAutoReply;
                        break;
                    }
                }
            }
        }


        itemList.clear();
        // The loop locks on the incoming list itself, so it only guards against other code that
        // synchronizes on the same list object.
        synchronized (msgList)
        {
            for (SingleChat sc : msgList)
            {
                addItem(sc, isBQDataLink);
            }
        }
    }

    public void addItem(SingleChat pc, boolean isBQDataLink)
    {

        IChatItem item = factory.createChatItemView(pc, isBQDataLink);
        itemList.add(item);
    }

    public void insertItem(SingleChat sc, boolean isBQDataLink)
    {
        IChatItem item = factory.createChatItemView(sc, isBQDataLink);
        int pos = getItemInsertPos(item);
        itemList.add(pos, item);
    }

    public void appendItem(SingleChat sc, boolean isBQDataLink)
    {
        IChatItem item = factory.createChatItemView(sc, isBQDataLink);
        itemList.add(item);
    }

    /**
     * The list is scanned from the end for the last item that the new item should follow. It
     * follows an item that has an earlier time, or the same time and a smaller id. For example,
     * with times [10, 20, 30], a time of 25 returns 2. With times [10, 25] and ids [4, 7], an item
     * of time 25 and id 9 returns 2. An item earlier than all items returns 0.
     */
    private int getItemInsertPos(IChatItem iItem)
    {
        int size = itemList.size();
        for (int i = size - 1; i >= 0; i--)
        {
            IChatItem item = itemList.get(i);
            if (iItem.getTime().getTime() > item.getTime().getTime())
            {
                return i + 1;
            }
            else if (iItem.getTime().getTime() == item.getTime().getTime())
            {
                if (iItem.getId() > itemList.get(i).getId())
                    return i + 1;
            }
        }
        return 0;
    }

    public void addSearchedItem(SingleChat sc)
    {
        IChatItem item = factory.createChatSearchItemView(sc);
        if (item != null)
            itemList.add(item);
    }

    public void setSearchedMsgList(List<SingleChat> searchedMsgList)
    {
        itemList.clear();
        synchronized (searchedMsgList)
        {
            for (SingleChat pc : searchedMsgList)
            {
                addSearchedItem(pc);
            }
        }
    }

    /**
     * This returns -1 when no item has the id.
     */
    public int getPosByChatId(int chatId)
    {
        int size = itemList.size();
        for (int i = 0; i < size; i++)
        {
            if (itemList.get(i).getId() == chatId)
            {
                return i;
            }
        }
        return -1;
    }

    public IChatItem getItemByChatId(long chatId)
    {
        int size = itemList.size();
        for (int i = 0; i < size; i++)
        {
            if (itemList.get(i).getId() == chatId)
            {
                return itemList.get(i);
            }
        }
        return null;
    }

    /**
     * The item is removed and then re-inserted, so getItemInsertPos places it among the remaining
     * items after its time or id has changed.
     */
    public void updateSingleChatResort(long scId)
    {
        IChatItem item = getItemByChatId(scId);
        itemList.remove(item);
        int pos = getItemInsertPos(item);
        itemList.add(pos, item);
    }

    public void removeItem(IChatItem item)
    {
        itemList.remove(item);
    }

    /**
     * Every item is cast to AbsChatItem, so this lookup expects the list to hold only that kind.
     * Items with no file transfer are skipped, and -1 means no match.
     */
    public int getFileItemPosByfileId(long id)
    {
        int size = itemList.size();
        for (int i = 0; i < size; i++)
        {
            IChatItem item = itemList.get(i);
            AbsChatItem imageItem = (AbsChatItem) item;
            if (imageItem.getFileTrans() != null && id == imageItem.getFileTrans().id)
            {
                return i;
            }
        }
        return -1;
    }
}
