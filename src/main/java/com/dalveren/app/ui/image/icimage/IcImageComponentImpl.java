/*
 * Dependency graph for the image screen and the shared activity views it serves. The constructor
 * builds every provider once. Providers that come from activity modules are wrapped in Dagger's
 * DoubleCheck, so each yields a single instance for the life of this component. The nested classes
 * forward straight to UserComponent and ask it again on every get(). Each inject method copies
 * values into public fields of its target, taking some from those providers and some directly from
 * UserComponent. It stops with NullPointerException at the first null a UserComponent method
 * returns.
 */
package com.dalveren.app.ui.image.icimage;

import com.dalveren.android.pluginchat.dagger.user.IdNotInSetPredicate;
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
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import okhttp3.OkHttpClient;

/**
 * The provider fields are assigned only in the constructor and are read by the inject and getter
 * methods. They are public and not final, so replacing one after construction changes what later
 * injections receive.
 */
public final class IcImageComponentImpl implements IcImageComponent {
    /**
     * Memoized ActionBar, read only by injectFilePreviewView.
     */
    public Provider<ActionBar> actionBarProvider;
    public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;
    public Provider<InAppUpdateHandler> inAppUpdateProvider;
    public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    /**
     * Source of every dependency that is not memoized here; each inject call asks it again instead
     * of reusing earlier results.
     */
    public final UserComponent appUserComponent;
    public Provider<ActivityScope> profileProvider;
    public Provider<ShadowFrameLayout> avatarViewProvider;
    public Provider<DataStore> dataStoreProvider;
    public Provider<PermissionStore> walletStoreProvider;
    public Provider<PermissionServiceImpl> permissionsAddonProvider;
    public Provider<PermissionsService> permissionManagerProvider;
    /**
     * Memoized Activity from ActivityContextModule, given to injectIcImageView and
     * injectFilePreviewView and also handed to InAppUpdateHomeProvider.
     */
    public Provider<Activity> activityProvider;
    public Provider<ActivityLifecycleTracker> activityBaseProvider;
    /**
     * Memoized LoadingOverlay from CommonViewProvider, shared by both activities, IcImageView and
     * FilePreviewView.
     */
    public Provider<LoadingOverlay> commonViewProvider;
    public Provider<EventBus> settingsProvider;
    /**
     * Memoized DialogHelper. injectFilePreview and injectIcImageActivity put it into both
     * dialogHelper and commonDialogHelper, so those two fields hold one object.
     */
    public Provider<DialogHelper> commonProvider;
    public Provider<SettingConfigStore> settingConfigStoreProvider;
    /**
     * Memoized BiTracker, built from the SettingConfigStore provider.
     */
    public Provider<BiTracker> trackingProvider;
    /**
     * Memoized Navigator; the same instance reaches the activities, AvatarView, ScamPopupContainer
     * and callers of getAppUtil.
     */
    public Provider<Navigator> userUtilProvider;

    /**
     * Each nested provider below follows this pattern: get() calls one UserComponent method every
     * time, without caching, and throws NullPointerException with a fixed message if that method
     * returns null.
     */
    public static class ActivityBaseProvider implements Provider<ActivityLifecycleTracker> {

        public final UserComponent userComponent;
        public ActivityBaseProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ActivityLifecycleTracker get() {
            ActivityLifecycleTracker activityLifecycleTracker = this.userComponent.getActivityLifecycleTracker();
            Objects.requireNonNull(activityLifecycleTracker, "Cannot return null from a non-@Nullable component method");
            return activityLifecycleTracker;
        }
    }

    /**
     * Used only by PermissionRequestProvider; the inject methods call getDataStore directly
     * instead.
     */
    public static class DataStoreProvider implements Provider<DataStore> {

        public final UserComponent userComponent;
        public DataStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public DataStore get() {
            DataStore dataStore = this.userComponent.getDataStore();
            Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
            return dataStore;
        }
    }

