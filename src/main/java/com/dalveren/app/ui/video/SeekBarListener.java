/*
 * Turns seek bar gestures into seeks on the shared VideoPlayerView, reading progress as a
 * percentage of the player's duration. onStartTrackingTouch sets the dragging flag and records the
 * play and completion state. onStopTrackingTouch uses that record to seek, restart play and
 * restore the control icon. onProgressChanged updates the time label for user moves and handles
 * reaching 100.
 */
package com.dalveren.app.ui.video;

import android.widget.SeekBar;

import com.dalveren.app.util.TimeUtil;
import com.dalveren.ar.R;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public boolean wasPlayingBeforeDrag;
    public boolean wasCompleted;
    public final VideoPlayerView controller;

    public SeekBarListener(VideoPlayerView p) {
        this.controller = p;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Dividing by 100f keeps the fraction, where int division would give 0 below 100; for
        // example, progress 25 on a duration of 200000 gives 50000.
        final long newPosition = (long) ((progress / 100f) * controller.player.getDuration());
        if (fromUser) {
            controller.currentTimeView.setText(TimeUtil.formatTime(newPosition));
        }
        // Reaching 100 by drag or by playback marks completion, so a later drag back restores the
        // icon; the state reported is 1 with looping on and 2 otherwise.
        if (progress >= 100) {
            wasCompleted = true;
            VideoPlayerView.setControlImage(controller, R.drawable.ic_preview_replay);
            controller.player.j(false);
            controller.player.d();
            controller.notifyState(controller.loopEnabled ? 1 : 2);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        controller.dragging = true;
        // Recorded before the calls on the player below, because onStopTrackingTouch decides from
        // these values rather than from the player's state after the drag.
        wasPlayingBeforeDrag = controller.player.c();
        wasCompleted = controller.player.d() == 4;
        controller.player.j(false);
        controller.player.d();
        controller.notifyState(6);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        controller.dragging = false;
        final int duration = (int) controller.player.getDuration();
        // For example, progress 50 with a duration of 90000 seeks to 45000; both values are cut to
        // int.
        final int newPosition = (int) ((seekBar.getProgress() / 100f) * duration);
        controller.player.F(newPosition);
        controller.seekPosition = newPosition;
        if (wasPlayingBeforeDrag) {
            controller.player.j(true);
            controller.player.d();
        }

        if (wasCompleted) {
            // The icon changes back only if the drag ended before the end.
            if (newPosition < duration) { // seekbar is no longer at the end after drag
                VideoPlayerView.setControlImage(controller, R.drawable.ic_profile_video);
            }
        }
        controller.notifyState(7);
        if (controller.stateListener != null) {
            controller.stateListener.onSeekEnd();
        }
    }

}
