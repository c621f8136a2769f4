/*
 * Dagger component that supplies dependencies to the switch-account screen and to shared
 * activities and views used with it. The constructor builds every Provider once in initialize.
 * Providers built from the ActivityHolder are wrapped in DoubleCheck, so each creates its object
 * on the first get and returns that same object afterwards. Providers backed by UserComponent are
 * thin adapters that ask it again on every get. The inject methods then copy values from these
 * providers and from UserComponent straight into fields of the target object, and many
 * UserComponent results pass through Objects.requireNonNull, so a null there throws
 * NullPointerException during injection. Several providers take others as arguments, so initialize
 * builds them in dependency order.
 */
package com.dalveren.app.ui.switchaccount;

import android.app.Activity;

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
import com.dalveren.app.ui.switchaccount.tracking.SwitchAccountTrackingSession;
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

public final class SwitchAccountComponentImpl implements SwitchAccountComponent {
    /**
     * The provider fields stay null until initialize assigns them in the constructor; every inject
     * method reads them.
     */
    public Provider<ActionBar> actionBarProvider;
    public Provider<Activity> activityProvider;
    public Provider<ActivityLifecycleTracker> activityBaseProvider;
    /**
     * Source of user-level objects; direct calls on it fetch a value each time instead of holding
     * one here.
     */
    public final UserComponent appUserComponent;
    /**
     * One LoadingOverlay, handed out as loadingOverlay, progress and progressIndicator.
     */
    public Provider<LoadingOverlay> commonProvider;
    public Provider<DialogHelper> dialogHelperProvider;
    /**
     * Supplies the ActivityScope set as the scope field of the switch-account, file-preview and
     * action-bar views.
     */
    public Provider<ActivityScope> dataManagerProvider;
    public Provider<EventBus> eventBusProvider;
    public Provider<DataStore> dataStoreProvider;
    /**
     * Supplies the ShadowFrameLayout that MaterialTabView receives.
     */
    public Provider<ShadowFrameLayout> filePreviewUtilProvider;
    public Provider<InAppUpdateHandler> inAppUpdateProvider;
    public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;
    public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    public Provider<PermissionServiceImpl> permissionsImplProvider;
    public Provider<PermissionsService> permissionsProvider;
    public Provider<SettingConfigStore> settingConfigStoreProvider;
    /**
     * Supplies the Navigator; the same instance goes to every target and is returned by
     * getAppUtil.
     */
    public Provider<Navigator> utilManagerProvider;
    public Provider<PermissionStore> permissionStoreProvider;
    /**
     * One BiTracker, shared by the activities' biTracker field and each
     * SwitchAccountTrackingSession.
     */
    public Provider<BiTracker> trackingProvider;

    public SwitchAccountComponentImpl(ActivityHolder activityHolder, UserComponent userComponent) {
        this.appUserComponent = userComponent;
        // initialize has to finish here before any inject call, because the inject methods call
        // get on the provider fields it assigns.
        this.initialize(activityHolder, userComponent);
    }

    @Override
    public void inject(SwitchAccountView switchAccountView) {
        // Delegates to injectSwitchAccountView and discards the object it returns.
        this.injectSwitchAccountView(switchAccountView);
    }

