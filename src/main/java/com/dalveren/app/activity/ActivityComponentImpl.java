/*
 * Builds the per-activity dependency graph. initialize turns an ActivityHolder and a UserComponent
 * into Provider fields, and the inject methods copy those providers' results into fields of views
 * and activities, along with objects fetched straight from the UserComponent. Providers wrapped in
 * Dagger's DoubleCheck create their object on the first get and return that same object
 * afterwards, so one component shares a single Navigator, action bar, loading overlay and dialog
 * helper. Unwrapped providers, mostly the nested adapters at the end, ask the UserComponent again
 * on every get.
 */
package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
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
import com.dalveren.app.ui.tracklog.TrackLogModule;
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

public final class ActivityComponentImpl implements ActivityComponent {
  /**
   * Wrapped in DoubleCheck, so the avatar view, the scam popup container, the file preview
   * activity and getAppUtil all receive the same Navigator, built from the holder's activity on
   * first use.
   */
  public Provider<Navigator> navigatorProvider;

  /**
   * The first get throws NullPointerException when the holder carries no ActivityScope, which is
   * what the one-argument Activity constructor of ActivityHolder produces for an activity that is
   * not an ActivityScope.
   */
  public Provider<ActivityScope> activityScopeProvider;

  /**
   * Needs a BaseActivity2 whose drawer page view supplies the shadow container; any other activity
   * makes the first get throw.
   */
  public Provider<ShadowFrameLayout> shadowFrameLayoutProvider;

  /**
   * Not wrapped, so each get calls getDataStore on the user component again; here it feeds only
   * the permissions service.
   */
  public Provider<DataStore> dataStoreProvider;

  public Provider<PermissionStore> permissionStoreProvider;

  public Provider<PermissionServiceImpl> permissionServiceImplProvider;

  /**
   * Built once from the three providers above it, then the same AppPermissionsService is returned
   * on every later get.
   */
  public Provider<PermissionsService> permissionsServiceProvider;

  public Provider<Activity> activityProvider;

  public Provider<InAppUpdateStore> inAppUpdateStoreProvider;

  public Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;

  /**
   * Cached InAppUpdateHandler; building it reads the cached activity plus an InAppUpdateStore and
   * an ActivityLifecycleTracker fetched from the user component at that moment.
   */
  public Provider<InAppUpdateHandler> inAppUpdateHandlerProvider;

  public Provider<ShopeeInAppUpdateProvider> shopeeInAppUpdateAddonProvider;

  /**
   * Needs a BaseActivity2 with a non-null getAppActionBar, and is shared by every FilePreviewView
   * this component injects.
   */
  public Provider<ActionBar> actionBarProvider;

  /**
   * A single LoadingOverlay per component, built on the holder's activity and handed to both the
   * file preview view and the file preview activity.
   */
  public Provider<LoadingOverlay> loadingOverlayProvider;

  public Provider<EventBus> eventBusProvider;

  public Provider<DialogHelper> dialogHelperProvider;

  public Provider<SettingConfigStore> settingConfigStoreProvider;

  public Provider<BiTracker> biTrackerProvider;

  /**
   * Kept for the inject methods, which read many dependencies straight from it rather than through
   * a provider field.
   */
  public final UserComponent appUserComponent;

  /**
   * The field is assigned before initialize runs, so it is ready for any inject call made after
   * construction.
   */
  public ActivityComponentImpl(ActivityHolder activityHolder,
      UserComponent appUserComponentParam, ActivityComponentBuilder activityComponentBuilderParam) {
    this.appUserComponent = appUserComponentParam;
    initialize(activityHolder, appUserComponentParam, activityComponentBuilderParam);
  }

