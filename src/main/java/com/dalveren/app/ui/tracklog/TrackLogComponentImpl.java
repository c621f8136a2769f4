/*
 * Activity-scoped dependency graph for the track-log screens and several shared views. The
 * constructor wires providers from an ActivityHolder and a UserComponent. Those wrapped with
 * DoubleCheck build their object on the first get() and return that same object afterwards, while
 * the nested providers read from UserComponent on every get(). The inject methods copy these
 * objects into public fields of activities and views, and each value taken from UserComponent is
 * null-checked, so a null aborts injection with a NullPointerException. Each activity shown here
 * builds its own instance, so cached objects are shared only among what that instance injects.
 */
package com.dalveren.app.ui.tracklog;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.app.activity.ActionBarProvider;
import com.dalveren.app.activity.ActivityContextProvider;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.activity.ActivityContextModule;
import com.dalveren.app.activity.ChatPanelProvider;
import com.dalveren.app.activity.CommonViewProvider;
import com.dalveren.app.activity.InAppUpdateAddonModule;
import com.dalveren.app.activity.InAppUpdateHomeProvider;
import com.dalveren.app.activity.MainAppProvider;
import com.dalveren.app.activity.PermissionRequestProvider;
import com.dalveren.app.activity.ShadowContainerProvider;
import com.dalveren.app.activity.TrackingV3Provider;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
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
import com.dalveren.app.ui.home.activity.ActivityItemBannerView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import okhttp3.OkHttpClient;

public final class TrackLogComponentImpl implements TrackLogComponent {
  /**
   * Source of all user-scoped objects; the nested providers and the inject methods query it on
   * each use.
   */
  public final UserComponent userComponent;
  /**
   * Yields the cached Navigator handed to activities, views and getAppUtil.
   */
  public Provider<Navigator> configProvider;
  public Provider<ActivityScope> appStateProvider;
  public Provider<ShadowFrameLayout> shadowContainerProvider;
  /**
   * dataStoreProvider, walletStoreProvider and permissionsProvider are uncached pass-throughs, so
   * each get() asks UserComponent again.
   */
  public Provider<DataStore> dataStoreProvider;
  public Provider<PermissionStore> walletStoreProvider;
  public Provider<PermissionServiceImpl> permissionsProvider;
  public Provider<PermissionsService> permissionManagerProvider;
  /**
   * Caching Activity provider; this same wrapper is also passed to InAppUpdateHomeProvider.
   */
  public Provider<Activity> provideActivityProvider;
  public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
  public Provider<ActivityLifecycleTracker> baseProvider;
  public Provider<InAppUpdateHandler> inAppUpdateProvider;
  public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;
  public Provider<ActionBar> actionBarProvider;
  /**
   * Cached LoadingOverlay; the activities' loadingOverlay and the file preview view's
   * progressIndicator receive this one object.
   */
  public Provider<LoadingOverlay> headerProvider;
  public Provider<EventBus> sessionProvider;
  public Provider<DialogHelper> dialogProvider;
  public Provider<SettingConfigStore> settingConfigStoreProvider;
  public Provider<BiTracker> trackingProvider;

