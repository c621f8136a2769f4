/*
 * Turns a JSON payload into the report message for event 10052. buildBody copies the flat fields
 * from dataJson into a MediaSDKDownloadEvent and, for the "end" state only, adds the download
 * result fields and parses the nested detail. buildHeader keeps the base header and only adds
 * logging. DownloadTracker builds the payload and hands an instance of this creator to
 * SSZMediaReportHelper, which decides when the build methods run.
 */
package com.dalveren.sz.mediasdk.report.download;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.proto.MediaSDKDownloadEvent;
import com.dalveren.sz.mediasdk.proto.MediaSDKResDownloadDetail;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.videorecorder.report.SSZVideoRecorderReportMap;
import com.dalveren.videorecorder.report.creator.SSZAbstractVideoEventCreator;
import com.squareup.wire.Message;

public class DownloadReportEventCreator extends SSZAbstractVideoEventCreator {

    /**
     * Payload as written by DownloadTracker.reportTrack, with download_detail held as a JSON
     * string rather than a nested object.
     */
    public JsonObject dataJson;

    public DownloadReportEventCreator(JsonObject dataJson, SSZVideoRecorderReportMap videoReportMap) {
        super(videoReportMap, 10052, 11);
        this.dataJson = dataJson;
    }

    @Override
    public Message buildBody(int eventId) {
        String state = JsonUtils.getStringOrEmpty(dataJson, "state");
        MediaSDKDownloadEvent.Builder eventBuilder = new MediaSDKDownloadEvent.Builder()
                .business_id(JsonUtils.getStringOrEmpty(dataJson, "business_id"))
                .sdk_version(JsonUtils.getStringOrEmpty(dataJson, "sdk_version"))
                .res_type(JsonUtils.getIntOrZero(dataJson, "res_type"))
                .state(state);
        // A "start" payload carries no result fields, so only an "end" state reads them.
        // download_detail comes in as a JSON string, and fromJson turns it back into a
        // MediaSDKResDownloadDetail.
        if ("end".equals(state)) {
            eventBuilder.download_cost(JsonUtils.getLongOrZero(dataJson, "download_cost"))
                    .result_code(JsonUtils.getIntOrZero(dataJson, "result_code"))
                    .retry_count(JsonUtils.getIntOrZero(dataJson, "retry_count"))
                    .res_size(JsonUtils.getLongOrZero(dataJson, "res_size"))
                    .download_detail(JsonUtils.fromJson(JsonUtils.getStringOrEmpty(dataJson, "download_detail"), MediaSDKResDownloadDetail.class));
        }
        Message message = eventBuilder.build();
        MediaUtils.logInfo("SSZMediaReportEvent", "SSZMediaReportEvent EVENT_ID = 10052, " + message.toString());
        return message;
    }

    @Override
    public Header buildHeader(int eventType, int eventBodyId) {
        Header header = super.buildHeader(eventType, eventBodyId);
        // The base header may be null; it is returned as is and logged only when present.
        if (header != null)
            MediaUtils.logInfo("SSZMediaReportEvent", "SSZMediaReportEvent EVENT_ID = 10052, " + header.toString());
        return header;
    }
}
