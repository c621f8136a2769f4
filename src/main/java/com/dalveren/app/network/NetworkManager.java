package com.dalveren.app.network;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.application.MainApplication;
import com.dalveren.app.application.okhttpclient.NetworkFactoryImpl;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.ar.R;
import com.squareup.wire.Message;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The app's TCP connection: connects, reconnects and sends request frames through the network
 * client that the application component publishes, and keeps the app's view of whether the link
 * is up and whether networking is allowed at all. It is also the one-thread scheduler that the
 * link's timed work (the TCP pinger) runs on.
 */
public final class NetworkManager extends ScheduledThreadPoolExecutor {
    private static final NetworkManager INSTANCE = new NetworkManager();

    /** Set to false when the user leaves the app through the network dialog; nothing connects after. */
    private volatile boolean enabled = true;
    /** The app's own mark, cleared when connectivity is lost in the background. */
    private volatile boolean connected = true;
    private volatile boolean inBackground;

    private NetworkManager() {
        super(1);
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    /** Runs connectivity work off the caller's thread, one task at a time. */
    public static Executor getExecutor() {
        return INSTANCE;
    }

    private com.dalveren.arch.network.NetworkManager client() {
        return NetworkFactoryImpl.INSTANCE.getNetworkDataSource();
    }

    public void connect() {
        com.dalveren.arch.network.NetworkManager client = client();
        if (!enabled || client == null) {
            return;
        }
        connected = true;
        if (!client.isReady()) {
            client.reset();
        }
    }

    public void reconnect() {
        reconnect(false);
    }

    /**
     * Reconnects when the link is down; with force the link is dropped and opened again even when
     * it is up.
     */
    public void reconnect(boolean force) {
        com.dalveren.arch.network.NetworkManager client = client();
        if (!enabled || client == null) {
            return;
        }
        if (force && client.isReady()) {
            client.release();
        }
        connected = true;
        if (!client.isReady()) {
            client.reset();
        }
    }

    public boolean isConnected() {
        com.dalveren.arch.network.NetworkManager client = client();
        return enabled && connected && client != null && client.isReady();
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            release();
        }
    }

    public boolean isNetworkAvailable() {
        com.dalveren.arch.network.NetworkManager client = client();
        return client != null && client.isNetworkAvailable();
    }

    public boolean getNetworkPredicate() {
        return isNetworkAvailable();
    }

    /** Tells the user that the request needs a connection, and tries to get one. */
    public void notifyNoNetwork() {
        ToastManager.getInstance().showToastRes(R.string.sp_network_error);
        reconnect();
    }

    public void onForeground() {
        inBackground = false;
        connect();
    }

    /** Keeps the link in the background unless told to drop it. */
    public void onBackground(boolean disconnect) {
        inBackground = true;
        if (disconnect) {
            release();
        }
    }

    public void release() {
        com.dalveren.arch.network.NetworkManager client = client();
        if (client != null) {
            client.release();
        }
    }

    /**
     * Hands the frame to the client. A frame sent while networking is off or before the client
     * exists is dropped, and the request's timeout reports it.
     */
    public boolean send(TcpFrame frame, String commandName, String requestId, Message message) {
        com.dalveren.arch.network.NetworkManager client = client();
        if (!enabled || client == null) {
            return false;
        }
        if (!client.isReady() && !inBackground) {
            client.reset();
        }
        return client.trySend(MainApplication.getInstance().coreContext, frame, commandName, requestId, message);
    }
}
