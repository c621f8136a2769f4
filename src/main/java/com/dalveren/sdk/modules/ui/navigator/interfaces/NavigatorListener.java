package com.dalveren.sdk.modules.ui.navigator.interfaces;

import com.google.gson.JsonObject;

/**
 * The activity is passed by name, so listeners hold no reference to the Activity itself.
 */
public interface NavigatorListener {

    /**
     * Invoked when a navigation event occurred.
     *
     * @param event       The navigation event.
     * @param activity    The name of the Activity.
     * @param extraParams The navigation extra parameters.
     */
    void onNavigationEvent(int event, String activity, JsonObject extraParams);
}
