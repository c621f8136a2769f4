/*
 * Empty static hooks for sticker animation and visibility; StickerContainer's default onRemoved
 * and onPositionChanged call animateOut and animateIn, so those defaults do nothing.
 */
package com.dalveren.sz.mediasdk.sticker;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

public final class StickerViewHelper {

    public static void animateIn(StickerContainer item, StickerVm sticker, int type) { }

    public static void animateOut(StickerContainer item, StickerVm sticker) { }

    public static void setOperateVisible(StickerContainer view, boolean visible) { }

    public static void setDeleteVisible(StickerContainer view, boolean visible){}

}
