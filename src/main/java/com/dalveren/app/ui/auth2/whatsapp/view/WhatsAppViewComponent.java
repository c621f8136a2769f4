/*
 * A hand-written dependency component that wires activity-scoped screens from an ActivityHolder
 * and a UserComponent. The constructor calls initialize once, which builds every provider in
 * dependency order. Holder-backed providers are wrapped in DoubleCheck.provider, so each resolves
 * on its first get and is then reused. Nested per-type providers query UserComponent on every get
 * and throw NullPointerException if it returns null. The inject methods fill fields on the given
 * activity or view from these providers or directly from UserComponent. Several provider fields
 * carry a name unlike the type they supply, so read them by their declared types.
 */
package com.dalveren.app.ui.auth2.whatsapp.view;

import android.app.Activity;

import com.dalveren.android.pluginchat.dagger.user.IdNotInSetPredicate;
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
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.auth.AuthInteractorFactory;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.app.network.http.api.AuthApi;
import com.dalveren.app.tracking.LoginEventTracker;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappPageTracking;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappPageTracking_Factory;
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
import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import okhttp3.OkHttpClient;

/**
 * All provider fields must be set by initialize before any getter or inject method is called; the
 * constructor guarantees this.
 */
public final class WhatsAppViewComponent implements WhatsAppBaseView {
  /**
   * Kept so the inject methods can read user-scoped objects directly; initialize uses the
   * parameter instead.
   */
  public final UserComponent userComponent;
  /**
   * The provider fields are public and non-final; each is assigned exactly once, in initialize.
   */
  public Provider<Navigator> userManagerProvider;
  public Provider<ActivityScope> deviceInfoProvider;
  public Provider<ShadowFrameLayout> avatarConfigProvider;
  public Provider<DataStore> shopStoreProvider;
  public Provider<PermissionStore> walletStoreProvider;
  public Provider<PermissionServiceImpl> permissionAddonProvider;
  public Provider<PermissionsService> permissionManagerProvider;
  public Provider<Activity> activityProvider;
  public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
  public Provider<ActivityLifecycleTracker> baseActivityProvider;
  public Provider<InAppUpdateHandler> inAppUpdateProvider;
  public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;
  public Provider<ActionBar> actionBarProvider;
  public Provider<LoadingOverlay> toastProvider;
  public Provider<EventBus> sessionProvider;
  public Provider<DialogHelper> dialogProvider;
  public Provider<SettingConfigStore> settingConfigStoreProvider;
  public Provider<BiTracker> trackingProvider;
  public Provider<AuthApi> userApiProvider;
  public Provider<WhatsappAuthStore> authStoreProvider;
  public Provider<CheckWhatsappUrlInteractor> authInteractorProvider;
  public Provider<UserLoginStore> pageStoreProvider;
  public Provider<LoginEventTracker> trackerProvider;
  public Provider<WhatsappPageTracking> trackingViewProvider;

  /**
   * The field is stored before initialize runs, but initialize only uses its own parameters.
   */
  public WhatsAppViewComponent(ActivityHolder mainActivityHolder, UserComponent userComponent,
      IdNotInSetPredicate idNotInSetPredicate) {
    this.userComponent = userComponent;
    initialize(mainActivityHolder, userComponent,
        idNotInSetPredicate);

  }

