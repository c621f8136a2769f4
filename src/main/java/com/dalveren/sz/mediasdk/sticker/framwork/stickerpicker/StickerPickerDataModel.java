/*
 * Holds the sticker host and sticker manager given at construction, plus a mutable list of sticker
 * icons. The constructor does not set stickerIcons, so it stays null until something assigns it.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import com.dalveren.sz.mediasdk.sticker.StickerHost;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerManager;

import java.util.List;

public class StickerPickerDataModel implements StickerPickerDataSource {

    public final StickerHost stickerConfig;
    public final StickerManager stickerRepository;
    public List<StickerIcon> stickerIcons;

    public StickerPickerDataModel(StickerHost stickerConfig, StickerManager stickerRepository) {
        this.stickerConfig = stickerConfig;
        this.stickerRepository = stickerRepository;
    }
}
