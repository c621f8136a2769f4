/*
 * Reads the stored user info for shopId from the account store and publishes it on the event bus
 * under LOAD_PROFILE_FROM_DB_COMPLETED.
 */
package com.dalveren.pluginaccount.domain.interactor.store

import com.dalveren.plugins.accountfacade.store.AccountStore
import com.dalveren.pluginaccount.domain.interactor.UseCase
import com.dalveren.pluginaccount.event.EventBusSender

class LoadProfileInteractor(
    private val accountEventBus: EventBusSender,
    private val shopInfoManager: AccountStore
) : UseCase() {
    /**
     * Set this before doWork; left at its default, the lookup uses shop id 0.
     */
    var shopId: Long = 0

    override fun getTag(): String {
        return "LoadProfileInteractor"
    }

    override fun doWork() {
        // Only the result's data is published.
        val shopInfo = shopInfoManager.getUserInfo(shopId).data
        accountEventBus.publish("LOAD_PROFILE_FROM_DB_COMPLETED", com.ixtefen.android.appkit.eventbus.BusEvent(shopInfo))
    }
}
