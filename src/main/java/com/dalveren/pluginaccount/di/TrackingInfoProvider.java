/*
 * Builds a tracker for the hosting activity on every get(). Activities of type BaseActivity2 get a
 * DefaultTracker tagged with a fresh page id and the activity's screen name, and any other
 * activity gets a NoOpTracker.
 */
package com.dalveren.pluginaccount.di;

import com.dalveren.pluginaccount.tracking.DefaultTracker;
import com.dalveren.pluginaccount.tracking.NoOpTracker;
import com.dalveren.pluginaccount.ui.base.BaseActivity2;

import javax.inject.Provider;

public final class TrackingInfoProvider implements Provider {
    public final ActivityModule host;

    public TrackingInfoProvider(final ActivityModule host) {
        this.host = host;
    }

    @Override
    public Object get() {
        Object value;
        ActivityModule host = this.host;
        if (host.activity instanceof BaseActivity2) {
            // The page id is the current time in milliseconds as text, so two trackers built in
            // the same millisecond share an id.
            String pageId = String.valueOf(System.currentTimeMillis());
            String screenName = ((BaseActivity2) host.activity).getScreenName();
            value = new DefaultTracker(pageId, screenName);
        } else {
            value = new NoOpTracker();
        }
        return value;
    }

}
