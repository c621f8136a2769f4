/*
 * Handles confirm and close on the voiceover trim top bar. Confirm ends any live recording and
 * writes the keep-voice choice into the compat track. It then copies the saved segment list into a
 * save event, records analytics, announces a resource change on the event bus and hands the event
 * to the activity to save and finish. Close defers to the activity's back action and then records
 * the back click.
 */
package com.dalveren.sz.mediasdk.voiceover;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.event.VoiceoverSaveEvent;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.voiceover.compat.VoiceoverEditorHolder;
import com.dalveren.sz.mediasdk.voiceover.compat.VoiceoverInfo;
import com.dalveren.sz.mediasdk.voiceover.track.VoiceoverTrackReporter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public final class VoiceoverTrimListener implements MediaTrimTopView.Callback2 {

    public final SSZMediaVoiceOverActivity activity;

    public VoiceoverTrimListener(SSZMediaVoiceOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        MediaUtils.logInfo("SSZMediaVoiceOverActivity", "onSave click");
        SSZMediaVoiceOverActivity activity = this.activity;
        if (activity.getRecorder().isRecording()) {
            // Stops recording at the player's current position, or at 0 when there is no player,
            // before the segment list is read below.
            activity.stopRecordingInternal(activity.player != null ? activity.player.getCurrentPosition() : 0);
        }
        VoiceOverViewModel viewModel = this.activity.getViewModel();
        VoiceoverEditorHolder holder = viewModel.voiceOverCompat;
        VoiceoverSaveEvent event = null;
        if (holder != null) {
            VoiceoverInfo info = viewModel.getCompatTrack();
            if (info != null) {
                Boolean d = viewModel.keepVoiceLiveData.getValue();
                // A null live-data value keeps the track's current enabled state.
                info.setVoiceoverEnabled(d == null ? info.isEnabled() : d);
                List<SSZMediaVoiceoverData> rawList = holder.getVoiceoverData().save();
                Boolean d1 = viewModel.keepVoiceLiveData.getValue();
                if (d1 == null) {
                    // Unlike the track flag above, the event's keep-voice flag defaults to true
                    // when nothing is set.
                    d1 = Boolean.TRUE;
                }
                // Copied into a new ArrayList, so the event holds its own list apart from the one
                // save() returned.
                event = new VoiceoverSaveEvent(
                        new ArrayList<SSZMediaVoiceoverData>(rawList),
                        d1
                );
            }
        }
        if (this.activity.getViewModel().getCompatTrack() != null) {
            VoiceoverTrackReporter reporter = this.activity.trackController;
            if (reporter != null) {
                reporter.trackSave();
            }
        }
        EventBus.getDefault().post(new com.dalveren.sz.mediasdk.event.MediaEditResourceChangeEvent());
        // The event is still null here when there is no editor holder or no compat track, and the
        // activity receives it as is.
        this.activity.saveAndFinish(event);
    }

    @Override public void close() {
        MediaUtils.logInfo("SSZMediaVoiceOverActivity", "close click");
        activity.onBackAction();
        if (this.activity.getViewModel().getCompatTrack() != null) {
            VoiceoverTrackReporter reporter = this.activity.trackController;
            if (reporter != null) {
                reporter.clickBack();
            }
        }
    }
}
