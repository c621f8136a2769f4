package com.renvemex.network.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvemex.network.tcp.SendHandler;
import com.renvemex.network.tcp.TcpFrame;

/**
 * Messages of a WorkerThread: 1 connect (if needed) and report ready, 3 send the frame in obj,
 * 4 release the connection, 5 reconnect and report ready (a retry).
 */
public class WorkerHandler extends Handler implements SendHandler {

    public static final int CONNECT = 1;
    public static final int SEND = 3;
    public static final int RELEASE = 4;
    public static final int RETRY = 5;

    public final WorkerThread worker;

    public WorkerHandler(Looper looper, WorkerThread worker) {
        super(looper);
        this.worker = worker;
    }

    @Override
    public void send(TcpFrame frame) {
        obtainMessage(SEND, frame).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case CONNECT:
                worker.connect(false);
                break;
            case SEND:
                // a frame sent while not connected fails, and the client retries
                worker.send((TcpFrame) msg.obj);
                break;
            case RELEASE:
                worker.release();
                break;
            case RETRY:
                worker.connect(true);
                break;
            default:
                break;
        }
    }
}