  /**
   * Order matters: each provider constructor captures the current value of the provider fields it
   * is given. A dependency such as dataStoreProvider must therefore be assigned before
   * permissionsServiceProvider is built; moving it below would pass null and fail only on the
   * first get.
   */
  @SuppressWarnings("unused")
  private void initialize(final ActivityHolder activityHolder,
      final UserComponent appUserComponentParam,
      final ActivityComponentBuilder activityComponentBuilderParam) {
    this.navigatorProvider = DoubleCheck.provider(new MainAppProvider(activityHolder));
    this.activityScopeProvider = DoubleCheck.provider(new ActivityContextProvider(activityHolder));
    this.shadowFrameLayoutProvider = DoubleCheck.provider(new ShadowContainerProvider(activityHolder));
    this.dataStoreProvider = new ProfileStoreProvider(appUserComponentParam);
    this.permissionStoreProvider = new StoreProvider(appUserComponentParam);
    this.permissionServiceImplProvider = new PermissionsProvider(appUserComponentParam);
    this.permissionsServiceProvider = DoubleCheck.provider(new PermissionRequestProvider(activityHolder, dataStoreProvider, permissionStoreProvider, permissionServiceImplProvider));
    this.activityProvider = DoubleCheck.provider(new ActivityContextModule(activityHolder));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(appUserComponentParam);
    this.activityLifecycleTrackerProvider = new BaseActivityProvider(appUserComponentParam);
    this.inAppUpdateHandlerProvider = DoubleCheck.provider(new InAppUpdateHomeProvider(activityHolder, activityProvider, inAppUpdateStoreProvider, activityLifecycleTrackerProvider));
    // The add-on is given the cached handler provider, so any handler it obtains is this
    // component's single InAppUpdateHandler.
    this.shopeeInAppUpdateAddonProvider = DoubleCheck.provider(new InAppUpdateAddonModule(activityHolder, inAppUpdateHandlerProvider, inAppUpdateStoreProvider));
    this.actionBarProvider = DoubleCheck.provider(new ActionBarProvider(activityHolder));
    this.loadingOverlayProvider = DoubleCheck.provider(new CommonViewProvider(activityHolder));
    this.eventBusProvider = new UserSessionProvider(appUserComponentParam);
    // The event bus provider is unwrapped, but this DoubleCheck makes ChatPanelProvider run once,
    // so only one getEventBus call goes into the DialogHelper.
    this.dialogHelperProvider = DoubleCheck.provider(new ChatPanelProvider(activityHolder, eventBusProvider));
    this.settingConfigStoreProvider = new SettingConfigProvider(appUserComponentParam);
    this.biTrackerProvider = DoubleCheck.provider(new TrackingV3Provider(activityHolder, settingConfigStoreProvider));
  }

  /**
   * The public inject methods delegate to private ones that return their argument; that return
   * value is ignored here.
   */
  @Override
  public void injectAvatarView(AvatarView avatarView) {
    injectAvatarView2(avatarView);
  }

  @Override
  public void injectActionBarView(ActionBarView actionBarView) {
    injectActionBarView2(actionBarView);
  }

  @Override
  public void injectMaterialTabView(MaterialTabView view) {
    injectMaterialTabView2(view);
  }

  @Override
  public void registerPopup(ScamPopupContainer container) {
    injectScamPopupContainer(container);
  }

  @Override
  public void injectOptionRow(OptionRow optionRow) {
    injectOptionRow2(optionRow);
  }

  @Override
  public Navigator getAppUtil() {
    return navigatorProvider.get();
  }

  @Override
  public void injectFilePreview(FilePreviewActivity filePreviewActivity) {
    injectFilePreviewActivity(filePreviewActivity);
  }

  @Override
  public void injectFilePreviewView(FilePreviewView filePreviewView) {
    injectFilePreviewView2(filePreviewView);
  }

  @Override
  public void injectHomeActivity(ActivityItemBannerView view) {
  }

  /**
   * The first call builds the handler and add-on chain and throws NullPointerException if the user
   * component returns a null InAppUpdateStore or ActivityLifecycleTracker.
   */
  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateManager() {
    return shopeeInAppUpdateAddonProvider.get();
  }

