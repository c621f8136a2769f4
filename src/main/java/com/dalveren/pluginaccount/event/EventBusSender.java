/*
 * Contract for a bus keyed by strings: listeners subscribe and unsubscribe under a key, events are
 * published to a key, and clear takes only a key.
 */
package com.dalveren.pluginaccount.event;

import com.ixtefen.android.appkit.eventbus.EventListener;

public interface EventBusSender {
    void clear(String str);

    void subscribe(String str, EventListener subscriber);

    void publish(String str, com.ixtefen.android.appkit.eventbus.BusEvent event);

    void unsubscribe(String str, EventListener subscriber);
}
