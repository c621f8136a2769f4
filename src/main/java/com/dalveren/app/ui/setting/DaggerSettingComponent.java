/*
 * Wires the settings and debug screens with Dagger. A DaggerSettingComponent is built through its
 * Builder from an ActivityHolder and a UserComponent, and its constructor turns both into
 * providers. Providers wrapped in DoubleCheck create their object on the first get() and return
 * that same object for the life of the component. The small nested pass-through providers instead
 * ask the UserComponent again on every get(). Each inject method assigns fields on one view or
 * activity, mixing scoped objects, values read straight from the UserComponent, and presenters or
 * interactors made fresh per call.
 */
package com.dalveren.app.ui.setting;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.app.activity.ActionBarProvider;
import com.dalveren.app.activity.ActivityContextModule_ProvideActivityFactory;
import com.dalveren.app.activity.ActivityContextProvider;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.activity.BottomTabApiProvider;
import com.dalveren.app.activity.ChatPanelProvider;
import com.dalveren.app.activity.CommonViewProvider;
import com.dalveren.app.activity.DiskUsageProvider;
import com.dalveren.app.activity.InAppUpdateAddonModule_CreateBuilderFactory;
import com.dalveren.app.activity.InAppUpdateHomeProvider;
import com.dalveren.app.activity.InAppUpdateProvider;
import com.dalveren.app.activity.LegacyApiProvider;
import com.dalveren.app.activity.MainAppProvider;
import com.dalveren.app.activity.PermissionRequestProvider;
import com.dalveren.app.activity.RegionConfigProvider;
import com.dalveren.app.activity.ShadowContainerProvider;
import com.dalveren.app.activity.TrackingV3Provider;
import com.dalveren.app.activity.UserApiProvider;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.LanguageStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.diskusagemanager.js.DiskThresholdManager;
import com.dalveren.app.diskusagemanager.js.util.JsScriptDownloadApi;
import com.dalveren.app.diskusagemanager.js.util.DiskUsageJsContext;
import com.dalveren.app.diskusagemanager.js.util.StorageDataCollector;
import com.dalveren.app.domain.interactor.LanguageSettingInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.GetFeatureToggleMappingInteractor;
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor2;
import com.dalveren.app.domain.interactor.GetPdpaSettingInteractor;
import com.dalveren.app.domain.interactor.SetPdpaSettingInteractor;
import com.dalveren.app.domain.interactor.SetPrivacySettingInteractor;
import com.dalveren.app.domain.interactor.FetchBottomBarMessageInteractor;
import com.dalveren.app.domain.interactor.friends.FriendsInteractor;
import com.dalveren.app.domain.interactor.friends.FriendsDataInteractor;
import com.dalveren.app.domain.interactor.noti.EmailNotificationGetInteractor;
import com.dalveren.app.domain.interactor.noti.SetEmailToggleInteractor;
import com.dalveren.app.domain.interactor.setting.SoundNotificationSettingInteractor;
import com.dalveren.app.inappupdate.FetchInAppUpdateConfigInteractor;
import com.dalveren.app.inappupdate.GetInAppUpdateTypeInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.app.inappupdate.impl.InAppManualUpdate;
import com.dalveren.app.manager.LoginPrefs;
import com.dalveren.app.network.http.api.BottomTabApi;
import com.dalveren.app.network.http.api.BottomTabBarApi;
import com.dalveren.app.network.http.api.NotificationApi;
import com.dalveren.app.network.http.api.TabRedDotApi;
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
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.activity.ActivityItemBannerView;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.ui.setting.ForbiddenZone.BottomTabBarDebugView;
import com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.FeatureTogglePresenter;
import com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleConfigView;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneBaseActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneDebugView;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.LogDetailActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.LogListView;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.LogPresenter;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.TagListActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.TagPresenter;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerView;
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusView2;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;
import com.dalveren.app.ui.setting.about.AboutActivity;
import com.dalveren.app.ui.setting.about.AboutView;
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoActivity;
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoView;
import com.dalveren.app.ui.setting.emailnotification.EmailNotificationBaseActivity;
import com.dalveren.app.ui.setting.emailnotification.EmailNotificationPresenter;
import com.dalveren.app.ui.setting.emailnotification.EmailNotificationView;
import com.dalveren.app.ui.setting.language.LanguageSettingBaseActivity;
import com.dalveren.app.ui.setting.language.LanguageSettingPresenter;
import com.dalveren.app.ui.setting.language.LanguageSettingView;
import com.dalveren.app.ui.setting.notification2.NotificationSettingBaseActivity;
import com.dalveren.app.ui.setting.notification2.NotificationSettingPresenter;
import com.dalveren.app.ui.setting.notification2.NotificationSettingView;
import com.dalveren.app.ui.setting.notificationsound.NotificationSoundActivity;
import com.dalveren.app.ui.setting.notificationsound.NotificationSoundView;
import com.dalveren.app.ui.setting.privacy.PrivacySettingActivity;
import com.dalveren.app.ui.setting.privacy.PrivacyPresenter;
import com.dalveren.app.ui.setting.privacy.PrivacySettingView;
import com.dalveren.app.ui.setting.privacy.friendSetting.FriendSettingActivity;
import com.dalveren.app.ui.setting.privacy.friendSetting.FriendsSettingsPresenter;
import com.dalveren.app.ui.setting.privacy.friendSetting.FriendsSettingView;
import com.dalveren.app.ui.tracklog.TrackLogModule;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.AppPathHelper;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.redirect.RedirectHandler;
import com.dalveren.app.util.redirect.RedirectHandlerFactory;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import retrofit2.Retrofit;

/**
 * Its state is one UserComponent plus a set of providers. The providers are assigned only in the
 * constructor shown here. Every inject method reads the same provider instances, so a
 * DoubleCheck-wrapped object handed to two different screens is the identical object. Any
 * UserComponent method that returns null makes the calling inject method throw a
 * NullPointerException with the fixed message. Fields assigned before that point stay set on the
 * target, and later fields stay unset.
 */
public final class DaggerSettingComponent implements SettingComponent {
  /**
   * Every requireNonNull(this.appUserComponent.x()) call reaches the UserComponent directly, not
   * through a provider. Such values are fetched again on each call, and whether two calls return
   * the same object is up to the UserComponent.
   */
  public final UserComponent appUserComponent;

  /**
   * Despite its name, this yields the scoped Navigator from MainAppProvider. Most injectors,
   * getAppUtil(), RedirectHandlerFactory and the ForbiddenZonePresenter built in
   * injectForbiddenZoneView all read it, so they all see one Navigator per component.
   */
  public Provider<Navigator> userInfoProvider;

