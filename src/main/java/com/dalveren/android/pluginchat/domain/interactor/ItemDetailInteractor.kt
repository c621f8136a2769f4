package com.dalveren.android.pluginchat.domain.interactor

import com.dalveren.android.pluginchat.data.store.ModelCacheStore
import com.dalveren.android.pluginchat.data.store.ProductCacheStore
import com.dalveren.android.pluginchat.network.http.api.ItemApi
import javax.inject.Provider

/**
 * Builds a new [ItemSnapshotComponent] on each get(), over the item API and the two item caches.
 */
class ItemDetailInteractor(
    private val itemApiProvider: Provider<ItemApi>,
    private val itemStoreProvider: Provider<ProductCacheStore>,
    private val modelStoreProvider: Provider<ModelCacheStore>
) : Provider<ItemSnapshotComponent> {
    override fun get(): ItemSnapshotComponent {
        return ItemSnapshotComponent(itemApiProvider.get(), itemStoreProvider.get(), modelStoreProvider.get())
    }
}
