/*
 * Wires the Instagram gallery screen's dependencies from an activity holder and a user-level
 * component. The constructor stores the user component and calls initialize, which builds a graph
 * of providers. Some are wrapped in DoubleCheck so each yields one shared instance for the
 * component's lifetime; others are small nested classes that fetch from the user component on
 * every call. The public inject methods forward to private helpers that assign fields on the
 * target object. Each value fetched from the user component is checked with
 * Objects.requireNonNull, so a null fails injection at once. Accessor methods expose the cached
 * navigator, permission service and in-app update provider.
 */
package com.dalveren.app.ui.gallery.instagram;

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
import com.dalveren.app.activity.ShadowContainerProvider;
import com.dalveren.app.activity.TrackingV3Provider;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.InstagramMediaInteractor;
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
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.ui.tracklog.TrackLogModule;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.social.instagram.InstagramClient;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import okhttp3.OkHttpClient;

/**
 * Implements the gallery component and the ActivityComponent members it inherits, each inject
 * method delegating to a private helper that fills the given object's fields and returns it.
 */
@SuppressWarnings("unchecked")
public final class InstagramGalleryComponentImpl implements InstagramGalleryComponent {
  /**
   * The provider fields are assigned once in initialize and read by the inject helpers and
   * accessors; any helper called before initialize finishes would see nulls.
   */
  public Provider<DataStore> dataStoreProvider;
  /**
   * Source of every user-level dependency; the nested providers and the inject helpers all call
   * through it.
   */
  public final UserComponent appUserComponent;
  public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
  /**
   * Despite its name, this supplies the ActivityScope, built by ActivityContextProvider and cached
   * by DoubleCheck.
   */
  public Provider<ActivityScope> userInfoProvider;
  public Provider<ActionBar> actionBarProvider;
  public Provider<Navigator> appUtilProvider;
  public Provider<PermissionsService> permissionsApiProvider;
  public Provider<DialogHelper> commonComponentProvider;
  public Provider<SettingConfigStore> settingConfigStoreProvider;
  public Provider<PermissionStore> userDataStoreProvider;
  public Provider<Activity> activityProvider;
  public Provider<ActivityLifecycleTracker> baseActivityProvider;
  public Provider<InAppUpdateHandler> inAppUpdateProvider;
  public Provider<PermissionServiceImpl> permissionsProvider;
  public Provider<ShadowFrameLayout> dialogProvider;
  public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;
  public Provider<EventBus> sessionManagerProvider;
  public Provider<LoadingOverlay> commonViewProvider;
  public Provider<BiTracker> trackingProvider;

  /**
   * The user component must be stored before initialize runs, since the nested providers built
   * there receive it as their argument.
   */
  public InstagramGalleryComponentImpl(ActivityHolder activityHolder, UserComponent userComponent,
      InstagramGalleryModule instagramGalleryModuleParameter) {
    this.appUserComponent = userComponent;
    initialize(activityHolder, userComponent, instagramGalleryModuleParameter);
  }

  /**
   * Returns the cached ActivityScope, the same instance on every call for this component.
   */
  @SuppressWarnings("unchecked")
  private ActivityScope activityScopeProvider() {
    return userInfoProvider.get();
  }