  /**
   * The first call needs a non-null DataStore, PermissionStore and PermissionServiceImpl from the
   * user component.
   */
  @Override
  public PermissionsService getPermissionManager() {
    return permissionsServiceProvider.get();
  }

  /**
   * Fills the fields in order, scope first, so a missing ActivityScope or an activity that is not
   * a BaseActivity2 throws before the later fields are set. The EventBus and OkHttpClient are
   * fetched again to build a new FileDownloadInteractor and DownloadPresenter for each view. The
   * scope, action bar, activity and progress indicator are the component's shared instances.
   */
  private FilePreviewView injectFilePreviewView2(FilePreviewView instance) {
    instance.scope = activityScopeProvider.get();
    EventBus eventBus = appUserComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    OkHttpClient client = appUserComponent.okHttpClient();
    Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
    FileDownloadInteractor interactor = new FileDownloadInteractor(eventBus, client);
    instance.presenter = new DownloadPresenter(interactor);
    instance.actionBar = actionBarProvider.get();
    instance.activity = activityProvider.get();
    instance.progressIndicator = loadingOverlayProvider.get();
    return instance;
  }

  /**
   * Each requireNonNull throws NullPointerException with its message on a null dependency, leaving
   * the fields assigned before it set and the later ones unset. ContentViewChecker and
   * TrackLogModule are new objects on each injection, each built from its own getDataStore call.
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
    // The component's single LoadingOverlay, created on the first get.
    instance.loadingOverlay = loadingOverlayProvider.get();
    Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    instance.userInfo = userInfo;
    // dialogHelper and commonDialogHelper end up holding the same DialogHelper, since its provider is wrapped
    // in DoubleCheck.
    instance.dialogHelper = dialogHelperProvider.get();
    instance.navigator = navigatorProvider.get();
    Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper trackingHelper = appUserComponent.getTrackingHelper();
    Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
    instance.trackingHelper = trackingHelper;
    instance.biTracker = biTrackerProvider.get();
    DataStore dataStore = appUserComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    instance.dataStore = dataStore;
    Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatBadgeUpdater = appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatBadgeUpdater, "Cannot return null from a non-@Nullable component method");
    instance.chatBadgeUpdateInteractor = chatBadgeUpdater;
    instance.commonDialogHelper = dialogHelperProvider.get();
    DataStore checkerStore = appUserComponent.getDataStore();
    Objects.requireNonNull(checkerStore, "Cannot return null from a non-@Nullable component method");
    instance.contentViewChecker = new ContentViewChecker(checkerStore);
    DataStore trackLogStore = appUserComponent.getDataStore();
    Objects.requireNonNull(trackLogStore, "Cannot return null from a non-@Nullable component method");
    instance.trackLogModule = new TrackLogModule(trackLogStore);
    return instance;
  }

  /**
   * ShadowContainerProvider throws unless the activity is a BaseActivity2; every tab view injected
   * here shares the component's one shadow container.
   */
  private MaterialTabView injectMaterialTabView2(MaterialTabView instance) {
    instance.shadowFrameLayout = shadowFrameLayoutProvider.get();
    return instance;
  }

