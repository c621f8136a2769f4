package com.dalveren.sz.player.render;

/**
 * The default frame calls of {@link RenderTarget}, which its views hand on to: the player draws straight into these
 * views' surfaces, so showing or refreshing a frame asks nothing more of the view itself.
 */
public final class RenderTargetHelper {
    private RenderTargetHelper() {
    }

    public static void showFrame(RenderTarget target, long positionMs) {
    }

    public static void refreshFrame(RenderTarget target) {
    }
}
