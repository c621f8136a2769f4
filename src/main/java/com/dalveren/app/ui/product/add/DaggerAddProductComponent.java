/*
 * Wires the dependencies for the add-product screens. The constructor builds one Provider per
 * dependency and wraps those bound to the activity in Dagger's DoubleCheck, so each returns a
 * single lazily created instance. The small nested providers forward each get() to the shared
 * UserComponent with a null check. Getter methods return scoped objects, and the inject methods
 * fill an activity's or view's public fields with a mix of scoped instances, values fetched from
 * UserComponent on each call, and objects built new per call. Every value read from UserComponent
 * passes through Objects.requireNonNull, so a null ends injection with a NullPointerException.
 */
package com.dalveren.app.ui.product.add;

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

import dagger.internal.DoubleCheck;
import okhttp3.OkHttpClient;

public final class DaggerAddProductComponent
implements AddProductComponent {
    /**
     * Parent component for the user session. Every non-activity value and every nested provider
     * reads from it.
     */
    public final UserComponent appUserComponent;
    /**
     * Supplies the Navigator created by MainAppProvider. It is a single instance for this
     * component, built on the first get().
     */
    public Provider<Navigator> userManagerProvider;
    public Provider<ActivityScope> activityScopeProvider;
    public Provider<ShadowFrameLayout> commonProvider;
    public Provider<DataStore> dataStoreProvider;
    public Provider<PermissionStore> walletStoreProvider;
    public Provider<PermissionServiceImpl> permissionImplProvider;
    public Provider<PermissionsService> permissionsProvider;
    public Provider<Activity> activityProvider;
    public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    public Provider<ActivityLifecycleTracker> baseActivityProvider;
    public Provider<InAppUpdateHandler> inAppUpdateProvider;
    public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;
    public Provider<ActionBar> actionBarProvider;
    /**
     * Supplies the LoadingOverlay built by CommonViewProvider. The same instance becomes
     * loadingOverlay on activities and progressIndicator on the file preview view.
     */
    public Provider<LoadingOverlay> filePreviewProvider;
    public Provider<EventBus> utilProvider;
    /**
     * Supplies the DialogHelper built by ChatPanelProvider, which also takes the EventBus
     * provider. The one instance fills both dialogHelper and commonDialogHelper.
     */
    public Provider<DialogHelper> commonViewProvider;
    public Provider<SettingConfigStore> settingConfigStoreProvider;
    public Provider<BiTracker> trackingProvider;

    public DaggerAddProductComponent(ActivityHolder activityHolder, UserComponent userComponent) {
        this.appUserComponent = userComponent;
        // Activity-scoped providers are wrapped in DoubleCheck so each yields a single instance
        Provider provider = new MainAppProvider(activityHolder);
        // The instanceof test avoids wrapping a memoizing provider twice. DoubleCheck.provider
        // creates the value on the first get() and returns that same object afterwards.
        provider = provider instanceof DoubleCheck ? provider : DoubleCheck.provider(provider);
        this.userManagerProvider = provider;
        provider = new ActivityContextProvider(activityHolder);
        provider = provider instanceof DoubleCheck ? provider : DoubleCheck.provider(provider);
        this.activityScopeProvider = provider;
        provider = new ShadowContainerProvider(activityHolder);
        provider = provider instanceof DoubleCheck ? provider : DoubleCheck.provider(provider);
        this.commonProvider = provider;
        // The UserComponent-backed providers are left unwrapped, so each get() calls the matching
        // UserComponent getter again rather than caching its result.
        DataStoreProvider dataStoreProvider = new DataStoreProvider(userComponent);
        this.dataStoreProvider = dataStoreProvider;
        WalletStoreProvider walletStoreProvider = new WalletStoreProvider(userComponent);
        this.walletStoreProvider = walletStoreProvider;
        PermissionsProvider permissionsProvider = new PermissionsProvider(userComponent);
        this.permissionImplProvider = permissionsProvider;
        // PermissionRequestProvider receives the three user-level providers themselves rather than
        // their values, which is why they are created just before it.
        provider = new PermissionRequestProvider(activityHolder, dataStoreProvider, walletStoreProvider, permissionsProvider);
        provider = provider instanceof DoubleCheck ? provider : DoubleCheck.provider(provider);
        this.permissionsProvider = provider;
        provider = new ActivityContextModule(activityHolder);
        provider = provider instanceof DoubleCheck ? provider : DoubleCheck.provider(provider);
        this.activityProvider = provider;
        InAppUpdateStoreProvider inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
        this.inAppUpdateStoreProvider = inAppUpdateStoreProvider;
        ActivityBaseProvider activityBaseProvider = new ActivityBaseProvider(userComponent);
        this.baseActivityProvider = activityBaseProvider;
        // The order of steps matters here. activityProvider, inAppUpdateStoreProvider and
        // activityBaseProvider must already exist because they are passed in, and the addon
        // provider on the next step reads this.inAppUpdateProvider.
        provider = new InAppUpdateHomeProvider(activityHolder, this.activityProvider, inAppUpdateStoreProvider, activityBaseProvider);
        provider = provider instanceof DoubleCheck ? provider : DoubleCheck.provider(provider);
        this.inAppUpdateProvider = provider;
        provider = new InAppUpdateAddonModule(activityHolder, this.inAppUpdateProvider, this.inAppUpdateStoreProvider);
        provider = provider instanceof DoubleCheck ? provider : DoubleCheck.provider(provider);
        this.inAppUpdateAddonProvider = provider;
        provider = new ActionBarProvider(activityHolder);
        provider = provider instanceof DoubleCheck ? provider : DoubleCheck.provider(provider);
        this.actionBarProvider = provider;
        provider = new CommonViewProvider(activityHolder);
        provider = provider instanceof DoubleCheck ? provider : DoubleCheck.provider(provider);
        this.filePreviewProvider = provider;
        UtilProvider utilProvider = new UtilProvider(userComponent);
        this.utilProvider = utilProvider;
        // ChatPanelProvider takes utilProvider, so the EventBus provider is created first.
        provider = new ChatPanelProvider(activityHolder, utilProvider);
        provider = provider instanceof DoubleCheck ? provider : DoubleCheck.provider(provider);
        this.commonViewProvider = provider;
        SettingConfigStoreProvider settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);
        this.settingConfigStoreProvider = settingConfigStoreProvider;
        provider = new TrackingV3Provider(activityHolder, settingConfigStoreProvider);
        // Wrapped like the other activity providers, so every get() returns the same BiTracker.
        this.trackingProvider = provider instanceof DoubleCheck ? provider : DoubleCheck.provider(provider);
    }

    @Override
    public PermissionsService getPermissionManager() {
        // Returns the single PermissionsService from PermissionRequestProvider, created on the
        // first call.
        return this.permissionsProvider.get();
    }

    @Override
    public void injectFilePreview(FilePreviewActivity filePreviewActivity) {
        // Fills the same fields, in the same order, that BaseProductAddActivity.initComponent
        // fills on itself. Scoped values are shared with every other user of this component;
        // ContentViewChecker and TrackLogModule are new objects on each call.
        EventBus eventBus = this.appUserComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.eventBus = eventBus;
        UiEventBus uiEventBus = this.appUserComponent.getUiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.uiEventBus = uiEventBus;
        LifecycleDispatcher lifecycleDispatcher = this.appUserComponent.lifecycleDispatcher();
        Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.lifecycleDispatcher = lifecycleDispatcher;
        filePreviewActivity.loadingOverlay = this.filePreviewProvider.get();
        // The tracker, user data interactor and activity counter are fetched only for the null
        // check; none of them is assigned to the activity.
        Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = this.appUserComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.userInfo = userInfo;
        filePreviewActivity.dialogHelper = this.commonViewProvider.get();
        filePreviewActivity.navigator = this.userManagerProvider.get();
        Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingHelper trackingHelper = this.appUserComponent.getTrackingHelper();
        Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.trackingHelper = trackingHelper;
        filePreviewActivity.biTracker = this.trackingProvider.get();
        DataStore dataStore = this.appUserComponent.getDataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.dataStore = dataStore;
        Objects.requireNonNull(this.appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.appUserComponent.getChatBadgeUpdateInteractor();
        Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
        // Same DialogHelper instance as dialogHelper above, because commonViewProvider memoizes.
        filePreviewActivity.commonDialogHelper = this.commonViewProvider.get();
        dataStore = this.appUserComponent.getDataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.contentViewChecker = new ContentViewChecker(dataStore);
        dataStore = this.appUserComponent.getDataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.trackLogModule = new TrackLogModule(dataStore);
    }

    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateManager() {
        // Returns the single in-app update addon, created on the first call.
        return this.inAppUpdateAddonProvider.get();
    }

    @Override
    public void injectFilePreviewView(FilePreviewView filePreviewView) {
        filePreviewView.scope = this.activityScopeProvider.get();
        EventBus eventBus = this.appUserComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        OkHttpClient okHttpClient = this.appUserComponent.okHttpClient();
        Objects.requireNonNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
        // A new FileDownloadInteractor and DownloadPresenter are built for each injected view,
        // both over the user-level EventBus and OkHttpClient, so no two views share a presenter.
        FileDownloadInteractor fileDownloadInteractor = new FileDownloadInteractor(eventBus, okHttpClient);
        filePreviewView.presenter = new DownloadPresenter(fileDownloadInteractor);
        filePreviewView.actionBar = this.actionBarProvider.get();
        filePreviewView.activity = this.activityProvider.get();
        // The same LoadingOverlay that activities of this component receive as loadingOverlay.
        filePreviewView.progressIndicator = this.filePreviewProvider.get();
    }

    @Override
    public Navigator getAppUtil() {
        // Same Navigator instance that injectAvatarView and registerPopup hand out.
        return this.userManagerProvider.get();
    }

    @Override
    public void injectMaterialTabView(MaterialTabView materialTabView) {
        // The ShadowFrameLayout provider is memoized, so every tab view injected by this component
        // gets the same instance.
        materialTabView.shadowFrameLayout = this.commonProvider.get();
    }

    @Override
    public void injectAvatarView(AvatarView avatarView) {
        avatarView.navigator = this.userManagerProvider.get();
    }

    @Override
    public void injectActionBarView(ActionBarView actionBarView) {
        UiEventBus uiEventBus = this.appUserComponent.getUiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        actionBarView.uiEventBus = uiEventBus;
        actionBarView.activityScope = this.activityScopeProvider.get();
        UiEventBus uiEventBus2 = this.appUserComponent.getUiEventBus();
        Objects.requireNonNull(uiEventBus2, "Cannot return null from a non-@Nullable component method");
        // The view factory gets its own getUiEventBus lookup, separate from the uiEventBus field.
        actionBarView.viewFactory = new ActionBarView.ActionBarViewFactory(uiEventBus2);
        // The Navigator is fetched and the result dropped; this still creates the scoped instance
        // if it did not exist yet. The locale util is only checked for null.
        this.userManagerProvider.get();
        Objects.requireNonNull(this.appUserComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void injectOptionRow(OptionRow optionRow) {
        UserInfo userInfo = this.appUserComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        // A null UserInfo ends injection with a NullPointerException before the row is touched.
        optionRow.userInfo = userInfo;
    }

    @Override
    public void registerPopup(ScamPopupContainer scamPopupContainer) {
        // Only the scoped Navigator is injected into the popup container.
        scamPopupContainer.navigator = this.userManagerProvider.get();
    }

    /**
     * Forwards each get() to getSettingConfigStore. It is used unwrapped, so nothing is cached;
     * its only consumer here is TrackingV3Provider.
     */
    public static class SettingConfigStoreProvider
    implements Provider {
        public final UserComponent userComponent;

        public SettingConfigStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Object get() {
            SettingConfigStore settingConfigStore = this.userComponent.getSettingConfigStore();
            Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
            return settingConfigStore;
        }
    }

    /**
     * Supplies the user-level EventBus; its consumer here is ChatPanelProvider.
     */
    public static class UtilProvider
    implements Provider {
        public final UserComponent userComponent;

        public UtilProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Object get() {
            EventBus eventBus = this.userComponent.getEventBus();
            Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
            return eventBus;
        }
    }

    /**
     * Supplies the ActivityLifecycleTracker for InAppUpdateHomeProvider, fetched again on each
     * get().
     */
    public static class ActivityBaseProvider
    implements Provider {
        public final UserComponent userComponent;

        public ActivityBaseProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Object get() {
            ActivityLifecycleTracker tracker = this.userComponent.getActivityLifecycleTracker();
            Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
            return tracker;
        }
    }

    /**
     * Supplies the user's InAppUpdateStore to both the update handler and the addon provider.
     */
    public static class InAppUpdateStoreProvider
    implements Provider {
        public final UserComponent userComponent;

        public InAppUpdateStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Object get() {
            InAppUpdateStore inAppUpdateStore = this.userComponent.getInAppUpdateStore();
            Objects.requireNonNull(inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
            return inAppUpdateStore;
        }
    }

    /**
     * Returns the concrete PermissionServiceImpl from the user component; it is one of the three
     * inputs to PermissionRequestProvider.
     */
    public static class PermissionsProvider
    implements Provider {
        public final UserComponent userComponent;

        public PermissionsProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Object get() {
            PermissionServiceImpl permissionServiceImpl = this.userComponent.getSzPermissionServiceImpl();
            Objects.requireNonNull(permissionServiceImpl, "Cannot return null from a non-@Nullable component method");
            return permissionServiceImpl;
        }
    }

    /**
     * Supplies the PermissionStore that PermissionRequestProvider consumes.
     */
    public static class WalletStoreProvider
    implements Provider {
        public final UserComponent userComponent;

        public WalletStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Object get() {
            PermissionStore permissionStore = this.userComponent.getPermissionStore();
            Objects.requireNonNull(permissionStore, "Cannot return null from a non-@Nullable component method");
            return permissionStore;
        }
    }

    /**
     * Supplies DataStore to PermissionRequestProvider, while the inject methods call getDataStore
     * directly.
     */
    public static class DataStoreProvider
    implements Provider {
        public final UserComponent userComponent;

        public DataStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public Object get() {
            DataStore dataStore = this.userComponent.getDataStore();
            Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
            return dataStore;
        }
    }
}
