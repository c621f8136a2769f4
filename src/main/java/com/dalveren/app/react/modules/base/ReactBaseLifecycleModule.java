package com.dalveren.app.react.modules.base;

import android.app.Activity;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.util.LifecycleAware;

/**
 * A React module whose work is done by a helper of the current page: the helper is made for the
 * page the first time the module is called there, kept by the page under the module's name, and
 * told when the page resumes or pauses.
 */
public abstract class ReactBaseLifecycleModule<H extends ReactBaseLifecycleHelper>
        extends ReactContextBaseJavaModule implements LifecycleEventListener {

    public ReactBaseLifecycleModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addLifecycleEventListener(this);
    }

    /** Makes this module's helper for a page. */
    public abstract H initHelper(ReactHost reactHost);

    /** The current page when it hosts React modules, else null. */
    public ReactHost getReactHost() {
        Activity activity = getCurrentActivity();
        return activity instanceof ReactHost ? (ReactHost) activity : null;
    }

    /** The current page's helper, made (and told onCreate) on first use; null without a page. */
    @SuppressWarnings("unchecked")
    public H getHelper() {
        ReactHost host = getReactHost();
        if (host == null) {
            return null;
        }
        ReactBaseLifecycleHelper helper = host.findModule(getName());
        if (helper == null) {
            helper = initHelper(host);
            host.addModule(getName(), helper);
            if (helper instanceof LifecycleAware) {
                ((LifecycleAware) helper).onCreate();
            }
        }
        return (H) helper;
    }

    /** True when the call comes from the React view of the current page. */
    public boolean isMatchingReactTag(int reactTag) {
        ReactHost host = getReactHost();
        return host != null && host.getReactTag() == reactTag;
    }

    @Override
    public void onHostResume() {
        ReactHost host = getReactHost();
        ReactBaseLifecycleHelper helper = host == null ? null : host.findModule(getName());
        if (helper instanceof LifecycleAware) {
            ((LifecycleAware) helper).onResume();
        }
    }

    @Override
    public void onHostPause() {
        ReactHost host = getReactHost();
        ReactBaseLifecycleHelper helper = host == null ? null : host.findModule(getName());
        if (helper instanceof LifecycleAware) {
            ((LifecycleAware) helper).onPause();
        }
    }

    @Override
    public void onHostDestroy() {
    }
}
