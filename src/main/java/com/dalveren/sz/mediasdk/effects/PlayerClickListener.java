/*
 * Handles taps and seeks on the play icon. A tap while the player is playing past the range is
 * taken over: the player is sent back to the left edge, paused, and true is returned. Any other
 * tap returns false.
 */
package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.player.component.PlayIconView;

public class PlayerClickListener implements PlayIconView.ControlEventListener {
    public final SSZTransitionEffectsActivity activity;

    public PlayerClickListener(SSZTransitionEffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInterceptTap() {
        MediaUtils.logInfo("SSZTransitionEffectsActivity", "do click by self");
        if (activity.player.isPlaying() && activity.isPastRange(activity.player.getCurrentPosition())) {
            activity.player.seekWithDelay(activity.getLeftTime(), true);
            activity.player.pause();
            return true;
        }
        return false;
    }

    @Override
    public void onSeek(PlayIconView view, long seekTime) {
        MediaUtils.logInfo("SSZTransitionEffectsActivity", "on Post Item Click");
        // The bar is set from the player's current position, not from seekTime.
        activity.frameView.setProgress(activity.player.getCurrentPosition());
        // Clearing maskUpdated makes the next out-of-range progress tick rewind instead of
        // stopping at the right edge.
        if (!activity.player.isPlaying()) {
            activity.maskUpdated = false;
        }
    }
}
