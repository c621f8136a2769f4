/*
 * Builds and wires the objects the image screens need, taking shared services from a UserComponent
 * and activity-bound objects from an ActivityHolder. The constructor runs initialize once, which
 * creates every provider field. Activity-bound providers are wrapped in DoubleCheck, so each
 * returns one instance per component, while the nested pass-through providers ask the
 * UserComponent again on every get. The inject methods then assign fields on activities and views,
 * creating new presenters, interactors and helpers per call but reusing the cached instances. Each
 * UserComponent result is checked with requireNonNull, so a null throws NullPointerException with
 * the shown message before anything is assigned from it.
 */
package com.dalveren.app.ui.image;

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
import com.dalveren.app.activity.LifecycleProvider;
import com.dalveren.app.activity.MainAppProvider;
import com.dalveren.app.activity.PermissionRequestProvider;
import com.dalveren.app.activity.ShadowContainerProvider;
import com.dalveren.app.activity.TrackingV3Provider;
import com.dalveren.app.activity.lifecycle.ActivityLifecycleHolder;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.ImageSearchStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.ImageLoadInteractor;
import com.dalveren.app.domain.interactor.ImageSearchInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.app.manager.ServerUrlManager;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.actionbar.ActionBarView.ActionBarViewFactory;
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
import com.dalveren.app.ui.image.tracking.ImageTrackingHelper;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.ui.tracklog.TrackLogModule;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.MediaProcessor;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import okhttp3.OkHttpClient;

public final class ImageBrowserComponentImpl implements ImageBrowserComponent {
   /**
    * Source for every direct lookup in the create and inject methods; it is set before initialize
    * runs.
    */
   public final UserComponent appUserComponent;
   /**
    * Yields the cached Navigator shared by getAppUtil, injectAvatarView, registerPopup and the
    * activity injectors.
    */
   public Provider<Navigator> coreHelperProvider;
   /**
    * Yields the cached ActivityScope handed to the action bar, browser, file preview and search
    * views as activityScope, userProfileHelper or scope.
    */
   public Provider<ActivityScope> userSessionProvider;
   /**
    * Yields the cached ShadowFrameLayout, read only by injectMaterialTabView.
    */
   public Provider<ShadowFrameLayout> commonHelperProvider;
   /**
    * Pass-through provider, used only as an input to permissionsProvider in initialize; the create
    * methods call getDataStore directly.
    */
   public Provider<DataStore> dataStoreProvider;
   public Provider<PermissionStore> storeProvider;
   public Provider<PermissionServiceImpl> permissionsImplProvider;
   /**
    * Cached PermissionsService returned by getPermissionManager.
    */
   public Provider<PermissionsService> permissionsProvider;
   /**
    * Yields the cached Activity assigned to views as activity and fed to the in-app update handler
    * provider.
    */
   public Provider<Activity> activityProvider;
   /**
    * Pass-through provider taken by both in-app update providers, so they share this provider
    * object, though each get asks the user component again.
    */
   public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
   /**
    * Pass-through to getActivityLifecycleTracker, used only as an input to inAppUpdateProvider.
    */
   public Provider<ActivityLifecycleTracker> baseActivityProvider;
   /**
    * Cached handler, consumed only by inAppUpdateAddonProvider.
    */
   public Provider<InAppUpdateHandler> inAppUpdateProvider;
   /**
    * Cached addon instance returned by getInAppUpdateManager, built from inAppUpdateProvider and
    * inAppUpdateStoreProvider.
    */
   public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;
   /**
    * Cached ActionBar, used only by injectFilePreviewView.
    */
   public Provider<ActionBar> actionBarProvider;
   /**
    * The same LoadingOverlay instance ends up as loadingOverlay in every activity injector and as
    * progressIndicator in injectFilePreviewView.
    */
   public Provider<LoadingOverlay> commonViewProvider;
   /**
    * Pass-through EventBus provider, read only by dialogProvider.
    */
   public Provider<EventBus> eventBusProvider;
   /**
    * Built from eventBusProvider; its single instance fills both dialogHelper and
    * commonDialogHelper on each injected activity.
    */
   public Provider<DialogHelper> dialogProvider;
   /**
    * Pass-through SettingConfigStore provider, read only by trackingProvider.
    */
   public Provider<SettingConfigStore> settingConfigStoreProvider;
   /**
    * Yields the cached BiTracker shared by the activities, the search views and both
    * ImageTrackingHelper instances built in injectBrowserView.
    */
   public Provider<BiTracker> trackingProvider;
   /**
    * Yields the cached ActivityLifecycleHolder, assigned only in injectBrowserView.
    */
   public Provider<ActivityLifecycleHolder> lifecycleProvider;

