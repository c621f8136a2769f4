package com.ixtefen.sticker.viewmodel;

import java.util.List;

/**
 * One sticker pack as the chat's sticker panel shows it.
 */
public class PackViewModel {
	public final String id;
	public final List<StickerViewModel> stickers;
	public final long size;
	public final boolean autoDownload;
	public final String densitySuffix;

	public PackViewModel(String id, List<StickerViewModel> stickers, long size, boolean autoDownload, String densitySuffix) {
		this.id = id;
		this.stickers = stickers;
		this.size = size;
		this.autoDownload = autoDownload;
		this.densitySuffix = densitySuffix;
	}
}