  /**
   * Yields the scoped ActivityScope from ActivityContextProvider. The views store it under several
   * field names: scope, mScope, activityScope, presenterBinder, helper, and the activity field of
   * LanguageSettingView. Each of these is the same object within one component.
   */
  public Provider<ActivityScope> scopeProvider;

  public Provider<ShadowFrameLayout> analyticsProvider;

  /**
   * Unscoped pass-through to loginStore(). Its only reader is PermissionRequestProvider. The
   * inject methods call loginStore() on the UserComponent directly instead of going through this
   * provider.
   */
  public Provider<DataStore> loginStoreProvider;

  /**
   * Unscoped pass-through to getPermissionStore(). The only reader is PermissionRequestProvider,
   * which receives it together with loginStoreProvider and injectMaterialTab.
   */
  public Provider<PermissionStore> walletStoreProvider;

  /**
   * Unscoped pass-through to permissionsAddon(), returning a PermissionServiceImpl. It is passed
   * only to PermissionRequestProvider. injectMaterialTabView does not read it.
   */
  public Provider<PermissionServiceImpl> injectMaterialTab;

  public Provider<PermissionsService> permissionsProvider;

  /**
   * Scoped Activity taken from the ActivityHolder. It is an input to both InAppUpdateHomeProvider
   * and InAppUpdateProvider. It is also assigned to the activity, mActivity and hostActivity
   * fields of several views.
   */
  public Provider<Activity> activityProvider;

  /**
   * Unscoped pass-through to inAppUpdateStore(). It feeds the three in-app update factories in the
   * constructor. injectAboutView and injectForbiddenZoneView call inAppUpdateStore() directly
   * instead.
   */
  public Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  /**
   * Unscoped pass-through to getActivityLifecycleTracker(). It is handed to both
   * InAppUpdateHomeProvider and InAppUpdateProvider. injectAboutView fetches the tracker directly
   * for its mActivityTracker field.
   */
  public Provider<ActivityLifecycleTracker> baseActivityProvider;

  /**
   * Scoped InAppUpdateHandler. Its only reader is the factory behind createBuilderProvider. It is
   * created when that provider's get() is first called, if it has not been created already.
   */
  public Provider<InAppUpdateHandler> inAppUpdateProvider;

  /**
   * Scoped result of the in-app update addon factory, returned by getInAppUpdateManager(). Its
   * first get() also triggers the first get() of inAppUpdateProvider through the factory's
   * arguments.
   */
  public Provider<ShopeeInAppUpdateProvider> createBuilderProvider;

  /**
   * Scoped ActionBar from the ActivityHolder. injectFilePreviewView is its only reader here.
   */
  public Provider<ActionBar> actionBarProvider;

  /**
   * Scoped LoadingOverlay. Views store it under many names: loadingOverlay, progressDialog,
   * progressIndicator, mProgress, settingsDialogHelper, viewHelper, progress, and the presenter
   * field of ConfirmDialogView. Within one component they all refer to one overlay.
   */
  public Provider<LoadingOverlay> tabProvider;

  /**
   * Unscoped pass-through to eventBus(). Its only reader is ChatPanelProvider. That provider's
   * DoubleCheck wrapper reads the bus once, on the first DialogHelper request.
   */
  public Provider<EventBus> userProvider;

  public Provider<DialogHelper> tabSharedProvider;

  /**
   * Unscoped pass-through to settingConfigStore(). It is used only by TrackingV3Provider when the
   * scoped BiTracker is first built.
   */
  public Provider<SettingConfigStore> settingConfigStoreProvider;

  /**
   * Scoped BiTracker. It is set as biTracker on each base activity and on NotificationSoundView,
   * so tracking across those screens shares one instance.
   */
  public Provider<BiTracker> createCommonNavigatorProvider;

  /**
   * Unscoped pass-through to regionConfigStore(). Only RegionConfigProvider reads it.
   */
  public Provider<RegionConfigStore> regionConfigStoreProvider;

  /**
   * Scoped RegionConfig. PrivacySettingView, NotificationSettingView and EmailNotificationView
   * receive it. The first of them to be injected triggers the read from the region store.
   */
  public Provider<RegionConfig> regionConfigProvider;

  /**
   * Unscoped pass-through to getNavigator(). It is passed only into RedirectHandlerFactory. Every
   * other place that needs this navigator calls getNavigator() directly.
   */
  public Provider<ActivityNavigatorHandler> appNavigatorProvider;

  /**
   * Source of RedirectHandler values. Its only reader is the DoubleCheck.lazy wrapper built in
   * injectForbiddenZoneView, so nothing is requested from it until that Lazy is first used.
   */
  public Provider<RedirectHandler> injectPrivacyFriend;

  /**
   * Unscoped pass-through to retrofit(). The API providers and injectBottomTabBarDebugView call
   * Retrofit.create on what it returns.
   */
  public Provider<Retrofit> retrofitProvider;

  /**
   * Scoped NotificationApi made with Retrofit.create. The DoubleCheck wrapper means Retrofit
   * builds the interface proxy once. injectForbiddenZoneBaseActivity reuses that proxy for every
   * activity it injects.
   */
  public Provider<NotificationApi> apiProvider;

  /**
   * Scoped TabRedDotApi built by LegacyApiProvider from the holder and Retrofit. It is read by
   * injectForbiddenZoneView.
   */
  public Provider<TabRedDotApi> apiProvider2;

  /**
   * Scoped JsScriptDownloadApi built by DiskUsageProvider from the holder and Retrofit. It is
   * passed into each DiskUsageJsContext that injectForbiddenZoneView creates.
   */
  public Provider<JsScriptDownloadApi> diskUsageProvider;

  public Provider<BottomTabApi> apiClientProvider;

  public Provider<InAppManualUpdate> inAppUpdateImplProvider;

