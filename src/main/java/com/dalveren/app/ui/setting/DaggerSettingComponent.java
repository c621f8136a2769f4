package com.dalveren.app.ui.setting;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionHandler;
import com.dalveren.addon.permissions.impl.PermissionManager;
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
import com.dalveren.app.data.store.PrivacySettingStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.diskusagemanager.js.DiskUsageBridge;
import com.dalveren.app.diskusagemanager.js.util.DiskUsageApi;
import com.dalveren.app.diskusagemanager.js.util.JsContextHelper;
import com.dalveren.app.diskusagemanager.js.util.StorageDataCollector;
import com.dalveren.app.domain.interactor.ChangeLanguageInteractor;
import com.dalveren.app.domain.interactor.DownloadFileInteractor;
import com.dalveren.app.domain.interactor.FeatureToggleInteractor;
import com.dalveren.app.domain.interactor.GetPdpaConsentInteractor;
import com.dalveren.app.domain.interactor.GetPrivacySettingInteractor;
import com.dalveren.app.domain.interactor.SetPdpaConsentInteractor;
import com.dalveren.app.domain.interactor.TabMessagesInteractor;
import com.dalveren.app.domain.interactor.UpdatePrivacySettingInteractor;
import com.dalveren.app.domain.interactor.friends.GetFriendSettingInteractor;
import com.dalveren.app.domain.interactor.friends.SetFriendSettingInteractor;
import com.dalveren.app.domain.interactor.noti.GetEmailNotificationInteractor;
import com.dalveren.app.domain.interactor.noti.SetEmailNotificationInteractor;
import com.dalveren.app.domain.interactor.setting.NotificationSettingInteractor;
import com.dalveren.app.inappupdate.InAppUpdateAPIImpl;
import com.dalveren.app.inappupdate.InAppUpdateChecker;
import com.dalveren.app.inappupdate.addon.InAppUpdateAddon;
import com.dalveren.app.inappupdate.impl.InAppUpdateHomeImpl;
import com.dalveren.app.inappupdate.impl.InAppUpdateManagerImpl;
import com.dalveren.app.manager.ProfileManager;
import com.dalveren.app.network.http.api.BottomTabApi;
import com.dalveren.app.network.http.api.NotificationApi;
import com.dalveren.app.network.http.api.TabRedDotApi;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.base.ActivityStack;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.ContentViewChecker;
import com.dalveren.app.ui.common.DialogHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.ShadowFrameLayout;
import com.dalveren.app.ui.filepreview.FilePreviewActivity;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamWarningView;
import com.dalveren.app.ui.setting.ForbiddenZone.BottomTabBarDebugView;
import com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.FeatureTogglePresenter;
import com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleView;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneBaseActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerDetailActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerDetailPresenter;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerDetailView;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerPresenter;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerView;
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusActivity;
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusView;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;
import com.dalveren.app.ui.setting.about.AboutActivity;
import com.dalveren.app.ui.setting.about.AboutView;
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoActivity;
import com.dalveren.app.ui.setting.deviceinfo.DeviceInfoView;
import com.dalveren.app.ui.setting.emailnotification.EmailNotificationActivity;
import com.dalveren.app.ui.setting.emailnotification.EmailNotificationPresenter;
import com.dalveren.app.ui.setting.emailnotification.EmailNotificationView;
import com.dalveren.app.ui.setting.language.LanguageActivity;
import com.dalveren.app.ui.setting.language.LanguagePresenter;
import com.dalveren.app.ui.setting.language.LanguageView;
import com.dalveren.app.ui.setting.notification2.NotificationSettingActivity;
import com.dalveren.app.ui.setting.notification2.NotificationSettingPresenter;
import com.dalveren.app.ui.setting.notification2.NotificationSettingView;
import com.dalveren.app.ui.setting.notificationsound.NotificationSoundActivity;
import com.dalveren.app.ui.setting.notificationsound.NotificationSoundView;
import com.dalveren.app.ui.setting.privacy.PrivacyActivity;
import com.dalveren.app.ui.setting.privacy.PrivacyPresenter;
import com.dalveren.app.ui.setting.privacy.PrivacyView;
import com.dalveren.app.ui.setting.privacy.friendSetting.FriendSettingActivity;
import com.dalveren.app.ui.setting.privacy.friendSetting.FriendSettingPresenter;
import com.dalveren.app.ui.setting.privacy.friendSetting.FriendSettingView;
import com.dalveren.app.ui.tracklog.TrackLogModule;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.AppPathHelper;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.redirect.Redirector;
import com.dalveren.app.util.redirect.RedirectorProvider;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

import retrofit2.Retrofit;

/**
 * Component for the setting screens. Scoped objects sit in DoubleCheck providers that are created
 * once in the constructor, so one instance of this class hands the same object to every target it
 * injects. Everything read from appUserComponent is fetched again on each injection and rejected
 * with a NullPointerException when null. A new component starts with fresh scoped instances.
 */
public final class DaggerSettingComponent implements SettingComponent {
  public final UserComponent appUserComponent;

  public Provider<Navigator> userInfoProvider;

