package com.dalveren.app.marketplacecomponents

import com.dalveren.app.data.store.DeviceStore
import com.dalveren.marketplacecomponents.databinding.DataBindingHolder

class AccountSettingsRoute(
    private val deviceStore: DeviceStore
) : DataBindingHolder() {
    /**
     * Resolved through ApplicationServiceProvider on first read, then cached for this instance.
     */
    @Suppress("unused")
    val lazyHolder by lazy(ApplicationServiceProvider)
}
