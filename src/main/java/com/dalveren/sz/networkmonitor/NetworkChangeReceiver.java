/*
 * Forwards connectivity-change events to the monitor service, and when the network becomes
 * available it triggers a frequency check through NetworkMonitorService.runFreqCheck.
 */
package com.dalveren.sz.networkmonitor;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.networkmonitor.netchange.NetworkChangeListener;

public class NetworkChangeReceiver implements NetworkChangeListener {

    public final NetworkMonitorService service;

    public NetworkChangeReceiver(NetworkMonitorService service) {
        this.service = service;
    }

    @Override
    public void onNetworkChange(boolean isAvailable) {
        PlayerUtils.logNetworkMonitorInfo("NetworkMonitorProvider",
                "onNetworkChange " + isAvailable);
        // serviceInited is set by the delayed init runnable in NetworkMonitorLibrary, so events
        // arriving in the first seconds after startup are logged and dropped.
        if (!service.serviceInited) {
            PlayerUtils.logNetworkMonitorInfo("NetworkMonitorProvider", "onNetworkChange but service not init");
            return;
        }
        if (isAvailable) {
            NetworkMonitorService.runFreqCheck(service);
        }
    }
}
