/*
 * Receives Firebase Cloud Messaging callbacks and hands their work to one PushNotificationHandler
 * built with this service and the GCM provider. A data payload with a "message" key shows a test
 * notification; any other payload goes to handlePushData, and any Throwable from either is logged
 * instead of thrown. A new token is stored on the handler and then uploaded if the network is
 * connected; if not, a register job is put in RequestManager.pendingJobs and a connect is
 * requested. After that, the service subscribes to the "global" topic and passes the stored token
 * to AppsFlyer as the uninstall token.
 */
package com.dalveren.app.pushnotification.fcm;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import com.appsflyer.AppsFlyerLib;
import com.ixtefen.android.appkit.logging.Logger2;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.pushnotification.PushNotificationHandler;
import com.dalveren.app.util.jobs.Job2;
import com.dalveren.intercomprotocol.PushProvider;

import java.util.Map;

public class ShopeeFcmMessageService extends FirebaseMessagingService {
    /**
     * Built at field initialisation with this service as its context, so each service instance has
     * its own handler, which also holds the latest registration id.
     */
    public PushNotificationHandler notificationHandler = new PushNotificationHandler(this, PushProvider.GCM);


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        PushNotificationHandler handler = this.notificationHandler;
        // The data payload, without the reserved keys
        Map<String, String> data = remoteMessage.getData();
        String message = data.get("message");
        // Catching Throwable means a bad payload or a handler failure only gets logged and the
        // message is dropped, so no error leaves the messaging callback.
        try {
            if (message != null) {
                handler.showTestNotification(message);
            } else {
                handler.handlePushData(data);
            }
        } catch (Throwable e) {
            Logger2.logException(e);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        PushNotificationHandler handler = this.notificationHandler;
        // Set before the branch, so the AppsFlyer call at the end reads this token whether it was
        // uploaded now or deferred.
        handler.registrationId = token;
        if (NetworkManager.getInstance().isConnected()) {
            handler.uploadRegistrationId(token);
        } else {
            // Upload the token once the network connects
            RequestManager requestManager = RequestManager.getInstance();
            Job2 updateJob = handler.getGcmRegisterCallback();
            // Uses a fixed key, so each offline token change stores its job under the same name.
            requestManager.pendingJobs.put("UpdateGcmIDNetworkConnectCallback", updateJob);
            NetworkManager.getInstance().connect();
        }

        FirebaseMessaging instance;
        synchronized (FirebaseMessaging.class) {
            instance = FirebaseMessaging.getInstance();
        }
        // Runs on every token change, whether or not the network was connected above.
        instance.subscribeToTopic("global");

        AppsFlyerLib.getInstance().updateServerUninstallToken(ShopeeApplication.get(), handler.registrationId);
    }
}
