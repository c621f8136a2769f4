package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;

import java.io.Serializable;

/**
 * One sticker and the time window it shows in, handed to the sticker duration pages in a
 * Serializable list ("list_stickerVms", "all_sticker_list").
 */
public class SSZMediaStickerTrimParam implements Serializable {

    private StickerVm stickerVm;

    private TrimVideoParams trimVideoParams;

    public SSZMediaStickerTrimParam(StickerVm stickerVm, TrimVideoParams trimVideoParams) {
        this.stickerVm = stickerVm;
        this.trimVideoParams = trimVideoParams;
    }

    public StickerVm getStickerVm() {
        return stickerVm;
    }

    public TrimVideoParams getTrimVideoParams() {
        return trimVideoParams;
    }

    public void setTrimVideoParams(TrimVideoParams trimVideoParams) {
        this.trimVideoParams = trimVideoParams;
    }
}
