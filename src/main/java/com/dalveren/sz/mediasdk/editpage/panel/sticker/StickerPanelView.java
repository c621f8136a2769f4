/*
 * Sticker manager that adds no behaviour of its own.
 */
package com.dalveren.sz.mediasdk.editpage.panel.sticker;

import android.content.Context;

import com.dalveren.sz.mediasdk.sticker.BaseStickerManager;
import com.dalveren.sz.mediasdk.sticker.StickerHost;

import java.util.HashMap;

public final class StickerPanelView extends BaseStickerManager {
    public StickerPanelView(Context context, StickerHost stickerHost) {
        // Passes a new empty HashMap, so each panel starts its base manager with its own map.
        super(context, stickerHost, new HashMap<>());
    }
}
