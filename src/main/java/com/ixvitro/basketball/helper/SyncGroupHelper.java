/*
 * Downloads group chats and their members page by page into the local group DAOs. The work is
 * tracked in a shared list, dataQueque, guarded by one ReentrantLock. A DataThread loop calls
 * checkData to mark waiting entries ready, drop entries that keep failing and report to the active
 * caller's CallBack, then wakes idle processors. Eight ProcessorThread tasks claim ready entries
 * for the newest serial and send the matching HTTP request. Results come back through EventBus
 * into onEventBackgroundThread, which stores rows, queues further pages or member lists, or
 * removes finished entries, then wakes the checker through notifyCheck.
 */
package com.ixvitro.basketball.helper;

import android.app.Activity;
import android.content.Context;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 同步分组辅助类
 */
public class SyncGroupHelper {
    /**
     * Read when the object is built, so GlobalData.globalContext must be set before the first
     * getInstance call.
     */
    protected Context context = GlobalData.globalContext.getApplicationContext();
    /**
     * Stack of caller serials in which the last element is the active one. The base 0 is never
     * popped, because checkData pops only a non-zero serial, so get(size - 1) always has an
     * element.
     */
    private List<Long> serialList = new ArrayList<>();
    private List<Processor> processorList = new ArrayList<>();
    private boolean isSyncOver = false;
    /**
     * Set by init; while true, checkData waits on condition and skips completion. Only
     * notifyCheck(true) clears it.
     */
    private boolean interrupt = false;
    private Map<Long, CallBack> callBackList = new HashMap<>();
    /**
     * Entry state 0 means it needs checking, 1 means ready to dispatch and 2 means claimed by a
     * processor. Type 0 is a page of the group list, and type 1 is a page of members for groupId.
     */
    protected List<SyncQueue> dataQueque = new ArrayList<>();
    protected List<Processor> processorQueue = new ArrayList<>();
    private static final int MAX_THREAD_COUNT = 8;
    private Lock lock = new ReentrantLock();
    private Condition condition;
    private DataThread checkThread;
    private ExecutorService executorService;
    protected static SyncGroupHelper syncGroupHelper = null;
    protected Activity activity;

    public SyncGroupHelper() {
        serialList.add(new Long(0l));
        // condition must exist before the processor tasks and the check thread start, because both
        // lock and wait on it.
        condition = lock.newCondition();
        executorService = Executors.newFixedThreadPool(MAX_THREAD_COUNT);
        SyncGroupMemberThread();
        checkThread = new DataThread();
        checkThread.start();
    }

    public static SyncGroupHelper getInstance() {
        if (syncGroupHelper == null)
            syncGroupHelper = new SyncGroupHelper();
        // Checked on every call so that the first getInstance after clearTask registers the helper
        // again.
        if (!EventBus.getDefault().isRegistered(syncGroupHelper))
            EventBus.getDefault().register(syncGroupHelper);
        return syncGroupHelper;
    }

    /**
     * Only records the serial and its callback, which makes that serial the active one. It queues
     * no work itself.
     */
    public void init(long serial, Activity activity, CallBack callBack) {
        lock.lock();
        try {
            this.activity=activity;
            interrupt = true;
            try {
                callBackList.put(serial, callBack);
                serialList.add(serial);
            } catch (Exception ex) {

            }
        } finally {
            lock.unlock();
        }
    }

