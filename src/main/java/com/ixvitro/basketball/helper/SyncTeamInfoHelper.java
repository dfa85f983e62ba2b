/*
 * Keeps the local team and team member tables in step with the server, in the same way as the
 * group helper but without priorities, callbacks or broadcasts. getTeamsList requests team pages,
 * and each reply stores its teams and appends them to needSyncTeamList. Every 10 ms DataThread
 * gives each pending team a SyncQueue entry. One pooled worker takes the first idle entry, posts a
 * member request to the main looper and waits on the condition. Member replies advance or remove
 * entries, and when both lists are empty the helper unregisters from EventBus.
 */
package com.ixvitro.basketball.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.event.team.EventBBTeamDTOResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamMemberDTOResult;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.datebase.base.TeamMemberDAO;
import com.ixvitro.basketball.net.team.GetMemberListManager;
import com.ixvitro.basketball.net.team.GetTeamsListManager;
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
 * 同步球队的信息
 */
public class SyncTeamInfoHelper {
    /**
     * Shared instance from getInstance; it is unregistered from EventBus once a sync ends.
     */
    protected static SyncTeamInfoHelper syncTeamInfoHelper = null;
    private String TAG = "SyncTeamInfoHelper";
    protected Context context = GlobalData.globalContext.getApplicationContext();
    protected List<BBTeamDTO> needSyncTeamList = new ArrayList<>();//需要去同步球队消息的
    protected List<SyncQueue> dataQueque = new ArrayList<SyncQueue>();//数据队列
    private boolean isSyncOver = false;//结束的标识
    /**
     * Only compared against MainActivity here; requests go through a main-looper Handler rather
     * than this activity.
     */
    private Activity activity;
    private Lock lock = new ReentrantLock();                    //锁
    /**
     * Signalled on every DataThread tick while teams are pending; the worker waits on it both with
     * and without work in flight.
     */
    private Condition condition = lock.newCondition();
    private ExecutorService executorService;
    private DataThread checkThread;

    private static final int MAX_THREAD_COUNT = 8;

