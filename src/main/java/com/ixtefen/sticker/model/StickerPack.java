package com.ixtefen.sticker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A full sticker pack: its locales (sticker names are indexed by locale position), sizes, stickers
 * and whether it downloads on its own.
 */
public class StickerPack {
	public List<String> locales;
	public List<Long> size;
	public List<Sticker> stickers;
	@SerializedName("auto_download")
	public boolean autoDownload;

	public List<String> getLocales() {
		return locales;
	}

	public List<Long> getSize() {
		return size;
	}

	public List<Sticker> getStickers() {
		return stickers;
	}

	public boolean isAutoDownload() {
		return autoDownload;
	}
}
