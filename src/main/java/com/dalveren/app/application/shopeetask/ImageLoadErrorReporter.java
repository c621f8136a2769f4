/*
 * Forwards image-load failures to Firebase Crashlytics.
 */
package com.dalveren.app.application.shopeetask;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalveren.core.imageloader.ImageLoadMarker;

public final class ImageLoadErrorReporter implements ImageLoadMarker {
    public static final ImageLoadErrorReporter INSTANCE = new ImageLoadErrorReporter();

    @Override
    public final void reportError(Throwable th) {
        // only a small sample of failures is reported
        if (System.currentTimeMillis() % 50000L == 0L) {
            FirebaseCrashlytics.getInstance().recordException(th);
        }
    }
}
