/*
 * Provider that builds a Sharing instance whose FileDownloadConfig gets the injected FileStorage,
 * the name "sharing" and a file provider authority string. It pulls three dependencies per call
 * and asks the network data store whether the injected OkHttpClient is passed into the config.
 */
package com.dalveren.app.application;

import com.dalveren.arch.network.store.NetworkDataStore;
import com.dalveren.arch.network.store.ShopeeNetworkDataStore;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.sharing.FileDownloadConfig;
import com.dalveren.sharing.Sharing;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class FileDownloadFactory implements Provider {
  public final ApplicationComponent module;

  public final Provider<FileStorage> fileStorageProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<NetworkDataStore> networkStoreProvider;

  public FileDownloadFactory(ApplicationComponent module,
      Provider<FileStorage> fileStorageProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<NetworkDataStore> networkStoreProvider) {
    this.module = module;
    this.fileStorageProvider = fileStorageProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.networkStoreProvider = networkStoreProvider;
  }

  @Override
  public Object get() {
    // All three providers are asked on every get(), before the branch is chosen.
    FileStorage fileStorage = fileStorageProvider.get();
    OkHttpClient client = okHttpClientProvider.get();
    // For example, when isHttpDnsCoverageEnabled() returns false, the three-argument
    // FileDownloadConfig constructor is used and the client fetched above is not passed on.
    ShopeeNetworkDataStore networkStore = networkStoreProvider.get();
    // The shared OkHttp client is only used when HTTP DNS coverage is enabled
    return networkStore.isHttpDnsCoverageEnabled()
        ? new Sharing(new FileDownloadConfig(fileStorage, "sharing", "com.dalveren.ar.fileprovider", client))
        : new Sharing(new FileDownloadConfig(fileStorage, "sharing", "com.dalveren.ar.fileprovider"));
  }
}
