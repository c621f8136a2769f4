package com.dalveren.arch.network.tcp.processor;

import com.dalveren.protocol.action.Notification;

/**
 * The handler kinds of TCP pushes.
 */
public final class TcpProcessor {
    private TcpProcessor() {
    }

    /** Told of each pushed notification. */
    public interface NotificationProcessor {
        void onNotification(Notification notification);
    }
}
