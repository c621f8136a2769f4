package com.dalveren.protocol.ads.action;

import com.squareup.wire.ProtoEnum;

/**
 * Wire enum of the TrackingPlatformType protocol type.
 */
public enum TrackingPlatformType implements ProtoEnum {
    ANDROID_APP(1);

    private final int value;

    TrackingPlatformType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
