/*
 * Assembles the chat screens' object graph and fills the fields of each view handed to an inject
 * method with activity objects, user-level services and newly made presenters and interactors.
 * Activity objects come from ActivityDependencies through providers wrapped in DoubleCheck, so
 * each component hands out one instance of each. User-level services are fetched from
 * userComponent on every use and checked for null. The Builder must receive both dependencies
 * before build(); the constructor then stores userComponent and creates every provider, so inject
 * methods are only usable after construction.
 */
package com.dalveren.android.pluginchat.dagger.chat;

import android.app.Activity;

import com.dalveren.android.pluginchat.dagger.activity.ActivityBaseProvider;
import com.dalveren.android.pluginchat.dagger.activity.ActivityDependencies;
import com.dalveren.android.pluginchat.dagger.activity.ActivityFactory;
import com.dalveren.android.pluginchat.dagger.activity.ActivityProvider;
import com.dalveren.android.pluginchat.dagger.activity.CommonTabProvider;
import com.dalveren.android.pluginchat.dagger.user.UserComponent;
import com.dalveren.android.pluginchat.data.component.OfferComponent;
import com.dalveren.android.pluginchat.domain.interactor.GetItemSnapshotInteractor;
import com.dalveren.android.pluginchat.domain.interactor.offer.GetOfferListFromDBInteractor;
import com.dalveren.android.pluginchat.domain.interactor.offer.GetOfferListFromServerInteractor;
import com.dalveren.android.pluginchat.domain.interactor.product.GetItemBatchInteractor;
import com.dalveren.android.pluginchat.domain.interactor.product.GetItemListByTypeInteractor;
import com.dalveren.android.pluginchat.domain.interactor.product.GetItemListInteractor;
import com.dalveren.android.pluginchat.domain.interactor.product.GetItemsByIdListInteractor;
import com.dalveren.android.pluginchat.domain.interactor.product.GetOfferItemListByShopInteractor;
import com.dalveren.android.pluginchat.domain.interactor.product.GetRecentItemInteractor;
import com.dalveren.android.pluginchat.domain.interactor.product.GetChatItemListByUserInteractor;
import com.dalveren.android.pluginchat.domain.interactor.product.GetChatItemInteractor;
import com.dalveren.android.pluginchat.domain.interactor.product.SearchItemInteractor;
import com.dalveren.android.pluginchat.helper.ChatHelperFactory;
import com.dalveren.android.pluginchat.helper.ChatNavigator;
import com.dalveren.android.pluginchat.ui.base.ItemBinder;
import com.dalveren.android.pluginchat.ui.common.MaterialTabView;
import com.dalveren.android.pluginchat.ui.common.ActionBarView;
import com.dalveren.android.pluginchat.ui.offer.history.OfferHistoryItemView;
import com.dalveren.android.pluginchat.ui.offer.history.OfferHistoryView;
import com.dalveren.android.pluginchat.ui.product.ChatProductSelectManager;
import com.dalveren.android.pluginchat.ui.product.ChatProductSelectManagerFactory;
import com.dalveren.app.domain.data.ChatSessionCache;
import com.dalveren.app.domain.data.ChatSessionCacheFactory;
import com.dalveren.android.pluginchat.ui.offer.make.OfferProductSelectionView;
import com.dalveren.android.pluginchat.ui.product.ProductSelectPresenter;
import com.dalveren.android.pluginchat.ui.product.ProductSelectionView;
import com.dalveren.android.pluginchat.ui.product.ProductSelectItemView;
import com.dalveren.android.pluginchat.ui.product.myshop.MyShopPresenter;
import com.dalveren.android.pluginchat.ui.product.ProductItemPresenter;
import com.dalveren.android.pluginchat.ui.product.recentall.RecentAllPresenter;
import com.dalveren.android.pluginchat.ui.product.recentall.RecentAllView;
import com.dalveren.android.pluginchat.ui.product.usershop.UserShopPresenter;
import com.dalveren.android.pluginchat.ui.product.usershop.UserShopView;
import com.dalveren.android.pluginchat.ui.product.myshop.MyShopListView;
import com.dalveren.android.pluginchat.ui.subaccount.offer.OfferItemView;
import com.dalveren.android.pluginchat.ui.subaccount.offer.OfferSelectionView;
import com.dalveren.android.pluginchat.ui.subaccount.offer.SAOfferListPresenter;
import com.dalveren.android.pluginchat.wrapper.NavigatorWrapper;
import com.dalveren.sdk.ui.DrawShadowFrameLayout;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Every inject method writes straight into the given view's fields and returns nothing to the
 * caller. Objects held in the eight provider fields are shared across all views injected by one
 * component. Presenters, interactors and OfferComponent objects are built new on each call.
 */