    /** Fills the fields every screen's base activity expects from its component. */
    @Override
    public void inject(SwitchAccountActivity switchAccountActivity) {
        // Unlike injectFilePreviewActivity, these UserComponent results are stored without a
        // requireNonNull check, so a null is written into the field as it is.
        switchAccountActivity.eventBus = this.appUserComponent.eventBus();
        switchAccountActivity.uiEventBus = this.appUserComponent.uiEventBus();
        switchAccountActivity.lifecycleDispatcher = this.appUserComponent.lifecycleDispatcher();
        switchAccountActivity.loadingOverlay = this.commonProvider.get();
        switchAccountActivity.userInfo = this.appUserComponent.userInfo();
        // dialogHelper here and commonDialogHelper below receive the same memoized DialogHelper.
        switchAccountActivity.dialogHelper = this.dialogHelperProvider.get();
        switchAccountActivity.navigator = this.utilManagerProvider.get();
        switchAccountActivity.trackingHelper = this.appUserComponent.getTrackingHelper();
        switchAccountActivity.biTracker = this.trackingProvider.get();
        switchAccountActivity.dataStore = this.appUserComponent.dataStore();
        switchAccountActivity.chatBadgeUpdateInteractor = this.appUserComponent.getChatBadgeUpdateInteractor();
        switchAccountActivity.commonDialogHelper = this.dialogHelperProvider.get();
        // ContentViewChecker and TrackLogModule are built new on each call, each over its own
        // fetch of dataStore from UserComponent.
        switchAccountActivity.contentViewChecker = new ContentViewChecker(this.appUserComponent.dataStore());
        switchAccountActivity.trackLogModule = new TrackLogModule(this.appUserComponent.dataStore());
    }

    /**
     * Has an empty body, so an ActivityItemBannerView passed here gets no fields set.
     */
    @Override
    public void injectHomeActivity(ActivityItemBannerView view) {
    }

    @Override
    public void injectOptionRow(OptionRow optionRow) {
        // The public inject methods below each forward to a private helper and discard the target
        // object that helper returns.
        this.injectOptionRow2(optionRow);
    }

    @Override
    public void injectFilePreview(FilePreviewActivity filePreviewActivity) {
        this.injectFilePreviewActivity(filePreviewActivity);
    }

    @Override
    public void registerPopup(ScamPopupContainer scamPopupContainer) {
        this.registerPopup2(scamPopupContainer);
    }

    @Override
    public void injectActionBarView(ActionBarView actionBarView) {
        this.injectActionBarView2(actionBarView);
    }

    @Override
    public Navigator getAppUtil() {
        // Returns the same memoized Navigator that the inject methods hand out.
        return this.utilManagerProvider.get();
    }

    @Override
    public void injectAvatarView(AvatarView avatarView) {
        this.injectAvatarView2(avatarView);
    }

    @Override
    public PermissionsService getPermissionManager() {
        // Returns the memoized PermissionsService built from the activity, data store, permission
        // store and permissions addon.
        return this.permissionsProvider.get();
    }

    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateManager() {
        // Returns the memoized in-app update addon, created on the first call to this method or to
        // get on its provider.
        return this.inAppUpdateAddonProvider.get();
    }

    @Override
    public void injectMaterialTabView(MaterialTabView materialTabView) {
        this.injectMaterialTabView2(materialTabView);
    }

    @Override
    public void injectFilePreviewView(FilePreviewView filePreviewView) {
        this.injectFilePreviewView2(filePreviewView);
    }

