package com.dalveren.sz.mediasdk.sticker.framwork.model;

import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;

import java.util.List;

/**
 * The result of fetching the sticker list: 0 for success, 1 for a failed request, and the icons.
 */
public class StickerRequestModel {

    private final int resultCode;
    private final List<StickerIcon> stickerIcons;

    public StickerRequestModel(int resultCode, List<StickerIcon> stickerIcons) {
        this.resultCode = resultCode;
        this.stickerIcons = stickerIcons;
    }

    public int getResultCode() {
        return resultCode;
    }

    public List<StickerIcon> getStickerIcons() {
        return stickerIcons;
    }
}
