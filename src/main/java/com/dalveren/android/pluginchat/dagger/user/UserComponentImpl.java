/*
 * Wires the user-scoped object graph from a UserScopeHelper and a parent ApplicationComponent. The
 * constructor links Provider objects in dependency order, and the accessors read from those
 * chains. Every accessor declared by UserComponent goes through a Dagger DoubleCheck wrapper, so
 * its instance is created on the first get() and reused for the component's lifetime. The
 * remaining accessors forward straight to the parent on each call and reject a null result. Obtain
 * instances through builder(), which validates the inputs before calling the constructor.
 */
package com.dalveren.android.pluginchat.dagger.user;

import com.dalveren.android.pluginchat.dagger.application.ApplicationComponent;
import com.dalveren.android.pluginchat.data.component.ChatDataProviderFactory;
import com.dalveren.android.pluginchat.data.component.ChatStoreFactory;
import com.dalveren.android.pluginchat.data.component.ItemComponent;
import com.dalveren.android.pluginchat.data.component.ModelComponent;
import com.dalveren.android.pluginchat.data.component.OfferComponent;
import com.dalveren.android.pluginchat.data.component.OfferStoreFactory;
import com.dalveren.android.pluginchat.data.component.ProductStoreFactory;
import com.dalveren.android.pluginchat.data.component.ShopUserDetailComponent;
import com.dalveren.android.pluginchat.data.database.ChatDatabaseManager;
import com.dalveren.android.pluginchat.data.store.CachedIdSetStore;
import com.dalveren.android.pluginchat.data.store.ItemIdStore;
import com.dalveren.android.pluginchat.data.store.MessageShortcutStore;
import com.dalveren.android.pluginchat.data.store.ModelCacheStore;
import com.dalveren.android.pluginchat.data.store.OfferIdStore;
import com.dalveren.android.pluginchat.data.store.OfferStore;
import com.dalveren.android.pluginchat.data.store.ProductCacheStore;
import com.dalveren.android.pluginchat.data.store.ShopAutoReplyStore;
import com.dalveren.android.pluginchat.data.store.ShopInfoStore;
import com.dalveren.android.pluginchat.data.store.UserFlagStore;
import com.dalveren.android.pluginchat.data.store.UserInfoStore;
import com.dalveren.android.pluginchat.domain.interactor.ItemDetailInteractor;
import com.dalveren.android.pluginchat.domain.interactor.ItemSnapshotComponent;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.helper.BuyerSellerShortcutFactory;
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.helper.BuyerSellerShortcutInteractor;
import com.dalveren.android.pluginchat.helper.datastore.ChatDataStore;
import com.dalveren.android.pluginchat.network.http.api.ChatApi;
import com.dalveren.android.pluginchat.network.http.api.ItemApi;
import com.dalveren.android.pluginchat.network.http.api.OfferApi;
import com.dalveren.android.pluginchat.wrapper.ConfigWrapper;
import com.dalveren.core.context.ComponentContext;
import com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotRepository;
import com.dalveren.plugins.chatinterface.offer.OfferManager;
import com.dalveren.plugins.chatinterface.product.ProductRepository;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailProvider;
import com.dalveren.plugins.chatinterface.unreadcount.UnreadCountComponent;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleModule;
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

public final class UserComponentImpl implements UserComponent {
    /**
     * Parent component. The forwarding accessors query it on every call, and the pass-through
     * providers built in the constructor hold this same reference.
     */
    public final ApplicationComponent applicationComponent;

    /**
     * Each Provider field is set in the constructor, and providers built later capture the values
     * of earlier fields. A field read before its assignment would hand a null Provider to its
     * consumer.
     */
    public Provider<ComponentContext> contextProvider;

    public Provider<ChatDataStore> datastoreHelperProvider;

    public Provider<MessageShortcutStore> messageShortcutStoreProvider;

    public Provider<ConfigWrapper> configWrapperProvider;

    public Provider<ChatApi> chatApiProvider;

    public Provider<BuyerSellerShortcutInteractor> buyerSellerHelperProvider;

    /**
     * Shared by every store provider below that takes it. Because it is DoubleCheck-wrapped, any
     * of them that calls get() receives the same ChatDatabaseManager within one component.
     */
    public Provider<ChatDatabaseManager> databaseProvider;

    public Provider<ProductCacheStore> productCacheStoreProvider;

    public Provider<ModelCacheStore> modelCacheStoreProvider;

