/*
 * Writes a downloaded pack as Gson JSON under the pair's first value and passes the pack on to
 * ManifestSyncer's toList. StickerRepository.observePacks reads packs back by pid, so first must
 * be the pack id for the pack to be found.
 */
package com.ixtefen.sticker;

import android.util.Pair;

import com.ixtefen.sticker.model.StickerPack;
import com.ixtefen.sticker.store.ManifestStore;

import io.reactivex.functions.Function;

public class PackSaver implements Function<Pair<String, StickerPack>, StickerPack> {
	public final StickerRepository repository;

	public PackSaver(StickerRepository repository) {
		this.repository = repository;
	}

	@Override
	public StickerPack apply(final Pair<String, StickerPack> downloadedPackEntry) throws Exception {
		ManifestStore store = repository.store;
		store.preferences.edit().putString(downloadedPackEntry.first, store.gson.toJson(downloadedPackEntry.second)).apply();
		return downloadedPackEntry.second;
	}
}
