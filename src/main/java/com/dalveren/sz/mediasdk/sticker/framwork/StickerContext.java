package com.dalveren.sz.mediasdk.sticker.framwork;

import android.content.Context;
import android.view.ViewGroup;

/**
 * What a StickerManager shares with the components its plugins create: the context, the manager,
 * and the sticker container, looked up once by the first component that needs it.
 */
public class StickerContext {

    public final StickerManager manager;
    public final Context context;
    public ViewGroup container;

    public StickerContext(StickerManager manager) {
        this.manager = manager;
        this.context = manager.context;
    }
}
