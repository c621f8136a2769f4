/*
 * Builds a per-activity dependency graph from an ActivityHolder and a parent ReactAppComponent,
 * then fills the public fields of views, modules and helpers. The constructor stores the parent
 * and calls initialize, which creates each Provider once. Activity-bound providers are wrapped in
 * DoubleCheck, so each yields one instance for the life of this component. The nested forwarder
 * classes go back to the parent on every get(). Each inject method then mixes three kinds of
 * value: these cached instances, objects built fresh on every call, and values read straight from
 * reactComponent behind a non-null check.
 */
package com.dalveren.app.sdk.dagger2;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.app.activity.ActionBarProvider;
import com.dalveren.app.activity.ActivityContextProvider;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.activity.ActivityProvider;
import com.dalveren.app.activity.ChatPanelProvider;
import com.dalveren.app.activity.CommonViewProvider;
import com.dalveren.app.activity.InAppUpdateAddonModule;
import com.dalveren.app.activity.InAppUpdateHomeProvider;
import com.dalveren.app.activity.MainAppProvider;
import com.dalveren.app.activity.PermissionRequestProvider;
import com.dalveren.app.activity.ShadowContainerProvider;
import com.dalveren.app.activity.TrackingV3Provider;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.domain.interactor.AddToCartInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.SaveImageInteractor;
import com.dalveren.app.domain.interactor.UserShopInfoInteractor;
import com.dalveren.app.helper.ChatHelper;
import com.dalveren.app.helper.UserShopInfoHelper;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.app.react.dagger2.ComponentScopeFactory;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.react.modules.app.automatedsharing.AutomatedSharingModule;
import com.dalveren.app.react.modules.ui.email.EmailHelper;
import com.dalveren.app.react.modules.ui.navigator.ReactNavigatorModule;
import com.dalveren.app.react.modules.ui.product.AddToCartPresenter;
import com.dalveren.app.react.modules.ui.progress.ProgressModule;
import com.dalveren.app.react.modules.ui.video.VideoPlayerHelper;
import com.dalveren.app.react.modules.unused.imagemanager.ImageManagerHelper;
import com.dalveren.app.sdk.ReactPageHost;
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

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerSdkComponent implements SdkComponent {
  /**
   * Memoized in initialize, so every inject method and getAppUtil get the same Navigator. It is
   * also an input to redirectProvider and accountProvider.
   */
  public Provider<Navigator> navigatorProvider;

  /**
   * Parent component. Many inject methods read values from it directly, and each read passes
   * through requireNonNull, so a null getter result throws NullPointerException.
   */
  public final ReactAppComponent reactComponent;

  /**
   * Cached for this component, so ChatHelper, FilePreviewView and ActionBarView all share one
   * ActivityScope.
   */
  public Provider<ActivityScope> activityScopeProvider;

  public Provider<ShadowFrameLayout> uiProvider;

  /**
   * Not memoized: each get() asks reactComponent for its event bus again. ChatPanelProvider
   * receives it.
   */
  public Provider<EventBus> utilProvider;

  public Provider<SettingConfigStore> settingConfigProvider;

  public Provider<ActivityNavigatorHandler> navigatorHandler;

  public Provider<UserInfo> userInfoProvider;

  public Provider<TrackingHelper> trackingEventProvider;

  public Provider<Activity> activityProvider;

  public Provider<RedirectHandler> redirectProvider;

  /**
   * Forwarder to reactComponent, passed with the two store providers into
   * PermissionRequestProvider.
   */
  public Provider<PermissionServiceImpl> permissionsImplProvider;

  public Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  public Provider<ActivityLifecycleTracker> baseUiProvider;

  public Provider<InAppUpdateHandler> inAppUpdateImplProvider;

  /**
   * Built by ChatToastHelperFactory.create without a DoubleCheck wrapper. Whether repeated get()
   * calls return one instance therefore depends on that factory.
   */
  public Provider<ChatToastHelper> accountProvider;

  public Provider<ReactInstanceManager> reactManagerProvider;

  /**
   * Cached, so injectSdk and getPermissionManager hand out the same PermissionsService.
   */
  public Provider<PermissionsService> permissionsProvider;

  public Provider<BiTracker> trackingProvider;

  public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;

  public Provider<ActionBar> actionBarProvider;

  /**
   * Cached: one LoadingOverlay for this component, shared by FilePreviewActivity, FilePreviewView
   * and ProgressModule.
   */
  public Provider<LoadingOverlay> commonUiProvider;

  /**
   * Cached result of ChatPanelProvider. FilePreviewActivity reads it into two fields, which
   * therefore hold the same DialogHelper.
   */
  public Provider<DialogHelper> commonDialogProvider;

  public Provider<DataStore> dataStoreProvider;

  public Provider<PermissionStore> permissionStoreProvider;

  /**
   * Creating the component builds providers only. No dependency is created until an inject or
   * getter method calls get().
   */
  public DaggerSdkComponent(ActivityHolder activityHolderParam, ReactAppComponent reactComponent,
      ComponentScopeFactory builderParam) {
    // The final field must be set here. Inject methods read this field, while initialize works
    // from its own parameter.
    this.reactComponent = reactComponent;
    initialize(activityHolderParam, reactComponent, builderParam);

  }

  /**
   * Raw Provider locals let each untyped provider be wrapped and stored in a typed field, hence
   * the suppressed unchecked and raw warnings. Steps must run in dependency order. A provider is
   * built only after every field it receives has been assigned, because a field not yet assigned
   * is still null and would be captured as null inside the new provider.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(final ActivityHolder activityHolderParam,
      final ReactAppComponent reactComponent, final ComponentScopeFactory builderParam) {
    Provider mainApp = new MainAppProvider(activityHolderParam);
    // DoubleCheck.provider memoizes. The first get() calls MainAppProvider, and every later get()
    // returns that same result.
    this.navigatorProvider = DoubleCheck.provider(mainApp);
    Provider activityContext = new ActivityContextProvider(activityHolderParam);
    this.activityScopeProvider = DoubleCheck.provider(activityContext);
    Provider shadowContainer = new ShadowContainerProvider(activityHolderParam);
    this.uiProvider = DoubleCheck.provider(shadowContainer);
    // These three forwarders are assigned before PermissionRequestProvider, which takes all three
    // as arguments.
    this.dataStoreProvider = new DataStoreProvider(reactComponent);
    this.permissionStoreProvider = new WalletStoreProvider(reactComponent);
    this.permissionsImplProvider = new PermissionsImplProvider(reactComponent);
    Provider permissionRequest = new PermissionRequestProvider(activityHolderParam, dataStoreProvider, permissionStoreProvider, permissionsImplProvider);
    this.permissionsProvider = DoubleCheck.provider(permissionRequest);
    Provider activity = new ActivityProvider(activityHolderParam);
    // Wrap only when the provider is not already a DoubleCheck, so it ends up cached by exactly
    // one layer.
    if (!(activity instanceof DoubleCheck)) {
      activity = DoubleCheck.provider(activity);
    }
    this.activityProvider = activity;
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(reactComponent);
    this.baseUiProvider = new BaseUiProvider(reactComponent);
    // Needs activityProvider, inAppUpdateStoreProvider and baseUiProvider, all assigned just
    // above.
    Provider inAppUpdateHome = new InAppUpdateHomeProvider(activityHolderParam, activityProvider, inAppUpdateStoreProvider, baseUiProvider);
    if (!(inAppUpdateHome instanceof DoubleCheck)) {
      inAppUpdateHome = DoubleCheck.provider(inAppUpdateHome);
    }
    // Assigned before InAppUpdateAddonModule is built, because that module takes this provider.
    this.inAppUpdateImplProvider = inAppUpdateHome;
    Provider inAppUpdateAddon = new InAppUpdateAddonModule(activityHolderParam, inAppUpdateImplProvider, inAppUpdateStoreProvider);
    this.inAppUpdateAddonProvider = DoubleCheck.provider(inAppUpdateAddon);
    Provider actionBar = new ActionBarProvider(activityHolderParam);
    this.actionBarProvider = DoubleCheck.provider(actionBar);
    Provider commonView = new CommonViewProvider(activityHolderParam);
    this.commonUiProvider = DoubleCheck.provider(commonView);
    this.utilProvider = new UtilProvider(reactComponent);
    // utilProvider is set on the line before because ChatPanelProvider receives it. The cached
    // result becomes commonDialogProvider.
    Provider chatPanel = new ChatPanelProvider(activityHolderParam, utilProvider);
    this.commonDialogProvider = DoubleCheck.provider(chatPanel);
    this.settingConfigProvider = new SettingConfigProvider(reactComponent);
    // settingConfigProvider must exist first since TrackingV3Provider is built from it.
    Provider trackingV3 = new TrackingV3Provider(activityHolderParam, settingConfigProvider);
    this.trackingProvider = DoubleCheck.provider(trackingV3);
    this.navigatorHandler = new NavigatorProvider(reactComponent);
    // Left unmemoized. Each DoubleCheck.lazy made in injectNavigatorModule caches its own
    // RedirectHandler.
    this.redirectProvider = new RedirectHandlerFactory(navigatorProvider, navigatorHandler);
    this.userInfoProvider = new UserInfoProvider(reactComponent);
    this.trackingEventProvider = new TrackingProvider(reactComponent);
    // All six inputs, including dataStoreProvider from the start of initialize, are already
    // assigned at this point.
    this.accountProvider = ChatToastHelperFactory.create(userInfoProvider, navigatorProvider, settingConfigProvider, navigatorHandler, trackingEventProvider, dataStoreProvider);
    this.reactManagerProvider = new ReactManagerProvider(reactComponent);
  }

  /**
   * Sets user info and tracker from reactComponent, the shared Navigator as cartManager, and a new
   * AddToCartInteractor on each call built from the event bus and cart API. A null from any getter
   * throws before the later fields are set.
   */
  @Override
  public void injectProductModule(AddToCartPresenter presenter) {
    presenter.userInfo = Objects.requireNonNull(reactComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
    presenter.tracker = Objects.requireNonNull(reactComponent.getTrackingManager(), "Cannot return null from a non-@Nullable component method");
    presenter.cartManager = navigatorProvider.get();
    presenter.cartInteractor = new AddToCartInteractor(Objects.requireNonNull(reactComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(reactComponent.cartApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Hands out Lazy wrappers, so nothing is resolved until the module first calls get(), and each
   * Lazy then keeps its value. Both navigator fields wrap the same memoized provider and so
   * resolve to the same Navigator.
   */
  @Override
  public void injectNavigatorModule(ReactNavigatorModule module) {
    module.redirectManagerProvider = DoubleCheck.lazy(redirectProvider);
    module.routeMapProvider = DoubleCheck.lazy(accountProvider);
    module.navigatorProvider = DoubleCheck.lazy(navigatorProvider);
    module.backupNavigatorProvider = DoubleCheck.lazy(navigatorProvider);
  }

  /**
   * The React instance manager and lifecycle tracker are deferred through Lazy. The permission
   * service is resolved right away, which builds the cached PermissionRequestProvider result on
   * first use.
   */
  @Override
  public void injectSdk(ReactPageHost reactPageHost) {
    reactPageHost.reactInstanceManager = DoubleCheck.lazy(reactManagerProvider);
    reactPageHost.baseProvider = DoubleCheck.lazy(baseUiProvider);
    reactPageHost.permissionManager = permissionsProvider.get();
  }

  /**
   * Every tab view injected by this component receives the one cached ShadowFrameLayout.
   */
  @Override
  public void injectMaterialTabView(MaterialTabView view) {
    view.shadowFrameLayout = uiProvider.get();
  }

  @Override
  public void injectOptionRow(OptionRow row) {
    row.userInfo = Objects.requireNonNull(reactComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Each call builds a new UserShopInfoHelper with its own new UserShopInfoInteractor and
   * UserShopInfoStore, so two helpers never share that store. The remaining fields are shared
   * values.
   */
  @Override
  public void injectHelper(ChatHelper helper) {
    helper.userShopInfoHelper = new UserShopInfoHelper(Objects.requireNonNull(reactComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method"), new UserShopInfoInteractor(Objects.requireNonNull(reactComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), new UserShopInfoStore()));
    helper.activityScope = activityScopeProvider.get();
    helper.settingConfigStore = Objects.requireNonNull(reactComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method");
    helper.trackingManager = Objects.requireNonNull(reactComponent.getTrackingManager(), "Cannot return null from a non-@Nullable component method");
    helper.userInfo = Objects.requireNonNull(reactComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
    helper.fileStorage = Objects.requireNonNull(reactComponent.fileStorage(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the memoized Navigator, the same instance the inject methods assign.
   */
  @Override
  public Navigator getAppUtil() {
    return navigatorProvider.get();
  }

  @Override
  public void registerPopup(ScamPopupContainer container) {
    container.navigator = navigatorProvider.get();
  }

  /**
   * Fills the activity field by field in this order. If any component getter returns null,
   * NullPointerException stops the method and leaves every later field unset.
   */
  @Override
  public void injectFilePreview(FilePreviewActivity activity) {
    activity.eventBus = Objects.requireNonNull(reactComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = Objects.requireNonNull(reactComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = Objects.requireNonNull(reactComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    // The same cached LoadingOverlay that ProgressModule and FilePreviewView receive.
    activity.loadingOverlay = commonUiProvider.get();
    Objects.requireNonNull(reactComponent.getTrackingManager(), "Cannot return null from a non-@Nullable component method");
    activity.userInfo = Objects.requireNonNull(reactComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
    // The cached commonDialogProvider is read here and again for commonDialogHelper, so both
    // fields hold the same instance.
    activity.dialogHelper = commonDialogProvider.get();
    activity.navigator = navigatorProvider.get();
    Objects.requireNonNull(reactComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = Objects.requireNonNull(reactComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    activity.biTracker = trackingProvider.get();
    activity.dataStore = Objects.requireNonNull(reactComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(reactComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = Objects.requireNonNull(reactComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    activity.commonDialogHelper = commonDialogProvider.get();
    // ContentViewChecker and TrackLogModule are new per call, and each reads the data store from
    // reactComponent again.
    activity.contentViewChecker = new ContentViewChecker(Objects.requireNonNull(reactComponent.getDataStore(), "Cannot return null from a non-@Nullable component method"));
    activity.trackLogModule = new TrackLogModule(Objects.requireNonNull(reactComponent.getDataStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * A new SaveImageInteractor on every call, wired the same way as in injectEmail.
   */
  @Override
  public void injectImageManager(ImageManagerHelper helper) {
    helper.saveImageInteractor = new SaveImageInteractor(Objects.requireNonNull(reactComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Takes every field from reactComponent except the ContentViewChecker, which is created fresh
   * for each view.
   */
  @Override
  public void injectReactTabView(ReactTabView view) {
    view.reactApplication = Objects.requireNonNull(reactComponent.getReactModuleManager(), "Cannot return null from a non-@Nullable component method");
    view.reactInstanceManager = Objects.requireNonNull(reactComponent.getReactInstanceManager(), "Cannot return null from a non-@Nullable component method");
    view.reactConfig = Objects.requireNonNull(reactComponent.getReactConfig(), "Cannot return null from a non-@Nullable component method");
    commonUiProvider.get();
    view.bundleLoader = Objects.requireNonNull(reactComponent.getReactPushManager(), "Cannot return null from a non-@Nullable component method");
    view.mainBundleLoadTracker = Objects.requireNonNull(reactComponent.getFirebaseTracker(), "Cannot return null from a non-@Nullable component method");
    view.contentViewChecker = new ContentViewChecker(Objects.requireNonNull(reactComponent.getDataStore(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void injectFilePreviewView(FilePreviewView view) {
    view.scope = activityScopeProvider.get();
    // Each view gets its own DownloadPresenter wrapping a new FileDownloadInteractor, built from
    // the event bus and the HTTP client of reactComponent.
    view.presenter = new DownloadPresenter(new FileDownloadInteractor(Objects.requireNonNull(reactComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(reactComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method")));
    view.actionBar = actionBarProvider.get();
    // Cached Activity from ActivityProvider, one instance for the life of this component.
    view.activity = activityProvider.get();
    view.progressIndicator = commonUiProvider.get();
  }

  @Override
  public void injectAvatarView(AvatarView view) {
    view.navigator = navigatorProvider.get();
  }

  @Override
  public void injectEmail(EmailHelper helper) {
    helper.saveImageInteractor = new SaveImageInteractor(Objects.requireNonNull(reactComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The progress dialog is the shared LoadingOverlay, not a new one per module.
   */
  @Override
  public void injectProgress(ProgressModule module) {
    module.progressDialog = commonUiProvider.get();
  }

  /**
   * The first call builds the chain once: the addon from InAppUpdateAddonModule, which pulls the
   * cached InAppUpdateHandler. That handler in turn pulls the activity, the store and the
   * lifecycle tracker. Later calls return the same addon.
   */
  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateManager() {
    return inAppUpdateAddonProvider.get();
  }

  @Override
  public void injectVideoModule(VideoPlayerHelper videoPlayerHelper) {
    // The shared Navigator serves as the video launcher.
    videoPlayerHelper.videoLauncher = navigatorProvider.get();
    videoPlayerHelper.settingStore = Objects.requireNonNull(reactComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectAutomatedSharing(
      AutomatedSharingModule automatedSharingModule) {
    automatedSharingModule.twitterClient = Objects.requireNonNull(reactComponent.getTwitterClient(), "Cannot return null from a non-@Nullable component method");
    automatedSharingModule.store = Objects.requireNonNull(reactComponent.getChatSettingsStore(), "Cannot return null from a non-@Nullable component method");
    automatedSharingModule.navigator = navigatorProvider.get();
    automatedSharingModule.fileUploader = Objects.requireNonNull(reactComponent.getFileUploader(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The shared Navigator is assigned as the view's presenter.
   */
  @Override
  public void injectHomeActivity(ActivityItemBannerView view) {
    view.presenter = navigatorProvider.get();
  }

  @Override
  public void injectActionBarView(ActionBarView view) {
    // The UI event bus is read twice, once for the field and once for the new ActionBarViewFactory
    // made per view.
    view.uiEventBus = Objects.requireNonNull(reactComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method");
    view.activityScope = activityScopeProvider.get();
    view.viewFactory = new ActionBarView.ActionBarViewFactory(Objects.requireNonNull(reactComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method"));
    navigatorProvider.get();
    Objects.requireNonNull(reactComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same cached instance that injectSdk assigns to ReactPageHost.permissionManager.
   */
  @Override
  public PermissionsService getPermissionManager() {
    return permissionsProvider.get();
  }

  /**
   * Forwarder to the parent component: every get() calls the getter again and checks it for null.
   * Caching happens only where initialize or an inject method wraps this provider.
   */
  public static class SettingConfigProvider implements Provider {
    public final ReactAppComponent component;

    public SettingConfigProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies an ActivityNavigatorHandler from getNavigator, unwrapped, as input to
   * RedirectHandlerFactory and ChatToastHelperFactory.
   */
  public static class NavigatorProvider implements Provider {
    public final ReactAppComponent component;

    public NavigatorProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.getNavigator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class UserInfoProvider implements Provider {
    public final ReactAppComponent component;

    public UserInfoProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.getUserInfo(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class TrackingProvider implements Provider {
    public final ReactAppComponent component;

    public TrackingProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class ReactManagerProvider implements Provider {
    public final ReactAppComponent component;

    public ReactManagerProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.getReactInstanceManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class PermissionsImplProvider implements Provider {
    public final ReactAppComponent component;

    public PermissionsImplProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.getSzPermissionServiceImpl(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class DataStoreProvider implements Provider {
    public final ReactAppComponent component;

    public DataStoreProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.getDataStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static class InAppUpdateStoreProvider implements Provider {
    public final ReactAppComponent component;

    public InAppUpdateStoreProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.getInAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the event bus on each get(); the name does not match the type returned.
   */
  public static class UtilProvider implements Provider {
    public final ReactAppComponent component;

    public UtilProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.getEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Returns getPermissionStore on each get() and is stored as permissionStoreProvider.
   */
  public static class WalletStoreProvider implements Provider {
    public final ReactAppComponent component;

    public WalletStoreProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.getPermissionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the activity lifecycle tracker, read lazily by ReactPageHost and eagerly by
   * InAppUpdateHomeProvider.
   */
  public static class BaseUiProvider implements Provider {
    public final ReactAppComponent component;

    public BaseUiProvider(ReactAppComponent component) {
      this.component = component;
    }

    @Override
    public Object get() {
      return Objects.requireNonNull(component.getActivityLifecycleTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
