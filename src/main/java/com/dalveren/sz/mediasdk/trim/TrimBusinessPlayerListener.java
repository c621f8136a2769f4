/*
 * Maps player progress onto the frame strip, adding completed loop passes so that a looped clip
 * advances along the longer repeat range, and jumps back to the left thumb at the selection end.
 */
package com.dalveren.sz.mediasdk.trim;

import com.dalveren.sz.player.business.listeners.PlayerListener;

public class TrimBusinessPlayerListener implements PlayerListener {

    public final SSZMediaTrimView trimView;

    public TrimBusinessPlayerListener(SSZMediaTrimView trimView) {
        this.trimView = trimView;
    }

    @Override
    public void onProgress(long curTime, long duration) {
        // While a thumb is being dragged, progress updates are dropped so they don't fight the
        // user.
        if (trimView.frameView.isDragging()) {
            return;
        }

        // For example, with a duration of 15000, loopCount 2 and curTime 4000, the progress is
        // 34000.
        long progress = curTime + trimView.loopCount * duration;

        trimView.frameView.updateProgress(progress, true);

        // The seek happens only while playing, but the loop count resets either way.
        if (progress >= trimView.frameView.getChooseRightTime()) {
            if (trimView.player.isPlaying()) {
                trimView.player.seekWithDelay(trimView.frameView.getLeftThumbProgress(), true);
            }
            trimView.loopCount = 0;
        }
    }
}
