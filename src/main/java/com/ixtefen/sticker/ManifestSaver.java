/*
 * Stores a manifest as Gson JSON under "sticker_manifest", the key ManifestStore.getManifest
 * reads, and returns it unchanged for the chain. SharedPreferences.apply updates memory at once
 * and writes to disk in the background.
 */
package com.ixtefen.sticker;

import com.ixtefen.sticker.model.StickerManifest;
import com.ixtefen.sticker.store.ManifestStore;

import io.reactivex.functions.Function;

public class ManifestSaver implements Function<StickerManifest, StickerManifest> {
	public final StickerRepository repository;

	public ManifestSaver(StickerRepository repository) {
		this.repository = repository;
	}

	@Override
	public StickerManifest apply(StickerManifest serverManifest) throws Exception {
		ManifestStore store = repository.store;
		store.preferences.edit().putString("sticker_manifest", store.gson.toJson(serverManifest)).apply();
		return serverManifest;
	}
}