  /**
   * No get() runs in this constructor, so nothing is created until the first injection or accessor
   * call. Most factories receive provider fields as arguments at the moment they are constructed.
   * Each assignment must therefore follow those it reads; a field read before it is assigned would
   * pass null into the factory.
   */
  public DaggerSettingComponent(
      ActivityHolder activityHolderParam,
      UserComponent appUserComponentParam) {
    this.appUserComponent = appUserComponentParam;
    // The scoped Navigator is created on the first get(), from whichever injector runs first, and
    // is then reused.
    this.userInfoProvider = DoubleCheck.provider(new MainAppProvider(activityHolderParam));
    this.scopeProvider = DoubleCheck.provider(new ActivityContextProvider(activityHolderParam));
    // The cached ShadowFrameLayout is what injectMaterialTabView hands to each tab view.
    this.analyticsProvider = DoubleCheck.provider(new ShadowContainerProvider(activityHolderParam));
    // These three unscoped pass-throughs exist here only as arguments for
    // PermissionRequestProvider. That is why they are assigned directly above it.
    this.loginStoreProvider = new LoginStoreProvider(appUserComponentParam);
    this.walletStoreProvider = new WalletProvider(appUserComponentParam);
    this.injectMaterialTab = new PermissionsImplProvider(appUserComponentParam);
    // Needs loginStoreProvider, walletStoreProvider and injectMaterialTab assigned above. The
    // first get() fixes the PermissionsService for this component. getPermissionManager,
    // injectForbiddenZoneBaseActivity and injectForbiddenZoneView all receive that one object.
    this.permissionsProvider =
        DoubleCheck.provider(new PermissionRequestProvider(
            activityHolderParam, loginStoreProvider, walletStoreProvider, injectMaterialTab));
    // Must be assigned before the in-app update factories below and at the end of the constructor,
    // which take it as an argument.
    this.activityProvider = DoubleCheck.provider(new ActivityContextModule_ProvideActivityFactory(activityHolderParam));
    // Must be assigned before InAppUpdateHomeProvider, the addon factory and InAppUpdateProvider,
    // which all receive it.
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(appUserComponentParam);
    // Must be assigned before both in-app update factories, which take it as their fourth
    // argument.
    this.baseActivityProvider = new BaseActivityProvider(appUserComponentParam);
    this.inAppUpdateProvider =
        DoubleCheck.provider(new InAppUpdateHomeProvider(
            activityHolderParam, activityProvider, inAppUpdateStoreProvider, baseActivityProvider));
    // Reads inAppUpdateProvider, so it must come after the assignment above.
    this.createBuilderProvider =
        DoubleCheck.provider(new InAppUpdateAddonModule_CreateBuilderFactory(
            activityHolderParam, inAppUpdateProvider, inAppUpdateStoreProvider));
    // The action bar and the loading overlay providers depend only on the holder, so their
    // position in this sequence is free.
    this.actionBarProvider = DoubleCheck.provider(new ActionBarProvider(activityHolderParam));
    this.tabProvider = DoubleCheck.provider(new CommonViewProvider(activityHolderParam));
    this.userProvider = new UserProvider(appUserComponentParam);
    // Needs userProvider assigned first. The cached DialogHelper is set as both dialogHelper and
    // commonDialogHelper by every activity injector, so those two fields always hold the same
    // object.
    this.tabSharedProvider = DoubleCheck.provider(new ChatPanelProvider(activityHolderParam, userProvider));
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(appUserComponentParam);
    // TrackingV3Provider captures settingConfigStoreProvider, which must already be assigned.
    this.createCommonNavigatorProvider =
        DoubleCheck.provider(new TrackingV3Provider(activityHolderParam, settingConfigStoreProvider));
    this.regionConfigStoreProvider = new RegionConfigStoreProvider(appUserComponentParam);
    // RegionConfigProvider captures regionConfigStoreProvider from the line before.
    this.regionConfigProvider =
        DoubleCheck.provider(new RegionConfigProvider(activityHolderParam, regionConfigStoreProvider));
    // Must be assigned before RedirectHandlerFactory, which receives it.
    this.appNavigatorProvider = new NavigatorProvider(appUserComponentParam);
    // Not wrapped in DoubleCheck, so whether each get() yields a new RedirectHandler depends on
    // RedirectHandlerFactory. Reads userInfoProvider and appNavigatorProvider, which must be assigned
    // before this line.
    this.injectPrivacyFriend = new RedirectHandlerFactory(userInfoProvider, appNavigatorProvider);
    // Must be assigned before the three factories that take it as an argument.
    this.retrofitProvider = new RetrofitProvider(appUserComponentParam);
    // The lambda reads retrofitProvider through this only when get() runs, so unlike its
    // neighbours it does not depend on assignment order. The first get() calls retrofit() and then
    // create(NotificationApi.class). DoubleCheck then keeps that proxy.
    this.apiProvider = DoubleCheck.provider((Provider<NotificationApi>) () -> retrofitProvider.get().create(NotificationApi.class));
    this.apiProvider2 = DoubleCheck.provider(new LegacyApiProvider(activityHolderParam, retrofitProvider));
    this.diskUsageProvider = DoubleCheck.provider(new DiskUsageProvider(activityHolderParam, retrofitProvider));
    this.apiClientProvider = DoubleCheck.provider(new BottomTabApiProvider(activityHolderParam, retrofitProvider));
    // Built from the same four inputs as inAppUpdateProvider but held in its own DoubleCheck. The
    // InAppManualUpdate given to AboutView is therefore a separate scoped object from the
    // InAppUpdateHandler used for the addon.
    this.inAppUpdateImplProvider =
        DoubleCheck.provider(new InAppUpdateProvider(
            activityHolderParam, activityProvider, inAppUpdateStoreProvider, baseActivityProvider));
  }

  /**
   * Entry point for building the component. Both appUserComponent and activityComponent must be
   * supplied before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void injectActionBarView(ActionBarView paramL) {
    paramL.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramL.scope = this.scopeProvider.get();
    paramL.plusEventHandler = new ActionBarView.PlusEventHandler(Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    Navigator navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Repeated calls return the same scoped PermissionsService.
   */
  @Override
  public PermissionsService getPermissionManager() {
    return this.permissionsProvider.get();
  }

  @Override
  public void injectNotificationSettings(NotificationSettingsBaseActivity paramD) {
    paramD.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramD.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramD.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramD.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    paramD.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramD.dialogHelper = this.tabSharedProvider.get();
    paramD.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    paramD.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramD.biTracker = this.createCommonNavigatorProvider.get();
    paramD.dataStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramD.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramD.commonDialogHelper = this.tabSharedProvider.get();
    paramD.contentViewChecker = createCommonNavigator2();
    paramD.trackLogModule = createTrackLogPresenter();
  }

  @Override
  public Navigator getAppUtil() {
    // Returns the same scoped Navigator that the injectors receive as navigator.
    return this.userInfoProvider.get();
  }

  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateManager() {
    // Repeated calls return one scoped object. The first call also creates the InAppUpdateHandler
    // it wraps.
    return this.createBuilderProvider.get();
  }

