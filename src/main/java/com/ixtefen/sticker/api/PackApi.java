package com.ixtefen.sticker.api;

import com.ixtefen.sticker.model.StickerPack;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Fetches one full sticker pack by pid, under the same "packs/{pid}/" folder as the pack's images
 * (StickerUrls.buildPackUrl).
 */
public interface PackApi {
	@GET("packs/{pid}/pack.json")
	Observable<StickerPack> fetchPack(@Path("pid") String pid);
}
