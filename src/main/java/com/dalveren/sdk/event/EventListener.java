package com.dalveren.sdk.event;

/**
 * An EventObserver under the name its implementers use.
 */
public interface EventListener extends EventObserver {
}
