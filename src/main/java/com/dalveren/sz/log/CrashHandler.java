package com.dalveren.sz.log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Sends caught errors to the crash reporting service as non-fatal reports.
 */
public class CrashHandler {
    public void recordException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
