/*
 * Registers four activity lifecycle callback objects on the application in a fixed order. One of
 * them comes from the component in application.appBridge, so this task relies on that field being
 * set beforehand.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ApplicationComponent2;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.ActivityForegroundTracker;
import com.dalveren.app.tracking.activity.ActivityTrackingCallbacks;
import com.dalveren.app.ui.base.DisplayConfigWatcher;

public class ActivityCallbackTask extends ApplicationTask {
    public ActivityCallbackTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }

    @Override
    public void execute(final String arg) {
        // appBridge is assigned by BuildComponentsTask; if it is still null here, the baseUiModule
        // call below throws NullPointerException.
        ApplicationComponent2 appComponent = application.appBridge;

        application.registerActivityLifecycleCallbacks(new ActivityTrackingCallbacks());
        application.registerActivityLifecycleCallbacks(new DisplayConfigWatcher());
        application.registerActivityLifecycleCallbacks(appComponent.baseUiModule());

        application.registerActivityLifecycleCallbacks(new ActivityForegroundTracker());
    }
}
