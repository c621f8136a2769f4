/*
 * Turns the shared report map into a tracking Event: subclasses build the protobuf body for a
 * given build type, and buildEvent serializes it to bytes and pairs it with a header read from the
 * map. The header uses string keys 0 to 8 and numeric keys 0, 1, 2 and 5, plus the current time
 * for both timestamps.
 */
package com.dalveren.videorecorder.report.creator;

import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.videorecorder.report.SSZVideoRecorderReportMap;
import com.dalveren.videorecorder.report.proto.VideoRecorderSceneID;
import com.squareup.wire.Message;

import okio.ByteString;

public abstract class SSZAbstractVideoEventCreator<T extends Message> {
    public static final int BUILD_DEFAULT  = 0;
    public static final int BUILD_EXCEPTION = 1;

    public @interface BuildType {
    }


    public final SSZVideoRecorderReportMap reportMap;

    public int eventId;

    public int scendId;

    public SSZAbstractVideoEventCreator(SSZVideoRecorderReportMap reportMap, int eventId) {
        // Without a scene id the event uses the FeedVideoTransform scene.
        this(reportMap, eventId, VideoRecorderSceneID.FeedVideoTransform.getValue());
    }

    public SSZAbstractVideoEventCreator(SSZVideoRecorderReportMap reportMap, int eventId, int scendId) {
        // A null map is replaced with an empty one, so every header field falls back to an empty
        // string or 0.
        this.reportMap = reportMap == null ? new SSZVideoRecorderReportMap() : reportMap;
        this.eventId = eventId;
        this.scendId = scendId;
    }

    public Message buildEvent(int buildType) {
        Header header = buildHeader(eventId, scendId);
        // buildType is passed through unchanged; its meaning is left to the subclass.
        byte[] body = buildBody(buildType).toByteArray();
        return new Event(header, ByteString.of(body));
    }

    public abstract T buildBody(int buildType);

    /**
     * Takes the ids as arguments rather than reading the fields; buildEvent passes the fields.
     */
    public Header buildHeader(int eventId, int sceneId) {
        return new Header.Builder()
                .id(eventId)
                .scene_id(sceneId)
                .uid(reportMap.getLong(0))
                .device_id(reportMap.getString(0))
                .device_model(reportMap.getString(1))
                .os(reportMap.getInteger(1))
                .os_version(reportMap.getString(2))
                .client_version(reportMap.getString(3))
                .client_ip(reportMap.getString(4))
                .network(reportMap.getInteger(2))
                .country(reportMap.getString(5))
                .ua(reportMap.getString(6))
                .sdk_version(reportMap.getString(7))
                .timestamp(System.currentTimeMillis())
                .adjust_timestamp(System.currentTimeMillis())
                .sdk_type(reportMap.getInteger(5))
                .ab_test(reportMap.getString(8))
                .build();
    }
}
