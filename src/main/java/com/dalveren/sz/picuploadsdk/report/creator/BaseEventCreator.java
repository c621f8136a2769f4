/*
 * Base for tracking-event builders. It holds a ReportData whose numbered slots supply the common
 * header, and buildEvent pairs that header with a subclass-built body serialized to bytes inside
 * one Event message. Subclasses fix the event and scene ids through the constructor and implement
 * buildBody.
 */
package com.dalveren.sz.picuploadsdk.report.creator;

import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.endpoint.endpointservice.report.ReportData;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

import okio.ByteString;

public abstract class BaseEventCreator<T extends Message> {
    public final ReportData report;
    public int eventId;
    public int sceneId;

    public BaseEventCreator(ReportData reportData, int eventId, int sceneId) {
        // A null ReportData is replaced by an empty one, so the getters in buildEvent always have
        // an object to read.
        if (reportData == null) {
            reportData = new ReportData();
        }

        this.report = reportData;
        this.eventId = eventId;
        this.sceneId = sceneId;
    }

    public abstract T buildBody(int index);

    public Message buildEvent(int index) {
        // timestamp and adjust_timestamp come from two separate clock reads, so they can differ by
        // a millisecond.
        Header header = (new Header.Builder())
                .id(eventId)
                .scene_id(sceneId)
                .uid(report.getLong(0))
                .device_id(report.getString(0))
                .device_model(report.getString(1))
                .os(report.getInt(1))
                .os_version(report.getString(2))
                .client_version(report.getString(3))
                .client_ip(report.getString(4))
                .network(report.getInt(2))
                .country(report.getString(5))
                .ua(report.getString(6))
                .sdk_version(report.getString(7))
                .timestamp(System.currentTimeMillis())
                .adjust_timestamp(System.currentTimeMillis())
                .ab_test(report.getString(8))
                .biz(report.getInt(25))
                .cpu_model(PlayerUtils.readCpuModel())
                .build();
        XlogLogger.error("Report", "header:" + header.toString());
        T eventBody = this.buildBody(index);
        XlogLogger.error("Report", "body:" + eventBody.toString());
        // The body travels as opaque bytes; only the header fields stay typed in the Event.
        byte[] data = eventBody.toByteArray();
        Event event = new Event(header, ByteString.of(data));
        return event;
    }
}
