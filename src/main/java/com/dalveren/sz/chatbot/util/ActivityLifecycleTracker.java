/*
 * Watches every activity of an Application and forwards only resume and pause events to a
 * replaceable ActivityStateListener. Registration happens in the constructor, but the listener
 * field is read at each event. So the listener can be set or cleared at any time afterwards.
 */
package com.dalveren.sz.chatbot.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;

public class ActivityLifecycleTracker {
    public final Application application;
    public ActivityStateListener stateListener;

    /**
     * Field initializers run before the constructor body, so this object already exists when the
     * constructor registers it.
     */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ChatBaseUtils.logDebug("Constraints", "activity resumed");
            // The field is read once into a local variable, so a change between the null check and
            // the call cannot cause a null dereference. A null listener is replaced with a no-op
            // one.
            ActivityStateListener listener = stateListener;
            if (listener == null) {
                listener = new NoOpActivityListener(ActivityLifecycleTracker.this);
            }
            listener.onResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ChatBaseUtils.logDebug("Constraints", "activity paused");
            ActivityStateListener listener = stateListener;
            if (listener == null) {
                listener = new NoOpActivityListener(ActivityLifecycleTracker.this);
            }
            listener.onPaused(activity);
        }
    };

    /**
     * application must be non-null, since registration happens right away.
     */
    public ActivityLifecycleTracker(final Application application){
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    public interface ActivityStateListener
    {
        void onResumed(Activity activity);
        void onPaused(Activity activity);
    }
}
