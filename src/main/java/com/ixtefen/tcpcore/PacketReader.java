package com.ixtefen.tcpcore;

import com.ixtefen.tcpcore.exception.TcpException;

import java.io.InputStream;

/**
 * Reads frames from the socket's input stream, one packet per call, blocking until it is whole.
 */
public interface PacketReader {

    void setInputStream(InputStream inputStream);

    Packet readPacket() throws TcpException;
}
