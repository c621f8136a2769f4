package com.dalveren.alpha.alphastart.aspect;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Launch timing traces. names may join several trace names with '#'; site names the call site.
 * begin/start opens traces, end closes them and stores their duration in data.events, and
 * track/record stores the time since the launch start.
 */
public final class AlphaLaunchTracker {
    private static final String TAG = "AlphaLaunchTracker";

    public static final AspectData data = new AspectData();
    private static final Map<String, Long> open = new HashMap<>();

    private AlphaLaunchTracker() {
    }

    public static void begin(String names, String site) {
        long now = System.currentTimeMillis();
        synchronized (data) {
            for (String name : names.split("#")) {
                if (!name.isEmpty()) {
                    open.put(name, now);
                }
            }
        }
    }

    public static void end(String names, String site) {
        long now = System.currentTimeMillis();
        synchronized (data) {
            for (String name : names.split("#")) {
                Long start = open.remove(name);
                if (start != null) {
                    data.events.put(name, now - start);
                    Log.d(TAG, name + " took " + (now - start) + " ms at " + site);
                }
            }
        }
    }

    public static void record(String names, String site) {
        long now = System.currentTimeMillis();
        synchronized (data) {
            long since = data.timestamp == 0L ? 0L : now - data.timestamp;
            for (String name : names.split("#")) {
                if (!name.isEmpty()) {
                    data.events.put(name, since);
                }
            }
        }
    }

    public static void start(String names, String site) {
        begin(names, site);
    }

    public static void startTrace(String names, String site) {
        begin(names, site);
    }

    public static void trackStart(String names, String site) {
        begin(names, site);
    }

    public static void beginSection(String names, String site) {
        begin(names, site);
    }

    public static void endTrace(String names, String site) {
        end(names, site);
    }

    public static void trackEnd(String names, String site) {
        end(names, site);
    }

    public static void endSection(String names, String site) {
        end(names, site);
    }

    public static void logEnd(String names, String site) {
        end(names, site);
    }

    public static void track(String names, String site) {
        record(names, site);
    }

    public static void trace(String names, String site) {
        record(names, site);
    }
}
