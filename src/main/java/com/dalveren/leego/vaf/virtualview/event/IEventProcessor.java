package com.dalveren.leego.vaf.virtualview.event;

/** Handles one event type of the virtual views; returns true when it consumed the event. */
public interface IEventProcessor {
    boolean process(EventData data);
}
