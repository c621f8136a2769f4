/*
 * Supplies dependencies to the scanner activity and to views hosted in it. The constructor wires a
 * graph of providers. The activity-bound ones are wrapped in Dagger's DoubleCheck, so each is
 * built on its first get() and then reused for the life of this component. The nested providers
 * read from the user component on every call and throw NullPointerException if it returns null.
 * Each inject method then copies values into public fields of its target, mixing memoized
 * instances, fresh objects and values read straight from the user component.
 */
package com.dalveren.app.ui.scanner;

import android.app.Activity;

import com.dalveren.app.activity.ActivityContextModule;
import com.dalveren.app.activity.ActivityContextProvider;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.activity.ActionBarProvider;
import com.dalveren.app.activity.CommonViewProvider;
import com.dalveren.app.activity.InAppUpdateAddonModule;
import com.dalveren.app.activity.InAppUpdateHomeProvider;
import com.dalveren.app.activity.MainAppProvider;
import com.dalveren.app.activity.PermissionRequestProvider;
import com.dalveren.app.activity.ShadowContainerProvider;
import com.dalveren.app.activity.TrackingV3Provider;
import com.dalveren.app.activity.ChatPanelProvider;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.ContentViewChecker;
import com.dalveren.app.ui.common.DialogHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.ShadowFrameLayout;
import com.dalveren.app.ui.filepreview.DownloadPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewActivity;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.base.ActivityLifecycleTracker;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.ui.tracklog.TrackLogModule;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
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

public final class ScannerComponentImpl implements ScannerComponent {
    /**
     * Every provider field is set once in the constructor and read by the inject and getter
     * methods; those built with DoubleCheck hand out one shared instance per component.
     */
    public Provider<InAppUpdateStore> inAppUpdateStoreProvider;

    public Provider<Navigator> navigatorProvider;

    public Provider<ActivityScope> activityScopeProvider;

    public Provider<Activity> activityProvider;

    public Provider<ShadowFrameLayout> imageProvider;

    public Provider<LoadingOverlay> loadingOverlayProvider;

    public Provider<ActionBar> actionBarProvider;

    public Provider<EventBus> eventBusProvider;

    public Provider<DataStore> dataStoreProvider;

    public Provider<DialogHelper> commonProvider;

    public Provider<PermissionStore> permissionStoreProvider;

    public Provider<PermissionsService> permissionsProvider;

    /**
     * User-scope component; inject methods read it directly, and the nested providers wrap its
     * methods for the constructor graph.
     */
    public final UserComponent appUserComponent;

    public Provider<PermissionServiceImpl> permissionsAddonProvider;

    public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;

    public Provider<InAppUpdateHandler> inAppUpdateImplProvider;

    public Provider<BiTracker> trackingProvider;

    public Provider<ActivityLifecycleTracker> baseActivityProvider;

    public Provider<SettingConfigStore> settingConfigStoreProvider;

    /**
     * Order matters: each provider passed as an argument must already be assigned, since the
     * constructor captures the field's current value, and moving a dependent line above its inputs
     * would hand it null.
     */
    public ScannerComponentImpl(ActivityHolder activityModule, UserComponent appComponent, ScannerComponentBuilder scannerComponentBuilder) {
        appUserComponent = appComponent;
        // Activity-bound pieces take the ActivityHolder and are memoized, so each is built at most
        // once per component.
        navigatorProvider = DoubleCheck.provider(new MainAppProvider(activityModule));
        activityScopeProvider = DoubleCheck.provider(new ActivityContextProvider(activityModule));
        imageProvider = DoubleCheck.provider(new ShadowContainerProvider(activityModule));
        // Plain, unmemoized providers: every get() calls the user component again.
        dataStoreProvider = new DataStoreProvider(appComponent);
        permissionStoreProvider = new PermissionStoreProvider(appComponent);
        permissionsAddonProvider = new PermissionsAddonProvider(appComponent);
        // Depends on the three user-scope providers built just above; the resulting
        // PermissionsService is created once and shared through getPermissionManager.
        permissionsProvider = DoubleCheck.provider(new PermissionRequestProvider(activityModule, dataStoreProvider, permissionStoreProvider, permissionsAddonProvider));
        activityProvider = DoubleCheck.provider((Provider)new ActivityContextModule(activityModule));
        inAppUpdateStoreProvider = new InAppUpdateStoreProvider(appComponent);
        baseActivityProvider = new ActivityBaseProvider(appComponent);
        // Needs activityProvider, inAppUpdateStoreProvider and baseActivityProvider, so those
        // three lines must stay above it.
        inAppUpdateImplProvider = DoubleCheck.provider(new InAppUpdateHomeProvider(activityModule, activityProvider, inAppUpdateStoreProvider, baseActivityProvider));
        // Wraps the memoized handler from the previous line together with the store;
        // getInAppUpdateManager returns this memoized result.
        inAppUpdateAddonProvider = DoubleCheck.provider((Provider)new InAppUpdateAddonModule(activityModule, inAppUpdateImplProvider, inAppUpdateStoreProvider));
        actionBarProvider = DoubleCheck.provider(new ActionBarProvider(activityModule));
        // One LoadingOverlay per component, handed out both as loadingOverlay and as
        // progressIndicator.
        loadingOverlayProvider = DoubleCheck.provider(new CommonViewProvider(activityModule));
        eventBusProvider = new EventBusProvider(appComponent);
        // The DialogHelper built here is the one both dialog fields receive in the inject methods;
        // it takes the unmemoized event bus provider.
        commonProvider = DoubleCheck.provider(new ChatPanelProvider(activityModule, eventBusProvider));
        settingConfigStoreProvider = new SettingConfigStoreProvider(appComponent);
        // Built last because it needs settingConfigStoreProvider; its BiTracker is shared by every
        // biTracker field injected from this component.
        trackingProvider = DoubleCheck.provider(new TrackingV3Provider(activityModule, settingConfigStoreProvider));
    }

