/*
 * Handles the confirm and close buttons of the duration page's top bar. Each acts only when the
 * view has an actionListener, pauses playback first and casts that listener to
 * StickerDurationActionCallback to reach the activity. Confirm undoes the display scale on changed
 * stickers, saves, posts a StickerTrimResult, finishes the page, reports tracking, releases
 * resources and posts a MediaEditResourceChangeEvent. Close hands off to the activity's back
 * handling and reports the same tracking.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaStickerDurationActivity;
import com.dalveren.sz.mediasdk.ui.activity.StickerDurationActionCallback;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.util.List;

public class TrimTopActionListener implements MediaTrimTopView.Callback2 {

    public final SSZStickerDurationView view;

    public TrimTopActionListener(SSZStickerDurationView view) {
        this.view = view;
    }

    @Override
    public void onConfirm() {
        if (view.actionListener != null) {
            MediaUtils.logInfo("StickerDurationView", "click save btn");
            view.pausePlay();
            // Any other actionListener type makes this cast throw ClassCastException.
            StickerDurationActionCallback listener = (StickerDurationActionCallback) view.actionListener;
            MediaUtils.logInfo("SSZMediaStickerDurationActivity", "click save btn");
            List<StickerVm> hasChangedStickers = listener.activity.stickerDurationView.getHasChangedStickers();
            float stickerScale = listener.activity.stickerDurationView.getStickerScale();
            // A null or empty list, or a non-positive scale, skips the division, so a zero scale
            // never divides. Example: a sticker scaled to 0.8 with stickerScale 0.8 returns to
            // 1.0, undoing the multiply in StickerLayoutRunnable.
            if (hasChangedStickers != null && hasChangedStickers.size() > 0 && stickerScale > 0.0F) {
                for (StickerVm vm : hasChangedStickers) {
                    MediaUtils.logInfo("StickerDurationView",
                            "onSaveClick change stickerVm=" + vm + ", stickerScale" + stickerScale);
                    vm.scale /= stickerScale;
                }
            }
            // Saving runs before the result is built, so the result takes stickerTrimParams as
            // they stand after the save.
            listener.activity.saveStickers();
            SSZMediaStickerDurationActivity activity = listener.activity;
            // The activity's trim param list goes into the result by reference.
            StickerTrimResult result = new StickerTrimResult(activity.identifyId, activity.stickerTrimParams,
                    hasChangedStickers);
            org.greenrobot.eventbus.EventBus.getDefault().post(result);
            listener.activity.finish();
            MediaEditBottomBarEntity entity = listener.activity.bottomBarEntity;
            if (entity != null) {
                // Any picture type starting with "image" is tracked as "photo" and everything else
                // as "video"; getPictureType must not return null.
                String mediaType = entity.getPictureType().startsWith("image") ? "photo" : "video";
                SSZMediaStickerDurationActivity page = listener.activity;
                page.trackReporter.reportNamedIntI(page.jobId, mediaType, page.getIndexNumber());
            }
            // Release runs after finish and tracking, and before the resource change event is
            // posted.
            listener.activity.tryRelease(false);
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.dalveren.sz.mediasdk.event.MediaEditResourceChangeEvent());
        }
    }

    @Override
    public void close() {
        if (view.actionListener != null) {
            MediaUtils.logInfo("StickerDurationView", "click close btn");
            view.pausePlay();
            StickerDurationActionCallback listener = (StickerDurationActionCallback) view.actionListener;
            MediaUtils.logInfo("SSZMediaStickerDurationActivity", "close page");
            // Close posts no result; leaving the page is left entirely to the activity's back
            // handling.
            listener.activity.onBackPressedHandled();
            MediaEditBottomBarEntity entity = listener.activity.bottomBarEntity;
            if (entity != null) {
                String mediaType = entity.getPictureType().startsWith("image") ? "photo" : "video";
                SSZMediaStickerDurationActivity page = listener.activity;
                page.trackReporter.reportNamedIntI(page.jobId, mediaType, page.getIndexNumber());
            }
        }
    }
}
