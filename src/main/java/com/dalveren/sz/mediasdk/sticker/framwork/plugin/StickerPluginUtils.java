package com.dalveren.sz.mediasdk.sticker.framwork.plugin;

/**
 * The shared answers of a {@link StickerPlugin} for the transforms it allows; a plugin that keeps
 * the defaults lets its stickers be flipped, mirrored, rotated and resized.
 */
public final class StickerPluginUtils {

    private StickerPluginUtils() {
    }

    public static boolean supportsFlip(StickerPlugin<?, ?, ?> plugin) {
        return true;
    }

    public static boolean supportsMirror(StickerPlugin<?, ?, ?> plugin) {
        return true;
    }

    public static boolean supportsRotation(StickerPlugin<?, ?, ?> plugin) {
        return true;
    }

    public static boolean supportsResize(StickerPlugin<?, ?, ?> plugin) {
        return true;
    }
}
