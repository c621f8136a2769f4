/*
 * Builds a StickerRepository from the private sticker_store preferences, the injected
 * OkHttpClient, a sticker base URL for a fixed code, that same code, the device id and the screen
 * density.
 */
package com.dalveren.app.application;

import android.content.Context;

import com.ixtefen.sticker.StickerRepository;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.helper.StickerUrlsKt;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class StickerStoreProvider implements Provider<StickerRepository> {

  public final ApplicationComponent component;
  public final Provider<DeviceStore> deviceStoreProvider;
  public final Provider<OkHttpClient> okHttpClientProvider;

  public StickerStoreProvider(
      final ApplicationComponent applicationComponent,
      final Provider<DeviceStore> deviceStoreProvider,
      final Provider<OkHttpClient> okHttpClientProvider) {
    this.component = applicationComponent;
    this.deviceStoreProvider = deviceStoreProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public StickerRepository get() {
    DeviceStore deviceStore = deviceStoreProvider.get();
    OkHttpClient okHttpClient = okHttpClientProvider.get();
    // Keep this code in step with the one passed to the repository below, since the URL is looked
    // up from it.
    String stickerBaseUrl = StickerUrlsKt.getStickerBaseUrl("AR");
    // Density comes from the application's display metrics when get runs, so it reflects the
    // configuration at that moment.
    return new StickerRepository(
        component.application.getSharedPreferences("sticker_store", Context.MODE_PRIVATE),
        okHttpClient, stickerBaseUrl, "AR", deviceStore.getDeviceId(),
        component.application.getResources().getDisplayMetrics().density);
  }
}
