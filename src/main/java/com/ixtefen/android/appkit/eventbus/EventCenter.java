package com.ixtefen.android.appkit.eventbus;

/**
 * EventBus under another name: the same buses and listeners.
 */
public final class EventCenter {

    public enum BusType {
        UI_BUS(EventBus.BusType.UI_BUS),
        NETWORK_BUS(EventBus.BusType.NETWORK_BUS);

        public final EventBus.BusType bus;

        BusType(EventBus.BusType bus) {
            this.bus = bus;
        }
    }

    private EventCenter() {
    }

    public static void register(String name, EventListener listener, BusType type) {
        EventBus.register(name, listener, type.bus);
    }

    public static void subscribe(String name, EventListener listener, BusType type) {
        EventBus.register(name, listener, type.bus);
    }

    public static void unregister(String name, EventListener listener, BusType type) {
        EventBus.unregister(name, listener, type.bus);
    }

    public static void unsubscribe(String name, EventListener listener, BusType type) {
        EventBus.unregister(name, listener, type.bus);
    }

    public static void post(String name, BusEvent event, BusType type) {
        EventBus.post(name, event, type.bus);
    }

    public static void sendEvent(String name, BusEvent event, BusType type) {
        EventBus.post(name, event, type.bus);
    }

    public static void dispatch(String name, BusEvent event, BusType type) {
        EventBus.post(name, event, type.bus);
    }
}
