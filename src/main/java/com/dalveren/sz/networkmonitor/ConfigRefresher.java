/*
 * Implements the config-update hook by logging the current check interval and posting a new
 * NetworkMonitorService.CheckTask on the service's main-thread handler, delayed by that interval,
 * which starts the repeating check loop.
 */
package com.dalveren.sz.networkmonitor;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.networkmonitor.api.ConfigUpdateListener;

public class ConfigRefresher implements ConfigUpdateListener {

    public final NetworkMonitorService service;

    public ConfigRefresher(NetworkMonitorService service) {
        this.service = service;
    }

    @Override
    public void scheduleConfigUpdate() {
        PlayerUtils.logNetworkMonitorInfo("NetworkMonitorProvider", "configUpdate " + service.freqChecker.getCheckIntervalMs());
        service.mainHandler.postDelayed(service.new CheckTask(),
                service.freqChecker.getCheckIntervalMs());
    }
}
