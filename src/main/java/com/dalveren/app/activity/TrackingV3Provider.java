/*
 * Chooses the tracker for the current activity. When the activity is a BaseActivity3 and the
 * settings store enables BI, it builds a BiTracker from the activity's tracking page and its
 * parameters. When the activity is a BaseActivity3 but BI is off, it returns the shared no-op
 * tracker.
 */
package com.dalveren.app.activity;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3NoOp;
import com.dalveren.app.ui.base.BaseActivity3;

import java.util.Objects;

import javax.inject.Provider;

public final class TrackingV3Provider implements Provider{
    public final ActivityHolder component;
    public final Provider<SettingConfigStore> storeProvider;

    public TrackingV3Provider(ActivityHolder com, Provider<SettingConfigStore> provider) {
        this.component = com;
        this.storeProvider = provider;
    }

    @Override
    public Object get() {
        ActivityHolder activityHolder = this.component;
        SettingConfigStore store = this.storeProvider.get();
        BiTracker trackingV3;
        // For any other activity type, trackingV3 stays null, so the requireNonNull below throws
        // NullPointerException. This provider therefore works only when the holder's activity is a
        // BaseActivity3.
        if (activityHolder.activity instanceof BaseActivity3) {
            if (store.biEnabled()) {
                BaseActivity3 activity = (BaseActivity3) activityHolder.activity;
                trackingV3 = new BiTracker(activity.getTrackingPage(), activity.getTrackingPageParams());
            } else {
                trackingV3 = TrackingV3NoOp.NO_OP_TRACKER;
            }
        } else {
            trackingV3 = null;
        }
        Objects.requireNonNull(trackingV3, "Cannot return null from a non-@Nullable @Provides method");
        return trackingV3;
    }
}
