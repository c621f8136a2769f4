package com.ixtefen.android.appkit.eventbus;

/**
 * A named event without data: fire() (or send()) posts it.
 */
public abstract class EventBusNoPayload {
    public abstract void fire();

    public void send() {
        fire();
    }
}
