package com.dalveren.sz.networkmonitor.netchange;

/** Owns the connectivity receiver that the monitor registers and adds its listeners to. */
public class NetworkChangeDetector {
    public final NetworkStateReceiver receiver = new NetworkStateReceiver();
}
