package com.ixtefen.tcpcore;

/**
 * One frame on the wire. Responses are matched to requests by their request id.
 */
public interface Packet {

    String getRequestId();

    /** The bytes written to the socket for this packet. */
    byte[] toByteArray();
}
