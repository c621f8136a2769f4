/*
 * Removes the last effect from the activity's list, moves the playhead to where that effect
 * started, and reports the undo. The seek target is the effect's video start time if it lies
 * within the left and right edges, otherwise the left edge. After the removal the mask and the
 * undo button are refreshed. For reporting, the span is clipped to the chosen trim window much as
 * EffectSelectListener does on add.
 */
package com.dalveren.sz.mediasdk.effects;

import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

public class UndoClickListener implements View.OnClickListener {
    public final SSZTransitionEffectsActivity activity;

    public UndoClickListener(SSZTransitionEffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaUtils.logInfo("SSZTransitionEffectsActivity", "click undo btn");

        final int size = activity.effectList.size() - 1;

        // An empty list makes undo do nothing; a null last entry also returns and stays in the
        // list.
        if (size < 0) return;

        final SSZTransitionEffectData current = activity.effectList.get(size);
        if (current == null) return;

        final long currentTime = activity.player.getCurrentPosition();

        // The seek uses getVideoStartMillTime, while the reports below use getStartMillTime.
        final long seekTo = current.getVideoStartMillTime();

        // Both edges are inclusive, so a start exactly at getRightTime() is kept as the seek
        // target.
        if (seekTo < activity.getLeftTime() || seekTo > activity.getRightTime()) {
            activity.lastSeekTime = activity.getLeftTime();
        } else {
            activity.lastSeekTime = seekTo;
        }
        // Removal comes before refreshMask and updateUndoVisibility so both see the shortened
        // list.
        activity.effectList.remove(current);
        activity.refreshMask();
        activity.updateUndoVisibility();

        if (activity.trimView != null) {
            // resetFlag runs only when the target equals the left edge, including when it was
            // clamped there.
            if (activity.lastSeekTime == activity.getLeftTime()) {
                activity.trimView.resetFlag();
            }
        }
        activity.seekTo(activity.lastSeekTime);

        if (current.getEffectEntity() != null && current.getEffectEntity().getTransitionEffectModel() != null) {
            if(activity.editEntity != null) {
                long realStartTime = current.getStartMillTime();
                long realEndTIme = current.getEndMillTime();
                long realDuration = -1;

                // inEdit marks an effect that overlaps the window or starts exactly at its right
                // edge; only such effects send a zero-duration cancel report.
                boolean inEdit = false;
                if (activity.trimParams != null) {
                    final long private_start_time = activity.trimParams.getChooseLeftTime();
                    final long private_end_time = activity.trimParams.getChooseRightTime();
                    if (private_start_time < private_end_time) {
                        // For example, effect 500–2500 with window 1000–3000 gives start 1000, end
                        // 2500 and duration 1500.
                        if (realEndTIme > private_start_time && realStartTime < private_end_time) {
                            inEdit = true;
                            realStartTime = Math.max(realStartTime, private_start_time);
                            realEndTIme = Math.min(realEndTIme, private_end_time);
                            realDuration = realEndTIme - realStartTime;
                        } else {
                            // An effect starting exactly at the right edge, such as 3000–4000 with
                            // window 1000–3000, becomes 3000–3000 with duration 0 and inEdit true.
                            // Other effects outside the window keep their raw times with inEdit
                            // false.
                            if (realStartTime == private_end_time) {
                                inEdit = true;
                                realEndTIme = private_end_time;
                            }
                            realDuration = 0;
                        }
                    }
                }

                // without a valid trim range the whole effect counts
                if (realDuration == -1) {
                    // For example, an effect spanning 2000–3500 gives 1500.
                    realDuration = realEndTIme - realStartTime;
                    inEdit = true;
                }

                // The cancel-add report carries the raw start time and the model's effect time;
                // only the duration is clipped.
                MediaTrackReporter.SingletonHolder.INSTANCE.reportCancelAddEffect(
                        StickerUtils.getBusinessId(activity.editEntity.getJobId()),
                        "media_effect_page",
                        activity.prePage,
                        activity.editEntity.getJobId(),
                        current.getEffectEntity().getTransitionEffectModel().getEffectId(),
                        String.valueOf(current.getStartMillTime()),
                        String.valueOf(current.getEffectEntity().getTransitionEffectModel().getEffectTime()),
                        String.valueOf(realDuration));
                // Effects outside the window that don't touch its right edge have duration 0 with
                // inEdit false, so they send only the cancel-add report.
                if (realDuration > 0 || (realDuration == 0 && inEdit)) {
                    MediaTrackReporter.SingletonHolder.INSTANCE.reportEffectInfo(StickerUtils.parseBusinessIdInt(activity.editEntity.getJobId()),
                            "media_effect_page",
                            activity.prePage,
                            activity.editEntity.getJobId(),
                            current.getEffectEntity().getTransitionEffectModel().getEffectId(),
                            (int) realStartTime,
                            "cancel",
                            (int) realEndTIme,
                            activity.selectedIndex);
                }
            }
        }
    }
}
