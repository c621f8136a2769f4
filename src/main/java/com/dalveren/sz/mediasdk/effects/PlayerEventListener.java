/*
 * Reacts to player state events on the effects page. Pause and play events go to the tracking
 * singleton as video clicks. The end-of-playback event either pins the bar to the right edge or
 * rewinds to the left edge and pauses. Which one happens depends on maskUpdated:
 * TimelineSeekListener sets it on each progress change, and PlayerClickListener clears it on a
 * seek while stopped.
 */
package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

public class PlayerEventListener implements com.dalveren.sz.sszplayer.listeners.PlayerEventListener {
    public final SSZTransitionEffectsActivity activity;

    public PlayerEventListener(SSZTransitionEffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayStateChanged(int eventId) {
        // 4 is reported as a pause, 3 as a play
        if (eventId == 4) {
            // Events 3 and 4 need activity.editEntity to be non-null, since its job id is read for
            // the report.
            MediaTrackReporter.SingletonHolder.INSTANCE.trackCreationVideoClick(
                    StickerUtils.getBusinessId(activity.editEntity.getJobId()),
                    "media_effect_page",
                    activity.prePage,
                    activity.editEntity.getJobId(),
                    "pause_video");
        } else if (eventId == 3) {
            MediaTrackReporter.SingletonHolder.INSTANCE.trackCreationVideoClick(
                    StickerUtils.getBusinessId(activity.editEntity.getJobId()),
                    "media_effect_page",
                    activity.prePage,
                    activity.editEntity.getJobId(),
                    "play_video");
        }

        // 5: playback reached the end
        if (eventId == 5) {
            MediaUtils.logInfo("SSZTransitionEffectsActivity", "player need stop in the end" + activity.maskUpdated);
            // After a timeline move, playback stops with the bar pinned to the right edge.
            // Otherwise it rewinds to the left edge and stays paused.
            if (activity.maskUpdated) {
                activity.player.pause();
                activity.frameView.setProgress(activity.getRightTime());
            } else {
                final long seekTime = activity.getLeftTime();
                activity.player.seekWithDelay(seekTime, true);
                activity.player.pause();
                // The bar is set to the same left time used for the seek, not read back from the
                // player.
                activity.frameView.setProgress(seekTime);
            }
        }
    }
}