  @Override
  public void injectLanguageSettingBaseActivity(LanguageSettingBaseActivity paramB) {
    paramB.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramB.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramB.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramB.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    paramB.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramB.dialogHelper = this.tabSharedProvider.get();
    paramB.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    paramB.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramB.biTracker = this.createCommonNavigatorProvider.get();
    paramB.dataStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramB.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramB.commonDialogHelper = this.tabSharedProvider.get();
    paramB.contentViewChecker = createCommonNavigator2();
    paramB.trackLogModule = createTrackLogPresenter();
  }

  /**
   * Every call builds a new presenter, interactor and LanguageStore. Nothing here is shared
   * between two LanguageSettingView instances, but scope, loadingOverlay and activity are the
   * component-scoped ones.
   */
  @Override
  public void injectLanguageSettingView(LanguageSettingView paramE) {
    // The LanguageStore is created here with no arguments, so each view gets its own store object.
    // The interactor receives eventBus() alongside it.
    paramE.presenter = new LanguageSettingPresenter(new LanguageSettingInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), new LanguageStore()));
    // The view's activity field receives the ActivityScope, while hostActivity below receives the
    // scoped Activity.
    paramE.activity = this.scopeProvider.get();
    paramE.userStore = Objects.requireNonNull(this.appUserComponent.deviceStore(), "Cannot return null from a non-@Nullable component method");
    paramE.progressDialog = this.tabProvider.get();
    paramE.hostActivity = this.activityProvider.get();
    paramE.configStore = Objects.requireNonNull(this.appUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectEmailNotificationActivity(EmailNotificationBaseActivity paramA) {
    paramA.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramA.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramA.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramA.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    paramA.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramA.dialogHelper = this.tabSharedProvider.get();
    paramA.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    paramA.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramA.biTracker = this.createCommonNavigatorProvider.get();
    paramA.dataStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramA.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramA.commonDialogHelper = this.tabSharedProvider.get();
    paramA.contentViewChecker = createCommonNavigator2();
    paramA.trackLogModule = createTrackLogPresenter();
  }

  @Override
  public void injectForbiddenZone(FeatureToggleActivity paramFeatureToggleActivity) {
    paramFeatureToggleActivity.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramFeatureToggleActivity.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramFeatureToggleActivity.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramFeatureToggleActivity.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    paramFeatureToggleActivity.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramFeatureToggleActivity.dialogHelper = this.tabSharedProvider.get();
    paramFeatureToggleActivity.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    paramFeatureToggleActivity.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramFeatureToggleActivity.biTracker = this.createCommonNavigatorProvider.get();
    paramFeatureToggleActivity.dataStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramFeatureToggleActivity.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramFeatureToggleActivity.commonDialogHelper = this.tabSharedProvider.get();
    paramFeatureToggleActivity.contentViewChecker = createCommonNavigator2();
    paramFeatureToggleActivity.trackLogModule = createTrackLogPresenter();
  }

  @Override
  public void injectNotificationSettingBaseActivity(NotificationSettingBaseActivity paramA) {
    paramA.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramA.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramA.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramA.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    paramA.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramA.dialogHelper = this.tabSharedProvider.get();
    paramA.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    paramA.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramA.biTracker = this.createCommonNavigatorProvider.get();
    paramA.dataStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramA.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramA.commonDialogHelper = this.tabSharedProvider.get();
    paramA.contentViewChecker = createCommonNavigator2();
    paramA.trackLogModule = createTrackLogPresenter();
  }

  @Override
  public void injectPfbStatus(PfbStatusView2 paramE) {
    paramE.mScope = this.scopeProvider.get();
    paramE.mActivity = this.activityProvider.get();
    paramE.mLoginStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * A new DownloadPresenter and FileDownloadInteractor for each view. The interactor uses the
   * OkHttpClient from the UserComponent.
   */
  @Override
  public void injectFilePreviewView(FilePreviewView paramG) {
    paramG.scope = this.scopeProvider.get();
    paramG.presenter = new DownloadPresenter(new FileDownloadInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method")));
    // The only reader of actionBarProvider, so this is where the scoped ActionBar is first
    // created.
    paramG.actionBar = this.actionBarProvider.get();
    paramG.activity = this.activityProvider.get();
    paramG.progressIndicator = this.tabProvider.get();
  }

  @Override
  public void injectFzLoggerView(FzLoggerView paramI) {
    paramI.mScope = this.scopeProvider.get();
    paramI.mActivity = this.activityProvider.get();
    paramI.mPresenter = new TagPresenter();
  }

  @Override
  public void injectFilePreview(FilePreviewActivity paramC) {
    paramC.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramC.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramC.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramC.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    paramC.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramC.dialogHelper = this.tabSharedProvider.get();
    paramC.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    paramC.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramC.biTracker = this.createCommonNavigatorProvider.get();
    paramC.dataStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramC.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramC.commonDialogHelper = this.tabSharedProvider.get();
    paramC.contentViewChecker = createCommonNavigator2();
    paramC.trackLogModule = createTrackLogPresenter();
  }

  @Override
  public void injectFeatureToggleConfigView(FeatureToggleConfigView paramW) {
    paramW.mScope = this.scopeProvider.get();
    paramW.mActivity = this.activityProvider.get();
    paramW.mProgress = this.tabProvider.get();
    // The presenter and its FeatureToggleInteractor are new for each view. The interactor takes
    // both getFeatureApi() and getFeatureApiClient().
    paramW.mPresenter = new FeatureTogglePresenter(Objects.requireNonNull(this.appUserComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method"), new GetFeatureToggleMappingInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getFeatureApi(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getFeatureApiClient(), "Cannot return null from a non-@Nullable component method")));
    // getFeatureToggleManager() is called twice in this method: once for the presenter and once
    // here. The view and its presenter share one manager only if the UserComponent returns the
    // same object.
    paramW.mFeatureToggleManager = Objects.requireNonNull(this.appUserComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectOptionRow(OptionRow paramOptionRow) {
    // Only userInfo is set. A null from userInfo() leaves the row untouched.
    paramOptionRow.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectSettingBase(FontSelectionBaseActivity paramG) {
    paramG.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramG.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramG.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramG.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    paramG.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramG.dialogHelper = this.tabSharedProvider.get();
    paramG.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    paramG.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramG.biTracker = this.createCommonNavigatorProvider.get();
    paramG.dataStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramG.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramG.commonDialogHelper = this.tabSharedProvider.get();
    paramG.contentViewChecker = createCommonNavigator2();
    paramG.trackLogModule = createTrackLogPresenter();
  }

  public void injectPfbStatusB(PfbStatusActivity paramB) {
    paramB.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramB.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramB.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramB.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    paramB.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramB.dialogHelper = this.tabSharedProvider.get();
    paramB.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    paramB.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramB.biTracker = this.createCommonNavigatorProvider.get();
    paramB.dataStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramB.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramB.commonDialogHelper = this.tabSharedProvider.get();
    paramB.contentViewChecker = createCommonNavigator2();
    paramB.trackLogModule = createTrackLogPresenter();
  }

  @Override
  public void injectFriendsSettingView(FriendsSettingView paramF) {
    // eventBus() is read three times for this view: once inside each of the two interactors and
    // once for the eventBus field. The presenter also receives the scoped Navigator as its third
    // argument.
    paramF.controller = new FriendsSettingsPresenter(new FriendsInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method")), new FriendsDataInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method")), this.userInfoProvider.get());
    paramF.activityScope = this.scopeProvider.get();
    // settingsDialogHelper receives the scoped LoadingOverlay, the same object other views here
    // get as progressDialog or loadingOverlay.
    paramF.settingsDialogHelper = this.tabProvider.get();
    paramF.activity = this.activityProvider.get();
    paramF.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramF.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectAvatarView(AvatarView paramAvatarView) {
    // Only the scoped Navigator is injected, so every AvatarView shares it with the screens around
    // it.
    paramAvatarView.navigator = this.userInfoProvider.get();
  }

  @Override
  public void injectNotificationSound(NotificationSoundView paramC) {
    // Sets three fields. The BiTracker is the scoped one shared with the base activities, while
    // the sound store and fileStorage come straight from the UserComponent.
    paramC.notificationSettingStore = Objects.requireNonNull(this.appUserComponent.getNotificationSoundStore(), "Cannot return null from a non-@Nullable component method");
    paramC.biTracker = this.createCommonNavigatorProvider.get();
    paramC.fileStorage = Objects.requireNonNull(this.appUserComponent.fileStorage(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The whole presenter graph is rebuilt for each PrivacySettingView: a new LoginPrefs, a new
   * UserShopInfoStore and four new interactors. eventBus() is read once per interactor, and
   * getPdpaApi() feeds both consent interactors.
   */
  @Override
  public void injectPrivacy(PrivacySettingView paramR) {
    paramR.presenter = new PrivacyPresenter(new LoginPrefs(), Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method"), new GetFriendInfoInteractor2(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), new UserShopInfoStore(), Objects.requireNonNull(this.appUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method")), new SetPrivacySettingInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method")), new GetPdpaSettingInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getPdpaApi(), "Cannot return null from a non-@Nullable component method")), new SetPdpaSettingInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getPdpaApi(), "Cannot return null from a non-@Nullable component method")), this.userInfoProvider.get());
    paramR.presenterBinder = this.scopeProvider.get();
    paramR.loadingDialog = this.tabProvider.get();
    paramR.activity = this.activityProvider.get();
    // The first get() in the component runs RegionConfigProvider over regionConfigStore(). Later
    // screens reuse the cached value.
    paramR.regionConfig = this.regionConfigProvider.get();
    paramR.userSettingStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    // settingsHelper receives getFeatureToggleManager(), and featureFlags receives
    // rnConfigProvider(). Two different UserComponent sources feed two view fields.
    paramR.settingsHelper = Objects.requireNonNull(this.appUserComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method");
    paramR.featureFlags = Objects.requireNonNull(this.appUserComponent.rnConfigProvider(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * eventBus() goes to the presenter directly and again inside SoundNotificationSettingInteractor.
   * getNotificationSoundStore() is passed to the interactor and also set on the view at the end.
   */
  @Override
  public void injectNotificationSettingView(NotificationSettingView paramD) {
    paramD.presenter = new NotificationSettingPresenter(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), new SoundNotificationSettingInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getNotificationSoundStore(), "Cannot return null from a non-@Nullable component method")), Objects.requireNonNull(this.appUserComponent.notiSoundConfigStore(), "Cannot return null from a non-@Nullable component method"));
    paramD.helper = this.scopeProvider.get();
    paramD.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramD.progressDialog = this.tabProvider.get();
    paramD.activity = this.activityProvider.get();
    // The same scoped RegionConfig that the privacy and email views receive.
    paramD.regionConfig = this.regionConfigProvider.get();
    paramD.settingStore = Objects.requireNonNull(this.appUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
    paramD.appPrefs = Objects.requireNonNull(this.appUserComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method");
    paramD.notificationSoundStore = Objects.requireNonNull(this.appUserComponent.getNotificationSoundStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectSettingsView(NotificationSettingsBaseView paramH) {
    paramH.presenter = this.userInfoProvider.get();
    paramH.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramH.preferences = Objects.requireNonNull(this.appUserComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectDeviceInfoView(DeviceInfoView paramA) {
    paramA.setNavigator(this.userInfoProvider.get());
    paramA.setDeviceInfoCollector(Objects.requireNonNull(this.appUserComponent.deviceInfoFactory(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void injectDeviceInfo(DeviceInfoActivity paramDeviceInfoActivity) {
    paramDeviceInfoActivity.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramDeviceInfoActivity.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramDeviceInfoActivity.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramDeviceInfoActivity.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    paramDeviceInfoActivity.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramDeviceInfoActivity.dialogHelper = this.tabSharedProvider.get();
    paramDeviceInfoActivity.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    paramDeviceInfoActivity.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramDeviceInfoActivity.biTracker = this.createCommonNavigatorProvider.get();
    paramDeviceInfoActivity.dataStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramDeviceInfoActivity.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramDeviceInfoActivity.commonDialogHelper = this.tabSharedProvider.get();
    paramDeviceInfoActivity.contentViewChecker = createCommonNavigator2();
    paramDeviceInfoActivity.trackLogModule = createTrackLogPresenter();
  }

  @Override
  public void injectAbout(AboutActivity paramAboutActivity) {
    paramAboutActivity.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramAboutActivity.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramAboutActivity.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramAboutActivity.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    paramAboutActivity.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramAboutActivity.dialogHelper = this.tabSharedProvider.get();
    paramAboutActivity.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    paramAboutActivity.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramAboutActivity.biTracker = this.createCommonNavigatorProvider.get();
    paramAboutActivity.dataStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramAboutActivity.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramAboutActivity.commonDialogHelper = this.tabSharedProvider.get();
    paramAboutActivity.contentViewChecker = createCommonNavigator2();
    paramAboutActivity.trackLogModule = createTrackLogPresenter();
  }

  @Override
  public void injectForbiddenZoneBaseActivity(ForbiddenZoneBaseActivity paramForbiddenZoneBaseActivity) {
    paramForbiddenZoneBaseActivity.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramForbiddenZoneBaseActivity.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramForbiddenZoneBaseActivity.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramForbiddenZoneBaseActivity.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    paramForbiddenZoneBaseActivity.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramForbiddenZoneBaseActivity.dialogHelper = this.tabSharedProvider.get();
    paramForbiddenZoneBaseActivity.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    paramForbiddenZoneBaseActivity.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramForbiddenZoneBaseActivity.biTracker = this.createCommonNavigatorProvider.get();
    paramForbiddenZoneBaseActivity.dataStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramForbiddenZoneBaseActivity.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramForbiddenZoneBaseActivity.commonDialogHelper = this.tabSharedProvider.get();
    paramForbiddenZoneBaseActivity.contentViewChecker = createCommonNavigator2();
    paramForbiddenZoneBaseActivity.trackLogModule = createTrackLogPresenter();
    // A fresh LoginPrefs for each injected activity, unlike the scoped notificationApi on the
    // next line.
    paramForbiddenZoneBaseActivity.profileManager = new LoginPrefs();
    paramForbiddenZoneBaseActivity.notificationApi = this.apiProvider.get();
    paramForbiddenZoneBaseActivity.appLifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramForbiddenZoneBaseActivity.appEventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    // The same PermissionsService that getPermissionManager() returns and injectForbiddenZoneView sets.
    paramForbiddenZoneBaseActivity.permissionHandler = this.permissionsProvider.get();
    // fileHandler and injectForbiddenZoneView's filePickerAddon both come from filePickerAddon().
    // Whether they are the same object depends on the UserComponent.
    paramForbiddenZoneBaseActivity.fileHandler = Objects.requireNonNull(this.appUserComponent.filePickerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectFriendSettingActivity(FriendSettingActivity paramB) {
    paramB.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramB.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramB.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramB.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    paramB.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramB.dialogHelper = this.tabSharedProvider.get();
    paramB.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    paramB.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramB.biTracker = this.createCommonNavigatorProvider.get();
    paramB.dataStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramB.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramB.commonDialogHelper = this.tabSharedProvider.get();
    paramB.contentViewChecker = createCommonNavigator2();
    paramB.trackLogModule = createTrackLogPresenter();
  }

  @Override
  public void injectFzLogger(LogListView paramP) {
    // An overload of injectFzLogger. Java picks it by the argument's static type, so a LogListView
    // reference selects this version and a TagListActivity reference selects the activity version
    // below.
    paramP.mScope = this.scopeProvider.get();
    paramP.mActivity = this.activityProvider.get();
    // LogPresenter is created with no arguments for each view. Two LogListViews never share a
    // presenter.
    paramP.mPresenter = new LogPresenter();
  }

  public void injectNotificationSoundA(NotificationSoundActivity paramA) {
    // Base injector for the sound activity. NotificationSoundView, injected by
    // injectNotificationSound, receives the same scoped BiTracker.
    paramA.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramA.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramA.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramA.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    paramA.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramA.dialogHelper = this.tabSharedProvider.get();
    paramA.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    paramA.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramA.biTracker = this.createCommonNavigatorProvider.get();
    paramA.dataStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramA.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramA.commonDialogHelper = this.tabSharedProvider.get();
    paramA.contentViewChecker = createCommonNavigator2();
    paramA.trackLogModule = createTrackLogPresenter();
  }

  public void injectFzLoggerC(LogDetailActivity paramC) {
    // Same base field set. Its companion list view is injected by the LogListView overload of
    // injectFzLogger.
    paramC.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramC.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramC.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramC.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    paramC.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramC.dialogHelper = this.tabSharedProvider.get();
    paramC.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    paramC.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramC.biTracker = this.createCommonNavigatorProvider.get();
    paramC.dataStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramC.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramC.commonDialogHelper = this.tabSharedProvider.get();
    paramC.contentViewChecker = createCommonNavigator2();
    paramC.trackLogModule = createTrackLogPresenter();
  }

  @Override
  public void injectMaterialTabView(MaterialTabView paramMaterialTabView) {
    // Every MaterialTabView injected by this component shares the one scoped ShadowFrameLayout.
    paramMaterialTabView.shadowFrameLayout = this.analyticsProvider.get();
  }

  @Override
  public void injectPrivacySettingActivity(PrivacySettingActivity paramO) {
    paramO.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramO.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramO.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramO.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    paramO.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramO.dialogHelper = this.tabSharedProvider.get();
    paramO.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    paramO.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramO.biTracker = this.createCommonNavigatorProvider.get();
    paramO.dataStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramO.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramO.commonDialogHelper = this.tabSharedProvider.get();
    paramO.contentViewChecker = createCommonNavigator2();
    paramO.trackLogModule = createTrackLogPresenter();
  }

  @Override
  public void registerPopup(ScamPopupContainer paramA) {
    // Only the scoped Navigator is set on the popup container.
    paramA.navigator = this.userInfoProvider.get();
  }

  /** ForbiddenZoneDebugView takes nothing from this component. */
  @Override
  public void injectForbiddenZoneDebugView(ForbiddenZoneDebugView paramView) {
  }

  /** ActivityItemBannerView takes nothing from this component. */
  @Override
  public void injectHomeActivity(ActivityItemBannerView paramView) {
  }

  @Override
  public void injectEmailNotificationView(EmailNotificationView paramD) {
    // getEmailNotificationStore() goes to the presenter and to both interactors.
    // getNotificationApi() goes to both interactors only.
    paramD.presenter = new EmailNotificationPresenter(Objects.requireNonNull(this.appUserComponent.getEmailNotificationStore(), "Cannot return null from a non-@Nullable component method"), new SetEmailToggleInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getNotificationApi(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getEmailNotificationStore(), "Cannot return null from a non-@Nullable component method")), new EmailNotificationGetInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getNotificationApi(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getEmailNotificationStore(), "Cannot return null from a non-@Nullable component method")));
    // scope, loadingOverlay and regionConfig are all scoped objects shared with the other setting
    // views of this component.
    paramD.scope = this.scopeProvider.get();
    paramD.loadingOverlay = this.tabProvider.get();
    Activity activity = this.activityProvider.get();
    paramD.regionConfig = this.regionConfigProvider.get();
  }

  /**
   * FetchBottomBarMessageInteractor gets bottomTabBarStore() from a second call rather than the
   * value stored on the view, and a BottomTabBarApi made from the user's Retrofit.
   */
  @Override
  public void injectBottomTabBarDebugView(BottomTabBarDebugView paramBottomTabBarDebugView) {
    paramBottomTabBarDebugView.bottomTabBarStore = Objects.requireNonNull(this.appUserComponent.bottomTabBarStore(), "Cannot return null from a non-@Nullable component method");
    Navigator navigator = this.userInfoProvider.get();
    paramBottomTabBarDebugView.localeStore = Objects.requireNonNull(this.appUserComponent.deviceStore(), "Cannot return null from a non-@Nullable component method");
    paramBottomTabBarDebugView.viewHelper = this.tabProvider.get();
    // bottomTabBarStore() is called again here, and each call builds a new BottomTabBarApi with
    // Retrofit.create, so nothing in this interactor is cached by the component.
    paramBottomTabBarDebugView.tabMessagesInteractor = new FetchBottomBarMessageInteractor(Objects.requireNonNull(this.appUserComponent.bottomTabBarStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), this.retrofitProvider.get().create(BottomTabBarApi.class));
  }

  public void injectForbiddenZoneActivity(ForbiddenZoneActivity paramS) {
    // Same base field set as the other activity injectors. The view it hosts, if any, is filled by
    // injectForbiddenZoneView.
    paramS.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramS.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramS.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramS.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    paramS.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramS.dialogHelper = this.tabSharedProvider.get();
    paramS.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    paramS.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramS.biTracker = this.createCommonNavigatorProvider.get();
    paramS.dataStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramS.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramS.commonDialogHelper = this.tabSharedProvider.get();
    paramS.contentViewChecker = createCommonNavigator2();
    paramS.trackLogModule = createTrackLogPresenter();
  }

  public void injectFzLogger(TagListActivity paramA) {
    // The TagListActivity overload of injectFzLogger. It receives the full base field set, unlike
    // the LogListView overload, which sets only three fields.
    paramA.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramA.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramA.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramA.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    paramA.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramA.dialogHelper = this.tabSharedProvider.get();
    paramA.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    paramA.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramA.biTracker = this.createCommonNavigatorProvider.get();
    paramA.dataStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramA.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramA.commonDialogHelper = this.tabSharedProvider.get();
    paramA.contentViewChecker = createCommonNavigator2();
    paramA.trackLogModule = createTrackLogPresenter();
  }

  @Override
  public void injectConfirmDialog(ConfirmDialogView paramE) {
    // settingConfigStore() is only null-checked, and the presenter field then receives the scoped
    // LoadingOverlay.
    Objects.requireNonNull(this.appUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
    paramE.presenter = this.tabProvider.get();
  }

  /**
   * inAppUpdateStore() is fetched twice: once for the field and once for the new
   * GetInAppUpdateTypeInteractor. shopeeInAppManualUpdate is the component-scoped InAppManualUpdate.
   */
  @Override
  public void injectAboutView(AboutView paramA) {
    paramA.inAppUpdateStore = Objects.requireNonNull(this.appUserComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
    paramA.getInAppUpdateTypeInteractor = new GetInAppUpdateTypeInteractor(Objects.requireNonNull(this.appUserComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method"));
    paramA.mActivityTracker = Objects.requireNonNull(this.appUserComponent.getActivityLifecycleTracker(), "Cannot return null from a non-@Nullable component method");
    paramA.mActivity = this.activityProvider.get();
    paramA.shopeeInAppManualUpdate = this.inAppUpdateImplProvider.get();
    paramA.featureToggleManager = Objects.requireNonNull(this.appUserComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method");
    // Both setters run after the fields above. The navigator is the scoped one, and the interactor
    // comes from getCleanTemporaryFilesInteractor().
    paramA.setNavigator(this.userInfoProvider.get());
    paramA.setCleanTemporaryFilesInteractor(Objects.requireNonNull(this.appUserComponent.getCleanTemporaryFilesInteractor(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void injectForbiddenZoneView(ForbiddenZoneView paramB) {
    paramB.followCounter = Objects.requireNonNull(this.appUserComponent.getFollowCounter(), "Cannot return null from a non-@Nullable component method");
    paramB.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    // Scoped TabRedDotApi. The first ForbiddenZoneView injected causes LegacyApiProvider to build
    // it from Retrofit.
    paramB.tabRedDotApi = this.apiProvider2.get();
    paramB.featureToggleManager = Objects.requireNonNull(this.appUserComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method");
    paramB.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramB.abTestingConfigManager = Objects.requireNonNull(this.appUserComponent.getABTestManager(), "Cannot return null from a non-@Nullable component method");
    paramB.progress = this.tabProvider.get();
    paramB.filePickerAddon = Objects.requireNonNull(this.appUserComponent.filePickerAddon(), "Cannot return null from a non-@Nullable component method");
    paramB.permissionProvider = this.permissionsProvider.get();
    paramB.inAppUpdateStore = Objects.requireNonNull(this.appUserComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
    // A new FetchInAppUpdateConfigInteractor for each view, over inAppUpdateManager() and inAppUpdateStore().
    paramB.fetchRemoteInAppUpdateConfigInteractor = new FetchInAppUpdateConfigInteractor(Objects.requireNonNull(this.appUserComponent.inAppUpdateManager(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method"));
    // The JsScriptDownloadApi is scoped and shared. DiskUsageJsContext and StorageDataCollector are new for
    // each view, and each receives its own eventBus() read.
    paramB.diskThresholdManager = new DiskThresholdManager(new DiskUsageJsContext(this.diskUsageProvider.get(), Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method")), new StorageDataCollector(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method")));
    // The presenter is new for every view. Its AppPathHelper receives the RedirectHandler through
    // DoubleCheck.lazy, so get() on injectPrivacyFriend is deferred until first use and then
    // cached inside that Lazy. getNavigator() is read here twice, and again for setApprlNavigator
    // below.
    paramB.setPresenter(new ForbiddenZonePresenter(Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method"), new AppPathHelper(this.userInfoProvider.get(), DoubleCheck.lazy(this.injectPrivacyFriend), Objects.requireNonNull(this.appUserComponent.getNavigator(), "Cannot return null from a non-@Nullable component method")), Objects.requireNonNull(this.appUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.forbiddenZoneStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.toolTipStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getFeatureToggleHolder(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.deviceStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.forcedMeCacheStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getABTestManager(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.notiSoundConfigStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.coinAnimationAddon(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getHomeHelper(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getNavigator(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getCartStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getActionUnreadStore(), "Cannot return null from a non-@Nullable component method"), this.userInfoProvider.get()));
    // setNavigator receives the scoped Navigator, while setApprlNavigator receives getNavigator().
    // These are two different sources and types.
    paramB.setScope(this.scopeProvider.get());
    paramB.setNavigator(this.userInfoProvider.get());
    paramB.setApprlNavigator(Objects.requireNonNull(this.appUserComponent.getNavigator(), "Cannot return null from a non-@Nullable component method"));
    paramB.setMLoginStore(Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    paramB.setMSettingConfigStore(Objects.requireNonNull(this.appUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
    paramB.setMMeFeatureStore(Objects.requireNonNull(this.appUserComponent.forcedMeCacheStore(), "Cannot return null from a non-@Nullable component method"));
    // serverUrlManager() is read only here in this component.
    paramB.setServerManager(Objects.requireNonNull(this.appUserComponent.serverUrlManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Called from each of the seventeen activity injectors. Every call wraps a fresh loginStore()
   * result in a new TrackLogModule, so two activities never share one.
   */
  public final TrackLogModule createTrackLogPresenter() {
    return new TrackLogModule(Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same shape as createTrackLogPresenter. Every activity injector gets a new ContentViewChecker
   * over loginStore().
   */
  public final ContentViewChecker createCommonNavigator2() {
    return new ContentViewChecker(Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Collects the two inputs the component constructor needs. Setters may be called in either
   * order, and calling one again replaces the earlier value.
   */
  public static final class Builder {
    public ActivityHolder activityHolder;

    public UserComponent userComponent;

    public Builder() {}

    public Builder appUserComponent(UserComponent userComponent) {
      // Throws NullPointerException right away on a null argument, so a null UserComponent never
      // reaches build().
      this.userComponent = Objects.requireNonNull(userComponent);
      return this;
    }

    public Builder activityComponent(ActivityHolder activityHolder) {
      // Rejects null the same way as appUserComponent.
      this.activityHolder = Objects.requireNonNull(activityHolder);
      return this;
    }

    /**
     * Passes each field, with its class, to MediaHelper.checkBuilderRequirement and then
     * constructs the component. Each build() call returns a new component with its own scoped
     * objects.
     */
    public SettingComponent build() {
      MediaHelper.checkBuilderRequirement(this.activityHolder, ActivityHolder.class);
      MediaHelper.checkBuilderRequirement(this.userComponent, UserComponent.class);
      return new DaggerSettingComponent(this.activityHolder, this.userComponent);
    }
  }

  /**
   * Unscoped. Every get() calls retrofit() again, and caching of the created APIs happens only in
   * the DoubleCheck wrappers that use it.
   */
  public static class RetrofitProvider implements Provider<Retrofit> {
    public final UserComponent userComponent;

    public RetrofitProvider(UserComponent paramUserComponent) {
      this.userComponent = paramUserComponent;
    }

    @Override
    public Retrofit get() {
      return Objects.requireNonNull(this.userComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Unscoped pass-through to eventBus(). It supplies ChatPanelProvider when the scoped
   * DialogHelper is first created.
   */
  public static class UserProvider implements Provider<EventBus> {
    public final UserComponent userComponent;

    public UserProvider(UserComponent paramUserComponent) {
      this.userComponent = paramUserComponent;
    }

    @Override
    public EventBus get() {
      return Objects.requireNonNull(this.userComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Unscoped pass-through to loginStore(). It throws NullPointerException if that returns null.
   */
  public static class LoginStoreProvider implements Provider<DataStore> {
    public final UserComponent userComponent;

    public LoginStoreProvider(UserComponent paramUserComponent) {
      this.userComponent = paramUserComponent;
    }

    @Override
    public DataStore get() {
      return Objects.requireNonNull(this.userComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Unscoped pass-through to permissionsAddon(). Its value only reaches the scoped
   * PermissionsService built by PermissionRequestProvider.
   */
  public static class PermissionsImplProvider implements Provider<PermissionServiceImpl> {
    public final UserComponent userComponent;

    public PermissionsImplProvider(UserComponent paramUserComponent) {
      this.userComponent = paramUserComponent;
    }

    @Override
    public PermissionServiceImpl get() {
      return Objects.requireNonNull(this.userComponent.permissionsAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Pass-through to getNavigator(), used by RedirectHandlerFactory.
   */
  public static class NavigatorProvider implements Provider<ActivityNavigatorHandler> {
    public final UserComponent userComponent;

    public NavigatorProvider(UserComponent paramUserComponent) {
      this.userComponent = paramUserComponent;
    }

    @Override
    public ActivityNavigatorHandler get() {
      return Objects.requireNonNull(this.userComponent.getNavigator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Unscoped pass-through to settingConfigStore(), read when the scoped BiTracker is first built.
   */
  public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    public final UserComponent userComponent;

    public SettingConfigStoreProvider(UserComponent paramUserComponent) {
      this.userComponent = paramUserComponent;
    }

    @Override
    public SettingConfigStore get() {
      return Objects.requireNonNull(this.userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Unscoped pass-through to getPermissionStore(). Each get() asks the UserComponent again.
   */
  public static class WalletProvider implements Provider<PermissionStore> {
    public final UserComponent userComponent;

    public WalletProvider(UserComponent paramUserComponent) {
      this.userComponent = paramUserComponent;
    }

    @Override
    public PermissionStore get() {
      return Objects.requireNonNull(this.userComponent.getPermissionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Unscoped pass-through to getActivityLifecycleTracker(), shared by both in-app update
   * factories.
   */
  public static class BaseActivityProvider implements Provider<ActivityLifecycleTracker> {
    public final UserComponent userComponent;

    public BaseActivityProvider(UserComponent paramUserComponent) {
      this.userComponent = paramUserComponent;
    }

    @Override
    public ActivityLifecycleTracker get() {
      return Objects.requireNonNull(this.userComponent.getActivityLifecycleTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Unscoped pass-through to regionConfigStore(), read only through RegionConfigProvider.
   */
  public static class RegionConfigStoreProvider implements Provider<RegionConfigStore> {
    public final UserComponent userComponent;

    public RegionConfigStoreProvider(UserComponent paramUserComponent) {
      this.userComponent = paramUserComponent;
    }

    @Override
    public RegionConfigStore get() {
      return Objects.requireNonNull(this.userComponent.regionConfigStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Unscoped pass-through to inAppUpdateStore(). It is read by the in-app update factories when
   * they first create their scoped objects.
   */
  public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    public final UserComponent userComponent;

    public InAppUpdateStoreProvider(UserComponent paramUserComponent) {
      this.userComponent = paramUserComponent;
    }

    @Override
    public InAppUpdateStore get() {
      return Objects.requireNonNull(this.userComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