  private void initialize(final ActivityHolder mainActivityHolder,
      final UserComponent userComponent, final IdNotInSetPredicate idNotInSetPredicate) {
    // Cached: every later get, in getAppUtil, injectFilePreview, injectAvatarView, registerPopup
    // and injectActionBarView, returns the same Navigator instance.
    this.userManagerProvider = DoubleCheck.provider(new MainAppProvider(mainActivityHolder));
    this.deviceInfoProvider = DoubleCheck.provider(new ActivityContextProvider(mainActivityHolder));
    this.avatarConfigProvider = DoubleCheck.provider(new ShadowContainerProvider(mainActivityHolder));
    // Not cached here, so each get asks userComponent again; the three providers built here feed
    // the permission provider below.
    this.shopStoreProvider = new ShopStoreProvider(userComponent);
    this.walletStoreProvider = new DataStoreProvider(userComponent);
    this.permissionAddonProvider = new PermissionsStoreProvider(userComponent);
    // Must come after the three providers above: it receives the current field values, and
    // building it earlier would pass nulls.
    this.permissionManagerProvider = DoubleCheck.provider(new PermissionRequestProvider(
        mainActivityHolder, shopStoreProvider, walletStoreProvider,
            permissionAddonProvider));
    this.activityProvider = DoubleCheck.provider(new ActivityContextModule(mainActivityHolder));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
    this.baseActivityProvider = new BaseActivityProvider(userComponent);
    // Order matters here too: this needs activityProvider, inAppUpdateStoreProvider and
    // baseActivityProvider, and the addon provider on the next statement needs this one.
    this.inAppUpdateProvider = DoubleCheck.provider(new InAppUpdateHomeProvider(
        mainActivityHolder, activityProvider,
            inAppUpdateStoreProvider, baseActivityProvider));
    this.inAppUpdateAddonProvider = DoubleCheck.provider(new InAppUpdateAddonModule(
        mainActivityHolder, inAppUpdateProvider, inAppUpdateStoreProvider));
    this.actionBarProvider = DoubleCheck.provider(new ActionBarProvider(mainActivityHolder));
    // Cached, so injectFilePreview.loadingOverlay and injectFilePreviewView.progressIndicator
    // share one LoadingOverlay.
    this.toastProvider = DoubleCheck.provider(new CommonViewProvider(mainActivityHolder));
    this.sessionProvider = new SessionProvider(userComponent);
    // Depends on sessionProvider assigned just above; cached, so both dialog fields in
    // injectFilePreview receive the same instance.
    this.dialogProvider = DoubleCheck.provider(
        new ChatPanelProvider(mainActivityHolder, sessionProvider));
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);
    // Cached; the same BiTracker goes to FilePreviewActivity.biTracker and into
    // WhatsappPageTracking through the factory at the end.
    this.trackingProvider = DoubleCheck.provider(
        new TrackingV3Provider(mainActivityHolder, settingConfigStoreProvider));
    this.userApiProvider = new UserApiProvider(userComponent);
    this.authStoreProvider = new AuthStoreProvider(userComponent);
    // Not wrapped in DoubleCheck, so repeated gets are not memoized here; only the lazy built in
    // injectWhatsappLoginActivity caches its result.
    this.authInteractorProvider =
        new AuthInteractorFactory(sessionProvider, userApiProvider, authStoreProvider);
    this.pageStoreProvider = new PageStoreProvider(userComponent);
    this.trackerProvider = new TrackerProvider(userComponent);
    // Built last because it captures trackingProvider.
    this.trackingViewProvider = new WhatsappPageTracking_Factory(trackingProvider);
  }

  @Override
  public PermissionsService getPermissionManager() {
    // Returns the cached PermissionsService; the first call triggers the permission provider chain
    // built in initialize.
    return permissionManagerProvider.get();
  }

  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateManager() {
    // The first call builds the update handler chain, then the addon; later calls reuse both.
    return inAppUpdateAddonProvider.get();
  }

  @Override
  public Navigator getAppUtil() {
    return userManagerProvider.get();
  }

  @Override
  public void injectFilePreview(FilePreviewActivity activity) {
    // Fields are assigned in order, so if any requireNonNull throws, the fields assigned before it
    // stay set and the rest stay unset.
    activity.eventBus = Objects.requireNonNull(userComponent.getEventBus(),
        "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = Objects.requireNonNull(userComponent.getUiEventBus(),
        "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = Objects.requireNonNull(userComponent.lifecycleDispatcher(),
        "Cannot return null from a non-@Nullable component method");
    activity.loadingOverlay = toastProvider.get();
    // Validated only; the value is not stored.
    Objects.requireNonNull(userComponent.getTracker(),
        "Cannot return null from a non-@Nullable component method");
    activity.userInfo = Objects.requireNonNull(userComponent.getUserInfo(),
        "Cannot return null from a non-@Nullable component method");
    activity.dialogHelper = dialogProvider.get();
    activity.navigator = userManagerProvider.get();
    // Only null-checked, like getTracker above.
    Objects.requireNonNull(userComponent.getUserDataInteractor(),
        "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = Objects.requireNonNull(userComponent.getTrackingHelper(),
        "Cannot return null from a non-@Nullable component method");
    activity.biTracker = trackingProvider.get();
    activity.dataStore = Objects.requireNonNull(userComponent.getDataStore(),
        "Cannot return null from a non-@Nullable component method");
    // The activity counter is also checked and dropped, so a null still aborts injection at this
    // point.
    Objects.requireNonNull(userComponent.getActivityCounter(),
        "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = Objects.requireNonNull(userComponent.getChatBadgeUpdateInteractor(),
        "Cannot return null from a non-@Nullable component method");
    activity.commonDialogHelper = dialogProvider.get();
    // Each injection creates a new checker and a new track log module, and each fetches the
    // DataStore separately.
    activity.contentViewChecker = new ContentViewChecker(Objects.requireNonNull(
        userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method"));
    activity.trackLogModule = new TrackLogModule(Objects.requireNonNull(
        userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void injectFilePreviewView(FilePreviewView view) {
    // Each call builds a fresh DownloadPresenter and FileDownloadInteractor, while scope,
    // actionBar, activity and progressIndicator come from cached providers.
    view.scope = deviceInfoProvider.get();
    EventBus eventBus = Objects.requireNonNull(userComponent.getEventBus(),
        "Cannot return null from a non-@Nullable component method");
    OkHttpClient client = Objects.requireNonNull(userComponent.okHttpClient(),
        "Cannot return null from a non-@Nullable component method");
    view.presenter = new DownloadPresenter(new FileDownloadInteractor(eventBus, client));
    view.actionBar = actionBarProvider.get();
    view.activity = activityProvider.get();
    view.progressIndicator = toastProvider.get();
  }

  @Override
  public void injectHomeActivity(ActivityItemBannerView view) {
  }

  @Override
  public void injectMaterialTabView(MaterialTabView view) {
    // Supplies the cached ShadowFrameLayout from ShadowContainerProvider.
    view.shadowFrameLayout = avatarConfigProvider.get();
  }

  @Override
  public void injectAvatarView(AvatarView view) {
    view.navigator = userManagerProvider.get();
  }

  @Override
  public void injectActionBarView(ActionBarView view) {
    // getUiEventBus is called twice, once for the view and once for its factory, and each result
    // is null-checked.
    view.uiEventBus = Objects.requireNonNull(userComponent.getUiEventBus(),
        "Cannot return null from a non-@Nullable component method");
    view.activityScope = deviceInfoProvider.get();
    view.factory = new ActionBarView.ActionBarViewFactory(Objects.requireNonNull(
        userComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method"));
    // Resolved but not stored on the view.
    userManagerProvider.get();
    // Only checked for null, so a null locale util fails injection even though nothing is
    // assigned.
    Objects.requireNonNull(userComponent.getLocaleUtil(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectOptionRow(OptionRow view) {
    // Fetched and checked on every call; nothing is cached for OptionRow.
    view.userInfo = Objects.requireNonNull(userComponent.getUserInfo(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void registerPopup(ScamPopupContainer view) {
    // Receives the same cached Navigator as AvatarView.
    view.navigator = userManagerProvider.get();
  }

  /** The WhatsApp login screen and its presenter; the lazies share this component's providers. */
  public void injectWhatsappLoginActivity(WhatsappLoginActivity activity) {
    // Each injection creates a new presenter. Its three dependencies are wrapped in
    // DoubleCheck.lazy, so nothing is read from userComponent until first access; a null then
    // throws at that point instead of here. After that, the value stays fixed for this presenter.
    WhatsappLoginPresenter presenter = new WhatsappLoginPresenter();
    presenter.userStoreProvider = DoubleCheck.lazy(pageStoreProvider);
    presenter.settingConfigStoreProvider = DoubleCheck.lazy(settingConfigStoreProvider);
    presenter.authInteractorProvider = DoubleCheck.lazy(authInteractorProvider);
    activity.presenter = presenter;
    activity.marketingTrackingSessionLazy = DoubleCheck.lazy(trackerProvider);
    // Unlike the lazies, this is read immediately, so a null feature toggle manager fails
    // injection at once.
    activity.featureToggleManager = Objects.requireNonNull(userComponent.featureToggleManager(),
        "Cannot return null from a non-@Nullable component method");
    // The WhatsappPageTracking is built on first access and then reused by this activity; it wraps
    // the cached BiTracker.
    activity.trackingSessionLazy = DoubleCheck.lazy(trackingViewProvider);
  }

  /**
   * Like every nested provider below, it keeps the UserComponent and, on each get, returns one
   * accessor's result or throws NullPointerException with the shared message. It never caches the
   * result. This one supplies DataStore through getDataStore.
   */
  public static class ShopStoreProvider implements Provider<DataStore> {
    public final UserComponent userComponent;

    public ShopStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public DataStore get() {
      return Objects.requireNonNull(userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies PermissionStore through getPermissionStore.
   */
  public static class DataStoreProvider implements Provider<PermissionStore> {
    public final UserComponent userComponent;

    public DataStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public PermissionStore get() {
      return Objects.requireNonNull(userComponent.getPermissionStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies PermissionServiceImpl through getSzPermissionServiceImpl.
   */
  public static class PermissionsStoreProvider implements Provider<PermissionServiceImpl> {
    public final UserComponent userComponent;

    public PermissionsStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public PermissionServiceImpl get() {
      return Objects.requireNonNull(userComponent.getSzPermissionServiceImpl(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds both the update handler and the addon provider in initialize.
   */
  public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    public final UserComponent userComponent;

    public InAppUpdateStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public InAppUpdateStore get() {
      return Objects.requireNonNull(userComponent.getInAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies ActivityLifecycleTracker, which is used only to build the in-app update handler.
   */
  public static class BaseActivityProvider implements Provider<ActivityLifecycleTracker> {
    public final UserComponent userComponent;

    public BaseActivityProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ActivityLifecycleTracker get() {
      return Objects.requireNonNull(userComponent.getActivityLifecycleTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the same EventBus accessor the inject methods call directly; it feeds the dialog
   * provider and the auth interactor factory.
   */
  public static class SessionProvider implements Provider<EventBus> {
    public final UserComponent userComponent;

    public SessionProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public EventBus get() {
      return Objects.requireNonNull(userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Read by the tracking provider and, lazily, by the login presenter.
   */
  public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    public final UserComponent userComponent;

    public SettingConfigStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public SettingConfigStore get() {
      return Objects.requireNonNull(userComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies AuthApi through authApi, one of the three inputs to AuthInteractorFactory.
   */
  public static class UserApiProvider implements Provider<AuthApi> {
    public final UserComponent userComponent;

    public UserApiProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public AuthApi get() {
      return Objects.requireNonNull(userComponent.authApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies WhatsappAuthStore through whatsappAuthStore for AuthInteractorFactory.
   */
  public static class AuthStoreProvider implements Provider<WhatsappAuthStore> {
    public final UserComponent userComponent;

    public AuthStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public WhatsappAuthStore get() {
      return Objects.requireNonNull(userComponent.whatsappAuthStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies UserLoginStore, which the login presenter receives lazily as userStoreProvider.
   */
  public static class PageStoreProvider implements Provider<UserLoginStore> {
    public final UserComponent userComponent;

    public PageStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public UserLoginStore get() {
      return Objects.requireNonNull(userComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads getLoginEventTracker, not a method named after the tracker type.
   */
  public static class TrackerProvider implements Provider<LoginEventTracker> {
    /**
     * Set once by the constructor; get reads it on every call.
     */
    public final UserComponent userComponent;

    public TrackerProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public LoginEventTracker get() {
      // Called at most once per activity, because injectWhatsappLoginActivity wraps this provider
      // in DoubleCheck.lazy.
      return Objects.requireNonNull(userComponent.getLoginEventTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
