package com.dalveren.protocol.action;

import com.squareup.wire.ProtoEnum;

/**
 * Wire enum of the NotiCode protocol type.
 */
public enum NotiCode implements ProtoEnum {
    TOB_LOGOUT_ACCOUNT_BANNED(1),
    TOB_LOGOUT_ACCOUNT_DELETED(2),
    TOB_LOGOUT_MULTIPLE_DEVICE_LOGIN(3),
    TOB_LOGOUT_CREDENTIAL_CHANGED(4);

    private final int value;

    NotiCode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
