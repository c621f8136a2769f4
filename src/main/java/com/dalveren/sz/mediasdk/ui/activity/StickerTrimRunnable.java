/*
 * Walks the activity's sticker trim params and reports a sticker edit for each sticker that has no
 * stored entry in stickerDurations, or whose duration differs from the stored one.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerTrimParam;

public class StickerTrimRunnable implements Runnable {
    public final SSZMediaStickerDurationActivity activity;

    public StickerTrimRunnable(final SSZMediaStickerDurationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (SSZMediaStickerTrimParam param : activity.stickerTrimParams) {
            String stickerId = param.getStickerVm().id;
            // Durations are compared as strings from String.valueOf, e.g. a stored "3000" and a
            // current 3000 match, so no report is sent.
            String duration = String.valueOf(param.getTrimVideoParams().getDuration());
            if (activity.stickerDurations.containsKey(stickerId)) {
                String oldDuration = activity.stickerDurations.get(stickerId);
                if (!oldDuration.equals(duration)) {
                    SSZMediaStickerDurationActivity.reportStickerEdit(activity, param.getStickerVm(), param.getTrimVideoParams());
                }
            } else {
                SSZMediaStickerDurationActivity.reportStickerEdit(activity, param.getStickerVm(), param.getTrimVideoParams());
            }
        }
    }
}
