/*
 * Defers a duration-text update: run() passes the stored sticker model and text to the view's
 * applyDurationText, so the update can be posted and run later.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

public class StickerDurationRefreshTask implements Runnable {

    public final SSZStickerDurationView view;
    public final StickerVm stickerVm;
    public final String text;

    public StickerDurationRefreshTask(SSZStickerDurationView view,
        StickerVm stickerVm,String text) {
        this.view = view;
        this.stickerVm = stickerVm;
        this.text = text;
    }

    @Override
    public void run() {
        view.applyDurationText(stickerVm,text);
    }
}
