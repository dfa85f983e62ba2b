/*
 * Ties the socket protocol to the app. A successful auth sends Handler message 0 and resets
 * connectInt, a disconnect sends 1, and each incoming data frame is wrapped in a MessageDTO and
 * posted on the default EventBus. The Listener, once added as an observer, asks for a reconnect
 * with message 2 after each teardown, unless stopClient was called or three requests have been
 * made since the last auth.
 */
package com.ixvitro.basketball.chat;

import android.os.Handler;

import com.ixvitro.basketball.data.dto.chat.MessageDTO;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Observable;
import java.util.Observer;

public class RoomMsgClient extends BaseSocket {
    private Handler handler;
    private String TAG = "ddd";
    private int connectInt;
    private boolean isStop = false;

    public RoomMsgClient(InetAddress server, int port, String uid, long roomid, Handler handler, int connectInt) {
        super(server, port, uid, roomid);
        this.handler = handler;
        this.connectInt = connectInt;
    }

    @Override
    protected void heartBeatReceived() {
        StringUtil.printLog(TAG, "服务端响应心跳回调");
    }

    @Override
    protected void authSuccess() {
        StringUtil.printLog(TAG, "服务端响应登陆成功");
        handler.sendEmptyMessage(0);
        connectInt = 0;
    }

    @Override
    protected void messageReceived(Long packageLength, Long headLength,
                                   Long version, Long operation,
                                   Long sequenceId,
                                   String message) {
        StringUtil.printLog("aaa", "message=" + message);
        MessageDTO messageDTO = new MessageDTO();
        messageDTO.setPackageLength(packageLength.intValue());
        // Head length and version pass through their decimal strings into Short. A value outside
        // short range throws NumberFormatException, which getData catches, dropping that frame.
        messageDTO.setHead(new Short("" + headLength));
        messageDTO.setVer(new Short("" + version));
        messageDTO.setOperation(operation.intValue());
        messageDTO.setBody(message);
        EventBus.getDefault().post(messageDTO);
    }

    @Override
    protected void messageReceived(String message) {
    }

    @Override
    protected void connected(boolean bl) {
    }

    @Override
    protected void disconnected() {
        StringUtil.printLog(TAG, "断开连接服务端");
        handler.sendEmptyMessage(1);
    }

    public void gotoStrat(String args[]) throws UnknownHostException {

    }

    public void stopClient() {
        // isStop is set before stop() so that the teardown stop() triggers does not make Listener
        // request a reconnect.
        isStop = true;
        stop();
    }

    public class Listener implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            // Example: starting from 0, notifications at connectInt 0, 1 and 2 each send message
            // 2; at 3 nothing is sent until authSuccess resets the count.
            if (isStop == false && connectInt < 3) {
                handler.sendEmptyMessage(2);
                connectInt++;
            }
        }
    }
}
