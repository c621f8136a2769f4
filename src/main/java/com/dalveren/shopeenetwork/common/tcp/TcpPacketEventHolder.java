package com.dalveren.shopeenetwork.common.tcp;

/**
 * Sees each packet the server pushes. Each holder gets the event the previous one returned.
 */
public interface TcpPacketEventHolder {

    TcpPacketEvent intercept(TcpPacketEvent event);

    /** A pushed packet, as its response. */
    interface TcpPacketEvent {
        TcpResponse getResponse();
    }
}
