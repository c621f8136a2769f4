package com.dalveren.feeds.mediapick.logger;

import android.util.Log;

import com.dalveren.feeds.mediapick.logger.internal.LogDelegate;

/**
 * The rating feature's log: the delegate the host installed, or Android's log until then.
 */
public class RatingLog {
    public static boolean initialized = false;

    public static LogDelegate delegate = new LogDelegate() {
        @Override
        public void log(String tag, String msg) {
            Log.d(tag, msg);
        }

        @Override
        public void logException(Throwable throwable, String msg) {
            Log.e("Rating", msg, throwable);
        }

        @Override
        public void logMessage(String msg) {
            Log.d("Rating", msg);
        }
    };
}
