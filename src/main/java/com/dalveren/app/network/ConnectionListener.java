/*
 * Supplies a TCP packet event whose response is always null.
 */
package com.dalveren.app.network;

import com.dalveren.shopeenetwork.common.tcp.TcpPacketEventHolder;
import com.dalveren.shopeenetwork.common.tcp.TcpResponse;

/**
 * getResponse never yields a response, so any caller must handle null.
 */
public final class ConnectionListener implements TcpPacketEventHolder.TcpPacketEvent {
    @Override
    public TcpResponse getResponse() {
        return null;
    }
}
