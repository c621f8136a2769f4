package com.ixtefen.android.appkit.eventbus;

/**
 * A named event with data: set data, then fire() (or send(), post()) posts it.
 */
public abstract class EventBusPayload<T> {
    public T data;

    public abstract void fire();

    public void send() {
        fire();
    }

    public void post() {
        fire();
    }

    public EventBusPayload<T> payload(T data) {
        this.data = data;
        return this;
    }
}