  /**
   * Assignment order matters: a provider passed into another provider's constructor must already
   * be assigned, or null would be captured instead. DoubleCheck.provider caches the first get()
   * result and returns it on later calls, giving one instance per component; the unwrapped nested
   * providers call the user component each time.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ActivityHolder activityHolderParameter,
      final UserComponent userComponentParameter,
      final InstagramGalleryModule instagramGalleryModuleParameter) {
    this.appUtilProvider = DoubleCheck.provider(new MainAppProvider(activityHolderParameter));
    this.userInfoProvider =
        DoubleCheck.provider(new ActivityContextProvider(activityHolderParameter));
    this.dialogProvider =
        DoubleCheck.provider(new ShadowContainerProvider(activityHolderParameter));
    // These three are assigned before permissionsApiProvider because its constructor captures
    // them.
    this.dataStoreProvider = new DataStoreProvider(userComponentParameter);
    this.userDataStoreProvider = new UserDataStoreProvider(userComponentParameter);
    this.permissionsProvider = new PermissionsProvider(userComponentParameter);
    // Built from the three providers above, so the permission service they produce is created once
    // and then reused.
    this.permissionsApiProvider = DoubleCheck.provider(new PermissionRequestProvider(
        activityHolderParameter, dataStoreProvider, userDataStoreProvider, permissionsProvider));
    this.activityProvider =
        DoubleCheck.provider(new ActivityContextModule(activityHolderParameter));
    // The store and lifecycle-tracker providers must exist before inAppUpdateProvider captures
    // them on the next lines.
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponentParameter);
    this.baseActivityProvider = new BaseActivityProvider(userComponentParameter);
    this.inAppUpdateProvider = DoubleCheck.provider(
        new InAppUpdateHomeProvider(activityHolderParameter, activityProvider,
            inAppUpdateStoreProvider, baseActivityProvider));
    // Depends on inAppUpdateProvider, so it has to come after it; both are cached.
    this.inAppUpdateAddonProvider = DoubleCheck.provider(new InAppUpdateAddonModule(
        activityHolderParameter, inAppUpdateProvider, inAppUpdateStoreProvider));
    this.actionBarProvider =
        DoubleCheck.provider(new ActionBarProvider(activityHolderParameter));
    this.commonViewProvider =
        DoubleCheck.provider(new CommonViewProvider(activityHolderParameter));
    // Assigned before commonComponentProvider, which captures it.
    this.sessionManagerProvider = new SessionManagerProvider(userComponentParameter);
    // Cached, so every get() hands out one DialogHelper; injectFilePreviewActivity and
    // injectInstagramGalleryActivity store that same object in two fields.
    this.commonComponentProvider = DoubleCheck.provider(
        new ChatPanelProvider(activityHolderParameter, sessionManagerProvider));
    // Assigned before trackingProvider, which captures it.
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponentParameter);
    this.trackingProvider = DoubleCheck.provider(new TrackingV3Provider(
        activityHolderParameter, settingConfigStoreProvider));
  }

  @SuppressWarnings("unchecked")
  @Override
  public void injectInstagramGallery(InstagramGalleryActivity activity) {
    injectInstagramGalleryActivity(activity);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void injectInstagramGrid(InstagramGridView gridView) {
    injectInstagramGridView(gridView);
  }

  /**
   * The methods from here down to injectFilePreview meet the inherited ActivityComponent contract
   * by forwarding to the matching private helper.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void injectFilePreviewView(FilePreviewView filePreviewView) {
    injectFilePreviewView2(filePreviewView);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void registerPopup(ScamPopupContainer scamPopupContainer) {
    injectScamPopupContainer(scamPopupContainer);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void injectMaterialTabView(MaterialTabView materialTabView) {
    injectMaterialTabView2(materialTabView);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void injectAvatarView(AvatarView avatarView) {
    injectAvatarView2(avatarView);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void injectActionBarView(ActionBarView actionBarView) {
    injectActionBarView2(actionBarView);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void injectOptionRow(OptionRow optionRow) {
    injectOptionRow2(optionRow);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void injectFilePreview(FilePreviewActivity activity) {
    injectFilePreviewActivity(activity);
  }

  /**
   * Returns the cached navigator, so repeated calls yield one instance.
   */
  @SuppressWarnings("unchecked")
  @Override
  public Navigator getAppUtil() {
    return appUtilProvider.get();
  }

  @SuppressWarnings("unchecked")
  @Override
  public PermissionsService getPermissionManager() {
    // Builds the permission service on the first call from the data store, permission store and
    // permissions addon, and reuses it afterwards.
    return permissionsApiProvider.get();
  }

  @SuppressWarnings("unchecked")
  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateManager() {
    return inAppUpdateAddonProvider.get();
  }

  /**
   * Fills a file preview activity's fields in a fixed order. Each user-component value is
   * null-checked before use, so the first null throws a NullPointerException and leaves the
   * remaining fields unset.
   */
  private FilePreviewActivity injectFilePreviewActivity(FilePreviewActivity instance) {
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    instance.eventBus = eventBus;
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    instance.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    instance.lifecycleDispatcher = lifecycleDispatcher;
    instance.loadingOverlay = commonViewProvider.get();
    // The tracker is only checked for null and not stored, so a null still aborts injection here.
    Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    instance.userInfo = userInfo;
    instance.dialogHelper = commonComponentProvider.get();
    instance.navigator = appUtilProvider.get();
    // The user data interactor is checked but not assigned; the same holds for the activity
    // counter below.
    Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper trackingHelper = appUserComponent.getTrackingHelper();
    Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
    instance.trackingHelper = trackingHelper;
    instance.biTracker = trackingProvider.get();
    DataStore dataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    instance.dataStore = dataStore;
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    instance.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
    // Same cached DialogHelper instance as dialogHelper above.
    instance.commonDialogHelper = commonComponentProvider.get();
    // The data store is fetched and checked again for each consumer; the ContentViewChecker and
    // TrackLogModule are new objects on every injection.
    DataStore contentDataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(contentDataStore, "Cannot return null from a non-@Nullable component method");
    instance.contentViewChecker = new ContentViewChecker(contentDataStore);
    DataStore trackLogDataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(trackLogDataStore, "Cannot return null from a non-@Nullable component method");
    instance.trackLogModule = new TrackLogModule(trackLogDataStore);
    return instance;
  }

