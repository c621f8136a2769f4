/*
 * Restarts GIF animation in the sticker grid's currently laid-out cells; the fragment posts it 300
 * ms after scrolling goes idle, and it mirrors the loop that stops playback when a drag starts.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.ui.view.edit.gif.SSZMediaGifImageView;

// Runnable for starting GIF sticker playback
public final class GifPlaybackRunnable implements Runnable {
    public final StickerEditorDialogFragment fragment;

    public GifPlaybackRunnable(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int count = fragment.stickerList.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = fragment.stickerList.getChildAt(i);
            if (child instanceof ViewGroup){
                // Only the first child of each cell is checked, so the GIF view must be the first
                // child of the item layout; cells that are not ViewGroups are skipped.
                View gifChild = ((ViewGroup) child).getChildAt(0);
                if(gifChild instanceof SSZMediaGifImageView){
                    // A GIF view whose drawable has not loaded yet is left alone.
                    if(((SSZMediaGifImageView) gifChild).getGifImageDrawable() != null){
                        ((SSZMediaGifImageView) gifChild).getGifImageDrawable().start();
                    }
                }
            }
        }
    }
}
