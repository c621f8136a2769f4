package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

// Runnable for applying stickers on load (posted to handler)
public final class ApplyStickersOnLoadRunnable implements Runnable {
    public final StickerEditorDialogFragment fragment;

    public ApplyStickersOnLoadRunnable(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Reads fragment.stickerIcons when run, not when created, so the latest list is applied.
        fragment.adapter.setStickers(fragment.stickerIcons);
    }
}
