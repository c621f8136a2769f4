/*
 * Declares the user-scoped accessors that sit on top of ApplicationComponent. These cover per-user
 * data stores, the buyer-seller shortcut interactor, and chat-interface services for products,
 * item snapshots, offers, shop user details, unread counts, feature toggles and the SDK user info.
 * Callers ask the component for each collaborator instead of constructing it. In UserComponentImpl
 * each accessor declared here reads a DoubleCheck-wrapped provider, so repeated calls on one
 * component return the same object, while a new component yields new instances.
 */
package com.dalveren.android.pluginchat.dagger.user;

import com.dalveren.android.pluginchat.dagger.application.ApplicationComponent;
import com.dalveren.android.pluginchat.data.store.ItemIdStore;
import com.dalveren.android.pluginchat.data.store.MessageShortcutStore;
import com.dalveren.android.pluginchat.data.store.ModelCacheStore;
import com.dalveren.android.pluginchat.data.store.OfferIdStore;
import com.dalveren.android.pluginchat.data.store.OfferStore;
import com.dalveren.android.pluginchat.data.store.ProductCacheStore;
import com.dalveren.android.pluginchat.data.store.ShopAutoReplyStore;
import com.dalveren.android.pluginchat.data.store.ShopInfoStore;
import com.dalveren.android.pluginchat.data.store.UserFlagStore;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.helper.BuyerSellerShortcutInteractor;
import com.dalveren.plugins.chatinterface.product.ProductRepository;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailProvider;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;

public interface UserComponent extends ApplicationComponent {
    ProductCacheStore chatStore();
    ModelCacheStore userStore();
    com.dalveren.plugins.chatinterface.product.ModelComponent productInfo();
    ShopUserDetailProvider shopUserDetail();
    BuyerSellerShortcutInteractor buyerSellerHelper();
    com.dalveren.plugins.chatinterface.product.ProductRepository productRepository();
    com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotRepository itemSnapshot();
    com.dalveren.plugins.chatinterface.offer.OfferManager offerComponent();

    com.dalveren.plugins.chatinterface.unreadcount.UnreadCountComponent unreadCount();
    com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleModule featureToggle();
    /**
     * Backed by ChatWrapperProvider behind DoubleCheck, so this holds the session info read from
     * SdkModules on the first call to a given component.
     */
    SdkUserInfo userInfo();

    OfferStore cacheStore();
    OfferIdStore offerIdStore();


    UserFlagStore userFlagStore();

    ItemIdStore itemIdStore();
    
    ShopInfoStore shopInfoStore();
    ShopAutoReplyStore shopAutoReplyStore();
    MessageShortcutStore messageShortcutStore();
}
