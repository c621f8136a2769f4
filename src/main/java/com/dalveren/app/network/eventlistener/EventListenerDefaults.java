/*
 * Holds a single integer constant, NONE, equal to 0.
 */
package com.dalveren.app.network.eventlistener;

public class EventListenerDefaults {
    public static final int NONE = 0;
}
