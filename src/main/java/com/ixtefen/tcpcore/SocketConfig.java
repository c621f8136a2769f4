package com.ixtefen.tcpcore;

/**
 * What a connection needs besides its address: how to read frames from the socket. A null packet
 * from readPacket() ends the connection.
 */
public interface SocketConfig extends PacketReader {
}
