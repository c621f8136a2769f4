package com.dalveren.sz.mediasdk.event;

/**
 * Posted on the EventBus for the edit page's sticker menu: type 1 when the menu is tapped, 2 when a
 * sticker's operation frame is hidden.
 */
public class EventStickerMenu {

    public final int type;

    public EventStickerMenu(int type) {
        this.type = type;
    }
}
