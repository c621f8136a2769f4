package com.dalveren.sdk.event;

/**
 * Something posted on the SDK EventBus under a name; the base carries no data.
 */
public class Event {
}
