/*
 * Describes one kind of sticker to the framework. It gives the kind's name, numeric type, how many
 * may exist, its layer order, which transforms it allows and its default and minimum scale. It
 * also supplies a factory for the kind's view component and the editor that drives it.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.plugin;

import com.dalveren.sz.mediasdk.sticker.framwork.StickerComponent;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerEditor;
import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

public interface StickerPlugin<T extends StickerVm, C extends BaseStickerCreateDto, U> {
    String getName();

    int getType();

    int getMaxCount();

    float getHierarchy();

    boolean supportsMirror();

    boolean supportsRotation();

    boolean supportsFlip();

    boolean supportsResize();

    float getDefaultScale();

    float getMinScale();

    StickerComponent<T> createComponent(StickerContext context);

    StickerEditor<T, C, U> getController();
}