   /**
    * Stores the user component first; initialize receives the same object as a parameter and uses
    * that directly.
    */
   public ImageBrowserComponentImpl(ActivityHolder activityHolder, UserComponent userComponent) {
      this.appUserComponent = userComponent;
      this.initialize(activityHolder, userComponent);
   }

   /**
    * Builds a new ContentViewChecker on each call from the user component's DataStore; each
    * activity injector calls it once per activity.
    */
   public final ContentViewChecker createCommonHelper() {
      DataStore dataStore = this.appUserComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      return new ContentViewChecker(dataStore);
   }

   /**
    * Each call builds a new ImageSearchInteractor and ImageSearchPresenter, so injectImageView and
    * injectTarget never share one. getEventBus is called twice, once for the presenter and once
    * for the interactor; whether both calls return the same bus is decided by UserComponent.
    */
   public final ImageSearchPresenter createInteractorHolder() {
      EventBus eventBus = this.appUserComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      EventBus interactorEventBus = this.appUserComponent.getEventBus();
      Objects.requireNonNull(interactorEventBus, "Cannot return null from a non-@Nullable component method");
      SettingConfigStore settingConfigStore = this.appUserComponent.getSettingConfigStore();
      Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
      ServerUrlManager serverUrlManager = this.appUserComponent.serverUrlManager();
      Objects.requireNonNull(serverUrlManager, "Cannot return null from a non-@Nullable component method");
      UserInfo userInfo = this.appUserComponent.getUserInfo();
      Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
      // The interactor gets the second bus plus the settings store, server URL manager and user
      // info, all fetched for this call alone.
      ImageSearchInteractor interactor = new ImageSearchInteractor(interactorEventBus, settingConfigStore, serverUrlManager, userInfo);
      return new ImageSearchPresenter(eventBus, interactor);
   }

   /**
    * Builds a new TrackLogModule on each call from the DataStore.
    */
   public final TrackLogModule createTrackLogHelper() {
      DataStore dataStore = this.appUserComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      return new TrackLogModule(dataStore);
   }

