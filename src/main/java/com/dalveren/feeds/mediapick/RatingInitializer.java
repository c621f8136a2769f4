/*
 * Application-level setup for the rating feature: it stores the context globally, points the
 * logger at it, initializes the media SDK and installs a logging delegate that prefixes messages
 * with "|Rating|".
 */
package com.dalveren.feeds.mediapick;

import android.content.Context;

import com.dalveren.feeds.mediapick.app.AppContextHolder;
import com.dalveren.feeds.mediapick.logger.RatingLog;
import com.dalveren.feeds.mediapick.logger.internal.LogDelegate;
import com.dalveren.sdk.application.BaseApplication;
import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;

public class RatingInitializer extends BaseApplication {
    public final Context appContext;
    public RatingInitializer(Context context) {
        super(context);
        this.appContext = context;
        // Published globally before any other setup so that code reached later can find the
        // application context.
        AppContextHolder.appContext = context;
        Logger2.setContext(appContext);

        MediaSDKSupportLibrary.initWith(context);

        // Debug logs use a "|Rating|" prefix; exceptions are reported through Logger2.report.
        LogDelegate loggerLib = new LogDelegate() {
            @Override
            public void log(String tag, String msg) {
                Logger2.debug("|Rating|" + tag + "| " + msg);
            }

            @Override
            public void logException(Throwable throwable, String msg) {
                Logger2.report(throwable, msg, false, false);
            }

            @Override
            public void logMessage(String msg) {
                Logger2.debug("|Rating|" + msg);
            }
        };

        // install the logging delegate only once
        if (!RatingLog.initialized) {
            // Later initializers keep the first delegate because the initialized flag is already
            // set.
            RatingLog.delegate = loggerLib;
            RatingLog.initialized = true;
        }
    }
}
