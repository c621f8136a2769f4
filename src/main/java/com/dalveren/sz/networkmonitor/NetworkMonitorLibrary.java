/*
 * Performs one-time startup of the network monitor. It stores the application context, sets up
 * logging and tracking, and, when the PlayerUtils feature flag is on, creates the callback around
 * the singleton service. Six seconds later, on the main looper, it marks the service initialized.
 * It then runs InitNetworkTask on a cached executor to load config and schedule checks through
 * ConfigRefresher, and registers the connectivity receiver. A catch-all logs startup failures
 * instead of letting them propagate.
 */
package com.dalveren.sz.networkmonitor;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.networkmonitor.mng.NetDataManager;
import com.dalveren.sz.networkmonitor.mng.NetDataUpdater;
import com.dalveren.sz.networkmonitor.netchange.NetworkChangeDetector;
import com.dalveren.sz.networkmonitor.task.InitNetworkTask;
import com.dalveren.sz.ssztracking.SSZTracker;
import com.dalveren.sz.szthreadkit.MediaHelper;

public class NetworkMonitorLibrary {

    /**
     * Assigned before ServiceHolder is first touched, because the FileStore built inside the
     * service constructor dereferences it.
     */
    public static Context appContext;

    /**
     * Stays null when the flag was off at init; NetworkMonitorProvider checks it for null and
     * casts it to NetworkMonitorCallback.
     */
    public static MonitorCallback callback;


    public synchronized static void init(Context context) {
        try {
            // Doubles as the run-once guard, so a second init does nothing; the method is
            // synchronized so two concurrent calls cannot both pass it.
            if (appContext == null) {
                appContext = context.getApplicationContext();
                Logger2.setContext(context);
                PlayerUtils.logNetworkMonitorInfo("NetworkMonitorLibrary", "initWith");
                SSZTracker.init(context);
                if (PlayerUtils.isSargerasEnabled()) {
                    NetworkMonitorService service = NetworkMonitorService.ServiceHolder.service;
                    callback = new NetworkMonitorCallback(service);
                }
                Handler init = new Handler(Looper.getMainLooper());
                // start the monitor service with a delay after initialization
                init.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PlayerUtils.isSargerasEnabled()) {
                            NetworkMonitorService service = NetworkMonitorService.ServiceHolder.service;
                            PlayerUtils.logNetworkMonitorInfo("NetworkMonitorProvider", "init");
                            service.serviceInited = true;
                            NetDataManager dataManager = service.freqChecker;
                            NetworkChangeDetector netChangeDetector = service.netChangeDetector;
                            ConfigRefresher refresher = new ConfigRefresher(service);
                            // The initialized flag on the data manager keeps a repeated run from
                            // starting a second init task or registering the receiver twice; the
                            // feature flag is read again because it may have changed during the
                            // delay.
                            if (!dataManager.initialized && PlayerUtils.isSargerasEnabled()) {
                                PlayerUtils.logNetworkMonitorInfo("NetworkBusinessImpl", "initNetWorkService start");
                                dataManager.initialized = true;
                                MediaHelper.getCachedExecutor()
                                        .execute(new InitNetworkTask(dataManager.fileStore,
                                                new NetDataUpdater(dataManager), refresher));
                                IntentFilter filter = new IntentFilter();
                                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                                appContext.getApplicationContext().registerReceiver(netChangeDetector.receiver, filter);
                            }
                        }
                    }
                }, 6000);
            }
        } catch (Throwable throwable) {
            PlayerUtils.logNetworkMonitorError(throwable, "initWith exception");
        }
    }

    public interface MonitorCallback {
    }

}
