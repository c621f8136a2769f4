/*
 * Turns a grid selection into a call on the fragment's StickerPickListener; nothing happens while
 * that listener is null.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerType;

// Callback for sticker selection, created in onViewCreated()
public final class StickerPickerCallback implements StickerAdapter.StickerItemClickListener {
    public final StickerEditorDialogFragment fragment;

    public StickerPickerCallback(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    public final void onStickerSelected(int position, StickerIcon sticker, int width, int height) {
        if (fragment.listener != null) {
            MediaUtils.logInfo("StickerEditorDialogFragment", "select sticker in the sticker list");
            // A GIF-entrance sticker keeps the dialog open; any other sticker dismisses the dialog
            // first and then notifies the listener with the same sticker, size and position.
            if(sticker.stickerType == StickerType.GifEntrance){
                fragment.listener.onStickerPicked(sticker, width, height, position);
            } else {
                fragment.dismissAllowingStateLoss();
                fragment.listener.onStickerPicked(sticker, width, height, position);
            }
        }
    }
}
