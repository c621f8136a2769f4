package com.dalveren.sz.networkmonitor.netchange;

/** Told by NetworkStateReceiver on each connectivity broadcast whether a network is available. */
public interface NetworkChangeListener {
    void onNetworkChange(boolean isAvailable);
}
