package com.dalveren.arch.network.manager;

import com.dalveren.arch.network.tcp.request.TcpRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The TCP requests waiting for their response, by request id.
 */
public final class TcpRequestManager {
    private static final TcpRequestManager INSTANCE = new TcpRequestManager();

    public final Map<String, TcpRequest> requests = new ConcurrentHashMap<>();

    public static TcpRequestManager getInstance() {
        return INSTANCE;
    }
}
