/*
 * Replaces the adapter's items with the fragment's current stickerIcons, which are read when this
 * runs rather than when it is posted; setStickers throws if that list is null.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

// Runnable for applying stickers to the adapter
public final class ApplyStickersOnRetryRunnable implements Runnable {
    public final StickerEditorDialogFragment fragment;

    public ApplyStickersOnRetryRunnable(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.adapter.setStickers(fragment.stickerIcons);
    }
}
