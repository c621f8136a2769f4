/*
 * Builds a flat Wire MediaSDKGeneralEvent from a Gson JsonObject for the video recorder report
 * pipeline, with the header supplied by SSZAbstractVideoEventCreator. Each message field is copied
 * from the JSON key of the same name, and the body and header are both logged with EVENT_ID 10050
 * before being returned. Unlike CompressDetailEventCreator, it builds no nested lists and does not
 * check eventData for null before reading it.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.proto.MediaSDKGeneralEvent;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.videorecorder.report.SSZVideoRecorderReportMap;
import com.dalveren.videorecorder.report.creator.SSZAbstractVideoEventCreator;
import com.squareup.wire.Message;

public class CompressGeneralEventCreator extends SSZAbstractVideoEventCreator {
    public JsonObject eventData;

    public CompressGeneralEventCreator(JsonObject eventObj, SSZVideoRecorderReportMap reportMap){
        // 10050 matches the EVENT_ID in this class's log lines; both values are passed to the base
        // creator unchanged.
        super(reportMap,10050,11);
        this.eventData = eventObj;
    }

    /**
     * index is not read, so the body depends only on the current eventData.
     */
    @Override
    public Message buildBody(int index) {
        // start_time, compress_duration and out_video_duration are read as longs here, whereas the
        // per-output entries in CompressDetailEventCreator read the two durations as ints.
        MediaSDKGeneralEvent message = new MediaSDKGeneralEvent.Builder()
                .business_id(JsonUtils.getStringOrEmpty(eventData,"business_id"))
                .job_id(JsonUtils.getStringOrEmpty(eventData,"job_id"))
                .sdk_version(JsonUtils.getStringOrEmpty(eventData,"sdk_version"))
                .media_type(JsonUtils.getStringOrEmpty(eventData,"media_type"))
                .start_time(JsonUtils.getLongOrZero(eventData,"start_time"))
                .result_code(JsonUtils.getIntOrZero(eventData,"result_code"))
                .result_sub_code(JsonUtils.getIntOrZero(eventData,"result_sub_code"))
                .compress_duration(JsonUtils.getLongOrZero(eventData,"compress_duration"))
                .out_video_duration(JsonUtils.getLongOrZero(eventData,"out_video_duration"))
                .out_video_w(JsonUtils.getIntOrZero(eventData,"out_video_w"))
                .out_video_h(JsonUtils.getIntOrZero(eventData,"out_video_h"))
                .out_video_fps(JsonUtils.getIntOrZero(eventData,"out_video_fps"))
                .out_video_bitrate(JsonUtils.getIntOrZero(eventData,"out_video_bitrate"))
                .video_encode_datatype(JsonUtils.getStringOrEmpty(eventData,"video_encode_datatype"))
                .video_decode_type(JsonUtils.getStringOrEmpty(eventData,"video_decode_type"))
                .video_encode_type(JsonUtils.getStringOrEmpty(eventData,"video_encode_type"))
                .is_switch_encode(JsonUtils.getBooleanOrFalse(eventData,"is_switch_encode"))
                .audio_sample_rate(JsonUtils.getIntOrZero(eventData,"audio_sample_rate"))
                .audio_bitrate(JsonUtils.getIntOrZero(eventData,"audio_bitrate"))
                .audio_channel(JsonUtils.getIntOrZero(eventData,"audio_channel"))
                .input_type(JsonUtils.getIntOrZero(eventData,"input_type"))
                .is_cross_platform(JsonUtils.getIntOrZero(eventData,"is_cross_platform"))
                .build();
        // The whole message is logged under SSZMediaReportEvent with EVENT_ID 10050 before it is
        // returned.
        if(message!= null) MediaUtils.logInfo("SSZMediaReportEvent", "SSZMediaReportEvent EVENT_ID = 10050, " + message.toString());
        return message;
    }

    /**
     * Passes the base header through unchanged, logging it only when it is non-null.
     */
    @Override
    public Header buildHeader(int index, int count) {
        Header header = super.buildHeader(index, count);
        if(header!= null) MediaUtils.logInfo("SSZMediaReportEvent", "SSZMediaReportEvent EVENT_ID = 10050, " + header.toString());
        return header;
    }
}