    public Provider<CachedIdSetStore> cachedIdSetStoreProvider;

    public Provider<ItemIdStore> itemIdStoreProvider;

    public Provider<ItemApi> itemApiProvider;

    public Provider<ItemComponent> itemComponentProvider;

    /**
     * The ? extends wildcard lets a provider of any ProductRepository subtype fit here.
     * productRepository() still returns the result as a ProductRepository.
     */
    public Provider<? extends ProductRepository> productProvider;

    public Provider<SdkUserInfo> userInfoProvider;

    public Provider<UnreadCountComponent> unreadCountProvider;

    public Provider<ModelComponent> modelComponentProvider;

    public Provider<? extends com.dalveren.plugins.chatinterface.product.ModelComponent> productInfoProvider;

    public Provider<OfferStore> offerStoreProvider;

    public Provider<OfferIdStore> offerIdStoreProvider;

    public Provider<OfferApi> offerApiProvider;

    public Provider<OfferComponent> offerComponentProvider;

    public Provider<? extends OfferManager> offerProvider;

    public Provider<ItemSnapshotComponent> itemSnapshotInteractorProvider;

    public Provider<? extends ItemSnapshotRepository> itemSnapshotProvider;

    public Provider<ShopInfoStore> shopInfoStoreProvider;

    public Provider<ShopAutoReplyStore> shopAutoReplyStoreProvider;

    public Provider<UserFlagStore> userFlagStoreProvider;

    public Provider<UserInfoStore> userInfoStoreProvider;

    public Provider<ShopUserDetailComponent> shopUserDetailComponentProvider;

    public Provider<? extends ShopUserDetailProvider> shopUserDetailProvider;

    public Provider<FeatureToggleModule> featureToggleProvider;