  /**
   * Order matters: providers are passed to later providers as objects, so each must be built
   * before any constructor that takes it.
   */
  public TrackLogComponentImpl(ActivityHolder activityHolder, UserComponent userComponent) {
    this.userComponent = userComponent;
    Provider provider = new MainAppProvider(activityHolder);
    // DoubleCheck creates the Navigator on the first get() and reuses it afterwards.
    configProvider = DoubleCheck.provider(provider);
    Provider provider1 = new ActivityContextProvider(activityHolder);
    appStateProvider = DoubleCheck.provider(provider1);
    Provider provider2 = new ShadowContainerProvider(activityHolder);
    shadowContainerProvider = DoubleCheck.provider(provider2);
    // Left unwrapped, so each get() calls userComponent.getDataStore() again.
    DataStoreProvider dataStore = new DataStoreProvider(userComponent);
    dataStoreProvider = dataStore;
    WalletStoreProvider walletStore = new WalletStoreProvider(userComponent);
    walletStoreProvider = walletStore;
    PermissionsProvider permissions = new PermissionsProvider(userComponent);
    permissionsProvider = permissions;
    // Takes the three uncached providers themselves; only the PermissionsService built from them
    // is cached.
    Provider provider3 = new PermissionRequestProvider(activityHolder, dataStore, walletStore, permissions);
    permissionManagerProvider = DoubleCheck.provider(provider3);
    Provider provider4 = new ActivityContextModule(activityHolder);
    // DoubleCheck.provider is applied only when the provider does not already cache, so
    // provideActivityProvider caches in both cases.
    if (!(provider4 instanceof DoubleCheck)) {
      provider4 = DoubleCheck.provider(provider4);
    }
    provideActivityProvider = provider4;
    InAppUpdateStoreProvider inAppUpdateStore = new InAppUpdateStoreProvider(userComponent);
    inAppUpdateStoreProvider = inAppUpdateStore;
    BaseProvider lifecycleTracker = new BaseProvider(userComponent);
    baseProvider = lifecycleTracker;
    // Receives the same caching Activity provider that provideActivityProvider holds, plus the
    // uncached store and lifecycle-tracker providers.
    Provider provider5 = new InAppUpdateHomeProvider(activityHolder, provider4, inAppUpdateStore, lifecycleTracker);
    if (!(provider5 instanceof DoubleCheck)) {
      provider5 = DoubleCheck.provider(provider5);
    }
    inAppUpdateProvider = provider5;
    // Read back from the field, so the assignment of inAppUpdateStoreProvider above must stay
    // before this line, or null is passed instead.
    Provider<InAppUpdateStore> storeProvider = inAppUpdateStoreProvider;
    // Gets the cached update-handler provider, not the raw InAppUpdateHomeProvider.
    Provider provider6 = new InAppUpdateAddonModule(activityHolder, provider5, storeProvider);
    inAppUpdateAddonProvider = DoubleCheck.provider(provider6);
    Provider provider7 = new ActionBarProvider(activityHolder);
    actionBarProvider = DoubleCheck.provider(provider7);
    Provider provider8 = new CommonViewProvider(activityHolder);
    headerProvider = DoubleCheck.provider(provider8);
    // Uncached pass-through to userComponent.getEventBus(); ChatPanelProvider receives this
    // provider rather than a bus.
    SessionProvider session = new SessionProvider(userComponent);
    sessionProvider = session;
    Provider provider9 = new ChatPanelProvider(activityHolder, session);
    // Cached, so every dialogProvider.get() in this component returns the same DialogHelper.
    // dialogHelper and commonDialogHelper therefore hold one object.
    dialogProvider = DoubleCheck.provider(provider9);
    SettingConfigStoreProvider settingConfigStore = new SettingConfigStoreProvider(userComponent);
    settingConfigStoreProvider = settingConfigStore;
    // Given the uncached SettingConfigStore provider; the BiTracker built from it is cached.
    Provider provider10 = new TrackingV3Provider(activityHolder, settingConfigStore);
    trackingProvider = DoubleCheck.provider(provider10);
  }

  @Override
  public PermissionsService getPermissionManager() {
    // Returns the one cached PermissionsService for this component.
    return permissionManagerProvider.get();
  }