    /**
     * Starts DataThread and the single member worker, then registers for the result events.
     */
    public SyncTeamInfoHelper() {
        executorService = Executors.newFixedThreadPool(MAX_THREAD_COUNT);
        checkThread = new DataThread();
        checkThread.start();
        SyncTeamMemberThread();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Re-registers on every call because finishing a sync unregisters the instance.
     */
    public static SyncTeamInfoHelper getInstance() {
        if (SyncTeamInfoHelper.syncTeamInfoHelper == null) {
            SyncTeamInfoHelper.syncTeamInfoHelper = new SyncTeamInfoHelper();
        }
        if (!EventBus.getDefault().isRegistered(SyncTeamInfoHelper.syncTeamInfoHelper)) {
            EventBus.getDefault().register(SyncTeamInfoHelper.syncTeamInfoHelper);
        }
        return SyncTeamInfoHelper.syncTeamInfoHelper;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /*获取球队列表*/
    public void getTeamsList(long updateTime, int pageNumber, int pageSize) {
        StringUtil.printLog(TAG, "获取所有的球队列表");
        // GlobalData.curAccount must be set, since its id is sent with the request.
        GetTeamsListManager getTeamsListManager = new GetTeamsListManager(updateTime, pageNumber, pageSize, GlobalData.curAccount.getId());
        getTeamsListManager.sendZzyHttprequest();
    }

    /**
     * 获取队员的信息
     *
     * @param teamId     队伍ID
     * @param updateTime 上次的更新时间
     */
    public void getTeamMemberList(long teamId, long updateTime, int pageNumber, int pageSize) {
        // Called by the worker for one page of one entry; the reply's teamId is matched back
        // against dataQueque.
        GetMemberListManager getMemberListManager = new GetMemberListManager(teamId, updateTime, pageNumber, pageSize);
        getMemberListManager.sendZzyHttprequest();
    }


    /**
     * 同步球队
     */
    public void onEventBackgroundThread(final EventBBTeamDTOResult result) {
        // Stores each team page and queues its teams. With hasNext the next page is posted to the
        // main looper; for example page 1 leads to page 2 with the same updateTime and pageSize.
        // On the last page the helper unregisters only if no team is pending, otherwise member
        // replies finish the sync. A failed page stops paging.
        lock.lock();
        try {
            if (result.isSuccess()) {
                needSyncTeamList.addAll(result.getData().getResults());
                //把球队添加到数据库
                for (int i = 0; i < result.getData().getResults().size(); i++) {
                    TeamDao.getIntance().addFromBean(result.getData().getResults().get(i));
                }
                //判断是否还有下一页
                if (result.getData().isHasNext()) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            getTeamsList(result.getUpdateTime(), result.getPageNumber() + 1, result.getPageSize());
                        }
                    });
                } else { //球队信息同步完成
                    if (needSyncTeamList.size() == 0) {
                        if (activity instanceof MainActivity) {
                        }
                        if (EventBus.getDefault().isRegistered(syncTeamInfoHelper)) {
                            EventBus.getDefault().unregister(syncTeamInfoHelper);//取消注册
                        }
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * 同步球员的信息
     */
    public void onEventBackgroundThread(final EventBBTeamMemberDTOResult result) {
        // Failure only clears isBusy, so the worker requests the same page again. On success the
        // members are stored, then hasNext advances pageNum and frees the entry; otherwise the
        // team leaves both lists.
        if (!result.isSuccess()) {
            for (SyncQueue syncQueue : dataQueque) {
                if (syncQueue.teamId == result.getTeamId()) {
                    syncQueue.isBusy = false;
                    break;
                }
            }
            return;
        }
        for (int i = 0; i < result.getData().getResults().size(); i++) {
            BBTeamMemberDTO memberDTO = result.getData().getResults().get(i);
            TeamMemberDAO.getIntance().addFromBean(result.getTeamId(), memberDTO);
        }
        lock.lock();
        try {
            if (result.getData().isHasNext()) {
                for (SyncQueue syncQueue : dataQueque) {
                    if (syncQueue.teamId == result.getTeamId()) {
                        syncQueue.pageNum++;
                        syncQueue.isBusy = false;
                        break;
                    }
                }
            } else {
                // Both lists change under one lock, so DataThread cannot see the team pending
                // without an entry and restart it from page 1.
                int position = getPositionFromSyncQueque(result.getTeamId());
                if (position != -1) {
                    needSyncTeamList.remove(position);
                }
                position = getPositionFromDataQueque(result.getTeamId());
                if (position != -1) {
                    dataQueque.remove(position);
                }
                // Only when no team is pending and no entry remains does the helper unregister;
                // getInstance registers it again for the next sync.
                if (needSyncTeamList.size() == 0 && dataQueque.size() == 0) {
                    if (activity instanceof MainActivity) {
                    }
                    if (EventBus.getDefault().isRegistered(syncTeamInfoHelper)) {
                        EventBus.getDefault().unregister(syncTeamInfoHelper);//取消注册
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    public void SyncTeamMemberThread() {
        // One worker loop. It takes the first idle entry, posts its member request and waits; with
        // nothing idle it just waits. await releases lock so replies and DataThread can update the
        // lists, and any exception ends only that pass.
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
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    getTeamMemberList(queue.teamId, queue.updateIme, queue.pageNum, queue.pageSize);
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
    public int getPositionFromDataQueque(long teamId) {
        // -1 when the team has no entry; DataThread uses this to add each team only once.
        int curson = -1;
        for (int i = 0; i < dataQueque.size(); i++) {
            SyncQueue dto = dataQueque.get(i);
            if (dto.teamId == teamId) {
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
        // Returns the first idle entry in insertion order, marked busy so no second request starts
        // for it, or null if every entry is busy. Example: [A busy, B idle, C idle] returns B.
        // Callers hold lock.
        SyncQueue queue = null;
        for (SyncQueue syncQueue : dataQueque) {
            if (!syncQueue.isBusy) {
                queue = syncQueue;
                queue.isBusy = true;
                break;
            }
        }
        return queue;
    }

    /**
     * 获取同步队列中的数据
     *
     * @param teamId 球队ID
     */
    public int getPositionFromSyncQueque(long teamId) {
        // Index of the first pending team with this id, or -1.
        int cusor = -1;
        for (int i = 0; i < needSyncTeamList.size(); i++) {
            BBTeamDTO dto = needSyncTeamList.get(i);
            if (dto.getId() == teamId) {
                cusor = i;
                break;
            }
        }
        return cusor;
    }

    /**
     * Requests already sent still report back afterwards and find no matching entry.
     */
    public void clearTasks() {
        needSyncTeamList.clear();
        dataQueque.clear();
    }

    /**
     * Paging state for one team's member sync; there is no priority, so entries are served in
     * insertion order.
     */
    public class SyncQueue {
        public long updateIme;//上次的最大更新时间
        public int pageNum;
        public int pageSize;
        public long teamId;//球队ID
        public boolean isBusy;//是否在使用 （有很多页，完全获取一个界面之前，都是不可用的状态）

        public SyncQueue(long updateTime, int pageNum, int pageSize, long teamId, boolean isBusy) {
            this.updateIme = updateTime;
            this.pageNum = pageNum;
            this.pageSize = pageSize;
            this.teamId = teamId;
            this.isBusy = isBusy;
        }
    }

    /**
     * Every 10 ms, adds an entry at page 1 with 50 per page for each pending team that lacks one.
     * Each entry starts from the member table's last update time, and the loop runs until
     * stopCheckThread.
     */
    public class DataThread extends Thread {

        private boolean flag = true;
        public static final long MAX_SLEEP_TIME = 10L;

        @Override
        public void run() {
            super.run();
            while (flag) {
                lock.lock();
                try {
                    if (needSyncTeamList.size() > 0) {
                        for (BBTeamDTO bbTeamDTO : needSyncTeamList) {
                            if (getPositionFromDataQueque(bbTeamDTO.getId()) == -1) {
                                long teamId = bbTeamDTO.getId();
                                long updateTime = TeamMemberDAO.getIntance().getLastUpdateTime(teamId);
                                dataQueque.add(new SyncQueue(updateTime, 1, 50, teamId, false));
                            }
                        }
                        // Signals on every tick while teams are pending, which also wakes the
                        // worker after it has sent a request.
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