public final class ChatComponentImpl implements ChatComponent {
  /**
   * Assigned once in initialize; from then on get() returns the same DrawShadowFrameLayout to
   * every MaterialTabView this component injects.
   */
  public Provider<DrawShadowFrameLayout> shadowFrameLayoutProvider;

  /**
   * Memoized, so every view given a scope or mScope here receives the same ItemBinder.
   */
  public Provider<ItemBinder> baseProvider;

  /**
   * Memoized ActionBarView that the product selection, recent-all, my-shop and user-shop views all
   * share.
   */
  public Provider<ActionBarView> toastProvider;

  /**
   * Memoized Activity shared by every view and by ChatHelperFactory.
   */
  public Provider<Activity> activityProvider;

  /**
   * Not memoized: each get() goes through WrapperProvider to userComponent.chatWrapper(), so
   * whether it returns the same NavigatorWrapper each time is up to userComponent.
   */
  public Provider<NavigatorWrapper> walletProvider;

  /**
   * Memoized ChatNavigator; views and the offer history presenter all get this one object.
   */
  public Provider<ChatNavigator> helperProvider;

  /**
   * One ChatProductSelectManager per component, so ProductSelectionView and every
   * ProductSelectItemView see the same object.
   */
  public Provider<ChatProductSelectManager> productProvider;

  /**
   * Read only through DoubleCheck.lazy in productInteractor, so the ChatSessionCache is not made
   * until an interactor first asks for it, and then it is shared.
   */
  public Provider<ChatSessionCache> productPresenterProvider;

  /**
   * Used by the inject and provide methods for every user-level dependency; initialize works from
   * its parameter instead.
   */
  public final UserComponent userComponent;

  public ChatComponentImpl(
      ActivityDependencies activityModuleParam,
      UserComponent userComponentParam,
      Builder builderParam) {
    // Both this assignment and initialize finish inside the constructor, so no inject method can
    // see a null field.
    this.userComponent = userComponentParam;
    initialize(activityModuleParam, userComponentParam, builderParam);
  }

