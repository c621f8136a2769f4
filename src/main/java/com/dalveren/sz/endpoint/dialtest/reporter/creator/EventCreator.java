/*
 * Turns a filled ReportData into a tracking Event made of a Header from the header slots and an
 * MMCEndpointDetectEvent body serialized to bytes. Report id and scene id come from the
 * constructor, while biz is read from int slot 7, which DetectReporter2 fills from its own
 * sceneId. The slot numbers read here mirror those DetectReporter2 writes. Header and body are
 * both logged at error level before the Event is returned.
 */
package com.dalveren.sz.endpoint.dialtest.reporter.creator;

import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.endpoint.endpointservice.report.ReportData;
import com.dalveren.sz.endpoint.dialtest.reporter.MMCEndpointDetectEvent;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

import okio.ByteString;

/**
 * Builds a tracking Event. It holds a Header from the ReportData header slots and an
 * MMCEndpointDetectEvent body. Slot numbers must match those written by DetectReporter2.
 */
public abstract class EventCreator<T extends Message> {
    public final ReportData eventData;
    public int reportId;
    public int sceneId;

    public EventCreator(ReportData data, int id, int sceneId) {
        // A null data argument gives an empty ReportData, so the getters below never run on null.
        eventData = data == null ? new ReportData() : data;
        reportId = id;
        this.sceneId = sceneId;
    }

    public Message buildEvent(int state) {
        Header header = new Header.Builder()
                .id(reportId)
                .scene_id(sceneId)
                .uid(eventData.getLong(0))
                .device_id(eventData.getString(0))
                .device_model(eventData.getString(1))
                .os(eventData.getInt(1))
                .os_version(eventData.getString(2))
                .client_version(eventData.getString(3))
                .client_ip(eventData.getString(4))
                .network(eventData.getInt(2))
                .country(eventData.getString(5))
                .ua(eventData.getString(6))
                .sdk_version(eventData.getString(7))
                .timestamp(System.currentTimeMillis())
                .adjust_timestamp(System.currentTimeMillis())
                .ab_test(eventData.getString(8))
                .biz(eventData.getInt(7))
                .build();
        XlogLogger.error("Report", "header:" + header.toString());
        // Int slots 8, 9 and 10 carry loop, DNS cost and ping cost; string slots 9, 10 and 11
        // carry mtr lost rate, routers and costs, and string slots 12 to 14 carry domain, oper and
        // server IP.
        Message message = new MMCEndpointDetectEvent.Builder()
                .domain(eventData.getString(12))
                .oper(eventData.getString(13))
                .loop(eventData.getInt(8))
                .server_ip(eventData.getString(14))
                .dns_cost(eventData.getInt(9))
                .ping_cost(eventData.getInt(10))
                .mtr_routers(eventData.getString(10))
                .mtr_costs(eventData.getString(11))
                .mtr_lost_rate(eventData.getString(9))
                .build();
        XlogLogger.error("Report", "body:" + message.toString());

        // The body is encoded by Wire and wrapped in an okio ByteString, so the Event carries it
        // as opaque bytes beside the typed Header.
        byte[] proto = message.toByteArray();
        return new Event(header, ByteString.of(proto));
    }
}
