/*
 * Holds the monitor's shared state in a lazily created singleton: the file store, the
 * NetDataManager carrying check timing and flags, the change detector, the state tracker and a
 * main-thread handler. runFreqCheck decides whether to launch FreqCheckTask; the change receiver,
 * the foreground hook and the repeating CheckTask all call it.
 */
package com.dalveren.sz.networkmonitor;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.networkmonitor.api.FileStore;
import com.dalveren.sz.networkmonitor.mng.NetDataManager;
import com.dalveren.sz.networkmonitor.mng.NetworkStateTracker;
import com.dalveren.sz.networkmonitor.netchange.NetworkChangeDetector;
import com.dalveren.sz.networkmonitor.task.FreqCheckTask;
import com.dalveren.sz.szthreadkit.MediaHelper;

public class NetworkMonitorService {

    public FileStore fileStore;
    public NetDataManager freqChecker;
    public NetworkChangeDetector netChangeDetector;
    public NetworkStateTracker stateTracker;

    /**
     * Volatile so a write from the init runnable is seen by readers on other threads.
     */
    public volatile boolean serviceInited = false;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static class ServiceHolder {

        /**
         * The holder defers construction until first access, which NetworkMonitorLibrary makes
         * after setting the appContext that FileStore needs.
         */
        public static NetworkMonitorService service = new NetworkMonitorService();
    }

    private NetworkMonitorService() {
        fileStore = new FileStore();
        freqChecker = new NetDataManager(fileStore);
        netChangeDetector = new NetworkChangeDetector();
        stateTracker = new NetworkStateTracker();
        if (PlayerUtils.isSargerasEnabled()) {
            boolean isExoOpen = PlayerUtils.isSargerasEnabled();
            PlayerUtils.logNetworkMonitorInfo("NetworkMonitorProvider", "startCheck enter " + isExoOpen);
            if (isExoOpen) {
                // Adds this service's listener to the detector's receiver; the receiver itself is
                // registered with the system later, by the init runnable.
                netChangeDetector.receiver.listeners.add(new NetworkChangeReceiver(this));
            }
        }
    }

    public static void runFreqCheck(NetworkMonitorService service) {
        if (!service.freqChecker.appInForeground) {
            PlayerUtils.logNetworkMonitorInfo("NetworkMonitorProvider",
                    "doFreqCheck while app is in hiding");
            return;
        }

        // With no frequency model, last-modify time counts as 0 and the minimum interval defaults
        // to 600000 ms, so a check starts as soon as the app is in foreground and none is running.
        // Example: last modified 300000 ms ago with a 600000 ms interval gives dis 300000, which
        // is below the interval, so no task starts.
        long lastModifyTime = service.freqChecker.freqModel != null
                ? service.freqChecker.freqModel.getLastModifyTime() : 0L;
        long disTime = System.currentTimeMillis() - lastModifyTime;
        PlayerUtils.logNetworkMonitorInfo("NetworkBusinessImpl",
                "executeFreqCheck dis=" + disTime + "，"
                        + (service.freqChecker.freqModel != null
                        ? service.freqChecker.freqModel.getMinTimeInterval() : 600000L));
        boolean doFreqCheck =
                disTime >= (service.freqChecker.freqModel != null
                        ? service.freqChecker.freqModel.getMinTimeInterval() : 600000L)
                        && !service.freqChecker.checking;
        if (doFreqCheck) {
            PlayerUtils.logNetworkMonitorInfo("NetworkMonitorProvider",
                    "doFreqCheck start");
            MediaHelper.getCachedExecutor().execute(new FreqCheckTask(service.freqChecker));
        } else {
            PlayerUtils.logNetworkMonitorInfo("NetworkMonitorProvider",
                    "doFreqCheck check fail, no need to execute");
        }
    }

    public class CheckTask implements Runnable {

        @Override
        public void run() {
            PlayerUtils.logNetworkMonitorInfo("NetworkMonitorProvider", "CheckTask enter");
            // Clearing every pending callback on the shared handler before reposting leaves one
            // CheckTask queued, even if ConfigRefresher had posted another.
            mainHandler.removeCallbacksAndMessages(null);
            runFreqCheck(NetworkMonitorService.this);
            mainHandler.postDelayed(new CheckTask(), freqChecker.getCheckIntervalMs());
        }
    }
}
