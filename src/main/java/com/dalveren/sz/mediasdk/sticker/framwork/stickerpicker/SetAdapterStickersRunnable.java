/*
 * Main-thread step that FetchStickersRunnable posts after a successful fetch; it copies whatever
 * fragment.stickerIcons holds at run time into the adapter and refreshes the grid.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

// Runnable for setting adapter stickers (posted to handler)
public final class SetAdapterStickersRunnable implements Runnable {
    public final StickerEditorDialogFragment fragment;

    public SetAdapterStickersRunnable(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.adapter.setStickers(fragment.stickerIcons);
    }
}
