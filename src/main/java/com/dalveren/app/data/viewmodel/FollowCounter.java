package com.dalveren.app.data.viewmodel;

import com.dalveren.app.data.store.CartStore;

import javax.inject.Inject;

/**
 * The red dot of the feed tab: shown when a follow notification newer than the last shown and the
 * last dismissed one arrives.
 */
public class FollowCounter {
    @Inject
    public CartStore mStore;

    public RedDotData redDotData = new RedDotData(0, 0);

    public boolean isDotShown() {
        return redDotData.isShowing();
    }

    /** A follow notification created at creationTime (seconds) arrived. */
    public synchronized void onReceiveNewRedDot(int creationTime) {
        if (redDotData.isNewData(creationTime)) {
            redDotData = new RedDotData(redDotData.getLastDismissDotCreationTime(), creationTime);
        }
    }

    /** Dismisses the dot: only a notification newer than the one shown brings it back. */
    public synchronized void clearDot() {
        int dismissed = Math.max(redDotData.getLastDismissDotCreationTime(), redDotData.getCurrentCreationTime());
        redDotData = new RedDotData(dismissed, 0);
    }
}
