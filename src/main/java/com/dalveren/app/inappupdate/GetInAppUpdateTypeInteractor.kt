package com.dalveren.app.inappupdate

import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.UpdateType
import javax.inject.Inject

/**
 * Decides which in-app update this version gets from the stored update config; the decision runs
 * in [UpdateTypeDispatcher], which hands it to an [InAppUpdateTypeCallback] on the main thread.
 */
class GetInAppUpdateTypeInteractor @Inject constructor(val inAppUpdateStore: InAppUpdateStore) {

    interface InAppUpdateTypeCallback {
        fun onUpdateType(type: UpdateType)
    }
}