  /**
   * The factories are held as raw Provider values and then stored in typed fields, which is why
   * unchecked warnings are suppressed.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final ActivityDependencies activityModuleParam,
      final UserComponent userComponentParam,
      Builder builderParam) {

    // Each scoped factory is wrapped in a double-checked provider unless it already is one.
    Provider shadowFrameLayoutFactory = new ActivityFactory(activityModuleParam);
    // The instanceof check keeps a factory that is already a dagger.internal.DoubleCheck from being wrapped
    // a second time.
    this.shadowFrameLayoutProvider =
        dagger.internal.DoubleCheck.provider(shadowFrameLayoutFactory);

    Provider baseFactory = new ActivityBaseProvider(activityModuleParam);
    this.baseProvider =
        dagger.internal.DoubleCheck.provider(baseFactory);

    Provider toastFactory = new CommonTabProvider(activityModuleParam);
    this.toastProvider =
        dagger.internal.DoubleCheck.provider(toastFactory);

    Provider activityFactory = new ActivityProvider(activityModuleParam);
    this.activityProvider =
        dagger.internal.DoubleCheck.provider(activityFactory);

    // Created before helperFactory because ChatHelperFactory captures this field's value; built
    // any later, it would capture null.
    this.walletProvider =
        new WrapperProvider(
            userComponentParam);

    // Gets the memoized activityProvider and the unmemoized walletProvider; whatever it builds is
    // then memoized by the DoubleCheck below, so it is made at most once.
    Provider helperFactory =
        new ChatHelperFactory(
            activityProvider,
            walletProvider);
    this.helperProvider =
        dagger.internal.DoubleCheck.provider(helperFactory);

    // A shared factory instance with no inputs; DoubleCheck gives this component its own single
    // ChatProductSelectManager.
    Provider productFactory = ChatProductSelectManagerFactory.INSTANCE;
    this.productProvider =
        dagger.internal.DoubleCheck.provider(productFactory);

    // Same pattern as productFactory: one ChatSessionCache per component, later shared by every
    // GetItemBatchInteractor through a Lazy.
    Provider productPresenterFactory = ChatSessionCacheFactory.INSTANCE;
    this.productPresenterProvider =
        dagger.internal.DoubleCheck.provider(productPresenterFactory);
  }

  /**
   * The public inject methods delegate to private helpers that return the instance, so the helpers
   * can be chained; the returned value is dropped here.
   */
  @Override
  public void injectSubAccountOffer(OfferSelectionView offerSelectionView) {
    injectOfferSelectionView(offerSelectionView);
  }

  @Override
  public void inject(ProductSelectionView productSelectionView) {
    injectProductSelectionView(productSelectionView);
  }

  @Override
  public void injectMyShop(MyShopListView myShopView) {
    injectMyShopView(myShopView);
  }

  @Override
  public void injectUserShop(UserShopView userShopView) {
    injectUserShopView(userShopView);
  }

  @Override
  public void injectOfferHistory(OfferHistoryView offerHistoryListView) {
    injectOfferHistoryListView(offerHistoryListView);
  }

  @Override
  public void injectOfferHistoryList(OfferHistoryItemView offerHistoryItemView) {
    // If userComponent returns null, requireNonNull throws NullPointerException with this message
    // and injection stops part way; for example, a null eventBus() leaves userInfo, activity and
    // offerComponent set but navigator still unset.
    offerHistoryItemView.userInfo =
        Objects.requireNonNull(
            userComponent.userInfo(),
            "Cannot return null from a non-@Nullable component method");
    offerHistoryItemView.activity = activityProvider.get();
    // A new OfferComponent is built for every item view. It is not shared between rows.
    offerHistoryItemView.offerComponent =
        new OfferComponent(
            Objects.requireNonNull(
                userComponent.cacheStore(),
                "Cannot return null from a non-@Nullable component method"),
            Objects.requireNonNull(
                userComponent.chatApi(),
                "Cannot return null from a non-@Nullable component method"));
    offerHistoryItemView.uiEventBus =
        Objects.requireNonNull(
            userComponent.eventBus(),
            "Cannot return null from a non-@Nullable component method");
    offerHistoryItemView.navigator = helperProvider.get();
  }

