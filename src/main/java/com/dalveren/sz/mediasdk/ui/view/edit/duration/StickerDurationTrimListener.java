/*
 * Turns drag, seek and thumb events from the trim frame view into changes on the owning
 * SSZStickerDurationView: play, pause and seek on the player, the duration refresher, the time
 * label and the selected sticker's trim range. It reads and writes that view's public fields
 * directly, so trimFrameView and stickerTrimController must be set before events arrive, and most
 * paths also need the player. During an active scroll the refresher is stopped and playback is
 * forced on. When the scroll goes idle, the refresher restarts and a paused state is restored.
 * Where a listener is set, it is cast to StickerDurationListener so flags can be set on its
 * activity.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import android.widget.Toast;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.trim.RangeSeekBarView;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.trim.trimframeview.MediaTrimFrameView;
import com.dalveren.sz.mediasdk.trim.utils.ThumbnailGenerator;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaStickerDurationActivity;
import com.dalveren.sz.mediasdk.ui.activity.StickerDurationListener;
import com.dalveren.sz.player.business.BaseBusinessVideoPlayer;

import java.text.DecimalFormat;
import java.util.List;

public class StickerDurationTrimListener implements MediaTrimFrameView.TrimFrameCallback2 {

    /**
     * The view whose player, trim frame and sticker controller every callback works on.
     */
    public final SSZStickerDurationView durationView;

    public StickerDurationTrimListener(SSZStickerDurationView durationView) {
        this.durationView = durationView;
    }

    @Override
    public boolean shouldIntercept() {
        // Always false: this callback never asks to intercept.
        return false;
    }

    @Override
    public void onScrollStateChanged(int state, boolean playStateWhenDrag) {
        MediaUtils.logInfo("StickerDurationView",
            "new State = " + state + "  playStateWhenDrag = " + playStateWhenDrag);
        // Without a player, nothing changes, not even the refresher.
        if (durationView.player == null) {
            return;
        }
        // Any non-zero state counts as an active scroll; only state 0 is treated as idle.
        if (state != 0) {
            // Refreshing stops while dragging and restarts only when the state returns to 0 below.
            durationView.durationRefresher.stop();
            if (!durationView.player.isPlaying()) {
                // Records that playback was paused when the drag began, so the idle branch can
                // pause it again once.
                durationView.autoResumeVideoPlay = true;
            }
            // Playback is forced on for every active scroll, whatever its state before.
            durationView.player.play();
            SSZStickerDurationView.DurationListener listener = durationView.listener;
            if (listener != null) {
                // Assumes the listener is always a StickerDurationListener; any other
                // implementation throws ClassCastException here.
                SSZMediaStickerDurationActivity activity =
                    ((StickerDurationListener) listener).activity;
                if (!activity.movedFocusFrame) {
                    activity.movedFocusFrame = true;
                }
            }
        } else {
            // Acts only when the drag began while paused. The flag is cleared either way, so it
            // applies to one drag only.
            if (durationView.autoResumeVideoPlay) {
                // If the trim view blocks playback, the pause and progress resume are skipped, but
                // the flag is still cleared below.
                boolean stopForcePlay = durationView.trimFrameView.isPlaybackBlocked();
                if (!stopForcePlay) {
                    durationView.player.pause();
                    durationView.trimFrameView.resumeProgress();
                }
                durationView.autoResumeVideoPlay = false;
            }
        }
        // This is a separate check from the else above, so the refresher restarts on every idle
        // state, including when autoResumeVideoPlay was false.
        if (state == 0) {
            durationView.durationRefresher.start();
        }
        MediaUtils.logInfo("StickerDurationView",
            "autoResumeVideoPlay = " + durationView.autoResumeVideoPlay);
    }

    @Override
    public void onScrollPosition(int state) {
    }

    @Override
    public void onPlayPositionChanged(long targetPosMs, boolean readyToSeek, boolean seekAfterModify) {
        BaseBusinessVideoPlayer player = durationView.player;
        if (player == null) {
            return;
        }
        // Seeks with the second argument false; onThumbTouchStop passes true when a thumb is
        // released. readyToSeek is not read.
        player.seekWithDelay(targetPosMs, false);
        SSZStickerDurationView.DurationListener listener = durationView.listener;
        if (listener != null) {
            if (seekAfterModify) {
                durationView.trimFrameView.getChooseLeftTime();
                durationView.trimFrameView.getChooseRightTime();
            }
        }
        // The position is narrowed to int milliseconds before sticker visibility is refreshed for
        // it.
        durationView.updateStickerVisibility((int) targetPosMs, false, false);
    }

    @Override
    public boolean onActionAccepted(String time, long value, boolean showMillis) {
        MediaUtils.logInfo("StickerDurationView",
            "updateTimeText time=" + time + " ,value=" + value);
        // From 61000 ms up, the caller's time string is shown with the non-decimal format. Below
        // that, value is reformatted with one decimal.
        if (value >= 61000L) {
            durationView.trimFrameView.getTvTime().setText(AppKitTools.getFormattedString(
                SSZStickerDurationView.getTimeFormat(durationView,false), time));
        } else {
            DecimalFormat f = new DecimalFormat("#0.0");
            // value / 10L is integer division, so ceil gets a whole number. For example, 1234
            // becomes 123, then 1.23, shown as "1.2"; 59960 becomes 5996, then 59.96, shown as
            // "60.0".
            String timeT = f.format((Math.ceil(value / 10L) / 100.0) );

            MediaUtils.logInfo("StickerDurationView",
                "updateTimeText time=" + timeT + " ,value=" + value);
            // Under one second with showMillis set, the label uses ThumbnailGenerator's formatting
            // of a 0 to 1000 ms span instead of timeT.
            if(value < 1000L && showMillis) {
                String time2 = ThumbnailGenerator.formatDuration(0L, 1000L);
                durationView.trimFrameView.getTvTime().setText(AppKitTools.getFormattedString(
                    SSZStickerDurationView.getTimeFormat(durationView,true), time2));
            } else {
                durationView.trimFrameView.getTvTime().setText(AppKitTools.getFormattedString(
                    SSZStickerDurationView.getTimeFormat(durationView,true), timeT));
            }

        }
        // Always reports the action as accepted.
        return true;
    }

    @Override
    public boolean onThumbDrag(long start, long end, boolean isRunningMin,
        boolean isRunningMax, RangeSeekBarView.Thumb activeThumb) {
        // Only when isRunningMin is set does a toast show the trim minimum, and only if the active
        // thumb is not the playhead line. start and end are not read.
        if (isRunningMin) {
            final TrimVideoParams params = durationView.trimVideoParams;
            if (params != null) {
                // Milliseconds truncate to whole seconds, so 2500 ms shows as 2.
                int minSeconds = (int) (params.getTrimMinTime() / 1000L);
                if (activeThumb != RangeSeekBarView.Thumb.LINE) {
                    Toast.makeText(durationView.getContext(),
                        AppKitTools.getFormattedString(R.string.media_sdk_duration_selected_min,
                            minSeconds), Toast.LENGTH_SHORT).show();
                }
            }
        }
        return true;
    }

    @Override
    public void onThumbTouchStart(RangeSeekBarView.Thumb activeThumb) {
        MediaUtils.logInfo("StickerDurationView", "start tracking touch");
        BaseBusinessVideoPlayer player = durationView.player;
        if (player != null) {
            // Playback starts on touch only when the player is not in its handled-pause state; the
            // thumb is then marked to be drawn.
            if (!player.handlePauseState) {
                player.play();
                durationView.trimFrameView.setNeedDrawThumb(true);
            }
        }

        // The controller is told that touching began for the selected sticker, even when there is
        // no player.
        durationView.stickerTrimController.setTouching(true,
            durationView.selectedStickerVm);
    }

    @Override
    public void onThumbTouchStop(RangeSeekBarView.Thumb activeThumb) {
        MediaUtils.logInfo("StickerDurationView", "stop tracking touch");
        if (durationView.player == null) {
            return;
        }
        // The seek target depends on the released thumb: the left edge for MIN, the right edge for
        // MAX and the playhead for LINE. Any other thumb seeks to 0.
        long s = 0;
        switch (activeThumb) {
            case MIN:
                s = durationView.trimFrameView.getCurLeftPos();
                break;
            case MAX:
                s = durationView.trimFrameView.getCurRightPos();
                break;
            case LINE:
                s = durationView.trimFrameView.getPlayPos();
                break;
            default:
                break;
        }
        durationView.player.seekWithDelay(s, true);
        SSZStickerDurationView.DurationListener listener = durationView.listener;
        if (listener != null) {
            if (activeThumb.equals(RangeSeekBarView.Thumb.LINE)) {
                durationView.trimFrameView.getChooseLeftTime();
                durationView.trimFrameView.getChooseRightTime();
            }
        }
        // Commits the current chosen left and right times to the selected sticker, with the last
        // flag true, for every released thumb.
        durationView.stickerTrimController.updateDuration(durationView.selectedStickerVm,
            durationView.trimFrameView.getChooseLeftTime(),
            durationView.trimFrameView.getChooseRightTime(), true);
        // Only after the MAX thumb is released is progress moved to the current right position.
        if (activeThumb == RangeSeekBarView.Thumb.MAX) {
            durationView.trimFrameView.updateProgress(durationView.trimFrameView.getCurRightPos(), true);
        }
    }

    @Override
    public void onThumbRangeUpdate(RangeSeekBarView.Thumb activeThumb, boolean perseptualEnabled) {
        SSZStickerDurationView.DurationListener listener = durationView.listener;
        if (listener != null) {
            // Moving either edge marks the activity as trimmed and sets moveThumb on each trim
            // param whose sticker equals the activity's current sticker. Moving the playhead line
            // only sets movedSlider.
            if (activeThumb.equals(RangeSeekBarView.Thumb.MIN) || activeThumb.equals(RangeSeekBarView.Thumb.MAX)) {
                SSZMediaStickerDurationActivity activity =
                    ((StickerDurationListener) listener).activity;
                activity.adjustedTrimmer = true;
                List<SSZMediaStickerTrimParam> paramList = activity.stickerTrimParams;
                if (paramList != null) {
                    for (SSZMediaStickerTrimParam item : paramList) {
                        // Null entries and entries without a sticker model are skipped.
                        if (item == null) {
                            continue;
                        }
                        if (item.getStickerVm() == null) {
                            continue;
                        }
                        if (item.getStickerVm()
                            .equals(((StickerDurationListener) listener).activity.currentStickerVm)) {
                            final TrimVideoParams params = item.getTrimVideoParams();
                            if (params != null) {
                                params.setMoveThumb(true);
                            }
                        }
                    }
                }
            } else if (activeThumb.equals(RangeSeekBarView.Thumb.LINE)) {
                ((StickerDurationListener) listener).activity.movedSlider = true;
            }
        }
        // thumbTouched is set for edge moves whether or not a listener exists.
        if (activeThumb.equals(RangeSeekBarView.Thumb.MIN) || activeThumb.equals(RangeSeekBarView.Thumb.MAX)) {
            durationView.thumbTouched = true;
        }
        if (activeThumb.equals(RangeSeekBarView.Thumb.LINE)) {
            // The player position is synced only when the player is not in its handled-pause
            // state.
            if (!durationView.player.handlePauseState) {
                SSZStickerDurationView.syncPlayerPosition(durationView);
            }
        }
    }

    @Override
    public void onRangeUpdate(long leftMs, long rightMs) {
    }
}
