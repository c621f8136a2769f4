package com.dalveren.protocol.shop;

import com.squareup.wire.ProtoEnum;

/**
 * Wire enum of the ChatNotificationType protocol type.
 */
public enum ChatNotificationType implements ProtoEnum {
    NOTI_TYPE_JOIN(1),
    NOTI_TYPE_CLOSE(2),
    NOTI_TYPE_MOVE(3),
    NOTI_TYPE_AUTO_CLOSE(4),
    NOTI_TYPE_REMINDER(5),
    NOTI_TYPE_CHAT_ENDED(6),
    NOTI_TYPE_BLOCK_ADS(7),
    NOTI_TYPE_ORDER_DELIVERED(8),
    NOTI_TYPE_ANGBAO_CLAIMED(9),
    NOTI_TYPE_ANGBAO_EXPIRED(10),
    NOTI_TYPE_COINS_TRANSFER_CLAIMED(11);

    private final int value;

    ChatNotificationType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
