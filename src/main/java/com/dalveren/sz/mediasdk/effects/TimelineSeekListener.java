/*
 * Links dragging on the timeline to the player. Each progress change seeks with false as the
 * second argument and records the time as pending. Drag start stores whether the player was
 * stopped and turns off auto play. Drag end does a final seek to the pending time, then either
 * resumes or stays paused, reports the cursor slide, and resets the pending time to -1.
 */
package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.voiceover.SSZVoiceoverMediaFrameView;

public class TimelineSeekListener implements SSZVoiceoverMediaFrameView.VoiceoverFrameListener {
    public final SSZTransitionEffectsActivity activity;

    public TimelineSeekListener(SSZTransitionEffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(long progress, boolean fromUser, boolean fromDragStop) {
        activity.pendingSeekTime = progress;
        if (activity.player != null) {
            activity.player.seekWithDelay(progress, false);
        }
        activity.lastSeekTime = progress;
        // The progress and end-of-playback handlers read this flag to choose between stopping at
        // the end and rewinding.
        activity.maskUpdated = true;
    }

    @Override
    public void onDragStart() {
        MediaUtils.logInfo("SSZTransitionEffectsActivity", "onStartTrackingTouch");
        if (activity.player != null) {
            // Stores true when the player was not playing; onDragEnd reads this back to decide
            // whether to stay paused.
            activity.frameView.setPlayStateWhenDrag(!activity.player.isPlaying());
            activity.player.disableAutoPlay();
        }
    }

    @Override
    public void onDragEnd() {
        MediaUtils.logInfo("SSZTransitionEffectsActivity", "onStopTrackingTouch");

        if (activity.player != null) {
            // -1 means no progress change came during this drag, so nothing is seeked or reported.
            if (activity.pendingSeekTime >= 0) {
                activity.player.seekWithDelay(activity.pendingSeekTime, true);
                // The player stays paused only if it was stopped at drag start and the target is
                // not near the end. Near the end, playback resumes even if it was stopped before.
                if (activity.frameView.getSeekBarView().getPlayStateWhenDrag() && !PlayerUtils.isPlayerNearEnd(activity.pendingSeekTime, activity.player)) {
                    activity.player.pause();
                } else {
                    activity.player.play();
                }

                MediaTrackReporter.SingletonHolder.INSTANCE.reportEffectCursorSlide(
                        StickerUtils.getBusinessId(activity.editEntity.getJobId()),
                        "media_effect_page",
                        activity.prePage,
                        activity.editEntity.getJobId(),
                        String.valueOf(activity.pendingSeekTime));
            } else if (!activity.player.isPlaying()) {
                activity.player.pause();
            }
        }
        // Reset after every drag end, even without a player, so the next drag starts with no
        // pending seek.
        activity.pendingSeekTime = -1;
    }
}
