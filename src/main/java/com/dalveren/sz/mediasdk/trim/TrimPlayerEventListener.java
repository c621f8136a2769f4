/*
 * Handles playback completion: it counts repeat passes, rewinds to the left thumb, and wraps the
 * count once it exceeds maxLoopCount, which TrimBusinessPlayerListener uses to offset progress.
 */
package com.dalveren.sz.mediasdk.trim;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.sszplayer.listeners.PlayerEventListener;

public class TrimPlayerEventListener implements PlayerEventListener {

    public final SSZMediaTrimView trimView;

    public TrimPlayerEventListener(SSZMediaTrimView trimView) {
        this.trimView = trimView;
    }

    @Override
    public void onPlayStateChanged(int state) {
        // 5: playback completed
        if (state == 5) {
            if (trimView.repeatMode) {
                trimView.loopCount++;
            }

            trimView.player.seekWithDelay(trimView.frameView.getLeftThumbProgress(), true);

            // For example, with maxLoopCount 3, counts 1 through 3 are kept and a fourth
            // completion wraps to 0.
            if (trimView.loopCount > trimView.maxLoopCount) {
                trimView.loopCount = 0;
            }

            MediaUtils.logInfo("SSZMediaTrimView", "video completed");
        }
    }
}