    @Override
    public PermissionsService getPermissionManager() {
        // The first call builds the service through PermissionRequestProvider; later calls return
        // the same instance.
        return permissionsProvider.get();
    }

    @Override
    public void injectFilePreview(FilePreviewActivity filePreviewActivity) {
        // Each requireNonNull below turns a null from the user component into a
        // NullPointerException with this message, so injection stops at the first missing value
        // and the fields after it stay unset.
        filePreviewActivity.eventBus = Objects.requireNonNull(appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.uiEventBus = Objects.requireNonNull(appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.lifecycleDispatcher = Objects.requireNonNull(appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
        // Same memoized overlay that injectFilePreviewView sets as progressIndicator.
        filePreviewActivity.loadingOverlay = loadingOverlayProvider.get();
        // The tracker is not stored; the call only checks that it is non-null.
        Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.userInfo = Objects.requireNonNull(appUserComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
        // dialogHelper and commonDialogHelper both come from the memoized commonProvider, so they
        // hold the same instance.
        filePreviewActivity.dialogHelper = commonProvider.get();
        // Memoized Navigator from MainAppProvider, the same one getAppUtil returns.
        filePreviewActivity.navigator = navigatorProvider.get();
        Objects.requireNonNull(appUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.trackingHelper = Objects.requireNonNull(appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.biTracker = trackingProvider.get();
        filePreviewActivity.dataStore = Objects.requireNonNull(appUserComponent.dataStore(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(appUserComponent.chatStore(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.chatBadgeUpdateInteractor = Objects.requireNonNull(appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.commonDialogHelper = commonProvider.get();
        // ContentViewChecker and TrackLogModule are created anew on every injection, each with its
        // own dataStore lookup.
        filePreviewActivity.contentViewChecker = new ContentViewChecker(Objects.requireNonNull(appUserComponent.dataStore(), "Cannot return null from a non-@Nullable component method"));
        filePreviewActivity.trackLogModule = new TrackLogModule(Objects.requireNonNull(appUserComponent.dataStore(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateManager() {
        // Returns the memoized result of InAppUpdateAddonModule, built on first use together with
        // the handler it wraps.
        return inAppUpdateAddonProvider.get();
    }

    /**
     * Fills the same fields in the same order as injectFilePreview, so two targets injected by one
     * component share the overlay, dialog helper, navigator and BiTracker but get their own
     * checker and log module.
     */
    @Override
    public void injectActivity(ScannerActivityBase scannerActivityBase) {
        scannerActivityBase.eventBus = Objects.requireNonNull(appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
        scannerActivityBase.uiEventBus = Objects.requireNonNull(appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
        scannerActivityBase.lifecycleDispatcher = Objects.requireNonNull(appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
        scannerActivityBase.loadingOverlay = loadingOverlayProvider.get();
        Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        scannerActivityBase.userInfo = Objects.requireNonNull(appUserComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
        // Same memoized instance as commonDialogHelper below.
        scannerActivityBase.dialogHelper = commonProvider.get();
        scannerActivityBase.navigator = navigatorProvider.get();
        // Only checked for null here; the value is not kept.
        Objects.requireNonNull(appUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
        scannerActivityBase.trackingHelper = Objects.requireNonNull(appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
        scannerActivityBase.biTracker = trackingProvider.get();
        scannerActivityBase.dataStore = Objects.requireNonNull(appUserComponent.dataStore(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(appUserComponent.chatStore(), "Cannot return null from a non-@Nullable component method");
        scannerActivityBase.chatBadgeUpdateInteractor = Objects.requireNonNull(appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
        scannerActivityBase.commonDialogHelper = commonProvider.get();
        scannerActivityBase.contentViewChecker = new ContentViewChecker(Objects.requireNonNull(appUserComponent.dataStore(), "Cannot return null from a non-@Nullable component method"));
        scannerActivityBase.trackLogModule = new TrackLogModule(Objects.requireNonNull(appUserComponent.dataStore(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void injectFilePreviewView(FilePreviewView filePreviewView) {
        // Same memoized ActivityScope that injectActionBarView hands out.
        filePreviewView.scope = activityScopeProvider.get();
        // A new presenter and interactor are made per injected view; the interactor gets the user
        // event bus and OkHttpClient, both null-checked.
        filePreviewView.presenter = new DownloadPresenter(new FileDownloadInteractor(Objects.requireNonNull(appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(appUserComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method")));
        filePreviewView.actionBar = actionBarProvider.get();
        // The memoized Activity from ActivityContextModule, also given to ScannerView by
        // injectView.
        filePreviewView.activity = activityProvider.get();
        filePreviewView.progressIndicator = loadingOverlayProvider.get();
    }

    @Override
    public Navigator getAppUtil() {
        // Same Navigator instance as the navigator fields filled by the inject methods.
        return navigatorProvider.get();
    }

    @Override
    public void injectMaterialTabView(MaterialTabView materialTabView) {
        // One memoized ShadowFrameLayout from ShadowContainerProvider, shared by every
        // MaterialTabView injected here.
        materialTabView.shadowFrameLayout = imageProvider.get();
    }

    @Override
    public void injectAvatarView(AvatarView avatarView) {
        avatarView.navigator = navigatorProvider.get();
    }

    @Override
    public void injectActionBarView(ActionBarView actionBarView) {
        // uiEventBus is fetched twice, once for the field and once for the factory, and both
        // fetches pass the same null check.
        actionBarView.uiEventBus = Objects.requireNonNull(appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
        actionBarView.activityScope = activityScopeProvider.get();
        actionBarView.factory = new ActionBarView.Factory(Objects.requireNonNull(appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        // The result is dropped, but the call still builds and caches the Navigator if no earlier
        // injection did.
        navigatorProvider.get();
        // Only a null check; the locale helper is not stored on the view.
        Objects.requireNonNull(appUserComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void injectOptionRow(OptionRow optionRow) {
        // Read straight from the user component on each injection, not cached here.
        optionRow.userInfo = Objects.requireNonNull(appUserComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void registerPopup(ScamPopupContainer scamPopupContainer) {
        // Shares the memoized Navigator with AvatarView and the activity injections.
        scamPopupContainer.navigator = navigatorProvider.get();
    }

    @Override
    public void injectView(ScannerView scannerView) {
        // Gives the scanner view the Activity instance cached in activityProvider.
        scannerView.activity = activityProvider.get();
    }

    /**
     * Adapts UserComponent.dataStore() to a Provider so the permission graph can take it; each
     * get() asks the user component again and rejects null.
     */
    public static class DataStoreProvider implements Provider<DataStore> {
        public final UserComponent userComponent;

        public DataStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public DataStore get() {
            return Objects.requireNonNull(userComponent.dataStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern for the permission store.
     */
    public static class PermissionStoreProvider implements Provider<PermissionStore> {
        public final UserComponent userComponent;

        public PermissionStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PermissionStore get() {
            return Objects.requireNonNull(userComponent.permissionStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern for the permissions add-on that the permission graph takes.
     */
    public static class PermissionsAddonProvider implements Provider<PermissionServiceImpl> {
        public final UserComponent userComponent;

        public PermissionsAddonProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PermissionServiceImpl get() {
            return Objects.requireNonNull(userComponent.permissionsAddon(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern; read by both the in-app update handler and the add-on module.
     */
    public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
        public final UserComponent userComponent;

        public InAppUpdateStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public InAppUpdateStore get() {
            return Objects.requireNonNull(userComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern; feeds the lifecycle tracker into the in-app update handler.
     */
    public static class ActivityBaseProvider implements Provider<ActivityLifecycleTracker> {
        public final UserComponent userComponent;

        public ActivityBaseProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ActivityLifecycleTracker get() {
            return Objects.requireNonNull(userComponent.getActivityLifecycleTracker(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern; feeds the BiTracker provider.
     */
    public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
        public final UserComponent userComponent;

        public SettingConfigStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public SettingConfigStore get() {
            return Objects.requireNonNull(userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern; only used to build the dialog helper provider.
     */
    public static class EventBusProvider implements Provider<EventBus> {
        public final UserComponent userComponent;

        public EventBusProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public EventBus get() {
            return Objects.requireNonNull(userComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
        }
    }

    @Override
    public void injectHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemBannerView view) {
    }
}
