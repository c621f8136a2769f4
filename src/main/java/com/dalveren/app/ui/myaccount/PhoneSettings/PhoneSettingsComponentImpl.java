/*
 * Builds the dependency graph for one phone settings activity and uses it to fill fields on the
 * activity, its views and other screen parts. Objects from UserComponent are fetched again on
 * every inject or get() call and checked for null, so a missing one throws NullPointerException
 * during injection. Objects tied to the activity come from Dagger DoubleCheck providers set up in
 * the constructor around the ActivityHolder. Each of these is created on first use and then shared
 * by every injection and getter of this instance. The constructor must complete before any other
 * method is called, because every method reads its providers.
 */
package com.dalveren.app.ui.myaccount.PhoneSettings;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.app.activity.ActionBarProvider;
import com.dalveren.app.activity.ActivityContextModule_ActivityContextFactory;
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
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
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
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

public final class PhoneSettingsComponentImpl implements PhoneSettingsComponent {
    /**
     * Memoized Navigator; the same instance goes to the activity, FilePreviewActivity, AvatarView,
     * ScamPopupContainer, PhoneSettingView.router and getAppUtil().
     */
    public Provider<Navigator> appUtilProvider;
    /**
     * Source of every non-activity dependency; it is read again on each injection rather than
     * cached here.
     */
    public final UserComponent appUserComponent;
    public Provider<ShadowFrameLayout> baseActivityProvider;
    public Provider<ActionBar> bindActionBarProvider;
    public Provider<LoadingOverlay> bindToolbarProvider;
    public Provider<DialogHelper> chatPanelProvider;
    public Provider<DataStore> dataStoreProvider;
    public Provider<BiTracker> getTrackerProvider;
    public Provider<InAppUpdateHandler> inAppUpdateHomeProvider;
    public Provider<ShopeeInAppUpdateProvider> inAppUpdateManagerProvider;
    public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    public Provider<PermissionServiceImpl> permissionsImplProvider;
    /**
     * Memoized Activity from the context factory; it is also fed into inAppUpdateHomeProvider.
     */
    public Provider<Activity> provideContextProvider;
    public Provider<PermissionsService> provideRequestManagerProvider;
    public Provider<ActivityLifecycleTracker> provideShadowContainerProvider;
    /**
     * Memoized ActivityScope, shared by ActionBarView, FilePreviewView and PhoneSettingView.
     */
    public Provider<ActivityScope> provideUserProvider;
    public Provider<SettingConfigStore> settingConfigStoreProvider;
    public Provider<EventBus> userSessionProvider;
    public Provider<PermissionStore> walletStoreProvider;

    /**
     * Pass-through provider: each get() asks UserComponent for the lifecycle tracker again, with
     * no caching, and a null result throws NullPointerException with the fixed message. The six
     * classes below follow the same pattern for other UserComponent methods.
     */
    public static class BaseActivityProvider implements Provider<ActivityLifecycleTracker> {
        public final UserComponent appUserComponent;

        public BaseActivityProvider(UserComponent userComponent) {
            this.appUserComponent = userComponent;
        }

        @Override
        public ActivityLifecycleTracker get() {
            ActivityLifecycleTracker tracker = this.appUserComponent.getActivityLifecycleTracker();
            Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
            return tracker;
        }
    }

    public static class DataStoreProvider implements Provider<DataStore> {
        public final UserComponent appUserComponent;

        public DataStoreProvider(UserComponent userComponent) {
            this.appUserComponent = userComponent;
        }

        @Override
        public DataStore get() {
            DataStore dataStore = this.appUserComponent.dataStore();
            Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
            return dataStore;
        }
    }

    public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
        public final UserComponent appUserComponent;

        public InAppUpdateStoreProvider(UserComponent userComponent) {
            this.appUserComponent = userComponent;
        }

