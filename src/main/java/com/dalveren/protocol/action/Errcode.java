package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * Wire enum of the Errcode protocol type.
 */
public enum Errcode implements ProtoEnum {
    MESSAGE_CENSORED(1);

    private final int value;

    Errcode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
