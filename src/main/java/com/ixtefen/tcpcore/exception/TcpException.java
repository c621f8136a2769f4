package com.ixtefen.tcpcore.exception;

/**
 * Thrown by a packet reader when a frame cannot be read; the connection counts as lost.
 */
public class TcpException extends Exception {

    public TcpException(Throwable cause) {
        super(cause);
    }
}
