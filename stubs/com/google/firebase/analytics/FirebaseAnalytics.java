// Stand-in for Firebase Analytics (an analytics service, not served by any registry): a plain stand-in that lets the
// code run; events and the user id are only written to the debug log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    /** The measurement client (shortened internal names: zzx logs an event, zzM sets the user id). */
    public static final class Client {
        private String userId;

        public void zzx(String name, Bundle params) {
            Log.d(TAG, "event " + name + " " + params);
        }

        public void zzM(String userId) {
            this.userId = userId;
            Log.d(TAG, "user id " + userId);
        }
    }

    public final Client a = new Client();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        a.zzx(name, params);
    }
}
