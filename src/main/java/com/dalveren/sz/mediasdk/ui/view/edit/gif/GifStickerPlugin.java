/*
 * Registers the GIF sticker kind with the sticker framework. It is named "gif", mapped to
 * StickerType.Gif's code, rendered by a new GifStickerRenderer for each context, and edited
 * through one shared GifStickerHandler. Its limits are fixed: at most 10 stickers, hierarchy 3,
 * default scale 5 and minimum scale 0.2. Rotation, resize, flip and mirror support are decided by
 * StickerPluginUtils.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.gif;

import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerComponent;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerEditor;
import com.dalveren.sz.mediasdk.sticker.framwork.model.ImageStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPluginUtils;

public class GifStickerPlugin<U> implements StickerPlugin<GifStickerVm,ImageStickerCreateDto ,U> {

    /**
     * Created once per plugin instance and returned by every getController call, so every sticker
     * using this plugin shares one editor.
     */
    public final GifStickerHandler handler = new GifStickerHandler<U>();

    @Override
    public StickerComponent<GifStickerVm> createComponent(StickerContext context) {
        // Unlike the shared handler, a new renderer is built on each call.
        return new GifStickerRenderer(context);
    }

    @Override
    public String getName() {
        return "gif";
    }

    @Override
    public int getMaxCount() {
        return 10;
    }

    @Override
    public int getType() {
        return StickerType.Gif.code;
    }

    @Override
    public float getHierarchy() {
        return 3F;
    }

    @Override
    public boolean supportsRotation() {
        return StickerPluginUtils.supportsRotation(this);
    }

    @Override
    public boolean supportsResize() {
        return StickerPluginUtils.supportsResize(this);
    }

    @Override
    public boolean supportsFlip() {
        return StickerPluginUtils.supportsFlip(this);
    }

    @Override
    public boolean supportsMirror() {
        return StickerPluginUtils.supportsMirror(this);
    }

    @Override
    public float getDefaultScale() {
        return 5F;
    }

    @Override
    public float getMinScale() {
        return 0.2F;
    }

    @Override
    public StickerEditor<GifStickerVm, ImageStickerCreateDto ,U> getController() {
        return handler;
    }
}
