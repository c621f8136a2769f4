/*
 * Pairs a DeviceStore with data binding and holds a lazy value that ApplicationServiceProvider
 * computes once, on first access.
 */
package com.dalveren.app.marketplacecomponents

import com.dalveren.app.data.store.DeviceStore
import com.dalveren.marketplacecomponents.databinding.DataBindingHolder

class DeviceStoreBinding(
    val deviceStore: DeviceStore
) : DataBindingHolder() {
    @Suppress("unused")
    val lazyHolder = lazy(ApplicationServiceProvider)
}
