package com.dalveren.sdk.event;

/**
 * Told of each event posted under the name it is registered for.
 */
public interface EventObserver {
    void onEvent(Event event);
}