    /**
     * DoubleCheck.provider only wraps its argument, so linking the graph here defers each scoped
     * instance until something first calls get() on it.
     */
    public UserComponentImpl(UserScopeHelper userScopeHelperParam,
            ApplicationComponent applicationComponentParam,
            IdNotInSetPredicate idNotInSetPredicateParam) {
        this.applicationComponent = applicationComponentParam;

        // Scoped bindings are wrapped in DoubleCheck so each instance is created once per component.
        this.contextProvider = new ContextProvider(applicationComponentParam);
        // Unscoped pass-through: each get() asks applicationComponent.dataStore() again.
        this.datastoreHelperProvider = new ChatDataStoreProvider(applicationComponentParam);
        // Takes contextProvider and datastoreHelperProvider, so both must already be assigned.
        // Moving this line earlier would pass null providers in.
        this.messageShortcutStoreProvider = DoubleCheck.provider(new MessageShortcutStoreProvider(userScopeHelperParam, contextProvider, datastoreHelperProvider));
        this.configWrapperProvider = new ConfigWrapperProvider(applicationComponentParam);
        this.chatApiProvider = new ChatApiProvider(applicationComponentParam);
        // Takes messageShortcutStoreProvider. Whenever the factory reads it, it gets the same
        // MessageShortcutStore that messageShortcutStore() returns.
        this.buyerSellerHelperProvider = DoubleCheck.provider(new BuyerSellerShortcutFactory(configWrapperProvider, messageShortcutStoreProvider, chatApiProvider));
        // Must be assigned before every store provider below that takes databaseProvider as an
        // argument.
        this.databaseProvider = DoubleCheck.provider(new DatabaseProvider(userScopeHelperParam));
        // Example: the first chatStore() call makes this DoubleCheck call
        // ItemIdStoreProvider.get(), which was given databaseProvider and contextProvider. The
        // result is cached, so a second chatStore() returns the identical object.
        this.productCacheStoreProvider = DoubleCheck.provider(new ItemIdStoreProvider(userScopeHelperParam, databaseProvider, contextProvider));
        this.modelCacheStoreProvider = DoubleCheck.provider(new ConversationStoreProvider(userScopeHelperParam, databaseProvider));
        this.cachedIdSetStoreProvider = DoubleCheck.provider(new DeletedItemStoreProvider(userScopeHelperParam, contextProvider));
        this.itemIdStoreProvider = DoubleCheck.provider(new StickerStoreProvider(userScopeHelperParam, databaseProvider));
        this.itemApiProvider = new ItemApiProvider(applicationComponentParam);
        // Unscoped factory over the four stores above and the item API, so it must follow all five
        // assignments. It feeds only productProvider on the next line.
        this.itemComponentProvider = new ChatDataProviderFactory(productCacheStoreProvider, modelCacheStoreProvider, cachedIdSetStoreProvider, itemIdStoreProvider, itemApiProvider);
        this.productProvider = DoubleCheck.provider(new ItemComponentProvider(userScopeHelperParam, itemComponentProvider));
        // Scoped, so SdkModules.getUserSessionInfo() is read once per component. userInfo() keeps
        // returning that first value for the component's lifetime.
        this.userInfoProvider = DoubleCheck.provider(new ChatWrapperProvider(userScopeHelperParam));
        // Scoped, so the ServiceRouter lookup and its not-set check run on the first unreadCount()
        // call, not at construction.
        this.unreadCountProvider = DoubleCheck.provider(new UnreadCountProvider(userScopeHelperParam));
        // Unscoped factory over modelCacheStoreProvider. It feeds only productInfoProvider.
        this.modelComponentProvider = new ChatStoreFactory(modelCacheStoreProvider);
        this.productInfoProvider = DoubleCheck.provider(new ModelComponentProvider(userScopeHelperParam, modelComponentProvider));
        this.offerStoreProvider = DoubleCheck.provider(new MessageDraftStoreProvider(userScopeHelperParam, databaseProvider));
        this.offerIdStoreProvider = DoubleCheck.provider(new ReadReceiptStoreProvider(userScopeHelperParam, databaseProvider));
        this.offerApiProvider = new OfferApiProvider(applicationComponentParam);
        // Builds on offerStoreProvider and offerApiProvider, so both must be assigned first. It
        // feeds only offerProvider.
        this.offerComponentProvider = new ProductStoreFactory(offerStoreProvider, offerApiProvider);
        this.offerProvider = DoubleCheck.provider(new OfferComponentProvider(userScopeHelperParam, offerComponentProvider));
        // Shares itemApiProvider, productCacheStoreProvider and modelCacheStoreProvider with the
        // item chain. When it reads them, the snapshot path gets the same scoped stores that
        // chatStore() and userStore() return.
        this.itemSnapshotInteractorProvider = new ItemDetailInteractor(itemApiProvider, productCacheStoreProvider, modelCacheStoreProvider);
        this.itemSnapshotProvider = DoubleCheck.provider(new ItemSnapshotComponentProvider(userScopeHelperParam, itemSnapshotInteractorProvider));
        this.shopInfoStoreProvider = DoubleCheck.provider(new ChatLabelStoreProvider(userScopeHelperParam, databaseProvider));
        this.shopAutoReplyStoreProvider = DoubleCheck.provider(new BlockedUserStoreProvider(userScopeHelperParam, databaseProvider));
        this.userFlagStoreProvider = DoubleCheck.provider(new ChatSettingStoreProvider(userScopeHelperParam, contextProvider));
        this.userInfoStoreProvider = DoubleCheck.provider(new ChatNotificationStoreProvider(userScopeHelperParam, databaseProvider));
        // Reads shopInfoStoreProvider and userInfoStoreProvider, so it has to follow both of their
        // assignments.
        this.shopUserDetailComponentProvider = new OfferStoreFactory(chatApiProvider, shopInfoStoreProvider, userInfoStoreProvider);
        this.shopUserDetailProvider = DoubleCheck.provider(new ShopUserDetailComponentProvider(userScopeHelperParam, shopUserDetailComponentProvider));
        this.featureToggleProvider = DoubleCheck.provider(new FeatureToggleModuleProvider(userScopeHelperParam));
    }

    @Override
    public com.dalveren.android.pluginchat.data.store.ProductCacheStore chatStore() {
        // DoubleCheck guards the first creation with a lock, so concurrent first calls still end
        // up with one ProductCacheStore per component.
        return productCacheStoreProvider.get();
    }

    @Override
    public com.dalveren.android.pluginchat.data.store.ModelCacheStore userStore() {
        return modelCacheStoreProvider.get();
    }

