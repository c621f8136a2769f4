package com.ixtefen.sticker.viewmodel;

/**
 * One sticker as the chat's sticker panel shows it: id, pack, format, localised name and the
 * density suffix of its image.
 */
public class StickerViewModel {
	public final String id;
	public final String packId;
	public final String format;
	public final String name;
	public final String densitySuffix;

	public StickerViewModel(String id, String packId, String format, String name, String densitySuffix) {
		this.id = id;
		this.packId = packId;
		this.format = format;
		this.name = name;
		this.densitySuffix = densitySuffix;
	}
}
