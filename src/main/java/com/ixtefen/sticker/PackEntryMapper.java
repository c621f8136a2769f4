package com.ixtefen.sticker;

import android.util.Pair;

import com.ixtefen.sticker.model.StickerManifestPack;
import com.ixtefen.sticker.model.StickerPack;

import io.reactivex.functions.Function;

/**
 * Pairs a fetched pack with the pid of its manifest entry, the key PackSaver stores it under.
 */
public class PackEntryMapper implements Function<StickerPack, Pair<String, StickerPack>> {
	public final PackFetcher fetcher;
	public final StickerManifestPack manifestPack;

	public PackEntryMapper(PackFetcher fetcher, StickerManifestPack manifestPack) {
		this.fetcher = fetcher;
		this.manifestPack = manifestPack;
	}

	@Override
	public Pair<String, StickerPack> apply(StickerPack pack) throws Exception {
		return new Pair<>(manifestPack.getPid(), pack);
	}
}
