/*
 * Runs the room chat connection as an Android service. Each start command reads roomId, stops any
 * previous client, and submits a new RoomMsgClient, with a random UUID as uid and its Listener as
 * observer, to a single-thread executor. The handler reacts to the client's messages: auth success
 * (0) starts a 30 s task that queues heartbeats and reschedules itself, and disconnect (1) cancels
 * it. Chat DTOs posted on EventBus go to the client's send queue, and onDestroy stops the client,
 * shuts down the executor and unregisters.
 */
package com.ixvitro.basketball.chat;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.SendWSContextDTO;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.InetAddress;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketService extends Service {
    private long roomId;
    private volatile int connectInt = 0;
    private static final String TAG = "ddd";
    public static final String HOST = URLSetting.Host;
    /**
     * Read from the system property basketball.room.port, defaulting to 8080.
     */
    public static final int PORT = Integer.getInteger("basketball.room.port", 8080);
    private RoomMsgClient cb;
    ExecutorService singleThreadPool;

    @Override
    public void onCreate() {
        super.onCreate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        singleThreadPool = Executors.newSingleThreadExecutor();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Falls back to 0 when the intent carries no roomId.
        roomId = intent.getLongExtra("roomId", 0);
        try {
            // The old client must stop first. Its run() holds the executor's only thread until its
            // read fails, and stopClient closes the input stream so that happens and the new
            // client can start.
            if (cb != null) {
                cb.stopClient();
            }
            if (singleThreadPool == null) {
                singleThreadPool = Executors.newSingleThreadExecutor();
            }
            cb = new RoomMsgClient(InetAddress.getByName(HOST), PORT, UUID.randomUUID().toString(), SocketService.this.roomId, handler, connectInt);
            RoomMsgClient.Listener listen = cb.new Listener();
            cb.addObserver(listen);
            singleThreadPool.submit(cb);
        } catch (Exception ioe) {
            ioe.printStackTrace();
            StringUtil.printLog(TAG, "12312312312");
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cb != null) {
            cb.stopClient();
        }
        if (singleThreadPool != null) {
            singleThreadPool.shutdown();
            singleThreadPool = null;
        }
        handler.removeCallbacks(runnable);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 0:
                        // Cancelling first keeps repeated auth successes from stacking several
                        // heartbeat chains.
                        handler.removeCallbacks(runnable);

                        handler.postDelayed(runnable, 30000);
                        break;
                    case 1:
                        handler.removeCallbacks(runnable);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Queues a heartbeat and reschedules itself every 30 s, but only while cb is set;
            // message 1 or onDestroy removes the pending run.
            if (cb != null) {
                try {
                    cb.heartBeatWrite();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                handler.postDelayed(runnable, 30000);
            }

        }
    };

    /**
     * By EventBus naming this runs on a background thread. sendMessage only queues the frame for
     * the client's sender thread.
     */
    public void onEventBackgroundThread(SendWSContextDTO result) {
        StringUtil.printLog(TAG, "收到发送的聊天数据");
        if (cb != null) {
            try {
                cb.sendMessage(result);
            } catch (IOException e) {
                e.printStackTrace();

            }
        }

    }

}