  @Override
  public void injectFilePreview(FilePreviewActivity filePreviewActivity) {
    // Fields are set in a fixed order. If any UserComponent getter returns null, requireNonNull
    // throws and every field after that point stays unset.
    EventBus eventBus = userComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    filePreviewActivity.eventBus = eventBus;
    UiEventBus uiEventBus = userComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    filePreviewActivity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = userComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    filePreviewActivity.lifecycleDispatcher = lifecycleDispatcher;
    filePreviewActivity.loadingOverlay = headerProvider.get();
    // The tracker, the user data interactor and the activity counter are only checked for null;
    // none of them is stored on the activity.
    Objects.requireNonNull(userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo info = userComponent.getUserInfo();
    Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
    filePreviewActivity.userInfo = info;
    filePreviewActivity.dialogHelper = dialogProvider.get();
    filePreviewActivity.navigator = configProvider.get();
    Objects.requireNonNull(userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper trackingHelper = userComponent.getTrackingHelper();
    Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
    filePreviewActivity.trackingHelper = trackingHelper;
    filePreviewActivity.biTracker = trackingProvider.get();
    DataStore dataStore = userComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    filePreviewActivity.dataStore = dataStore;
    Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = userComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    filePreviewActivity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
    filePreviewActivity.commonDialogHelper = dialogProvider.get();
    // getPresenter and getTrackLogModule build new objects on each call, so every injected
    // activity gets its own ContentViewChecker and TrackLogModule.
    filePreviewActivity.contentViewChecker = getPresenter();
    filePreviewActivity.trackLogModule = getTrackLogModule();
  }

  public void injectBadgeDetail(BadgeDetailActivity badgeDetailActivity) {
    // Same field order and null checks as injectFilePreview, applied to the badge detail screen; a
    // null from UserComponent stops injection partway.
    EventBus eventBus = userComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    badgeDetailActivity.eventBus = eventBus;
    UiEventBus uiEventBus = userComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    badgeDetailActivity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = userComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    badgeDetailActivity.lifecycleDispatcher = lifecycleDispatcher;
    badgeDetailActivity.loadingOverlay = headerProvider.get();
    Objects.requireNonNull(userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo info = userComponent.getUserInfo();
    Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
    badgeDetailActivity.userInfo = info;
    badgeDetailActivity.dialogHelper = dialogProvider.get();
    badgeDetailActivity.navigator = configProvider.get();
    Objects.requireNonNull(userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper trackingHelper = userComponent.getTrackingHelper();
    Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
    badgeDetailActivity.trackingHelper = trackingHelper;
    badgeDetailActivity.biTracker = trackingProvider.get();
    DataStore dataStore = userComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    badgeDetailActivity.dataStore = dataStore;
    Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = userComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    badgeDetailActivity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
    badgeDetailActivity.commonDialogHelper = dialogProvider.get();
    badgeDetailActivity.contentViewChecker = getPresenter();
    badgeDetailActivity.trackLogModule = getTrackLogModule();
  }

  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateManager() {
    // Returns the one cached ShopeeInAppUpdateProvider for this component.
    return inAppUpdateAddonProvider.get();
  }

  /**
   * Same sequence as injectFilePreview. Only eventBus through commonDialogHelper, contentViewChecker and
   * trackLogModule are set.
   */
  public void injectTrackLog(TrackLogActivity activity) {
    // A null from any getter here throws before the remaining fields are set, leaving the activity
    // partly injected.
    EventBus eventBus = userComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    activity.eventBus = eventBus;
    UiEventBus uiEventBus = userComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = userComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = lifecycleDispatcher;
    activity.loadingOverlay = headerProvider.get();
    Objects.requireNonNull(userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo info = userComponent.getUserInfo();
    Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
    activity.userInfo = info;
    activity.dialogHelper = dialogProvider.get();
    activity.navigator = configProvider.get();
    Objects.requireNonNull(userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper trackingHelper = userComponent.getTrackingHelper();
    Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = trackingHelper;
    activity.biTracker = trackingProvider.get();
    DataStore dataStore = userComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    activity.dataStore = dataStore;
    Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = userComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
    activity.commonDialogHelper = dialogProvider.get();
    activity.contentViewChecker = getPresenter();
    activity.trackLogModule = getTrackLogModule();
  }

  @Override
  public void injectFilePreviewView(FilePreviewView filePreviewView) {
    // The cached ActivityScope, the same object injectActionBarView hands out.
    filePreviewView.scope = appStateProvider.get();
    EventBus eventBus = userComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    OkHttpClient client = userComponent.okHttpClient();
    Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
    // A fresh interactor and DownloadPresenter are made on every call; only actionBar, activity
    // and progressIndicator come from cached providers.
    FileDownloadInteractor interactor = new FileDownloadInteractor(eventBus, client);
    filePreviewView.presenter = new DownloadPresenter(interactor);
    filePreviewView.actionBar = actionBarProvider.get();
    filePreviewView.activity = provideActivityProvider.get();
    filePreviewView.progressIndicator = headerProvider.get();
  }

  @Override
  public Navigator getAppUtil() {
    return configProvider.get();
  }

  @Override
  public void injectAdapter(TrackLogBaseView trackLogBaseView) {
    // Not cached here; each call asks UserComponent for the store that ClearHistoryListener later
    // locks and resets.
    TrackLogHistoryStore historyStore = userComponent.getTrackLogHistoryStore();
    Objects.requireNonNull(historyStore, "Cannot return null from a non-@Nullable component method");
    trackLogBaseView.historyStore = historyStore;
  }

  @Override
  public void injectMaterialTabView(MaterialTabView materialTabView) {
    // Cached, so every MaterialTabView injected by this component shares one ShadowFrameLayout.
    materialTabView.shadowFrameLayout = shadowContainerProvider.get();
  }

  @Override
  public void injectHomeActivity(ActivityItemBannerView view) {
    // The view's presenter field receives the cached Navigator.
    view.presenter = configProvider.get();
  }

  @Override
  public void injectAvatarView(AvatarView avatarView) {
    avatarView.navigator = configProvider.get();
  }

  public final ContentViewChecker getPresenter() {
    // Not cached: each call builds a new ContentViewChecker over the DataStore that UserComponent
    // returns at that moment.
    DataStore dataStore = userComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    return new ContentViewChecker(dataStore);
  }

  @Override
  public void injectActionBarView(ActionBarView actionBarView) {
    // getUiEventBus is called twice; one result goes to the view and the other into its view
    // factory.
    UiEventBus uiEventBus = userComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    actionBarView.uiEventBus = uiEventBus;
    actionBarView.activityScope = appStateProvider.get();
    UiEventBus factoryEventBus = userComponent.getUiEventBus();
    Objects.requireNonNull(factoryEventBus, "Cannot return null from a non-@Nullable component method");
    actionBarView.viewFactory = new ActionBarView.ActionBarViewFactory(factoryEventBus);
    Navigator navigator = configProvider.get();
    Objects.requireNonNull(userComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectOptionRow(OptionRow optionRow) {
    // Taken from UserComponent on each call, not cached by this component.
    UserInfo info = userComponent.getUserInfo();
    Objects.requireNonNull(info, "Cannot return null from a non-@Nullable component method");
    optionRow.userInfo = info;
  }

  public final TrackLogModule getTrackLogModule() {
    // Each call returns a new TrackLogModule and requires a non-null DataStore.
    DataStore dataStore = userComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    return new TrackLogModule(dataStore);
  }

  @Override
  public void registerPopup(ScamPopupContainer scamPopupContainer) {
    // Gets the cached Navigator, shared with the other injections that take a navigator.
    scamPopupContainer.navigator = configProvider.get();
  }

  /**
   * Each nested provider holds the UserComponent and calls one getter on every get(), throwing
   * NullPointerException with the component message if that getter returns null; none of them
   * caches.
   */
  public static class SettingConfigStoreProvider implements Provider {
    public final UserComponent userComponent;

    public SettingConfigStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public Object get() {
      SettingConfigStore store = userComponent.getSettingConfigStore();
      Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Supplies the user EventBus and is passed to ChatPanelProvider.
   */
  public static class SessionProvider implements Provider {
    public final UserComponent userComponent;

    public SessionProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public Object get() {
      EventBus eventBus = userComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      return eventBus;
    }
  }

  /**
   * Supplies the ActivityLifecycleTracker passed to InAppUpdateHomeProvider.
   */
  public static class BaseProvider implements Provider {
    public final UserComponent userComponent;

    public BaseProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public Object get() {
      ActivityLifecycleTracker tracker = userComponent.getActivityLifecycleTracker();
      Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
      return tracker;
    }
  }

  /**
   * Supplies the InAppUpdateStore given to both in-app update providers.
   */
  public static class InAppUpdateStoreProvider implements Provider {
    public final UserComponent userComponent;

    public InAppUpdateStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public Object get() {
      InAppUpdateStore store = userComponent.getInAppUpdateStore();
      Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Supplies the permission service implementation for PermissionRequestProvider.
   */
  public static class PermissionsProvider implements Provider {
    public final UserComponent userComponent;

    public PermissionsProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public Object get() {
      PermissionServiceImpl service = userComponent.getSzPermissionServiceImpl();
      Objects.requireNonNull(service, "Cannot return null from a non-@Nullable component method");
      return service;
    }
  }

  /**
   * Supplies the PermissionStore passed to PermissionRequestProvider.
   */
  public static class WalletStoreProvider implements Provider {
    public final UserComponent userComponent;

    public WalletStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public Object get() {
      PermissionStore store = userComponent.getPermissionStore();
      Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Supplies the DataStore passed to PermissionRequestProvider; the inject methods call
   * getDataStore() directly instead.
   */
  public static class DataStoreProvider implements Provider {
    public final UserComponent userComponent;

    public DataStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public Object get() {
      DataStore dataStore = userComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      return dataStore;
    }
  }
}
