/*
 * Holds the dependency graph for the Instagram auth screen and the views inside it. The
 * constructor turns the activity holder into memoized providers and wraps user-component getters
 * in factory providers. The inject methods then copy those values into the public fields of
 * activities and views. Activity-scoped objects such as the navigator, action bar and loading
 * overlay are shared by everything this component injects. Data store, event buses and user info
 * are fetched from the user component on each call, and a null from any of its getters makes
 * injection throw NullPointerException.
 */
package com.dalveren.app.instagram;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.app.activity.ActionBarProvider;
import com.dalveren.app.activity.ActivityContextModule;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.activity.ChatPanelProvider;
import com.dalveren.app.activity.CommonViewProvider;
import com.dalveren.app.activity.InAppUpdateHomeProvider;
import com.dalveren.app.activity.InAppUpdateAddonModule;
import com.dalveren.app.activity.MainAppProvider;
import com.dalveren.app.activity.PermissionRequestProvider;
import com.dalveren.app.activity.ActivityContextProvider;
import com.dalveren.app.activity.ShadowContainerProvider;
import com.dalveren.app.activity.TrackingV3Provider;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.ui.home.activity.ActivityItemBannerView;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.base.ActivityLifecycleTracker;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.ContentViewChecker;
import com.dalveren.app.ui.common.DialogHelper;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.ShadowFrameLayout;
import com.dalveren.app.ui.common.LoadingOverlay;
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

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class InstagramAuthComponent implements InstagramComponent {
    /**
     * Source of every unscoped dependency; its getters are called again on each injection or
     * factory get() rather than cached in this class.
     */
    public final UserComponent appUserComponent;
    /**
     * Fields assigned through DoubleCheck.provider (navigator, activity, activity scope, shadow
     * layout, action bar, in-app update handler and manager, dialog helper, loading overlay,
     * permissions service, tracking) hold one instance for this component. The other seven are
     * plain factories that query the user component on each get().
     */
    public Provider<Navigator> navigatorProvider;
    public Provider<Activity> activityProvider;
    public Provider<ActivityScope> activityScopeProvider;
    public Provider<ShadowFrameLayout> shadowFrameLayoutProvider;
    public Provider<ActionBar> actionBarProvider;
    public Provider<InAppUpdateHandler> inappupdateImplProvider;
    public Provider<ShopeeInAppUpdateProvider> inAppUpdateManagerProvider;
    /**
     * Supplies the DialogHelper built by ChatPanelProvider from the activity holder and the event
     * bus provider; both dialog fields of injected activities read it.
     */
    public Provider<DialogHelper> commonViewProvider;
    public Provider<DataStore> dataStoreProvider;
    public Provider<PermissionStore> permissionStoreProvider;
    public Provider<PermissionsService>  permissionsManagerProvider;
    public Provider<PermissionServiceImpl> permissionsImplProvider;
    public Provider<ActivityLifecycleTracker> baseViewProvider;
    public Provider<EventBus> eventBusProvider;
    public Provider<LoadingOverlay> loadingOverlayProvider;
    public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    public Provider<SettingConfigStore> settingConfigStoreProvider;
    public Provider<BiTracker> trackingProvider;


    /**
     * Unscoped provider: nothing is cached, so each get() calls the user component again, and a
     * null result throws NullPointerException instead of being handed to the caller.
     */
    public static class DataStoreFactory implements Provider<DataStore> {

        public final UserComponent appUserComponent;

        public DataStoreFactory(UserComponent appUserComponent) {
            this.appUserComponent = appUserComponent;
        }

        @Override
        public DataStore get() {
            DataStore dataStore = this.appUserComponent.getDataStore();
            if (dataStore == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return dataStore;
        }
    }

    /**
     * Same per-call pattern for the permission service implementation, which
     * PermissionRequestProvider combines with the data and permission stores.
     */
    public static class PermissionsManagerFactory implements Provider<PermissionServiceImpl> {

        public final UserComponent appUserComponent;

        public PermissionsManagerFactory(UserComponent appUserComponent) {
            this.appUserComponent = appUserComponent;
        }

        @Override
        public PermissionServiceImpl get() {
            PermissionServiceImpl permissionService = this.appUserComponent.getSzPermissionServiceImpl();
            if (permissionService == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return permissionService;
        }
    }

    /**
     * Supplies the permission store to PermissionRequestProvider; a null result throws as in the
     * other factories.
     */
    public static class PermissionStoreFactory implements Provider<PermissionStore> {

        public final UserComponent appUserComponent;

        public PermissionStoreFactory(UserComponent appUserComponent) {
            this.appUserComponent = appUserComponent;
        }

        @Override
        public PermissionStore get() {
            PermissionStore permissionStore = this.appUserComponent.getPermissionStore();
            if (permissionStore == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return permissionStore;
        }
    }

    /**
     * Supplies the event bus that is passed to ChatPanelProvider when the dialog helper source is
     * built.
     */
    public static class EventBusFactory implements Provider<EventBus> {

        public final UserComponent appUserComponent;

        public EventBusFactory(UserComponent appUserComponent) {
            this.appUserComponent = appUserComponent;
        }

        @Override
        public EventBus get() {
            EventBus eventBus = this.appUserComponent.getEventBus();
            if (eventBus == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return eventBus;
        }
    }

    /**
     * Supplies the activity lifecycle tracker that InAppUpdateHomeProvider takes as its fourth
     * dependency.
     */
    public static class BaseViewFactory implements Provider<ActivityLifecycleTracker> {

        public final UserComponent appUserComponent;

        public BaseViewFactory(UserComponent appUserComponent) {
            this.appUserComponent = appUserComponent;
        }

        @Override
        public ActivityLifecycleTracker get() {
            ActivityLifecycleTracker tracker = this.appUserComponent.getActivityLifecycleTracker();
            if (tracker == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return tracker;
        }
    }

    /**
     * Supplies the in-app update store, which both the update handler source and the update
     * manager source receive.
     */
    public static class InAppUpdateStoreFactory implements Provider<InAppUpdateStore> {

        public final UserComponent appUserComponent;

        public InAppUpdateStoreFactory(UserComponent appUserComponent) {
            this.appUserComponent = appUserComponent;
        }

        @Override
        public InAppUpdateStore get() {
            InAppUpdateStore inAppUpdateStore = this.appUserComponent.getInAppUpdateStore();
            if (inAppUpdateStore == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return inAppUpdateStore;
        }
    }

    /**
     * Supplies the setting config store consumed by TrackingV3Provider.
     */
    public static class SettingConfigStoreFactory implements Provider<SettingConfigStore> {

        public final UserComponent appUserComponent;

        public SettingConfigStoreFactory(UserComponent appUserComponent) {
            this.appUserComponent = appUserComponent;
        }

        @Override
        public SettingConfigStore get() {
            SettingConfigStore scs = this.appUserComponent.getSettingConfigStore();
            if (scs == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return scs;
        }
    }

    /**
     * Order matters here: provider fields are passed as constructor arguments to later sources, so
     * each must be assigned before it is passed on. For example, inAppUpdateManagerSource takes
     * inappupdateImplProvider, whose source already needed activityProvider,
     * inAppUpdateStoreProvider and baseViewProvider. Assigning any of these later would leave a
     * source holding null.
     */
    public InstagramAuthComponent(ActivityHolder activityModule, UserComponent appUserComponent, InstagramAuthModule instagramAuthModule) {
        this.appUserComponent = appUserComponent;
        // Scoped providers are wrapped once so that get() always returns the same instance
        Provider navigatorSource = new MainAppProvider(activityModule);
        this.navigatorProvider = dagger.internal.DoubleCheck.provider(navigatorSource);
        Provider activitySource = new ActivityContextModule(activityModule);
        this.activityProvider = dagger.internal.DoubleCheck.provider(activitySource);
        Provider activityScopeSource = new ActivityContextProvider(activityModule);
        this.activityScopeProvider = dagger.internal.DoubleCheck.provider(activityScopeSource);
        Provider shadowFrameLayoutSource = new ShadowContainerProvider(activityModule);
        this.shadowFrameLayoutProvider = dagger.internal.DoubleCheck.provider(shadowFrameLayoutSource);
        this.dataStoreProvider = new DataStoreFactory(appUserComponent);
        this.permissionStoreProvider = new PermissionStoreFactory(appUserComponent);
        this.permissionsImplProvider = new PermissionsManagerFactory(appUserComponent);
        this.inAppUpdateStoreProvider = new InAppUpdateStoreFactory(appUserComponent);
        this.baseViewProvider = new BaseViewFactory(appUserComponent);
        // The handler source captures activityProvider, inAppUpdateStoreProvider and
        // baseViewProvider, so those three fields are assigned above it.
        Provider inAppUpdateHandlerSource = new InAppUpdateHomeProvider(activityModule, activityProvider, inAppUpdateStoreProvider, baseViewProvider);
        this.inappupdateImplProvider = dagger.internal.DoubleCheck.provider(inAppUpdateHandlerSource);
        // Receives the memoized handler provider, so the manager works with the same handler
        // instance this component caches.
        Provider inAppUpdateManagerSource = new InAppUpdateAddonModule(activityModule, inappupdateImplProvider, inAppUpdateStoreProvider);
        this.inAppUpdateManagerProvider = dagger.internal.DoubleCheck.provider(inAppUpdateManagerSource);
        Provider actionBarSource = new ActionBarProvider(activityModule);
        this.actionBarProvider = dagger.internal.DoubleCheck.provider(actionBarSource);
        Provider loadingOverlaySource = new CommonViewProvider(activityModule);
        this.loadingOverlayProvider = dagger.internal.DoubleCheck.provider(loadingOverlaySource);

        this.eventBusProvider = new EventBusFactory(appUserComponent);
        // eventBusProvider is assigned just above because this source captures it.
        Provider dialogHelperSource = new ChatPanelProvider(activityModule, eventBusProvider);
        this.commonViewProvider = dagger.internal.DoubleCheck.provider(dialogHelperSource);
        this.settingConfigStoreProvider = new SettingConfigStoreFactory(appUserComponent);
        // Combines the data store, permission store and permission service implementation
        // factories into the cached PermissionsService that getPermissionManager returns.
        Provider permissionsSource = new PermissionRequestProvider(activityModule, dataStoreProvider, permissionStoreProvider, permissionsImplProvider);
        this.permissionsManagerProvider = dagger.internal.DoubleCheck.provider(permissionsSource);
        Provider trackingSource = new TrackingV3Provider(activityModule, settingConfigStoreProvider);
        this.trackingProvider = dagger.internal.DoubleCheck.provider(trackingSource);
    }

    /**
     * Fills the base-activity fields of the auth page in a fixed order and stops at the first null
     * from the user component. Scoped values (loading overlay, dialog helpers, navigator, BI
     * tracker) are the same instances that other targets of this component receive.
     */
    @Override
    public void injectInstagramAuthPage(InstagramAuthBaseActivity instagramAuthBaseActivity) {
        EventBus eventBus = this.appUserComponent.getEventBus();
        if (eventBus == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        instagramAuthBaseActivity.eventBus = eventBus;

        UiEventBus uiEventBus = this.appUserComponent.getUiEventBus();
        if (uiEventBus == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        instagramAuthBaseActivity.uiEventBus = uiEventBus;

        LifecycleDispatcher lifecycleDispatcher = this.appUserComponent.lifecycleDispatcher();
        if (lifecycleDispatcher == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        instagramAuthBaseActivity.lifecycleDispatcher = lifecycleDispatcher;

        // Same LoadingOverlay object that file preview views get as progressIndicator.
        instagramAuthBaseActivity.loadingOverlay = loadingOverlayProvider.get();

        // Only checked, not stored: a null tracking helper stops injection here, even though
        // trackingHelper is assigned later from a second call.
        if (this.appUserComponent.getTrackingHelper() == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");

        UserInfo userInfo = this.appUserComponent.getUserInfo();
        if (userInfo == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        instagramAuthBaseActivity.userInfo = userInfo;

        // dialogHelper and commonDialogHelper both come from commonViewProvider, so both receive
        // whatever that one provider returns.
        instagramAuthBaseActivity.dialogHelper = commonViewProvider.get();

        instagramAuthBaseActivity.navigator = navigatorProvider.get();

        // Checked for null only; the interactor itself is not assigned to the activity.
        if (this.appUserComponent.getUserDataInteractor() == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");

        TrackingHelper appTracker = this.appUserComponent.getTrackingHelper();

        if (appTracker == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        instagramAuthBaseActivity.trackingHelper = appTracker;
        // The BI tracker is built once, from TrackingV3Provider with the setting config store,
        // then reused.
        instagramAuthBaseActivity.biTracker = trackingProvider.get();

        DataStore dataStore;
        dataStore = this.appUserComponent.getDataStore();
        if (dataStore == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        instagramAuthBaseActivity.dataStore = dataStore;

        // Checked for null only, like the user data interactor above.
        if (this.appUserComponent.getActivityCounter() == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");

        ChatBadgeUpdateInteractor chatInteractor = this.appUserComponent.getChatBadgeUpdateInteractor();
        if (chatInteractor == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        instagramAuthBaseActivity.chatBadgeUpdateInteractor = chatInteractor;
        // commonViewProvider memoizes, so commonDialogHelper is the very DialogHelper object
        // already assigned to dialogHelper.
        instagramAuthBaseActivity.commonDialogHelper = commonViewProvider.get();

        dataStore = this.appUserComponent.getDataStore();
        if (dataStore == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        // The data store is fetched again for each consumer; the checker and the track log module
        // are new objects per injection, not shared.
        instagramAuthBaseActivity.contentViewChecker = new ContentViewChecker(dataStore);

        dataStore = this.appUserComponent.getDataStore();
        if (dataStore == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        instagramAuthBaseActivity.trackLogModule = new TrackLogModule(dataStore);

        // The Instagram client is only null-checked here; the web layout receives it through
        // injectInstagramWebView.
        if (this.appUserComponent.getInstagramClient() == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");

    }

    @Override
    public PermissionsService getPermissionManager() {
        return permissionsManagerProvider.get();
    }

    @Override
    public void injectFilePreview(FilePreviewActivity filePreviewActivity) {
        EventBus eventBus = this.appUserComponent.getEventBus();
        if (eventBus == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        filePreviewActivity.eventBus = eventBus;

        UiEventBus uiEventBus = this.appUserComponent.getUiEventBus();
        if (uiEventBus == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        filePreviewActivity.uiEventBus = uiEventBus;

        LifecycleDispatcher lifecycleDispatcher = this.appUserComponent.lifecycleDispatcher();
        if (lifecycleDispatcher == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        filePreviewActivity.lifecycleDispatcher = lifecycleDispatcher;

        filePreviewActivity.loadingOverlay = loadingOverlayProvider.get();

        if (this.appUserComponent.getTrackingHelper() == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");

        UserInfo userInfo = this.appUserComponent.getUserInfo();
        if (userInfo == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        filePreviewActivity.userInfo = userInfo;

        filePreviewActivity.dialogHelper = commonViewProvider.get();

        filePreviewActivity.navigator = navigatorProvider.get();

        // Checked for null only; nothing is assigned from it.
        if (this.appUserComponent.getUserDataInteractor() == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");

        TrackingHelper appTracker = this.appUserComponent.getTrackingHelper();
        if (appTracker == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        filePreviewActivity.trackingHelper = appTracker;
        filePreviewActivity.biTracker = trackingProvider.get();

        DataStore dataStore;
        dataStore = this.appUserComponent.getDataStore();
        if (dataStore == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        filePreviewActivity.dataStore = dataStore;

        // Checked for null only; nothing is assigned from it.
        if (this.appUserComponent.getActivityCounter() == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");

        ChatBadgeUpdateInteractor chatInteractor = this.appUserComponent.getChatBadgeUpdateInteractor();
        if (chatInteractor == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        filePreviewActivity.chatBadgeUpdateInteractor = chatInteractor;
        // Same DialogHelper instance as dialogHelper above, because the provider memoizes.
        filePreviewActivity.commonDialogHelper = commonViewProvider.get();

        dataStore = this.appUserComponent.getDataStore();
        if (dataStore == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        // A new checker and a new track log module are built per injected activity, each from a
        // freshly fetched data store.
        filePreviewActivity.contentViewChecker = new ContentViewChecker(dataStore);

        dataStore = this.appUserComponent.getDataStore();
        if (dataStore == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        filePreviewActivity.trackLogModule = new TrackLogModule(dataStore);
    }

    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateManager() {
        return inAppUpdateManagerProvider.get();
    }

    @Override
    public void injectInstagramWebView(InstagramWebLayout instagramWebLayout) {
        InstagramClient instagramClient;

        instagramClient = this.appUserComponent.getInstagramClient();
        if (instagramClient == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        instagramWebLayout.client = instagramClient;
    }

    @Override
    public void injectFilePreviewView(FilePreviewView filePreviewView) {
        filePreviewView.scope = activityScopeProvider.get();
        EventBus eventBus = this.appUserComponent.getEventBus();
        if (eventBus == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        OkHttpClient okHttpClient = this.appUserComponent.okHttpClient();
        if (okHttpClient == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        FileDownloadInteractor downloadInteractor = new FileDownloadInteractor(eventBus, okHttpClient);
        filePreviewView.presenter = new DownloadPresenter(downloadInteractor);
        filePreviewView.actionBar = actionBarProvider.get();
        filePreviewView.activity = activityProvider.get();
        // progressIndicator is the same LoadingOverlay object that injected activities receive as
        // loadingOverlay.
        filePreviewView.progressIndicator = loadingOverlayProvider.get();
    }

    @Override
    public Navigator getAppUtil() {
        return navigatorProvider.get();
    }

    @Override
    public void injectMaterialTabView(MaterialTabView materialTabView) {
        // The shadow layout is cached, so every tab view injected by this component gets the same
        // instance.
        materialTabView.shadowFrameLayout = shadowFrameLayoutProvider.get();
    }

    @Override
    public void injectAvatarView(AvatarView avatarView) {
        avatarView.navigator = navigatorProvider.get();
    }

    @Override
    public void registerPopup(ScamPopupContainer scamPopupContainer) {
        scamPopupContainer.navigator = navigatorProvider.get();
    }

    /**
     * The banner's presenter is this component's navigator.
     */
    @Override
    public void injectHomeActivity(ActivityItemBannerView view) {
        view.presenter = navigatorProvider.get();
    }

    @Override
    public void injectOptionRow(OptionRow optionRow) {
        // User info is fetched fresh from the user component on each injection.
        UserInfo userInfo = this.appUserComponent.getUserInfo();
        if (userInfo == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        optionRow.userInfo = userInfo;
    }

    @Override
    public void injectActionBarView(ActionBarView actionBarView) {
        // The UI event bus is fetched twice, once for the view and once for its view factory, and
        // each fetch is null-checked.
        UiEventBus uiEventBus;
        uiEventBus = this.appUserComponent.getUiEventBus();
        if (uiEventBus == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");

        actionBarView.uiEventBus = uiEventBus;
        actionBarView.activityScope = activityScopeProvider.get();
        UiEventBus factoryEventBus = this.appUserComponent.getUiEventBus();
        if (factoryEventBus == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        actionBarView.viewFactory = new ActionBarView.ActionBarViewFactory(factoryEventBus);

        // The result is discarded; the call only creates the memoized navigator if it does not
        // exist yet.
        navigatorProvider.get();

        // The locale util is only null-checked, not assigned.
        if (this.appUserComponent.getLocaleUtil() == null)
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
}
