/*
 * Builds and hands out the dependencies for the image-crop screen and for the activities and views
 * it hosts, by filling their public fields directly. The constructor wires the providers once.
 * Those built on the ActivityHolder are wrapped in Dagger's DoubleCheck, so each yields one shared
 * instance for this component's lifetime. The nested static providers instead forward to
 * UserComponent on every get() and reject null. The inject methods mix these shared instances with
 * objects fetched straight from UserComponent and with small helpers built fresh on each call, and
 * every UserComponent lookup passes Objects.requireNonNull, so a null aborts injection after
 * earlier fields were already set.
 */
package com.dalveren.app.ui.image.crop;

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
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import okhttp3.OkHttpClient;

/**
 * Its providers sit in public non-final fields, so reassigning one after construction changes what
 * later inject calls receive; only userComponent is final.
 */
public final class ImageCropComponentImpl implements ImageCropComponent {

    /**
     * The single source of user-scoped objects, read both by the inject methods and by the nested
     * providers, which capture this same instance.
     */
    public final UserComponent userComponent;

    /**
     * Supplies PermissionServiceImpl straight from UserComponent on each get(); its only reader is
     * permissionCheckerProvider.
     */
    public Provider<PermissionServiceImpl> permissionsProvider;

    public Provider<InAppUpdateStore> inAppUpdateStoreProvider;

    public Provider<ActivityLifecycleTracker> baseActivityProvider;

    public Provider<EventBus> appUtilsProvider;

    public Provider<SettingConfigStore> settingConfigStoreProvider;

    /**
     * Supplies the Navigator; it is DoubleCheck-wrapped, so getAppUtil, AvatarView,
     * ScamPopupContainer and both activities all see one instance.
     */
    public Provider<Navigator> sessionProvider;

    /**
     * Supplies the ActivityScope given to FilePreviewView as scope and to ActionBarView and
     * ImageCropView as deviceInfo.
     */
    public Provider<ActivityScope> deviceInfoProvider;

    /**
     * Supplies the ShadowFrameLayout; injectMaterialTabView is its only reader.
     */
    public Provider<ShadowFrameLayout> dialogProvider;

    public Provider<DataStore> dataStoreProvider;

    public Provider<PermissionStore> userStoreProvider;

    /**
     * Supplies the PermissionsService returned by getPermissionManager; nothing else here reads
     * it.
     */
    public Provider<PermissionsService> permissionCheckerProvider;

    public Provider<Activity> activityProvider;

    public Provider<InAppUpdateHandler> inAppUpdateManagerProvider;

    public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;

    public Provider<ActionBar> actionBarProvider;

    /**
     * Supplies the LoadingOverlay shared as loadingOverlay on both activities, progressIndicator
     * on FilePreviewView and toast on ImageCropView.
     */
    public Provider<LoadingOverlay> toastProvider;

    /**
     * Supplies the DialogHelper that ChatPanelProvider builds with appUtilsProvider, which hands
     * out the user-scoped EventBus.
     */
    public Provider<DialogHelper> viewStateProvider;

    public Provider<BiTracker> trackingProvider;

