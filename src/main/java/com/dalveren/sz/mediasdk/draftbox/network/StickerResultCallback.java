/*
 * Reply handler for the sticker lookup. It keeps the draft's sticker list and the requested
 * resources in its final stickers and resources fields.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.SSZMediaStickerModel;

import java.util.List;

public class StickerResultCallback implements LoadCallback<List<SSZMediaStickerModel>> {
    public final List stickers;
    public final List resources;
    public StickerResultCallback(StickerRequest request, int requestSequence, List stickers, List resources) {
        this.stickers = stickers;
        this.resources = resources;
    }
}
