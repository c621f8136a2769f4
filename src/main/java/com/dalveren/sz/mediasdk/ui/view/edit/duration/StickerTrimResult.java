/*
 * Value object carrying a title, the sticker trim params and the changed stickers.
 * TrimTopActionListener posts it on EventBus on confirm, with the activity's identifyId as the
 * title.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import java.util.List;

public class StickerTrimResult {

    public String title;
    public List<SSZMediaStickerTrimParam> trimParams;
    public List<StickerVm> stickers;

    public StickerTrimResult(String title, List<SSZMediaStickerTrimParam> params, List<StickerVm> stickers) {
        this.title = title;
        this.trimParams = params;
        this.stickers = stickers;
    }

}
