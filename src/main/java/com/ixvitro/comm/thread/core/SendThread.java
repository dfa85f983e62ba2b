/*
 * Runs one background sender for a Communicator. Producers add packets with putMessage to a queue
 * that stays in ascending real-sequence order, and run sends the head over TCP or UDP depending on
 * commThread. Reply handlers call removeSendingMessage or removeSidSendingMessage to drop the
 * head, reset the retry count, wake the loop and fire the CallBackTask registered through
 * putCallback. The messageQueue monitor guards the queue, sendingMessage and sendTimes, and the
 * loop also waits on it, while callbackList has its own lock. After six sends with no reply, the
 * head group is dropped, its callback fails and comm.relogin is called.
 */
package com.ixvitro.comm.thread.core;

import android.util.Log;

import com.ixvitro.comm.thread.ListMessage;
import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.data.CallBackTask;
import com.ixvitro.comm.thread.data.Message;
import com.ixvitro.comm.thread.data.tool.Datas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SendThread extends Thread {
    private List<ListMessage> messageQueue = new ArrayList<ListMessage>();
    private List<CallBackTask> callbackList = new ArrayList<CallBackTask>();
    private int res;
    /**
     * Last packet taken from the head for sending; replies are matched against it, and it stays
     * set after the packet is removed.
     */
    private ListMessage sendingMessage;
    private long FeedSessionId;
    /**
     * Send attempts for the current head since the last reply; reset to 0 when a reply removes the
     * head or the failure path drops it.
     */
    private Short sendTimes = 0;
    private Communicator comm;
    private SendMessage sendMessageHelper;
    private String tipName = "";

    public SendThread(Communicator comm, SendMessage send, String tipName, int c) {
        this.sendMessageHelper = send;
        this.comm = comm;
        // The suffix matters: setMessageSeqAndSessionId compares against "Feedserver--", so a
        // thread built with tipName "Feedserver" uses the feed session id; setTipName stores a
        // name without adding it.
        this.tipName = tipName + "--";
        commThread = c;
    }

    /**
     * 1 selects the TCP path, where a result of 1 from sendTCPData removes the head at once; any
     * other value sends with sendData and waits for a reply.
     */
    protected int commThread = 0;


    public void setMessageSeqAndSessionId(Message msg, short version) {
        if (tipName.equals("Feedserver--")) {
            msg.mSessionID = Datas.FEEDSessionId;
        } else {
            msg.setmSessionID(Datas.QS_SESSIONID);
        }
        Log.e("ddd", "tipName=" + tipName);
        Log.e("ddd", "msg.sessionId=" + msg.mSessionID);
        msg.setmSeqNum(comm.getmSecurityCode(comm.getmSeq()));

        msg.setmVersion(version);
    }

    // 发送队列按SEQ顺序插入
    public void putMessage(ListMessage message) {
        synchronized (messageQueue) {
            // A zero firstSeq makes the packet its own group key; the failure path in run drops
            // every entry sharing the head's firstSeq.
            if (message.getFirstSeq() == 0) {
                message.setFirstSeq(message.getmSeqnum());
            }
            boolean flag = messageQueue.isEmpty();
            int i = messageQueue.size() - 1;
            // Scans back from the tail past each entry whose real sequence is not smaller, keeping
            // the queue ascending; real seqs [3,5,9] plus 6 stops at 5 and gives [3,5,6,9], and an
            // equal value goes before the existing equals.
            while (i >= 0 && getRealSeqnum(messageQueue.get(i).getmSeqnum()) >= getRealSeqnum(message.getmSeqnum())) {
                --i;
            }
            messageQueue.add(i + 1, message);
            // Apart from its timed wait for a reply, the sender only blocks on an empty queue here,
            // so a wake-up is needed only on the empty-to-one transition.
            if (flag && messageQueue.size() == 1) {
                messageQueue.notify();
            }
        }
    }
    
    /**
     * 获取真正的SEQNUM
     * @param seqnum
     * @return
     */
    public long getRealSeqnum(long seqnum){
    	// XOR with comm's current security code; putMessage orders the queue by this value rather
    	// than by the stored seqnum.
    	return seqnum ^ comm.getmSecurityCode();
    }

    // 发送回调插入
    public void putCallback(CallBackTask callback) {
        synchronized (callbackList) {
            callbackList.add(callback);
        }
    }

    @Override
    public void run() {
        while (true) {
            synchronized (messageQueue) {
                while (messageQueue.isEmpty()) {
                    try {
                        messageQueue.wait();
                    } catch (InterruptedException e) {
                    }
                }
                try {
                    // sendTimes only grows after a send, so sendingMessage is set here; counting
                    // from 0, the pass after the sixth unanswered send takes this branch.
                    if (sendTimes > 5) {
                        // 连续多次发送失败，移除该包并重新登录
                        long fSeq = sendingMessage.getFirstSeq();
                        List<ListMessage> removeMessage = new ArrayList<ListMessage>();
                        for (ListMessage lm : messageQueue) {
                            if (lm.getFirstSeq() == fSeq) {
                                removeMessage.add(lm);
                            }
                        }
                        messageQueue.removeAll(removeMessage);
                        sendTimes = 0;
                        Datas.IS_FRESH_DATA = false;
                        callTask(fSeq, false);
                        comm.relogin();
                        // Nothing left to send, so go back to waiting instead of touching an empty
                        // queue.
                        if (messageQueue.isEmpty()) {
                            continue;
                        }
                    }
                    if (comm.isConnected()) {
                        // The head is only read, not removed; only a reply or the failure path
                        // takes it off the queue.
                        sendingMessage = messageQueue.get(0);
                        try {
                            if (commThread == 1) {
                                res = comm.sendTCPData(sendingMessage.getDatas());
                                Log.i("aaMain", tipName + "发送包次数" + sendTimes + "   命令是:" + (sendingMessage.getmCmd()) + "  队列长度：" + messageQueue.size());
                                if (res == 1) {
                                    // A successful TCP write counts as delivered;
                                    // removeSendingMessage resets sendTimes to 0 before the
                                    // increment below, which leaves it at 1.
                                    removeSendingMessage(sendingMessage.getmSeqnum());
                                }
                            } else {
                                comm.sendData(sendingMessage.getDatas());
                                Log.i("aaMain", tipName + "发送包次数" + sendTimes + "   命令是:" + (sendingMessage.getmCmd()) + "  队列长度："
                                        + messageQueue.size() + " sessionId是" + Datas.FEEDSessionId + " seqnum: "
                                        + sendingMessage.getmSeqnum());
                                if (sendingMessage.getmCmd() == CommandConstant.CMDG_APP_HEART) {
                                    Log.i("logRET", tipName + "发送包次数" + sendTimes + "   命令是:" + (sendingMessage.getmCmd()) + "  队列长度："
                                            + messageQueue.size() + " sessionId是" + Datas.FEEDSessionId);
                                }
                            }

                        } catch (Exception e) {
                        }

                        // Send exceptions are swallowed above, but the attempt still counts toward
                        // the retry limit.
                        sendTimes++;
                        // On the UDP path the head stays queued until its reply removes it, so give
                        // the reply up to 2 s (removeSendingMessage/removeSidSendingMessage wake
                        // this) before the next pass sends it again.
                        if (commThread != 1) {
                            messageQueue.wait(2000);
                        }
                    } else {
                        // Waits with no timeout until notifySend, putMessage on an empty queue, or
                        // a reply wakes it; the connection is checked again on the next pass.
                        messageQueue.wait();// 未连接时等待唤醒
                    }

                } catch (InterruptedException e) {
                }
            }
        }
    }

    public void disConnected() {


    }

    // 唤醒发送线程
    public void notifySend() {
        synchronized (messageQueue) {
            if (!messageQueue.isEmpty()) {
                messageQueue.notify();
            }
        }
    }

    public void waitSend() {
        synchronized (messageQueue) {
            try {
                // Blocks the caller until the next notify on the queue; an interrupt prints its
                // trace and returns.
                messageQueue.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清除 队列中的任务列表
     */
    public void clearMessage() {
        // Each pending callback is told of failure before both lists are emptied; the two locks
        // are taken one after the other, never nested.
        synchronized (callbackList) {
            Iterator<CallBackTask> iterator = callbackList.iterator();
            CallBackTask task;
            while (iterator.hasNext()) {
                task = iterator.next();
                if (task.getCallback() != null) {
                    task.getCallback().doSendFailure();
                }
            }
            callbackList.clear();
        }
        synchronized (messageQueue) {
            messageQueue.clear();
        }
    }

    /**
     * 收到回复后移除当前发送包，并根据SEQNUM回调
     * 
     * @param mSeqNum
     */
    public void removeSendingMessage(long mSeqNum) {
        synchronized (messageQueue) {
            // A reply matches when comm.getmSecurityCode(mSeqNum) equals the head's seqnum, but a
            // head with the heartbeat command or command 12 is removed by any reply; the callback
            // lookup then runs outside the queue lock.
            if (sendingMessage != null 
            		&& ((comm.getmSecurityCode(mSeqNum) == sendingMessage.getmSeqnum())
                    || sendingMessage.getmCmd() == comm.getHeartCmd() || sendingMessage.getmCmd() == 12)) {
                messageQueue.remove(sendingMessage);
                Log.e("aaMain", tipName + "收到回复删除命令包" + sendingMessage.getmCmd() + "当前队列长度" + messageQueue.size());
                sendTimes = 0;
            }
            this.notifySend();
        }
        callTask(mSeqNum, true);
    }

    /**
     * 根据SEQNUM移除当前发送包，并回调返回的数据
     * 
     * @param mSeqNum
     * @param datas
     */
    public void removeSidSendingMessage(long mSeqNum, byte[] datas) {

        synchronized (messageQueue) {
            // Unlike removeSendingMessage, the raw mSeqNum is compared directly, and callSidTask
            // also matches it raw, passing the reply bytes on.
            if (sendingMessage != null && (mSeqNum == sendingMessage.getmSeqnum())) {
                messageQueue.remove(sendingMessage);
                sendTimes = 0;
            }
            this.notifySend();
        }
        callSidTask(mSeqNum, datas);
    }

    public CallBackTask callCurrentSuccess() {
        // Needs a message to have been sent already; sendingMessage is null before the first send.
        return callTask(sendingMessage.getmSeqnum(), true);
    }

    /**
     * Takes the first entry whose mSeq equals comm.getmSecurityCode(seq) and has a callback,
     * removing it; matching entries without a callback stay listed. On success, tasks with transId
     * above 0 also go to the SendMessage helper.
     */
    public CallBackTask callTask(long seq, boolean isCallSuccess) {
        CallBackTask task = null;
        synchronized (callbackList) {
            Iterator<CallBackTask> iterator = callbackList.iterator();
            while (iterator.hasNext()) {
                task = iterator.next();
                if (task.getmSeq() == comm.getmSecurityCode(seq)) {
                    if (task.getCallback() != null) {
                        iterator.remove();
                        break;
                    } else {
                        task = null;
                    }
                }
                // Clearing after each non-match leaves task null when the loop ends without a
                // break.
                task = null;
            }
        }
        if (task != null && task.getCallback() != null) {
            if (isCallSuccess) {
                task.getCallback().doSendSuccess(null);
                if (task.getTransId() > 0) {
                    sendMessageHelper.putResultHandleCallback(task);
                }
            } else {
                task.getCallback().doSendFailure();
            }
        }
        return task;
    }

    /**
     * Removes the first entry whose mSeq equals seq even when it has no callback; only a present
     * callback receives datas.
     */
    public void callSidTask(long seq, byte[] datas) {
        CallBackTask task = null;
        synchronized (callbackList) {
            Iterator<CallBackTask> iterator = callbackList.iterator();
            while (iterator.hasNext()) {
                task = iterator.next();
                if (task.getmSeq() == seq) {
                    iterator.remove();
                    break;
                }
                task = null;
            }
        }
        if (task != null && task.getCallback() != null) {
            task.getCallback().doSendSuccess(datas);
        }
    }

    public boolean isEmpty() {
        return messageQueue.isEmpty();
    }

    public String getTipName() {
        return tipName;
    }

    public void setTipName(String tipName) {
        this.tipName = tipName;
    }

}
