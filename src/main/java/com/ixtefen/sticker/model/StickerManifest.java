package com.ixtefen.sticker.model;

import java.util.List;

/**
 * The sticker manifest as the server sends it and ManifestSaver stores it: the list of packs.
 */
public class StickerManifest {
	public List<StickerManifestPack> packs;

	public List<StickerManifestPack> getPacks() {
		return packs;
	}
}
