package com.ixtefen.sticker.api;

/**
 * The sticker manifest service; StickerRepository creates it through Retrofit.
 */
public interface ManifestApi {
}
