/*
 * Contract for a TCP client that connects and disconnects, reports its connection and readiness,
 * sends packet events, issues requests that return a handler, and adds interceptors, each of the
 * last four within a ComponentContext.
 */
package com.dalveren.shopeenetwork.common.tcp;

import com.dalveren.core.context.ComponentContext;

import kotlin.jvm.functions.Function1;

public interface TcpClient {

    void connect();
    boolean isConnected();
    void disconnect();

    boolean isReady();

    void send(ComponentContext componentContext, TcpPacketEventHolder event);

    TcpRequestHandler request(ComponentContext componentContext, TcpRequest tcpRequest);

    void subscribe(ComponentContext componentContext, TcpInterceptor subscriber);

    /**
     * The configurator takes a TcpPacketEvent and returns the one to use in its place.
     */
    void updateConfig(ComponentContext componentContext, Function1<? super TcpPacketEventHolder.TcpPacketEvent, ? extends TcpPacketEventHolder.TcpPacketEvent> configurator);
}
