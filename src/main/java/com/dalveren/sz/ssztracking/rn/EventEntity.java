package com.dalveren.sz.ssztracking.rn;

/**
 * A tracking event sent from React Native: scene and event id, time (0 for now) and the JSON body.
 */
public class EventEntity {
    public int sceneId;
    public int eventId;
    public long timestamp;
    public String jsonString;
}
