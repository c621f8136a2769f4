package com.dalveren.shopeenetwork.common.tcp;

/**
 * A packet sent or received over the TCP connection. An implementation gives its bytes under one
 * of the two names and its text under one of the other two.
 */
public interface ShopeeNetworkPacket {

    String getRequestId();

    default byte[] toByteArray() {
        return getByteArray();
    }

    default byte[] getByteArray() {
        return toByteArray();
    }

    default String describe() {
        return readableString();
    }

    default String readableString() {
        return describe();
    }
}
