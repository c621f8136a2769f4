package com.dalveren.app.ui.chat2.utils;

import android.app.PendingIntent;
import android.os.Build;

/**
 * Intent helpers of the chat: the flags of the chat's PendingIntents (such as the failed-message
 * retry alarm), immutable where the platform knows the flag, so that a later intent with the same
 * request code updates the extras.
 */
public final class ChatIntentUtils {
    private ChatIntentUtils() {
    }

    public static int getPendingIntentFlags() {
        if (Build.VERSION.SDK_INT >= 23) {
            return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }
}
