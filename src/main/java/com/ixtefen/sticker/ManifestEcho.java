/*
 * ManifestSyncer applies this after toList over all saved packs, so it emits the server manifest
 * given at construction only once every changed pack is stored. The list's contents are unused.
 */
package com.ixtefen.sticker;

import com.ixtefen.sticker.model.StickerManifest;
import com.ixtefen.sticker.model.StickerPack;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Echo the manifest once all files are downloaded.
 */
public class ManifestEcho implements Function<List<StickerPack>, StickerManifest> {
	public final StickerManifest manifest;

	public ManifestEcho(ManifestSyncer manifestSyncer, StickerManifest manifest) {
		this.manifest = manifest;
	}

	@Override
	public StickerManifest apply(final List<StickerPack> ignored) throws Exception {
		return manifest;
	}
}
