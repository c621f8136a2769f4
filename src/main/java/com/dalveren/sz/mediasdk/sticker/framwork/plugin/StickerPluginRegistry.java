package com.dalveren.sz.mediasdk.sticker.framwork.plugin;


import java.util.HashMap;
import java.util.Map;

/**
 * The sticker plugins a StickerManager knows, keyed by their sticker type code.
 */
public class StickerPluginRegistry {

    public final Map<Integer, StickerPlugin> plugins = new HashMap<>();

    public StickerPlugin findPlugin(int stickerType) {
        return plugins.get(stickerType);
    }
}
