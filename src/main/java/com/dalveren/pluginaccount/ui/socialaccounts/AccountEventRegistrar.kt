/*
 * Subscribes the social accounts presenter to six account events on the network bus and turns each
 * payload into presenter state. Integration-link results rebuild the presenter's pendingMessages
 * and then refresh the account handlers. Facebook and Instagram names are stored in the matching
 * handler before a refresh. Shop info is kept on the presenter for the later FB info event, which
 * combines it with a CountRange and passes gender and age to reportError. register and unregister
 * must be called in pairs, since both use the same listener instances, keys and bus type.
 */
package com.dalveren.pluginaccount.ui.socialaccounts

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.plugins.accountfacade.data.model.CountRange
import com.dalveren.plugins.accountfacade.data.model.ShopInfo
import com.dalveren.pluginaccount.network.http.data.IntegrationItem

/**
 * The listeners are fields, not lambdas built per call, so unregister removes the very objects
 * that register added.
 */
internal class AccountEventRegistrar(private val presenter: SocialAccountsPresenter) : EventHandler {
    private val integrationLinksSucceeded: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // The payload is cast without checking element types; a null list just leaves
            // pendingMessages empty before the refresh.
            val data = event.data as List<IntegrationItem>?
            presenter.invoke().showLoading()
            // Clearing first means the map holds only this result, so no entry from an earlier
            // result survives.
            presenter.pendingMessages.clear()
            if (data != null) {
                for (item in data) {
                    val key = item.thirdPartyType
                    val value = item.thirdPartyIdentity
                    // Only items with status 1 are recorded, keyed by thirdPartyType with
                    // thirdPartyIdentity as the value; items with any other status are skipped.
                    if (item.status == 1) {
                        presenter.pendingMessages.put(key, value)
                    }
                }
            }
            presenter.refreshAccountHandlers()
        }
    }
    private val integrationLinksFailed: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // Throws if the payload is null or not an Int.
            val errorType = event.data as Int
            presenter.invoke().showLoading()
            presenter.invoke().showSystemOrNetworkError(errorType)
        }
    }
    private val shopInfoLoaded: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // Needed before ACCOUNT_EVENT_FB_INFO arrives; until this is set, that listener
            // reports nothing.
            presenter.shopInfoModel = event.data as ShopInfo
        }
    }
    private val facebookInfoLoaded: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val name = event.data as String
            presenter.invoke().showLoading()
            presenter.facebookHandler.cachedName = name
            presenter.refreshAccountHandlers()
        }
    }
    private val instagramNameLoaded: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val name = event.data as String
            presenter.instagramHandler.cachedName = name
            presenter.refreshAccountHandlers()
        }
    }
    private val fbInfoLoaded: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val result = event.data as CountRange
            val accountModel = presenter.shopInfoModel
            if (accountModel != null) {
                // Gender falls back to result.start unless the stored gender is 1 or 2, and age
                // falls back to result.end when the stored age is null; e.g. stored gender 0, age
                // null and a CountRange of start 2, end 30 report gender 2 and age 30.
                val gender = if (accountModel.gender != 1
                    && accountModel.gender != 2
                ) result.start else accountModel.gender
                val age = if (accountModel.age != null) accountModel.age else result.end
                presenter.socialAccountManager.reportError(null, null, null, gender, age)
            }
        }
    }

    /**
     * There are no UI-bus listeners; all six are registered on NETWORK_BUS.
     */
    override fun registerUI() {}
    override fun register() {
        val type = EventBus.BusType.NETWORK_BUS
        EventBus.register("ACCOUNT_EVENT_GET_INTEGRATION_LINKS_SUCCEEDED", integrationLinksSucceeded, type)
        EventBus.register("ACCOUNT_EVENT_GET_INTEGRATION_LINKS_FAILED", integrationLinksFailed, type)
        EventBus.register("ACCOUNT_EVENT_SHOP_INFO_LOCAL_LOAD", shopInfoLoaded, type)
        EventBus.register("ACCOUNT_EVENT_FACEBOOK_INFO_GET", facebookInfoLoaded, type)
        EventBus.register("ACCOUNT_EVENT_GET_INSTAGRAM_NAME", instagramNameLoaded, type)
        EventBus.register("ACCOUNT_EVENT_FB_INFO", fbInfoLoaded, type)
    }

    override fun unregisterUI() {}
    /**
     * Must mirror register key for key and bus for bus, so every listener added there is removed
     * here.
     */
    override fun unregister() {
        val type = EventBus.BusType.NETWORK_BUS
        EventBus.unregister("ACCOUNT_EVENT_GET_INTEGRATION_LINKS_SUCCEEDED", integrationLinksSucceeded, type)
        EventBus.unregister("ACCOUNT_EVENT_GET_INTEGRATION_LINKS_FAILED", integrationLinksFailed, type)
        EventBus.unregister("ACCOUNT_EVENT_SHOP_INFO_LOCAL_LOAD", shopInfoLoaded, type)
        EventBus.unregister("ACCOUNT_EVENT_FACEBOOK_INFO_GET", facebookInfoLoaded, type)
        EventBus.unregister("ACCOUNT_EVENT_GET_INSTAGRAM_NAME", instagramNameLoaded, type)
        EventBus.unregister("ACCOUNT_EVENT_FB_INFO", fbInfoLoaded, type)
    }

}