        @Override
        public InAppUpdateStore get() {
            InAppUpdateStore store = this.appUserComponent.inAppUpdateStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Yields the PermissionServiceImpl from UserComponent.permissionsAddon().
     */
    public static class PermissionsImplProvider implements Provider<PermissionServiceImpl> {
        public final UserComponent appUserComponent;

        public PermissionsImplProvider(UserComponent userComponent) {
            this.appUserComponent = userComponent;
        }

        @Override
        public PermissionServiceImpl get() {
            PermissionServiceImpl service = this.appUserComponent.permissionsAddon();
            Objects.requireNonNull(service, "Cannot return null from a non-@Nullable component method");
            return service;
        }
    }

    public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
        public final UserComponent appUserComponent;

        public SettingConfigStoreProvider(UserComponent userComponent) {
            this.appUserComponent = userComponent;
        }

        @Override
        public SettingConfigStore get() {
            SettingConfigStore store = this.appUserComponent.settingConfigStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    public static class UserSessionProvider implements Provider<EventBus> {
        public final UserComponent appUserComponent;

        public UserSessionProvider(UserComponent userComponent) {
            this.appUserComponent = userComponent;
        }

        @Override
        public EventBus get() {
            EventBus eventBus = this.appUserComponent.eventBus();
            Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
            return eventBus;
        }
    }

    /**
     * Yields the PermissionStore from UserComponent.permissionStore().
     */
    public static class WalletStoreProvider implements Provider<PermissionStore> {
        public final UserComponent appUserComponent;

        public WalletStoreProvider(UserComponent userComponent) {
            this.appUserComponent = userComponent;
        }

        @Override
        public PermissionStore get() {
            PermissionStore store = this.appUserComponent.permissionStore();
            Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
            return store;
        }
    }

    /**
     * Wires providers in dependency order: a provider must exist before it is passed to another,
     * so provideContextProvider is set up before inAppUpdateHomeProvider, which comes before
     * inAppUpdateManagerProvider. Memoized objects are built on their first get(), not here.
     */
    public PhoneSettingsComponentImpl(ActivityHolder activityHolder, UserComponent userComponent) {
        this.appUserComponent = userComponent;
        // DoubleCheck.provider makes the first get() build the Navigator and every later get()
        // return that same instance.
        this.appUtilProvider = DoubleCheck.provider(new MainAppProvider(activityHolder));
        this.provideUserProvider = DoubleCheck.provider(new ActivityContextProvider(activityHolder));
        this.baseActivityProvider = DoubleCheck.provider(new ShadowContainerProvider(activityHolder));
        // The UserComponent-backed providers made here are left unwrapped, so every get() on them
        // calls UserComponent again.
        DataStoreProvider dataStoreProvider2 = new DataStoreProvider(userComponent);
        this.dataStoreProvider = dataStoreProvider2;
        WalletStoreProvider walletStoreProvider2 = new WalletStoreProvider(userComponent);
        this.walletStoreProvider = walletStoreProvider2;
        PermissionsImplProvider permissionsImplProvider2 = new PermissionsImplProvider(userComponent);
        this.permissionsImplProvider = permissionsImplProvider2;
        // The permission request provider receives the unwrapped store providers, so each value it
        // pulls from them is fetched fresh from UserComponent; only the PermissionsService it
        // yields is memoized.
        this.provideRequestManagerProvider = DoubleCheck.provider(new PermissionRequestProvider(activityHolder, dataStoreProvider2, walletStoreProvider2, permissionsImplProvider2));
        this.provideContextProvider = DoubleCheck.provider(new ActivityContextModule_ActivityContextFactory(activityHolder));
        InAppUpdateStoreProvider inAppUpdateStoreProvider2 = new InAppUpdateStoreProvider(userComponent);
        this.inAppUpdateStoreProvider = inAppUpdateStoreProvider2;
        BaseActivityProvider baseActivityProvider2 = new BaseActivityProvider(userComponent);
        // This field holds the lifecycle-tracker provider, unmemoized; it is passed only to
        // inAppUpdateHomeProvider.
        this.provideShadowContainerProvider = baseActivityProvider2;
        // The update handler gets the memoized Activity provider but unmemoized store and
        // lifecycle-tracker providers.
        this.inAppUpdateHomeProvider = DoubleCheck.provider(new InAppUpdateHomeProvider(activityHolder, this.provideContextProvider, inAppUpdateStoreProvider2, baseActivityProvider2));
        // this.inAppUpdateStoreProvider is the same object as inAppUpdateStoreProvider2, so both
        // update providers read the store the same way.
        this.inAppUpdateManagerProvider = DoubleCheck.provider(new InAppUpdateAddonModule(activityHolder, this.inAppUpdateHomeProvider, this.inAppUpdateStoreProvider));
        this.bindActionBarProvider = DoubleCheck.provider(new ActionBarProvider(activityHolder));
        // Memoized LoadingOverlay; the activity, FilePreviewActivity,
        // FilePreviewView.progressIndicator and PhoneSettingView.loadingDialogHelper all receive
        // this one instance.
        this.bindToolbarProvider = DoubleCheck.provider(new CommonViewProvider(activityHolder));
        UserSessionProvider userSessionProvider2 = new UserSessionProvider(userComponent);
        this.userSessionProvider = userSessionProvider2;
        // Memoized DialogHelper built with the unwrapped EventBus provider; every DialogHelper
        // this component hands out is this instance.
        this.chatPanelProvider = DoubleCheck.provider(new ChatPanelProvider(activityHolder, userSessionProvider2));
        SettingConfigStoreProvider settingConfigStoreProvider2 = new SettingConfigStoreProvider(userComponent);
        this.settingConfigStoreProvider = settingConfigStoreProvider2;
        // Memoized BiTracker, shared by the activity's biTracker, FilePreviewActivity and
        // PhoneSettingView.trackingHelper.
        this.getTrackerProvider = DoubleCheck.provider(new TrackingV3Provider(activityHolder, settingConfigStoreProvider2));
    }

    /**
     * Fills the base activity's fields in a fixed order. A null from any UserComponent call throws
     * at that point, so fields set before it stay filled and those after it stay untouched.
     * Memoized objects come from this component's providers, and the rest come straight from
     * UserComponent.
     */
    @Override
    public void inject(PhoneSettingsActivityBase phoneSettingsActivityBase) {
        // eventBus, uiEventBus and lifecycleDispatcher come from UserComponent and are fetched
        // anew on every injection.
        phoneSettingsActivityBase.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
        phoneSettingsActivityBase.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
        phoneSettingsActivityBase.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
        phoneSettingsActivityBase.loadingOverlay = this.bindToolbarProvider.get();
        // getTracker(), getUserDataInteractor() and chatBadgeUpdateInteractor() are only
        // null-checked, not stored. A null from any of them still fails injection.
        Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        phoneSettingsActivityBase.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
        phoneSettingsActivityBase.dialogHelper = this.chatPanelProvider.get();
        phoneSettingsActivityBase.navigator = this.appUtilProvider.get();
        Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
        // trackingHelper comes from UserComponent, while biTracker just below comes from the
        // memoized TrackingV3Provider, so the two are obtained separately.
        phoneSettingsActivityBase.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
        phoneSettingsActivityBase.biTracker = this.getTrackerProvider.get();
        phoneSettingsActivityBase.dataStore = Objects.requireNonNull(this.appUserComponent.dataStore(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
        phoneSettingsActivityBase.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
        // Same instance as dialogHelper, because chatPanelProvider is memoized.
        phoneSettingsActivityBase.commonDialogHelper = this.chatPanelProvider.get();
        // ContentViewChecker and TrackLogModule are new objects on each call, each built around
        // the DataStore from UserComponent.
        phoneSettingsActivityBase.contentViewChecker = new ContentViewChecker(Objects.requireNonNull(this.appUserComponent.dataStore(), "Cannot return null from a non-@Nullable component method"));
        phoneSettingsActivityBase.trackLogModule = new TrackLogModule(Objects.requireNonNull(this.appUserComponent.dataStore(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Repeats inject(PhoneSettingsActivityBase) field for field on a FilePreviewActivity; the
     * memoized objects it receives are the same instances this component gave the phone settings
     * activity.
     */
    @Override
    public void injectFilePreview(FilePreviewActivity filePreviewActivity) {
        filePreviewActivity.eventBus = Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.loadingOverlay = this.bindToolbarProvider.get();
        Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.dialogHelper = this.chatPanelProvider.get();
        filePreviewActivity.navigator = this.appUtilProvider.get();
        Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.biTracker = this.getTrackerProvider.get();
        filePreviewActivity.dataStore = Objects.requireNonNull(this.appUserComponent.dataStore(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.commonDialogHelper = this.chatPanelProvider.get();
        filePreviewActivity.contentViewChecker = new ContentViewChecker(Objects.requireNonNull(this.appUserComponent.dataStore(), "Cannot return null from a non-@Nullable component method"));
        filePreviewActivity.trackLogModule = new TrackLogModule(Objects.requireNonNull(this.appUserComponent.dataStore(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void injectAvatarView(AvatarView avatarView) {
        // Receives the shared Navigator that getAppUtil() returns.
        avatarView.navigator = this.appUtilProvider.get();
    }

    @Override
    public void injectHomeActivity(ActivityItemBannerView view) {
    }

    @Override
    public void injectMaterialTabView(MaterialTabView materialTabView) {
        // Gets the memoized ShadowFrameLayout, one instance per component.
        materialTabView.shadowFrameLayout = this.baseActivityProvider.get();
    }

    /**
     * Gives the action bar view the UI event bus, the memoized ActivityScope and a new
     * UiEventHandler built on uiEventBus() fetched again.
     */
    @Override
    public void injectActionBarView(ActionBarView actionBarView) {
        actionBarView.uiEventBus = Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
        actionBarView.userInfoModule = this.provideUserProvider.get();
        actionBarView.uiEventHandler = new ActionBarView.UiEventHandler(Objects.requireNonNull(this.appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
        this.appUtilProvider.get();
        // getLocaleUtil() is only null-checked; a null result still fails this injection.
        Objects.requireNonNull(this.appUserComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void injectFilePreviewView(FilePreviewView filePreviewView) {
        // scope is the memoized ActivityScope, also given to ActionBarView.userInfoModule and
        // PhoneSettingView.viewBinder.
        filePreviewView.scope = this.provideUserProvider.get();
        // A new DownloadPresenter and FileDownloadInteractor are made on each call from eventBus()
        // and okHttpClient(), so no two views share a presenter.
        filePreviewView.presenter = new DownloadPresenter(new FileDownloadInteractor(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method")));
        filePreviewView.actionBar = this.bindActionBarProvider.get();
        // activity is the memoized Activity from the activity context factory, the same one
        // PhoneSettingView receives.
        filePreviewView.activity = this.provideContextProvider.get();
        filePreviewView.progressIndicator = this.bindToolbarProvider.get();
    }

    @Override
    public void injectOptionRow(OptionRow optionRow) {
        // Only userInfo is set; it is fetched from UserComponent on each call.
        optionRow.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public Navigator getAppUtil() {
        // Returns the memoized Navigator, built on the first call to this method or to any
        // injection that needs it.
        return this.appUtilProvider.get();
    }

    /**
     * Fills PhoneSettingView: router takes the memoized Navigator, while navigator takes
     * UserComponent.navigator(), so the two come from different sources. The presenter is new on
     * each call and is built around eventBus().
     */
    @Override
    public void inject(PhoneSettingView phoneSettingView) {
        phoneSettingView.router = this.appUtilProvider.get();
        phoneSettingView.navigator = Objects.requireNonNull(this.appUserComponent.navigator(), "Cannot return null from a non-@Nullable component method");
        phoneSettingView.userInfo = Objects.requireNonNull(this.appUserComponent.userInfo(), "Cannot return null from a non-@Nullable component method");
        phoneSettingView.presenter = new PhoneSettingPresenter(Objects.requireNonNull(this.appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
        phoneSettingView.viewBinder = this.provideUserProvider.get();
        phoneSettingView.activity = this.provideContextProvider.get();
        phoneSettingView.loadingDialogHelper = this.bindToolbarProvider.get();
        // trackingHelper here receives the memoized BiTracker, not the UserComponent tracking
        // helper that the activity gets.
        phoneSettingView.trackingHelper = this.getTrackerProvider.get();
    }

    @Override
    public void registerPopup(ScamPopupContainer scamPopupContainer) {
        // navigator receives the shared Navigator from appUtilProvider.
        scamPopupContainer.navigator = this.appUtilProvider.get();
    }

    @Override
    public PermissionsService getPermissionManager() {
        // The first call builds the PermissionsService through PermissionRequestProvider; later
        // calls return that instance.
        return this.provideRequestManagerProvider.get();
    }

    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateManager() {
        // The first call builds the update manager from the providers given to
        // InAppUpdateAddonModule in the constructor; later calls return that same instance.
        return this.inAppUpdateManagerProvider.get();
    }
}
