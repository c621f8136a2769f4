package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import com.dalveren.sz.mediasdk.sticker.StickerType;

/**
 * One entry of the sticker picker: its kind, its image id and the URL of its icon.
 */
public class StickerIcon {

    public StickerType stickerType;

    public String imageId;

    public String stickIconUrl;
}
