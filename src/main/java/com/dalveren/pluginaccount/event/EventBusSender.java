package com.dalveren.pluginaccount.event;

import com.ixtefen.android.appkit.eventbus.e;

/**
 * Event bus access where subscribe, publish, unsubscribe and clear are all keyed by a string.
 */
public interface EventBusSender {
    void clear(String str);

    void subscribe(String str, e subscriber);

    void publish(String str, com.ixtefen.android.appkit.eventbus.a event);

    void unsubscribe(String str, e subscriber);
}
