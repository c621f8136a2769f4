/*
 * Declares one accessor for each chat-module collaborator: the shortcut, product and snapshot
 * repositories, the offer manager, a shop-user detail provider and a model component.
 */
package com.dalveren.plugins.chatinterface;

import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutRepository;
import com.dalveren.plugins.chatinterface.offer.OfferManager;
import com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotRepository;
import com.dalveren.plugins.chatinterface.product.ModelComponent;
import com.dalveren.plugins.chatinterface.product.ProductRepository;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailProvider;

public interface ChatModuleProvider {

    /**
     * 获取 MessageShortcutRepository
     */
    MessageShortcutRepository getMessageShortcutRepository();

    ProductRepository getProductRepository();

    ItemSnapshotRepository getItemSnapshotRepository();

    OfferManager getOfferManager();

    /**
     * The return type is ShopUserDetailProvider, even though the method name says Service.
     */
    ShopUserDetailProvider getShopUserDetailService();

    /**
     * The return type is ModelComponent, not ProductRepository.
     */
    ModelComponent getProductService();

}
