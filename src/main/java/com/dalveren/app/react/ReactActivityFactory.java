/*
 * A javax.inject.Provider that builds a new ReactComponents on each get from nine injected
 * providers. The constructor only stores the providers, and get asks each for its value at that
 * moment, so whether instances are new or shared follows the providers, and this class caches
 * nothing. Field names do not match their types: contextProvider holds the EventBus provider,
 * localStoreProvider the DataStore one, and cacheStoreProvider the RnImageStore one.
 */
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

public final class ReactActivityFactory implements Provider {
    public final Provider<EventBus> contextProvider;
    public final Provider<Sharing> sharingServiceProvider;
    public final Provider<DataStore> localStoreProvider;
    public final Provider<FileDownloadInteractor> interactorProvider;
    /**
     * The util.datastore DataStore, separate from the data.store DataStore in localStoreProvider.
     */
    public final Provider<com.dalveren.app.util.datastore.DataStore> preferenceStoreProvider;
    public final Provider<RnImageStore> cacheStoreProvider;
    public final Provider<FileStorage> fileStorageProvider;
    public final Provider<SettingConfigStore> settingConfigProvider;
    public final Provider<TrackingHelper> trackerProvider;

    /**
     * Parameter order follows the ReactComponents constructor arguments in get, not the field
     * order; positional callers must keep it.
     */
    public ReactActivityFactory(Provider<EventBus> eventBusProvider, Provider<SettingConfigStore> settingConfigProvider, Provider<TrackingHelper> trackerProvider, Provider<Sharing> sharingProvider, Provider<DataStore> dataStoreProvider, Provider<FileDownloadInteractor> interactorProvider, Provider<com.dalveren.app.util.datastore.DataStore> preferenceStoreProvider, Provider<RnImageStore> imageStoreProvider, Provider<FileStorage> fileStorageProvider) {
        this.contextProvider = eventBusProvider;
        this.settingConfigProvider = settingConfigProvider;
        this.trackerProvider = trackerProvider;
        this.sharingServiceProvider = sharingProvider;
        this.localStoreProvider = dataStoreProvider;
        this.interactorProvider = interactorProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.cacheStoreProvider = imageStoreProvider;
        this.fileStorageProvider = fileStorageProvider;
    }

    @Override
    public Object get() {
        ReactComponents reactComponents = new ReactComponents(this.contextProvider.get(), this.settingConfigProvider.get(), this.trackerProvider.get(), this.sharingServiceProvider.get(), this.localStoreProvider.get(), this.interactorProvider.get(), this.preferenceStoreProvider.get(), this.cacheStoreProvider.get(), this.fileStorageProvider.get());
        return reactComponents;
    }
}