   /**
    * Order matters: each composite provider reads the fields it depends on when it is constructed,
    * so a dependency assigned later would be passed in as null. For example permissionsProvider
    * needs dataStoreProvider, storeProvider and permissionsImplProvider, and
    * inAppUpdateAddonProvider needs inAppUpdateProvider. DoubleCheck.provider caches the first get
    * result and returns it on every later call; the providers built straight from userComponent
    * have no such wrapper.
    */
   private void initialize(ActivityHolder activityHolder, UserComponent userComponent) {
      // These three depend only on activityHolder, so their position in the sequence is free.
      this.coreHelperProvider = DoubleCheck.provider(new MainAppProvider(activityHolder));
      this.userSessionProvider = DoubleCheck.provider(new ActivityContextProvider(activityHolder));
      this.commonHelperProvider = DoubleCheck.provider(new ShadowContainerProvider(activityHolder));
      // Plain pass-through providers, assigned before the permissions provider that consumes them.
      this.dataStoreProvider = new DataStoreProvider(userComponent);
      this.storeProvider = new StoreProvider(userComponent);
      this.permissionsImplProvider = new PermissionsImplProvider(userComponent);
      // DoubleCheck defers the delegate's get until the first getPermissionManager call, then
      // keeps that result.
      this.permissionsProvider = DoubleCheck.provider(new PermissionRequestProvider(activityHolder, this.dataStoreProvider, this.storeProvider, this.permissionsImplProvider));
      // Must precede inAppUpdateProvider, which takes it as an input.
      this.activityProvider = DoubleCheck.provider(new ActivityContextModule(activityHolder));
      this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
      this.baseActivityProvider = new BaseActivityProvider(userComponent);
      // Depends on activityProvider, inAppUpdateStoreProvider and baseActivityProvider, all
      // assigned above.
      this.inAppUpdateProvider = DoubleCheck.provider(new InAppUpdateHomeProvider(activityHolder, this.activityProvider, this.inAppUpdateStoreProvider, this.baseActivityProvider));
      this.inAppUpdateAddonProvider = DoubleCheck.provider(new InAppUpdateAddonModule(activityHolder, this.inAppUpdateProvider, this.inAppUpdateStoreProvider));
      this.actionBarProvider = DoubleCheck.provider(new ActionBarProvider(activityHolder));
      this.commonViewProvider = DoubleCheck.provider(new CommonViewProvider(activityHolder));
      this.eventBusProvider = new EventBusProvider(userComponent);
      // Takes eventBusProvider, which must already be assigned.
      this.dialogProvider = DoubleCheck.provider(new ChatPanelProvider(activityHolder, this.eventBusProvider));
      this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);
      // Takes settingConfigStoreProvider, assigned on the line before.
      this.trackingProvider = DoubleCheck.provider(new TrackingV3Provider(activityHolder, this.settingConfigStoreProvider));
      // No other field depends on this provider.
      this.lifecycleProvider = DoubleCheck.provider(new LifecycleProvider(activityHolder));
   }

   @Override
   public Navigator getAppUtil() {
      // Same Navigator on every call within this component.
      return this.coreHelperProvider.get();
   }

   @Override
   public PermissionsService getPermissionManager() {
      // Built on the first call, then reused.
      return this.permissionsProvider.get();
   }

   @Override
   public ShopeeInAppUpdateProvider getInAppUpdateManager() {
      // Returns the instance cached by inAppUpdateAddonProvider.
      return this.inAppUpdateAddonProvider.get();
   }

   @Override
   public void injectActionBarView(ActionBarView view) {
      // getUiEventBus is fetched twice: once for the view's field and once for its
      // ActionBarViewFactory.
      UiEventBus uiEventBus = this.appUserComponent.getUiEventBus();
      Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
      view.uiEventBus = uiEventBus;
      view.activityScope = this.userSessionProvider.get();
      UiEventBus factoryEventBus = this.appUserComponent.getUiEventBus();
      Objects.requireNonNull(factoryEventBus, "Cannot return null from a non-@Nullable component method");
      view.viewFactory = new ActionBarViewFactory(factoryEventBus);
      this.coreHelperProvider.get();
      Objects.requireNonNull(this.appUserComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
   }

   @Override
   public void injectAvatarView(AvatarView view) {
      // Same Navigator that getAppUtil returns.
      view.navigator = this.coreHelperProvider.get();
   }

   @Override
   public void injectBrowserView(ImageBrowserView view) {
      // Assembles the browser's presenter from a new ImageLoadInteractor, the MediaProcessor and a
      // new ImageTrackingHelper; the view gets a second ImageTrackingHelper of its own, yet both
      // wrap the one cached BiTracker.
      view.activity = this.activityProvider.get();
      EventBus eventBus = this.appUserComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      EventBus interactorEventBus = this.appUserComponent.getEventBus();
      Objects.requireNonNull(interactorEventBus, "Cannot return null from a non-@Nullable component method");
      // A new interactor per injection, so each browser view loads through its own instance.
      ImageLoadInteractor interactor = new ImageLoadInteractor(interactorEventBus);
      MediaProcessor mediaProcessor = this.appUserComponent.getMediaProcessor();
      Objects.requireNonNull(mediaProcessor, "Cannot return null from a non-@Nullable component method");
      BiTracker presenterTracker = this.trackingProvider.get();
      ImageTrackingHelper presenterTrackingHelper = new ImageTrackingHelper(presenterTracker);
      view.presenter = new ImageBrowserPresenter(eventBus, interactor, mediaProcessor, presenterTrackingHelper);
      view.userProfileHelper = this.userSessionProvider.get();
      // The MediaProcessor is fetched again for the view's mediaLoader rather than reusing the
      // presenter's local.
      MediaProcessor mediaLoader = this.appUserComponent.getMediaProcessor();
      Objects.requireNonNull(mediaLoader, "Cannot return null from a non-@Nullable component method");
      view.mediaLoader = mediaLoader;
      BiTracker viewTracker = this.trackingProvider.get();
      view.trackingHelper = new ImageTrackingHelper(viewTracker);
      view.lifecycleHelper = this.lifecycleProvider.get();
   }

   @Override
   public void injectFilePreview(FilePreviewActivity activity) {
      // Fills the same base activity fields as injectImageBrowser and injectImageBrowserHelper,
      // from the same sources and in the same order.
      EventBus eventBus = this.appUserComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      activity.eventBus = eventBus;
      UiEventBus uiEventBus = this.appUserComponent.getUiEventBus();
      Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
      activity.uiEventBus = uiEventBus;
      LifecycleDispatcher lifecycleDispatcher = this.appUserComponent.lifecycleDispatcher();
      Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
      activity.lifecycleDispatcher = lifecycleDispatcher;
      activity.loadingOverlay = this.commonViewProvider.get();
      // This result is not stored, yet a null still aborts injection here; the same holds for
      // getUserDataInteractor and getActivityCounter below.
      Objects.requireNonNull(this.appUserComponent.getTrackingManager(), "Cannot return null from a non-@Nullable component method");
      UserInfo userInfo = this.appUserComponent.getUserInfo();
      Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
      activity.userInfo = userInfo;
      activity.dialogHelper = this.dialogProvider.get();
      activity.navigator = this.coreHelperProvider.get();
      Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
      TrackingHelper trackingHelper = this.appUserComponent.getTrackingHelper();
      Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
      activity.trackingHelper = trackingHelper;
      activity.biTracker = this.trackingProvider.get();
      DataStore dataStore = this.appUserComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      activity.dataStore = dataStore;
      Objects.requireNonNull(this.appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
      ChatBadgeUpdateInteractor chatBadgeInteractor = this.appUserComponent.getChatBadgeUpdateInteractor();
      Objects.requireNonNull(chatBadgeInteractor, "Cannot return null from a non-@Nullable component method");
      activity.chatBadgeUpdateInteractor = chatBadgeInteractor;
      // This is the same cached instance that dialogHelper received above.
      activity.commonDialogHelper = this.dialogProvider.get();
      // contentViewChecker and trackLogModule are new objects for each injected activity.
      activity.contentViewChecker = this.createCommonHelper();
      activity.trackLogModule = this.createTrackLogHelper();
   }

   @Override
   public void injectFilePreviewView(FilePreviewView view) {
      // Each call creates a new FileDownloadInteractor and DownloadPresenter around the user
      // component's EventBus and OkHttpClient.
      view.scope = this.userSessionProvider.get();
      EventBus eventBus = this.appUserComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      OkHttpClient client = this.appUserComponent.okHttpClient();
      Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
      FileDownloadInteractor interactor = new FileDownloadInteractor(eventBus, client);
      view.presenter = new DownloadPresenter(interactor);
      view.actionBar = this.actionBarProvider.get();
      view.activity = this.activityProvider.get();
      // The same cached LoadingOverlay that the activity injectors set as loadingOverlay.
      view.progressIndicator = this.commonViewProvider.get();
   }

   /**
    * Called by ImageBrowserActivity.initComponent right after construction, to fill that
    * activity's inherited fields.
    */
   public void injectImageBrowser(ImageBrowserActivity activity) {
      EventBus eventBus = this.appUserComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      activity.eventBus = eventBus;
      UiEventBus uiEventBus = this.appUserComponent.getUiEventBus();
      Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
      activity.uiEventBus = uiEventBus;
      LifecycleDispatcher lifecycleDispatcher = this.appUserComponent.lifecycleDispatcher();
      Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
      activity.lifecycleDispatcher = lifecycleDispatcher;
      // The cached instances assigned here, such as loadingOverlay, the dialog helpers, navigator
      // and biTracker, are the same ones every other view or activity injected by this component
      // receives.
      activity.loadingOverlay = this.commonViewProvider.get();
      Objects.requireNonNull(this.appUserComponent.getTrackingManager(), "Cannot return null from a non-@Nullable component method");
      UserInfo userInfo = this.appUserComponent.getUserInfo();
      Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
      activity.userInfo = userInfo;
      activity.dialogHelper = this.dialogProvider.get();
      activity.navigator = this.coreHelperProvider.get();
      Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
      TrackingHelper trackingHelper = this.appUserComponent.getTrackingHelper();
      Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
      activity.trackingHelper = trackingHelper;
      activity.biTracker = this.trackingProvider.get();
      DataStore dataStore = this.appUserComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      activity.dataStore = dataStore;
      Objects.requireNonNull(this.appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
      ChatBadgeUpdateInteractor chatBadgeInteractor = this.appUserComponent.getChatBadgeUpdateInteractor();
      Objects.requireNonNull(chatBadgeInteractor, "Cannot return null from a non-@Nullable component method");
      activity.chatBadgeUpdateInteractor = chatBadgeInteractor;
      activity.commonDialogHelper = this.dialogProvider.get();
      activity.contentViewChecker = this.createCommonHelper();
      activity.trackLogModule = this.createTrackLogHelper();
      this.trackingProvider.get();
   }

   /**
    * Fills an ImageSearchActivity's base fields with the same sources that injectImageBrowser
    * uses.
    */
   public void injectImageBrowserHelper(ImageSearchActivity activity) {
      EventBus eventBus = this.appUserComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      activity.eventBus = eventBus;
      UiEventBus uiEventBus = this.appUserComponent.getUiEventBus();
      Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
      activity.uiEventBus = uiEventBus;
      LifecycleDispatcher lifecycleDispatcher = this.appUserComponent.lifecycleDispatcher();
      Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
      activity.lifecycleDispatcher = lifecycleDispatcher;
      activity.loadingOverlay = this.commonViewProvider.get();
      Objects.requireNonNull(this.appUserComponent.getTrackingManager(), "Cannot return null from a non-@Nullable component method");
      UserInfo userInfo = this.appUserComponent.getUserInfo();
      Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
      activity.userInfo = userInfo;
      activity.dialogHelper = this.dialogProvider.get();
      activity.navigator = this.coreHelperProvider.get();
      Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
      TrackingHelper trackingHelper = this.appUserComponent.getTrackingHelper();
      Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
      activity.trackingHelper = trackingHelper;
      activity.biTracker = this.trackingProvider.get();
      DataStore dataStore = this.appUserComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      activity.dataStore = dataStore;
      Objects.requireNonNull(this.appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
      ChatBadgeUpdateInteractor chatBadgeInteractor = this.appUserComponent.getChatBadgeUpdateInteractor();
      Objects.requireNonNull(chatBadgeInteractor, "Cannot return null from a non-@Nullable component method");
      activity.chatBadgeUpdateInteractor = chatBadgeInteractor;
      activity.commonDialogHelper = this.dialogProvider.get();
      activity.contentViewChecker = this.createCommonHelper();
      activity.trackLogModule = this.createTrackLogHelper();
   }

   @Override
   public void injectImageView(ImageSearchView view) {
      // Gets its own new ImageSearchPresenter; the other fields are cached instances or user
      // component services.
      view.presenter = this.createInteractorHolder();
      view.activityScope = this.userSessionProvider.get();
      view.activity = this.activityProvider.get();
      view.biTracker = this.trackingProvider.get();
      FileStorage fileStorage = this.appUserComponent.fileStorage();
      Objects.requireNonNull(fileStorage, "Cannot return null from a non-@Nullable component method");
      view.fileStorage = fileStorage;
   }

   @Override
   public void injectOptionRow(OptionRow row) {
      // UserInfo is fetched from the user component on each call, not cached here.
      UserInfo userInfo = this.appUserComponent.getUserInfo();
      Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
      row.userInfo = userInfo;
   }

   @Override
   public void injectMaterialTabView(MaterialTabView view) {
      // Cached, so every tab view injected by this component shares one ShadowFrameLayout.
      view.shadowFrameLayout = this.commonHelperProvider.get();
   }

   @Override
   public void injectTarget(ImageSearchView2 view) {
      // Like injectImageView plus the ImageSearchStore; each view still gets its own presenter.
      view.presenter = this.createInteractorHolder();
      view.activityScope = this.userSessionProvider.get();
      view.activity = this.activityProvider.get();
      ImageSearchStore imageSearchStore = this.appUserComponent.getImageSearchStore();
      Objects.requireNonNull(imageSearchStore, "Cannot return null from a non-@Nullable component method");
      view.imageSearchStore = imageSearchStore;
      view.biTracker = this.trackingProvider.get();
      FileStorage fileStorage = this.appUserComponent.fileStorage();
      Objects.requireNonNull(fileStorage, "Cannot return null from a non-@Nullable component method");
      view.fileStorage = fileStorage;
   }

   @Override
   public void registerPopup(ScamPopupContainer popup) {
      // Same cached Navigator as getAppUtil.
      popup.navigator = this.coreHelperProvider.get();
   }

   /**
    * Pass-through provider: every get asks the user component again and keeps nothing, and a null
    * result throws NullPointerException.
    */
   public static class BaseActivityProvider implements Provider<ActivityLifecycleTracker> {
      public final UserComponent appUser;

      public BaseActivityProvider(UserComponent appUser) {
         this.appUser = appUser;
      }

      @Override
      public ActivityLifecycleTracker get() {
         ActivityLifecycleTracker tracker = this.appUser.getActivityLifecycleTracker();
         Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
         return tracker;
      }
   }

   /**
    * Pass-through to getDataStore, with the same uncached, null-checked pattern as the other
    * nested providers.
    */
   public static class DataStoreProvider implements Provider<DataStore> {
      public final UserComponent appUser;

      public DataStoreProvider(UserComponent appUser) {
         this.appUser = appUser;
      }

      @Override
      public DataStore get() {
         DataStore dataStore = this.appUser.getDataStore();
         Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
         return dataStore;
      }
   }

   /**
    * Pass-through to getInAppUpdateStore, consumed by the two in-app update providers in
    * initialize.
    */
   public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
      public final UserComponent appUser;

      public InAppUpdateStoreProvider(UserComponent appUser) {
         this.appUser = appUser;
      }

      @Override
      public InAppUpdateStore get() {
         InAppUpdateStore store = this.appUser.getInAppUpdateStore();
         Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
         return store;
      }
   }

   /**
    * Pass-through to getSzPermissionServiceImpl, consumed only by permissionsProvider.
    */
   public static class PermissionsImplProvider implements Provider<PermissionServiceImpl> {
      public final UserComponent appUser;

      public PermissionsImplProvider(UserComponent appUser) {
         this.appUser = appUser;
      }

      @Override
      public PermissionServiceImpl get() {
         PermissionServiceImpl service = this.appUser.getSzPermissionServiceImpl();
         Objects.requireNonNull(service, "Cannot return null from a non-@Nullable component method");
         return service;
      }
   }

   /**
    * Pass-through to getSettingConfigStore, consumed only by trackingProvider.
    */
   public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
      public final UserComponent appUser;

      public SettingConfigStoreProvider(UserComponent appUser) {
         this.appUser = appUser;
      }

      @Override
      public SettingConfigStore get() {
         SettingConfigStore store = this.appUser.getSettingConfigStore();
         Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
         return store;
      }
   }

   /**
    * Pass-through to getPermissionStore, consumed only by permissionsProvider.
    */
   public static class StoreProvider implements Provider<PermissionStore> {
      public final UserComponent appUser;

      public StoreProvider(UserComponent appUser) {
         this.appUser = appUser;
      }

      @Override
      public PermissionStore get() {
         PermissionStore store = this.appUser.getPermissionStore();
         Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
         return store;
      }
   }

   /**
    * Pass-through to getEventBus, consumed only by dialogProvider; the inject methods call
    * getEventBus directly instead.
    */
   public static class EventBusProvider implements Provider<EventBus> {
      public final UserComponent appUser;

      public EventBusProvider(UserComponent appUser) {
         this.appUser = appUser;
      }

      @Override
      public EventBus get() {
         EventBus eventBus = this.appUser.getEventBus();
         Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
         return eventBus;
      }
   }

    /**
     * Assigns nothing; the banner view receives no fields from this component.
     */
    @Override
    public void injectHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemBannerView view) {
    }
}
