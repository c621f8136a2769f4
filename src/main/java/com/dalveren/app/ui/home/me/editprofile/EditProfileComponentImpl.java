/*
 * Wires the edit-profile screens to their dependencies. Builder turns an ActivityHolder and a
 * UserComponent into one component, and initialize then sets up its Dagger providers. Some
 * providers are wrapped in DoubleCheck, so that component hands out one shared instance; the
 * others read through to the user component on every get. Each inject method fills the public
 * fields of an activity, fragment, view or presenter from those providers, from the user component
 * directly, or from objects built on the spot. Values read from the user component are
 * null-checked first, so a missing dependency stops injection with a NullPointerException.
 */
package com.dalveren.app.ui.home.me.editprofile;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.app.activity.ActionBarProvider;
import com.dalveren.app.activity.ActivityContextProvider;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.activity.ActivityProvider;
import com.dalveren.app.activity.ChatPanelProvider;
import com.dalveren.app.activity.CommonViewProvider;
import com.dalveren.app.activity.InAppUpdateAddonProvider;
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
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.domain.interactor.CheckUsernameInteractor;
import com.dalveren.app.domain.interactor.CheckUsernameInteractor2;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.GetShopAndUserInfoInteractor;
import com.dalveren.app.domain.interactor.GetShopInfoInteractor;
import com.dalveren.app.domain.interactor.ShopInfoInteractor;
import com.dalveren.app.domain.interactor.SubmitShopInfoInteractor;
import com.dalveren.app.domain.interactor.UpdateUserProfileV2Interactor;
import com.dalveren.app.domain.interactor.UserInfoInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.order.HttpGetInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.app.manager.LoginPrefs;
import com.dalveren.app.network.http.api.ShopApi;
import com.dalveren.app.network.http.api.UserApi;
import com.dalveren.app.react.modules.app.data.RnConfigProvider;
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
import com.dalveren.app.ui.home.me.editprofile.bio.BioEditActivity;
import com.dalveren.app.ui.home.me.editprofile.bio.BioEditView;
import com.dalveren.app.ui.home.me.editprofile.bio.BioPresenter;
import com.dalveren.app.ui.home.me.editprofile.biov2.EditProfileBioView;
import com.dalveren.app.ui.home.me.editprofile.username.UsernameActivity;
import com.dalveren.app.ui.home.me.editprofile.username.UsernamePresenter;
import com.dalveren.app.ui.home.me.editprofile.username.UsernameView;
import com.dalveren.app.ui.home.me.tracking.UsernameTrackingSession;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.ui.tracklog.TrackLogModule;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import okhttp3.OkHttpClient;

/**
 * Holds no per-screen state beyond its provider fields, so one instance can inject several screens
 * of the same activity and they will share every memoized object: the navigator, loading overlay,
 * dialog helper, action bar and BiTracker.
 */
public final class EditProfileComponentImpl implements EditProfileComponent {
  /**
   * Source of every application- or user-level dependency; nested providers and the inject methods
   * call it at injection time, not at construction time.
   */
  public final UserComponent userComponent;

  /**
   * Assigned once in initialize and never reassigned. Fields wrapped by DoubleCheck.provider
   * return the same object on every get for the life of this component; the rest delegate to
   * userComponent each time.
   */
  public Provider<Navigator> helperProvider;
  public Provider<ActivityScope> activityScopeProvider;
  /**
   * Despite its name it supplies a ShadowFrameLayout, and only injectMaterialTabView reads it.
   */
  public Provider<ShadowFrameLayout> imageLoaderProvider;
  public Provider<DataStore> profileStoreProvider;
  public Provider<PermissionStore> userStoreProvider;
  /**
   * Passed into PermissionRequestProvider rather than handed out directly; callers reach
   * permissions only through permissionManagerProvider.
   */
  public Provider<PermissionServiceImpl> permissionsProvider;
  public Provider<PermissionsService> permissionManagerProvider;
  /**
   * Memoized, so injectFilePreviewPresenter, injectEditProfileFragment, injectBioEditView and
   * injectBioV2View all receive the same Activity object from a given component.
   */
  public Provider<Activity> activityProvider;
  public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
  public Provider<ActivityLifecycleTracker> baseActivityProvider;
  /**
   * Built from activityProvider, inAppUpdateStoreProvider and baseActivityProvider, and in turn
   * consumed by inAppUpdateAddonProvider.
   */
  public Provider<InAppUpdateHandler> inAppUpdateProvider;
  public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;
  public Provider<ActionBar> actionBarProvider;
  public Provider<LoadingOverlay> loadingOverlayProvider;
  /**
   * Reads the EventBus from userComponent on each get; its only consumer here is
   * ChatPanelProvider, which builds dialogHelperProvider.
   */
  public Provider<EventBus> eventBusProvider;
  public Provider<DialogHelper> dialogHelperProvider;
  public Provider<SettingConfigStore> settingConfigStoreProvider;
  /**
   * One BiTracker per component. Every activity injection and every UsernameTrackingSession from
   * newTrackingHelper share it.
   */
  public Provider<BiTracker> trackingProvider;

