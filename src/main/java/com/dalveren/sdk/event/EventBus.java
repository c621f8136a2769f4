package com.dalveren.sdk.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * The SDK's named-event bus between the app and its plug-ins. A post reaches every observer
 * registered under its name, one after another on the bus's executor.
 */
public class EventBus {
    private final Executor executor;
    private final Map<String, List<EventObserver>> observers = new ConcurrentHashMap<>();

    public EventBus(Executor executor) {
        this.executor = executor;
    }

    public void register(String name, EventObserver observer) {
        if (observer == null) {
            return;
        }
        List<EventObserver> list = observers.get(name);
        if (list == null) {
            synchronized (observers) {
                list = observers.get(name);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    observers.put(name, list);
                }
            }
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void registerObserver(String name, EventObserver observer) {
        register(name, observer);
    }

    public void unregister(String name, EventObserver observer) {
        List<EventObserver> list = observers.get(name);
        if (list != null) {
            list.remove(observer);
        }
    }

    public void post(String name, final Event event) {
        final List<EventObserver> list = observers.get(name);
        if (list == null || list.isEmpty()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (EventObserver observer : list) {
                    observer.onEvent(event);
                }
            }
        });
    }

    public void sendEvent(String name, Event event) {
        post(name, event);
    }

    public void emit(String name, Event event) {
        post(name, event);
    }
}
