/*
 * Builds the sticker network APIs and the preference store, and turns the locally saved manifest
 * and packs into view models. Sync code writes through the same store that observePacks reads: the
 * manifest under "sticker_manifest" and each pack under its pid. The platform, locale and density
 * suffix given to the constructor shape what observePacks emits.
 */
package com.ixtefen.sticker;

import android.content.SharedPreferences;
import android.util.Pair;

import com.ixtefen.sticker.api.ManifestApi;
import com.ixtefen.sticker.api.PackApi;
import com.ixtefen.sticker.model.Sticker;
import com.ixtefen.sticker.model.StickerManifest;
import com.ixtefen.sticker.model.StickerManifestPack;
import com.ixtefen.sticker.model.StickerPack;
import com.ixtefen.sticker.store.ManifestStore;
import com.ixtefen.sticker.util.StickerUrls;
import com.ixtefen.sticker.viewmodel.PackViewModel;
import com.ixtefen.sticker.viewmodel.StickerViewModel;
import com.google.gson.Gson;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class StickerRepository {
	public String platform;
	public String densitySuffix;
	public ManifestApi manifestApi;
	public PackApi packApi;
	public ManifestStore store;

	public String locale;

	public StickerRepository(SharedPreferences preferences, OkHttpClient httpClient,
							 String baseUrl, String platform, String locale, float density) {
		// This is a static field shared by every StickerUrls caller, so the most recently built
		// repository decides the base for all pack URLs.
		StickerUrls.baseUrl = baseUrl;

		this.locale = locale;
		this.platform = platform;
		this.densitySuffix = StickerUrls.getDensitySuffix(density);

		// Both APIs come from one Retrofit instance, so they share the client, base URL, Gson
		// converter and RxJava2 call adapter.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(baseUrl)
				.addConverterFactory(GsonConverterFactory.create())
				.client(httpClient)
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build();
		manifestApi = retrofit.create(ManifestApi.class);
		packApi = retrofit.create(PackApi.class);

		Gson gson = new Gson();
		store = new ManifestStore(preferences, gson);
	}

	/**
	 * Emits one PackViewModel per pack of the saved manifest that is available for this platform.
	 * The manifest is read when this method is called, not on subscription, because just receives
	 * an already computed value.
	 */
	public Observable<PackViewModel> observePacks() {
		//use locally cached list
		return Observable.just(store.getManifest())
				.flatMap(new Function<StickerManifest, Observable<StickerManifestPack>>() {
					@Override
					public Observable<StickerManifestPack> apply(final StickerManifest stickerManifest) throws Exception {
						return Observable.fromIterable(stickerManifest.getPacks());
					}
				})
				.filter(new Predicate<StickerManifestPack>() {
					@Override
					public boolean test(final StickerManifestPack stickerManifestPack) throws Exception {
						return stickerManifestPack.isAvailable(platform);
					}
				})
				.map(new Function<StickerManifestPack, Pair<String, StickerPack>>() {
					@Override
					public Pair<String, StickerPack> apply(StickerManifestPack stickerManifestPack) throws Exception {
						String pid = stickerManifestPack.getPid();
						// A pid never saved reads as "{}", which Gson turns into a StickerPack
						// with default fields instead of failing.
						StickerPack pack = store.gson.fromJson(store.preferences.getString(stickerManifestPack.getPid(), "{}"), StickerPack.class);
						return new Pair<>(pid, pack);
					}
				})
				.flatMap(new Function<Pair<String, StickerPack>, Observable<PackViewModel>>() {
					@Override
					public Observable<PackViewModel> apply(final Pair<String, StickerPack> stickerIdPack) throws Exception {
						final String pid = stickerIdPack.first;
						final StickerPack stickerPack = stickerIdPack.second;

						String locale = StickerRepository.this.locale;
						String densitySuffix = StickerRepository.this.densitySuffix;
						// Sticker name lists are indexed in step with the pack's locales. An
						// unknown locale falls back to the first one, so locales [en, ja] give 1
						// for ja and 0 for fr.
						int localeIndex = stickerPack.getLocales().indexOf(locale);
						if (localeIndex < 0) {
							localeIndex = 0;
						}
						// Only the first size entry counts, and a null or empty list gives 0.
						long size = stickerPack.getSize() == null || stickerPack.getSize().size() < 1 ? 0 : stickerPack.getSize().get(0);

						List<StickerViewModel> stickerViews = new ArrayList<>();
						for (Sticker sticker : stickerPack.getStickers()) {
							StickerViewModel stickerViewModel = new StickerViewModel(sticker.getSid(), pid, sticker.getFormat(), sticker.getName().get(localeIndex), densitySuffix);
							stickerViews.add(stickerViewModel);
						}

						return Observable.just(new PackViewModel(pid, stickerViews, size, stickerPack.isAutoDownload(), densitySuffix));
					}
				});
	}
}
