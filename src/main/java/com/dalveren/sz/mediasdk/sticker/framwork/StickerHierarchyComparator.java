/*
 * Orders StickerVm objects for layering. It ranks them first by the hierarchy value of each
 * sticker's plugin, which it looks up through the layer manager's StickerManager, and then by the
 * sticker's own tranZ when the hierarchies are equal.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;

import java.util.Comparator;

public final class StickerHierarchyComparator
    implements Comparator {

  public final StickerLayerManager layers;

  @Override
  public final int compare(Object obj, Object obj2) {
    StickerLayerManager layerManager = this.layers;
    StickerVm first = (StickerVm) obj;
    StickerVm second = (StickerVm) obj2;
    StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?> firstPlugin = layerManager.manager.getPlugin(first.type);
    StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?> secondPlugin = layerManager.manager.getPlugin(second.type);
    // Example: plugin hierarchies 1.0 and 2.0 put the first before the second whatever their
    // tranZ; with both at 1.0, tranZ 1.2 sorts before 1.3. Both arguments must be StickerVm or the
    // casts above throw ClassCastException.
    return Float.compare(firstPlugin.getHierarchy(), secondPlugin.getHierarchy()) == 0
        ? Float.compare(first.tranZ, second.tranZ)
        : Float.compare(firstPlugin.getHierarchy(), secondPlugin.getHierarchy());
  }

  public StickerHierarchyComparator(StickerLayerManager layers) {
    this.layers = layers;
  }
}
