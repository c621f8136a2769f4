/*
 * Plugin entry for the "text" sticker type, reporting its name, type code, count and scale limits,
 * and hierarchy value. Flip, mirror, rotation and resize support are delegated to
 * StickerPluginUtils. Each component it creates is a TextStickerController carrying this plugin's
 * software-layer flag.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.text;

import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerComponent;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerEditor;
import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPluginUtils;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;

public class TextStickerPlugin<U> implements StickerPlugin<TextEditInfo, BaseStickerCreateDto, U> {

    /**
     * Fixed at construction and copied into each controller, which hands it to its TextItemView.
     */
    private final boolean softwareLayer;

    public TextStickerPlugin(boolean softwareLayer) {
        this.softwareLayer = softwareLayer;
    }

    @Override
    public String getName() {
        return "text";
    }

    @Override
    public StickerComponent<TextEditInfo> createComponent(StickerContext context) {
        // Every controller this creates uses the software-layer flag given to the constructor.
        return new TextStickerController(context, softwareLayer);
    }

    @Override
    public StickerEditor<TextEditInfo, BaseStickerCreateDto, U> getController() {
        return null;
    }

    @Override
    public int getType() {
        return StickerType.Text.code;
    }

    @Override
    public int getMaxCount() {
        // At most ten text stickers are allowed by this plugin.
        return 10;
    }

    @Override
    public float getMinScale() {
        // Smallest scale reported for a text sticker, a fifth of its size.
        return 0.2f;
    }

    @Override
    public boolean supportsFlip() {
        // Each support check passes this plugin to StickerPluginUtils, so the answer comes from
        // that helper rather than from a value held here.
        return StickerPluginUtils.supportsFlip(this);
    }

    @Override
    public boolean supportsMirror() {
        return StickerPluginUtils.supportsMirror(this);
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
    public float getDefaultScale() {
        // Default scale reported for new text stickers.
        return 5f;
    }

    @Override
    public float getHierarchy() {
        // Hierarchy value 3 reported for text stickers.
        return 3f;
    }

}
