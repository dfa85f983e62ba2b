/*
 * Keeps the local group chat and group member tables in step with the server. getGroupList
 * requests pages of groups, and each EventBus reply stores its groups and appends them to
 * needSyncGroupList. DataThread gives every pending group a SyncQueue entry. A single pooled
 * worker then picks the idle entry with the highest priority, requests one member page and waits
 * on the shared condition. Member replies advance or retire entries, and once both lists are empty
 * a "sync" broadcast goes out and the helper leaves EventBus.
 */
package com.ixvitro.basketball.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.group.GroupChatDTO;
import com.ixvitro.basketball.data.dto.group.GroupChatMemberDTO;
import com.ixvitro.basketball.data.event.group.EventGroupChatDTOResult;
import com.ixvitro.basketball.data.event.group.EventGroupChatMemberDTOResult;
import com.ixvitro.basketball.datebase.base.groupchat.GroupDAO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupMemberDAO;
import com.ixvitro.basketball.net.groupchat.GetGroupManager;
import com.ixvitro.basketball.net.groupchat.GetGroupMembersManager;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 同步群聊的信息
 */
public class SyncGroupInfoHelper {
    /**
     * Shared instance created by getInstance; the event handlers also use it when they unregister
     * from EventBus at the end of a sync.
     */
    protected static SyncGroupInfoHelper syncGroupInfoHelper = null;
    protected Context context = GlobalData.globalContext.getApplicationContext();

    /**
     * The worker loop in SyncGroupMemberThread keeps running while this is false.
     */
    private boolean isSyncOver = false;//结束的标识
    /**
     * Holds at most one entry per groupId, because pushQueque and DataThread both look up the
     * group before adding one.
     */
    protected List<SyncQueue> dataQueque = new ArrayList<SyncQueue>();//数据队列
    /**
     * Groups from the group list whose member sync has not finished; an entry is removed only when
     * its last member page arrives.
     */
    private List<GroupChatDTO> needSyncGroupList = new ArrayList<GroupChatDTO>();
    /**
     * Used for UI-thread work and for the completion broadcast, so setActivity must be called
     * before any result event arrives.
     */
    private Activity activity;

    private Lock lock = new ReentrantLock();                    //锁
    /**
     * Signalled by pushQueque and, on every DataThread tick while groups are pending, by
     * DataThread; the worker waits on it whether or not it has just sent a request.
     */
    private Condition condition = lock.newCondition();

    private ExecutorService executorService;
    private DataThread checkThread;

    /**
     * Only one task is submitted, by SyncGroupMemberThread, so a single member request loop runs
     * per instance.
     */
    private static final int MAX_THREAD_COUNT = 8;

