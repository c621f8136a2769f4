/*
 * Background interactor that, when a job runs, reads an int from the ChatSettingsStore's
 * settingPref. The store comes through dagger.Lazy, so it is created on the first doWork call and
 * the same instance is reused afterwards.
 */
package com.dalveren.app.domain.interactor.util;

import com.dalveren.app.data.store.ChatSettingsStore;
import com.dalveren.app.domain.interactor.base.BaseInteractor;
import com.dalveren.app.util.EventBus;

public class StorageCheckInteractor extends BaseInteractor {
    public final dagger.Lazy<ChatSettingsStore> storeProvider;

    public StorageCheckInteractor(dagger.Lazy<ChatSettingsStore> storeProvider, EventBus eventBus) {
        super(eventBus);
        this.storeProvider = storeProvider;
    }

    @Override
    public void doWork(Job j) {
        StorageCheckRequest s = (StorageCheckRequest) j;
        int epicDevice = storeProvider.get().settingPref.get();
        if (epicDevice < 99) {
        }
    }

    public static class StorageCheckRequest extends BaseInteractor.Job {
        protected StorageCheckRequest() {
            // Passes null keys and zero to the base Job; the constructor is protected, so requests
            // can only be built from this package or subclasses.
            super(null, null, 0, false);
        }
    }
}
