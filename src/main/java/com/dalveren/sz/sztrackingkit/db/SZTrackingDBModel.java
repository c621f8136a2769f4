package com.dalveren.sz.sztrackingkit.db;

/**
 * One stored tracking event: its row id, event and scene id, time, and the encoded header and
 * body (base64).
 */
public class SZTrackingDBModel {
    public long id;
    public Integer eventId;
    public Integer sceneId;
    public Long timestamp;
    public String header;
    public String body;
}
