package com.dalveren.sz.mediasdk.sticker.framwork;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener;

/**
 * One sticker's events as its MultiTouchListener reports them: a touch makes it the manager's last
 * touched sticker and raises it in its layer; a drop on the delete ring removes it.
 */
public class StickerEventCallback
        implements MultiTouchListener.TouchCallback, MultiTouchListener.OnRemoveViewListener {

     public final StickerManager manager;
     public final StickerVm vm;

     public StickerEventCallback(StickerManager manager, StickerVm vm) {
          this.manager = manager;
          this.vm = vm;
     }
}