  public Provider<ActivityScope> scopeProvider;

  public Provider<ShadowFrameLayout> analyticsProvider;

  public Provider<DataStore> loginStoreProvider;

  public Provider<PermissionStore> walletStoreProvider;

  public Provider<PermissionManager> injectMaterialTab;

  public Provider<PermissionHandler> permissionsProvider;

  public Provider<Activity> activityProvider;

  public Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  public Provider<ActivityStack> baseActivityProvider;

  public Provider<InAppUpdateHomeImpl> inAppUpdateProvider;

  public Provider<InAppUpdateAddon> createBuilderProvider;

  public Provider<ActionBar> actionBarProvider;

  public Provider<LoadingOverlay> tabProvider;

  public Provider<EventBus> userProvider;

  public Provider<DialogHelper> tabSharedProvider;

  public Provider<SettingConfigStore> settingConfigStoreProvider;

  public Provider<BiTracker> createCommonNavigatorProvider;

  public Provider<RegionConfigStore> regionConfigStoreProvider;

  public Provider<RegionConfig> regionConfigProvider;

  public Provider<ActivityNavigatorHandler> appNavigatorProvider;

  public Provider<Redirector> injectPrivacyFriend;

  public Provider<Retrofit> retrofitProvider;

  public Provider<NotificationApi> apiProvider;

  public Provider<TabRedDotApi> apiProvider2;

  public Provider<DiskUsageApi> diskUsageProvider;

  public Provider<BottomTabApi> apiClientProvider;

  public Provider<InAppUpdateManagerImpl> inAppUpdateImplProvider;

