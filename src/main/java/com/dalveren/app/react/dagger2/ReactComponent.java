/*
 * Wires dependencies for the React screens and views of one activity. The constructor builds a
 * graph of javax.inject Providers from an ActivityHolder and the app-level ReactAppComponent, and
 * each inject method then writes dependencies straight into fields of the object it is handed.
 * Providers wrapped in DoubleCheck.provider are scoped, so one instance per ReactComponent is
 * shared by every inject call, while the nested Provider classes are unscoped and ask the app
 * component again on each get(). Every value read from the app component goes through a null check
 * that throws NullPointerException. Constructor order matters because each provider receives the
 * fields assigned before it.
 */
package com.dalveren.app.react.dagger2;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.app.activity.ActionBarProvider;
import com.dalveren.app.activity.ActivityContextModule;
import com.dalveren.app.activity.ActivityContextProvider;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.activity.ChatPanelProvider;
import com.dalveren.app.activity.CommonViewProvider;
import com.dalveren.app.activity.InAppUpdateAddonModule;
import com.dalveren.app.activity.InAppUpdateHomeProvider;
import com.dalveren.app.activity.MainAppProvider;
import com.dalveren.app.activity.PermissionRequestProvider;
import com.dalveren.app.activity.RegionConfigProvider;
import com.dalveren.app.activity.ShadowContainerProvider;
import com.dalveren.app.activity.TrackingV3Provider;
import com.dalveren.app.data.store.ChatP2PStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.domain.interactor.AddToCartInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.OfferInteractor;
import com.dalveren.app.domain.interactor.ProductInteractor;
import com.dalveren.app.domain.interactor.SaveImageInteractor;
import com.dalveren.app.domain.interactor.ShopInfoInteractor;
import com.dalveren.app.domain.interactor.chat.GetItemDetailInteractor2;
import com.dalveren.app.domain.interactor.offer.MakeOfferInteractor;
import com.dalveren.app.helper.ChatHelper;
import com.dalveren.app.helper.NavigatorHelper;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.app.react.modules.app.automatedsharing.AutomatedSharingModule;
import com.dalveren.app.react.modules.ui.email.EmailHelper;
import com.dalveren.app.react.modules.ui.navigator.ReactNavigatorModule;
import com.dalveren.app.react.modules.ui.product.AddToCartPresenter;
import com.dalveren.app.react.modules.ui.progress.ProgressModule;
import com.dalveren.app.react.modules.ui.video.VideoPlayerHelper;
import com.dalveren.app.react.modules.unused.imagemanager.ImageManagerHelper;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.base.ActivityLifecycleTracker;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.ContentViewChecker;
import com.dalveren.app.ui.common.DialogHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.ShadowFrameLayout;
import com.dalveren.app.ui.common.buy.AddCartPanelData;
import com.dalveren.app.ui.common.buy.BuyActionHandler;
import com.dalveren.app.ui.filepreview.DownloadPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewActivity;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.activity.ActivityItemBannerView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.ui.tracklog.TrackLogModule;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.ChatToastHelper;
import com.dalveren.app.util.ChatToastHelperFactory;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.redirect.RedirectHandler;
import com.dalveren.app.util.redirect.RedirectHandlerFactory;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

public final class ReactComponent implements ReactViewComponent {

