/*
 * Wires dependencies for this page and for the views and activities injected through it, and
 * implements TwitterAuthComponent2. The constructor turns the ActivityHolder into providers
 * wrapped by dagger.internal.DoubleCheck, which build their object on the first get() and return
 * that same object afterwards. Each user-level lookup is wrapped in a small nested provider that
 * calls UserComponent on every get() and throws NullPointerException on a null result. Providers
 * that take other providers are constructed after them, so the constructor's order matters. The
 * inject methods write provider results and direct UserComponent lookups into the given instance's
 * fields, and the accessors return cached instances.
 */
package com.dalveren.app.ui.product.twitter;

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

import okhttp3.OkHttpClient;

public final class TwitterAuthComponent implements TwitterAuthComponent2 {
    /**
     * Each provider field is assigned once in the constructor. The DoubleCheck-wrapped ones
     * (navigator, activity scope, shadow layout, permissions manager, activity, in-app update
     * handler and addon, action bar, loading overlay, dialog helper, tracker) hand out one
     * instance per component. The rest are the nested classes below and fetch from userComponent
     * on each get().
     */
    public Provider<ActionBar> actionBarProvider;
    public Provider<Activity> activityProvider;
    public Provider<ActivityScope> activityScopeProvider;
    public Provider<PermissionStore> dataStore2Provider;
    public Provider<DataStore> dataStoreProvider;
    /**
     * Filled from ChatPanelProvider, though it is typed DialogHelper.
     */
    public Provider<DialogHelper> commonHelperProvider;
    public Provider<InAppUpdateHandler> inAppUpdateProvider;
    public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    public Provider<PermissionsService> permissionsManagerProvider;
    public Provider<PermissionServiceImpl> permissionsProvider;
    public Provider<Navigator> navigatorProvider;
    public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;
    /**
     * Despite its name it is filled from ShadowContainerProvider and holds a ShadowFrameLayout;
     * injectMaterialTabView reads it.
     */
    public Provider<ShadowFrameLayout> commonViewProvider;
    /**
     * Filled from CommonViewProvider; it supplies the LoadingOverlay used both as the activity's
     * loadingOverlay and as FilePreviewView's progressIndicator.
     */
    public Provider<LoadingOverlay> viewProvider;
    public Provider<BiTracker> trackingProvider;
    public Provider<SettingConfigStore> settingConfigStoreProvider;
    public Provider<ActivityLifecycleTracker> baseActivityProvider;
    /**
     * Every nested provider and inject method reads through this field; being final, it is never
     * replaced after construction.
     */
    public final UserComponent userComponent;
    public Provider<EventBus> sessionProvider;

    /**
     * Raw Provider, so get() returns Object and callers cast the result. Nothing is cached: each
     * get() asks userComponent again, and a null answer throws NullPointerException with the same
     * message the inject methods use, rather than passing null on. The other nested providers
     * below follow this pattern, each for its own UserComponent method.
     */
    public static class BaseActivityProvider implements Provider {
        public final UserComponent userComponent;

