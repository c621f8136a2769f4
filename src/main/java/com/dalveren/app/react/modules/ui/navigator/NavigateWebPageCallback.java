/*
 * Deferred action that opens a web page once an activity is available: invoke passes the stored
 * NavigateMessage to ReactNavigatorModule.openWebPage, does nothing for a null activity, and
 * always returns null.
 */
package com.dalveren.app.react.modules.ui.navigator;

import android.app.Activity;

import com.dalveren.app.web.protocol.NavigateMessage;

import kotlin.jvm.functions.Function1;

public final class NavigateWebPageCallback implements Function1<Activity, Object> {
    public final ReactNavigatorModule module;
    public final NavigateMessage message;

    public NavigateWebPageCallback(ReactNavigatorModule module, NavigateMessage message) {
        this.module = module;
        this.message = message;
    }

    @Override
    public Object invoke(Activity activity) {
        if (activity != null) {
            module.openWebPage(activity, message);
        }
        return null;
    }
}
