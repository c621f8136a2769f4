package com.ixtefen.tcpcore.exception;

public class TcpCoreException extends TcpException {

    public TcpCoreException(Throwable cause) {
        super(cause);
    }
}
