package com.dalveren.app.ui.myaccount.SocialAccounts

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.data.viewmodel.ShopDetail
import com.dalveren.app.network.http.data.integration.IntegrationItem
import com.dalveren.app.util.NoticeHelper

/**
 * The data-bus listeners of the linked social accounts screen: the linked identities
 * (GetIntegrationLinkListInteractor), the shop of the account (GetShopAndUserInfoInteractor, stored
 * then fetched) and the Instagram name (InstagramInfoInteractor). Each answer that changes a cell
 * rebinds the cells.
 */
class SocialAccountsEventHandler(private val presenter: SocialAccountsPresenter) : EventHandler {

    private val integrationLinksSucceeded = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // Links missing from the latest answer do not stay: the identities are cleared and
            // only the linked ones (status 1) are kept, by third-party type.
            val items = event.data as List<IntegrationItem>?
            presenter.data.hideProgress()
            presenter.sparseStrings.clear()
            items?.forEach { item ->
                if (item.status == 1) {
                    presenter.sparseStrings.put(item.thirdPartyType, item.thirdPartyIdentity)
                }
            }
            presenter.registerListeners()
        }
    }

    private val integrationLinksFailed = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            presenter.data.hideProgress()
            NoticeHelper.showErrorByCode(event.data as Int)
        }
    }

    private val shopInfoLoaded = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            presenter.shopDetail = event.data as ShopDetail?
        }
    }

    private val instagramNameLoaded = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            presenter.instagramAuthListener.accountName = event.data as String?
            presenter.registerListeners()
        }
    }

    override fun register() {
        val type = EventBus.BusType.NETWORK_BUS
        EventBus.register("GET_INTEGRATION_LINKS_SUCCEEDED", integrationLinksSucceeded, type)
        EventBus.register("GET_INTEGRATION_LINKS_FAILED", integrationLinksFailed, type)
        EventBus.register("SHOP_INFO_LOCAL_LOAD", shopInfoLoaded, type)
        EventBus.register("SHOP_INFO_FETCHED", shopInfoLoaded, type)
        EventBus.register("INSTAGRAM_NAME", instagramNameLoaded, type)
    }

    override fun unregister() {
        val type = EventBus.BusType.NETWORK_BUS
        EventBus.unregister("GET_INTEGRATION_LINKS_SUCCEEDED", integrationLinksSucceeded, type)
        EventBus.unregister("GET_INTEGRATION_LINKS_FAILED", integrationLinksFailed, type)
        EventBus.unregister("SHOP_INFO_LOCAL_LOAD", shopInfoLoaded, type)
        EventBus.unregister("SHOP_INFO_FETCHED", shopInfoLoaded, type)
        EventBus.unregister("INSTAGRAM_NAME", instagramNameLoaded, type)
    }

    override fun registerUI() {}

    override fun unregisterUI() {}
}
