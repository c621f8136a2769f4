package com.dalveren.feeds.mediapick.permission;

import android.app.Activity;

/**
 * Holds the listener that FeedMediaSelectModule installs to forward each runtime permission answer
 * as a rating event; while no listener is set, no permission request events are sent.
 */
public class PermissionTracker {
    public Listener listener;

    public interface Listener {
        /**
         * @param type       the permission name asked for
         * @param pageViewId the auto page view id of the asking page
         * @param response   the user's answer
         */
        void onPermissionResponse(Activity act, String type, String pageViewId, String response);
    }
}
