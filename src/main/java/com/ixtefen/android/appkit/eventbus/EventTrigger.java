package com.ixtefen.android.appkit.eventbus;

/**
 * A named event: set data (optional), then fire() (or send(), post()) posts it.
 */
public abstract class EventTrigger extends EventBusPayload<Object> {
}
