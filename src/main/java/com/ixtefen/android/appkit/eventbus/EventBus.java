package com.ixtefen.android.appkit.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's named-event bus. Listeners register for an event name on one of two buses; a post
 * reaches every listener registered for that name on that bus, on the main thread (at once when
 * posted from it, otherwise through the main looper).
 */
public class EventBus {

    public enum BusType {
        /** Events between views and screens. */
        UI_BUS,
        /** Results of network and storage work. */
        NETWORK_BUS
    }

    private static final Map<BusType, Map<String, List<EventListener>>> LISTENERS = new ConcurrentHashMap<>();
    private static volatile Handler mainHandler;

    protected EventBus() {
    }

    private static List<EventListener> listeners(String name, BusType type, boolean create) {
        Map<String, List<EventListener>> byName = LISTENERS.get(type);
        if (byName == null) {
            if (!create) {
                return null;
            }
            synchronized (LISTENERS) {
                byName = LISTENERS.get(type);
                if (byName == null) {
                    byName = new ConcurrentHashMap<>();
                    LISTENERS.put(type, byName);
                }
            }
        }
        List<EventListener> list = byName.get(name);
        if (list == null && create) {
            synchronized (byName) {
                list = byName.get(name);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    byName.put(name, list);
                }
            }
        }
        return list;
    }

    public static void register(String name, EventListener listener, BusType type) {
        if (listener == null) {
            return;
        }
        List<EventListener> list = listeners(name, type, true);
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public static void unregister(String name, EventListener listener, BusType type) {
        List<EventListener> list = listeners(name, type, false);
        if (list != null) {
            list.remove(listener);
        }
    }

    public static void post(final String name, BusEvent posted, BusType type) {
        final List<EventListener> list = listeners(name, type, false);
        // A post without an event still reaches its listeners with an empty one.
        final BusEvent event = posted != null ? posted : new BusEvent();
        if (list == null || list.isEmpty()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(list, event);
        } else {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    deliver(list, event);
                }
            });
        }
    }

    private static void deliver(List<EventListener> list, BusEvent event) {
        for (EventListener listener : list) {
            listener.onEvent(event);
        }
    }

    private static Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void subscribe(String name, EventListener listener, BusType type) {
        register(name, listener, type);
    }

    public static void on(String name, EventListener listener, BusType type) {
        register(name, listener, type);
    }

    public static void unsubscribe(String name, EventListener listener, BusType type) {
        unregister(name, listener, type);
    }

    public static void off(String name, EventListener listener, BusType type) {
        unregister(name, listener, type);
    }

    public static void sendEvent(String name, BusEvent event, BusType type) {
        post(name, event, type);
    }

    public static void fire(String name, BusEvent event, BusType type) {
        post(name, event, type);
    }

    public static void publish(String name, BusEvent event, BusType type) {
        post(name, event, type);
    }

    public static void dispatch(String name, BusEvent event, BusType type) {
        post(name, event, type);
    }
}
