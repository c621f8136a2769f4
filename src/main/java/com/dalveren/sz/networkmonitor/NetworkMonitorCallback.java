package com.dalveren.sz.networkmonitor;

/**
 * The callback NetworkMonitorLibrary.init installs when Sargeras is on: it hands the provider's
 * foreground and background hooks the monitor service.
 */
public class NetworkMonitorCallback implements NetworkMonitorLibrary.MonitorCallback {
    public final NetworkMonitorService service;

    public NetworkMonitorCallback(NetworkMonitorService service) {
        this.service = service;
    }
}
