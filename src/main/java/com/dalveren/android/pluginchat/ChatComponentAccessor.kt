/*
 * Implements ChatModuleProvider by forwarding each getter to the matching accessor on
 * ChatModuleManager.userComponent, so callers reach the chat plugin's services without holding the
 * component. The first read of ChatModuleManager runs its init, which builds the components from
 * fields that ChatFeatureProvider sets, so no getter may run before ChatFeatureProvider.init.
 */
package com.dalveren.android.pluginchat

import com.dalveren.plugins.chatinterface.ChatModuleProvider
import com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotRepository
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutRepository
import com.dalveren.plugins.chatinterface.offer.OfferManager
import com.dalveren.plugins.chatinterface.product.ModelComponent
import com.dalveren.plugins.chatinterface.product.ProductRepository
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailProvider

class ChatComponentAccessor : ChatModuleProvider {
    override fun getProductService(): ModelComponent {
        return ChatModuleManager.userComponent.productInfo()
    }

    override fun getShopUserDetailService(): ShopUserDetailProvider {
        return ChatModuleManager.userComponent.shopUserDetail()
    }

    override fun getMessageShortcutRepository(): MessageShortcutRepository {
        // The shortcut repository comes from the component's buyerSellerHelper accessor, not from
        // one named after the repository.
        return ChatModuleManager.userComponent.buyerSellerHelper()
    }

    override fun getProductRepository(): ProductRepository {
        return ChatModuleManager.userComponent.productRepository()
    }

    override fun getItemSnapshotRepository(): ItemSnapshotRepository {
        return ChatModuleManager.userComponent.itemSnapshot()
    }

    override fun getOfferManager(): OfferManager {
        return ChatModuleManager.userComponent.offerComponent()
    }

}
