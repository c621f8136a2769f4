package com.dalveren.sz.mediasdk.sticker.framwork.model;

/**
 * What a sticker is to be created from: its type code picks the plugin that builds the StickerVm.
 */
public class BaseStickerCreateDto {

    public final int type;

    public BaseStickerCreateDto(int type) {
        this.type = type;
    }
}
