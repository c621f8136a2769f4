/*
 * Pairs a packet with an error code. NONE is the one-argument default, and PendingRequest treats
 * it as success and routes it to onSuccess.
 */
package com.ixtefen.oktcp;

public class Result2 {

    public com.ixtefen.tcpcore.Packet request;
    public com.ixtefen.tcpcore.exception.ErrorCode error;

    public Result2(com.ixtefen.tcpcore.Packet request) {
        this.request = request;
        this.error = com.ixtefen.tcpcore.exception.ErrorCode.NONE;
    }

    public Result2(com.ixtefen.tcpcore.Packet request, com.ixtefen.tcpcore.exception.ErrorCode error) {
        this.request = request;
        this.error = error;
    }
}
