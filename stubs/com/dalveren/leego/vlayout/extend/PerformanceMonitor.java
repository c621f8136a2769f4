// Stand-in for the card-layout engine's performance monitor (the engine is not served by any registry): the engine
// reports to it the time each cell type's view takes to create and to bind.
package com.dalveren.leego.vlayout.extend;

import android.os.SystemClock;

/** Times the engine's view creation and binding; a subclass may report the times. */
public class PerformanceMonitor {

    public long recordStart(String phase, String viewType) {
        return SystemClock.uptimeMillis();
    }

    public void recordEnd(String phase, String viewType, long startMillis) {
    }
}
