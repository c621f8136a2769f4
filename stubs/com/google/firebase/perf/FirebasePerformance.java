// Stand-in for Firebase Performance Monitoring (a monitoring service, not served by any registry): a plain
// stand-in that lets the code run; traces time themselves and are only written to the debug log.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public final class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();
    private volatile boolean enabled = true;

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }

    public void setPerformanceCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPerformanceCollectionEnabled() {
        return enabled;
    }
}
