/*
 * Marker interface with no members; StickerPickerDataModel implements it.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

public interface StickerPickerDataSource {
}