  /**
   * Needs only the navigator, which is the cached instance shared with the other views of this
   * component.
   */
  private ScamPopupContainer injectScamPopupContainer(ScamPopupContainer instance) {
    instance.navigator = appUtilProvider.get();
    return instance;
  }

  /**
   * A new FileDownloadInteractor and DownloadPresenter are built on every injection from the user
   * component's event bus and HTTP client. The scope, action bar, activity and progress indicator
   * are cached per component.
   */
  private FilePreviewView injectFilePreviewView2(FilePreviewView instance) {
    instance.scope = userInfoProvider.get();
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    // Both values must be non-null before the interactor is built, so a missing HTTP client throws
    // before the presenter is assigned.
    OkHttpClient okHttpClient = appUserComponent.okHttpClient();
    Objects.requireNonNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
    FileDownloadInteractor fileDownloadInteractor = new FileDownloadInteractor(eventBus, okHttpClient);
    instance.presenter = new DownloadPresenter(fileDownloadInteractor);
    instance.actionBar = actionBarProvider.get();
    instance.activity = activityProvider.get();
    instance.progressIndicator = commonViewProvider.get();
    return instance;
  }

  private AvatarView injectAvatarView2(AvatarView instance) {
    instance.navigator = appUtilProvider.get();
    return instance;
  }

  /**
   * Supplies the cached ShadowFrameLayout, so every tab view injected by this component gets the
   * same instance.
   */
  private MaterialTabView injectMaterialTabView2(MaterialTabView instance) {
    instance.shadowFrameLayout = dialogProvider.get();
    return instance;
  }

  /**
   * Only the user info is injected, and a null from the user component throws instead of leaving
   * the field unset.
   */
  private OptionRow injectOptionRow2(OptionRow instance) {
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    instance.userInfo = userInfo;
    return instance;
  }