  @Override
  public void injectSubAccountOfferList(OfferItemView subAccountOfferItemView) {
    // No presenter is built for this item view; it only receives the shared activity, the shared
    // navigator and the event bus.
    subAccountOfferItemView.activity = activityProvider.get();
    subAccountOfferItemView.navigator = helperProvider.get();
    subAccountOfferItemView.uiEventBus =
        Objects.requireNonNull(
            userComponent.eventBus(),
            "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectProduct(ProductSelectItemView productSelectItemView) {
    // Both an event bus and an event bus registry are assigned, each fetched separately from
    // userComponent.
    productSelectItemView.uiEventBus =
        Objects.requireNonNull(
            userComponent.eventBus(),
            "Cannot return null from a non-@Nullable component method");
    productSelectItemView.eventBus =
        Objects.requireNonNull(
            userComponent.eventBusRegistry(),
            "Cannot return null from a non-@Nullable component method");
    productSelectItemView.mScope = baseProvider.get();
    // A new ProductItemPresenter per item view, while chatProductSelectManager below is shared by
    // all of them.
    productSelectItemView.mPresenter = new ProductItemPresenter();
    productSelectItemView.chatProductSelectManager = productProvider.get();
  }

  @Override
  public void injectOfferMake(OfferProductSelectionView makeOfferView) {
    // Written out in full because two classes named OfferListPresenter are used here, one under
    // offer.make and one under offer.history. provideOfferDataInteractor and
    // provideGetProductInteractor each build their own GetItemBatchInteractor, so this presenter
    // holds two of them that share one ChatSessionCache.
    makeOfferView.presenter =
        new com.dalveren.android.pluginchat.ui.offer.make.OfferListPresenter(
            Objects.requireNonNull(
                userComponent.userInfo(),
                "Cannot return null from a non-@Nullable component method"),
            provideOfferDataInteractor(),
            provideUserShopInteractor(),
            provideGetProductInteractor());
    makeOfferView.scope = baseProvider.get();
    makeOfferView.activity = activityProvider.get();
    makeOfferView.navigator = helperProvider.get();
  }

  @Override
  public void injectRecentAll(RecentAllView recentAllView) {
    // Same scope, activity and action bar as the other list views; only the presenter and its two
    // interactors are new.
    recentAllView.scope = baseProvider.get();
    // Both interactors ask userComponent separately for eventBusRegistry, userStore, chatStore and
    // itemIdStore. Whether they receive the same objects depends on userComponent.
    recentAllView.presenter =
        new RecentAllPresenter(
            Objects.requireNonNull(
                userComponent.userInfo(),
                "Cannot return null from a non-@Nullable component method"),
            new GetChatItemListByUserInteractor(
                Objects.requireNonNull(
                    userComponent.eventBusRegistry(),
                    "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(
                    userComponent.itemIdStore(),
                    "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(
                    userComponent.chatStore(),
                    "Cannot return null from a non-@Nullable component method"),
                productInteractor(),
                Objects.requireNonNull(
                    userComponent.userStore(),
                    "Cannot return null from a non-@Nullable component method")),
            new GetChatItemInteractor(
                Objects.requireNonNull(
                    userComponent.eventBusRegistry(),
                    "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(
                    userComponent.httpApi(),
                    "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(
                    userComponent.userStore(),
                    "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(
                    userComponent.chatStore(),
                    "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(
                    userComponent.itemIdStore(),
                    "Cannot return null from a non-@Nullable component method")));
    recentAllView.activity = activityProvider.get();
    recentAllView.actionBar = toastProvider.get();
  }

  @Override
  public void inject(MaterialTabView view) {
    // The only field this component sets on a MaterialTabView.
    view.shadowView = shadowFrameLayoutProvider.get();
  }

  /**
   * Returns a new interactor on each call. The Lazy defers ChatSessionCache creation until its
   * first get(); after that productPresenterProvider returns the same cache, so every batch
   * interactor from this component shares it.
   */
  public final GetItemBatchInteractor productInteractor() {
    return new GetItemBatchInteractor(
        Objects.requireNonNull(
            userComponent.eventBusRegistry(),
            "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(
            userComponent.productRepository(),
            "Cannot return null from a non-@Nullable component method"),
        dagger.internal.DoubleCheck.lazy(productPresenterProvider));
  }

  /**
   * Nests a fresh productInteractor(), so each call creates two interactors.
   */
  public final GetItemListInteractor provideGetProductInteractor() {
    return new GetItemListInteractor(
        Objects.requireNonNull(
            userComponent.eventBusRegistry(),
            "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(
            userComponent.productRepository(),
            "Cannot return null from a non-@Nullable component method"),
        productInteractor());
  }

  /**
   * Needs stores for item ids, chats and users plus its own batch interactor; userComponent is
   * queried five times per call.
   */
  public final GetOfferItemListByShopInteractor provideOfferDataInteractor() {
    return new GetOfferItemListByShopInteractor(
        Objects.requireNonNull(
            userComponent.eventBusRegistry(),
            "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(
            userComponent.itemIdStore(),
            "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(
            userComponent.chatStore(),
            "Cannot return null from a non-@Nullable component method"),
        productInteractor(),
        Objects.requireNonNull(
            userComponent.userStore(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Only the registry and product repository; no nested batch interactor.
   */
  public final GetRecentItemInteractor provideUserShopInteractor() {
    return new GetRecentItemInteractor(
        Objects.requireNonNull(
            userComponent.eventBusRegistry(),
            "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(
            userComponent.productRepository(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Built from the same two inputs as provideUserShopInteractor, but a different interactor type.
   */
  public final SearchItemInteractor provideProductShopInteractor() {
    return new SearchItemInteractor(
        Objects.requireNonNull(
            userComponent.eventBusRegistry(),
            "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(
            userComponent.productRepository(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Takes ioDispatcher, chatApi, cacheStore and offerIdStore; no event bus registry and no item
   * stores.
   */
  public final GetOfferListFromServerInteractor provideOfferRepositoryInteractor() {
    return new GetOfferListFromServerInteractor(
        Objects.requireNonNull(
            userComponent.ioDispatcher(),
            "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(
            userComponent.chatApi(),
            "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(
            userComponent.cacheStore(),
            "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(
            userComponent.offerIdStore(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The heaviest factory here: five userComponent lookups, a fresh batch interactor and a
   * GetItemSnapshotInteractor built inline from the registry and itemSnapshot.
   */
  public final GetOfferListFromDBInteractor provideOfferInteractor() {
    return new GetOfferListFromDBInteractor(
        Objects.requireNonNull(
            userComponent.ioDispatcher(),
            "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(
            userComponent.cacheStore(),
            "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(
            userComponent.chatStore(),
            "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(
            userComponent.userStore(),
            "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(
            userComponent.offerIdStore(),
            "Cannot return null from a non-@Nullable component method"),
        productInteractor(),
        new GetItemSnapshotInteractor(
            Objects.requireNonNull(
                userComponent.eventBusRegistry(),
                "Cannot return null from a non-@Nullable component method"),
            Objects.requireNonNull(
                userComponent.itemSnapshot(),
                "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * Like provideOfferDataInteractor but without itemIdStore.
   */
  public final GetItemsByIdListInteractor provideProductDataInteractor() {
    return new GetItemsByIdListInteractor(
        Objects.requireNonNull(
            userComponent.eventBusRegistry(),
            "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(
            userComponent.chatStore(),
            "Cannot return null from a non-@Nullable component method"),
        productInteractor(),
        Objects.requireNonNull(
            userComponent.userStore(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The history presenter receives the shared navigator plus both offer interactors, one built
   * from the DB factory and one from the server factory, each new per injection.
   */
  private OfferHistoryView injectOfferHistoryListView(OfferHistoryView instance) {
    instance.presenter =
        new com.dalveren.android.pluginchat.ui.offer.history.OfferListPresenter(
            helperProvider.get(),
            provideOfferInteractor(),
            provideOfferRepositoryInteractor());
    instance.scope = baseProvider.get();
    instance.activity = activityProvider.get();
    return instance;
  }

  /**
   * Every field comes from a memoized provider or userComponent, except the presenter, which is
   * new per view.
   */
  private ProductSelectionView injectProductSelectionView(ProductSelectionView instance) {
    instance.scope = baseProvider.get();
    instance.presenter = new ProductSelectPresenter();
    instance.actionBar = toastProvider.get();
    instance.userInfo =
        Objects.requireNonNull(
            userComponent.userInfo(),
            "Cannot return null from a non-@Nullable component method");
    instance.navigator = helperProvider.get();
    instance.chatProductSelectManager = productProvider.get();
    return instance;
  }

  /**
   * Same pair of offer interactors as injectOfferHistoryListView, but without the helper in the
   * presenter. The navigator is set on the view instead.
   */
  private OfferSelectionView injectOfferSelectionView(OfferSelectionView instance) {
    instance.presenter =
        new SAOfferListPresenter(
            provideOfferInteractor(), provideOfferRepositoryInteractor());
    instance.scope = baseProvider.get();
    instance.activity = activityProvider.get();
    instance.navigator = helperProvider.get();
    return instance;
  }

  /**
   * Four interactors, one built inline; provideGetProductInteractor and
   * provideProductDataInteractor each make a GetItemBatchInteractor, so this presenter ends up
   * with two.
   */
  private MyShopListView injectMyShopView(MyShopListView instance) {
    instance.scope = baseProvider.get();
    instance.presenter =
        new MyShopPresenter(
            Objects.requireNonNull(
                userComponent.userInfo(),
                "Cannot return null from a non-@Nullable component method"),
            new GetItemListByTypeInteractor(
                Objects.requireNonNull(
                    userComponent.eventBusRegistry(),
                    "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(
                    userComponent.chatStore(),
                    "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(
                    userComponent.userStore(),
                    "Cannot return null from a non-@Nullable component method")),
            provideGetProductInteractor(),
            provideProductShopInteractor(),
            provideProductDataInteractor());
    instance.activity = activityProvider.get();
    instance.actionBar = toastProvider.get();
    return instance;
  }

  /**
   * Five interactors; the offer data, get product and product data factories each build a
   * GetItemBatchInteractor, giving three per presenter, all sharing one ChatSessionCache.
   */
  private UserShopView injectUserShopView(UserShopView instance) {
    instance.scope = baseProvider.get();
    instance.presenter =
        new UserShopPresenter(
            Objects.requireNonNull(
                userComponent.userInfo(),
                "Cannot return null from a non-@Nullable component method"),
            provideOfferDataInteractor(),
            provideGetProductInteractor(),
            provideProductShopInteractor(),
            provideProductDataInteractor(),
            provideUserShopInteractor());
    instance.activity = activityProvider.get();
    instance.actionBar = toastProvider.get();
    return instance;
  }

  /**
   * Raw Provider, so get() returns Object; the typed walletProvider field takes it through the
   * unchecked assignment in initialize.
   */
  public static class WrapperProvider implements Provider {
    public final UserComponent userComponent;

    public WrapperProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public Object get() {
      // Calls chatWrapper() on every get(); nothing is cached here.
      return Objects.requireNonNull(
          userComponent.chatWrapper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The private Builder constructor makes this the only way to obtain a builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  /** Collects the component's dependencies; build() checks that each one was set. */
  public static final class Builder {
    private ActivityDependencies activityDependencies;

    private UserComponent userComponent;

    private Builder() {}

    /**
     * Rejects null at once with NullPointerException; calling it again replaces the earlier value.
     */
    public Builder activityDependencies(ActivityDependencies activityDependencies) {
      this.activityDependencies = Objects.requireNonNull(activityDependencies);
      return this;
    }

    /**
     * Same null rule as activityDependencies; the UserComponent given here becomes the component's
     * final userComponent field.
     */
    public Builder userComponent(UserComponent userComponent) {
      this.userComponent = Objects.requireNonNull(userComponent);
      return this;
    }

    /**
     * Checks activityDependencies first, so if neither setter was called the exception names
     * ActivityDependencies, and only once that is set will a missing UserComponent be reported.
     */
    public ChatComponentImpl build() {
      if (activityDependencies == null) {
        throw new IllegalStateException(ActivityDependencies.class.getCanonicalName() + " must be set");
      }
      if (userComponent == null) {
        throw new IllegalStateException(UserComponent.class.getCanonicalName() + " must be set");
      }
      // A new component per call; two builds from one builder share no memoized instances.
      return new ChatComponentImpl(activityDependencies, userComponent, this);
    }
  }
}
