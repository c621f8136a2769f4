package com.dalveren.sz.mediasdk.sticker.framwork;

import android.view.View;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

/**
 * The view side of one sticker, made by its plugin: it creates the view, binds the sticker's model
 * to it, and shows or hides what it draws (hidden while the player renders the sticker instead).
 */
public interface StickerComponent<T extends StickerVm> {

    View createView();

    /** The view made by createView once the manager attached it; null before. */
    View getView();

    void bindSticker(T vm);

    void show();

    void hide(boolean delayed);
}
