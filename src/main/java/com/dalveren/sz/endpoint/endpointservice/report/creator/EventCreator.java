/*
 * Turns a ReportData into a tracking Event made of a Header and a body. The Header is read from
 * fixed slots of device and app info; the body is an MMSGetEndpointCfgEvent serialized to bytes.
 * Subclasses pass the event and scene ids through the constructor. The slot numbers read here are
 * the contract with whatever fills ReportData, such as EndpointReporter. Header and body are both
 * logged before the event is returned.
 */
package com.dalveren.sz.endpoint.endpointservice.report.creator;

import com.dalveren.sz.endpoint.endpointservice.report.ReportData;
import com.dalveren.sz.endpoint.endpointservice.report.proto.MMSGetEndpointCfgEvent;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.squareup.wire.Message;

import okio.ByteString;

public abstract class EventCreator<T extends Message> {
    public final ReportData reportData;
    public int eventId;
    public int sceneId;

    public EventCreator(ReportData reportData, int eventId, int sceneId) {
        // A null ReportData is replaced with an empty one, so buildEvent can read every slot
        // without a null check.
        this.reportData = reportData == null ? new ReportData() : reportData;
        this.eventId = eventId;
        this.sceneId = sceneId;
    }

    /**
     * Builds a fresh header and body on every call from the current ReportData contents, so data
     * filled between calls shows up in the next event.
     */
    public Message buildEvent(int emitterType) {
        Header header = new Header.Builder()
                .id(this.eventId)
                .scene_id(this.sceneId)
                .uid(this.reportData.getLong(0))
                .device_id(this.reportData.getString(0))
                .device_model(this.reportData.getString(1))
                .os(this.reportData.getInt(1))
                .os_version(this.reportData.getString(2))
                .client_version(this.reportData.getString(3))
                .client_ip(this.reportData.getString(4))
                .network(this.reportData.getInt(2))
                .country(this.reportData.getString(5))
                .ua(this.reportData.getString(6))
                .sdk_version(this.reportData.getString(7))
                .timestamp(System.currentTimeMillis())
                .adjust_timestamp(System.currentTimeMillis())
                .ab_test(this.reportData.getString(8))
                .biz(this.reportData.getInt(25))
                .build();

        XlogLogger.error("Report","header:"+header.toString());

        // Slot 28 is read as a long and narrowed to int for cost, so values above
        // Integer.MAX_VALUE wrap. Latitude and longitude default to 0.0 when slots 44 and 45 were
        // never filled, for example when every location lookup failed.
        Message body = new MMSGetEndpointCfgEvent.Builder()
                .action_id(this.reportData.getInt(26))
                .cost((int) this.reportData.getLong(28))
                .ver(this.reportData.getInt(27))
                .retry_count(this.reportData.getInt(43))
                .latitude(this.reportData.doubleValues.get(44, Double.valueOf(0.0)).doubleValue())
                .longitude(this.reportData.doubleValues.get(45, Double.valueOf(0.0)).doubleValue())
                .trigger_scene(this.reportData.getInt(46))
                .build();

        XlogLogger.error("Report","body:"+body.toString());

        // The body travels as encoded protobuf bytes wrapped in an okio ByteString rather than as
        // a nested message.
        byte[] bodyByte = body.toByteArray();

        return new Event(header, ByteString.of(bodyByte));
    }
}
