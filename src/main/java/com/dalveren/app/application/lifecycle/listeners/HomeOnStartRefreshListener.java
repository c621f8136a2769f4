/*
 * Refreshes the home tab controller when a HomeActivity starts, but skips the refresh when the
 * activity started just before it was not a HomeActivity; all other callbacks are empty.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeTabController;

public class HomeOnStartRefreshListener implements LifecycleDispatcher.LifecycleListener {

    public boolean shouldRefresh = true;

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
        // Example: Home starts and refreshes, a detail screen starts and clears the flag, Home
        // starts again without refreshing and sets the flag, and the next Home start refreshes. A
        // null controller is skipped.
        if (activity instanceof HomeActivity) {
            if (shouldRefresh) {
                HomeTabController controller = ((HomeActivity) activity).homeViewController;
                if (controller != null) {
                    controller.refresh();
                }
            }
            shouldRefresh = true;
        } else {
            shouldRefresh = false;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onAppForeground(ShopeeApplication app, Activity activity) {

    }

    @Override
    public void onAppBackground(ShopeeApplication app, Activity activity) {

    }
}