  /**
   * userComponent must be stored before initialize runs, because initialize passes
   * this.userComponent into the nested providers; reversing the two lines would hand them null and
   * fail on the first get.
   */
  private EditProfileComponentImpl(final ActivityHolder activityComponent, final UserComponent userComponent) {
    this.userComponent = userComponent;
    initialize(activityComponent);
  }

  /**
   * The Builder constructor is private, so this is the only way to obtain one; both of its fields
   * must be set before build is called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new ContentViewChecker on every call, not a shared one. Each injected activity
   * therefore gets its own checker over the user component's DataStore.
   */
  public final ContentViewChecker newCommonHelper() {
    DataStore data5 = userComponent.getDataStore();
    Objects.requireNonNull(data5, "Cannot return null from a non-@Nullable component method");
    return new ContentViewChecker(data5);
  }

  /**
   * Like newCommonHelper, this builds a fresh TrackLogModule per call around the current
   * DataStore, so two activities never share a logger instance.
   */
  public final TrackLogModule newTrackLogger() {
    DataStore data5 = userComponent.getDataStore();
    Objects.requireNonNull(data5, "Cannot return null from a non-@Nullable component method");
    return new TrackLogModule(data5);
  }

  /**
   * Each call yields a separate UsernameTrackingSession, but all of them wrap the single memoized
   * BiTracker. The username view, edit-profile fragment and bio edit view thus keep distinct
   * sessions that report through one tracker.
   */
  public final UsernameTrackingSession newTrackingHelper() {
    return new UsernameTrackingSession(trackingProvider.get());
  }

