package com.dalveren.sz.mediasdk.sticker.framwork;

import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

/**
 * A plugin's controller: builds the sticker model from what the user picked.
 */
public interface StickerEditor<T extends StickerVm, C extends BaseStickerCreateDto, U> {

    T createSticker(StickerContext context, C dto);
}
