package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

/**
 * Wire enum of the verification code action types, numbered 1 to 8 as the send requests use them.
 */
public enum VcodeActionType implements ProtoEnum {
    ACTION_TYPE_1(1),
    ACTION_TYPE_2(2),
    ACTION_TYPE_3(3),
    ACTION_TYPE_4(4),
    ACTION_TYPE_5(5),
    ACTION_TYPE_6(6),
    ACTION_TYPE_7(7),
    ACTION_TYPE_8(8);

    private final int value;

    VcodeActionType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