  /**
   * Order matters here. Each provider must be assigned before any later provider that takes it as
   * a constructor argument; otherwise that argument is still null when captured. For example,
   * permissionManagerProvider needs the three store and permission providers above it, and
   * trackingProvider needs settingConfigStoreProvider.
   */
  private void initialize(final ActivityHolder activityComponent) {
    this.helperProvider = DoubleCheck.provider(new MainAppProvider(activityComponent));
    this.activityScopeProvider = DoubleCheck.provider(new ActivityContextProvider(activityComponent));
    this.imageLoaderProvider = DoubleCheck.provider(new ShadowContainerProvider(activityComponent));
    // These user-component providers are left unwrapped, so each get re-reads the current value
    // from userComponent instead of caching the first one.
    this.profileStoreProvider = new ProfileStoreProvider(userComponent);
    this.userStoreProvider = new UserStoreProvider(userComponent);
    this.permissionsProvider = new PermissionsManagerProvider(userComponent);
    // The result is memoized, so the permission service is created on the first get from this
    // provider and its dependency providers are queried only then.
    this.permissionManagerProvider = DoubleCheck.provider(new PermissionRequestProvider(
        activityComponent,
        profileStoreProvider,
        userStoreProvider,
        permissionsProvider));
    this.activityProvider = DoubleCheck.provider(new ActivityProvider(activityComponent));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
    this.baseActivityProvider = new BaseActivityProvider(userComponent);
    // Depends on activityProvider, which must already be assigned above; inAppUpdateAddonProvider
    // below in turn depends on this field.
    this.inAppUpdateProvider = DoubleCheck.provider(new InAppUpdateHomeProvider(
        activityComponent,
        activityProvider,
        inAppUpdateStoreProvider,
        baseActivityProvider));
    // Also needs inAppUpdateStoreProvider directly, so the store is shared between the handler and
    // the addon through the same provider object.
    this.inAppUpdateAddonProvider =
        DoubleCheck.provider(
            new InAppUpdateAddonProvider(
                activityComponent,
                inAppUpdateProvider,
                inAppUpdateStoreProvider));
    this.actionBarProvider = DoubleCheck.provider(new ActionBarProvider(activityComponent));
    // Memoized, so every inject method that asks for a loading overlay gets the same
    // LoadingOverlay from this component.
    this.loadingOverlayProvider = DoubleCheck.provider(new CommonViewProvider(activityComponent));
    this.eventBusProvider = new EditProfileStoreProvider(userComponent);
    // Receives eventBusProvider unresolved; the EventBus is only fetched when this DoubleCheck
    // first calls through to ChatPanelProvider.
    this.dialogHelperProvider = DoubleCheck.provider(new ChatPanelProvider(activityComponent, eventBusProvider));
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);
    // Receives settingConfigStoreProvider, so this line must come after it is assigned.
    this.trackingProvider =
        DoubleCheck.provider(new TrackingV3Provider(activityComponent, settingConfigStoreProvider));
  }

  /**
   * Fills the fields shared by the edit-profile activity in a fixed order. If any user-component
   * getter returns null, requireNonNull throws at that point, and the fields assigned earlier stay
   * set while later ones remain unset.
   */
  @Override
  public void injectEditProfileView(final EditProfileBaseActivity view) {
    EventBus eventBus = userComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    view.eventBus = eventBus;
    UiEventBus uiEventBus = userComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    view.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = userComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    view.lifecycleDispatcher = lifecycleDispatcher;
    // The overlay comes from the memoized provider, so child views of this activity that ask for a
    // loading overlay receive this same instance.
    view.loadingOverlay = loadingOverlayProvider.get();
    Objects.requireNonNull(userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = userComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    view.userInfo = userInfo;
    // dialogHelper and commonDialogHelper below both come from dialogHelperProvider, which is
    // memoized, so the two fields hold the same object.
    view.dialogHelper = dialogHelperProvider.get();
    view.navigator = helperProvider.get();
    Objects.requireNonNull(userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper trackingHelper2 = userComponent.getTrackingHelper();
    Objects.requireNonNull(trackingHelper2, "Cannot return null from a non-@Nullable component method");
    view.trackingHelper = trackingHelper2;
    view.biTracker = trackingProvider.get();
    DataStore dataStore = userComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    view.dataStore = dataStore;
    Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = userComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    view.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
    view.commonDialogHelper = dialogHelperProvider.get();
    // Both helpers are built new for this activity, each over the DataStore fetched at this
    // moment.
    view.contentViewChecker = newCommonHelper();
    view.trackLogModule = newTrackLogger();
  }

  /**
   * Performs the same sequence of field assignments as injectEditProfileView, applied to the
   * username activity; a change to one of these activity injectors usually needs the same change
   * in the others.
   */
  @Override
  public void injectUsernameView(final UsernameActivity activity) {
    EventBus eventBus = userComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    activity.eventBus = eventBus;
    UiEventBus uiEventBus = userComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = userComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = lifecycleDispatcher;
    activity.loadingOverlay = loadingOverlayProvider.get();
    Objects.requireNonNull(userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = userComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    activity.userInfo = userInfo;
    activity.dialogHelper = dialogHelperProvider.get();
    activity.navigator = helperProvider.get();
    Objects.requireNonNull(userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper trackingHelper2 = userComponent.getTrackingHelper();
    Objects.requireNonNull(trackingHelper2, "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = trackingHelper2;
    activity.biTracker = trackingProvider.get();
    DataStore dataStore = userComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    activity.dataStore = dataStore;
    Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = userComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
    activity.commonDialogHelper = dialogHelperProvider.get();
    activity.contentViewChecker = newCommonHelper();
    activity.trackLogModule = newTrackLogger();
  }

  /**
   * Builds a new UsernamePresenter on every call. Its CheckUsernameInteractor is created from the
   * current EventBus, UserApi and FeatureToggleManager, all null-checked first.
   */
  @Override
  public void injectUsernamePresenter(final UsernameView usernameView) {
    EventBus eventBus = userComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    UserApi userApi = userComponent.getUserApi();
    Objects.requireNonNull(userApi, "Cannot return null from a non-@Nullable component method");
    FeatureToggleManager featureToggleManager = userComponent.getLocaleUtil();
    Objects.requireNonNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
    usernameView.presenter = new UsernamePresenter(new CheckUsernameInteractor(eventBus, userApi, featureToggleManager));
    // The scope and loading overlay come from memoized providers and are shared with the other
    // screens of the same activity.
    usernameView.scope = activityScopeProvider.get();
    usernameView.progress = loadingOverlayProvider.get();
    // A fresh tracking session per injection, separate from the one handed to the edit-profile
    // fragment.
    usernameView.trackingSession = newTrackingHelper();
  }

  /**
   * The presenter is created per call around a new FileDownloadInteractor; the scope, action bar,
   * activity and progress overlay are the component-wide memoized instances.
   */
  @Override
  public void injectFilePreviewPresenter(final FilePreviewView filePreviewView) {
    filePreviewView.scope = activityScopeProvider.get();
    EventBus eventBus = userComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    OkHttpClient okHttpClient = userComponent.okHttpClient();
    Objects.requireNonNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
    // The download interactor is given the OkHttpClient returned by userComponent, which must not
    // be null or injection stops here.
    filePreviewView.presenter = new DownloadPresenter(new FileDownloadInteractor(eventBus, okHttpClient));
    filePreviewView.actionBar = actionBarProvider.get();
    filePreviewView.activity = activityProvider.get();
    filePreviewView.progressIndicator = loadingOverlayProvider.get();
  }

  /**
   * Despite the method name it returns the memoized Navigator, the same instance the inject
   * methods place in navigator fields.
   */
  @Override
  public Navigator getToastHelper() {
    return helperProvider.get();
  }

  /**
   * The first call creates the permission service through PermissionRequestProvider; later calls
   * return that same object.
   */
  @Override
  public PermissionsService permissionManager() {
    return permissionManagerProvider.get();
  }

  /**
   * Returns the memoized in-app update addon; the first call also creates inAppUpdateProvider, on
   * which it depends.
   */
  @Override
  public ShopeeInAppUpdateProvider inAppUpdateAddon() {
    return inAppUpdateAddonProvider.get();
  }

  /**
   * Repeats the activity field sequence from injectEditProfileView for the file preview activity,
   * including the shared dialog helper in both dialog fields and new per-activity helpers.
   */
  @Override
  public void injectFilePreviewView(final FilePreviewActivity activity) {
    EventBus eventBus = userComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    activity.eventBus = eventBus;
    UiEventBus uiEventBus = userComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = userComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = lifecycleDispatcher;
    activity.loadingOverlay = loadingOverlayProvider.get();
    Objects.requireNonNull(userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = userComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    activity.userInfo = userInfo;
    activity.dialogHelper = dialogHelperProvider.get();
    activity.navigator = helperProvider.get();
    Objects.requireNonNull(userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper trackingHelper2 = userComponent.getTrackingHelper();
    Objects.requireNonNull(trackingHelper2, "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = trackingHelper2;
    activity.biTracker = trackingProvider.get();
    DataStore dataStore = userComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    activity.dataStore = dataStore;
    Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = userComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
    activity.commonDialogHelper = dialogHelperProvider.get();
    activity.contentViewChecker = newCommonHelper();
    activity.trackLogModule = newTrackLogger();
  }

  /**
   * Builds a complete EditProfilePresenter for each fragment injection. Every interactor is new,
   * and each reads its EventBus and other inputs from userComponent at this moment.
   */
  @Override
  public void injectEditProfileFragment(
      final EditProfileFragment editProfileFragment) {
    editProfileFragment.loadingOverlay = loadingOverlayProvider.get();
    EventBus eventBus = userComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    UiEventBus uiEventBus = userComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = userComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    EventBus eventBus2 = userComponent.getEventBus();
    Objects.requireNonNull(eventBus2, "Cannot return null from a non-@Nullable component method");
    // The presenter receives two EventBus references of its own from the first fetch, while each
    // interactor below takes a separately fetched bus.
    HttpGetInteractor httpGetInteractor = new HttpGetInteractor(eventBus2);
    EventBus eventBus3 = userComponent.getEventBus();
    Objects.requireNonNull(eventBus3, "Cannot return null from a non-@Nullable component method");
    // This UserShopInfoStore is created here and goes only to GetShopAndUserInfoInteractor,
    // separate from the store used by SubmitShopInfoInteractor.
    UserShopInfoStore userShopInfoStore = new UserShopInfoStore();
    SettingConfigStore settingConfigStore = userComponent.getSettingConfigStore();
    Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
    GetShopAndUserInfoInteractor getShopAndUserInfoInteractor =
        new GetShopAndUserInfoInteractor(eventBus3, userShopInfoStore, settingConfigStore);
    EventBus eventBus4 = userComponent.getEventBus();
    Objects.requireNonNull(eventBus4, "Cannot return null from a non-@Nullable component method");
    SettingConfigStore settingConfigStore2 = userComponent.getSettingConfigStore();
    Objects.requireNonNull(settingConfigStore2, "Cannot return null from a non-@Nullable component method");
    UserInfoInteractor userInfoInteractor = new UserInfoInteractor(eventBus4, settingConfigStore2);
    EventBus eventBus5 = userComponent.getEventBus();
    Objects.requireNonNull(eventBus5, "Cannot return null from a non-@Nullable component method");
    // A second new store, distinct from the one above; SubmitShopInfoInteractor and
    // GetShopAndUserInfoInteractor therefore do not hold the same store object.
    UserShopInfoStore userShopInfoStore2 = new UserShopInfoStore();
    EventBus eventBus6 = userComponent.getEventBus();
    Objects.requireNonNull(eventBus6, "Cannot return null from a non-@Nullable component method");
    UserApi userApi = userComponent.getUserApi();
    Objects.requireNonNull(userApi, "Cannot return null from a non-@Nullable component method");
    // Built only to be passed into SubmitShopInfoInteractor, so profile submission reaches UserApi
    // through that interactor.
    UpdateUserProfileV2Interactor updateUserProfileV2Interactor = new UpdateUserProfileV2Interactor(eventBus6, userApi);
    SubmitShopInfoInteractor submitShopInfoInteractor =
        new SubmitShopInfoInteractor(eventBus5, userShopInfoStore2, updateUserProfileV2Interactor);
    EventBus eventBus7 = userComponent.getEventBus();
    Objects.requireNonNull(eventBus7, "Cannot return null from a non-@Nullable component method");
    // Unlike the two stores above, ShopInfoInteractor receives the store owned by userComponent,
    // the instance returned by userInfoStore().
    UserShopInfoStore userShopInfoStore3 = userComponent.userInfoStore();
    Objects.requireNonNull(userShopInfoStore3, "Cannot return null from a non-@Nullable component method");
    ShopInfoInteractor shopInfoInteractor = new ShopInfoInteractor(eventBus7, userShopInfoStore3);
    EventBus eventBus8 = userComponent.getEventBus();
    Objects.requireNonNull(eventBus8, "Cannot return null from a non-@Nullable component method");
    UserApi userApi2 = userComponent.getUserApi();
    Objects.requireNonNull(userApi2, "Cannot return null from a non-@Nullable component method");
    FeatureToggleManager featureToggleManager = userComponent.getLocaleUtil();
    Objects.requireNonNull(featureToggleManager, "Cannot return null from a non-@Nullable component method");
    CheckUsernameInteractor2 checkUsernameInteractor =
        new CheckUsernameInteractor2(eventBus8, userApi2, featureToggleManager);
    EventBus eventBus9 = userComponent.getEventBus();
    Objects.requireNonNull(eventBus9, "Cannot return null from a non-@Nullable component method");
    ShopApi shopApi = userComponent.getShopApi();
    Objects.requireNonNull(shopApi, "Cannot return null from a non-@Nullable component method");
    GetShopInfoInteractor getShopInfoInteractor = new GetShopInfoInteractor(eventBus9, shopApi);
    // Argument order must match the EditProfilePresenter constructor: the two buses and user info
    // first, then the eight interactors in the order built above.
    editProfileFragment.presenter = new EditProfilePresenter(eventBus, uiEventBus, userInfo, httpGetInteractor,
        getShopAndUserInfoInteractor, userInfoInteractor, submitShopInfoInteractor, shopInfoInteractor,
        checkUsernameInteractor, getShopInfoInteractor);
    editProfileFragment.scope = activityScopeProvider.get();
    editProfileFragment.navigator = helperProvider.get();
    ActivityNavigatorHandler navigatorHandler = userComponent.getNavigator();
    Objects.requireNonNull(navigatorHandler, "Cannot return null from a non-@Nullable component method");
    editProfileFragment.navigatorHandler = navigatorHandler;
    // A new LoginPrefs is constructed on every fragment injection rather than being taken from a
    // provider.
    editProfileFragment.loginPrefs = new LoginPrefs();
    // scope, navigator, activity and actionBar come from memoized providers, so the fragment
    // shares them with its host activity's other injected objects.
    editProfileFragment.activity = activityProvider.get();
    UserInfo userInfo2 = userComponent.getUserInfo();
    Objects.requireNonNull(userInfo2, "Cannot return null from a non-@Nullable component method");
    editProfileFragment.userInfo = userInfo2;
    FeatureToggleManager featureToggleManager2 = userComponent.getLocaleUtil();
    Objects.requireNonNull(featureToggleManager2, "Cannot return null from a non-@Nullable component method");
    editProfileFragment.featureToggleManager = featureToggleManager2;
    RnConfigProvider rnConfigProvider = userComponent.rnConfigProvider();
    Objects.requireNonNull(rnConfigProvider, "Cannot return null from a non-@Nullable component method");
    editProfileFragment.rnConfigProvider = rnConfigProvider;
    // Gives the fragment its own tracking session over the shared BiTracker.
    editProfileFragment.trackingSession = newTrackingHelper();
    editProfileFragment.actionBar = actionBarProvider.get();
  }

  /**
   * The avatar view only needs the component-wide Navigator.
   */
  @Override
  public void injectAvatarView(final AvatarView avatarView) {
    avatarView.navigator = helperProvider.get();
  }

  /**
   * Reads user info from userComponent on each injection; a null return throws before the field is
   * set.
   */
  @Override
  public void injectOptionRow(final OptionRow optionRow) {
    UserInfo userInfo = userComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    optionRow.userInfo = userInfo;
  }

  /**
   * The only consumer of imageLoaderProvider, which supplies the memoized ShadowFrameLayout.
   */
  @Override
  public void injectMaterialTabView(final MaterialTabView materialTabView) {
    materialTabView.shadowFrameLayout = imageLoaderProvider.get();
  }

  /**
   * Same activity field sequence as the other activity injectors, applied to the bio edit
   * activity.
   */
  @Override
  public void injectBioView(final BioEditActivity activity) {
    EventBus eventBus = userComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    activity.eventBus = eventBus;
    UiEventBus uiEventBus = userComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    activity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = userComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    activity.lifecycleDispatcher = lifecycleDispatcher;
    activity.loadingOverlay = loadingOverlayProvider.get();
    Objects.requireNonNull(userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = userComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    activity.userInfo = userInfo;
    activity.dialogHelper = dialogHelperProvider.get();
    activity.navigator = helperProvider.get();
    Objects.requireNonNull(userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper trackingHelper2 = userComponent.getTrackingHelper();
    Objects.requireNonNull(trackingHelper2, "Cannot return null from a non-@Nullable component method");
    activity.trackingHelper = trackingHelper2;
    activity.biTracker = trackingProvider.get();
    DataStore dataStore = userComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    activity.dataStore = dataStore;
    Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = userComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    activity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
    activity.commonDialogHelper = dialogHelperProvider.get();
    activity.contentViewChecker = newCommonHelper();
    activity.trackLogModule = newTrackLogger();
  }

  /**
   * A new BioPresenter is created with no arguments for each injection, and the view receives its
   * own tracking session.
   */
  @Override
  public void injectBioEditView(final BioEditView bioEditView) {
    loadingOverlayProvider.get();
    bioEditView.scope = activityScopeProvider.get();
    bioEditView.presenter = new BioPresenter();
    bioEditView.activity = activityProvider.get();
    helperProvider.get();
    bioEditView.trackingSession = newTrackingHelper();
  }

  /**
   * Every field comes from a memoized provider, so nothing new is constructed for this view.
   */
  @Override
  public void injectBioV2View(final EditProfileBioView editProfileBioView) {
    editProfileBioView.loadingProgress = loadingOverlayProvider.get();
    editProfileBioView.activity = activityProvider.get();
    editProfileBioView.navigator = helperProvider.get();
    editProfileBioView.actionBar = actionBarProvider.get();
    editProfileBioView.scope = activityScopeProvider.get();
  }

  /**
   * The view and its ActionBarViewFactory each take a UiEventBus fetched separately from
   * userComponent; both are null-checked before use.
   */
  @Override
  public void injectActionBar(final ActionBarView actionBarView) {
    UiEventBus uiEventBus = userComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    actionBarView.uiEventBus = uiEventBus;
    actionBarView.activityScope = activityScopeProvider.get();
    UiEventBus uiEventBus2 = userComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus2, "Cannot return null from a non-@Nullable component method");
    actionBarView.factory = new ActionBarView.ActionBarViewFactory(uiEventBus2);
    helperProvider.get();
    FeatureToggleManager localeUtil = userComponent.getLocaleUtil();
    Objects.requireNonNull(localeUtil, "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The popup container only receives the shared Navigator.
   */
  @Override
  public void injectScamView(final ScamPopupContainer scamPopupContainer) {
    scamPopupContainer.navigator = helperProvider.get();
  }

  /**
   * Its fields are public and set directly, since it has no setters; build reads them once.
   */
  public static final class Builder {
    public ActivityHolder activityComponent;

    public UserComponent userComponent;

    private Builder() {
    }

    /**
     * Each required field is passed to MediaHelper.checkBuilderRequirement with its expected type
     * before the component is constructed. Every build call yields a new component with its own
     * memoized providers.
     */
    public EditProfileComponent build() {
      MediaHelper.checkBuilderRequirement(activityComponent, ActivityHolder.class);
      MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
      return new EditProfileComponentImpl(activityComponent, userComponent);
    }
  }

  /**
   * Supplies the user component's DataStore to PermissionRequestProvider; requireNonNull makes a
   * null store fail at get time, not at wiring time.
   */
  public static class ProfileStoreProvider implements Provider<DataStore> {
    public final UserComponent userComponent;

    public ProfileStoreProvider(final UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public DataStore get() {
      DataStore data5 = userComponent.getDataStore();
      Objects.requireNonNull(data5, "Cannot return null from a non-@Nullable component method");
      return data5;
    }
  }

  /**
   * Although named for a user store, it returns the PermissionStore from userComponent on every
   * get.
   */
  public static class UserStoreProvider implements Provider<PermissionStore> {
    public final UserComponent userComponent;

    public UserStoreProvider(final UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public PermissionStore get() {
      PermissionStore permissionStore = userComponent.getPermissionStore();
      Objects.requireNonNull(permissionStore, "Cannot return null from a non-@Nullable component method");
      return permissionStore;
    }
  }

  /**
   * Returns the permission service implementation held by userComponent, checked for null on each
   * call.
   */
  public static class PermissionsManagerProvider implements Provider<PermissionServiceImpl> {
    public final UserComponent userComponent;

    public PermissionsManagerProvider(final UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public PermissionServiceImpl get() {
      PermissionServiceImpl permissionsManager = userComponent.getSzPermissionServiceImpl();
      Objects.requireNonNull(permissionsManager, "Cannot return null from a non-@Nullable component method");
      return permissionsManager;
    }
  }

  /**
   * Shared by the in-app update handler and addon providers; each get re-reads the store from
   * userComponent.
   */
  public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    public final UserComponent userComponent;

    public InAppUpdateStoreProvider(final UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public InAppUpdateStore get() {
      InAppUpdateStore inAppUpdateStore = userComponent.getInAppUpdateStore();
      Objects.requireNonNull(inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
      return inAppUpdateStore;
    }
  }

  /**
   * Gives the in-app update handler the activity lifecycle tracker from userComponent, resolved
   * lazily on get.
   */
  public static class BaseActivityProvider implements Provider<ActivityLifecycleTracker> {
    public final UserComponent userComponent;

    public BaseActivityProvider(final UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ActivityLifecycleTracker get() {
      ActivityLifecycleTracker activityLifecycleTracker = userComponent.getActivityLifecycleTracker();
      Objects.requireNonNull(activityLifecycleTracker, "Cannot return null from a non-@Nullable component method");
      return activityLifecycleTracker;
    }
  }

  /**
   * Despite its name it yields the EventBus, and dialogHelperProvider is its only consumer in this
   * component.
   */
  public static class EditProfileStoreProvider implements Provider<EventBus> {
    public final UserComponent userComponent;

    public EditProfileStoreProvider(final UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public EventBus get() {
      EventBus eventBus = userComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      return eventBus;
    }
  }

  /**
   * Read only when the memoized trackingProvider is first resolved, because TrackingV3Provider
   * holds this provider rather than a store value.
   */
  public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    public final UserComponent userComponent;

    public SettingConfigStoreProvider(final UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public SettingConfigStore get() {
      SettingConfigStore settingConfigStore = userComponent.getSettingConfigStore();
      Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
      return settingConfigStore;
    }
  }
}
