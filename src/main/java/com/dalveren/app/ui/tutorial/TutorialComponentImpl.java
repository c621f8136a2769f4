/*
 * Per-activity dependency container for the tutorial and language screens, layered on a user-wide
 * UserComponent. The constructor builds its providers once. Those backed by the ActivityHolder are
 * wrapped in Dagger's DoubleCheck, so each yields one cached instance for the lifetime of this
 * component. The nested bridges instead fetch from UserComponent on every get. The inject methods
 * copy dependencies into public fields of activities and views, mixing cached providers with
 * direct UserComponent lookups. Every value read from UserComponent passes through
 * Objects.requireNonNull, so a null throws NullPointerException and leaves the target with only
 * the fields set before that point.
 */
package com.dalveren.app.ui.tutorial;

import android.app.Activity;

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
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.inappupdate.addon.InAppUpdateAddon;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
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
import com.dalveren.app.ui.home.helper.HomeDeviceHelper;
import com.dalveren.app.ui.home.activity.ActivityItemBannerView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.ui.tracklog.TrackLogModule;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import okhttp3.OkHttpClient;

public final class TutorialComponentImpl implements TutorialComponent {
   /**
    * Wrapped with DoubleCheck in the constructor: activityProvider, commonDialogProvider,
    * commonViewProvider, commonProvider, regionConfigProvider, trackingProvider,
    * inAppUpdateImplProvider, inAppUpdateAddonProvider, permissionsProvider, actionBarProvider,
    * utilProvider and settingsProvider. The other eight hold UserComponent bridges that do not
    * cache.
    */
   public Provider<Activity> activityProvider;
   public Provider<DialogHelper> commonDialogProvider;
   public Provider<LoadingOverlay> commonViewProvider;
   public Provider<ShadowFrameLayout> commonProvider;
   public Provider<PermissionStore> chatStoreProvider;
   public Provider<RegionConfig> regionConfigProvider;
   public Provider<RegionConfigStore> regionConfigStoreProvider;
   public Provider<SettingConfigStore> settingConfigStoreProvider;
   public Provider<BiTracker> trackingProvider;
   public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
   public Provider<InAppUpdateHandler> inAppUpdateImplProvider;
   public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;
   public Provider<PermissionsService> permissionsProvider;
   public Provider<PermissionServiceImpl> permissionsImplProvider;
   public Provider<ActionBar> actionBarProvider;
   public Provider<DataStore> userStoreProvider;
   public Provider<ActivityLifecycleTracker> baseActivityProvider;
   public Provider<EventBus> utilProvider2;
   public Provider<Navigator> utilProvider;
   public Provider<ActivityScope> settingsProvider;
   /**
    * Source of every user-wide dependency. It is read on each bridge get and each inject call, not
    * copied at construction.
    */
   public final UserComponent userComponent;

