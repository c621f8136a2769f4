package com.dalveren.videorecorder.report.proto;

import com.squareup.wire.ProtoEnum;

/**
 * Wire enum of the scene a video-recorder tracking event belongs to (the event header's scene_id).
 */
public enum VideoRecorderSceneID implements ProtoEnum {
    FeedVideoTransform(1);

    private final int value;

    VideoRecorderSceneID(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
