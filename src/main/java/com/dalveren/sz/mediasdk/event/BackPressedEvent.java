package com.dalveren.sz.mediasdk.event;

/**
 * Posted on the EventBus when a media page or one of its edit menus handles the back key, so a
 * subscriber showing a panel or popup can close it.
 */
public class BackPressedEvent {
}
