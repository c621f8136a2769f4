// Stand-in for Firebase Performance Monitoring (not served by any registry): a named trace with attributes and
// metrics, timed from start() to stop() and written to the debug log when stopped.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;
import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private final Map<String, Long> metrics = new HashMap<>();
    private long startMs = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startMs = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startMs < 0) return;
        Log.d("FirebasePerformance", "trace " + name + " " + (SystemClock.elapsedRealtime() - startMs) + " ms "
                + attributes + " " + metrics);
        startMs = -1;
    }

    public void putAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void putMetric(String key, long value) {
        metrics.put(key, value);
    }
}
