/*
 * Provides one ActivityManager as a static constant, fetched from the application context the
 * first time the class is loaded.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.dalveren.sz.mediasdk.util.PlayerUtils;

public class ActivityManagerHolder {
    public static final ActivityManager activityManager =
            (ActivityManager) PlayerUtils.appContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
}
