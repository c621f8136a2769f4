package com.dalveren.app.network.compat;

import com.squareup.wire.Message;

/**
 * A TCP request that hands its protobuf message to BaseRequest.send() instead of building the
 * frame itself. Plain requests name the frame command (getRequestType); extended requests name the
 * command id that goes in the body's second byte (getCommandId).
 */
public interface RequestCompat {

    Message buildMessage();

    default int getRequestType() {
        return 0;
    }

    default int getCommandId() {
        return 0;
    }
}
