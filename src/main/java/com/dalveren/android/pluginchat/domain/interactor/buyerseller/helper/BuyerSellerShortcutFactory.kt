package com.dalveren.android.pluginchat.domain.interactor.buyerseller.helper

import com.dalveren.android.pluginchat.data.store.MessageShortcutStore
import com.dalveren.android.pluginchat.network.http.api.ChatApi
import com.dalveren.android.pluginchat.wrapper.ConfigWrapper
import javax.inject.Provider

/**
 * Builds a new [BuyerSellerShortcutInteractor] on each get(); the user component caches it.
 */
class BuyerSellerShortcutFactory(
    private val configWrapperProvider: Provider<ConfigWrapper>,
    private val shortcutStoreProvider: Provider<MessageShortcutStore>,
    private val chatApiProvider: Provider<ChatApi>
) : Provider<BuyerSellerShortcutInteractor> {
    override fun get(): BuyerSellerShortcutInteractor {
        return BuyerSellerShortcutInteractor(configWrapperProvider.get(), shortcutStoreProvider.get(), chatApiProvider.get())
    }
}
