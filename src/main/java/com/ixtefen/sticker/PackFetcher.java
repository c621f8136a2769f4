/*
 * Requests one manifest pack from packApi by its pid. Each result is mapped through
 * PackEntryMapper, with this fetcher and the entry, into the key/pack pair PackSaver stores.
 * ManifestSyncer applies it with flatMap, so results may arrive in any order.
 */
package com.ixtefen.sticker;

import android.util.Pair;

import com.ixtefen.sticker.model.StickerManifestPack;
import com.ixtefen.sticker.model.StickerPack;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class PackFetcher implements Function<StickerManifestPack, Observable<Pair<String, StickerPack>>> {
	public final StickerRepository repository;

	public PackFetcher(StickerRepository repository) {
		this.repository = repository;
	}

	@Override
	public Observable<Pair<String, StickerPack>> apply(final StickerManifestPack stickerManifestPack) throws Exception {
		return repository.packApi.fetchPack(stickerManifestPack.getPid())
				.map(new PackEntryMapper(this, stickerManifestPack));
	}
}
