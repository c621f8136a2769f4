// Stand-in for Firebase Crashlytics (a crash reporting service, not served by any registry): a plain stand-in that
// lets the code run; reports are only written to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal", throwable);
    }

    /** Adds a line to the crash log. */
    public void b(String message) {
        Log.i(TAG, message);
    }
}