   /**
    * Providers are built in dependency order, since each must exist before the provider that takes
    * it as an argument. So the data-store, permission-store and permissions bridges precede
    * PermissionRequestProvider, and the activity provider precedes the in-app update providers.
    */
   public TutorialComponentImpl(ActivityHolder activityHolder, UserComponent userComponent, TutorialComponentBuilder builder) {
      this.userComponent = userComponent;
      // DoubleCheck defers MainAppProvider until the first get and then keeps returning that
      // Navigator. Avatar views, popups, language views and activities injected by this component
      // therefore share one instance.
      Provider provider = new MainAppProvider(activityHolder);
      this.utilProvider = DoubleCheck.provider(provider);
      Provider provider1 = new ActivityContextProvider(activityHolder);
      this.settingsProvider = DoubleCheck.provider(provider1);
      Provider provider2 = new ShadowContainerProvider(activityHolder);
      this.commonProvider = DoubleCheck.provider(provider2);
      // Each of these lines assigns the bridge to its field and keeps a typed local, which is
      // passed straight into the provider that needs it.
      UserStoreProvider userStore = (UserStoreProvider)(this.userStoreProvider = new UserStoreProvider(userComponent));
      ChatStoreProvider chatStore = (ChatStoreProvider)(this.chatStoreProvider = new ChatStoreProvider(userComponent));
      PermissionsImplProvider permissionsImpl = (PermissionsImplProvider)(this.permissionsImplProvider = new PermissionsImplProvider(userComponent));
      Provider provider3 = new PermissionRequestProvider(activityHolder, userStore, chatStore, permissionsImpl);
      this.permissionsProvider = DoubleCheck.provider(provider3);
      Provider provider4 = new ActivityContextModule(activityHolder);
      // The wrap is skipped when the provider is already a DoubleCheck, so it is never cached
      // twice. The wrapped form is what both activityProvider and InAppUpdateHomeProvider receive.
      if (!(provider4 instanceof DoubleCheck)) {
         provider4 = DoubleCheck.provider(provider4);
      }
      this.activityProvider = provider4;
      InAppUpdateStoreProvider inAppUpdateStore = (InAppUpdateStoreProvider)(this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent));
      BaseActivityProvider baseActivity = (BaseActivityProvider)(this.baseActivityProvider = new BaseActivityProvider(userComponent));
      // Takes the same cached activity provider stored in activityProvider, plus the in-app update
      // store and lifecycle tracker bridges.
      Provider provider5 = new InAppUpdateHomeProvider(activityHolder, provider4, inAppUpdateStore, baseActivity);
      if (!(provider5 instanceof DoubleCheck)) {
         provider5 = DoubleCheck.provider(provider5);
      }
      this.inAppUpdateImplProvider = provider5;
      // Read back from the field, which holds the same bridge instance assigned above.
      Provider<InAppUpdateStore> updateStoreProvider = this.inAppUpdateStoreProvider;
      // Receives the already wrapped handler provider, so any handler the addon obtains from it is
      // the one inAppUpdateImplProvider returns.
      Provider provider6 = new InAppUpdateAddonModule(activityHolder, provider5, updateStoreProvider);
      this.inAppUpdateAddonProvider = DoubleCheck.provider(provider6);
      Provider provider7 = new ActionBarProvider(activityHolder);
      this.actionBarProvider = DoubleCheck.provider(provider7);
      Provider provider8 = new CommonViewProvider(activityHolder);
      this.commonViewProvider = DoubleCheck.provider(provider8);
      // The EventBus bridge feeds ChatPanelProvider, whose cached result fills
      // commonDialogProvider.
      UserUtilProvider eventBus = (UserUtilProvider)(this.utilProvider2 = new UserUtilProvider(userComponent));
      Provider provider9 = new ChatPanelProvider(activityHolder, eventBus);
      this.commonDialogProvider = DoubleCheck.provider(provider9);
      SettingConfigStoreProvider settingConfigStore = (SettingConfigStoreProvider)(this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent));
      // TrackingV3Provider gets the settings bridge, so the store is looked up again whenever
      // asked, while the BiTracker built from it is cached.
      Provider provider10 = new TrackingV3Provider(activityHolder, settingConfigStore);
      this.trackingProvider = DoubleCheck.provider(provider10);
      RegionConfigStoreProvider regionConfigStore = (RegionConfigStoreProvider)(this.regionConfigStoreProvider = new RegionConfigStoreProvider(userComponent));
      Provider provider11 = new RegionConfigProvider(activityHolder, regionConfigStore);
      this.regionConfigProvider = DoubleCheck.provider(provider11);
   }

   /**
    * Builds a new ContentViewChecker on every call with no caching, so each injected activity gets
    * its own checker.
    */
   public final ContentViewChecker provideCommonHelper() {
      DataStore dataStore = this.userComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      return new ContentViewChecker(dataStore);
   }

   /**
    * Also uncached: each call creates a new TrackLogModule, and a null DataStore throws
    * NullPointerException before anything is built.
    */
   public final TrackLogModule provideTrackLogPresenter() {
      DataStore dataStore = this.userComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      return new TrackLogModule(dataStore);
   }

   /**
    * These three getters return DoubleCheck-cached instances, so repeated calls hand back the same
    * object.
    */
   @Override
   public PermissionsService getPermissionManager() {
      return this.permissionsProvider.get();
   }

   @Override
   public Navigator getAppUtil() {
      return this.utilProvider.get();
   }

   @Override
   public ShopeeInAppUpdateProvider getInAppUpdateManager() {
      return this.inAppUpdateAddonProvider.get();
   }

   /**
    * The UI event bus is fetched twice, once for the field and once for the view factory, and both
    * calls must return non-null.
    */
   @Override
   public void injectActionBarView(ActionBarView actionBarView) {
      UiEventBus uiEventBus = this.userComponent.getUiEventBus();
      Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
      actionBarView.uiEventBus = uiEventBus;
      actionBarView.activityScope = this.settingsProvider.get();
      UiEventBus factoryEventBus = this.userComponent.getUiEventBus();
      Objects.requireNonNull(factoryEventBus, "Cannot return null from a non-@Nullable component method");
      actionBarView.viewFactory = new ActionBarView.ActionBarViewFactory(factoryEventBus);
      Navigator navigator = this.utilProvider.get();
      // The locale util is not stored on the view, but a null from the user component still aborts
      // injection here, after the three fields above are set.
      Objects.requireNonNull(this.userComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
   }

   @Override
   public void injectAvatarView(AvatarView avatarView) {
      avatarView.navigator = this.utilProvider.get();
   }

   /**
    * Fills the same base-activity fields as injectLanguageActivity and injectTutorialActivity, in
    * the same order. The tracker, user data interactor and activity counter must be non-null but
    * are not assigned.
    */
   @Override
   public void injectFilePreview(FilePreviewActivity activity) {
      EventBus eventBus = this.userComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      activity.eventBus = eventBus;
      UiEventBus uiEventBus = this.userComponent.getUiEventBus();
      Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
      activity.uiEventBus = uiEventBus;
      LifecycleDispatcher lifecycleDispatcher = this.userComponent.lifecycleDispatcher();
      Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
      activity.lifecycleDispatcher = lifecycleDispatcher;
      activity.loadingOverlay = this.commonViewProvider.get();
      Objects.requireNonNull(this.userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
      UserInfo userInfo = this.userComponent.getUserInfo();
      Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
      activity.userInfo = userInfo;
      activity.dialogHelper = this.commonDialogProvider.get();
      activity.navigator = this.utilProvider.get();
      Objects.requireNonNull(this.userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
      TrackingHelper trackingHelper = this.userComponent.getTrackingHelper();
      Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
      activity.trackingHelper = trackingHelper;
      activity.biTracker = this.trackingProvider.get();
      DataStore dataStore = this.userComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      activity.dataStore = dataStore;
      Objects.requireNonNull(this.userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
      ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.getChatBadgeUpdateInteractor();
      Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
      activity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
      // Same instance already stored in dialogHelper, since commonDialogProvider is a DoubleCheck.
      activity.commonDialogHelper = this.commonDialogProvider.get();
      // contentViewChecker and trackLogModule are built new for this activity, unlike the cached
      // providers above.
      activity.contentViewChecker = this.provideCommonHelper();
      activity.trackLogModule = this.provideTrackLogPresenter();
   }

   /**
    * Each call builds a new FileDownloadInteractor and DownloadPresenter from the event bus and
    * OkHttpClient. Scope, action bar, activity and progress indicator come from cached providers.
    */
   @Override
   public void injectFilePreviewView(FilePreviewView view) {
      view.scope = this.settingsProvider.get();
      EventBus eventBus = this.userComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      OkHttpClient client = this.userComponent.okHttpClient();
      Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
      FileDownloadInteractor interactor = new FileDownloadInteractor(eventBus, client);
      view.presenter = new DownloadPresenter(interactor);
      view.actionBar = this.actionBarProvider.get();
      view.activity = this.activityProvider.get();
      view.progressIndicator = this.commonViewProvider.get();
   }

   /**
    * Called from LanguageSelectionBaseActivity.initComponent right after the component is stored.
    * It sets the common base-activity fields in the same order as injectFilePreview.
    */
   public void injectLanguageActivity(LanguageSelectionBaseActivity activity) {
      EventBus eventBus = this.userComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      activity.eventBus = eventBus;
      UiEventBus uiEventBus = this.userComponent.getUiEventBus();
      Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
      activity.uiEventBus = uiEventBus;
      LifecycleDispatcher lifecycleDispatcher = this.userComponent.lifecycleDispatcher();
      Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
      activity.lifecycleDispatcher = lifecycleDispatcher;
      activity.loadingOverlay = this.commonViewProvider.get();
      Objects.requireNonNull(this.userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
      UserInfo userInfo = this.userComponent.getUserInfo();
      Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
      activity.userInfo = userInfo;
      activity.dialogHelper = this.commonDialogProvider.get();
      activity.navigator = this.utilProvider.get();
      Objects.requireNonNull(this.userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
      TrackingHelper trackingHelper = this.userComponent.getTrackingHelper();
      Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
      activity.trackingHelper = trackingHelper;
      activity.biTracker = this.trackingProvider.get();
      DataStore dataStore = this.userComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      activity.dataStore = dataStore;
      Objects.requireNonNull(this.userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
      ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.getChatBadgeUpdateInteractor();
      Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
      activity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
      activity.commonDialogHelper = this.commonDialogProvider.get();
      activity.contentViewChecker = this.provideCommonHelper();
      activity.trackLogModule = this.provideTrackLogPresenter();
      // These two checks assign nothing; injection fails here if the data store or home helper is
      // null, after every field above is already set.
      Objects.requireNonNull(this.userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
      Objects.requireNonNull(this.userComponent.getHomeHelper(), "Cannot return null from a non-@Nullable component method");
   }

   @Override
   public void injectOptionRow(OptionRow row) {
      UserInfo userInfo = this.userComponent.getUserInfo();
      Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
      row.userInfo = userInfo;
   }

   @Override
   public void injectHomeActivity(ActivityItemBannerView view) {
   }

   @Override
   public void injectMaterialTabView(MaterialTabView view) {
      // commonProvider is cached, so every MaterialTabView injected by this component gets the
      // same ShadowFrameLayout.
      view.shadowFrameLayout = this.commonProvider.get();
   }

   @Override
   public void injectSlides(TutorialView view) {
      RegionConfig regionConfig = this.regionConfigProvider.get();
   }

   /**
    * Sets the same base-activity fields as injectLanguageActivity, then adds sessionStore and
    * homeDeviceHelper.
    */
   public void injectTutorialActivity(WelcomeActivity activity) {
      EventBus eventBus = this.userComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      activity.eventBus = eventBus;
      UiEventBus uiEventBus = this.userComponent.getUiEventBus();
      Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
      activity.uiEventBus = uiEventBus;
      LifecycleDispatcher lifecycleDispatcher = this.userComponent.lifecycleDispatcher();
      Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
      activity.lifecycleDispatcher = lifecycleDispatcher;
      activity.loadingOverlay = this.commonViewProvider.get();
      Objects.requireNonNull(this.userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
      UserInfo userInfo = this.userComponent.getUserInfo();
      Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
      activity.userInfo = userInfo;
      activity.dialogHelper = this.commonDialogProvider.get();
      activity.navigator = this.utilProvider.get();
      Objects.requireNonNull(this.userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
      TrackingHelper trackingHelper = this.userComponent.getTrackingHelper();
      Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
      activity.trackingHelper = trackingHelper;
      activity.biTracker = this.trackingProvider.get();
      DataStore dataStore = this.userComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      activity.dataStore = dataStore;
      Objects.requireNonNull(this.userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
      ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.getChatBadgeUpdateInteractor();
      Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
      activity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
      activity.commonDialogHelper = this.commonDialogProvider.get();
      activity.contentViewChecker = this.provideCommonHelper();
      activity.trackLogModule = this.provideTrackLogPresenter();
      // sessionStore comes from a second getDataStore call, separate from the one behind dataStore
      // above, and both calls must return non-null.
      DataStore tutorialStore = this.userComponent.getDataStore();
      Objects.requireNonNull(tutorialStore, "Cannot return null from a non-@Nullable component method");
      activity.sessionStore = tutorialStore;
      HomeDeviceHelper homeDeviceHelper = this.userComponent.getHomeHelper();
      Objects.requireNonNull(homeDeviceHelper, "Cannot return null from a non-@Nullable component method");
      activity.homeDeviceHelper = homeDeviceHelper;
   }

   /**
    * Mixes sources: the device store and data store come straight from the user component, while
    * activity and navigator come from cached providers.
    */
   @Override
   public void injectLanguageView(LanguageSelectionView view) {
      DeviceStore deviceStore = this.userComponent.getDeviceStore();
      Objects.requireNonNull(deviceStore, "Cannot return null from a non-@Nullable component method");
      view.languageStore = deviceStore;
      view.activity = this.activityProvider.get();
      // The navigator field receives the cached LoadingOverlay from commonViewProvider.
      view.navigator = this.commonViewProvider.get();
      Navigator navigator = this.utilProvider.get();
      DataStore dataStore = this.userComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      view.sessionStore = dataStore;
      // The home helper is only checked for null; a null aborts after all view fields are set.
      Objects.requireNonNull(this.userComponent.getHomeHelper(), "Cannot return null from a non-@Nullable component method");
   }

   @Override
   public void registerPopup(ScamPopupContainer container) {
      // Popups get the same cached Navigator as the other injected targets.
      container.navigator = this.utilProvider.get();
   }

   /**
    * Bridge that asks the user component for its ActivityLifecycleTracker on every get, without
    * caching; a null result throws NullPointerException.
    */
   public static class BaseActivityProvider implements Provider<ActivityLifecycleTracker> {
      public final UserComponent userComponent;

      public BaseActivityProvider(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public ActivityLifecycleTracker get() {
         ActivityLifecycleTracker tracker = this.userComponent.getActivityLifecycleTracker();
         Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
         return tracker;
      }
   }

   /**
    * Bridge for the permission store, handed to PermissionRequestProvider in the constructor; each
    * get reads it again from the user component.
    */
   public static class ChatStoreProvider implements Provider<PermissionStore> {
      public final UserComponent userComponent;

      public ChatStoreProvider(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public PermissionStore get() {
         PermissionStore store = this.userComponent.getPermissionStore();
         Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
         return store;
      }
   }

   /**
    * The constructor passes one instance of this bridge to both InAppUpdateHomeProvider and
    * InAppUpdateAddonModule.
    */
   public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
      public final UserComponent userComponent;

      public InAppUpdateStoreProvider(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public InAppUpdateStore get() {
         InAppUpdateStore store = this.userComponent.getInAppUpdateStore();
         Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
         return store;
      }
   }

   /**
    * Bridge returning the user component's permissionsAddon result, which
    * PermissionRequestProvider receives next to the two store bridges.
    */
   public static class PermissionsImplProvider implements Provider<PermissionServiceImpl> {
      public final UserComponent userComponent;

      public PermissionsImplProvider(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public PermissionServiceImpl get() {
         PermissionServiceImpl service = this.userComponent.permissionsAddon();
         Objects.requireNonNull(service, "Cannot return null from a non-@Nullable component method");
         return service;
      }
   }

   /**
    * Its store feeds RegionConfigProvider; only the RegionConfig derived from it is cached, not
    * the store itself.
    */
   public static class RegionConfigStoreProvider implements Provider<RegionConfigStore> {
      public final UserComponent userComponent;

      public RegionConfigStoreProvider(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public RegionConfigStore get() {
         RegionConfigStore store = this.userComponent.regionConfigStore();
         Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
         return store;
      }
   }

   /**
    * Bridge for SettingConfigStore, used only by TrackingV3Provider in the constructor.
    */
   public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
      public final UserComponent userComponent;

      public SettingConfigStoreProvider(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public SettingConfigStore get() {
         SettingConfigStore store = this.userComponent.getSettingConfigStore();
         Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
         return store;
      }
   }

   /**
    * PermissionRequestProvider is the only consumer of this bridge in the constructor, while the
    * inject methods call getDataStore directly.
    */
   public static class UserStoreProvider implements Provider<DataStore> {
      public final UserComponent userComponent;

      public UserStoreProvider(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public DataStore get() {
         DataStore store = this.userComponent.getDataStore();
         Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
         return store;
      }
   }

   /**
    * Bridge for the EventBus, passed to ChatPanelProvider; the inject methods fetch the event bus
    * directly instead.
    */
   public static class UserUtilProvider implements Provider<EventBus> {
      public final UserComponent userComponent;

      public UserUtilProvider(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public EventBus get() {
         EventBus eventBus = this.userComponent.getEventBus();
         Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
         return eventBus;
      }
   }

   /**
    * The constructor's access marker, as Dagger generates it: never built, callers pass null.
    */
   public static final class TutorialComponentBuilder {
      private TutorialComponentBuilder() {
      }
   }
}