    public void onEventBackgroundThread(final EventGroupChatDTOResult result) {
        // The group list always lives in the entry with groupId 0 and type 0.
        int position = getPositionFromDataQueque(0, 0);
        if (result.isSuccess()) {

            for (GroupChatDTO dto : result.getData().getResults()) {
                long groupId = dto.getId();
                // Queues page 1 of 50 members for each group, starting from that group's last
                // stored update time and tagged with the list entry's serial.
                pushQueque(GroupMemberDAO.getIntance().getLastUpdateTime(groupId), 1, 50, groupId, 1, dataQueque.get(position).serial);
            }
            for (int i = 0; i < result.getData().getResults().size(); i++) {
                GroupChatDTO dto = result.getData().getResults().get(i);
                GroupDAO.getIntance().addFromBean(dto);
            }
            if (result.getData().getHasNext()) {
                // Matches the same groupId 0 / type 0 entry, so pushQueque resets it to state 0
                // with the next page, for example page 2 after page 1.
                pushQueque(result.getUpdateTime(), result.getPageNumber() + 1, result.getPageSize(), 0, 0, dataQueque.get(position).serial);
            } else {
                if (result.getData().getResults().size() == 0 && activity instanceof MainActivity) {
                }
                lock.lock();
                try {
                    if (dataQueque.size() > 0) {
                        dataQueque.remove(position);
                    }
                } finally {
                    lock.unlock();
                }
            }
        } else {
            // Back in state 0, checkData makes it ready again. Once FailNum passes 5, a check pass
            // that finds it outside state 0 drops it and calls failed.
            dataQueque.get(position).FailNum++;
            dataQueque.get(position).state = 0;
        }
        // Wakes the check thread so it sees the new or changed entries.
        notifyCheck(false);
    }

