/*
 * Turns the shared ReportParams into a tracking Event: buildEvent fills a Header from fixed params
 * slots, asks the subclass for a body through buildBody, logs both and wraps the body's serialized
 * bytes in the Event. Subclasses only choose the event and scene ids and which slots go into the
 * body.
 */
package com.dalveren.video.feedvideolibrary.report.creator;

import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.video.feedvideolibrary.report.ReportParams;
import com.squareup.wire.Message;

import okio.ByteString;

abstract public class EventCreator<T extends Message> {

    public final ReportParams params;
    public int eventId;
    public int sceneId;

    public EventCreator(ReportParams params, int eventId, int sceneId) {
        // A null params becomes an empty one, so every header and body field falls back to 0 or
        // "".
        this.params = params == null ? new ReportParams() : params;
        this.eventId = eventId;
        this.sceneId = sceneId;
    }

    public abstract T buildBody(int seq);

    public Message buildEvent(int seq) {
        // timestamp and adjust_timestamp come from two separate clock reads and can differ by a
        // millisecond.
        Header header = new Header.Builder().id(eventId)
                .scene_id(sceneId)
                .uid(params.getLong(0))
                .device_id(params.getString(0))
                .device_model(params.getString(1))
                .os(params.getInt(1))
                .os_version(params.getString(2))
                .client_version(params.getString(3))
                .client_ip(params.getString(4))
                .network(params.getInt(2))
                .country(params.getString(5))
                .ua(params.getString(6))
                .sdk_version(params.getString(7))
                .timestamp(System.currentTimeMillis())
                .adjust_timestamp(System.currentTimeMillis())
                .ab_test(params.getString(8))
                .biz(params.getInt(25))
                .build();

        XlogLogger.debug("Report", "header:" + header.toString());
        Message message = buildBody(seq);
        XlogLogger.debug("Report", "body:" + message.toString());
        return new Event(header, ByteString.of(message.toByteArray()));
    }
}
