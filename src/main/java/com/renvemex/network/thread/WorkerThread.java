package com.renvemex.network.thread;

import android.os.HandlerThread;

import com.renvemex.network.tcp.TcpConnection;
import com.renvemex.network.tcp.TcpFrame;
import com.renvemex.network.tcp.TcpListener;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The thread of one file session: its handler opens the connection and sends frames, and the
 * executor runs the loop that reads the answers.
 */
public class WorkerThread extends HandlerThread {

    public final TcpConnection socket;
    public final TcpListener listener;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public volatile WorkerHandler handler;
    /** Counts connections; each one's reader reports under its own number. */
    public volatile int seq;
    /** The command of the last frame sent, reported when its answer times out. */
    public volatile int lastCommand;

    public WorkerThread(TcpConnection socket, TcpListener listener) {
        super("file-session-" + socket.host + ":" + socket.port);
        this.socket = socket;
        this.listener = listener;
    }

    /**
     * Runs on this thread. Connects unless connected already, starts the reader, and tells the
     * listener the session is ready; a failed connect reports onFailure.
     */
    void connect(boolean reconnect) {
        if (reconnect) {
            socket.close();
        }
        if (!socket.isConnected()) {
            seq++;
            try {
                socket.connect();
            } catch (IOException e) {
                listener.onFailure(seq, TcpConnection.ERROR_CONNECT);
                return;
            }
            final int current = seq;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    readLoop(current);
                }
            });
        }
        listener.onReady(seq);
    }

    void send(TcpFrame frame) {
        lastCommand = frame.command;
        try {
            socket.send(frame);
        } catch (IOException e) {
            listener.onSendFailed(frame);
        }
    }

    private void readLoop(int current) {
        while (current == seq && !Thread.currentThread().isInterrupted()) {
            try {
                listener.onMessage(socket.read());
            } catch (SocketTimeoutException e) {
                listener.onTimeout(lastCommand);
            } catch (IOException e) {
                // a closed or released session ends quietly
                if (current == seq && socket.isConnected()) {
                    socket.close();
                    listener.onFailure(current, TcpConnection.ERROR_CONNECTION_LOST);
                }
                return;
            }
        }
    }

    /** Closes the connection and stops both threads. */
    void release() {
        seq++;
        socket.close();
        executor.shutdownNow();
        quit();
    }
}
