/*
 * Hand-built dependency graph for the social accounts screen. The constructor turns an activity
 * holder and the user-level component into one Provider per dependency. The inject methods then
 * copy instances from those providers, or straight from the user component, into fields of views
 * and activities. Activity-bound objects are wrapped with Dagger's DoubleCheck, so each is created
 * on first get() and then shared by every injection through this component. User-level objects
 * pass through the nested provider classes and are read again on each call. Objects built with new
 * inside an inject method are fresh per call.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts;

import android.app.Activity;

import com.dalveren.app.activity.ActivityContextModule;
import com.dalveren.app.activity.ActivityContextProvider;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.activity.ActionBarProvider;
import com.dalveren.app.activity.ChatPanelProvider;
import com.dalveren.app.activity.CommonViewProvider;
import com.dalveren.app.activity.InAppUpdateAddonModule;
import com.dalveren.app.activity.InAppUpdateHomeProvider;
import com.dalveren.app.activity.MainAppProvider;
import com.dalveren.app.activity.PermissionRequestProvider;
import com.dalveren.app.activity.ShadowContainerProvider;
import com.dalveren.app.activity.TrackingV3Provider;
import com.dalveren.app.activity.TransactionApiProvider;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.GetFbInfoInteractor;
import com.dalveren.app.domain.interactor.GetFbProfilePhotoInteractor;
import com.dalveren.app.domain.interactor.GetIntegrationLinkListInteractor;
import com.dalveren.app.domain.interactor.GetShopAndUserInfoInteractor;
import com.dalveren.app.domain.interactor.GetShopInfoInteractor;
import com.dalveren.app.network.http.api.ShopeeApi;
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
import com.dalveren.app.ui.setting.account.InstagramInfoInteractor;
import com.dalveren.app.ui.tracklog.TrackLogModule;
import com.dalveren.app.manager.LoginPrefs;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.Navigator;
import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Every lookup below goes through Objects.requireNonNull. A null from the user component therefore
 * fails at injection time with a NullPointerException carrying the given message, instead of
 * leaving a null field to fail later.
 */
public final class SocialAccountComponentImpl implements SocialAccountComponent {
    /**
     * Parent user-level component, captured by every nested provider and read directly by the
     * inject methods each time they need one of its objects.
     */
    public final UserComponent userComponent;
    /**
     * Provider fields are assigned once in the constructor. Because navigator, activity, loading
     * overlay, dialog helper and the others wrapped there are DoubleCheck providers, each is one
     * object per component, shared by every view and activity injected here.
     */
    public Provider<Navigator> navigator;
    public Provider<ActivityScope> activityScope;
    public Provider<ShadowFrameLayout> shadowFrameLayout;
    public Provider<DataStore> dataStore;
    public Provider<PermissionStore> permissionStore;
    public Provider<PermissionServiceImpl> permissionServiceImpl;
    public Provider<PermissionsService> permissionsService;
    public Provider<Activity> activity;
    public Provider<InAppUpdateStore> inAppUpdateStore;
    public Provider<ActivityLifecycleTracker> activityLifecycleTracker;
    public Provider<InAppUpdateHandler> inAppUpdateHandler;
    public Provider<ShopeeInAppUpdateProvider> shopeeInAppUpdateProvider;
    public Provider<ActionBar> actionBar;
    public Provider<LoadingOverlay> loadingOverlay;
    public Provider<EventBus> eventBus;
    public Provider<DialogHelper> dialogHelper;
    public Provider<SettingConfigStore> settingConfigStore;
    public Provider<BiTracker> biTracker;
    public Provider<Retrofit> retrofit;
    public Provider<ShopeeApi> shopeeApi;

