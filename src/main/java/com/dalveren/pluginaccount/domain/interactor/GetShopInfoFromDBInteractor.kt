/*
 * Reads stored shop info for shopId from the account store and publishes its data when the data is
 * present and the code is 0. When the data is absent, the code differs or the read throws, nothing
 * is published; exceptions are only logged.
 */
package com.dalveren.pluginaccount.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.plugins.accountfacade.store.AccountStore
import com.dalveren.pluginaccount.event.EventBusSender

class GetShopInfoFromDBInteractor(
        private val accountEventBus: EventBusSender,
        private val shopInfoManager: AccountStore): UseCase() {


    var shopId: Long = 0

    override fun doWork() {
        try {
            val result = shopInfoManager.getUserInfo(shopId)
            if (result?.data != null && result.code == 0) {
                accountEventBus.publish("ACCOUNT_EVENT_SHOP_INFO_LOCAL_LOAD", BusEvent(result.data))
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }

    override fun getTag(): String {
        return "GetShopInfoFromDBInteractor"
    }
}
