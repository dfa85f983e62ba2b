/*
 * Speaks a length-prefixed binary protocol over TCP, where each frame is a 16-byte big-endian
 * header followed by a body. run() connects, writes the auth frame directly and then loops on
 * manager(), which reads chunks, rebuilds whole frames from the 4-byte length at their front, and
 * hands each frame to getData to dispatch by operation. Heartbeat and chat frames are only queued
 * in heartS and datas; the MessageRunnable thread started on the auth reply writes them out while
 * the state is RUNNING. An exception in run() tries to close the socket, mark STOPPED and call
 * disconnected(), then always calls restart(), which clears the queues and notifies Observers so a
 * subclass can reconnect.
 */
package com.ixvitro.basketball.chat;

import com.ixvitro.basketball.data.dto.SendWSContextDTO;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.concurrent.atomic.AtomicReference;

public abstract class BaseSocket extends Observable
        implements Runnable {

    /**
     * Size of the read buffer in manager(), and the default for defaultBufferSize; a frame longer
     * than this arrives over several reads.
     */
    private static short DEFAULT_MESSAGE_SIZE = 4096;
    private String TAG = "ddd";
    /**
     * Set when HeartbeatTask queues a heartbeat, and cleared when an operation 3 frame arrives.
     */
    private boolean isHart = false;
    protected final InetAddress server;
    protected final int port;
    protected final String uid;
    protected final long roomid;
    private final int defaultBufferSize;
    /**
     * Outgoing chat frames queued by sendMessage; MessageRunnable writes them only when heartS is
     * empty.
     */
    private List<byte[]> datas = new ArrayList<>();
    /**
     * Lifecycle: run() moves STOPPED to RUNNING, stop() moves RUNNING to STOPPING, and the failure
     * path in run() sets STOPPED again. The loops in run(), MessageRunnable and HeartbeatTask
     * continue only while the state is RUNNING.
     */
    private final AtomicReference<State> state = new AtomicReference<>(State.STOPPED);
    private int defaultHeartBeatTimeOut = 30000;
    /**
     * Read timeout in milliseconds; a read that waits 180 s without data throws and sends run()
     * into its failure path.
     */
    private int defaultSocketTimeOut = 180000;
    /**
     * Set in run() on the reader thread and read from MessageRunnable's thread; the
     * AtomicReference makes the value set in one thread visible in the other.
     */
    private final AtomicReference<DataOutputStream> out = new AtomicReference<>();
    private final AtomicReference<DataInputStream> in = new AtomicReference<>();
    /**
     * Received chunks waiting to be rebuilt into frames; manager() always reads the length header
     * from the chunk at index 0.
     */
    private List<byte[]> bytes = new ArrayList<byte[]>();
    /**
     * Heartbeat frames queued by heartBeatWrite; MessageRunnable sends these ahead of anything in
     * datas.
     */
    private List<byte[]> heartS = new ArrayList<byte[]>();

    public BaseSocket(InetAddress server, int port, String uid, long roomid, int defaultBufferSize) {
        this.server = server;
        this.port = port;
        this.uid = uid;
        this.roomid = roomid;
        this.defaultBufferSize = defaultBufferSize;
    }

    public BaseSocket(InetAddress server, int port, String uid, long roomId) {
        this(server, port, uid, roomId, DEFAULT_MESSAGE_SIZE);
    }

    public int getPort() {
        return port;
    }

    public InetAddress getServer() {
        return server;
    }

    public boolean isRunning() {
        return this.state.get() == State.RUNNING;
    }

    public boolean isStopped() {
        return this.state.get() == State.STOPPED;
    }

    private static final String mHexStr = "0123456789ABCDEF";
    private static final char[] mChars = mHexStr.toCharArray();

    /**
     * 字节数组转16进制字符串
     *
     * @param b byte数组
     * @param iLen 转换的长度
     * @return 16进制字符串
     */
    public static String byte2HexStr(byte[] b, int iLen) {
        // Each byte becomes two hex digits and a space, so {0x0A, (byte) 0xF3} gives "0A F3" once
        // trim drops the final space. Masking with 0xFF stops a negative byte from sign-extending
        // before the shift. iLen must not exceed b.length, and an iLen of zero or less yields an
        // empty string.
        StringBuilder sb = new StringBuilder();
        for (int n = 0; n < iLen; n++) {
            sb.append(mChars[(b[n] & 0xFF) >> 4]);
            sb.append(mChars[b[n] & 0x0F]);
            sb.append(' ');
        }
        return sb.toString().trim().toUpperCase(Locale.US);
    }

    @Override
    public void run() {
        StringUtil.printLog(TAG,"run");
        Socket socket = null;
        try {
            // Blocks until connected. An exception here or anywhere in the loop below falls to the
            // catch, which ends with restart() so observers can reconnect.
            socket = new Socket(this.server, this.port);
            socket.setSoTimeout(this.defaultSocketTimeOut);
            this.out.set(new DataOutputStream(socket.getOutputStream()));
            this.in.set(new DataInputStream(socket.getInputStream()));
            // The loop starts only if the state was STOPPED. Auth goes out first, and manager()
            // then keeps reading until stop() or an error moves the state off RUNNING.
            if (this.state.compareAndSet(State.STOPPED, State.RUNNING)) {
                authWrite();
                while (this.state.get() == State.RUNNING) {
                    manager();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Teardown: setting STOPPED lets a later run() pass the compareAndSet again, and
            // disconnected() tells the subclass.
            try {
                socket.close();
                this.state.set(State.STOPPED);
                disconnected();
            } catch (Exception e1) {
                e.printStackTrace();
            }
            restart();
        }
    }

    private synchronized void manager() throws Exception {
        // Reads one chunk of at most 4096 bytes. At end of stream readPoint is -1 and nothing is
        // queued.
        byte[] inBuffer = new byte[DEFAULT_MESSAGE_SIZE];
        int readPoint = this.in.get().read(inBuffer);
        StringUtil.printLog("ddd", BaseSocket.byte2HexStr(inBuffer, readPoint));
        if (readPoint > 0) {

            // Copies only the bytes actually read, and queues them behind any leftover partial
            // frame.
            byte[] buf = new byte[readPoint];
            System.arraycopy(inBuffer, 0, buf, 0, readPoint);
            StringUtil.printLog("ddd", BaseSocket.byte2HexStr(buf, buf.length));
            bytes.add(buf);

            boolean isNext = false;
            // Keeps taking whole frames off bytes[0] until it holds too little for one frame and
            // no further chunk is queued to merge with it.
            while (!isNext) {

                if (bytes.size() > 0) {
                    byte[] aa = bytes.get(0);
                    // 长度头不足4字节时按最短包长处理，与下一段数据拼接或等待后续数据
                    long declaredLength = aa.length < 4 ? 16 : BruteForceCoding.decodeIntBigEndian(aa, 0, 4);
                    // A length below the 16-byte header, or one beyond int range, throws
                    // IOException. That leaves manager() and sends run() into its teardown and
                    // restart().
                    if (declaredLength < 16 || declaredLength > Integer.MAX_VALUE) {
                        throw new IOException("Invalid packet length: " + declaredLength);
                    }
                    int lengthdata = (int) declaredLength;
                    StringUtil.printLog("ddd", "lengthdata=" + lengthdata);

                    //数据长度正好
                    if (aa.length == lengthdata) {
                        getData(aa);
                        bytes.remove(0);
                    }
                    //数据长度比序列包大 1-2是可能的
                    else if (aa.length > lengthdata) {
                        // Example: a 40-byte chunk that declares 24 sends bytes 0–23 to getData
                        // and leaves bytes 24–39 at index 0; the next pass reads those 16 bytes as
                        // a new header.
                        int size = aa.length - lengthdata;
                        byte[] bb = new byte[size];
                        System.arraycopy(aa, lengthdata, bb, 0, size);
                        byte[] cc = new byte[lengthdata];
                        System.arraycopy(aa, 0, cc, 0, lengthdata);

                        bytes.set(0, bb);

                        getData(cc);
                    } else if (bytes.size() > 1) {
                        //数据不完整，与下一段数据拼接
                        byte[] dd = bytes.get(1);
                        // Example: a 10-byte chunk that declares 24, followed by a 30-byte chunk,
                        // becomes one 40-byte chunk at index 0 after the remove, and the next pass
                        // splits it.
                        bytes.set(1, BruteForceCoding.add(aa, dd));
                        bytes.remove(0);
                    } else {
                        //数据长度比序列包小，等待后续数据
                        isNext = true;
                    }
                } else {
                    isNext = true;
                }
            }
        }
    }

    private synchronized void getData(byte[] inBuffer) {
        StringUtil.printLog(TAG, "inBuffer=" + Arrays.toString(inBuffer));
        try {
            // The header is 16 bytes, so the body is taken with BruteForceCoding.tail for length
            // minus 16 bytes, which is zero for a header-only frame.
            byte[] result = BruteForceCoding.tail(inBuffer, inBuffer.length - 16);
            // Bytes 8–11 hold the operation that picks the handler; frames with any other
            // operation are ignored.
            Long operation = BruteForceCoding.decodeIntBigEndian(inBuffer, 8, 4);
            StringUtil.printLog(TAG, "operation=" + operation);
            if (3 == operation) {
                this.isHart = false;
                heartBeatReceived();
            } else if (8 == operation) {
                // Operation 8 calls authSuccess, starts a MessageRunnable sender thread, and
                // queues a first heartbeat for that thread to send.
                authSuccess();
                message();
                heartBeatWrite();
            } else if (operation == 5 || operation == 18 || operation == 20) {
                // Header fields read big-endian: length at bytes 0–3, head length at 4–5, version
                // at 6–7, sequence id at 12–15. The body string uses the platform default charset.
                Long packageLength = BruteForceCoding.decodeIntBigEndian(inBuffer, 0, 4);
                Long headLength = BruteForceCoding.decodeIntBigEndian(inBuffer, 4, 2);
                Long version = BruteForceCoding.decodeIntBigEndian(inBuffer, 6, 2);
                Long sequenceId = BruteForceCoding.decodeIntBigEndian(inBuffer, 12, 4);
                messageReceived(packageLength, headLength, version, operation, sequenceId, new String(result));
            }

        }catch (Exception e){
            // An exception while handling one frame is printed and swallowed, so manager() goes on
            // to the next frame.
            e.printStackTrace();
        }
    }

    private void restart() {
        // Runs after each failure in run(). It drops all queued and partial data so the next
        // connection starts empty; setChanged must come first or notifyObservers does nothing.
        super.setChanged();
        datas.clear();
        bytes.clear();
        heartS.clear();
        notifyObservers();
    }

    public boolean stop() {
        boolean bl = false;
        // Only a RUNNING client can be stopped. Closing the input stream makes the read blocked in
        // manager() throw, so run() reaches its teardown and restart(). Returns true only if the
        // close succeeded.
        if (this.state.compareAndSet(State.RUNNING, State.STOPPING)) {
            bl = false;
            try {
                this.in.get().close();
                bl = true;
            } catch (IOException e) {
            }
        }
        return bl;
    }

    public synchronized Boolean authWrite() throws IOException {
        // Example: uid "abc", room 5 and random "0472" give "client_abc_5_0472", which is 17
        // bytes, so packLength is 33.
        String msg = "client_" + this.uid + "_" + this.roomid + "_" + getRand();
        byte[] msgByte = msg.getBytes();
        int packLength = msgByte.length + 16;
        // Fills the 16-byte header, with each encodeIntBigEndian returning the next offset: total
        // length (4 bytes), then 16 (2), 1 (2), 7 (4) and 1 (4). Unlike heartbeat and chat frames,
        // this frame is written directly on the reader thread.
        byte[] message = new byte[16];
        int offset = BruteForceCoding.encodeIntBigEndian(message, packLength, 0, 4);
        offset = BruteForceCoding.encodeIntBigEndian(message, 16, offset, 2);
        offset = BruteForceCoding.encodeIntBigEndian(message, 1, offset, 2);
        offset = BruteForceCoding.encodeIntBigEndian(message, 7, offset, 4);
        BruteForceCoding.encodeIntBigEndian(message, 1, offset, 4);
        out.get().write(BruteForceCoding.add(message, msg.getBytes()));
        out.get().flush();
        return true;
    }

    private String getRand() {
        // Four separate digits from 0 to 9 with leading zeros kept, for example "0472".
        String strRand = "";
        for (int i = 0; i < 4; i++) {
            strRand += String.valueOf((int) (Math.random() * 10));
        }
        StringUtil.printLog(TAG, "strRand=" + strRand);
        return strRand;
    }


    public Boolean heartBeatWrite() throws IOException {
        // Builds a header-only frame of length 16 with 2 in the operation slot and only queues it
        // in heartS; MessageRunnable does the actual write.
        String msg = "";
        int packLength = msg.length() + 16;
        byte[] message = new byte[16];
        int offset = BruteForceCoding.encodeIntBigEndian(message, packLength, 0, 4);
        offset = BruteForceCoding.encodeIntBigEndian(message, 16, offset, 2);
        offset = BruteForceCoding.encodeIntBigEndian(message, 1, offset, 2);
        offset = BruteForceCoding.encodeIntBigEndian(message, 2, offset, 4);
        BruteForceCoding.encodeIntBigEndian(message, 1, offset, 4);
        StringUtil.printLog(TAG,"心跳="+byte2HexStr(message, message.length));
        heartS.add(BruteForceCoding.add(message, msg.getBytes()));
        return true;
    }

    public boolean sendMessage(SendWSContextDTO sendWSContextDTO) throws IOException {
        // Uses the DTO serialized to JSON as the body. The header matches authWrite except for 15
        // and 3 in the last two slots, and the frame only joins datas, to go out after any pending
        // heartbeats.
        String msg = JsonMapper.nonDefaultMapper().toJson(sendWSContextDTO);
        byte[] msgByte = msg.getBytes();
        int packLength = msgByte.length + 16;
        byte[] message = new byte[16];
        int offset = BruteForceCoding.encodeIntBigEndian(message, packLength, 0, 4);
        offset = BruteForceCoding.encodeIntBigEndian(message, 16, offset, 2);
        offset = BruteForceCoding.encodeIntBigEndian(message, 1, offset, 2);
        offset = BruteForceCoding.encodeIntBigEndian(message, 15, offset, 4);
        BruteForceCoding.encodeIntBigEndian(message, 3, offset, 4);
        datas.add(BruteForceCoding.add(message, msgByte));
        return true;
    }

    private int getGameCode(String game) {
        // Sums the signed bytes of the default-charset encoding, so "ab" gives 97 + 98 = 195;
        // bytes above 0x7F count as negative.
        int sum = 0;
        byte[] array = game.getBytes();
        for (int i = 0; i < array.length; i++) {
            sum += array[i];
        }
        return sum;
    }

    private void message() {
        // Each call starts another sender thread, which exits once the state leaves RUNNING.
        Thread message = new Thread(new MessageRunnable());
        message.start();
    }

    class MessageRunnable implements Runnable {
        @Override
        public void run() {
            // Polls every 100 ms and sends at most one frame per pass, a heartbeat before any chat
            // frame. A frame whose write fails is printed and lost, because it was already removed
            // from its queue.
            while (state.get() == State.RUNNING) {
                if (heartS.size() > 0) {
                    byte[] data = heartS.remove(0);
                    try {
                        if (out != null && out.get() != null) {
                            out.get().write(data);
                            out.get().flush();
                        }
                        StringUtil.printLog("ddd", "传输聊天数据到服务端");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (datas.size() > 0) {
                    byte[] data = datas.remove(0);
                    try {
                        out.get().write(data);
                        out.get().flush();
                        StringUtil.printLog("ddd", "传输聊天数据到服务端");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    class HeartbeatTask implements Runnable {
        @Override
        public void run() {
            // Sleeps defaultHeartBeatTimeOut (30 s), then flags isHart and queues a heartbeat. An
            // interrupt only cuts the sleep short; the heartbeat is still queued.
            while (state.get() == State.RUNNING) {
                try {
                    Thread.sleep(defaultHeartBeatTimeOut);
                    StringUtil.printLog(TAG, "======>");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    isHart = true;
                    heartBeatWrite();
                    StringUtil.printLog(TAG, "发送心跳");
                } catch (IOException e) {
                    StringUtil.printLog(TAG, e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    public AtomicReference<State> getStateNow() {
        // Returns the live AtomicReference, so callers can both read and change the state.
        return state;
    }


    public State getMyRunning() {
        // Returns RUNNING whatever this client's actual state is.
        return State.RUNNING;
    }

    protected abstract void connected(boolean bl);

    protected abstract void disconnected();

    protected abstract void messageReceived(Long packageLength, Long headLength, Long version, Long operation, Long sequenceId, String body);

    protected abstract void messageReceived(String message);

    protected abstract void heartBeatReceived();

    protected abstract void authSuccess();


    public enum State {
        STOPPED, STOPPING, RUNNING;
    }
}