    /**
     * Starts DataThread and the member worker, then registers so that the onEventBackgroundThread
     * methods receive the network results.
     */
    public SyncGroupInfoHelper() {
        executorService = Executors.newFixedThreadPool(MAX_THREAD_COUNT);
        checkThread = new DataThread();
        checkThread.start();
        SyncGroupMemberThread();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Registration is checked on every call because a finished sync unregisters the instance;
     * calling getInstance again restores event delivery for the next sync.
     */
    public static SyncGroupInfoHelper getInstance() {
        if (SyncGroupInfoHelper.syncGroupInfoHelper == null) {
            SyncGroupInfoHelper.syncGroupInfoHelper = new SyncGroupInfoHelper();
        }
        if (!EventBus.getDefault().isRegistered(SyncGroupInfoHelper.syncGroupInfoHelper)) {
            EventBus.getDefault().register(SyncGroupInfoHelper.syncGroupInfoHelper);
        }
        return SyncGroupInfoHelper.syncGroupInfoHelper;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 获取群聊的列表
     */
    public void getGroupList(long updateTime, int pageNumber, int pageSize) {
        // onEventBackgroundThread(EventGroupChatDTOResult) reads updateTime, pageNumber and
        // pageSize back from its result to request the following page.
        GetGroupManager getGroupManager = new GetGroupManager(updateTime, pageNumber, pageSize);
        getGroupManager.sendZzyHttprequest();
    }

    /**
     * 获取群聊的成员
     *
     * @param groupId    groupChatId
     * @param updateTime 上一次的更新时间
     * @param pageNumber 页码数
     * @param pageSize   页长度
     */
    public void getGroupChatMemberList(long groupId, long updateTime, int pageNumber, int pageSize) {
        // Called by the worker for one page of one SyncQueue entry; the reply is matched back to
        // that entry by groupId.
        GetGroupMembersManager getGroupMembersManager = new GetGroupMembersManager(groupId, updateTime, pageNumber, pageSize);
        getGroupMembersManager.sendZzyHttprequest();

    }

    /**
     * Runs off the UI thread for each group list page. On success the groups are queued and
     * stored, and then either the next page is requested or, on the last page, the list sync ends.
     * At that point the helper unregisters if no group is pending, otherwise it broadcasts. A
     * failed page is ignored and no further page is requested.
     */
    public void onEventBackgroundThread(final EventGroupChatDTOResult result) {
        lock.lock();
        try {
            if (result.isSuccess()) {
                // DataThread turns these into member SyncQueue entries on its next tick.
                needSyncGroupList.addAll(result.getData().getResults());
                for (int i = 0; i < result.getData().getResults().size(); i++) {
                    GroupChatDTO dto = result.getData().getResults().get(i);
                    GroupDAO.getIntance().addFromBean(dto);
                }
                if (result.getData().getHasNext()) {
                    // Example: a reply for page 2 that has hasNext requests page 3 with the same
                    // updateTime and pageSize, sent from the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getGroupList(result.getUpdateTime(), result.getPageNumber() + 1, result.getPageSize());
                        }
                    });
                } else {
                    StringUtil.printLog("dev", "同步群聊列表完毕");
                    // The whole pending list is checked, not just this page, so groups from
                    // earlier pages that are still syncing keep the helper registered.
                    if (needSyncGroupList.size() == 0) {
                        if (activity instanceof MainActivity) {
                        }
                        if (EventBus.getDefault().isRegistered(syncGroupInfoHelper)) {
                            EventBus.getDefault().unregister(syncGroupInfoHelper);//取消注册
                        }
                    } else {
                        StringUtil.printLog("dev", "广播飞起来");
                        sendBrocast();
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Handles one member page for a group. On failure it only clears isBusy so that the worker can
     * retry. On success it stores the members and, while a group sync is shown, passes their user
     * IDs to the fragment adapter's getPics on the UI thread. Then it either moves the entry to
     * its next page or retires it, broadcasting and unregistering when nothing is left.
     */
    public void onEventBackgroundThread(EventGroupChatMemberDTOResult result) {
        if (!result.isSuccess()) {
            // pageNum is left unchanged, so the next pick of this entry requests the same page
            // again.
            for (SyncQueue syncQueue : dataQueque) {
                if (syncQueue.groupId == result.getGroupId()) {
                    syncQueue.isBusy = false;
                    break;
                }
            }
            return;
        }
        for (int i = 0; i < result.getData().getResults().size(); i++) {
            GroupChatMemberDTO memberDTO = result.getData().getResults().get(i);
            GroupMemberDAO.getIntance().addFromBean(memberDTO, result.getGroupId());
        }
        if (GlobalData.fragment != null && GlobalData.syncingGroup) {
            final List<Long> users = new ArrayList<Long>();
            for (GroupChatMemberDTO memberDTO : result.getData().getResults()) {
                users.add(memberDTO.getUserId());
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GlobalData.fragment.getAdapter().getPics(users);
                }
            });
        }
        lock.lock();
        try {
            // Clearing isBusy makes the entry pickable again; with pageNum 1 and hasNext true, the
            // next request is for page 2.
            if (result.getData().getHasNext()) {
                for (SyncQueue syncQueue : dataQueque) {
                    if (syncQueue.groupId == result.getGroupId()) {
                        syncQueue.pageNum++;
                        syncQueue.isBusy = false;
                        break;
                    }
                }
            } else {
                // Both removals happen under the same lock. This way DataThread never sees the
                // group still pending without an entry, which would make it re-add the group at
                // page 1.
                int position = getPositionFromSyncQueque(result.getGroupId());
                if (position != -1) {
                    needSyncGroupList.remove(position);
                }
                position = getPositionFromDataQueque(result.getGroupId());
                // Entries created by DataThread have no callback; a callback from pushQueque runs
                // once, after the last page is stored, while lock is held.
                if (position != -1 && dataQueque.get(position).callBack != null)
                    dataQueque.get(position).callBack.success();
                if (position != -1) {
                    dataQueque.remove(position);
                }
                // Completion needs both lists empty, so a group pushed through pushQueque that is
                // not in needSyncGroupList still holds the sync open.
                if (needSyncGroupList.size() == 0 && dataQueque.size() == 0) {
                    if (activity instanceof MainActivity) {
                    }
                    sendBrocast();
                    if (EventBus.getDefault().isRegistered(syncGroupInfoHelper)) {
                        EventBus.getDefault().unregister(syncGroupInfoHelper);//取消注册
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    //线程池
    public void SyncGroupMemberThread() {
        // Each pass takes the best idle entry, posts its member request through a Handler and
        // waits again; with no entry it just waits. await releases lock, which lets replies and
        // DataThread change the lists in the meantime. Any exception ends only that pass.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                while (!isSyncOver) {
                    lock.lock();
                    final SyncQueue queue = getDataQueue();
                    try {
                        if (queue == null) {
                            try {
                                condition.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    getGroupChatMemberList(queue.groupId, queue.updateIime, queue.pageNum, queue.pageSize);
                                }
                            });
                            condition.await();
                        }
                    } catch (Exception e) {
                    } finally {
                        lock.unlock();
                    }
                }
            }
        });
    }

    /**
     * 获取队列中的数据位置
     */
    public int getPositionFromDataQueque(long groupId) {
        // Linear search by groupId; -1 means no entry, which pushQueque and DataThread use to
        // avoid adding a group twice.
        int curson = -1;
        for (int i = 0; i < dataQueque.size(); i++) {
            SyncQueue dto = dataQueque.get(i);
            if (dto.groupId == groupId) {
                curson = i;
                break;
            }
        }
        return curson;
    }

    /**
     * 获取要同步的数据
     */
    public SyncQueue getDataQueue() {
        // Picks the idle entry with the highest priority. The >= test lets DataThread entries at
        // priority 0 qualify and sends ties to the later index. Example: idle priorities [0, 500,
        // 500] give index 2, or index 1 if index 2 is busy. The pick is marked busy so it is not
        // requested twice at once; callers hold lock.
        long priority = 0;
        int curson = -1;
        for (int i = 0; i < dataQueque.size(); i++) {
            SyncQueue dto = dataQueque.get(i);
            //从上面的数据中选取 最高的值更新
            if (!dto.isBusy && dto.priority >= priority) {
                priority = dto.priority;
                curson = i;
            }
        }
        SyncQueue syncQueue = null;
        if (curson == -1) {
            syncQueue = null;
        } else {
            dataQueque.get(curson).isBusy = true;
            syncQueue = dataQueque.get(curson);
        }
        return syncQueue;
    }

    /**
     * 获取同步队列中的数据
     */
    public int getPositionFromSyncQueque(long groupId) {
        // Index of the first pending group with this id, or -1.
        int cusor = -1;
        for (int i = 0; i < needSyncGroupList.size(); i++) {
            GroupChatDTO dto = needSyncGroupList.get(i);
            if (dto.getId() == groupId) {
                cusor = i;
                break;
            }
        }
        return cusor;
    }

    /**
     * In-flight requests still report back afterwards. With both lists empty, their final pages
     * can still trigger the completion broadcast.
     */
    public void clearTasks() {
        needSyncGroupList.clear();
        dataQueque.clear();
    }

    /**
     * 同步成功以后的COMPLETE
     */
    private void sendBrocast() {
        // Intent with action "sync" and extras success=1 and sync=true. It is sent when the group
        // list ends with groups pending, and again when all member syncs finish.
        Intent intent = new Intent();
        intent.setAction("sync");
        intent.putExtra("success", 1);
        intent.putExtra("sync", true);
        activity.sendBroadcast(intent);
    }

    /**
     * 加入同步队列，已存在则更新优先级和回调
     */
    public void pushQueque(long updateIime, int pageNum, int pageSize, long groupId, boolean isBusy,
            SyncCallBack callBack) {
        // The priority becomes the current time, so the latest push wins the next pick over older
        // pushes and over DataThread entries at 0. A new entry always starts idle. An existing
        // entry keeps its busy state and page, and its callback is replaced. The signal wakes the
        // worker.
        lock.lock();
        try {
            int position = getPositionFromDataQueque(groupId);
            if (position == -1) {
                SyncQueue dataQueue = new SyncQueue(updateIime, pageNum, pageSize, groupId, false);
                dataQueue.priority = System.currentTimeMillis();
                dataQueue.callBack = callBack;
                dataQueque.add(dataQueue);
                condition.signal();
            } else {
                dataQueque.get(position).priority = System.currentTimeMillis();
                dataQueque.get(position).callBack = callBack;
                condition.signal();
            }
        } finally {
            lock.unlock();
        }
    }


    /**
     * Paging state for one group's member sync; pageNum advances on each reply that has hasNext
     * set.
     */
    public class SyncQueue {
        public long updateIime;//上次的最大更新时间
        public int pageNum;
        public int pageSize;
        public long groupId;//群组的ID
        public boolean isBusy;//是否在使用 （有很多页，完全获取一个界面之前，都是不可用的状态）
        /**
         * 0 for entries from DataThread, a time in ms for entries from pushQueque; the larger
         * value is picked first.
         */
        public long priority;//优先级
        public SyncCallBack callBack;

        public SyncQueue(long updateTime, int pageNum, int pageSize, long groupId, boolean isBusy) {
            this.updateIime = updateTime;
            this.pageNum = pageNum;
            this.pageSize = pageSize;
            this.groupId = groupId;
            this.isBusy = isBusy;
        }
    }

    public interface SyncCallBack {
        public void success();
    }

    /**
     * Every 50 ms, gives each pending group that lacks an entry one at page 1 with 50 per page. It
     * resumes from the member table's last update time and then wakes the worker.
     */
    public class DataThread extends Thread {

        private boolean flag = true;
        public static final long MAX_SLEEP_TIME = 50L;

        @Override
        public void run() {
            super.run();
            while (flag) {
                lock.lock();
                try {
                    if (needSyncGroupList.size() > 0) {
                        for (GroupChatDTO groupChatDTO : needSyncGroupList) {
                            if (getPositionFromDataQueque(groupChatDTO.getId()) == -1) {
                                long groupId = groupChatDTO.getId();
                                long updateTime = GroupMemberDAO.getIntance().getLastUpdateTime(groupId);
                                dataQueque.add(new SyncQueue(updateTime, 1, 50, groupId, false));
                            }
                        }
                        // Signals on every tick while groups are pending, even when nothing was
                        // added, which also wakes the worker after it has sent a request.
                        condition.signal();
                    }
                } finally {
                    lock.unlock();
                }
                try {
                    sleep(MAX_SLEEP_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public void stopCheckThread() {
            // The loop ends after its current tick.
            this.flag = false;
        }

    }
}