    public void onEventBackgroundThread(EventGroupChatMemberDTOResult result) {
        // Member pages are matched by their group id together with type 1.
        int position = getPositionFromDataQueque(result.getGroupId(), 1);
        if (result.isSuccess()) {

            for (int i = 0; i < result.getData().getResults().size(); i++) {
                GroupChatMemberDTO dto = result.getData().getResults().get(i);
                GroupMemberDAO.getIntance().addFromBean(dto, result.getGroupId());
            }

            // Hands the new user ids to the visible fragment's adapter on the UI thread. This uses
            // the activity given to the last init call.
            if (GlobalData.fragment != null && GlobalData.syncingGroup) {
                final List<Long> users = new ArrayList<>();
                for (GroupChatMemberDTO m : result.getData().getResults()) {
                    users.add(m.getUserId());
                }
               activity.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       GlobalData.fragment.getAdapter().getPics(users);
                   }
               });
            }
            if (result.getData().getHasNext()) {
                // Moves the same entry forward a page, for example pageNum 1 to 2, keeping
                // pageSize and updateIime, and returns it to state 0.
                dataQueque.get(position).pageNum++;
                pushQueque(dataQueque.get(position).updateIime, dataQueque.get(position).pageNum,
                        dataQueque.get(position).pageSize, dataQueque.get(position).groupId, 1, dataQueque.get(position).serial);
            } else {
                lock.lock();
                try {
                    if (dataQueque.size() > 0 && position != -1)
                        dataQueque.remove(position);
                } finally {
                    lock.unlock();
                }
            }
        } else {
            dataQueque.get(position).FailNum++;
            dataQueque.get(position).state = 0;
        }
        notifyCheck(false);
    }

    public void getGroupList(long updateTime, int pageNumber, int pageSize) {
        GetGroupManager manager = new GetGroupManager(updateTime, pageNumber, pageSize);
        manager.sendZzyHttprequest();
    }

    public void getGroupChatMemberList(long groupId, long updateTime, int pageNumber, int pageSize) {
        GetGroupMembersManager manager = new GetGroupMembersManager(groupId, updateTime, pageNumber, pageSize);
        manager.sendZzyHttprequest();
    }

    public void getGroupChatList(final SyncGroupHelper.SyncQueue queQue) {
        Handler mhandler = new Handler();
        mhandler.post(new Runnable() {
            public void run() {
                getGroupList(queQue.updateIime, queQue.pageNum, queQue.pageSize);
            }
        });
    }

    public void getGroupChatMemberList(final SyncGroupHelper.SyncQueue queQue) {
        Handler mhandler = new Handler();
        mhandler.post(new Runnable() {
            public void run() {
                getGroupChatMemberList(queQue.groupId, queQue.updateIime, queQue.pageNum, queQue.pageSize);
            }
        });
    }

    /**
     * Type 0 fetches the group list and type 1 fetches a group's members. Any other type sends
     * nothing and the entry stays claimed.
     */
    public void dispenser(SyncGroupHelper.SyncQueue queQue) {
        switch (queQue.type) {
            case 0:
                getGroupChatList(queQue);
                break;
            case 1:
                getGroupChatMemberList(queQue);
                break;
        }
    }

    public void SyncGroupMemberThread() {
        for (int i = 0; i < MAX_THREAD_COUNT; i++) {
            // 每个线程对应一个处理器
            Processor p = new Processor(i, false, lock.newCondition());
            // Must be added before submit, because the task reads processorList.get(i) as soon as
            // it runs.
            processorList.add(p);
            // 启动对应的处理线程
            ProcessorThread pt = new ProcessorThread(i);
            executorService.submit(pt);
        }
    }

    public class SyncQueue {
        public long updateIime;
        public int pageNum;
        public int pageSize;
        public long groupId;
        public int state;
        public int FailNum;
        public int type;
        public long serial;

        public SyncQueue(long updateIime, int pageNum, int pageSize, long groupId, int state, long serial, int type) {
            this.updateIime = updateIime;
            this.pageNum = pageNum;
            this.pageSize = pageSize;
            this.groupId = groupId;
            this.state = state;
            this.serial = serial;
            this.type = type;
        }
    }

    /**
     * Claims the last ready entry of the active serial and marks it 2 under the lock, so two
     * processors cannot take the same entry. With ready entries at indexes 0 and 3, index 3 is
     * returned.
     */
    public SyncQueue getDataQueue() {
        lock.lock();
        try {
            int position = -1;
            for (int i = 0; i < dataQueque.size(); i++) {
                SyncQueue queque = dataQueque.get(i);
                if (queque.state == 1 && queque.serial == serialList.get(serialList.size() - 1))
                    position = i;
            }
            if (position == -1)
                return null;

            dataQueque.get(position).state = 2;
            return dataQueque.get(position);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs on DataThread while it holds the lock, which condition.await below requires. Returns
     * whether any entry is ready to dispatch.
     */
    public boolean checkData() {
        List<Integer> cusorList = new ArrayList<>();
        boolean hasData = false;
        boolean hasVipSuccess = true;
        boolean MainActivitySuccess = true;
        for (int i = 0; i < dataQueque.size(); i++) {
            SyncQueue queque = dataQueque.get(i);
            // Entries in state 0 become ready. Entries of the active serial that have failed 1 to
            // 4 times are also made ready again, whatever their state.
            if (queque.state == 0 || (queque.FailNum < 5 && queque.FailNum > 0 && queque.serial == serialList.get(serialList.size() - 1))) {
                queque.state = 1;
            } else if (queque.FailNum > 5) {
                cusorList.add(i);
            }
            if (queque.state == 1) {
                hasData = true;
            }
        }
        // Calls the active serial's failed callback once for each dropped entry.
        for (int cusor : cusorList) {
            callBackList.get(serialList.get(serialList.size() - 1)).failed();
            dataQueque.remove(cusor);
        }
        cusorList.clear();
        // hasVipSuccess stays true only when no entry of the active serial remains.
        // MainActivitySuccess stays true only when none of its group list entries remain.
        for (SyncQueue checkqueque : dataQueque) {
            if (checkqueque.serial == serialList.get(serialList.size() - 1)) {
                hasVipSuccess = false;
            }
            if(checkqueque.type==0&&checkqueque.serial == serialList.get(serialList.size() - 1))
                MainActivitySuccess=false;
        }
        // For MainActivity, success is reported as soon as the group list pages are done, even
        // while member pages are still pending.
        if (MainActivitySuccess&&serialList.get(serialList.size() - 1) != 0&&activity instanceof MainActivity) {
            callBackList.get(serialList.get(serialList.size() - 1)).success();
        }
        // After init, gives up the lock and waits until notifyCheck signals, then skips completion
        // on this pass.
        if (interrupt) {
            hasVipSuccess = false;
            try {
                condition.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Pops the finished serial, so the next pass serves the one below it; for example, [0, 7]
        // becomes [0].
        if (hasVipSuccess && serialList.get(serialList.size() - 1) != 0) {
            callBackList.get(serialList.get(serialList.size() - 1)).success();
            callBackList.remove(serialList.get(serialList.size() - 1));
            serialList.remove(serialList.size() - 1);
        }
        return hasData;
    }

    public void checkProcessor(boolean hasData) {
        // Wakes only processors not marked busy, and only when ready work exists. This is called
        // with the lock held, which signal requires.
        if (hasData) {
            for (Processor processor : processorList) {
                if (!processor.isBusy)
                    processor.condition.signal();
            }
        }
    }

    public void notifyCheck(boolean ifsetfalse) {
        lock.lock();
        try {
            // Signals only when work is queued. Passing true also ends the wait that init started.
            if (dataQueque.size() > 0)
                condition.signal();
            if (ifsetfalse)
                interrupt = false;
        } finally {
            lock.unlock();
        }
    }

    public class ProcessorThread implements Runnable {
        protected int id;

        public ProcessorThread(int id) {
            this.id = id;
        }

        @Override
        public void run() {
            // Marks itself busy before looking, so checkProcessor does not signal a processor that
            // is already fetching.
            while (!isSyncOver) {
                processorList.get(id).isBusy = true;
                SyncQueue queue = getDataQueue();
                if (queue != null) {
                    dispenser(queue);
                    try {
                        // Spaces out dispatches from each processor by 50 ms.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    processorList.get(id).isBusy = false;
                } else {
                    lock.lock();
                    try {
                        processorList.get(id).isBusy = false;
                        // Sleeps on its own condition until checkProcessor signals that ready work
                        // exists.
                        processorList.get(id).condition.await();
                    } catch (Exception e) {
                        processorList.get(id).isBusy = false;
                    } finally {
                        lock.unlock();
                    }
                }
            }
        }

    }

    public interface CallBack {
        public void success();

        public void failed();
    }

    /**
     * Returns the first index matching both groupId and type, or -1 when none matches.
     */
    public int getPositionFromDataQueque(long groupId, int type) {
        int pos = -1;
        for (int i = 0; i < dataQueque.size(); i++) {
            SyncQueue dto = dataQueque.get(i);
            if (dto.groupId == groupId && dto.type == type) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Keeps at most one entry per groupId and type. An existing entry is overwritten, serial
     * included, so the newest caller takes over pending work.
     */
    public void pushQueque(long updateIime, int pageNum, int pageSize, long groupId, int type, long currenSerial) {
        int position = getPositionFromDataQueque(groupId, type);
        if (position == -1) {
            dataQueque.add(new SyncQueue(updateIime, pageNum, pageSize, groupId, 0, currenSerial, type));
        } else {
            dataQueque.get(position).serial = currenSerial;
            dataQueque.get(position).state = 0;
            dataQueque.get(position).pageNum = pageNum;
            dataQueque.get(position).pageSize = pageSize;
            dataQueque.get(position).groupId = groupId;
            dataQueque.get(position).updateIime = updateIime;
            dataQueque.get(position).type = type;
        }
    }

    public class Processor {
        public int id;
        public boolean isBusy;
        public Condition condition;

        public Processor(int id, boolean isBusy, Condition condition) {
            this.id = id;
            this.isBusy = isBusy;
            this.condition = condition;
        }
    }

    public class DataThread extends Thread {
        private boolean flag = true;
        public static final long MAX_SLEEP_TIME = 50l;

        public void run() {
            super.run();
            // Each pass checks under the lock, waits on condition while the list is empty, and
            // sleeps 50 ms outside the lock.
            while (flag) {
                lock.lock();
                try {
                    checkProcessor(checkData());
                    if (dataQueque.size() == 0)
                        condition.await();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    lock.unlock();
                }
                try {
                    Thread.sleep(MAX_SLEEP_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public void stopCheckThread() {
            // The loop ends after the pass in progress finishes.
            flag = false;
        }
    }

    /**
     * Resets the serial stack to the base 0 and unregisters from EventBus. The thread pool and
     * check thread keep running.
     */
    public void clearTask() {
        dataQueque.clear();
        callBackList.clear();
        serialList.clear();
        serialList.add(new Long(0l));
        if (EventBus.getDefault().isRegistered(syncGroupHelper))
            EventBus.getDefault().unregister(syncGroupHelper);
    }
}
