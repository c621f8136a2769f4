package com.ixtefen.tcpcore.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ixtefen.tcpcore.Packet;
import com.ixtefen.tcpcore.SocketConfig;
import com.ixtefen.tcpcore.TcpCallback;
import com.ixtefen.tcpcore.TcpConnection;
import com.ixtefen.tcpcore.exception.ErrorCode;
import com.ixtefen.tcpcore.tcp.TcpAddress;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * The thread of one connect attempt: it opens the socket, writes packets, and starts a reader
 * thread that stays until the socket closes.
 */
public class ConnectionThread extends HandlerThread {

    public final TcpAddress endpoint;
    public final SocketConfig config;
    public final TcpConnection connection;
    public volatile ConnectionHandler handler;

    public ConnectionThread(TcpAddress endpoint, SocketConfig config, TcpConnection connection) {
        super("tcp-" + endpoint);
        this.endpoint = endpoint;
        this.config = config;
        this.connection = connection;
    }

    /**
     * Handles the handler's messages. Events go to the given callback, or to the connection's
     * callback when it is null.
     */
    public class HandlerCallback implements Handler.Callback {

        private final TcpCallback listener;

        public HandlerCallback(TcpCallback listener) {
            this.listener = listener;
        }

        private TcpCallback callback() {
            return listener != null ? listener : connection.callback;
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == ConnectionHandler.MSG_CONNECT) {
                connect();
                return true;
            }
            if (msg.what == ConnectionHandler.MSG_SEND) {
                write((Packet) msg.obj);
                return true;
            }
            return false;
        }

        private void connect() {
            Socket socket = endpoint.socket != null ? endpoint.socket : new Socket();
            try {
                if (!socket.isConnected()) {
                    socket.connect(new InetSocketAddress(endpoint.host, endpoint.port),
                            endpoint.connectTimeoutMillis);
                }
                socket.setSoTimeout(endpoint.readTimeoutMillis);
                socket.setTcpNoDelay(true);
            } catch (IOException e) {
                closeQuietly(socket);
                ErrorCode cause = e instanceof UnknownHostException ? ErrorCode.UNKNOWN_HOST
                        : e instanceof SocketTimeoutException ? ErrorCode.TIMEOUT : ErrorCode.SOCKET_ERROR;
                synchronized (connection) {
                    if (connection.running) {
                        connection.close();
                    }
                }
                callback().onDisconnected(endpoint.toString(), cause);
                return;
            }
            synchronized (connection) {
                if (!connection.running) {
                    // closed while connecting
                    closeQuietly(socket);
                    return;
                }
                connection.attach(socket);
            }
            try {
                config.setInputStream(socket.getInputStream());
            } catch (IOException e) {
                lost(socket);
                return;
            }
            new Thread(new Reader(socket), getName() + "-reader").start();
            callback().onConnected(endpoint.toString());
        }

        private void write(Packet packet) {
            Socket socket = connection.socket();
            if (socket == null || !connection.isConnected()) {
                callback().onSendFailed(packet);
                return;
            }
            try {
                OutputStream out = socket.getOutputStream();
                out.write(packet.toByteArray());
                out.flush();
            } catch (IOException e) {
                callback().onSendFailed(packet);
                lost(socket);
            }
        }

        /** Reports a broken socket once, unless close() already ended the connection. */
        private void lost(Socket socket) {
            synchronized (connection) {
                if (!connection.running || connection.socket() != socket) {
                    return;
                }
                connection.close();
            }
            callback().onConnectionLost(endpoint.toString());
        }

        private final class Reader implements Runnable {
            private final Socket socket;

            Reader(Socket socket) {
                this.socket = socket;
            }

            @Override
            public void run() {
                try {
                    while (connection.running && connection.socket() == socket) {
                        Packet packet = config.readPacket();
                        if (packet == null) {
                            break;
                        }
                        callback().onReceive(packet);
                    }
                } catch (Exception e) {
                    // a read failure ends the connection below
                }
                lost(socket);
            }
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // nothing to do
        }
    }
}
