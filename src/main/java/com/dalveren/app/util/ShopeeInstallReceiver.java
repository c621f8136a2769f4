package com.dalveren.app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps what an install brought with it until the home screen handles it: the install referrer
 * (from the referrer client or the store's INSTALL_REFERRER broadcast) and the query of a deferred
 * deep link.
 */
public class ShopeeInstallReceiver extends BroadcastReceiver {

    /** The install referrer; null until one was received. */
    public static volatile String installReferral;

    /** The query of a deferred deep link, cleared once handled. */
    public static volatile String encodedQuery;

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        if (referrer != null) {
            installReferral = referrer;
        }
    }
}
