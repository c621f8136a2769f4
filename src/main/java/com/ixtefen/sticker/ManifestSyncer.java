package com.ixtefen.sticker;

import com.ixtefen.sticker.model.StickerManifest;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.SingleSource;

/**
 * Will fetch the packs that are out of date (md5 mismatch), and once they've all been saved,
 * will pass the manifest through.
 */
public class ManifestSyncer implements Function<StickerManifest, SingleSource<StickerManifest>> {
	public final StickerRepository repository;

	public ManifestSyncer(StickerRepository repository) {
		this.repository = repository;
	}

	@Override
	public SingleSource<StickerManifest> apply(StickerManifest serverManifest) throws Exception {
		// Read before any pack is saved, so md5s are compared against the previous state.
		StickerManifest localManifest = repository.store.getManifest();
		// An empty server pack list still yields the manifest. flatMap lets packs arrive and be
		// saved in any order, not manifest order.
		return Observable.fromIterable(serverManifest.getPacks())
				.filter(new ChangedPackFilter(repository, localManifest))
				.flatMap(new PackFetcher(repository))
				.map(new PackSaver(repository))
				.toList()
				.map(new ManifestEcho(this, serverManifest));
	}
}
