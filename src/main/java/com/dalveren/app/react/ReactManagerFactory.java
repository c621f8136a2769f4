package com.dalveren.app.react;

import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.RnImageStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.util.EventBus;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.sharing.Sharing;

import javax.inject.Provider;

/**
 * Each get() builds a new ReactComponents package. The nine dependencies are pulled from their
 * providers on that call, in the order the package takes them.
 */
public final class ReactManagerFactory implements Provider<ReactComponents> {
    public final Provider<EventBus> eventBus;
    public final Provider<SettingConfigStore> settingConfigStore;
    public final Provider<TrackingHelper> trackingHelper;
    public final Provider<Sharing> sharing;
    public final Provider<DataStore> loginStore;
    public final Provider<FileDownloadInteractor> fileDownloadInteractor;
    public final Provider<com.dalveren.app.util.datastore.DataStore> dataStore;
    public final Provider<RnImageStore> rnImageStore;
    public final Provider<FileStorage> fileStorage;

    public ReactManagerFactory(Provider<EventBus> eventBus, Provider<SettingConfigStore> settingConfigStore,
            Provider<TrackingHelper> trackingHelper, Provider<Sharing> sharing, Provider<DataStore> loginStore,
            Provider<FileDownloadInteractor> fileDownloadInteractor,
            Provider<com.dalveren.app.util.datastore.DataStore> dataStore, Provider<RnImageStore> rnImageStore,
            Provider<FileStorage> fileStorage) {
        this.eventBus = eventBus;
        this.settingConfigStore = settingConfigStore;
        this.trackingHelper = trackingHelper;
        this.sharing = sharing;
        this.loginStore = loginStore;
        this.fileDownloadInteractor = fileDownloadInteractor;
        this.dataStore = dataStore;
        this.rnImageStore = rnImageStore;
        this.fileStorage = fileStorage;
    }

    @Override
    public ReactComponents get() {
        return new ReactComponents(eventBus.get(), settingConfigStore.get(), trackingHelper.get(), sharing.get(),
                loginStore.get(), fileDownloadInteractor.get(), dataStore.get(), rnImageStore.get(), fileStorage.get());
    }
}