  /**
   * The UI event bus is fetched twice: once stored directly, and once passed into a fresh
   * ActionBarViewFactory.
   */
  private ActionBarView injectActionBarView2(ActionBarView instance) {
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    instance.uiEventBus = uiEventBus;
    instance.activityScope = userInfoProvider.get();
    UiEventBus factoryEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(factoryEventBus, "Cannot return null from a non-@Nullable component method");
    instance.viewFactory = new ActionBarView.ActionBarViewFactory(factoryEventBus);
    // The navigator is resolved here but not injected into the view.
    appUtilProvider.get();
    // The locale util is only checked for null; a null aborts injection after the other fields are
    // already assigned.
    Objects.requireNonNull(appUserComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
    return instance;
  }

  /**
   * Sets the same fields as injectFilePreviewActivity in the same order and then adds the
   * Instagram client. The client is the value InstagramGalleryActivity reads from its
   * instagramClient field.
   */
  private InstagramGalleryActivity injectInstagramGalleryActivity(InstagramGalleryActivity instance) {
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    instance.eventBus = eventBus;
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    instance.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    instance.lifecycleDispatcher = lifecycleDispatcher;
    instance.loadingOverlay = commonViewProvider.get();
    Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    instance.userInfo = userInfo;
    instance.dialogHelper = commonComponentProvider.get();
    instance.navigator = appUtilProvider.get();
    Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper trackingHelper = appUserComponent.getTrackingHelper();
    Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
    instance.trackingHelper = trackingHelper;
    instance.biTracker = trackingProvider.get();
    DataStore dataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    instance.dataStore = dataStore;
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    instance.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
    instance.commonDialogHelper = commonComponentProvider.get();
    DataStore contentDataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(contentDataStore, "Cannot return null from a non-@Nullable component method");
    instance.contentViewChecker = new ContentViewChecker(contentDataStore);
    DataStore trackLogDataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(trackLogDataStore, "Cannot return null from a non-@Nullable component method");
    instance.trackLogModule = new TrackLogModule(trackLogDataStore);
    // Checked and assigned last, so if an earlier check throws, this field stays unset.
    InstagramClient instagramClient = appUserComponent.getInstagramClient();
    Objects.requireNonNull(instagramClient, "Cannot return null from a non-@Nullable component method");
    instance.instagramClient = instagramClient;
    return instance;
  }

  /**
   * Builds a fresh InstagramGalleryPresenter for each grid view. The activity scope, activity,
   * action bar and progress indicator are cached per component. The event bus and client are
   * fetched separately for the presenter, the interactor and the view's own field.
   */
  private InstagramGridView injectInstagramGridView(InstagramGridView instance) {
    instance.activityScope = activityScopeProvider();
    instance.activity = activityProvider.get();
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    InstagramClient instagramClient = appUserComponent.getInstagramClient();
    Objects.requireNonNull(instagramClient, "Cannot return null from a non-@Nullable component method");
    EventBus interactorEventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(interactorEventBus, "Cannot return null from a non-@Nullable component method");
    InstagramClient interactorClient = appUserComponent.getInstagramClient();
    Objects.requireNonNull(interactorClient, "Cannot return null from a non-@Nullable component method");
    // The interactor gets its own event bus and client references; the presenter reaches this
    // interactor's client when it checks the media cache.
    InstagramMediaInteractor mediaInteractor = new InstagramMediaInteractor(interactorEventBus, interactorClient);
    // The presenter registers its event handler only in onStart, so building it here subscribes
    // nothing yet.
    instance.presenter = new InstagramGalleryPresenter(eventBus, instagramClient, mediaInteractor);
    instance.actionBar = actionBarProvider.get();
    instance.progressIndicator = commonViewProvider.get();
    // The user info is only null-checked here and not stored on the view.
    Objects.requireNonNull(appUserComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
    InstagramClient viewClient = appUserComponent.getInstagramClient();
    Objects.requireNonNull(viewClient, "Cannot return null from a non-@Nullable component method");
    instance.instagramClient = viewClient;
    return instance;
  }

  /**
   * Uncached: each get() asks the user component for its event bus and rejects null.
   */
  public static class SessionManagerProvider implements Provider<EventBus> {
    public final UserComponent appUserComponent;

    public SessionManagerProvider(UserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public EventBus get() {
      EventBus eventBus = appUserComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      return eventBus;
    }
  }

  /**
   * Uncached: each get() returns the user component's permissions addon, rejecting null.
   */
  public static class PermissionsProvider implements Provider<PermissionServiceImpl> {
    public final UserComponent appUserComponent;

    public PermissionsProvider(UserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public PermissionServiceImpl get() {
      PermissionServiceImpl permissionService = appUserComponent.permissionsAddon();
      Objects.requireNonNull(permissionService, "Cannot return null from a non-@Nullable component method");
      return permissionService;
    }
  }

  /**
   * Uncached: each get() returns the permission store, rejecting null.
   */
  public static class UserDataStoreProvider implements Provider<PermissionStore> {
    public final UserComponent appUserComponent;

    public UserDataStoreProvider(UserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public PermissionStore get() {
      PermissionStore permissionStore = appUserComponent.getPermissionStore();
      Objects.requireNonNull(permissionStore, "Cannot return null from a non-@Nullable component method");
      return permissionStore;
    }
  }

  /**
   * Uncached: each get() returns the user component's data store, rejecting null.
   */
  public static class DataStoreProvider implements Provider<DataStore> {
    public final UserComponent appUserComponent;

    public DataStoreProvider(UserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public DataStore get() {
      DataStore dataStore = appUserComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      return dataStore;
    }
  }

  /**
   * Uncached: each get() returns the setting config store, rejecting null.
   */
  public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    public final UserComponent appUserComponent;

    public SettingConfigStoreProvider(UserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public SettingConfigStore get() {
      SettingConfigStore store = appUserComponent.getSettingConfigStore();
      Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Uncached: each get() returns the activity lifecycle tracker, rejecting null.
   */
  public static class BaseActivityProvider implements Provider<ActivityLifecycleTracker> {
    public final UserComponent appUserComponent;

    public BaseActivityProvider(UserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public ActivityLifecycleTracker get() {
      ActivityLifecycleTracker tracker = appUserComponent.getActivityLifecycleTracker();
      Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
      return tracker;
    }
  }

  /**
   * Uncached: each get() returns the in-app update store, rejecting null.
   */
  public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    public final UserComponent appUserComponent;

    public InAppUpdateStoreProvider(UserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public InAppUpdateStore get() {
      InAppUpdateStore store = appUserComponent.getInAppUpdateStore();
      Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

    @Override
    public void injectHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemBannerView view) {
    }
}
