package com.ixtefen.sticker.api;

import com.ixtefen.sticker.model.StickerManifest;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * The sticker manifest service; StickerRepository creates it through Retrofit. The manifest lists
 * the packs, each fetched by pid through PackApi under the same base URL.
 */
public interface ManifestApi {
	@GET("manifest.json")
	Observable<StickerManifest> observe();
}