        public BaseActivityProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Object get() {
            ActivityLifecycleTracker activityLifecycleTracker = this.userComponent.getActivityLifecycleTracker();
            if (activityLifecycleTracker != null) {
                return activityLifecycleTracker;
            }
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Despite its name it yields the PermissionStore from permissionStore();
     * PermissionRequestProvider takes it alongside the DataStore provider.
     */
    public static class DataStore2Provider implements Provider {
        public final UserComponent userComponent;

        public DataStore2Provider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Object get() {
            PermissionStore permissionStore = this.userComponent.permissionStore();
            if (permissionStore != null) {
                return permissionStore;
            }
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Passed to both InAppUpdateHomeProvider and InAppUpdateAddonModule.
     */
    public static class InAppUpdateStoreProvider implements Provider {
        public final UserComponent userComponent;

        public InAppUpdateStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Object get() {
            InAppUpdateStore inAppUpdateStore = this.userComponent.inAppUpdateStore();
            if (inAppUpdateStore != null) {
                return inAppUpdateStore;
            }
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Yields PermissionServiceImpl; the permissions manager is built from this provider plus the
     * two store providers.
     */
    public static class PermissionsProvider implements Provider {
        public final UserComponent userComponent;

        public PermissionsProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Object get() {
            PermissionServiceImpl permissionServiceImpl = this.userComponent.permissionsAddon();
            if (permissionServiceImpl != null) {
                return permissionServiceImpl;
            }
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Returns the user-level EventBus; ChatPanelProvider receives it.
     */
    public static class SessionProvider implements Provider {
        public final UserComponent userComponent;

        public SessionProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Object get() {
            EventBus eventBus = this.userComponent.eventBus();
            if (eventBus != null) {
                return eventBus;
            }
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * TrackingV3Provider's only input besides the holder.
     */
    public static class SettingConfigStoreProvider implements Provider {
        public final UserComponent userComponent;

        public SettingConfigStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Object get() {
            SettingConfigStore settingConfigStore = this.userComponent.settingConfigStore();
            if (settingConfigStore != null) {
                return settingConfigStore;
            }
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the DataStore to PermissionRequestProvider; the inject methods call
     * userComponent.dataStore() directly instead.
     */
    public static class StoreProvider implements Provider {
        public final UserComponent userComponent;

        public StoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Object get() {
            DataStore dataStore = this.userComponent.dataStore();
            if (dataStore != null) {
                return dataStore;
            }
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
    }

    public TwitterAuthComponent(ActivityHolder activityHolder, UserComponent userComponent, TwitterAuthComponentBuilder pageModule) {
        this.userComponent = userComponent;
        Provider mainAppProvider = new MainAppProvider(activityHolder);
        // Wraps only when the provider is not already a dagger.internal.DoubleCheck, so nothing is wrapped
        // twice. The same check repeats for every activity-level provider below.
        this.navigatorProvider = dagger.internal.DoubleCheck.provider(mainAppProvider);
        // One ActivityScope per component, shared by the FilePreviewView and ActionBarView
        // injections.
        Provider contextProvider = new ActivityContextProvider(activityHolder);
        this.activityScopeProvider = dagger.internal.DoubleCheck.provider(contextProvider);
        Provider normalContainerProvider = new ShadowContainerProvider(activityHolder);
        this.commonViewProvider = dagger.internal.DoubleCheck.provider(normalContainerProvider);
        StoreProvider storeProvider = new StoreProvider(userComponent);
        this.dataStoreProvider = storeProvider;
        DataStore2Provider dataStore2Provider = new DataStore2Provider(userComponent);
        this.dataStore2Provider = dataStore2Provider;
        PermissionsProvider permissionsProvider = new PermissionsProvider(userComponent);
        this.permissionsProvider = permissionsProvider;
        // Built after its three user-level inputs, which stay unwrapped; the manager it yields is
        // cached by the wrap on the next line.
        Provider permissionRequestProvider = new PermissionRequestProvider(activityHolder, storeProvider, dataStore2Provider, permissionsProvider);
        this.permissionsManagerProvider = dagger.internal.DoubleCheck.provider(permissionRequestProvider);
        // Wrapped before InAppUpdateHomeProvider is built, so that provider and activityProvider
        // hand out the same cached Activity.
        Provider ActivityContextModule_ActivityFactory = new ActivityContextModule(activityHolder);
        if (!(ActivityContextModule_ActivityFactory instanceof dagger.internal.DoubleCheck)) {
            ActivityContextModule_ActivityFactory = dagger.internal.DoubleCheck.provider(ActivityContextModule_ActivityFactory);
        }
        this.activityProvider = ActivityContextModule_ActivityFactory;
        InAppUpdateStoreProvider inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
        this.inAppUpdateStoreProvider = inAppUpdateStoreProvider;
        BaseActivityProvider baseActivityProvider = new BaseActivityProvider(userComponent);
        this.baseActivityProvider = baseActivityProvider;
        // Receives the wrapped Activity provider plus the uncached store and lifecycle-tracker
        // providers. Once wrapped, the same object becomes inAppUpdateProvider and feeds the addon
        // below, so both see one handler.
        Provider InAppUpdateHomeProvider_Factory = new InAppUpdateHomeProvider(activityHolder, ActivityContextModule_ActivityFactory, inAppUpdateStoreProvider, baseActivityProvider);
        if (!(InAppUpdateHomeProvider_Factory instanceof dagger.internal.DoubleCheck)) {
            InAppUpdateHomeProvider_Factory = dagger.internal.DoubleCheck.provider(InAppUpdateHomeProvider_Factory);
        }
        this.inAppUpdateProvider = InAppUpdateHomeProvider_Factory;
        // this.inAppUpdateStoreProvider is the same object as the local assigned just above; the
        // addon is cached in its own DoubleCheck.
        Provider InAppUpdateAddonModule_ShopeeInAppUpdateFactory = new InAppUpdateAddonModule(activityHolder, InAppUpdateHomeProvider_Factory, this.inAppUpdateStoreProvider);
        this.inAppUpdateAddonProvider = dagger.internal.DoubleCheck.provider(InAppUpdateAddonModule_ShopeeInAppUpdateFactory);
        Provider actionBarProvider = new ActionBarProvider(activityHolder);
        this.actionBarProvider = dagger.internal.DoubleCheck.provider(actionBarProvider);
        Provider loadingOverlayProvider = new CommonViewProvider(activityHolder);
        this.viewProvider = dagger.internal.DoubleCheck.provider(loadingOverlayProvider);
        SessionProvider sessionProvider = new SessionProvider(userComponent);
        this.sessionProvider = sessionProvider;
        // The dialog helper depends on the user-level EventBus provider. This one provider later
        // fills both dialogHelper and commonDialogHelper.
        Provider provideCommonDialogsProvider = new ChatPanelProvider(activityHolder, sessionProvider);
        this.commonHelperProvider = dagger.internal.DoubleCheck.provider(provideCommonDialogsProvider);
        SettingConfigStoreProvider settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);
        this.settingConfigStoreProvider = settingConfigStoreProvider;
        // The tracker is cached, while its settings input stays an uncached provider.
        Provider TrackingV3Provider_Factory = new TrackingV3Provider(activityHolder, settingConfigStoreProvider);
        this.trackingProvider = dagger.internal.DoubleCheck.provider(TrackingV3Provider_Factory);
    }

    /**
     * Sets scope first. If eventBus() or okHttpClient() then returns null, the
     * NullPointerException leaves scope set and the remaining fields untouched. A new
     * FileDownloadInteractor and DownloadPresenter are made on every call, while actionBar,
     * activity and progressIndicator are the component's cached instances.
     */
    @Override
    public void injectFilePreviewView(FilePreviewView instance) {
        instance.scope = (ActivityScope) this.activityScopeProvider.get();
        EventBus eventBus = this.userComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        OkHttpClient client = this.userComponent.okHttpClient();
        Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
        FileDownloadInteractor interactor = new FileDownloadInteractor(eventBus, client);
        instance.presenter = new DownloadPresenter(interactor);
        instance.actionBar = (ActionBar) this.actionBarProvider.get();
        instance.activity = (Activity) this.activityProvider.get();
        instance.progressIndicator = (LoadingOverlay) this.viewProvider.get();
    }

    /**
     * Fields are set in sequence, so a null from any accessor throws NullPointerException midway
     * and leaves the earlier fields set. getTracker, getUserDataInteractor and getActivityCounter
     * are only null-checked, never stored. dataStore() is looked up three times, once for the
     * field and once each for ContentViewChecker and TrackLogModule.
     * TwitterAuthBasePage.injectComponent repeats this same list, so the two must change together.
     */
    @Override
    public void injectFilePreview(FilePreviewActivity instance) {
        EventBus eventBus = this.userComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        instance.eventBus = eventBus;
        UiEventBus uiEventBus = this.userComponent.uiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        instance.uiEventBus = uiEventBus;
        LifecycleDispatcher lifecycleDispatcher = this.userComponent.lifecycleDispatcher();
        Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
        instance.lifecycleDispatcher = lifecycleDispatcher;
        // The same cached LoadingOverlay that injectFilePreviewView assigns as progressIndicator.
        instance.loadingOverlay = (LoadingOverlay) this.viewProvider.get();
        Objects.requireNonNull(this.userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = this.userComponent.userInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        instance.userInfo = userInfo;
        instance.dialogHelper = (DialogHelper) this.commonHelperProvider.get();
        instance.navigator = (Navigator) this.navigatorProvider.get();
        Objects.requireNonNull(this.userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingHelper trackingHelper = this.userComponent.getTrackingHelper();
        Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
        instance.trackingHelper = trackingHelper;
        instance.biTracker = (BiTracker) this.trackingProvider.get();
        DataStore dataStore = this.userComponent.dataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        instance.dataStore = dataStore;
        Objects.requireNonNull(this.userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.getChatBadgeUpdateInteractor();
        Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        instance.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
        // Because commonHelperProvider is cached, this is the very DialogHelper object already
        // stored in dialogHelper.
        instance.commonDialogHelper = (DialogHelper) this.commonHelperProvider.get();
        DataStore checkerStore = this.userComponent.dataStore();
        Objects.requireNonNull(checkerStore, "Cannot return null from a non-@Nullable component method");
        instance.contentViewChecker = new ContentViewChecker(checkerStore);
        DataStore userStore = this.userComponent.dataStore();
        Objects.requireNonNull(userStore, "Cannot return null from a non-@Nullable component method");
        instance.trackLogModule = new TrackLogModule(userStore);
    }

    /**
     * Looks up uiEventBus() twice, once for the field and once for the factory, and checks each
     * for null separately. A null from getLocaleUtil() throws only after every field has been set.
     */
    @Override
    public void injectActionBarView(ActionBarView instance) {
        UiEventBus uiEventBus = this.userComponent.uiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        instance.uiEventBus = uiEventBus;
        instance.scope = (ActivityScope) this.activityScopeProvider.get();
        UiEventBus factoryEventBus = this.userComponent.uiEventBus();
        Objects.requireNonNull(factoryEventBus, "Cannot return null from a non-@Nullable component method");
        instance.factory = new ActionBarView.ActionBarViewFactory(factoryEventBus);
        // Resolved but not injected.
        Navigator navigator = (Navigator) this.navigatorProvider.get();
        Objects.requireNonNull(this.userComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Returns the addon cached on the first call; every later call gives the same instance.
     */
    @Override
    public ShopeeInAppUpdateProvider inAppUpdateAddon() {
        return (ShopeeInAppUpdateProvider) this.inAppUpdateAddonProvider.get();
    }

    /**
     * Every MaterialTabView injected through this component receives the same cached
     * ShadowFrameLayout.
     */
    @Override
    public void injectMaterialTabView(MaterialTabView instance) {
        instance.shadowFrameLayout = (ShadowFrameLayout) this.commonViewProvider.get();
    }

    /**
     * Reads userInfo() directly on each call rather than through a provider, so it gets whatever
     * the user component returns at injection time.
     */
    @Override
    public void injectOptionRow(OptionRow instance) {
        UserInfo userInfo = this.userComponent.userInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        instance.userInfo = userInfo;
    }

    /**
     * Returns the cached Navigator despite the method's name; ScamPopupContainer and AvatarView
     * receive the same instance.
     */
    @Override
    public Navigator getAppUtil() {
        return (Navigator) this.navigatorProvider.get();
    }

    @Override
    public void registerPopup(ScamPopupContainer instance) {
        instance.navigator = (Navigator) this.navigatorProvider.get();
    }

    /**
     * The cached PermissionsService built by PermissionRequestProvider from the holder and the
     * three user-level providers.
     */
    @Override
    public PermissionsService getPermissionManager() {
        return (PermissionsService) this.permissionsManagerProvider.get();
    }

    @Override
    public void injectAvatarView(AvatarView instance) {
        instance.navigator = (Navigator) this.navigatorProvider.get();
    }
}
