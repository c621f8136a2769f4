package com.dalveren.app.ui.chat2.sticker

import com.dalveren.app.util.UiEventBus

/**
 * The host of the sticker panel: its UI bus takes the panel's sticker preview and pack download
 * requests.
 */
interface StickerActionHandler {
    val eventBus: UiEventBus
}
