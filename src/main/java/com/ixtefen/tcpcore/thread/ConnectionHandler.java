package com.ixtefen.tcpcore.thread;

import android.os.Handler;
import android.os.Looper;

import com.ixtefen.tcpcore.Packet;

/**
 * Posts connect and send work to the connection thread, so they run one at a time.
 */
public class ConnectionHandler extends Handler {

    public static final int MSG_CONNECT = 1;
    public static final int MSG_SEND = 2;

    public ConnectionHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    public void startConnect() {
        sendEmptyMessage(MSG_CONNECT);
    }

    public void send(Packet packet) {
        sendMessage(obtainMessage(MSG_SEND, packet));
    }
}