    /**
     * The user component is stored first because the nested providers built on the following lines
     * capture this field.
     */
    public SocialAccountComponentImpl(ActivityHolder activityHolderParam, UserComponent userComponentParam) {
        this.userComponent = userComponentParam;

        // each scoped provider is wrapped once so that it caches its instance
        Provider navigatorProvider = new MainAppProvider(activityHolderParam);
        // Navigator comes from the activity holder alone and is cached, so views and the activity
        // injected here all receive the same navigator.
        this.navigator = dagger.internal.DoubleCheck.provider(navigatorProvider);
        Provider activityScopeProvider = new ActivityContextProvider(activityHolderParam);
        this.activityScope = dagger.internal.DoubleCheck.provider(activityScopeProvider);
        Provider shadowFrameLayoutProvider = new ShadowContainerProvider(activityHolderParam);
        this.shadowFrameLayout = dagger.internal.DoubleCheck.provider(shadowFrameLayoutProvider);
        // User-level providers are not wrapped, so each get() asks the user component again. They
        // are assigned before the activity-level providers that take them as constructor
        // arguments; a wrapped provider built above its inputs would receive a null provider.
        this.dataStore = new DataStoreProvider(this.userComponent);
        this.permissionStore = new PermissionStoreProvider(this.userComponent);
        this.permissionServiceImpl = new PermissionServiceImplProvider(this.userComponent);
        // Receives the data store, permission store and permission service providers assigned just
        // above, which is why those three assignments come first.
        Provider permissionsServiceProvider = new PermissionRequestProvider(activityHolderParam, this.dataStore, this.permissionStore, this.permissionServiceImpl);
        this.permissionsService = dagger.internal.DoubleCheck.provider(permissionsServiceProvider);
        Provider activityProvider = new ActivityContextModule(activityHolderParam);
        this.activity = dagger.internal.DoubleCheck.provider(activityProvider);
        this.inAppUpdateStore = new InAppUpdateStoreProvider(this.userComponent);
        this.activityLifecycleTracker = new ActivityLifecycleTrackerProvider(this.userComponent);
        // Needs the cached activity provider plus the in-app update store and lifecycle tracker
        // providers, all set above. The handler provider it yields is then an input to the in-app
        // update provider on the next lines, so these steps must keep this order.
        Provider inAppUpdateHandlerProvider = new InAppUpdateHomeProvider(activityHolderParam, this.activity, this.inAppUpdateStore, this.activityLifecycleTracker);
        this.inAppUpdateHandler = dagger.internal.DoubleCheck.provider(inAppUpdateHandlerProvider);
        Provider inAppUpdateProvider = new InAppUpdateAddonModule(activityHolderParam, this.inAppUpdateHandler, this.inAppUpdateStore);
        this.shopeeInAppUpdateProvider = dagger.internal.DoubleCheck.provider(inAppUpdateProvider);
        Provider actionBarProvider = new ActionBarProvider(activityHolderParam);
        // Action bar and loading overlay are built from the activity holder alone and cached, so
        // the activity and its views share one overlay.
        this.actionBar = dagger.internal.DoubleCheck.provider(actionBarProvider);
        Provider loadingOverlayProvider = new CommonViewProvider(activityHolderParam);
        this.loadingOverlay = dagger.internal.DoubleCheck.provider(loadingOverlayProvider);
        this.eventBus = new EventBusProvider(this.userComponent);
        // The dialog helper provider takes the event bus provider, so the event bus must be
        // assigned before it.
        Provider dialogHelperProvider = new ChatPanelProvider(activityHolderParam, this.eventBus);
        this.dialogHelper = dagger.internal.DoubleCheck.provider(dialogHelperProvider);
        this.settingConfigStore = new SettingConfigStoreProvider(this.userComponent);
        // The tracker provider takes the setting config store provider, assigned on the line above
        // for that reason.
        Provider biTrackerProvider = new TrackingV3Provider(activityHolderParam, this.settingConfigStore);
        this.biTracker = dagger.internal.DoubleCheck.provider(biTrackerProvider);
        this.retrofit = new RetrofitProvider(this.userComponent);
        // The API provider takes the Retrofit provider and is wrapped, so one API object serves
        // every integration link interactor this component creates.
        Provider shopeeApiProvider = new TransactionApiProvider(activityHolderParam, this.retrofit);
        this.shopeeApi = dagger.internal.DoubleCheck.provider(shopeeApiProvider);
    }

    @Override
    public final void injectMaterialTabView(final MaterialTabView materialTabView) {
        // Every tab view injected through this component receives the same cached shadow layout.
        materialTabView.shadowFrameLayout = this.shadowFrameLayout.get();
    }

