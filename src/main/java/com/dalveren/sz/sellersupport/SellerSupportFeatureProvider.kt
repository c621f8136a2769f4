/*
 * Plugin entry point: when the host calls init, it first stores the plugin's own context in
 * ImageLoaderHolder and then registers nine seller-support message handlers, codecs and types with
 * the shared ChatModule message registry, one call each. The context is assigned before any of
 * these objects is constructed, so anything that reads ImageLoaderHolder during construction
 * already sees it.
 */
package com.dalveren.sz.sellersupport

import android.app.Application
import com.dalveren.base.BasePlugin
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sz.sellersupport.chat.ExclusiveVoucherMessageType
import com.dalveren.sz.sellersupport.chat.ItemListMessageType
import com.dalveren.sz.sellersupport.chat.ShopCollectionMessageType
import com.dalveren.sz.sellersupport.chat.ShoppingCartMessageType
import com.dalveren.sz.sellersupport.chat.UnratedOrderReminderHandler
import com.dalveren.sz.sellersupport.chat.VoucherMessageHandler
import com.dalveren.sz.sellersupport.chat.feature.addondeal.AddOnDealMessageCodec
import com.dalveren.sz.sellersupport.chat.feature.bundledeal.BundleDealMessageCodec
import com.dalveren.sz.sellersupport.chat.feature.flashsale.FlashSaleMessageProcessor
import com.dalveren.sz.sellersupport.chat.util.ImageLoaderHolder

class SellerSupportFeatureProvider : BasePlugin() {
    public override fun init(app: Application) {
        // The app argument is not used; the holder receives pluginContext from BasePlugin.
        ImageLoaderHolder.baseContext = pluginContext
        // Each call fetches the ChatModule singleton again, and the nine registrations run in the
        // order written.
        ChatModule.getInstance().messageRegistry.register(VoucherMessageHandler())
        ChatModule.getInstance().messageRegistry.register(ExclusiveVoucherMessageType())
        ChatModule.getInstance().messageRegistry.register(ItemListMessageType())
        ChatModule.getInstance().messageRegistry.register(ShopCollectionMessageType())
        ChatModule.getInstance().messageRegistry.register(ShoppingCartMessageType())
        ChatModule.getInstance().messageRegistry.register(UnratedOrderReminderHandler())
        ChatModule.getInstance().messageRegistry.register(BundleDealMessageCodec())
        ChatModule.getInstance().messageRegistry.register(FlashSaleMessageProcessor())
        ChatModule.getInstance().messageRegistry.register(AddOnDealMessageCodec())
    }

}