  /**
   * Source of every app-wide object; inject methods call it directly, and the nested Provider
   * classes wrap single methods of it for the provider graph.
   */
  public final ReactAppComponent appComponent;
  /**
   * Scoped, so every inject method that takes a Navigator (video, file preview, sharing, buy,
   * avatar, product, navigator module, home banner, scam popup) receives the same instance for
   * this component's life.
   */
  public Provider<Navigator> sessionProvider;
  public Provider<ActivityScope> localeProvider;
  public Provider<ShadowFrameLayout> toastProvider;
  public Provider<DataStore> dataStoreProvider;
  public Provider<PermissionStore> accountStoreProvider;
  public Provider<PermissionServiceImpl> permissionsImplProvider;
  public Provider<PermissionsService> permissionsProvider;
  public Provider<Activity> activityProvider;
  public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
  public Provider<ActivityLifecycleTracker> baseActivityProvider;
  public Provider<InAppUpdateHandler> inAppUpdateProvider;
  public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;
  public Provider<ActionBar> actionBarProvider;
  public Provider<LoadingOverlay> toolbarProvider;
  public Provider<EventBus> utilProvider;
  public Provider<DialogHelper> commonProvider;
  public Provider<SettingConfigStore> settingConfigStoreProvider;
  public Provider<BiTracker> trackingProvider;
  public Provider<RegionConfigStore> regionConfigStoreProvider;
  public Provider<RegionConfig> regionConfigProvider;
  /**
   * Unscoped NavigatorProvider; every get() calls reactAppComponent.getNavigator() again, so
   * sharing depends on the app graph.
   */
  public Provider<ActivityNavigatorHandler> navigatorFactory;
  public Provider<RedirectHandler> redirectProvider;
  public Provider<UserInfo> userInfoProvider;
  public Provider<TrackingHelper> trackerProvider;
  public Provider<ChatToastHelper> serviceProvider;

  /**
   * Each provider is handed the provider fields assigned above it, so a dependency must be
   * assigned before anything that takes it; moving a line up would pass a still-null field into
   * the dependent provider.
   */
  public ReactComponent(ActivityHolder activityHolder, ReactAppComponent reactAppComponent,
      ComponentScopeFactory componentScopeFactory) {

    this.appComponent = reactAppComponent;

    // DoubleCheck memoizes: the first get() runs MainAppProvider against activityHolder, and every
    // later get() returns that same object.
    this.sessionProvider = DoubleCheck.provider(new MainAppProvider(activityHolder));
    this.localeProvider = DoubleCheck.provider(new ActivityContextProvider(activityHolder));
    this.toastProvider = DoubleCheck.provider(new ShadowContainerProvider(activityHolder));
    // Unscoped: each get() asks reactAppComponent again, so whether the DataStore is shared is up
    // to the app graph.
    this.dataStoreProvider = new DataStoreProvider(reactAppComponent);
    this.accountStoreProvider = new AccountStoreProvider(reactAppComponent);
    this.permissionsImplProvider = new PermissionsImplProvider(reactAppComponent);
    // Takes the data store, permission store and permission service providers assigned just above;
    // the resulting PermissionsService is scoped and also returned by getPermissionManager.
    this.permissionsProvider = DoubleCheck.provider(new PermissionRequestProvider(activityHolder,
        dataStoreProvider, accountStoreProvider, permissionsImplProvider));
    this.activityProvider = DoubleCheck.provider(new ActivityContextModule(activityHolder));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(reactAppComponent);
    // Unscoped wrapper over getActivityLifecycleTracker, fed only to the in-app update provider
    // below.
    this.baseActivityProvider = new BaseActivityProvider(reactAppComponent);
    // The in-app update handler needs the scoped Activity, the store and the lifecycle tracker,
    // and the add-on provider below needs this handler, so these lines must keep this order.
    this.inAppUpdateProvider = DoubleCheck.provider(new InAppUpdateHomeProvider(activityHolder,
        activityProvider, inAppUpdateStoreProvider, baseActivityProvider));
    this.inAppUpdateAddonProvider = DoubleCheck.provider(new InAppUpdateAddonModule(activityHolder,
        inAppUpdateProvider, inAppUpdateStoreProvider));
    this.actionBarProvider = DoubleCheck.provider(new ActionBarProvider(activityHolder));
    // Scoped LoadingOverlay; file preview, file preview view and progress injection all receive
    // this one instance.
    this.toolbarProvider = DoubleCheck.provider(new CommonViewProvider(activityHolder));
    this.utilProvider = new UtilProvider(reactAppComponent);
    // Scoped DialogHelper built with an unscoped EventBus provider; injectFilePreview stores it in
    // two fields, both pointing at this single instance.
    this.commonProvider = DoubleCheck.provider(new ChatPanelProvider(activityHolder,
        utilProvider));
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(reactAppComponent);
    // The setting config store provider is shared with ChatToastHelperFactory below, so it is
    // assigned once and reused rather than built twice.
    this.trackingProvider = DoubleCheck.provider(new TrackingV3Provider(activityHolder,
        settingConfigStoreProvider));
    this.regionConfigStoreProvider = new RegionConfigStoreProvider(reactAppComponent);
    // Scoped RegionConfig derived from the region config store; injectBuy reads it.
    this.regionConfigProvider = DoubleCheck.provider(new RegionConfigProvider(activityHolder,
        regionConfigStoreProvider));
    this.navigatorFactory = new NavigatorProvider(reactAppComponent);
    // Unscoped: each get() builds a new RedirectHandler, but every one receives the shared scoped
    // Navigator.
    this.redirectProvider = new RedirectHandlerFactory(sessionProvider, navigatorFactory);

    this.userInfoProvider = new UserInfoProvider(reactAppComponent);
    this.trackerProvider = new TrackingProvider(reactAppComponent);
    // Passes the providers themselves in this argument order; dataStoreProvider, sessionProvider
    // and settingConfigStoreProvider must already be assigned or null is handed in.
    this.serviceProvider = ChatToastHelperFactory.create(
        userInfoProvider,
        sessionProvider,
        settingConfigStoreProvider,
        navigatorFactory,
        trackerProvider,
        this.dataStoreProvider);
  }

