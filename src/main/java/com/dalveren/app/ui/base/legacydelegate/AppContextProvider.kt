/*
 * Hands out the application component's DataStore as a Function0, so it can be passed directly to
 * lazy.
 */
package com.dalveren.app.ui.base.legacydelegate

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DataStore

internal object AppContextProvider : Function0<DataStore> {
    override fun invoke(): DataStore {
        return ShopeeApplication.get().component.dataStore()
    }
}
