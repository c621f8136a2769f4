/*
 * RecyclerView holder for one sticker cell. It finds the GIF view and attaches one click listener
 * for its lifetime. That listener reads this holder's listener, sticker and enabled fields at
 * click time, so rebinding only needs to update those fields.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.SSZMediaGifImageView;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerAdapter;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;

public class StickerViewHolder extends RecyclerView.ViewHolder {

    public final SSZMediaGifImageView gifView;
    public StickerAdapter.StickerItemClickListener listener;
    public StickerIcon sticker;
    public boolean enabled;

    public StickerViewHolder(View itemView) {
        super(itemView);

        gifView = itemView.findViewById(R.id.gif_view);
        gifView.setOnClickListener(new StickerIconClickListener(this));
    }
}