    // Activity-scoped bindings are wrapped in a DoubleCheck unless they already are one
    private void initialize(final ActivityHolder activityHolder, final UserComponent userComponent) {
        // Navigator is built from the ActivityHolder; the DoubleCheck check keeps a factory that
        // is already memoized from being wrapped a second time.
        Provider navigatorFactory = new MainAppProvider(activityHolder);
        if (navigatorFactory instanceof DoubleCheck) {
            this.utilManagerProvider = navigatorFactory;
        } else {
            this.utilManagerProvider = DoubleCheck.provider(navigatorFactory);
        }

        // The ActivityScope is memoized in the same way, so every view that is given a scope
        // receives the same object.
        Provider scopeFactory = new ActivityContextProvider(activityHolder);
        if (scopeFactory instanceof DoubleCheck) {
            this.dataManagerProvider = scopeFactory;
        } else {
            this.dataManagerProvider = DoubleCheck.provider(scopeFactory);
        }

        Provider shadowLayoutFactory = new ShadowContainerProvider(activityHolder);
        if (shadowLayoutFactory instanceof DoubleCheck) {
            this.filePreviewUtilProvider = shadowLayoutFactory;
        } else {
            this.filePreviewUtilProvider = DoubleCheck.provider(shadowLayoutFactory);
        }
        // These three adapters are not wrapped and each get asks UserComponent again; only the
        // permissions factory built from them below is memoized.
        this.dataStoreProvider = new DataStoreProvider(userComponent);
        this.permissionStoreProvider = new PermissionStoreProvider(userComponent);
        this.permissionsImplProvider = new PermissionsImplProvider(userComponent);
        // Takes the three providers assigned just above, so they must exist first; each of them is
        // first read when this provider makes its first get.
        Provider permissionsFactory = new PermissionRequestProvider(activityHolder, this.dataStoreProvider, this.permissionStoreProvider, this.permissionsImplProvider);
        if (permissionsFactory instanceof DoubleCheck) {
            this.permissionsProvider = permissionsFactory;
        } else {
            this.permissionsProvider = DoubleCheck.provider(permissionsFactory);
        }
        // The Activity provider has to exist before InAppUpdateHomeProvider, which receives it as
        // an argument.
        Provider activityFactory = new ActivityProvider(activityHolder);
        if (activityFactory instanceof DoubleCheck) {
            this.activityProvider = activityFactory;
        } else {
            this.activityProvider = DoubleCheck.provider(activityFactory);
        }
        this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
        this.activityBaseProvider = new ActivityBaseProvider(userComponent);
        // Combines the activity, update-store and lifecycle-tracker providers created above into
        // one memoized InAppUpdateHandler.
        Provider inAppUpdateFactory = new InAppUpdateHomeProvider(activityHolder, this.activityProvider, this.inAppUpdateStoreProvider, this.activityBaseProvider);
        if (inAppUpdateFactory instanceof DoubleCheck) {
            this.inAppUpdateProvider = inAppUpdateFactory;
        } else {
            this.inAppUpdateProvider = DoubleCheck.provider(inAppUpdateFactory);
        }
        // Depends on inAppUpdateProvider, so it is built after it; getInAppUpdateManager returns
        // this instance.
        Provider inAppUpdateAddonFactory = new InAppUpdateAddonProvider(activityHolder, this.inAppUpdateProvider, this.inAppUpdateStoreProvider);
        if (inAppUpdateAddonFactory instanceof DoubleCheck) {
            this.inAppUpdateAddonProvider = inAppUpdateAddonFactory;
        } else {
            this.inAppUpdateAddonProvider = DoubleCheck.provider(inAppUpdateAddonFactory);
        }

        Provider actionBarFactory = new ActionBarProvider(activityHolder);
        if (actionBarFactory instanceof DoubleCheck) {
            this.actionBarProvider = actionBarFactory;
        } else {
            this.actionBarProvider = DoubleCheck.provider(actionBarFactory);
        }

        // One LoadingOverlay per component, shared by activity and view fields.
        Provider loadingOverlayFactory = new CommonViewProvider(activityHolder);
        if (loadingOverlayFactory instanceof DoubleCheck) {
            this.commonProvider = loadingOverlayFactory;
        } else {
            this.commonProvider = DoubleCheck.provider(loadingOverlayFactory);
        }
        // The EventBus adapter has to exist before ChatPanelProvider receives it on the next line.
        this.eventBusProvider = new EventBusProvider(userComponent);

        // The DialogHelper is memoized, so dialogHelper and commonDialogHelper point to one
        // object.
        Provider dialogHelperFactory = new ChatPanelProvider(activityHolder, this.eventBusProvider);
        if (dialogHelperFactory instanceof DoubleCheck) {
            this.dialogHelperProvider = dialogHelperFactory;
        } else {
            this.dialogHelperProvider = DoubleCheck.provider(dialogHelperFactory);
        }
        this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);

