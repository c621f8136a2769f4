package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

/**
 * Wire enum of the VcodeOperationType protocol type.
 */
public enum VcodeOperationType implements ProtoEnum {
    ACCOUNT_REGISTER(1),
    ACCOUNT_REGISTER_WITH_PHONE(2),
    ACCOUNT_LOGIN_WITH_PHONE(3),
    ACCOUNT_SMS_LOGIN(4),
    ACCOUNT_FORGET_PASSWORD(5),
    ACCOUNT_SET_PASSWORD(6),
    ACCOUNT_SET_PHONE(7),
    ACCOUNT_CHANGE_PHONE(8),
    ACCOUNT_UPDATE_PHONE_NUMBER(9),
    ACCOUNT_PASSWORD_NEW_DEVICE_LOGIN(10),
    ACCOUNT_THIRDPARTY_NEW_DEVICE_LOGIN(11),
    ACCOUNT_ADD_PHONE_TO_SET_PASSWORD(12),
    ACCOUNT_ADD_PHONE_TO_UPDATE_EMAIL(13),
    ACCOUNT_VERIFY_PHONE_TO_UPDATE_EMAIL(14);

    private final int value;

    VcodeOperationType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