  private AvatarView injectAvatarView2(AvatarView instance) {
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  /**
   * Each getUiEventBus call goes back to the user component: one result becomes the field and
   * another is passed to a new ActionBarViewFactory, and a null from either call throws. The
   * navigatorProvider call creates the shared Navigator if it does not exist yet, and a null from
   * getLocaleUtil also stops the injection.
   */
  private ActionBarView injectActionBarView2(ActionBarView instance) {
    UiEventBus uiEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    instance.uiEventBus = uiEventBus;
    instance.activityScope = activityScopeProvider.get();
    UiEventBus factoryEventBus = appUserComponent.getUiEventBus();
    Objects.requireNonNull(factoryEventBus, "Cannot return null from a non-@Nullable component method");
    instance.viewFactory = new ActionBarView.ActionBarViewFactory(factoryEventBus);
    navigatorProvider.get();
    Objects.requireNonNull(appUserComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
    return instance;
  }

  /**
   * The row gets whatever getUserInfo returns at injection time; a null stops the injection with
   * NullPointerException.
   */
  private OptionRow injectOptionRow2(OptionRow instance) {
    UserInfo userInfo = appUserComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    instance.userInfo = userInfo;
    return instance;
  }

  private ScamPopupContainer injectScamPopupContainer(ScamPopupContainer instance) {
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  /**
   * Adapts UserComponent.getDataStore to a Provider. It calls through on every get and throws
   * NullPointerException on null, the same pattern every nested provider below follows.
   */
  public static class ProfileStoreProvider implements Provider {
    public final UserComponent appUserComponent;

    public ProfileStoreProvider(UserComponent appUserComponentParam) {
      this.appUserComponent = appUserComponentParam;
    }

    @Override
    public Object get() {
      DataStore dataStore = appUserComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      return dataStore;
    }
  }

  /**
   * Supplies the PermissionStore used to build the permissions service.
   */
  public static class StoreProvider implements Provider {
    public final UserComponent appUserComponent;

    public StoreProvider(UserComponent appUserComponentParam) {
      this.appUserComponent = appUserComponentParam;
    }

    @Override
    public Object get() {
      PermissionStore permissionStore = appUserComponent.getPermissionStore();
      Objects.requireNonNull(permissionStore, "Cannot return null from a non-@Nullable component method");
      return permissionStore;
    }
  }

  /**
   * Supplies the PermissionServiceImpl that AppPermissionsService is built with.
   */
  public static class PermissionsProvider implements Provider {
    public final UserComponent appUserComponent;

    public PermissionsProvider(UserComponent appUserComponentParam) {
      this.appUserComponent = appUserComponentParam;
    }

    @Override
    public Object get() {
      PermissionServiceImpl permissionService = appUserComponent.getSzPermissionServiceImpl();
      Objects.requireNonNull(permissionService, "Cannot return null from a non-@Nullable component method");
      return permissionService;
    }
  }

  /**
   * Shared by the update handler and the add-on provider; because it is unwrapped, it calls
   * getInAppUpdateStore on each get.
   */
  public static class InAppUpdateStoreProvider implements Provider {
    public final UserComponent appUserComponent;

    public InAppUpdateStoreProvider(UserComponent appUserComponentParam) {
      this.appUserComponent = appUserComponentParam;
    }

    @Override
    public Object get() {
      InAppUpdateStore store = appUserComponent.getInAppUpdateStore();
      Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  public static class BaseActivityProvider implements Provider {
    public final UserComponent appUserComponent;

    public BaseActivityProvider(UserComponent appUserComponentParam) {
      this.appUserComponent = appUserComponentParam;
    }

    @Override
    public Object get() {
      ActivityLifecycleTracker tracker = appUserComponent.getActivityLifecycleTracker();
      Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
      return tracker;
    }
  }

  /**
   * Unwrapped, but read by the dialog helper provider, which is cached.
   */
  public static class UserSessionProvider implements Provider {
    public final UserComponent appUserComponent;

    public UserSessionProvider(UserComponent appUserComponentParam) {
      this.appUserComponent = appUserComponentParam;
    }

    @Override
    public Object get() {
      EventBus eventBus = appUserComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      return eventBus;
    }
  }

  /**
   * Passed to TrackingV3Provider as a provider rather than as a value.
   */
  public static class SettingConfigProvider implements Provider {
    public final UserComponent appUserComponent;

    public SettingConfigProvider(UserComponent appUserComponentParam) {
      this.appUserComponent = appUserComponentParam;
    }

    @Override
    public Object get() {
      SettingConfigStore store = appUserComponent.getSettingConfigStore();
      Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }
}
