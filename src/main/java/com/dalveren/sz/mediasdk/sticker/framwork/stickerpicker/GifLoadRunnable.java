package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

// Runnable that hands the sticker list, adapter and loaded GIF keys to the sticker config
public final class GifLoadRunnable implements Runnable {
    public final StickerEditorDialogFragment fragment;

    public GifLoadRunnable(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // stickerList and adapter are assigned in onViewCreated and must be set by the time this
        // runs.
        fragment.stickerConfig.setupRecycler(fragment.stickerList, fragment.adapter, fragment.loadedGifKeys);
    }
}