    /**
     * Shared by InAppUpdateHomeProvider and InAppUpdateAddonModule.
     */
    public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {

        public final UserComponent userComponent;
        public InAppUpdateStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public InAppUpdateStore get() {
            InAppUpdateStore inAppUpdateStore = this.userComponent.getInAppUpdateStore();
            Objects.requireNonNull(inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
            return inAppUpdateStore;
        }
    }

    /**
     * Supplies PermissionServiceImpl to PermissionRequestProvider.
     */
    public static class PermissionsAddonProvider implements Provider<PermissionServiceImpl> {

        public final UserComponent userComponent;
        public PermissionsAddonProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PermissionServiceImpl get() {
            PermissionServiceImpl permissionServiceImpl = this.userComponent.permissionsAddon();
            Objects.requireNonNull(permissionServiceImpl, "Cannot return null from a non-@Nullable component method");
            return permissionServiceImpl;
        }
    }

    /**
     * Supplies UserComponent's EventBus; ChatPanelProvider is built on it.
     */
    public static class ProfileProvider implements Provider<EventBus> {

        public final UserComponent userComponent;
        public ProfileProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public EventBus get() {
            EventBus eventBus = this.userComponent.getEventBus();
            Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
            return eventBus;
        }
    }

    /**
     * Feeds TrackingV3Provider.
     */
    public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {

        public final UserComponent userComponent;
        public SettingConfigStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public SettingConfigStore get() {
            SettingConfigStore settingConfigStore = this.userComponent.getSettingConfigStore();
            Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
            return settingConfigStore;
        }
    }

    /**
     * Supplies the PermissionStore that PermissionRequestProvider receives.
     */
    public static class WalletStoreProvider implements Provider<PermissionStore> {
        
        public final UserComponent userComponent;
        public WalletStoreProvider(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PermissionStore get() {
            PermissionStore permissionStore = this.userComponent.getPermissionStore();
            Objects.requireNonNull(permissionStore, "Cannot return null from a non-@Nullable component method");
            return permissionStore;
        }
    }

    /**
     * Builds the providers in dependency order, so a provider passed to another's constructor
     * already exists. The instanceof DoubleCheck test skips wrapping a provider that is already
     * memoized. DoubleCheck.provider calls its delegate's get once, on first use, and returns that
     * object afterwards.
     */
    public IcImageComponentImpl(ActivityHolder activityHolder, UserComponent userComponent, IdNotInSetPredicate idNotInSetPredicate) {
        this.appUserComponent = userComponent;
        Provider mainAppProvider = new MainAppProvider(activityHolder);
        // Example: the first get() on userUtilProvider runs MainAppProvider's get(); the second
        // and every later call, from any inject method, returns the same Navigator.
        this.userUtilProvider = mainAppProvider instanceof DoubleCheck ? mainAppProvider : DoubleCheck.provider(mainAppProvider);
        Provider contextScope = new ActivityContextProvider(activityHolder);
        this.profileProvider = contextScope instanceof DoubleCheck ? contextScope : DoubleCheck.provider(contextScope);
        Provider shadowContainer = new ShadowContainerProvider(activityHolder);
        this.avatarViewProvider = shadowContainer instanceof DoubleCheck ? shadowContainer : DoubleCheck.provider(shadowContainer);
        // User-backed providers stay unwrapped, so they remain pass-throughs to UserComponent.
        DataStoreProvider dataStoreProvider = new DataStoreProvider(userComponent);
        this.dataStoreProvider = dataStoreProvider;
        WalletStoreProvider walletStoreProvider = new WalletStoreProvider(userComponent);
        this.walletStoreProvider = walletStoreProvider;
        PermissionsAddonProvider permissionsAddonProvider2 = new PermissionsAddonProvider(userComponent);
        this.permissionsAddonProvider = permissionsAddonProvider2;
        // Receives the raw user-backed providers; the PermissionsService it yields is memoized on
        // the next line.
        Provider orderWatcherProvider = new PermissionRequestProvider(
                activityHolder,
                dataStoreProvider,
                walletStoreProvider,
                permissionsAddonProvider2);
        this.permissionManagerProvider = (orderWatcherProvider instanceof DoubleCheck) ? orderWatcherProvider : DoubleCheck.provider(orderWatcherProvider);
        Provider settingCacheModule = new ActivityContextModule(activityHolder);
        // activityProvider must be assigned here, before InAppUpdateHomeProvider is built below,
        // because that constructor reads this field; building it first would pass null.
        this.activityProvider = (settingCacheModule instanceof DoubleCheck) ? settingCacheModule : DoubleCheck.provider(settingCacheModule);
        InAppUpdateStoreProvider inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
        this.inAppUpdateStoreProvider = inAppUpdateStoreProvider;
        ActivityBaseProvider activityBaseProvider = new ActivityBaseProvider(userComponent);
        this.activityBaseProvider = activityBaseProvider;
        // Receives the memoized activityProvider, so the update handler and the injected views are
        // given the same provider of one Activity.
        Provider inAppUpdateProvider2 = new InAppUpdateHomeProvider(activityHolder, this.activityProvider, inAppUpdateStoreProvider, activityBaseProvider);
        this.inAppUpdateProvider = (inAppUpdateProvider2 instanceof DoubleCheck) ? inAppUpdateProvider2 : DoubleCheck.provider(inAppUpdateProvider2);
        // Reads this.inAppUpdateProvider, so it must come after the assignment above; it receives
        // the memoized handler, not a fresh one per call.
        Provider inAppUpdateAddonModule = new InAppUpdateAddonModule(activityHolder, this.inAppUpdateProvider, inAppUpdateStoreProvider);
        this.inAppUpdateAddonProvider = (inAppUpdateAddonModule instanceof DoubleCheck) ? inAppUpdateAddonModule : DoubleCheck.provider(inAppUpdateAddonModule);
        Provider actionBarModule = new ActionBarProvider(activityHolder);
        this.actionBarProvider = (actionBarModule instanceof DoubleCheck) ? actionBarModule : DoubleCheck.provider(actionBarModule);
        Provider commonViewModule = new CommonViewProvider(activityHolder);
        this.commonViewProvider = (commonViewModule instanceof DoubleCheck) ? commonViewModule : DoubleCheck.provider(commonViewModule);
        ProfileProvider profileProvider2 = new ProfileProvider(userComponent);
        this.settingsProvider = profileProvider2;
        // ChatPanelProvider receives the pass-through EventBus provider, while the DialogHelper it
        // yields is memoized.
        Provider chatPanelModule = new ChatPanelProvider(activityHolder, profileProvider2);
        this.commonProvider = (chatPanelModule instanceof DoubleCheck) ? chatPanelModule : DoubleCheck.provider(chatPanelModule);
        SettingConfigStoreProvider settingConfigStoreProvider2 = new SettingConfigStoreProvider(userComponent);
        this.settingConfigStoreProvider = settingConfigStoreProvider2;
        // The BiTracker built from the SettingConfigStore provider is memoized, so every injected
        // tracker field shares it.
        Provider trackingModule = new TrackingV3Provider(activityHolder, settingConfigStoreProvider2);
        this.trackingProvider = (trackingModule instanceof DoubleCheck) ? trackingModule : DoubleCheck.provider(trackingModule);
    }

    @Override
    public PermissionsService getPermissionManager() {
        return this.permissionManagerProvider.get();
    }

    /**
     * Fills FilePreviewActivity in a fixed order; a null from any UserComponent method throws
     * NullPointerException and leaves the fields assigned before it in place.
     */
    @Override
    public void injectFilePreview(FilePreviewActivity filePreviewActivity) {
        EventBus eventBus = this.appUserComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.eventBus = eventBus;
        UiEventBus uiEventBus = this.appUserComponent.getUiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.uiEventBus = uiEventBus;
        LifecycleDispatcher lifecycleDispatcher = this.appUserComponent.lifecycleDispatcher();
        Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.lifecycleDispatcher = lifecycleDispatcher;
        // This is the memoized LoadingOverlay. It is the same object that injectIcImageView stores
        // as adapter and injectFilePreviewView stores as progressIndicator.
        filePreviewActivity.loadingOverlay = this.commonViewProvider.get();
        // getTracker works only as a precondition here: a null stops injection with the fields
        // above already set.
        Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = this.appUserComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.userInfo = userInfo;
        filePreviewActivity.dialogHelper = this.commonProvider.get();
        filePreviewActivity.navigator = this.userUtilProvider.get();
        // The same kind of precondition for getChatInteractor; getActivityCounter gets one further
        // down.
        Objects.requireNonNull(this.appUserComponent.getChatInteractor(), "Cannot return null from a non-@Nullable component method");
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
        // A second read of the memoized DialogHelper, so it is the same object as dialogHelper.
        filePreviewActivity.commonDialogHelper = this.commonProvider.get();
        DataStore dataStore2 = this.appUserComponent.getDataStore();
        Objects.requireNonNull(dataStore2, "Cannot return null from a non-@Nullable component method");
        // getDataStore is asked again instead of reusing dataStore, and ContentViewChecker and
        // TrackLogModule are new objects on every injection.
        filePreviewActivity.contentViewChecker = new ContentViewChecker(dataStore2);
        DataStore dataStore3 = this.appUserComponent.getDataStore();
        Objects.requireNonNull(dataStore3, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.trackLogModule = new TrackLogModule(dataStore3);
    }

    /**
     * Returns the memoized ShopeeInAppUpdateProvider, built on first use from the memoized update
     * handler and the InAppUpdateStore provider.
     */
    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateManager() {
        return this.inAppUpdateAddonProvider.get();
    }

    /**
     * Field-for-field the same as injectFilePreview. A null from UserComponent throws
     * NullPointerException and leaves the fields assigned before it in place.
     */
    @Override
    public void injectIcImageActivity(IcImageActivity icImageActivity) {
        EventBus eventBus = this.appUserComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        icImageActivity.eventBus = eventBus;
        UiEventBus uiEventBus = this.appUserComponent.getUiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        icImageActivity.uiEventBus = uiEventBus;
        LifecycleDispatcher lifecycleDispatcher = this.appUserComponent.lifecycleDispatcher();
        Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
        icImageActivity.lifecycleDispatcher = lifecycleDispatcher;
        icImageActivity.loadingOverlay = this.commonViewProvider.get();
        Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = this.appUserComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        icImageActivity.userInfo = userInfo;
        icImageActivity.dialogHelper = this.commonProvider.get();
        icImageActivity.navigator = this.userUtilProvider.get();
        Objects.requireNonNull(this.appUserComponent.getChatInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingHelper trackingHelper2 = this.appUserComponent.getTrackingHelper();
        Objects.requireNonNull(trackingHelper2, "Cannot return null from a non-@Nullable component method");
        icImageActivity.trackingHelper = trackingHelper2;
        icImageActivity.biTracker = this.trackingProvider.get();
        DataStore dataStore = this.appUserComponent.getDataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        icImageActivity.dataStore = dataStore;
        Objects.requireNonNull(this.appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.appUserComponent.getChatBadgeUpdateInteractor();
        Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        icImageActivity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
        icImageActivity.commonDialogHelper = this.commonProvider.get();
        DataStore dataStore2 = this.appUserComponent.getDataStore();
        Objects.requireNonNull(dataStore2, "Cannot return null from a non-@Nullable component method");
        // Built fresh on each call, from a DataStore fetched separately from the one stored above.
        icImageActivity.contentViewChecker = new ContentViewChecker(dataStore2);
        DataStore dataStore3 = this.appUserComponent.getDataStore();
        Objects.requireNonNull(dataStore3, "Cannot return null from a non-@Nullable component method");
        icImageActivity.trackLogModule = new TrackLogModule(dataStore3);
    }

    /**
     * Supplies everything CropImageTask and ImageSaveContinuation read from the view: fileStorage
     * for writing the cropped JPEG, activity for setResult and finish, and adapter, whose hide
     * call removes the overlay when saving ends.
     */
    @Override
    public void injectIcImageView(IcImageView icImageView) {
        // The memoized Activity, the same instance for every view this component injects.
        icImageView.activity = this.activityProvider.get();
        icImageView.adapter = this.commonViewProvider.get();
        icImageView.trackingTracker = this.trackingProvider.get();
        // Fetched from UserComponent on each call; a null throws before fileStorage is assigned,
        // with the three fields above already set.
        FileStorage fileStorage = this.appUserComponent.fileStorage();
        Objects.requireNonNull(fileStorage, "Cannot return null from a non-@Nullable component method");
        icImageView.fileStorage = fileStorage;
    }

    /**
     * Each call builds a new FileDownloadInteractor and DownloadPresenter from the current
     * EventBus and OkHttpClient; scope, actionBar, activity and progressIndicator come from
     * memoized providers.
     */
    @Override
    public void injectFilePreviewView(FilePreviewView filePreviewView) {
        filePreviewView.scope = this.profileProvider.get();
        EventBus eventBus = this.appUserComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        OkHttpClient client = this.appUserComponent.okHttpClient();
        Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
        FileDownloadInteractor fileDownloadInteractor = new FileDownloadInteractor(eventBus, client);
        filePreviewView.presenter = new DownloadPresenter(fileDownloadInteractor);
        filePreviewView.actionBar = this.actionBarProvider.get();
        filePreviewView.activity = this.activityProvider.get();
        filePreviewView.progressIndicator = this.commonViewProvider.get();
    }

    /**
     * Returns the same Navigator instance that the inject methods assign.
     */
    @Override
    public Navigator getAppUtil() {
        return this.userUtilProvider.get();
    }

    /**
     * Gets the memoized ShadowFrameLayout from ShadowContainerProvider.
     */
    @Override
    public void injectMaterialTabView(MaterialTabView materialTabView) {
        materialTabView.shadowFrameLayout = this.avatarViewProvider.get();
    }

    @Override
    public void injectAvatarView(AvatarView avatarView) {
        avatarView.navigator = this.userUtilProvider.get();
    }

    /**
     * Each getUiEventBus call is null-checked on its own, and the EventHandler wraps the second
     * result. The Navigator lookup makes sure the memoized Navigator exists, and getLocaleUtil
     * serves only as a null precondition.
     */
    @Override
    public void injectActionBarView(ActionBarView actionBarView) {
        UiEventBus uiEventBus = this.appUserComponent.getUiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        actionBarView.uiEventBus = uiEventBus;
        actionBarView.activityScope = this.profileProvider.get();
        UiEventBus uiEventBus2 = this.appUserComponent.getUiEventBus();
        Objects.requireNonNull(uiEventBus2, "Cannot return null from a non-@Nullable component method");
        actionBarView.eventHandler = new ActionBarView.EventHandler(uiEventBus2);
        Navigator navigator = this.userUtilProvider.get();
        Objects.requireNonNull(this.appUserComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Reads UserInfo from UserComponent on each call; it is not memoized here.
     */
    @Override
    public void injectOptionRow(OptionRow optionRow) {
        UserInfo userInfo = this.appUserComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        optionRow.userInfo = userInfo;
    }

    /**
     * Hands the popup the shared memoized Navigator.
     */
    @Override
    public void registerPopup(ScamPopupContainer scamPopupContainer) {
        scamPopupContainer.navigator = this.userUtilProvider.get();
    }

    @Override
    public void injectHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemBannerView view) {
    }
}
