/*
 * Holds an app context and an AppEventsLogger field that the constructor leaves null for later
 * assignment.
 */
package com.dalveren.app.tracking;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

public class FacebookAnalyticsHolder {

    public final Context context;
    public AppEventsLogger appEventsLogger;

    public FacebookAnalyticsHolder(Context context) {
        this.context = context;
    }

}