  @Override
  public void injectVideoModule(VideoPlayerHelper videoPlayerHelper) {
    // The scoped Navigator goes into videoLauncher; the setting store is fetched from the app
    // graph on every injection.
    videoPlayerHelper.videoLauncher = sessionProvider.get();
    // Objects.requireNonNull throws NullPointerException carrying this message when the app graph
    // returns null, so a missing binding fails here rather than later in the helper.
    videoPlayerHelper.settingStore = Objects.requireNonNull(appComponent.getSettingConfigStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PermissionsService getPermissionManager() {
    // Scoped: repeated calls return the one PermissionsService built by PermissionRequestProvider
    // for this component.
    return this.permissionsProvider.get();
  }

  @Override
  public void injectFilePreview(FilePreviewActivity activity) {
    // Fills a FilePreviewActivity from both the app graph and this component's scoped providers;
    // each app lookup fails fast on null.
    activity.eventBus = Objects.requireNonNull(appComponent.getEventBus(),
        "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(),
        "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = Objects.requireNonNull(appComponent.lifecycleDispatcher(),
        "Cannot return null from a non-@Nullable component method");
    activity.loadingOverlay = toolbarProvider.get();
    // Only null-checked; the tracking manager is not stored on the activity, but a null still
    // aborts injection.
    Objects.requireNonNull(appComponent.getTrackingManager(),
        "Cannot return null from a non-@Nullable component method");
    activity.userInfo = Objects.requireNonNull(appComponent.getUserInfo(),
        "Cannot return null from a non-@Nullable component method");
    // Same scoped DialogHelper that commonDialogHelper receives further down.
    activity.dialogHelper = commonProvider.get();
    activity.navigator = sessionProvider.get();
    Objects.requireNonNull(appComponent.getTracker(),
        "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = Objects.requireNonNull(appComponent.getTrackingHelper(),
        "Cannot return null from a non-@Nullable component method");
    activity.biTracker = trackingProvider.get();
    activity.dataStore = Objects.requireNonNull(appComponent.getDataStore(),
        "Cannot return null from a non-@Nullable component method");

    // Only null-checked; the result is not assigned to the activity.
    Objects.requireNonNull(appComponent.getActivityCounter(),
        "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = Objects.requireNonNull(
        appComponent.getChatBadgeUpdateInteractor(),
        "Cannot return null from a non-@Nullable component method");
    activity.commonDialogHelper = commonProvider.get();

    // Both helpers are built fresh on each call, each wrapping the app DataStore; neither is
    // scoped.
    activity.contentViewChecker = createCommonHelper();
    activity.trackLogModule = createTrackLogHelper();
  }

  @Override
  public void injectEmail(EmailHelper emailHelper) {
    // A new SaveImageInteractor per injection, built on the app EventBus, exactly as
    // injectImageManager does.
    emailHelper.saveImageInteractor = new SaveImageInteractor(Objects.requireNonNull(
        appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateManager() {
    // Scoped: returns the single add-on built from the scoped in-app update handler and the store
    // provider.
    return this.inAppUpdateAddonProvider.get();
  }

  /**
   * Unscoped factory used by injectFilePreview and injectReactTabView; every call yields a new
   * ContentViewChecker over the app DataStore.
   */
  public final ContentViewChecker createCommonHelper() {
    return new ContentViewChecker(Objects.requireNonNull(appComponent.getDataStore(),
        "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void injectImageManager(ImageManagerHelper imageManagerHelper) {
    // A fresh SaveImageInteractor on each call, sharing only the app EventBus with other
    // instances.
    imageManagerHelper.saveImageInteractor = new SaveImageInteractor(Objects.requireNonNull(
        appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void injectReactTabView(ReactTabView reactTabView) {
    // Every React-side dependency of the tab view comes straight from the app graph; only the
    // ContentViewChecker is built here.
    reactTabView.reactApplication = Objects.requireNonNull(appComponent.getReactModuleManager(),
        "Cannot return null from a non-@Nullable component method");
    reactTabView.reactInstanceManager = Objects.requireNonNull(
        appComponent.getReactInstanceManager(),
        "Cannot return null from a non-@Nullable component method");
    reactTabView.reactConfig = Objects.requireNonNull(appComponent.getReactConfig(),
        "Cannot return null from a non-@Nullable component method");
    // The result is not kept; the call only forces the scoped LoadingOverlay to be created if it
    // does not exist yet.
    toolbarProvider.get();
    reactTabView.bundleLoader = Objects.requireNonNull(appComponent.getReactPushManager(),
        "Cannot return null from a non-@Nullable component method");
    reactTabView.mainBundleLoadTracker = Objects.requireNonNull(appComponent.getFirebaseTracker(),
        "Cannot return null from a non-@Nullable component method");
    reactTabView.contentViewChecker = createCommonHelper();
  }

  @Override
  public void injectAutomatedSharing(AutomatedSharingModule automatedSharingModule) {
    // The Twitter auth manager, chat settings store and file uploader come from the app graph; the
    // navigator is the scoped one.
    automatedSharingModule.twitterClient = Objects.requireNonNull(
        appComponent.getTwitterAuthManager(),
        "Cannot return null from a non-@Nullable component method");
    automatedSharingModule.store = Objects.requireNonNull(appComponent.getChatSettingsStore(),
        "Cannot return null from a non-@Nullable component method");
    automatedSharingModule.navigator = sessionProvider.get();
    automatedSharingModule.fileUploader = Objects.requireNonNull(appComponent.getFileUploader(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectBuy(AddCartPanelData addCartPanelData) {
    // Builds a new BuyActionHandler each call. The two interactors take overlapping dependencies
    // in different orders (ProductInteractor: event bus, chat interface, repository;
    // GetItemDetailInteractor2: event bus, packet API, repository, chat interface), so arguments
    // must not be swapped between them.
    addCartPanelData.buyActionHandler = new BuyActionHandler(
        new ProductInteractor(
            Objects.requireNonNull(appComponent.getEventBus(),
                "Cannot return null from a non-@Nullable component method"),
            Objects.requireNonNull(appComponent.productChatInterface(),
                "Cannot return null from a non-@Nullable component method"),
            Objects.requireNonNull(appComponent.productRepository(),
                "Cannot return null from a non-@Nullable component method")),
        new GetItemDetailInteractor2(
            Objects.requireNonNull(appComponent.getEventBus(),
                "Cannot return null from a non-@Nullable component method"),
            Objects.requireNonNull(appComponent.chatPacketApi(),
                "Cannot return null from a non-@Nullable component method"),
            Objects.requireNonNull(appComponent.productRepository(),
                "Cannot return null from a non-@Nullable component method"),
            Objects.requireNonNull(appComponent.productChatInterface(),
                "Cannot return null from a non-@Nullable component method")));
    // Scoped ActivityScope, the same instance given to file preview views, action bars and chat
    // helpers.
    addCartPanelData.activityScope = localeProvider.get();
    addCartPanelData.userInfo = Objects.requireNonNull(appComponent.getUserInfo(),
        "Cannot return null from a non-@Nullable component method");
    addCartPanelData.trackingManager = Objects.requireNonNull(appComponent.getTrackingManager(),
        "Cannot return null from a non-@Nullable component method");
    addCartPanelData.biTracker = trackingProvider.get();
    // Scoped RegionConfig, derived once from the region config store.
    addCartPanelData.regionConfig = regionConfigProvider.get();
    // Only null-checked; the setting store is not assigned to the panel.
    Objects.requireNonNull(appComponent.getSettingConfigStore(),
        "Cannot return null from a non-@Nullable component method");
    addCartPanelData.featureToggleManager = Objects.requireNonNull(
        appComponent.getFeatureToggleManager(),
        "Cannot return null from a non-@Nullable component method");
    addCartPanelData.navigator = sessionProvider.get();
    // Built for its dependency lookups only; the instance is not kept.
    new OfferInteractor(
        Objects.requireNonNull(appComponent.getEventBus(),
            "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(appComponent.getChatMessageStore(),
            "Cannot return null from a non-@Nullable component method"),
        new UserShopInfoStore(),
        new MakeOfferInteractor(
            Objects.requireNonNull(appComponent.getEventBus(),
                "Cannot return null from a non-@Nullable component method"),
            new ChatP2PStore(),
            Objects.requireNonNull(appComponent.getChatMessageStore(),
                "Cannot return null from a non-@Nullable component method"),
            Objects.requireNonNull(appComponent.getUserInfo(),
                "Cannot return null from a non-@Nullable component method"),
            Objects.requireNonNull(appComponent.getTrackingManager(),
                "Cannot return null from a non-@Nullable component method"),
            Objects.requireNonNull(appComponent.offerManager(),
                "Cannot return null from a non-@Nullable component method")),
        Objects.requireNonNull(appComponent.getUserInfo(),
            "Cannot return null from a non-@Nullable component method"));
    addCartPanelData.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(),
        "Cannot return null from a non-@Nullable component method");
    // Scoped Activity from ActivityContextModule, also used by the in-app update handler and file
    // preview views.
    addCartPanelData.activity = activityProvider.get();
    // A new AddToCartInteractor, separate from the one injectProductModule builds.
    addCartPanelData.addToCartInteractor = createFetchInteractor();
  }

  @Override
  public void injectFilePreviewView(FilePreviewView filePreviewView) {
    filePreviewView.scope = localeProvider.get();
    // A new DownloadPresenter and FileDownloadInteractor per view, built on the app EventBus and
    // OkHttp client.
    filePreviewView.presenter = new DownloadPresenter(
        new FileDownloadInteractor(
            Objects.requireNonNull(appComponent.getEventBus(),
                "Cannot return null from a non-@Nullable component method"),
            Objects.requireNonNull(appComponent.okHttpClient(),
                "Cannot return null from a non-@Nullable component method")));
    // Scoped ActionBar, shared with any other view injected by this component.
    filePreviewView.actionBar = actionBarProvider.get();
    filePreviewView.activity = activityProvider.get();
    // The same scoped LoadingOverlay that file preview activities and progress modules receive.
    filePreviewView.progressIndicator = toolbarProvider.get();
  }

  /**
   * Unscoped factory; each call returns a new TrackLogModule over the app DataStore.
   */
  public final TrackLogModule createTrackLogHelper() {
    return new TrackLogModule(Objects.requireNonNull(appComponent.getDataStore(),
        "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public Navigator getAppUtil() {
    // Returns the scoped Navigator, the same object every inject method hands out.
    return this.sessionProvider.get();
  }

  @Override
  public void injectMaterialTabView(MaterialTabView materialTabView) {
    // Scoped ShadowFrameLayout built once from the activity holder.
    materialTabView.shadowFrameLayout = toastProvider.get();
  }

  @Override
  public void injectAvatarView(AvatarView avatarView) {
    avatarView.navigator = sessionProvider.get();
  }

  @Override
  public void injectProductModule(AddToCartPresenter addToCartPresenter) {
    // userInfo and tracker come from the app graph; the cart manager is the scoped Navigator.
    addToCartPresenter.userInfo = Objects.requireNonNull(appComponent.getUserInfo(),
        "Cannot return null from a non-@Nullable component method");
    addToCartPresenter.tracker = Objects.requireNonNull(appComponent.getTrackingManager(),
        "Cannot return null from a non-@Nullable component method");
    addToCartPresenter.cartManager = sessionProvider.get();
    // A fresh interactor built by createFetchInteractor.
    addToCartPresenter.cartInteractor = createFetchInteractor();
  }

  @Override
  public void injectNavigatorModule(ReactNavigatorModule reactNavigatorModule) {
    // DoubleCheck.lazy defers each get() until the module first asks, then memoizes per Lazy: the
    // unscoped redirect and chat toast providers yield one instance each for this module, and both
    // navigator fields resolve to the same scoped Navigator.
    reactNavigatorModule.redirectManagerProvider = DoubleCheck.lazy(redirectProvider);
    reactNavigatorModule.routeMapProvider = DoubleCheck.lazy(serviceProvider);
    reactNavigatorModule.navigatorProvider = DoubleCheck.lazy(sessionProvider);
    reactNavigatorModule.backupNavigatorProvider = DoubleCheck.lazy(sessionProvider);
  }

  @Override
  public void injectActionBarView(ActionBarView actionBarView) {
    // The same app UiEventBus is fetched twice, once for the view and once for its new factory.
    actionBarView.uiEventBus = Objects.requireNonNull(appComponent.getUiEventBus(),
        "Cannot return null from a non-@Nullable component method");
    actionBarView.activityScope = localeProvider.get();
    actionBarView.actionBarViewFactory = new ActionBarView.ActionBarViewFactory(
        Objects.requireNonNull(appComponent.getUiEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    // Result not kept; the call only makes sure the scoped Navigator exists.
    sessionProvider.get();
    // Only null-checked; the feature toggle manager is not stored on the view.
    Objects.requireNonNull(appComponent.getFeatureToggleManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectOptionRow(OptionRow optionRow) {
    optionRow.userInfo = Objects.requireNonNull(appComponent.getUserInfo(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Unscoped factory shared by injectBuy and injectProductModule; every call builds a new
   * AddToCartInteractor over the app EventBus and cart API.
   */
  public final AddToCartInteractor createFetchInteractor() {
    return new AddToCartInteractor(
        Objects.requireNonNull(appComponent.getEventBus(),
            "Cannot return null from a non-@Nullable component method"),
        Objects.requireNonNull(appComponent.cartApi(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void injectHomeActivity(ActivityItemBannerView view) {
    // The scoped Navigator goes into the view's presenter field.
    view.presenter = sessionProvider.get();
  }

  @Override
  public void registerPopup(ScamPopupContainer scamPopupContainer) {
    // The popup receives the scoped Navigator.
    scamPopupContainer.navigator = sessionProvider.get();
  }

  @Override
  public void injectHelper(ChatHelper helper) {
    // A new NavigatorHelper per helper, built with a new ShopInfoInteractor and a new
    // UserShopInfoStore, so no shop info state is shared between chat helpers.
    helper.navigatorHelper = new NavigatorHelper(
        Objects.requireNonNull(appComponent.getUiEventBus(),
            "Cannot return null from a non-@Nullable component method"),
        new ShopInfoInteractor(Objects.requireNonNull(appComponent.getEventBus(),
            "Cannot return null from a non-@Nullable component method"), new
            UserShopInfoStore()));
    // The remaining fields come from the scoped ActivityScope and from app graph lookups, each
    // failing fast on null.
    helper.activityScope = localeProvider.get();
    helper.settingConfigStore = Objects.requireNonNull(appComponent.getSettingConfigStore(),
        "Cannot return null from a non-@Nullable component method");
    helper.trackingManager = Objects.requireNonNull(appComponent.getTrackingManager(),
        "Cannot return null from a non-@Nullable component method");
    helper.userInfo = Objects.requireNonNull(appComponent.getUserInfo(),
        "Cannot return null from a non-@Nullable component method");
    helper.fileStorage = Objects.requireNonNull(appComponent.fileStorage(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectProgress(ProgressModule module) {
    // The same scoped LoadingOverlay used by file preview screens.
    module.progressDialog = toolbarProvider.get();
  }

  /**
   * Adapts one app component method into a Provider for the graph; like every nested provider here
   * it caches nothing and throws NullPointerException on a null result. Feeds only
   * ChatToastHelperFactory.
   */
  public static class UserInfoProvider implements Provider<UserInfo> {

    public final ReactAppComponent component;

    public UserInfoProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public UserInfo get() {
      // Looked up again on every get(); the explicit check has the same effect as
      // Objects.requireNonNull.
      UserInfo result = component.getUserInfo();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }

  /**
   * Supplies getNavigator() to the redirect handler factory and ChatToastHelperFactory, uncached
   * on each get().
   */
  public static class NavigatorProvider implements Provider<ActivityNavigatorHandler> {

    public final ReactAppComponent component;

    public NavigatorProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public ActivityNavigatorHandler get() {
      ActivityNavigatorHandler result = component.getNavigator();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }

  /**
   * Supplies getTrackingHelper() to ChatToastHelperFactory, uncached.
   */
  public static class TrackingProvider implements Provider<TrackingHelper> {

    public final ReactAppComponent component;

    public TrackingProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public TrackingHelper get() {
      TrackingHelper result = component.getTrackingHelper();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }

  /**
   * Supplies getSettingConfigStore() to TrackingV3Provider and ChatToastHelperFactory; each get()
   * asks the app component again.
   */
  public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {

    public final ReactAppComponent component;

    public SettingConfigStoreProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public SettingConfigStore get() {
      SettingConfigStore result = component.getSettingConfigStore();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }

  /**
   * Supplies the app EventBus to ChatPanelProvider, uncached.
   */
  public static class UtilProvider implements Provider<EventBus> {

    public final ReactAppComponent component;

    public UtilProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public EventBus get() {
      EventBus result = component.getEventBus();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }

  /**
   * Supplies getActivityLifecycleTracker() to InAppUpdateHomeProvider, uncached.
   */
  public static class BaseActivityProvider implements Provider<ActivityLifecycleTracker> {

    public final ReactAppComponent component;

    public BaseActivityProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public ActivityLifecycleTracker get() {
      ActivityLifecycleTracker result = component.getActivityLifecycleTracker();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }

  /**
   * Supplies getInAppUpdateStore() to both in-app update providers; each get() asks the app
   * component again.
   */
  public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {

    public final ReactAppComponent component;

    public InAppUpdateStoreProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public InAppUpdateStore get() {
      InAppUpdateStore result = component.getInAppUpdateStore();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }

  /**
   * Supplies getSzPermissionServiceImpl() to PermissionRequestProvider, uncached.
   */
  public static class PermissionsImplProvider implements Provider<PermissionServiceImpl> {

    public final ReactAppComponent component;

    public PermissionsImplProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public PermissionServiceImpl get() {
      PermissionServiceImpl result = component.getSzPermissionServiceImpl();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }

  /**
   * Supplies regionConfigStore() to RegionConfigProvider, uncached.
   */
  public static class RegionConfigStoreProvider implements Provider<RegionConfigStore> {

    public final ReactAppComponent component;

    public RegionConfigStoreProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public RegionConfigStore get() {
      RegionConfigStore result = component.regionConfigStore();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }

  /**
   * Supplies getPermissionStore() to PermissionRequestProvider, uncached.
   */
  public static class AccountStoreProvider implements Provider<PermissionStore> {

    public final ReactAppComponent component;

    public AccountStoreProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public PermissionStore get() {
      PermissionStore result = component.getPermissionStore();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }

  /**
   * Supplies getDataStore() to PermissionRequestProvider and ChatToastHelperFactory, looked up
   * again on each get().
   */
  public static class DataStoreProvider implements Provider<DataStore> {

    public final ReactAppComponent component;

    public DataStoreProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public DataStore get() {
      DataStore result = component.getDataStore();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }
}
