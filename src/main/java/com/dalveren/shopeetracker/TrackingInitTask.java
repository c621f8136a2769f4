/*
 * Runs the tracking startup steps in one pass: it registers a network listener with the stored
 * Context, runs a network monitor task inline, handles the install event for this launch, then
 * deletes legacy cache data and types.
 */
package com.dalveren.shopeetracker;

import android.content.Context;

import com.dalveren.monitor.network.NetworkMonitorTask;
import com.dalveren.shopeetracker.eventhandler.CacheManager;
import com.dalveren.shopeetracker.utils.InstallUtil;
import com.dalveren.shopeetracker.utils.NetworkUtils;

public final class TrackingInitTask implements Runnable {
    public final Context context;

    @Override
    public final void run() {
        NetworkUtils.INSTANCE.registerNetworkListener(this.context);
        // run() is called directly, so the monitor task finishes on this thread before install
        // handling starts.
        new NetworkMonitorTask().run();
        InstallUtil.INSTANCE.handleInstallEventOnLaunch();
        CacheManager.INSTANCE.deleteLegacyData();
        CacheManager.INSTANCE.deleteLegacyType();
    }

    public TrackingInitTask(Context context2) {
        this.context = context2;
    }
}