    @Override
    public final void injectSocialAccountsLayout(final SocialAccountsLayout socialAccountsLayout) {
        socialAccountsLayout.scope = this.activityScope.get();
        // A new presenter and new interactors are built on every call, so each layout gets its own
        // presenter. Scope, overlay, activity, navigator and the API object are the shared cached
        // instances.
        GetFbInfoInteractor getFbInfoInteractor = new GetFbInfoInteractor(Objects.requireNonNull(this.userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"));
        EventBus shopInfoEventBus = this.userComponent.getEventBus();
        Objects.requireNonNull(shopInfoEventBus, "Cannot return null from a non-@Nullable component method");
        // The shop and user info interactor gets its own new UserShopInfoStore, not one shared
        // with any other object built here.
        UserShopInfoStore userShopInfoStore = new UserShopInfoStore();
        // Arguments follow the presenter's constructor order: Facebook info, shop and user info,
        // Facebook profile photo, Instagram info, integration link list, lifecycle dispatcher,
        // login prefs, user info, the Instagram, Twitter and YouTube clients, locale util, then
        // shop info. Each interactor takes the user-level event bus; the profile photo one also
        // takes the UI bus, and the link list one also takes the cached API.
        socialAccountsLayout.presenter = new SocialAccountsPresenter(getFbInfoInteractor, new GetShopAndUserInfoInteractor(shopInfoEventBus, userShopInfoStore, Objects.requireNonNull(this.userComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method")), new GetFbProfilePhotoInteractor(Objects.requireNonNull(this.userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.userComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method")), new InstagramInfoInteractor(Objects.requireNonNull(this.userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method")), new GetIntegrationLinkListInteractor(Objects.requireNonNull(this.userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), this.shopeeApi.get()), Objects.requireNonNull(this.userComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method"), new LoginPrefs(), Objects.requireNonNull(this.userComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.userComponent.getInstagramClient(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.userComponent.getTwitterClient(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.userComponent.getYoutubeAccountAddon(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.userComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method"), new GetShopInfoInteractor(Objects.requireNonNull(this.userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.userComponent.getShopApi(), "Cannot return null from a non-@Nullable component method")));
        // The layout's progress and the activity's loading overlay are the same cached object, so
        // showing or hiding it from either side affects both.
        socialAccountsLayout.progress = this.loadingOverlay.get();
        socialAccountsLayout.activity = this.activity.get();
        socialAccountsLayout.navigator = this.navigator.get();
    }

    @Override
    public final void injectAvatarView(final AvatarView avatarView) {
        // Shares the cached navigator with every other view injected here.
        avatarView.navigator = this.navigator.get();
    }

    @Override
    public final void injectActionBarView(final ActionBarView actionBarView) {
        // The bus field and the view factory each receive the user component's UI event bus,
        // fetched separately on this call.
        actionBarView.uiEventBus = Objects.requireNonNull(this.userComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method");
        actionBarView.scope = activityScope.get();
        actionBarView.viewFactory = new ActionBarView.ActionBarViewFactory(Objects.requireNonNull(this.userComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method"));
        this.navigator.get();
        Objects.requireNonNull(this.userComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final void injectHomeActivity(final ActivityItemBannerView activityItemBannerView) {
    }

    @Override
    public final void injectOptionRow(final OptionRow optionRow) {
        // User info is read from the user component on every injection; this method keeps no copy.
        optionRow.userInfo = Objects.requireNonNull(this.userComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final void injectSocialAccountsActivity(final SocialAccountsActivity socialAccountsActivity) {
        // Fills the base activity fields in the same order as injectFilePreview, then adds the
        // Instagram, Twitter and YouTube clients used by the social accounts activity.
        socialAccountsActivity.eventBus = Objects.requireNonNull(this.userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
        socialAccountsActivity.uiEventBus = Objects.requireNonNull(this.userComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method");
        socialAccountsActivity.lifecycleDispatcher = Objects.requireNonNull(this.userComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
        socialAccountsActivity.loadingOverlay = this.loadingOverlay.get();
        Objects.requireNonNull(this.userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        socialAccountsActivity.userInfo = Objects.requireNonNull(this.userComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
        // dialogHelper here and commonDialogHelper below receive the same instance, because the
        // dialog helper provider is DoubleCheck-wrapped.
        socialAccountsActivity.dialogHelper = this.dialogHelper.get();
        socialAccountsActivity.navigator = this.navigator.get();
        Objects.requireNonNull(this.userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
        socialAccountsActivity.trackingHelper = Objects.requireNonNull(this.userComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
        // Cached tracker, built on first use from the activity holder and the setting config store
        // provider.
        socialAccountsActivity.biTracker = this.biTracker.get();
        socialAccountsActivity.dataStore = Objects.requireNonNull(this.userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(this.userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        socialAccountsActivity.chatBadgeUpdateInteractor = Objects.requireNonNull(this.userComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
        socialAccountsActivity.commonDialogHelper = this.dialogHelper.get();
        // ContentViewChecker and TrackLogModule are new on each injection, each built over the
        // user component's data store.
        socialAccountsActivity.contentViewChecker = new ContentViewChecker(Objects.requireNonNull(this.userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method"));
        socialAccountsActivity.trackLogModule = new TrackLogModule(Objects.requireNonNull(this.userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method"));
        socialAccountsActivity.instagramClient = Objects.requireNonNull(this.userComponent.getInstagramClient(), "Cannot return null from a non-@Nullable component method");
        socialAccountsActivity.twitterAuthManager = Objects.requireNonNull(this.userComponent.getTwitterClient(), "Cannot return null from a non-@Nullable component method");
        socialAccountsActivity.youtubeAccountAddon = Objects.requireNonNull(this.userComponent.getYoutubeAccountAddon(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public final void injectFilePreviewView(final FilePreviewView filePreviewView) {
        filePreviewView.scope = activityScope.get();
        // A new download presenter and file download interactor are created for each view, using
        // the user component's event bus and OkHttp client.
        filePreviewView.presenter = new DownloadPresenter(new FileDownloadInteractor(Objects.requireNonNull(this.userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method")));
        // Action bar, activity and progress indicator are the cached per-component instances,
        // shared with the other screens injected here.
        filePreviewView.actionBar = this.actionBar.get();
        filePreviewView.activity = this.activity.get();
        filePreviewView.progressIndicator = this.loadingOverlay.get();
    }

    @Override
    public final void injectFilePreview(final FilePreviewActivity filePreviewActivity) {
        // Same base fields as the social accounts activity, without the three social clients.
        filePreviewActivity.eventBus = Objects.requireNonNull(this.userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.uiEventBus = Objects.requireNonNull(this.userComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.lifecycleDispatcher = Objects.requireNonNull(this.userComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.loadingOverlay = this.loadingOverlay.get();
        Objects.requireNonNull(this.userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.userInfo = Objects.requireNonNull(this.userComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.dialogHelper = this.dialogHelper.get();
        filePreviewActivity.navigator = this.navigator.get();
        Objects.requireNonNull(this.userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.trackingHelper = Objects.requireNonNull(this.userComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.biTracker = this.biTracker.get();
        filePreviewActivity.dataStore = Objects.requireNonNull(this.userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(this.userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.chatBadgeUpdateInteractor = Objects.requireNonNull(this.userComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
        // Same cached dialog helper as the dialogHelper field above.
        filePreviewActivity.commonDialogHelper = this.dialogHelper.get();
        filePreviewActivity.contentViewChecker = new ContentViewChecker(Objects.requireNonNull(this.userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method"));
        filePreviewActivity.trackLogModule = new TrackLogModule(Objects.requireNonNull(this.userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public final void registerPopup(final ScamPopupContainer scamPopupContainer) {
        // Popup containers share the cached navigator as well.
        scamPopupContainer.navigator = this.navigator.get();
    }

    @Override
    public final PermissionsService getPermissionManager() {
        // The first call runs the permission request provider with the providers wired in the
        // constructor; every later call returns that same object.
        return this.permissionsService.get();
    }

    @Override
    public final ShopeeInAppUpdateProvider getInAppUpdateManager() {
        // Returns the single cached in-app update object for this component.
        return this.shopeeInAppUpdateProvider.get();
    }

    @Override
    public final Navigator getAppUtil() {
        // Same navigator instance that the inject methods hand to views and activities.
        return this.navigator.get();
    }

    /**
     * Adapts the user component's data store accessor to a Provider. Each get() calls through
     * again and throws NullPointerException with the message if the accessor returns null. The
     * nested providers below follow this same delegation pattern, each for its own accessor.
     */
    public static class DataStoreProvider implements Provider<DataStore> {
        public final UserComponent userComponent;

        public DataStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public DataStore get() {
            return Objects.requireNonNull(this.userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Delegates to the permission store accessor on every get(), with no caching.
     */
    public static class PermissionStoreProvider implements Provider<PermissionStore> {
        public final UserComponent userComponent;

        public PermissionStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PermissionStore get() {
            return Objects.requireNonNull(this.userComponent.getPermissionStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads getSzPermissionServiceImpl on each call; the provider is typed as
     * PermissionServiceImpl to match the permission request provider's input.
     */
    public static class PermissionServiceImplProvider implements Provider<PermissionServiceImpl> {
        public final UserComponent userComponent;

        public PermissionServiceImplProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PermissionServiceImpl get() {
            return Objects.requireNonNull(this.userComponent.getSzPermissionServiceImpl(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the lifecycle tracker that the in-app update handler provider is built with.
     */
    public static class ActivityLifecycleTrackerProvider implements Provider<ActivityLifecycleTracker> {
        public final UserComponent userComponent;

        public ActivityLifecycleTrackerProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ActivityLifecycleTracker get() {
            return Objects.requireNonNull(this.userComponent.getActivityLifecycleTracker(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Shared by both in-app update providers wired in the constructor; each get() asks the user
     * component again.
     */
    public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
        public final UserComponent userComponent;

        public InAppUpdateStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public InAppUpdateStore get() {
            return Objects.requireNonNull(this.userComponent.getInAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Source of the Retrofit instance that the wrapped API provider is built from.
     */
    public static class RetrofitProvider implements Provider<Retrofit> {
        public final UserComponent userComponent;

        public RetrofitProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Retrofit get() {
            return Objects.requireNonNull(this.userComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Feeds the dialog helper provider; the inject methods read the event bus from the user
     * component directly instead.
     */
    public static class EventBusProvider implements Provider<EventBus> {
        public final UserComponent userComponent;

        public EventBusProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public EventBus get() {
            return Objects.requireNonNull(this.userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Feeds the tracker provider with the setting config store on demand.
     */
    public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
        public final UserComponent userComponent;

        public SettingConfigStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public SettingConfigStore get() {
            return Objects.requireNonNull(this.userComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

}
