/*
 * Connects the frame strip's scroll, thumb and play-position callbacks to the trim view's player,
 * player component and snapshot helper, and to flags on the trimmer activity. A scroll or thumb
 * touch disables the player component and autoplay while it lasts. Scroll idle or thumb release
 * re-enables the component and moves the snapshot target to the left thumb. A thumb release also
 * seeks the player to that thumb. Play positions are folded into a single pass of the video in
 * repeat mode before seeking, and several callbacks are handed to TrimFrameCallbacks static
 * helpers with this listener.
 */
package com.dalveren.sz.mediasdk.trim;

import android.util.Log;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.trim.trimframeview.MediaTrimFrameView;
import com.dalveren.sz.mediasdk.trim.trimframeview.TrimFrameCallbacks;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTrimmerActivity;
import com.dalveren.sz.mediasdk.util.PlayerUtils;

public class TrimFrameListener implements MediaTrimFrameView.TrimFrameCallback2 {
    public final SSZMediaTrimView trimView;

    public TrimFrameListener(SSZMediaTrimView trimView) {
        this.trimView = trimView;
    }

    @Override
    public boolean shouldIntercept() {
        return TrimFrameCallbacks.shouldIntercept(this);
    }

    @Override
    public void onScrollStateChanged(int state, boolean playStateWhenDrag) {
        MediaUtils.logInfo("SSZMediaTrimView",
                "onScrollStateChange: newState = " + state + ", playStateWhenDrag:" + playStateWhenDrag);

        if (trimView.playerComponent != null) {
            // Only state 0 counts as idle; every other scroll state keeps the player component
            // disabled.
            trimView.playerComponent.setEnabled(state == 0);
        }

        if (trimView.snapshotHelper != null && state == 0) {
            // On idle the snapshot helper's target is reset to the left thumb's progress.
            trimView.snapshotHelper.setTargetPosition(trimView.frameView.getLeftThumbProgress());
        }
        if (trimView.player != null) {
            if (state != 0) {
                // Any non-zero state begins an interaction: interaction is temporarily stopped,
                // autoplay is disabled, and the activity records that the focus frame moved.
                trimView.setTemporaryStopInteraction(true);
                trimView.player.disableAutoPlay();
                if (trimView.trimViewAction != null) {
                    SSZMediaTrimmerActivity.MediaTrimmerActivityCallback actionListener =
                            (SSZMediaTrimmerActivity.MediaTrimmerActivityCallback) trimView.trimViewAction;
                    Log.i(SSZMediaTrimmerActivity.TAG, "scroll state change = " + state);
                    SSZMediaTrimmerActivity activity = actionListener.this$0;
                    if (!activity.movedFocusFrame) {
                        activity.movedFocusFrame = true;
                    }
                }
            } else if (!trimView.player.handlePauseState && (!trimView.frameView.isPlaybackBlocked())) {
                // On idle the player is paused and the frame view's progress resumed, but only
                // when the player is not already handling a pause state and frame view playback is
                // not blocked.
                trimView.player.pause();
                trimView.frameView.resumeProgress();
            }
            if (state == 0) {
                // The temporary stop is cleared on every idle state, whether or not the pause
                // branch ran.
                trimView.setTemporaryStopInteraction(false);
            }
        }
    }

    @Override
    public boolean onThumbDrag(long startTime, long endTime, boolean leftChanged, boolean rightChanged, RangeSeekBarView.Thumb touchThumb) {
        return TrimFrameCallbacks.onThumbDrag(this, startTime, endTime, leftChanged, rightChanged, touchThumb);
    }

    @Override
    public void onThumbTouchStart(RangeSeekBarView.Thumb choosedThumb) {
        MediaUtils.logInfo("SSZMediaTrimView", "onStartTrackingTouch");
        if (trimView.playerComponent != null) {
            trimView.playerComponent.setEnabled(false);
        }

        if (trimView.player != null) {
            // Stores on the frame view whether the player was out of its pause state when the drag
            // began.
            trimView.frameView.setPlayStateWhenDrag(!trimView.player.handlePauseState);
            trimView.player.disableAutoPlay();
        }
    }

