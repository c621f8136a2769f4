/*
 * Hosts a React Native tab inside the home screen. It forwards activity lifecycle events and
 * activity results to a lazily resolved ReactInstanceManager, and keeps string-keyed maps of
 * modules and helpers that bridge code looks up. The lifecycle tracker records which activity is
 * resumed, and pause and resume drive the React host only when that activity is this one. On
 * destroy, entries in both maps that implement LifecycleAware are destroyed before the React host
 * is told.
 */
package com.dalveren.app.ui.home.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.util.LifecycleAware;
import com.dalveren.app.sdk.dagger2.SdkComponent;
import com.dalveren.app.ui.base.ActivityLifecycleTracker;
import com.dalveren.app.ui.home.handler.BaseHomeHandler;
import com.dalveren.react.sdk.activity.ActivityHolder;
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper;

import java.util.HashMap;
import java.util.Map;

public class ReactTabHelper extends BaseHomeHandler implements ActivityHolder, ReactHost {
    public ReactTabView reactTabView;
    public Activity activity;
    /**
     * Resolved with get() on each use; being a dagger Lazy, the manager is created only at the
     * first get() call.
     */
    public final dagger.Lazy<ReactInstanceManager> reactInstanceManager;
    public SdkComponent sdkComponent;
    public final ActivityLifecycleTracker lifecycleTracker;
    public Map<String, com.dalveren.app.react.modules.base.ReactBaseLifecycleHelper> modules;
    public Map<String, BaseHelper> helpers;

    @Override
    public int getReactTag() {
        ReactTabView reactTabView = this.reactTabView;
        if (reactTabView != null) {
            return reactTabView.getReactTag();
        }
        // Returns 0 when no tab view is attached.
        return 0;
    }

    public ReactTabHelper(Activity activity, dagger.Lazy<ReactInstanceManager> reactInstanceManager, SdkComponent sdkComponent, ActivityLifecycleTracker activityLifecycleTracker) {
        this.activity = activity;
        this.reactInstanceManager = reactInstanceManager;
        this.sdkComponent = sdkComponent;
        this.lifecycleTracker = activityLifecycleTracker;
        this.modules = new HashMap<>();
        this.helpers = new HashMap<>();
    }

    @Override
    public com.dalveren.app.react.modules.base.ReactBaseLifecycleHelper findModule(String str) {
        return this.modules.get(str);
    }

    @Override
    public Activity getContext() {
        if (this.activity != null) {
            return this.activity;
        }
        return null;
    }

    @Override
    public com.dalveren.app.react.modules.base.ReactModuleRegistry getModuleRegistry() {
        // The SDK component itself serves as the module registry.
        return this.sdkComponent;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // A back press is passed to the activity only when the activity is itself a ReactHost;
        // otherwise nothing happens.
        if (this.activity instanceof ReactHost) {
            ((ReactHost) this.activity).invokeDefaultOnBackPressed();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
        ReactInstanceManager reactInstanceManager = this.reactInstanceManager.get();
        if (reactInstanceManager != null) {
            reactInstanceManager.onActivityResult(activity, i, i2, intent);
        }
    }

    @Override
    public void onDestroy() {
        Object obj;
        for (com.dalveren.app.react.modules.base.ReactBaseLifecycleHelper reactBaseLifecycleHelper : this.modules.values()) {
            if (reactBaseLifecycleHelper instanceof LifecycleAware) {
                // obj acts as a flag: 1 when the module is LifecycleAware, null otherwise.
                obj = 1;
            } else {
                obj = null;
            }
            if (obj != null) {
                ((LifecycleAware) reactBaseLifecycleHelper).onDestroy();
            }
        }
        for (BaseHelper baseHelper : this.helpers.values()) {
            if (baseHelper instanceof LifecycleAware) {
                ((LifecycleAware) baseHelper).onDestroy();
            }
        }
        // The null check is on the Lazy wrapper, not on the manager it yields.
        if (this.reactInstanceManager != null) {
            this.reactInstanceManager.get().onHostDestroy(this.activity);
        }
    }

    @Override
    public void onPause() {
        // The React host is paused only while the tracker still records this activity as resumed,
        // and this check runs before the tracker records the pause, which may change that record.
        if (this.reactInstanceManager.get() != null && this.lifecycleTracker.resumedActivity == this.activity) {
            this.reactInstanceManager.get().onHostPause(this.activity);
        }
        this.lifecycleTracker.onActivityPausedState(this.activity);
    }

    @Override
    public void onResume() {
        // The resume is recorded first so that the check below can see this activity as the
        // resumed one.
        this.lifecycleTracker.onActivityResumedState(this.activity);
        if (this.reactInstanceManager != null && this.lifecycleTracker.resumedActivity == this.activity) {
            this.reactInstanceManager.get().onHostResume(this.activity, this);
        }
    }

    @Override
    public void addModule(String str, com.dalveren.app.react.modules.base.ReactBaseLifecycleHelper reactBaseLifecycleHelper) {
        // A repeated key replaces the earlier module, which then no longer receives onDestroy.
        this.modules.put(str, reactBaseLifecycleHelper);
    }

    @Override
    public BaseHelper getHelper(String str) {
        return this.helpers.get(str);
    }

    @Override
    public void putHelper(String str, BaseHelper baseHelper) {
        // As with modules, a repeated key drops the earlier helper from destroy handling.
        this.helpers.put(str, baseHelper);
    }
}
