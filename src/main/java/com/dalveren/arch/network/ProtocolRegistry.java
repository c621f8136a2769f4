package com.dalveren.arch.network;

import com.dalveren.app.network.compat.ResponseParser;
import com.squareup.wire.Wire;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The TCP protocol's shared Wire instance and the reply parsers keyed by frame command.
 */
public final class ProtocolRegistry {

    public static Wire wire = WireKt.WIRE;

    public static final Map<Integer, ResponseParser> parsers = new ConcurrentHashMap<>();

    private ProtocolRegistry() {
    }
}
