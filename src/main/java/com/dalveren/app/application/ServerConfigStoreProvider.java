/*
 * Builds a ServerConfigStore over the private serverConfig preferences file with the injected time
 * utility and file manager, then calls checkDownload before returning it.
 */
package com.dalveren.app.application;

import android.content.Context;

import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.ServerConfigStore;
import com.dalveren.app.manager.file.FileManager;
import com.dalveren.app.util.TimeUtil;

import javax.inject.Provider;

public final class ServerConfigStoreProvider implements Provider<ServerConfigStore> {

  public final ApplicationComponent component;
  public final Provider<TimeUtil> timeUtilProvider;
  public final Provider<FileManager> fileManagerProvider;
  public final Provider<DataStore> dataStoreProvider;

  public ServerConfigStoreProvider(
      final ApplicationComponent applicationComponent,
      final Provider<TimeUtil> timeUtilProvider,
      final Provider<FileManager> fileManagerProvider,
      final Provider<DataStore> dataStoreProvider) {
    this.component = applicationComponent;
    this.timeUtilProvider = timeUtilProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public ServerConfigStore get() {
    TimeUtil timeUtil = timeUtilProvider.get();
    FileManager fileManager = fileManagerProvider.get();
    // The result is dropped, but the call still makes the DataStore provider create its value
    // before the config store is built.
    dataStoreProvider.get();
    ServerConfigStore store = new ServerConfigStore(
        component.application.getSharedPreferences("serverConfig", Context.MODE_PRIVATE), timeUtil, fileManager);
    // Runs on every get, since each call builds a new store.
    store.checkDownload();
    return store;
  }
}
