package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.apm.network.tcp.AppUtils;

/**
 * On each foreground, reads the current push token and uploads it, so that the server keeps the
 * device's token even when a refresh was missed while the app was not running.
 */
public class PushTokenListener implements LifecycleDispatcher.LifecycleListener {

    @Override
    public void onAppForeground(final ShopeeApplication app, Activity activity) {
        try {
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
                // An empty token is ignored by sendPushToken. The token type is the one that
                // PushNotificationHandler gives FCM tokens.
                AppUtils.sendPushToken(token, app.appSession.getUserInfo(), app.appSession.deviceStore(), "android_gcm");
            });
        } catch (Throwable e) {
            // Firebase is not set up in this process.
            Logger2.logException(e);
        }
    }

    @Override
    public void onAppBackground(ShopeeApplication app, Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
