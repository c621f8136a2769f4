package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * Wire enum of the AppType protocol type.
 */
public enum AppType implements ProtoEnum {
    APP_TYPE_SHOPEE(1);

    private final int value;

    AppType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
