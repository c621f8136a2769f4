/*
 * Runnable that records a launch image timeout at most once per monitor, then reports the
 * collected launch events and resets them. Last, it clears NativeHomeImageLoader's screen
 * monitors.
 */
package com.dalveren.app.ui.home.native_home.monitor;

import com.dalveren.alpha.alphastart.AlphaTracker;
import com.dalveren.alpha.alphastart.aspect.AlphaLaunchTracker;
import com.dalveren.alpha.alphastart.aspect.AspectData;
import com.dalveren.app.ui.home.native_home.NativeHomeImageLoader;

import java.util.HashMap;

public final class BEDataScreenTimeoutTask implements Runnable {
    public final BEDataScreenMonitor monitor;

    public BEDataScreenTimeoutTask(BEDataScreenMonitor bEDataScreenMonitor) {
        this.monitor = bEDataScreenMonitor;
    }

    @Override
    public final void run() {
        BEDataScreenMonitor bEDataScreenMonitor = this.monitor;
        // The timedOut flag on the shared monitor stops the timeout event from being recorded
        // twice if the task runs again.
        if (!bEDataScreenMonitor.timedOut) {
            AlphaLaunchTracker.record("Launch_Image_Timeout",
                    "com/dalveren/app/ui/home/native_home/monitor/BEDataScreenMonitor#uploadErrorImageDate");
            bEDataScreenMonitor.timedOut = true;
        }
        // Report the collected launch events and reset them
        try {
            AspectData aspectData = AlphaLaunchTracker.data;
            // A copy is reported, so clearing the original events just after does not empty the
            // map handed to the tracker.
            HashMap map = new HashMap<>(aspectData.events);
            AlphaTracker.getInstance().report(map, aspectData.timestamp);
            aspectData.events.clear();
            aspectData.timestamp = 0L;
        } catch (Exception unused) {
        }
        // This still runs when reporting throws, because that exception is swallowed above.
        NativeHomeImageLoader.INSTANCE.clearScreenMonitors();
    }
}
