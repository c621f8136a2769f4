/*
 * Holds process-wide defaults: a no-op error logger and sync event tracker, a shared Gson
 * instance, an enabled flag and a reporter. It also has helpers that snap a screen density to one
 * of four scales and name its folder or file suffix. All three naming helpers go through
 * nearestScale, so changing densityScales changes them too.
 */
package com.ixtefen.reactpush;

import com.ixtefen.reactpush.util.Logger2;
import com.ixtefen.reactpush.util.StatusListener;
import com.ixtefen.reactpush.util.SyncEvents;
import com.google.gson.Gson;

public class PixelDensity {
    /**
     * Logger for exception.
     */
    public static Logger2 errorLogger = new Logger2() {
        @Override
        public void info(String msg) {}

        @Override
        public void onError(Throwable ex) {}
    };

    public static SyncEvents eventTracker = new SyncEvents() {
        @Override
        public void onSyncProgress(String bundle, boolean updated, long downloaded, long total,
                long speedKbps, int totalModules, Integer failed, String version, String status) {

        }

        @Override
        public void onProgress(String bundle, boolean firstDownload, long downloaded, long total) {

        }

        @Override
        public void onUpdated(String bundle, String version, boolean tampered, String status) {

        }

        @Override
        public void onNotModified(String bundle, String version, boolean active, String status) {

        }

        @Override
        public void onReady(String bundle, String version, String bundlePath, boolean exists,
                String status) {

        }
    };

    public static Gson gson = new Gson();

    public static boolean enabled = true;

    /**
     * Must stay in ascending order, since nearestScale returns the first entry that is not below
     * the density.
     */
    public static float[] densityScales = new float[] {1f, 1.5f, 2f, 3f};

    public static float nearestScale(float density) {
        for (float s : densityScales) {
            if (s >= density) {
                return s;
            }
        }
        // Densities above every scale fall back to the largest; for example, 4.0 gives 3.
        return densityScales[densityScales.length - 1];
    }

    public static StatusListener reporter = new NoOpReporter();

    public static void resetReporter() {
        reporter = new NoOpReporter();
    }

    public static String dpiFolder(float density) {
        float scale = nearestScale(density);
        // Exact float comparison works because scale is always an element of the array. Example:
        // 1.3 snaps to 1.5 and gives hdpi, and any scale other than 1, 1.5 or 2 gives xxhdpi.
        if (scale == 1f) {
            return "mdpi";
        } else if (scale == 1.5f) {
            return "hdpi";
        } else if (scale == 2f) {
            return "xhdpi";
        } else {
            return "xxhdpi";
        }
    }

    public static String resourceSuffix(float density) {
        float scale = nearestScale(density);
        if (scale == 1f) {
            return "1x";
        } else if (scale == 1.5f) {
            return "1.5x";
        } else if (scale == 2f) {
            return "2x";
        } else {
            return "3x";
        }
    }

    public static String legacySuffix(float density) {
        float scale = nearestScale(density);
        if (scale == 1f) {
            return "1x";
        } else if (scale == 1.5f) {
            // Same mapping as resourceSuffix, except that 1.5 is written with a hyphen.
            return "1-5x";
        } else if (scale == 2f) {
            return "2x";
        } else {
            return "3x";
        }
    }
}
