package com.dalveren.app.network;

import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.arch.network.ProtocolRegistry;

import com.squareup.wire.Wire;

public class NetworkProvider {
    /**
     * Read once when the class initializes, so later reassignment in ProtocolRegistry is not seen
     * here.
     */
    public static Wire wire = ProtocolRegistry.wire;

    /**
     * Looks up the parser registered under this key in ProtocolRegistry.
     */
    public static ResponseParser getCompat(int key) {
        return ProtocolRegistry.parsers.get(key);
    }
}
