/*
 * Handles taps and toggles from the player's play icon. A tap near the clip end while
 * handlePauseState is set is consumed: the player pauses and rewinds to the left thumb. A toggle
 * updates the frame strip's play state and flags the stop or play on the trimmer activity for
 * tracking.
 */
package com.dalveren.sz.mediasdk.trim;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTrimmerActivity;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.player.component.PlayIconView;

public class TrimPlayControlListener implements PlayIconView.ControlEventListener {

    public final SSZMediaTrimView trimView;

    public TrimPlayControlListener(SSZMediaTrimView trimView) {
        this.trimView = trimView;
    }

    @Override
    public boolean onInterceptTap() {
        // Returning true consumes the tap, so the icon does not perform its own toggle.
        if (trimView.player.handlePauseState && PlayerUtils.isPlayerNearEnd(trimView.player.getCurrentPosition(), trimView.player)) {
            trimView.player.pause();
            trimView.player.seekWithDelay(trimView.frameView.getLeftThumbProgress(), true);
            return true;
        }
        return false;
    }

    @Override
    public void onSeek(PlayIconView playIcon, long pos) {
        // The branch depends only on handlePauseState. The pos argument is not read.
        if (trimView.player.handlePauseState) {
            trimView.frameView.setPlayStateWhenDrag(false);
            trimView.frameView.onVideoStopped();

            // Any non-null trimViewAction must be a MediaTrimmerActivityCallback, or the cast
            // below throws. These flags stay true once set.
            if (trimView.trimViewAction != null) {
                // 判断播放和停止视频的打点
                ((SSZMediaTrimmerActivity.MediaTrimmerActivityCallback) trimView.trimViewAction).this$0.stoppedVideo = true;
                MediaUtils.logInfo(SSZMediaTrimmerActivity.TAG, "click video stop");
            }
        } else {
            trimView.frameView.setPlayStateWhenDrag(true);
            trimView.frameView.onVideoPlayed();
            if (trimView.trimViewAction != null) {
                // 判断播放和停止视频的打点
                ((SSZMediaTrimmerActivity.MediaTrimmerActivityCallback) trimView.trimViewAction).this$0.playedVideo = true;
                MediaUtils.logInfo(SSZMediaTrimmerActivity.TAG, "click video play");
            }
        }
    }
}
