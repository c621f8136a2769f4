/*
 * Forwards a tap on a sticker's GIF view to the holder's listener, passing the adapter position,
 * the bound sticker and the GIF's intrinsic size.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.holder;

import android.view.View;

import com.dalveren.sz.mediasdk.medianative.sdk.gif.GifDrawable;

public final class StickerIconClickListener implements View.OnClickListener {

    public final StickerViewHolder viewHolder;

    public StickerIconClickListener(StickerViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        // Taps are ignored while no listener is set or while the holder is disabled.
        if (viewHolder.listener != null && viewHolder.enabled) {
            GifDrawable drawable= viewHolder.gifView.getGifImageDrawable();
            // Width and height stay 0 when no GIF drawable is loaded yet.
            int width=0;
            int height=0;
            if(drawable!=null){
                width=drawable.getIntrinsicWidth();
                height=drawable.getIntrinsicHeight();
            }
            viewHolder.listener.onStickerSelected(viewHolder.getAdapterPosition(), viewHolder.sticker, width, height);
        }

    }
}
