/*
 * Runs a receive loop that takes one packet at a time from a Communicator, over TCP when
 * commThread is 1 and over UDP otherwise, and routes it by command code to the SendMessage owner.
 * Ordinary commands are forwarded and session loss triggers relogin. Empty and heartbeat replies
 * settle a pending send, and session-id replies are stored by sequence number. waitRecv and
 * notifyRecv pause and resume the loop.
 */
package com.ixvitro.comm.thread.core;

import android.util.Log;

import com.ixvitro.comm.thread.constant.CommandConstant;
import com.ixvitro.comm.thread.data.SMessage;
import com.ixvitro.comm.thread.data.tool.DataParser;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Desccription:接收包线程
 */
public class RecvThread extends Thread {
    private AtomicBoolean isRecv = new AtomicBoolean(true);
    protected String tipName = "";

    protected Communicator comm;
    protected SendMessage sml;

    /**
     * 1 selects TCP; 2 selects UDP plus acknowledgement and duplicate filtering of incoming
     * packets; other values use UDP without them.
     */
    protected int commThread = 0;

    private long SessionId;

    public RecvThread(SendMessage sml, Communicator comm, String tipName,
            int commThread) {

        this.sml = sml;
        this.comm = comm;
        this.tipName = tipName + "--";

        this.commThread = commThread;
    }

    public void run() {

        while (true) {
            // waitRecv only clears the flag, so the loop pauses at the top of its next pass, after
            // any receive already in progress returns.
            synchronized (isRecv) {
                if (!isRecv.get()) {
                    try {
                        isRecv.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            byte[] datas = null;
            try {
                if (commThread == 1) {
                    datas = comm.receiveTCPData();
                } else {
                    datas = comm.receiveData(0);

                }

                if (datas != null) {
                    Log.e("aaMain", "收到数据");
                    executeReceive(datas);
                }
            } catch (Exception e) {
                // Any failure while receiving or routing reports a disconnect to the owner, and
                // the loop continues.
                sml.disConnect();
            }
        }
    }

    /**
     * @Title: executeReceive
     * @Description: 接收数据
     * @return: void
     */
    protected void executeReceive(byte[] datas)
            {
        DataParser dp = new DataParser(datas);
        SMessage lastMessage = new SMessage();
        lastMessage.fromBytes(dp);
        short mCmd = lastMessage.mCmd;
        // None, heartbeat and CMDS_NONE_SID packets are replies and are never forwarded to
        // receiveMessage.
        if (mCmd != comm.getNoneCmd() && mCmd != comm.getHeartCmd()
                && mCmd != CommandConstant.CMDS_NONE_SID) {
            Log.e("aaMain", comm.tipName + "收到回复包" + "   命令是:" + mCmd);
            // CMDS_SESSION_NOT_EXIST triggers relogin and is not forwarded.
            if (mCmd == CommandConstant.CMDS_SESSION_NOT_EXIST) {
                // 重新登录
                comm.relogin();
            } else {
                if (commThread == 2) {
                    try {

                        // In mode 2 every packet that reaches here is acknowledged with an empty
                        // command echoing its sequence field, before the range and duplicate
                        // checks.
                        comm.sendCmd_None(lastMessage.mSeqNum, (short) 17);
                        Log.i("aaMain", "回复空包");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Commands at or above the subclass maximum are never forwarded, though in mode 2
                // they were already acknowledged.
                if (mCmd < comm.getMaxCmd()) {
                    if (commThread == 2) {
                        // With lastSeq 10, a packet numbered 11 is forwarded and, unless it is
                        // login, logout or command 0, raises lastSeq to 11; a second 11 is then
                        // dropped unless it is logout or command 0.
                        if (lastMessage.getmSeqNum() > comm.getLastSeq()) {
                            if (mCmd != comm.getLogoutCmd() && mCmd!= comm.getLoginCmd() && mCmd != 0) {
                                comm.setLastSeq(lastMessage.getmSeqNum());
                            }
                        } else {
                            // 丢弃序号不大于上一个包的重复包
                            if (mCmd != comm.getLogoutCmd() && mCmd != 0) {

                                return;
                            }
                        }
                    }

                    sml.receiveMessage(datas);
                }
            }
        } else if (mCmd != CommandConstant.CMDS_NONE_SID) {
            // Empty and heartbeat replies remove the pending send stored under their sequence
            // number.
            sml.removeMessage(lastMessage.mSeqNum);
            Log.e("aaMain", comm.tipName + "收到回复包" + "   命令是:" + mCmd);
        } else {
            Log.e("aaMain", comm.tipName + "收到回复包" + "   命令是:" + mCmd);
            // CMDS_NONE_SID data is stored against its sequence number.
            sml.setSidMessage(lastMessage.mSeqNum, datas);
        }
    }

    public void notifyRecv() {
        synchronized (isRecv) {
            isRecv.set(true);
            isRecv.notify();
        }
    }

    public void waitRecv() {
        synchronized (isRecv) {
            isRecv.set(false);
        }
    }
}
