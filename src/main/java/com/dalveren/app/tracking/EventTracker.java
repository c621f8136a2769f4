package com.dalveren.app.tracking;

/**
 * The event tracker of the user graph, which the React graph hands on (ReactComponentImpl.eventTracker()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class EventTracker {
}
