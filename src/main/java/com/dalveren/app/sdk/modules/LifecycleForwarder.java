/*
 * Adapts the SDK's activity lifecycle callbacks to the app's LifecycleDispatcher, forwarding each
 * of the six callbacks to the matching dispatch method with the same activity and no other work.
 */
package com.dalveren.app.sdk.modules;

import android.app.Activity;

import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.sdk.modules.ui.lifecycle.ActivityLifecycleListener;

public class LifecycleForwarder implements ActivityLifecycleListener {

    /**
     * Public and mutable; each callback reads it when invoked, so replacing it redirects later
     * events, and a null delegate makes every callback throw.
     */
    public LifecycleDispatcher delegate;

    public LifecycleForwarder(LifecycleDispatcher delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onActivityCreated(Activity activity) {
        delegate.dispatchActivityCreated(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        delegate.dispatchActivityResumed(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        delegate.dispatchActivityStarted(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        delegate.dispatchActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        delegate.dispatchActivityStopped(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        delegate.dispatchActivityDestroyed(activity);
    }
}
