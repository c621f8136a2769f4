package com.dalveren.app.react.processor;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.dalveren.arch.network.tcp.processor.TcpNotificationProcessor;
import com.dalveren.app.util.EventBus;
import com.dalveren.protocol.action.Notification;

/**
 * Hands a pushed notification on to the React side: it is posted on the app's data bus under
 * {@link #EVENT_NAME}, where the React bridge's listeners pick it up.
 */
public class ReactEventProcessor implements TcpNotificationProcessor.Handler {
    public static final String EVENT_NAME = "REACT_NOTIFICATION_EVENT";

    public final EventBus eventBus;

    public ReactEventProcessor(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void process(Notification notification) {
        eventBus.notifyEvent(EVENT_NAME, new BusEvent(notification));
    }

    /** What the processor needs from the user graph: only the app-wide event bus. */
    public static class Dependencies {
        public final EventBus eventBus;

        public Dependencies(EventBus eventBus) {
            this.eventBus = eventBus;
        }
    }

    /** The processor as the handler that the user graph hands out, a new one per call. */
    public static class Handler extends ReactEventProcessor {
        public Handler(EventBus eventBus) {
            super(eventBus);
        }
    }
}