    @Override
    public void onThumbTouchStop(RangeSeekBarView.Thumb choosedThumb) {
        MediaUtils.logInfo("SSZMediaTrimView", "onStopTrackingTouch");
        if (trimView.playerComponent != null) {
            trimView.playerComponent.setEnabled(true);
        }
        if (trimView.snapshotHelper != null) {
            trimView.snapshotHelper.setTargetPosition(trimView.frameView.getLeftThumbProgress());
        }
        if (trimView.player != null) {
            // Seek to the position of the thumb that was released
            long seekPosition = 0;
            // Ordinals 0, 1 and 2 seek to the current left, current right and play positions; any
            // other ordinal leaves the seek at 0.
            int ordinal = choosedThumb.ordinal();
            if (ordinal == 0) {
                seekPosition = trimView.frameView.getCurLeftPos();
            } else if (ordinal == 1) {
                seekPosition = trimView.frameView.getCurRightPos();
            } else if (ordinal == 2) {
                seekPosition = trimView.frameView.getPlayPos();
            }
            trimView.player.seekWithDelay(seekPosition, true);
            RangeSeekBarView rangeSeekBar = trimView.frameView.rangeSeekBar;
            if (rangeSeekBar != null && rangeSeekBar.playStateWhenDrag) {
                // If playback was active during the drag and the target is near the end, the
                // player jumps back to the left thumb so a resume doesn't hit the end at once; it
                // is paused in either case.
                if (PlayerUtils.isPlayerNearEnd(seekPosition, trimView.player)) {
                    long minPos = trimView.frameView.getLeftThumbProgress();
                    trimView.player.seekWithDelay(minPos, true);
                }
                trimView.player.pause();
            }

            // Only a released LINE thumb reports the chosen range and play position to the
            // activity, with the long values narrowed to int.
            if (trimView.trimViewAction != null && choosedThumb.equals(RangeSeekBarView.Thumb.LINE)) {
                ((SSZMediaTrimmerActivity.MediaTrimmerActivityCallback) trimView.trimViewAction).onVideoChange(
                        (int) trimView.frameView.getChooseLeftTime(),
                        (int) trimView.frameView.getChooseRightTime(),
                        (int) trimView.frameView.getPlayPos());
            }
        }
    }

    @Override
    public void onRangeUpdate(long startTime, long endTime) {
        TrimFrameCallbacks.onRangeUpdate(this, startTime, endTime);
    }

    /**
     * Scroll positions are ignored.
     */
    @Override
    public void onScrollPosition(int position) {

    }

    @Override
    public boolean onActionAccepted(String path, long time, boolean fromThreadSchedule) {
        return TrimFrameCallbacks.onActionAccepted(this, path, time, fromThreadSchedule);
    }

    @Override
    public void onThumbRangeUpdate(RangeSeekBarView.Thumb choosedThumb, boolean isUserDrag) {
        if (trimView.trimViewAction != null) {
            SSZMediaTrimmerActivity.MediaTrimmerActivityCallback actionListener =
                    (SSZMediaTrimmerActivity.MediaTrimmerActivityCallback) trimView.trimViewAction;
            // MIN or MAX sets adjustedTrimmer, which the top view listener's confirm passes to
            // checkHasTrim; LINE sets movedSlider instead. Neither flag is cleared here.
            if (choosedThumb.equals(RangeSeekBarView.Thumb.MIN) || choosedThumb.equals(RangeSeekBarView.Thumb.MAX)) {
                actionListener.this$0.adjustedTrimmer = true;
            } else if (choosedThumb.equals(RangeSeekBarView.Thumb.LINE)) {
                actionListener.this$0.movedSlider = true;
            }
        }
    }

    @Override
    public void onPlayPositionChanged(long position, boolean fromDrag, boolean isFromScroll) {
        // In repeat mode, fold the position into a single pass of the video and count the loops
        if (trimView.trimParams != null && trimView.repeatMode && trimView.player != null
                && trimView.player.getDuration() > 0) {
            // The duration check above prevents division by zero. Example: duration 10000,
            // position 25000 gives loopCount 2 and position 5000; position 10000 gives loopCount 1
            // and position 0; position 4000 gives loopCount 0 and stays 4000.
            long duration = trimView.player.getDuration();
            if (duration > position) {
                trimView.loopCount = 0;
            } else {
                trimView.loopCount = (int) (position / duration);
            }
            position = position % duration;
        }

        if (trimView.player != null) {
            // Only positions that come from a scroll are reported to the activity; drags and
            // playback updates just seek.
            if (trimView.trimViewAction != null && isFromScroll) {
                ((SSZMediaTrimmerActivity.MediaTrimmerActivityCallback) trimView.trimViewAction).onVideoChange(
                        (int) trimView.frameView.getChooseLeftTime(),
                        (int) trimView.frameView.getChooseRightTime(), (int) position);
            }
            // The seek is exact only when the frame view is idle and no thumb is held; during a
            // scroll or touch it passes false.
            boolean exactlyPlayer = trimView.frameView.getScrollState() == 0 && (!trimView.frameView.isThumbTouching());
            trimView.player.seekWithDelay(position, exactlyPlayer);
        }
    }

}
