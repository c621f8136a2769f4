/*
 * Turns a picked effect into a new entry on the activity's effect list, starting at the player's
 * current position, and then reports it to the tracking singleton. The entry's end is the start
 * plus the effect's length, capped at the trim's right range. After the list changes, the undo
 * button and the mask are refreshed and playback is paused. When an edit entity exists, the span
 * is also clipped to the chosen trim window. That gives the duration sent in the add report and
 * the start and end sent in the effect-info report.
 */
package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

public class EffectSelectListener implements SSZTransitionEffectsView.EffectSelectListener {
    public final SSZTransitionEffectsActivity activity;

    public EffectSelectListener(SSZTransitionEffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEffectSelected(SSZTransitionEffectEntity entity, int selectedIndex) {
        // A null entity or model skips everything but a log line, so selectedIndex only changes
        // once both are present.
        if ((entity != null) && (entity.getTransitionEffectModel() != null)) {
            MediaUtils.logInfo("SSZTransitionEffectsActivity", "select effect");
            activity.selectedIndex = selectedIndex;
            final long startMillTime = activity.player.getCurrentPosition();
            // The range test is applied to the position plus 10, not to the position itself. On
            // return no entry is added, though selectedIndex has already been updated.
            if (activity.isPastRange(startMillTime + 10)) {
                return;
            }

            final long rawEndTime = startMillTime + entity.getTransitionEffectModel().getEffectTime();

            // Without trim params the cap is Long.MAX_VALUE, so the end is simply start plus
            // effect time. For example, start 2000, effect time 1500 and right range 3000 give an
            // end of 3000.
            final long trimEndTime = activity.trimParams != null ? activity.trimParams.getRightRange() : Long.MAX_VALUE;
            final long endMillTime = Math.min(rawEndTime, trimEndTime);

            final SSZTransitionEffectData effectData = new SSZTransitionEffectData(entity, startMillTime, endMillTime);
            MediaUtils.logInfo("SSZTransitionEffectsActivity", "SSZTransitionEffectData : " + effectData.toString());

            activity.effectList.add(effectData);
            activity.updateUndoVisibility();
            activity.refreshMask();
            // resetFlag is called only when the effect starts exactly at getLeftTime().
            if (startMillTime == activity.getLeftTime()) {
                activity.trimView.resetFlag();
            }

            if (activity.player.isPlaying()) {
                activity.player.pause();
            }

            if (activity.editEntity != null) {
                // -1 marks start and duration as not yet worked out; the end begins as the capped
                // end.
                long realStartTime = -1;
                long realEndTIme = endMillTime;
                long realDuration = -1;

                final TrimVideoParams trimParams = activity.trimParams;
                if (trimParams != null) {
                    final long private_start_time = trimParams.getChooseLeftTime();
                    final long private_end_time = trimParams.getChooseRightTime();
                    if (private_start_time < private_end_time) {
                        // On overlap the span is clipped to the window. For example, effect
                        // 1000–4000 with window 2000–3000 gives start 2000, end 3000 and duration
                        // 1000.
                        if (endMillTime > private_start_time && startMillTime < private_end_time) {
                            realStartTime = Math.max(startMillTime, private_start_time);
                            realEndTIme = Math.min(endMillTime, private_end_time);
                            realDuration = realEndTIme - realStartTime;
                        } else {
                            // With no overlap the duration is 0 and the start stays raw. An effect
                            // starting exactly at the window's right edge gets its end set to that
                            // edge, so its report spans nothing.
                            if (startMillTime == private_end_time) {
                                realEndTIme = private_end_time;
                            }
                            realStartTime = startMillTime;
                            realDuration = 0;
                        }
                    } else {
                        // An empty or inverted window leaves the duration at -1, so it falls back
                        // to the full span below.
                        realStartTime = startMillTime;
                    }
                } else {
                    realStartTime = startMillTime;
                }
                MediaUtils.logInfo("SSZTransitionEffectsActivity", "effect startTime = " + startMillTime + " & endTime" + endMillTime);
                MediaUtils.logInfo("SSZTransitionEffectsActivity", "effect realStartTime = " + realStartTime + " & realEndTIme" + realEndTIme);

                // Still -1 here means there were no trim params or no valid window, so the
                // unclipped end minus start is used.
                if (realDuration == -1) {
                    realDuration = endMillTime - startMillTime;
                }

                // The add report sends the raw start and the model's effect time; only the
                // duration is clipped.
                MediaTrackReporter.SingletonHolder.INSTANCE.reportAddEffect(
                        StickerUtils.getBusinessId(activity.editEntity.getJobId()),
                        "media_effect_page",
                        activity.prePage,
                        activity.editEntity.getJobId(),
                        entity.getTransitionEffectModel().getEffectId(),
                        String.valueOf(startMillTime),
                        String.valueOf(entity.getTransitionEffectModel().getEffectTime()),
                        String.valueOf(realDuration));

                // skip the report when the same effect was already saved at this start time
                boolean trackFlag = true;
                // The new entry's index is matched against the same index in originalEffectList.
                // If the original list is shorter, the report is always sent.
                final int size = activity.effectList.size() - 1;
                if (size >= 0 && size < activity.originalEffectList.size()) {
                    final SSZTransitionEffectData originalEntity = activity.originalEffectList.get(size);
                    if (originalEntity != null) {
                        if (originalEntity.getStartMillTime() == startMillTime &&
                                (originalEntity.getEffectEntity() != null &&
                                        originalEntity.getEffectEntity().getTransitionEffectModel() != null) &&
                                originalEntity.getEffectEntity().getEffectId() != null &&
                                originalEntity.getEffectEntity().getEffectId().equals(entity.getEffectId())) {
                            trackFlag = false;
                        }
                    }
                }
                // The effect-info start and end are cast to int; without overlap the start is
                // still the raw start.
                if (trackFlag) {
                    MediaTrackReporter.SingletonHolder.INSTANCE.reportEffectInfo(
                            StickerUtils.parseBusinessIdInt(activity.editEntity.getJobId()),
                            "media_effect_page",
                            activity.prePage,
                            activity.editEntity.getJobId(),
                            entity.getTransitionEffectModel().getEffectId(),
                            (int) realStartTime,
                            "add",
                            (int) realEndTIme,
                            activity.selectedIndex);
                }
            }
        } else {
            MediaUtils.logInfo("SSZTransitionEffectsActivity", "select effect fail!   entity = null or TransitionEffectModel = null ");
        }
    }
}