  /**
   * Builds the provider graph once. Fields are assigned top to bottom, and later factories capture
   * earlier fields at construction time. A provider must therefore be assigned before any line
   * that passes it on; moving a line above its dependency would hand a null provider to that
   * factory.
   */
  public DaggerSettingComponent(
      ActivityHolder activityHolderParam,
      UserComponent appUserComponentParam) {
    this.appUserComponent = appUserComponentParam;
    // Scoped: the first get() creates the Navigator, and every later call from any injector
    // returns that same instance.
    this.userInfoProvider = DoubleCheck.provider(new MainAppProvider(activityHolderParam));
    this.scopeProvider = DoubleCheck.provider(new ActivityContextProvider(activityHolderParam));
    // The cached ShadowFrameLayout is what injectMaterialTabView hands to each tab view.
    this.analyticsProvider = DoubleCheck.provider(new ShadowContainerProvider(activityHolderParam));
    // These come through the nested pass-through providers. They are unscoped, ask the
    // UserComponent again on every get() and throw a NullPointerException if it returns null.
    this.loginStoreProvider = new LoginStoreProvider(appUserComponentParam);
    this.walletStoreProvider = new WalletProvider(appUserComponentParam);
    this.injectMaterialTab = new PermissionsImplProvider(appUserComponentParam);
    // Needs loginStoreProvider, walletStoreProvider and injectMaterialTab assigned above. The
    // first get() fixes the PermissionHandler for this component. getPermissionsHandler,
    // injectForbiddenZoneBaseActivity and injectForbiddenZoneView all receive that one object.
    this.permissionsProvider =
        DoubleCheck.provider(new PermissionRequestProvider(
            activityHolderParam, loginStoreProvider, walletStoreProvider, injectMaterialTab));
    // One Activity per component, taken from the holder passed in. Every view injected here
    // receives this same object.
    this.activityProvider = DoubleCheck.provider(new ActivityContextModule_ProvideActivityFactory(activityHolderParam));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(appUserComponentParam);
    this.baseActivityProvider = new BaseActivityProvider(appUserComponentParam);
    this.inAppUpdateProvider =
        DoubleCheck.provider(new InAppUpdateHomeProvider(
            activityHolderParam, activityProvider, inAppUpdateStoreProvider, baseActivityProvider));
    // Takes inAppUpdateProvider, so it must stay below that assignment. Both are scoped, so the
    // addon keeps the lifetime of this component.
    this.createBuilderProvider =
        DoubleCheck.provider(new InAppUpdateAddonModule_CreateBuilderFactory(
            activityHolderParam, inAppUpdateProvider, inAppUpdateStoreProvider));
    this.actionBarProvider = DoubleCheck.provider(new ActionBarProvider(activityHolderParam));
    // One LoadingOverlay per component. Every injector sets loadingOverlay from here, so all
    // targets injected through one component share it.
    this.tabProvider = DoubleCheck.provider(new CommonViewProvider(activityHolderParam));
    this.userProvider = new UserProvider(appUserComponentParam);
    // Needs userProvider assigned first. The cached DialogHelper is set as both dialogHelper and
    // commonDialogHelper by every activity injector, so those two fields always hold the same
    // object.
    this.tabSharedProvider = DoubleCheck.provider(new ChatPanelProvider(activityHolderParam, userProvider));
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(appUserComponentParam);
    // Reads settingConfigStoreProvider from the previous line. The resulting BiTracker is shared
    // by every target injected here.
    this.createCommonNavigatorProvider =
        DoubleCheck.provider(new TrackingV3Provider(activityHolderParam, settingConfigStoreProvider));
    this.regionConfigStoreProvider = new RegionConfigStoreProvider(appUserComponentParam);
    // The RegionConfig is produced on the first get() and reused afterwards. PrivacyView,
    // NotificationSettingView and EmailNotificationView all see that same object for the
    // component's lifetime.
    this.regionConfigProvider =
        DoubleCheck.provider(new RegionConfigProvider(activityHolderParam, regionConfigStoreProvider));
    this.appNavigatorProvider = new NavigatorProvider(appUserComponentParam);
    // Not wrapped in DoubleCheck, so whether each get() yields a new Redirector depends on
    // RedirectorProvider. Reads userInfoProvider and appNavigatorProvider, which must be assigned
    // before this line.
    this.injectPrivacyFriend = new RedirectorProvider(userInfoProvider, appNavigatorProvider);
    // Unscoped: the Retrofit is fetched from the UserComponent on each get(). The four API
    // providers below are scoped. Each builds from whatever Retrofit is returned at its first
    // get() and keeps the result.
    this.retrofitProvider = new RetrofitProvider(appUserComponentParam);
    this.apiProvider = DoubleCheck.provider(new UserApiProvider(activityHolderParam, retrofitProvider));
    this.apiProvider2 = DoubleCheck.provider(new LegacyApiProvider(activityHolderParam, retrofitProvider));
    this.diskUsageProvider = DoubleCheck.provider(new DiskUsageProvider(activityHolderParam, retrofitProvider));
    this.apiClientProvider = DoubleCheck.provider(new BottomTabApiProvider(activityHolderParam, retrofitProvider));
    // Built from the same four inputs as inAppUpdateProvider but held in its own DoubleCheck. The
    // InAppUpdateManagerImpl given to AboutView is therefore a separate scoped object from the
    // InAppUpdateHomeImpl used for the addon.
    this.inAppUpdateImplProvider =
        DoubleCheck.provider(new InAppUpdateProvider(
            activityHolderParam, activityProvider, inAppUpdateStoreProvider, baseActivityProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void injectActionBar(ActionBarView paramL) {
    // uiEventBus() is called twice: once for this field and once for the PlusEventHandler below.
    // Each call is null-checked separately.
    paramL.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramL.scope = this.scopeProvider.get();
    paramL.plusEventHandler = new ActionBarView.PlusEventHandler(Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
    Navigator navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Repeated calls return the same scoped PermissionHandler.
   */
  @Override
  public PermissionHandler getPermissionsHandler() {
    return this.permissionsProvider.get();
  }

  /**
   * Fills the base activity fields shared by all activity injectors in this class. Assignments run
   * in order; a null from appUserComponent throws midway and leaves the earlier fields set and the
   * rest unassigned. contentViewChecker and trackLogModule are new objects on each call, not
   * shared between activities.
   */
  @Override
  public void injectSettingDialog(SettingDialogActivity paramD) {
    paramD.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramD.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramD.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramD.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    paramD.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramD.dialogHelper = this.tabSharedProvider.get();
    paramD.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
    paramD.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramD.biTracker = this.createCommonNavigatorProvider.get();
    paramD.loginStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramD.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramD.commonDialogHelper = this.tabSharedProvider.get();
    paramD.contentViewChecker = createCommonNavigator2();
    paramD.trackLogModule = createTrackLogPresenter();
  }

  /**
   * Returns the scoped Navigator shared with every injector.
   */
  @Override
  public Navigator getActivity() {
    return this.userInfoProvider.get();
  }

  /**
   * Returns the scoped InAppUpdateAddon; repeated calls give the same object.
   */
  @Override
  public InAppUpdateAddon getInAppUpdateAddon() {
    return this.createBuilderProvider.get();
  }

  /**
   * Same base activity field set as injectSettingDialog. Keep the two in step when the base fields
   * change.
   */
  @Override
  public void injectLanguage(LanguageActivity paramB) {
    paramB.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramB.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramB.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramB.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    paramB.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramB.dialogHelper = this.tabSharedProvider.get();
    paramB.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
    paramB.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramB.biTracker = this.createCommonNavigatorProvider.get();
    paramB.loginStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramB.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramB.commonDialogHelper = this.tabSharedProvider.get();
    paramB.contentViewChecker = createCommonNavigator2();
    paramB.trackLogModule = createTrackLogPresenter();
  }

  /**
   * Every call builds a new presenter, interactor and LanguageStore. Nothing here is shared
   * between two LanguageView instances, but scope, loadingOverlay and activity are the
   * component-scoped ones.
   */
  @Override
  public void injectLanguagePresenter(LanguageView paramE) {
    paramE.presenter = new LanguagePresenter(new ChangeLanguageInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), new LanguageStore()));
    paramE.scope = this.scopeProvider.get();
    paramE.deviceStore = Objects.requireNonNull(this.appUserComponent.deviceStore(), "Cannot return null from a non-@Nullable component method");
    paramE.loadingOverlay = this.tabProvider.get();
    paramE.activity = this.activityProvider.get();
    paramE.settingConfigStore = Objects.requireNonNull(this.appUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectEmailNotification(EmailNotificationActivity paramA) {
    paramA.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramA.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramA.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramA.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    paramA.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramA.dialogHelper = this.tabSharedProvider.get();
    paramA.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
    paramA.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramA.biTracker = this.createCommonNavigatorProvider.get();
    paramA.loginStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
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
    Objects.requireNonNull(this.appUserComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    paramFeatureToggleActivity.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramFeatureToggleActivity.dialogHelper = this.tabSharedProvider.get();
    paramFeatureToggleActivity.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
    paramFeatureToggleActivity.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramFeatureToggleActivity.biTracker = this.createCommonNavigatorProvider.get();
    paramFeatureToggleActivity.loginStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramFeatureToggleActivity.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramFeatureToggleActivity.commonDialogHelper = this.tabSharedProvider.get();
    paramFeatureToggleActivity.contentViewChecker = createCommonNavigator2();
    paramFeatureToggleActivity.trackLogModule = createTrackLogPresenter();
  }

  @Override
  public void injectNotification2A(NotificationSettingActivity paramA) {
    paramA.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramA.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramA.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramA.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    paramA.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramA.dialogHelper = this.tabSharedProvider.get();
    paramA.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
    paramA.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramA.biTracker = this.createCommonNavigatorProvider.get();
    paramA.loginStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramA.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramA.commonDialogHelper = this.tabSharedProvider.get();
    paramA.contentViewChecker = createCommonNavigator2();
    paramA.trackLogModule = createTrackLogPresenter();
  }

  @Override
  public void injectPfbStatus(PfbStatusView paramE) {
    paramE.scope = this.scopeProvider.get();
    paramE.activity = this.activityProvider.get();
    paramE.loginStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * A new FilePreviewPresenter and DownloadFileInteractor for each view. The interactor uses the
   * OkHttpClient from the UserComponent.
   */
  @Override
  public void injectFilePreviewPresenter(FilePreviewView paramG) {
    paramG.scope = this.scopeProvider.get();
    paramG.presenter = new FilePreviewPresenter(new DownloadFileInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method")));
    paramG.actionBar = this.actionBarProvider.get();
    paramG.activity = this.activityProvider.get();
    paramG.loadingOverlay = this.tabProvider.get();
  }

  /**
   * The presenter takes no dependencies and is created fresh for each view.
   */
  @Override
  public void injectFzLoggerView(FzLoggerView paramI) {
    paramI.scope = this.scopeProvider.get();
    paramI.activity = this.activityProvider.get();
    paramI.presenter = new FzLoggerPresenter();
  }

  @Override
  public void injectFilePreview(FilePreviewActivity paramC) {
    paramC.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramC.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramC.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramC.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    paramC.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramC.dialogHelper = this.tabSharedProvider.get();
    paramC.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
    paramC.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramC.biTracker = this.createCommonNavigatorProvider.get();
    paramC.loginStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramC.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramC.commonDialogHelper = this.tabSharedProvider.get();
    paramC.contentViewChecker = createCommonNavigator2();
    paramC.trackLogModule = createTrackLogPresenter();
  }

  /**
   * featureToggleManager() is read twice, once for the presenter and once for the field. The
   * UserComponent decides whether both reads give the same object.
   */
  @Override
  public void injectFzWidget(FeatureToggleView paramW) {
    paramW.scope = this.scopeProvider.get();
    paramW.activity = this.activityProvider.get();
    paramW.loadingOverlay = this.tabProvider.get();
    // The presenter and its FeatureToggleInteractor are new for each view. The interactor takes
    // both featureToggleApi() and userFeatureToggleApi().
    paramW.presenter = new FeatureTogglePresenter(Objects.requireNonNull(this.appUserComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method"), new FeatureToggleInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.featureToggleApi(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.userFeatureToggleApi(), "Cannot return null from a non-@Nullable component method")));
    paramW.featureToggleManager = Objects.requireNonNull(this.appUserComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectOptionRow(OptionRow paramOptionRow) {
    paramOptionRow.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same base activity field set as the other activity injectors.
   */
  @Override
  public void injectActivity(SettingActivity paramG) {
    paramG.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramG.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramG.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramG.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    paramG.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramG.dialogHelper = this.tabSharedProvider.get();
    paramG.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
    paramG.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramG.biTracker = this.createCommonNavigatorProvider.get();
    paramG.loginStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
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
    Objects.requireNonNull(this.appUserComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    paramB.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramB.dialogHelper = this.tabSharedProvider.get();
    paramB.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
    paramB.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramB.biTracker = this.createCommonNavigatorProvider.get();
    paramB.loginStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramB.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramB.commonDialogHelper = this.tabSharedProvider.get();
    paramB.contentViewChecker = createCommonNavigator2();
    paramB.trackLogModule = createTrackLogPresenter();
  }

  /**
   * Each interactor receives its own eventBus() read. The presenter also gets the scoped
   * Navigator.
   */
  @Override
  public void injectFriendSetting(FriendSettingView paramF) {
    // A new presenter and two new interactors for every FriendSettingView.
    paramF.presenter = new FriendSettingPresenter(new GetFriendSettingInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method")), new SetFriendSettingInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method")), this.userInfoProvider.get());
    paramF.scope = this.scopeProvider.get();
    paramF.loadingOverlay = this.tabProvider.get();
    paramF.activity = this.activityProvider.get();
    paramF.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramF.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectAvatarView(AvatarView paramAvatarView) {
    paramAvatarView.navigator = this.userInfoProvider.get();
  }

  @Override
  public void injectNotificationSound(NotificationSoundView paramC) {
    paramC.notificationSettingStore = Objects.requireNonNull(this.appUserComponent.notificationSettingStore(), "Cannot return null from a non-@Nullable component method");
    paramC.biTracker = this.createCommonNavigatorProvider.get();
    paramC.fileStorage = Objects.requireNonNull(this.appUserComponent.fileStorage(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The whole presenter graph is rebuilt for each PrivacyView: a new ProfileManager, a new
   * PrivacySettingStore and four new interactors. eventBus() is read once per interactor, and
   * pdpaApi() feeds both consent interactors.
   */
  @Override
  public void injectPrivacy(PrivacyView paramR) {
    paramR.presenter = new PrivacyPresenter(new ProfileManager(), Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method"), new GetPrivacySettingInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), new PrivacySettingStore(), Objects.requireNonNull(this.appUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method")), new UpdatePrivacySettingInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method")), new GetPdpaConsentInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.pdpaApi(), "Cannot return null from a non-@Nullable component method")), new SetPdpaConsentInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.pdpaApi(), "Cannot return null from a non-@Nullable component method")), this.userInfoProvider.get());
    paramR.scope = this.scopeProvider.get();
    paramR.loadingOverlay = this.tabProvider.get();
    paramR.activity = this.activityProvider.get();
    paramR.regionConfig = this.regionConfigProvider.get();
    paramR.loginStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    paramR.featureToggleManager = Objects.requireNonNull(this.appUserComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method");
    paramR.rnConfigProvider = Objects.requireNonNull(this.appUserComponent.rnConfigProvider(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * eventBus() goes to the presenter directly and again inside NotificationSettingInteractor.
   * notificationSettingStore() is passed to the interactor and also set on the view at the end.
   */
  @Override
  public void injectNotificationSettingView(NotificationSettingView paramD) {
    paramD.presenter = new NotificationSettingPresenter(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), new NotificationSettingInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.notificationSettingStore(), "Cannot return null from a non-@Nullable component method")), Objects.requireNonNull(this.appUserComponent.notiSoundConfigStore(), "Cannot return null from a non-@Nullable component method"));
    paramD.scope = this.scopeProvider.get();
    paramD.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramD.loadingOverlay = this.tabProvider.get();
    paramD.activity = this.activityProvider.get();
    paramD.regionConfig = this.regionConfigProvider.get();
    paramD.settingConfigStore = Objects.requireNonNull(this.appUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
    paramD.featureToggleManager = Objects.requireNonNull(this.appUserComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method");
    paramD.notificationSettingStore = Objects.requireNonNull(this.appUserComponent.notificationSettingStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectSettingHolder(SettingView paramH) {
    paramH.navigator = this.userInfoProvider.get();
    paramH.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramH.featureToggleManager = Objects.requireNonNull(this.appUserComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Injected through setters rather than field writes. The Navigator is the component-scoped one.
   */
  @Override
  public void injectDeviceInfoView(DeviceInfoView paramA) {
    paramA.setNavigator(this.userInfoProvider.get());
    paramA.setDeviceInfoCollector(Objects.requireNonNull(this.appUserComponent.deviceInfoCollector(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void injectDeviceInfo(DeviceInfoActivity paramDeviceInfoActivity) {
    paramDeviceInfoActivity.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramDeviceInfoActivity.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramDeviceInfoActivity.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramDeviceInfoActivity.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    paramDeviceInfoActivity.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramDeviceInfoActivity.dialogHelper = this.tabSharedProvider.get();
    paramDeviceInfoActivity.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
    paramDeviceInfoActivity.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramDeviceInfoActivity.biTracker = this.createCommonNavigatorProvider.get();
    paramDeviceInfoActivity.loginStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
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
    Objects.requireNonNull(this.appUserComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    paramAboutActivity.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramAboutActivity.dialogHelper = this.tabSharedProvider.get();
    paramAboutActivity.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
    paramAboutActivity.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramAboutActivity.biTracker = this.createCommonNavigatorProvider.get();
    paramAboutActivity.loginStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramAboutActivity.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramAboutActivity.commonDialogHelper = this.tabSharedProvider.get();
    paramAboutActivity.contentViewChecker = createCommonNavigator2();
    paramAboutActivity.trackLogModule = createTrackLogPresenter();
  }

  /**
   * Same base fields as the other activity injectors, followed by the ForbiddenZone extras.
   * appLifecycleDispatcher and appEventBus are read through the same UserComponent methods as
   * lifecycleDispatcher and eventBus.
   */
  @Override
  public void injectForbiddenZoneBaseActivity(ForbiddenZoneBaseActivity paramForbiddenZoneBaseActivity) {
    paramForbiddenZoneBaseActivity.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramForbiddenZoneBaseActivity.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramForbiddenZoneBaseActivity.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramForbiddenZoneBaseActivity.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    paramForbiddenZoneBaseActivity.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramForbiddenZoneBaseActivity.dialogHelper = this.tabSharedProvider.get();
    paramForbiddenZoneBaseActivity.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
    paramForbiddenZoneBaseActivity.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramForbiddenZoneBaseActivity.biTracker = this.createCommonNavigatorProvider.get();
    paramForbiddenZoneBaseActivity.loginStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramForbiddenZoneBaseActivity.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramForbiddenZoneBaseActivity.commonDialogHelper = this.tabSharedProvider.get();
    paramForbiddenZoneBaseActivity.contentViewChecker = createCommonNavigator2();
    paramForbiddenZoneBaseActivity.trackLogModule = createTrackLogPresenter();
    // A fresh ProfileManager for each injected activity, unlike the scoped notificationApi on the
    // next line.
    paramForbiddenZoneBaseActivity.profileManager = new ProfileManager();
    paramForbiddenZoneBaseActivity.notificationApi = this.apiProvider.get();
    paramForbiddenZoneBaseActivity.appLifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramForbiddenZoneBaseActivity.appEventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    // The same PermissionHandler that getPermissionsHandler() returns and injectForbiddenZoneView sets.
    paramForbiddenZoneBaseActivity.permissionHandler = this.permissionsProvider.get();
    paramForbiddenZoneBaseActivity.fileHandler = Objects.requireNonNull(this.appUserComponent.fileHandler(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same base activity field set as the other activity injectors. The FriendSettingView presenter
   * is wired separately in injectFriendSetting.
   */
  @Override
  public void injectFriendSettingActivity(FriendSettingActivity paramB) {
    paramB.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramB.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramB.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramB.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    paramB.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramB.dialogHelper = this.tabSharedProvider.get();
    paramB.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
    paramB.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramB.biTracker = this.createCommonNavigatorProvider.get();
    paramB.loginStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramB.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramB.commonDialogHelper = this.tabSharedProvider.get();
    paramB.contentViewChecker = createCommonNavigator2();
    paramB.trackLogModule = createTrackLogPresenter();
  }

  /**
   * The presenter takes no dependencies and is created fresh for each view.
   */
  @Override
  public void injectFzLoggerP(FzLoggerDetailView paramP) {
    paramP.scope = this.scopeProvider.get();
    paramP.activity = this.activityProvider.get();
    paramP.presenter = new FzLoggerDetailPresenter();
  }

  public void injectNotificationSoundA(NotificationSoundActivity paramA) {
    paramA.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramA.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramA.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramA.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    paramA.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramA.dialogHelper = this.tabSharedProvider.get();
    paramA.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
    paramA.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramA.biTracker = this.createCommonNavigatorProvider.get();
    paramA.loginStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramA.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramA.commonDialogHelper = this.tabSharedProvider.get();
    paramA.contentViewChecker = createCommonNavigator2();
    paramA.trackLogModule = createTrackLogPresenter();
  }

  public void injectFzLoggerH(FzLoggerDetailActivity paramC) {
    paramC.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramC.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramC.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramC.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    paramC.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramC.dialogHelper = this.tabSharedProvider.get();
    paramC.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
    paramC.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramC.biTracker = this.createCommonNavigatorProvider.get();
    paramC.loginStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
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

  /**
   * Same base activity field set as the other activity injectors. The PrivacyView presenter is
   * wired separately in injectPrivacy.
   */
  @Override
  public void injectPrivacyPresenter(PrivacyActivity paramO) {
    paramO.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramO.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramO.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramO.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    paramO.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramO.dialogHelper = this.tabSharedProvider.get();
    paramO.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
    paramO.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramO.biTracker = this.createCommonNavigatorProvider.get();
    paramO.loginStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramO.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramO.commonDialogHelper = this.tabSharedProvider.get();
    paramO.contentViewChecker = createCommonNavigator2();
    paramO.trackLogModule = createTrackLogPresenter();
  }

  @Override
  public void injectScamPresenterA(ScamWarningView paramA) {
    paramA.navigator = this.userInfoProvider.get();
  }

  @Override
  public void injectEmailNotificationD(EmailNotificationView paramD) {
    // getEmailNotificationStore() goes to the presenter and to both interactors.
    // emailNotificationApi() goes to both interactors only.
    paramD.presenter = new EmailNotificationPresenter(Objects.requireNonNull(this.appUserComponent.getEmailNotificationStore(), "Cannot return null from a non-@Nullable component method"), new SetEmailNotificationInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.emailNotificationApi(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getEmailNotificationStore(), "Cannot return null from a non-@Nullable component method")), new GetEmailNotificationInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.emailNotificationApi(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getEmailNotificationStore(), "Cannot return null from a non-@Nullable component method")));
    paramD.scope = this.scopeProvider.get();
    paramD.loadingOverlay = this.tabProvider.get();
    Activity activity = this.activityProvider.get();
    paramD.regionConfig = this.regionConfigProvider.get();
  }

  /**
   * TabMessagesInteractor gets bottomTabBarStore() from a second call rather than the value stored
   * on the view. It also gets the scoped BottomTabApi.
   */
  @Override
  public void injectBottomTabBarDebugView(BottomTabBarDebugView paramBottomTabBarDebugView) {
    paramBottomTabBarDebugView.bottomTabBarStore = Objects.requireNonNull(this.appUserComponent.bottomTabBarStore(), "Cannot return null from a non-@Nullable component method");
    Navigator navigator = this.userInfoProvider.get();
    paramBottomTabBarDebugView.deviceStore = Objects.requireNonNull(this.appUserComponent.deviceStore(), "Cannot return null from a non-@Nullable component method");
    paramBottomTabBarDebugView.loadingOverlay = this.tabProvider.get();
    paramBottomTabBarDebugView.tabMessagesInteractor = new TabMessagesInteractor(Objects.requireNonNull(this.appUserComponent.bottomTabBarStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), this.apiClientProvider.get());
  }

  public void injectForbiddenZoneActivity(ForbiddenZoneActivity paramS) {
    paramS.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramS.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramS.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramS.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    paramS.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramS.dialogHelper = this.tabSharedProvider.get();
    paramS.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
    paramS.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramS.biTracker = this.createCommonNavigatorProvider.get();
    paramS.loginStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramS.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramS.commonDialogHelper = this.tabSharedProvider.get();
    paramS.contentViewChecker = createCommonNavigator2();
    paramS.trackLogModule = createTrackLogPresenter();
  }

  public void injectFzLoggerActivity(FzLoggerActivity paramA) {
    paramA.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramA.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
    paramA.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
    paramA.loadingOverlay = this.tabProvider.get();
    Objects.requireNonNull(this.appUserComponent.userManager(), "Cannot return null from a non-@Nullable component method");
    paramA.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramA.dialogHelper = this.tabSharedProvider.get();
    paramA.navigator = this.userInfoProvider.get();
    Objects.requireNonNull(this.appUserComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method");
    paramA.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
    paramA.biTracker = this.createCommonNavigatorProvider.get();
    paramA.loginStore = Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method");
    Objects.requireNonNull(this.appUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
    paramA.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
    paramA.commonDialogHelper = this.tabSharedProvider.get();
    paramA.contentViewChecker = createCommonNavigator2();
    paramA.trackLogModule = createTrackLogPresenter();
  }

  @Override
  public void injectSettingLoadingView(SettingLoadingView paramE) {
    Objects.requireNonNull(this.appUserComponent.settingStore(), "Cannot return null from a non-@Nullable component method");
    paramE.loadingOverlay = this.tabProvider.get();
  }

  /**
   * inAppUpdateStore() is fetched twice: once for the field and once for the new
   * InAppUpdateChecker. inAppUpdateManager is the component-scoped InAppUpdateManagerImpl.
   */
  @Override
  public void injectAboutView(AboutView paramA) {
    paramA.inAppUpdateStore = Objects.requireNonNull(this.appUserComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
    paramA.inAppUpdateChecker = new InAppUpdateChecker(Objects.requireNonNull(this.appUserComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method"));
    paramA.activityStack = Objects.requireNonNull(this.appUserComponent.activityStack(), "Cannot return null from a non-@Nullable component method");
    paramA.activity = this.activityProvider.get();
    paramA.inAppUpdateManager = this.inAppUpdateImplProvider.get();
    paramA.featureToggleManager = Objects.requireNonNull(this.appUserComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method");
    paramA.setNavigator(this.userInfoProvider.get());
    paramA.setCleanTemporaryFilesInteractor(Objects.requireNonNull(this.appUserComponent.cleanTemporaryFilesInteractor(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Plain fields come first, then setPresenter, then the remaining setters. A null from any
   * UserComponent method throws at that point and leaves the later fields and setters unapplied.
   */
  @Override
  public void injectForbiddenZoneView(ForbiddenZoneView paramB) {
    paramB.followCounter = Objects.requireNonNull(this.appUserComponent.followCounter(), "Cannot return null from a non-@Nullable component method");
    paramB.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    paramB.tabRedDotApi = this.apiProvider2.get();
    paramB.featureToggleManager = Objects.requireNonNull(this.appUserComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method");
    paramB.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    paramB.abTestManager = Objects.requireNonNull(this.appUserComponent.getABTestManager(), "Cannot return null from a non-@Nullable component method");
    paramB.loadingOverlay = this.tabProvider.get();
    paramB.fileHandler = Objects.requireNonNull(this.appUserComponent.fileHandler(), "Cannot return null from a non-@Nullable component method");
    paramB.permissionHandler = this.permissionsProvider.get();
    paramB.inAppUpdateStore = Objects.requireNonNull(this.appUserComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
    // A new InAppUpdateAPIImpl for each view, over inAppUpdateService() and inAppUpdateStore().
    paramB.inAppUpdateApi = new InAppUpdateAPIImpl(Objects.requireNonNull(this.appUserComponent.inAppUpdateService(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method"));
    // The DiskUsageApi is scoped and shared. JsContextHelper and StorageDataCollector are new for
    // each view, and each receives its own eventBus() read.
    paramB.diskUsageBridge = new DiskUsageBridge(new JsContextHelper(this.diskUsageProvider.get(), Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method")), new StorageDataCollector(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method")));
    // The presenter is new for every view. Its AppPathHelper receives the Redirector through
    // DoubleCheck.lazy, so get() on injectPrivacyFriend is deferred until first use and then
    // cached inside that Lazy. getNavigator() is read here twice, and again for setApprlNavigator
    // below.
    paramB.setPresenter(new ForbiddenZonePresenter(Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method"), new AppPathHelper(this.userInfoProvider.get(), DoubleCheck.lazy(this.injectPrivacyFriend), Objects.requireNonNull(this.appUserComponent.getNavigator(), "Cannot return null from a non-@Nullable component method")), Objects.requireNonNull(this.appUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.forbiddenZoneStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.toolTipStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getFeatureToggleManager(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.featureToggleHolder(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.deviceStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.forcedMeCacheStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getABTestManager(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.notiSoundConfigStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.coinAnimationManager(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.homeTabHelper(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getNavigator(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.mePageStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.feedActionUnreadStore(), "Cannot return null from a non-@Nullable component method")));
    paramB.setScope(this.scopeProvider.get());
    paramB.setNavigator(this.userInfoProvider.get());
    paramB.setApprlNavigator(Objects.requireNonNull(this.appUserComponent.getNavigator(), "Cannot return null from a non-@Nullable component method"));
    paramB.setMLoginStore(Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
    paramB.setMSettingConfigStore(Objects.requireNonNull(this.appUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method"));
    paramB.setMMeFeatureStore(Objects.requireNonNull(this.appUserComponent.forcedMeCacheStore(), "Cannot return null from a non-@Nullable component method"));
    paramB.setServerManager(Objects.requireNonNull(this.appUserComponent.serverManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Returns a new TrackLogModule on every call, so each activity gets its own. Throws a
   * NullPointerException when loginStore() is null.
   */
  public final TrackLogModule createTrackLogPresenter() {
    return new TrackLogModule(Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Returns a new ContentViewChecker on every call. Throws a NullPointerException when
   * loginStore() is null.
   */
  public final ContentViewChecker createCommonNavigator2() {
    return new ContentViewChecker(Objects.requireNonNull(this.appUserComponent.loginStore(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Both fields must be set before build(). Each build() call creates a new component with new
   * scoped instances, even when it comes from the same Builder.
   */
  public static final class Builder {
    public ActivityHolder activityHolder;

    public UserComponent userComponent;

    public Builder() {}

    public Builder appUserComponent(UserComponent userComponent) {
      this.userComponent = Objects.requireNonNull(userComponent);
      return this;
    }

    public Builder activityComponent(ActivityHolder activityHolder) {
      this.activityHolder = Objects.requireNonNull(activityHolder);
      return this;
    }

    public SettingComponent build() {
      MediaHelper.checkBuilderRequirement(this.activityHolder, ActivityHolder.class);
      MediaHelper.checkBuilderRequirement(this.userComponent, UserComponent.class);
      return new DaggerSettingComponent(this.activityHolder, this.userComponent);
    }
  }

  /**
   * Pass-through with no caching. Each get() asks the UserComponent and throws a
   * NullPointerException on null.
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
   * Pass-through to eventBus(), read by the scoped ChatPanelProvider on its first get().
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
   * Pass-through to loginStore(), used by the scoped PermissionRequestProvider.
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
   * Pass-through to permissionManager(), used by the scoped PermissionRequestProvider.
   */
  public static class PermissionsImplProvider implements Provider<PermissionManager> {
    public final UserComponent userComponent;

    public PermissionsImplProvider(UserComponent paramUserComponent) {
      this.userComponent = paramUserComponent;
    }

    @Override
    public PermissionManager get() {
      return Objects.requireNonNull(this.userComponent.permissionManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Pass-through to getNavigator(), used by RedirectorProvider.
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
   * Pass-through to activityStack(), shared by both in-app update providers.
   */
  public static class BaseActivityProvider implements Provider<ActivityStack> {
    public final UserComponent userComponent;

    public BaseActivityProvider(UserComponent paramUserComponent) {
      this.userComponent = paramUserComponent;
    }

    @Override
    public ActivityStack get() {
      return Objects.requireNonNull(this.userComponent.activityStack(), "Cannot return null from a non-@Nullable component method");
    }
  }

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
   * Pass-through to inAppUpdateStore(). It feeds the home, addon and manager providers for in-app
   * updates.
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
