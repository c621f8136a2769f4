// Stand-in for the card-layout engine's event bus (the engine is not served by any registry): handlers registered by
// event type get each posted event of that type, on the main thread.
package com.dalveren.leego.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The engine's bus service: register wrapped handlers, post events to them. */
public class BusSupport {

    private final List<EventHandlerWrapper> handlers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventHandlerWrapper wrapEventHandler(String type, String producer, Object subscriber, String action) {
        return new EventHandlerWrapper(type, producer, subscriber, action);
    }

    public static Event obtainEvent(String type, String sourceId, Map<String, String> args, Object eventContext) {
        Event event = new Event();
        event.type = type;
        event.sourceId = sourceId;
        if (args != null) {
            event.args.putAll(args);
        }
        event.eventContext = eventContext;
        return event;
    }

    public void register(EventHandlerWrapper handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void unregister(EventHandlerWrapper handler) {
        handlers.remove(handler);
    }

    /** Delivers at once on the main thread, else posts the delivery to it. */
    public boolean post(final Event event) {
        if (event == null) {
            return false;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event);
                }
            });
        }
        return true;
    }

    private void dispatch(Event event) {
        List<EventHandlerWrapper> targets = new ArrayList<>();
        for (EventHandlerWrapper handler : handlers) {
            if (handler.accepts(event)) {
                targets.add(handler);
            }
        }
        for (EventHandlerWrapper handler : targets) {
            handler.handleEvent(event);
        }
    }

    public void destroy() {
        handlers.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }
}
