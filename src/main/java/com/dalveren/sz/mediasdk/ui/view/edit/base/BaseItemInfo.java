package com.dalveren.sz.mediasdk.ui.view.edit.base;

/**
 * What a draggable edit item (a text sticker) tells its view: the size of the container it is
 * dragged in, and the tag that names the item.
 */
public interface BaseItemInfo {

    int getParentWidth();

    int getParentHeight();

    String getTag();
}