        // The BiTracker is built with the setting-config adapter, which fetches from UserComponent
        // when the tracker factory asks for it.
        Provider trackerFactory = new TrackingV3Provider(activityHolder, this.settingConfigStoreProvider);
        if (trackerFactory instanceof DoubleCheck) {
            this.trackingProvider = trackerFactory;
        } else {
            this.trackingProvider = DoubleCheck.provider(trackerFactory);
        }
    }

    private FilePreviewActivity injectFilePreviewActivity(FilePreviewActivity filePreviewActivity) {
        // Each requireNonNull throws NullPointerException with this message when UserComponent
        // returns null, so injection stops partway and the fields already set keep their values.
        filePreviewActivity.eventBus = Objects.requireNonNull(this.appUserComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.uiEventBus = Objects.requireNonNull(this.appUserComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.loadingOverlay = this.commonProvider.get();
        // The tracker result is only checked and not stored; a null still stops the injection
        // here.
        Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.userInfo = Objects.requireNonNull(this.appUserComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.dialogHelper = this.dialogHelperProvider.get();
        filePreviewActivity.navigator = this.utilManagerProvider.get();
        // The user-data interactor is checked the same way without being assigned to a field.
        Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.biTracker = this.trackingProvider.get();
        filePreviewActivity.dataStore = Objects.requireNonNull(this.appUserComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
        // The activity counter is checked for null and then not used.
        Objects.requireNonNull(this.appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.commonDialogHelper = this.dialogHelperProvider.get();
        // getDataStore is called again here and on the next line, so each helper checks and
        // receives its own fetch.
        filePreviewActivity.contentViewChecker = new ContentViewChecker(Objects.requireNonNull(this.appUserComponent.getDataStore(), "Cannot return null from a non-@Nullable component method"));
        filePreviewActivity.trackLogModule = new TrackLogModule(Objects.requireNonNull(this.appUserComponent.getDataStore(), "Cannot return null from a non-@Nullable component method"));
        return filePreviewActivity;
    }

    private SwitchAccountView injectSwitchAccountView(SwitchAccountView switchAccountView) {
        // scope and navigator are set before the presenter, so if building the presenter throws,
        // those two fields are already filled.
        switchAccountView.scope = this.dataManagerProvider.get();
        switchAccountView.navigator = this.utilManagerProvider.get();
        // A new SwitchAccountPresenter for each view, built from four UserComponent stores plus
        // the shared Navigator; a null from any of the four stores throws before the presenter
        // field is set.
        switchAccountView.presenter = new SwitchAccountPresenter(Objects.requireNonNull(this.appUserComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getDeviceStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method"), this.utilManagerProvider.get(), Objects.requireNonNull(this.appUserComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method"));
        // Same LoadingOverlay instance as the activity's loadingOverlay.
        switchAccountView.progress = this.commonProvider.get();
        // The memoized Activity from activityProvider, the same one InAppUpdateHomeProvider
        // receives.
        switchAccountView.activity = this.activityProvider.get();
        // A new SwitchAccountTrackingSession each time, wrapping the shared BiTracker.
        switchAccountView.trackingSession = new SwitchAccountTrackingSession(this.trackingProvider.get());
        return switchAccountView;
    }

    private OptionRow injectOptionRow2(OptionRow optionRow) {
        optionRow.userInfo = Objects.requireNonNull(this.appUserComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
        return optionRow;
    }

    private FilePreviewView injectFilePreviewView2(FilePreviewView filePreviewView) {
        filePreviewView.scope = this.dataManagerProvider.get();
        // A new DownloadPresenter over a new FileDownloadInteractor on each call, built from the
        // event bus and the HTTP client; a null from either throws before the presenter is set.
        filePreviewView.presenter = new DownloadPresenter(new FileDownloadInteractor(Objects.requireNonNull(this.appUserComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method")));
        // actionBar, activity and progressIndicator come from memoized providers, so they are
        // shared with other targets of this component.
        filePreviewView.actionBar = this.actionBarProvider.get();
        filePreviewView.activity = this.activityProvider.get();
        filePreviewView.progressIndicator = this.commonProvider.get();
        return filePreviewView;
    }

    private MaterialTabView injectMaterialTabView2(MaterialTabView materialTabView) {
        // Every MaterialTabView injected here shares the one ShadowFrameLayout.
        materialTabView.shadowFrameLayout = this.filePreviewUtilProvider.get();
        return materialTabView;
    }

    private ScamPopupContainer registerPopup2(ScamPopupContainer scamPopupContainer) {
        // Only the Navigator is set on the popup container.
        scamPopupContainer.navigator = this.utilManagerProvider.get();
        return scamPopupContainer;
    }

    private AvatarView injectAvatarView2(AvatarView avatarView) {
        // Only the Navigator is set; it is the same instance the other targets get.
        avatarView.navigator = this.utilManagerProvider.get();
        return avatarView;
    }

    private ActionBarView injectActionBarView2(ActionBarView actionBarView) {
        // The UI event bus is fetched twice, once for the field and once for the
        // ActionBarViewFactory, and each fetch is checked for null.
        actionBarView.uiEventBus = Objects.requireNonNull(this.appUserComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method");
        actionBarView.scope = this.dataManagerProvider.get();
        actionBarView.factory = new ActionBarView.ActionBarViewFactory(Objects.requireNonNull(this.appUserComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method"));
        this.utilManagerProvider.get();
        Objects.requireNonNull(this.appUserComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
        return actionBarView;
    }

    /**
     * Adapter from UserComponent to Provider: get fetches the store on each call and throws
     * NullPointerException if it is null; initialize passes it unwrapped into
     * InAppUpdateHomeProvider and InAppUpdateAddonProvider.
     */
    public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
        public final UserComponent appUserComponent;

        public InAppUpdateStoreProvider(UserComponent userComponent) {
            this.appUserComponent = userComponent;
        }

        @Override
        public InAppUpdateStore get() {
            return Objects.requireNonNull(this.appUserComponent.getInAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Adapter for the DataStore, read by the permissions factory each time it calls get.
     */
    public static class DataStoreProvider implements Provider<DataStore> {
        public final UserComponent appUserComponent;

        public DataStoreProvider(UserComponent userComponent) {
            this.appUserComponent = userComponent;
        }

        @Override
        public DataStore get() {
            return Objects.requireNonNull(this.appUserComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Adapter for the PermissionStore, also passed into the permissions factory.
     */
    public static class PermissionStoreProvider implements Provider<PermissionStore> {
        public final UserComponent appUserComponent;

        public PermissionStoreProvider(UserComponent userComponent) {
            this.appUserComponent = userComponent;
        }

        @Override
        public PermissionStore get() {
            return Objects.requireNonNull(this.appUserComponent.getPermissionStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Adapter returning the permissions addon from UserComponent, or a NullPointerException when
     * it is null.
     */
    public static class PermissionsImplProvider implements Provider<PermissionServiceImpl> {
        public final UserComponent appUserComponent;

        public PermissionsImplProvider(UserComponent userComponent) {
            this.appUserComponent = userComponent;
        }

        @Override
        public PermissionServiceImpl get() {
            return Objects.requireNonNull(this.appUserComponent.permissionsAddon(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Adapter for the ActivityLifecycleTracker that the in-app update factory takes.
     */
    public static class ActivityBaseProvider implements Provider<ActivityLifecycleTracker> {
        public final UserComponent appUserComponent;

        public ActivityBaseProvider(UserComponent userComponent) {
            this.appUserComponent = userComponent;
        }

        @Override
        public ActivityLifecycleTracker get() {
            return Objects.requireNonNull(this.appUserComponent.getActivityLifecycleTracker(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Adapter for the SettingConfigStore that the tracker factory takes.
     */
    public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
        public final UserComponent appUserComponent;

        public SettingConfigStoreProvider(UserComponent userComponent) {
            this.appUserComponent = userComponent;
        }

        @Override
        public SettingConfigStore get() {
            return Objects.requireNonNull(this.appUserComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Adapter for the EventBus that the dialog-helper factory takes; it fetches again on every
     * get.
     */
    public static class EventBusProvider implements Provider<EventBus> {
        public final UserComponent appUserComponent;

        public EventBusProvider(UserComponent userComponent) {
            this.appUserComponent = userComponent;
        }

        @Override
        public EventBus get() {
            return Objects.requireNonNull(this.appUserComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
