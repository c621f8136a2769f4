package com.dalveren.arch.network.tcp.processor;

import com.dalveren.protocol.action.Notification;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Dispatches pushed notifications to the handler registered for their notification code.
 */
public abstract class TcpNotificationProcessor {
    /** Handles the notifications of one code. */
    public interface Handler {
        void process(Notification notification);
    }

    public final Map<Integer, Handler> handlers = new ConcurrentHashMap<>();

    /** A later handler for the same code replaces the earlier one. */
    public final void register(int code, Handler handler) {
        handlers.put(code, handler);
    }

    /** Returns whether a handler took the notification. */
    public boolean dispatch(int code, Notification notification) {
        Handler handler = handlers.get(code);
        if (handler == null) return false;
        handler.process(notification);
        return true;
    }
}
