package com.ixtefen.android.appkit.eventbus;

/**
 * Told of each event posted under the name it is registered for.
 */
public interface EventListener {
    void onEvent(BusEvent event);
}
