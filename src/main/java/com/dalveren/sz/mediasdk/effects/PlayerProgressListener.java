package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.player.business.listeners.PlayerListener;

public class PlayerProgressListener implements PlayerListener {
    public final SSZTransitionEffectsActivity activity;

    public PlayerProgressListener(SSZTransitionEffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long progress, long duration) {
        activity.frameView.setProgress(progress);
        // This acts only when stopped past the range. Without a cursor move it rewinds to the left
        // edge; after one it shows the right edge and stays stopped.
        if (!activity.player.isPlaying() && activity.isPastRange(progress)) {
            if (!activity.maskUpdated) {
                activity.player.seekWithDelay(activity.getLeftTime(), true);
                activity.frameView.setProgress(activity.getLeftTime());
            } else {
                activity.frameView.setProgress(activity.getRightTime());
            }
        }
    }
}
