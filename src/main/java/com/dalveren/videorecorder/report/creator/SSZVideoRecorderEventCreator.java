package com.dalveren.videorecorder.report.creator;

import com.dalveren.sz.mediasdk.proto.MediaSDKGeneralEvent;
import com.dalveren.videorecorder.report.SSZVideoRecorderReportMap;

/**
 * Builds the recorder's own event for SSZVideoRecorderReport from the values the engine puts in
 * the shared report map: the decoded source's mime (string 11), its frame rate (integer 8) and the
 * error code (integer 14). The body is the media SDK's general event, whose result, fps and decode
 * type fields these keys fill (guess: no recorder-only body is in the tree, nor its event id).
 */
public class SSZVideoRecorderEventCreator extends SSZAbstractVideoEventCreator<MediaSDKGeneralEvent> {

    public SSZVideoRecorderEventCreator(SSZVideoRecorderReportMap reportMap) {
        super(reportMap, 10050);
    }

    @Override
    public MediaSDKGeneralEvent buildBody(int buildType) {
        return new MediaSDKGeneralEvent.Builder()
                .sdk_version(reportMap.getString(7))
                .result_code(reportMap.getInteger(14))
                .out_video_fps(reportMap.getInteger(8))
                .video_decode_type(reportMap.getString(11))
                .build();
    }
}
