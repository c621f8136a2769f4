/*
 * Fits the sticker container over the player view using the aspect ratio of the edit container
 * recorded in the bottom bar entity, and derives stickerScale from it. It then scales each
 * sticker, sets its visibility from its own trimmed range at the chosen left time, and adds it to
 * the manager. Finally it marks the selected sticker and schedules a position sync. It reads
 * playerView's current width and height, so it must run after the player view has been laid out.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import android.view.View;
import android.widget.RelativeLayout;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickLayerMsg;

import java.util.List;

public final class StickerLayoutRunnable implements Runnable {
    public final SSZStickerDurationView view;

    public StickerLayoutRunnable(SSZStickerDurationView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        SSZStickerDurationView view = this.view;
        MediaPickLayerMsg msg = view.mediaEditBottomBarEntity.getMediaPickLayerMsg();
        // Without a message or with a non-positive container size, the resizing is skipped and
        // stickerScale keeps its previous value.
        if (msg != null && msg.getContainerHeight() > 0 && msg.getContainerWidth() > 0) {
            int pvHeight = view.playerView.getHeight();
            int pvWidth = view.playerView.getWidth();
            RelativeLayout.LayoutParams stickerLayoutParams = (RelativeLayout.LayoutParams)
                    view.stickerContainer.getLayoutParams();
            // Both ratios are height over width. Example: a 1080x2160 player gives 2.0 and a
            // 1080x1920 container gives 1.778, so with a zero left margin the first branch gives
            // width 1080, height 1920 and topMargin (2160-1920)/2 = 120.
            float pvRatio = (pvHeight * 1F) / pvWidth;
            float dataRatio =
                    (msg.getContainerHeight() * 1F) / msg.getContainerWidth();

            // A nonzero recorded left margin always sends layout to the second branch, whatever
            // the ratios.
            if (msg.getContainerLeftMargin() == 0 && pvRatio > dataRatio) { // 上下留黑边
                stickerLayoutParams.width = pvWidth;
                stickerLayoutParams.height = (int) (pvWidth * dataRatio);
                stickerLayoutParams.leftMargin = 0;
                stickerLayoutParams.topMargin = (pvHeight - stickerLayoutParams.height) / 2;
            } else { // 左右留黑边
                // Fits to player height instead. Example: a 1080x1920 player and a 1080x2400
                // container (ratio 2.222) give width 1920/2.222 = 864 and leftMargin (1080-864)/2
                // = 108.
                stickerLayoutParams.width = (int) (pvHeight / dataRatio);
                stickerLayoutParams.height = pvHeight;
                stickerLayoutParams.leftMargin =
                        (pvWidth - stickerLayoutParams.width) / 2;
                stickerLayoutParams.topMargin = 0;
            }

            view.stickerContainer.setLayoutParams(stickerLayoutParams);
            view.playerView.requestLayout();
            // Sticker scale is displayed width over recorded width, for example 864/1080 = 0.8 in
            // the case above.
            view.stickerScale = stickerLayoutParams.width * 1F / msg.getContainerWidth();
            MediaUtils.logInfo("StickerDurationView", "initStickerVms mRlStickerContainer.getMeasuredWidth(): "
                    + view.stickerContainer.getMeasuredWidth() + " ," + "layoutParams.width:" + stickerLayoutParams.width);
            MediaUtils.logInfo("StickerDurationView", "initStickerContainer mStickerScale=" + view.stickerScale);
        }
        StickerVm stickerVm = view.selectedStickerVm;
        List<SSZMediaStickerTrimParam> stickerTrimParams = view.stickerTrimParams;
        view.selectedStickerVm = stickerVm;
        view.stickerTrimParams = stickerTrimParams;
        // Each sticker's starting visibility is judged at the start of the chosen range.
        long currentTime = view.trimVideoParams.getChooseLeftTime();

        if (stickerTrimParams != null) {
            for (SSZMediaStickerTrimParam param : stickerTrimParams) {
                StickerVm vmLocal = param.getStickerVm();
                if (vmLocal != null) {
                    MediaUtils.logInfo("StickerDurationView", "initStickerVms stickerVm: " + vmLocal);
                    // Scale and fix_scale are multiplied in place, so running this again on the
                    // same stickers compounds the scale.
                    vmLocal.setScale(vmLocal.getScale() * view.stickerScale);
                    vmLocal.setFix_scale(vmLocal.getFix_scale() * view.stickerScale);
                    vmLocal.controlVisibile = true;
                    // hidden when the current time lies outside the sticker's trimmed range
                    vmLocal.defaultVisibile = param.getTrimVideoParams() != null
                            && (currentTime < param.getTrimVideoParams().getChooseLeftTime()
                            || currentTime > param.getTrimVideoParams().getChooseRightTime())
                            ? View.INVISIBLE : View.VISIBLE;
                    vmLocal.hasInit = false;
                    view.stickerManager.addSticker(vmLocal);
                }
            }
        }

        // selectedStickerVm is dereferenced without a null check, so a selected sticker must be
        // set before this runs.
        if (view.selectedStickerVm.getStickerView() != null) {
            view.selectedStickerVm.getStickerView().setSelected(true);
        }

        // The 100 ms delay lets the sticker views be added before visibility is synced to the real
        // player position.
        view.postDelayed(new PlayerPositionSyncRunnable(view), 100L);
    }
}
