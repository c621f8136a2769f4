/*
 * Owns one TcpConnection and the WorkerThread that drives it, and forwards each TcpListener event
 * to the currently attached listener, dropping events while none is attached. connect starts a
 * worker thread when needed, attaches the listener and returns the thread's handler for sending.
 * release marks the session inactive and stops the thread directly when the socket is down, or
 * otherwise posts message 4 to the worker. onTimeout finishes tearing down a session that was
 * already released.
 */
package com.renvemex.network.file.client;

import android.os.Looper;

import com.renvemex.network.tcp.SendHandler;
import com.renvemex.network.tcp.TcpConnection;
import com.renvemex.network.tcp.TcpFrame;
import com.renvemex.network.tcp.TcpListener;
import com.renvemex.network.thread.WorkerHandler;
import com.renvemex.network.thread.WorkerThread;

public class FileSession implements TcpListener {

    public TcpConnection socket;
    public TcpListener listener;
    public WorkerThread thread;
    /**
     * Starts true and only release clears it, so release does its work at most once.
     */
    public boolean active;

    public FileSession(String endpoint, int port) {
        this.socket = new TcpConnection(endpoint, port);
        this.active = true;
    }

    @Override
    public void onReady(int seq) {
        if (listener != null) {
            listener.onReady(seq);
        }
    }

    @Override
    public void onSendFailed(TcpFrame frame) {
        if (listener != null) {
            listener.onSendFailed(frame);
        }
    }

    @Override
    public void onMessage(TcpFrame frame) {
        if (listener != null) {
            listener.onMessage(frame);
        }
    }

    @Override
    public void onTimeout(int cmd) {
        if (listener != null) {
            listener.onTimeout(cmd);
        }

        // the session was released, stop its worker thread
        if (!active) {
            thread.interrupt();
            thread.executor.shutdownNow();
            thread.quit();
            // With socket null, ClientPool.acquire no longer matches this session.
            socket = null;
        }
    }

    @Override
    public void onFailure(int seq, int e) {
        if (listener != null) {
            listener.onFailure(seq, e);
        }
    }

    /**
     * Synchronized so that two concurrent callers cannot each start a worker thread for the same
     * session.
     */
    public synchronized SendHandler connect(TcpListener listener) {
        if (thread == null || !thread.isAlive()) {
            thread = new WorkerThread(socket, this);
            thread.start();
        }
        this.listener = listener;
        WorkerThread workerThread = thread;
        // The handler is created lazily and only once a looper exists; otherwise the returned
        // handler is whatever the thread already had, possibly null.
        Looper looper = workerThread.getLooper();
        if (workerThread.handler == null && looper != null) {
            workerThread.handler = new WorkerHandler(looper, workerThread);
        }
        return workerThread.handler;
    }

    public void release() {
        if (!active) {
            return;
        }

        active = false;

        // connect never started a thread, so there is nothing to stop.
        if (thread == null) {
            return;
        }

        if (!socket.isConnected()) {
            // socket is not connected, stop the worker thread directly
            thread.interrupt();
            thread.executor.shutdownNow();
            thread.quit();
        } else {
            // let the worker thread release the connection
            WorkerThread workerThread = thread;
            if (workerThread != null) {
                Looper looper = workerThread.getLooper();
                if (workerThread.handler == null && looper != null) {
                    workerThread.handler = new WorkerHandler(looper, workerThread);
                }
                workerThread.handler.obtainMessage(4).sendToTarget();
            }
        }
    }

}
