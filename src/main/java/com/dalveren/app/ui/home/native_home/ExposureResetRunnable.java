/*
 * Runnable that, when run, sets the shared PerfStatsReporter monitor finished; the constructor
 * ignores its layout argument.
 */
package com.dalveren.app.ui.home.native_home;

import com.dalveren.app.ui.home.native_home.tracker.PerfStatsReporter;

public class ExposureResetRunnable implements Runnable {
    public ExposureResetRunnable(NativeHomeNestedScrollLayout pageLayout) {
    }

    @Override
    public void run() {
        PerfStatsReporter.monitor.setFinished(true);
    }
}