    @Override
    public com.dalveren.android.pluginchat.helper.datastore.ChatDataStore dataStore(
        ) {
        // Not cached here: each call goes to the parent again. A null from the parent becomes a
        // NullPointerException with this message, and every forwarding accessor below follows the
        // same rule.
        return Objects.requireNonNull(applicationComponent.dataStore(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.dalveren.android.pluginchat.network.http.api.OfferApi chatApi(
        ) {
        // Returns the parent's chatApi(), typed OfferApi. OfferApiProvider reads the same parent
        // method for the offer chain.
        return Objects.requireNonNull(applicationComponent.chatApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public kotlinx.coroutines.CoroutineDispatcher ioDispatcher(
        ) {
        return Objects.requireNonNull(applicationComponent.ioDispatcher(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.dalveren.plugins.chatinterface.product.ModelComponent productInfo(
        ) {
        // Goes through ModelComponentProvider over the unscoped ChatStoreFactory. The first call
        // therefore fixes the instance for this component.
        return productInfoProvider.get();
    }

    @Override
    public com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailProvider shopUserDetail(
        ) {
        return shopUserDetailProvider.get();
    }

    @Override
    public com.dalveren.android.pluginchat.domain.interactor.buyerseller.helper.BuyerSellerShortcutInteractor buyerSellerHelper(
        ) {
        return buyerSellerHelperProvider.get();
    }

    @Override
    public com.dalveren.plugins.chatinterface.product.ProductRepository productRepository(
        ) {
        return productProvider.get();
    }

    @Override
    public com.dalveren.plugins.chatinterface.itemsnapshot.ItemSnapshotRepository itemSnapshot(
        ) {
        return itemSnapshotProvider.get();
    }

    @Override
    public com.dalveren.plugins.chatinterface.offer.OfferManager offerComponent(
        ) {
        return offerProvider.get();
    }

    @Override
    public com.dalveren.plugins.chatinterface.unreadcount.UnreadCountComponent unreadCount(
        ) {
        return unreadCountProvider.get();
    }

    @Override
    public com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleModule featureToggle(
        ) {
        return featureToggleProvider.get();
    }

    @Override
    public com.dalveren.sdk.modules.app.userinfo.SdkUserInfo userInfo(
        ) {
        return userInfoProvider.get();
    }

    @Override
    public com.dalveren.android.pluginchat.network.http.api.ItemApi httpApi(
        ) {
        // Same parent method that ItemApiProvider reads for the item and snapshot chains.
        return Objects.requireNonNull(applicationComponent.httpApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.dalveren.android.pluginchat.helper.eventbus.UiEventBus eventBus(
        ) {
        return Objects.requireNonNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.dalveren.android.pluginchat.data.store.OfferStore cacheStore(
        ) {
        return offerStoreProvider.get();
    }

    @Override
    public com.dalveren.android.pluginchat.wrapper.ConfigWrapper configWrapper(
        ) {
        return Objects.requireNonNull(applicationComponent.configWrapper(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.dalveren.android.pluginchat.helper.eventbus.EventBus eventBusRegistry(
        ) {
        return Objects.requireNonNull(applicationComponent.eventBusRegistry(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.dalveren.android.pluginchat.network.http.api.ChatApi chatApiService(
        ) {
        // Same parent method that ChatApiProvider reads for the buyer-seller and shop-user-detail
        // chains.
        return Objects.requireNonNull(applicationComponent.chatApiService(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.dalveren.core.context.ComponentContext appContext(
        ) {
        // Same parent method that ContextProvider reads for the context-based store providers.
        return Objects.requireNonNull(applicationComponent.appContext(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public com.dalveren.android.pluginchat.data.store.OfferIdStore offerIdStore(
        ) {
        return offerIdStoreProvider.get();
    }

    @Override
    public com.dalveren.android.pluginchat.data.store.UserFlagStore userFlagStore(
        ) {
        return userFlagStoreProvider.get();
    }

    @Override
    public com.dalveren.android.pluginchat.data.store.ItemIdStore itemIdStore(
        ) {
        return itemIdStoreProvider.get();
    }

    @Override
    public com.dalveren.android.pluginchat.data.store.ShopInfoStore shopInfoStore(
        ) {
        return shopInfoStoreProvider.get();
    }

    @Override
    public com.dalveren.android.pluginchat.data.store.ShopAutoReplyStore shopAutoReplyStore(
        ) {
        return shopAutoReplyStoreProvider.get();
    }

    @Override
    public com.dalveren.android.pluginchat.data.store.MessageShortcutStore messageShortcutStore(
        ) {
        return messageShortcutStoreProvider.get();
    }

    @Override
    public com.dalveren.android.pluginchat.wrapper.NavigatorWrapper chatWrapper(
        ) {
        return Objects.requireNonNull(applicationComponent.chatWrapper(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Adapts a parent accessor to the Provider interface without caching. Each get() calls the
     * parent again, so any reuse depends on the parent or on the DoubleCheck wrapper of a
     * consumer.
     */
    public static class ChatDataStoreProvider implements Provider {
        public final ApplicationComponent applicationComponent;

        public ChatDataStoreProvider(ApplicationComponent applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
        }

        @Override
        public Object get() {
            // The null check fires when a dependent provider asks, not when the component is
            // constructed.
            return Objects.requireNonNull(applicationComponent.dataStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Feeds appContext() to the MessageShortcutStore, ItemIdStore, DeletedItemStore and
     * ChatSettingStore providers.
     */
    public static class ContextProvider implements Provider {
        public final ApplicationComponent applicationComponent;

        public ContextProvider(ApplicationComponent applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
        }

        @Override
        public Object get() {
            return Objects.requireNonNull(applicationComponent.appContext(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Read only by BuyerSellerShortcutFactory in this component.
     */
    public static class ConfigWrapperProvider implements Provider {
        public final ApplicationComponent applicationComponent;

        public ConfigWrapperProvider(ApplicationComponent applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
        }

        @Override
        public Object get() {
            return Objects.requireNonNull(applicationComponent.configWrapper(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads chatApiService(), not chatApi(). It is used by BuyerSellerShortcutFactory and
     * OfferStoreFactory.
     */
    public static class ChatApiProvider implements Provider {
        public final ApplicationComponent applicationComponent;

        public ChatApiProvider(ApplicationComponent applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
        }

        @Override
        public Object get() {
            return Objects.requireNonNull(applicationComponent.chatApiService(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads httpApi(). It is used by ChatDataProviderFactory and ItemDetailInteractor.
     */
    public static class ItemApiProvider implements Provider {
        public final ApplicationComponent applicationComponent;

        public ItemApiProvider(ApplicationComponent applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
        }

        @Override
        public Object get() {
            return Objects.requireNonNull(applicationComponent.httpApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads chatApi(), which the parent types as OfferApi. It is used only by ProductStoreFactory.
     */
    public static class OfferApiProvider implements Provider {
        public final ApplicationComponent applicationComponent;

        public OfferApiProvider(ApplicationComponent applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
        }

        @Override
        public Object get() {
            return Objects.requireNonNull(applicationComponent.chatApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Each call returns an independent Builder with no fields set.
     */
    public static Builder builder() {
        return new Builder();
    }

    /** Collects the component's modules and dependency; build() checks that each one was set. */
    public static final class Builder {
        /**
         * Required: build() throws IllegalStateException if it is unset.
         */
        private UserScopeHelper userScopeHelper;

        /**
         * Required: build() throws IllegalStateException if it is unset.
         */
        private ApplicationComponent applicationComponent;

        /**
         * Optional: build() substitutes a new IdNotInSetPredicate when none was given.
         */
        private IdNotInSetPredicate idNotInSetPredicate;

        private Builder() {}

        /**
         * Rejects null at once with NullPointerException, so a field can be null at build() only
         * if its setter was never called. Calling a setter again replaces the earlier value.
         */
        public Builder userScopeHelper(UserScopeHelper userScopeHelper) {
            this.userScopeHelper = Objects.requireNonNull(userScopeHelper);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Objects.requireNonNull(applicationComponent);
            return this;
        }

        public Builder idNotInSetPredicate(IdNotInSetPredicate idNotInSetPredicate) {
            this.idNotInSetPredicate = Objects.requireNonNull(idNotInSetPredicate);
            return this;
        }

        /**
         * The checks run in order. Example: with neither required field set, the message is
         * "com.dalveren.android.pluginchat.dagger.user.UserScopeHelper must be set", because
         * UserScopeHelper is checked before ApplicationComponent.
         */
        public UserComponentImpl build() {
            if (userScopeHelper == null) {
                throw new IllegalStateException(UserScopeHelper.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            if (idNotInSetPredicate == null) {
                // The default is stored in this builder's field, so a later build() on the same
                // builder reuses this predicate instance.
                idNotInSetPredicate = new IdNotInSetPredicate();
            }
            // Each build() makes a new component with its own DoubleCheck wrappers, so scoped
            // instances are never shared between components built from one builder.
            return new UserComponentImpl(userScopeHelper, applicationComponent, idNotInSetPredicate);
        }
    }
}
