/*
 * Registers plain image stickers. It fixes the constants for this kind (name "image", the Image
 * type code, at most 50 stickers, hierarchy 3, default scale 5, minimum scale 0.2) and leaves each
 * transform-support answer to StickerPluginUtils. A new ImageStickerComponent is built for each
 * sticker, while every caller gets the same editor.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin;

import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerComponent;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerEditor;
import com.dalveren.sz.mediasdk.sticker.framwork.model.ImageStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPluginUtils;

public class ImageStickerPlugin<U> implements StickerPlugin<ImageStickerVm, ImageStickerCreateDto, U> {
    /**
     * One editor is created with the plugin and returned by every getController call.
     */
    public final ImageStickerEditor controller = new ImageStickerEditor<>();

    public ImageStickerPlugin() {
    }

    @Override
    public String getName() {
        return "image";
    }

    @Override
    public int getType() {
        return StickerType.Image.code;
    }

    @Override
    public int getMaxCount() {
        return 50;
    }

    @Override
    public float getHierarchy() {
        return 3.0F;
    }

    /**
     * Each transform flag is decided by StickerPluginUtils from this plugin instance rather than
     * fixed here.
     */
    @Override
    public boolean supportsMirror() {
        return StickerPluginUtils.supportsMirror(this);
    }

    @Override
    public boolean supportsRotation() {
        return StickerPluginUtils.supportsRotation(this);
    }

    @Override
    public boolean supportsFlip() {
        return StickerPluginUtils.supportsFlip(this);
    }

    @Override
    public boolean supportsResize() {
        return StickerPluginUtils.supportsResize(this);
    }

    @Override
    public float getDefaultScale() {
        return 5.0F;
    }

    @Override
    public float getMinScale() {
        return 0.2F;
    }

    /**
     * A new component per call, so each sticker gets its own view and its own visible flag.
     */
    @Override
    public StickerComponent<ImageStickerVm> createComponent(StickerContext context) {
        return new ImageStickerComponent(context);
    }

    @Override
    public StickerEditor<ImageStickerVm, ImageStickerCreateDto, U> getController() {
        return this.controller;
    }
}