    /**
     * Assignment order matters, because each provider passed into another is read at that moment.
     * For example, assigning permissionCheckerProvider before dataStoreProvider would hand
     * PermissionRequestProvider a null provider.
     */
    public ImageCropComponentImpl(ActivityHolder activityHolder, UserComponent userComponentParam, ImageCropModule imageCropModuleParam) {
        this.userComponent = userComponentParam;
        // DoubleCheck memoizes the first get() result, so the Navigator is created once and reused
        // by every later caller of this component.
        this.sessionProvider = DoubleCheck.provider(new MainAppProvider(activityHolder));
        this.deviceInfoProvider = DoubleCheck.provider(new ActivityContextProvider(activityHolder));
        this.dialogProvider = DoubleCheck.provider(new ShadowContainerProvider(activityHolder));
        // The plain delegating providers are left unwrapped, so each get() asks UserComponent
        // again and any caching of those objects rests with UserComponent.
        this.dataStoreProvider = new DataStoreProvider(userComponent);
        this.userStoreProvider = new UserStoreProvider(userComponent);
        this.permissionsProvider = new PermissionsAddonProvider(userComponent);
        // This must follow the three assignments above, since it captures their current values.
        this.permissionCheckerProvider = DoubleCheck.provider(new PermissionRequestProvider(activityHolder, dataStoreProvider, userStoreProvider, permissionsProvider));
        this.activityProvider = DoubleCheck.provider(new ActivityContextModule(activityHolder));
        this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
        this.baseActivityProvider = new BaseActivityProvider(userComponent);
        // This depends on activityProvider, the update store and the lifecycle tracker, so all
        // three are assigned first; inAppUpdateAddonProvider on the next line wraps this one in
        // turn.
        this.inAppUpdateManagerProvider = DoubleCheck.provider(new InAppUpdateHomeProvider(activityHolder, activityProvider, inAppUpdateStoreProvider, baseActivityProvider));
        this.inAppUpdateAddonProvider = DoubleCheck.provider(new InAppUpdateAddonModule(activityHolder, inAppUpdateManagerProvider, inAppUpdateStoreProvider));
        this.actionBarProvider = DoubleCheck.provider(new ActionBarProvider(activityHolder));
        this.toastProvider = DoubleCheck.provider(new CommonViewProvider(activityHolder));
        this.appUtilsProvider = new AppUtilsProvider(userComponent);
        // Needs appUtilsProvider, assigned just before it.
        this.viewStateProvider = DoubleCheck.provider(new ChatPanelProvider(activityHolder, appUtilsProvider));
        this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);
        // settingConfigStoreProvider is assigned directly above for the same reason.
        this.trackingProvider = DoubleCheck.provider(new TrackingV3Provider(activityHolder, settingConfigStoreProvider));
    }

    @Override
    public PermissionsService getPermissionManager() {
        // Creates the PermissionsService on the first call and returns that same object
        // afterwards.
        return permissionCheckerProvider.get();
    }

    @Override
    public void injectFilePreview(final FilePreviewActivity activity) {
        // Fields are set in a fixed order, and each lookup is null-checked before it is assigned.
        // A failure leaves the activity partly injected: fields above the failing lookup stay set
        // and fields below stay untouched.
        EventBus eventBus = this.userComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        UiEventBus uiEventBus = this.userComponent.uiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        activity.uiEventBus = uiEventBus;
        LifecycleDispatcher lifecycleDispatcher = this.userComponent.lifecycleDispatcher();
        Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
        activity.lifecycleDispatcher = lifecycleDispatcher;
        // This is the component's one LoadingOverlay; FilePreviewView gets the same object as
        // progressIndicator.
        activity.loadingOverlay = this.toastProvider.get();
        // only verified, not stored
        Objects.requireNonNull(this.userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = this.userComponent.userInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = userInfo;
        activity.dialogHelper = this.viewStateProvider.get();
        activity.navigator = this.sessionProvider.get();
        // getUserDataInteractor is null-checked but its value is discarded, as with getTracker
        // above and chatStore below.
        Objects.requireNonNull(this.userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingHelper trackingHelper = this.userComponent.getTrackingHelper();
        Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
        activity.trackingHelper = trackingHelper;
        activity.biTracker = this.trackingProvider.get();
        DataStore dataStore = this.userComponent.dataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        activity.dataStore = dataStore;
        Objects.requireNonNull(this.userComponent.chatStore(), "Cannot return null from a non-@Nullable component method");
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.getChatBadgeUpdateInteractor();
        Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
        // viewStateProvider is memoized, so commonDialogHelper and dialogHelper reference one
        // DialogHelper.
        activity.commonDialogHelper = this.viewStateProvider.get();
        // dataStore() is called again rather than reusing the earlier local, and each call is
        // checked on its own. The ContentViewChecker built here is new on every injection.
        DataStore contentDataStore = this.userComponent.dataStore();
        Objects.requireNonNull(contentDataStore, "Cannot return null from a non-@Nullable component method");
        activity.contentViewChecker = new ContentViewChecker(contentDataStore);
        DataStore trackLogDataStore = this.userComponent.dataStore();
        Objects.requireNonNull(trackLogDataStore, "Cannot return null from a non-@Nullable component method");
        // TrackLogModule is also created fresh per injection, wrapping the data store from a third
        // lookup.
        activity.trackLogModule = new TrackLogModule(trackLogDataStore);
    }

    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateManager() {
        // Returns the one in-app update addon this component creates, built over the memoized
        // InAppUpdateHandler provider.
        return inAppUpdateAddonProvider.get();
    }

    @Override
    public void injectFilePreviewView(final FilePreviewView view) {
        // scope is assigned before the null checks below, so it stays set even if eventBus() or
        // okHttpClient() returns null.
        view.scope = deviceInfoProvider.get();
        EventBus eventBus = this.userComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        OkHttpClient client = this.userComponent.okHttpClient();
        Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
        // Each injection builds its own FileDownloadInteractor and DownloadPresenter from the
        // user-scoped EventBus and OkHttpClient; only the action bar, activity and overlay below
        // are shared.
        FileDownloadInteractor interactor = new FileDownloadInteractor(eventBus, client);
        view.presenter = new DownloadPresenter(interactor);
        view.actionBar = actionBarProvider.get();
        view.activity = activityProvider.get();
        view.progressIndicator = toastProvider.get();
    }

    @Override
    public Navigator getAppUtil() {
        // This is the same Navigator instance injected into AvatarView, ScamPopupContainer and
        // both activities.
        return sessionProvider.get();
    }

    @Override
    public void injectMaterialTabView(final MaterialTabView view) {
        // Every MaterialTabView injected by this component shares the one memoized
        // ShadowFrameLayout.
        view.shadowFrameLayout = dialogProvider.get();
    }

    @Override
    public void injectAvatarView(final AvatarView view) {
        view.navigator = sessionProvider.get();
    }

    @Override
    public void injectImageCropActivity(final ImageCropActivity activity) {
        // Assigns the same fields in the same order, from the same sources, as injectFilePreview
        // does for FilePreviewActivity.
        EventBus eventBus = this.userComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        activity.eventBus = eventBus;
        UiEventBus uiEventBus = this.userComponent.uiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        activity.uiEventBus = uiEventBus;
        LifecycleDispatcher lifecycleDispatcher = this.userComponent.lifecycleDispatcher();
        Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
        activity.lifecycleDispatcher = lifecycleDispatcher;
        activity.loadingOverlay = this.toastProvider.get();
        // only verified, not stored
        Objects.requireNonNull(this.userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = this.userComponent.userInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        activity.userInfo = userInfo;
        activity.dialogHelper = this.viewStateProvider.get();
        activity.navigator = this.sessionProvider.get();
        Objects.requireNonNull(this.userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingHelper trackingHelper = this.userComponent.getTrackingHelper();
        Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
        activity.trackingHelper = trackingHelper;
        // biTracker comes from TrackingV3Provider, built once over the setting config store.
        activity.biTracker = this.trackingProvider.get();
        DataStore dataStore = this.userComponent.dataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        activity.dataStore = dataStore;
        Objects.requireNonNull(this.userComponent.chatStore(), "Cannot return null from a non-@Nullable component method");
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.getChatBadgeUpdateInteractor();
        Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        activity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
        // commonDialogHelper is the same object as dialogHelper.
        activity.commonDialogHelper = this.viewStateProvider.get();
        // Three separate dataStore() lookups feed dataStore, ContentViewChecker and
        // TrackLogModule, and each must be non-null on its own.
        DataStore contentDataStore = this.userComponent.dataStore();
        Objects.requireNonNull(contentDataStore, "Cannot return null from a non-@Nullable component method");
        activity.contentViewChecker = new ContentViewChecker(contentDataStore);
        DataStore trackLogDataStore = this.userComponent.dataStore();
        Objects.requireNonNull(trackLogDataStore, "Cannot return null from a non-@Nullable component method");
        activity.trackLogModule = new TrackLogModule(trackLogDataStore);
    }

    @Override
    public void injectActionBarView(final ActionBarView view) {
        // The view's bus and the factory's bus come from two separate uiEventBus() calls; whether
        // these are the same object depends on UserComponent.
        UiEventBus uiEventBus = this.userComponent.uiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        view.uiEventBus = uiEventBus;
        view.deviceInfo = deviceInfoProvider.get();
        UiEventBus factoryEventBus = this.userComponent.uiEventBus();
        Objects.requireNonNull(factoryEventBus, "Cannot return null from a non-@Nullable component method");
        // A new ActionBarViewFactory is created per view, unlike deviceInfo, which is shared
        // across views.
        view.factory = new ActionBarView.ActionBarViewFactory(factoryEventBus);
        // resolved but not stored
        Navigator navigator = sessionProvider.get();
        // Checked only; a null from getLocaleUtil() fails injection after all view fields are already
        // assigned.
        Objects.requireNonNull(this.userComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void injectOptionRow(final OptionRow row) {
        // Only userInfo is injected, and a null from userInfo() throws before the row is touched.
        UserInfo userInfo = this.userComponent.userInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        row.userInfo = userInfo;
    }

    @Override
    public void registerPopup(final ScamPopupContainer container) {
        // Receives the memoized Navigator; there is no UserComponent lookup here, so this
        // injection has no null check to fail.
        container.navigator = sessionProvider.get();
    }

    @Override
    public void injectImageCropView(final ImageCropView view) {
        // deviceInfo is set before any null check, so it survives a failure in eventBus() or
        // fileStorage().
        view.deviceInfo = deviceInfoProvider.get();
        EventBus eventBus = this.userComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        // Builds a new ImageCropPresenter per injection, bound to the user-scoped EventBus.
        view.presenter = new ImageCropPresenter(eventBus);
        // resolved but not stored
        Navigator navigator = sessionProvider.get();
        // actionBar, activity and toast are shared memoized instances; toast is the same
        // LoadingOverlay the activities receive as loadingOverlay.
        view.actionBar = actionBarProvider.get();
        view.activity = activityProvider.get();
        view.toast = toastProvider.get();
        // fileStorage is looked up last, so a null here fails after every other field is already
        // assigned.
        FileStorage fileStorage = this.userComponent.fileStorage();
        Objects.requireNonNull(fileStorage, "Cannot return null from a non-@Nullable component method");
        view.fileStorage = fileStorage;
    }

    @Override
    public void injectHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemBannerView view) {
    }

    /**
     * Adapts UserComponent.dataStore() to a Provider for PermissionRequestProvider. Nothing is
     * cached, so each get() repeats the lookup and the null check.
     */
    public static class DataStoreProvider implements Provider<DataStore> {
        public final UserComponent userComponent;

        public DataStoreProvider(final UserComponent userComponentParam) {
            this.userComponent = userComponentParam;
        }

        @Override
        public DataStore get() {
            return Objects.requireNonNull(this.userComponent.dataStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies UserComponent's PermissionStore on each get() and throws NullPointerException on
     * null; it feeds permissionCheckerProvider.
     */
    public static class UserStoreProvider implements Provider<PermissionStore> {
        public final UserComponent userComponent;

        public UserStoreProvider(final UserComponent userComponentParam) {
            this.userComponent = userComponentParam;
        }

        @Override
        public PermissionStore get() {
            return Objects.requireNonNull(this.userComponent.permissionStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Exposes permissionsAddon() as a Provider of PermissionServiceImpl for
     * PermissionRequestProvider, with the same per-call lookup.
     */
    public static class PermissionsAddonProvider implements Provider<PermissionServiceImpl> {
        public final UserComponent userComponent;

        public PermissionsAddonProvider(final UserComponent userComponentParam) {
            this.userComponent = userComponentParam;
        }

        @Override
        public PermissionServiceImpl get() {
            return Objects.requireNonNull(this.userComponent.permissionsAddon(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Read by both the in-app update handler and addon providers, and each get() reaches into
     * UserComponent anew.
     */
    public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
        public final UserComponent userComponent;

        public InAppUpdateStoreProvider(final UserComponent userComponentParam) {
            this.userComponent = userComponentParam;
        }

        @Override
        public InAppUpdateStore get() {
            return Objects.requireNonNull(this.userComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Hands UserComponent's ActivityLifecycleTracker to InAppUpdateHomeProvider, failing on null
     * like the other adapters.
     */
    public static class BaseActivityProvider implements Provider<ActivityLifecycleTracker> {
        public final UserComponent userComponent;

        public BaseActivityProvider(final UserComponent userComponentParam) {
            this.userComponent = userComponentParam;
        }

        @Override
        public ActivityLifecycleTracker get() {
            return Objects.requireNonNull(this.userComponent.getActivityLifecycleTracker(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the user-scoped EventBus to ChatPanelProvider; the inject methods call eventBus()
     * directly instead of going through it.
     */
    public static class AppUtilsProvider implements Provider<EventBus> {
        public final UserComponent userComponent;

        public AppUtilsProvider(final UserComponent userComponentParam) {
            this.userComponent = userComponentParam;
        }

        @Override
        public EventBus get() {
            return Objects.requireNonNull(this.userComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Used only as an input to TrackingV3Provider; it forwards settingConfigStore() under the same
     * null rule as the other adapters.
     */
    public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
        public final UserComponent userComponent;

        public SettingConfigStoreProvider(final UserComponent userComponentParam) {
            this.userComponent = userComponentParam;
        }

        @Override
        public SettingConfigStore get() {
            return Objects.requireNonNull(this.userComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
