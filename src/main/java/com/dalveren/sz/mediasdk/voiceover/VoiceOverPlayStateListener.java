/*
 * Reacts to the player reaching the end of playback. With no take recording, it pauses, seeks back
 * to the view model's start position and refreshes the panel there. With a take recording, it
 * stops the take at the end position and shows the panel at the end. Network and other play events
 * fall through to the interface defaults.
 */
package com.dalveren.sz.mediasdk.voiceover;

import android.os.Bundle;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.player.business.BaseBusinessVideoPlayer;
import com.dalveren.sz.sszplayer.listeners.PlayerEventListener;

public final class VoiceOverPlayStateListener implements PlayerEventListener {
    public final SSZMediaVoiceOverActivity activity;

    public VoiceOverPlayStateListener(SSZMediaVoiceOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // 5: playback completed
        if (playState == 5) {
            MediaUtils.logDebug("SSZMediaVoiceOverActivity", "onPlayStateChange  onCompleted"
                    + ", isRecording:" + activity.getRecorder().isRecording()
                    + ", currentPosition: " + (activity.player != null ? Long.valueOf(activity.player.getCurrentPosition()) : null)
                    + ", " + "duration: " + (activity.player != null ? Long.valueOf(activity.player.getDuration()) : null)
                    + ", " + "getEndPosition: " + activity.getViewModel().getEndPosition());
            // Idle playback loops back to the start paused, and the record button state follows
            // whether a voice-over covers that start.
            if (!activity.getRecorder().isRecording()) {
                BaseBusinessVideoPlayer player = activity.player;
                if (player != null) {
                    player.pause();
                }

                long startPosition = activity.getViewModel().getStartPosition();
                BaseBusinessVideoPlayer player2 = activity.player;
                if (player2 != null) {
                    player2.seekWithDelay(startPosition, true);
                }

                activity.getToolPanel().onProgressUpdate(startPosition,
                        activity.getVoiceoverAt(startPosition) != null, false);
            } else {
                // The take is stopped at the range end rather than at the player position, so the
                // recording spans up to the end.
                activity.stopRecordingInternal(activity.getViewModel().getEndPosition());
                // Both flags are true, so the panel treats the end as covered and out of range.
                activity.getToolPanel().onProgressUpdate(activity.getViewModel().getEndPosition(), true, true);
            }
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        PlayerEventListener.super.onNetStatus(bundle);
    }

    @Override
    public void onPlayEvent(int i, Bundle bundle) {
        PlayerEventListener.super.onPlayEvent(i, bundle);
    }
}
