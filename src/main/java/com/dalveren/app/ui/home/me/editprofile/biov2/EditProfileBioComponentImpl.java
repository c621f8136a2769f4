/*
 * Assembles the dependencies of the bio-editing screen and its helper views from an ActivityHolder
 * and a UserComponent. The constructor keeps extraData, gson and resources as given, then
 * initialize builds the providers in dependency order. Providers tied to the activity are wrapped
 * in DoubleCheck, so each creates its value once and returns that same instance afterwards, while
 * the nested factory classes ask userComponent anew on every get and throw NullPointerException on
 * a null. Accessor methods hand out these values, and the inject methods copy them into the public
 * fields of the views passed in.
 */
package com.dalveren.app.ui.home.me.editprofile.biov2;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Parcelable;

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
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.domain.interactor.UpdateNickNameInteractor;
import com.dalveren.app.network.http.api.UserApi;
import com.dalveren.navigator.ActivityNavigatorHandler;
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

public final class EditProfileBioComponentImpl implements EditProfileBioComponent {
    /**
     * Caches one ActionBar, given to both the bio view and the file preview view.
     */
    public Provider<ActionBar> actionBarProvider;
    public Provider<Activity> activityProvider;
    /**
     * Caches the ActivityScope from ActivityContextProvider; the action bar view, the bio view and
     * the file preview view all receive this one instance.
     */
    public Provider<ActivityScope> deviceUtilProvider;
    /**
     * Caches one LoadingOverlay, shared as loadingProgress, loadingOverlay and progressIndicator
     * by the views injected below.
     */
    public Provider<LoadingOverlay> commonViewProvider;
    public Provider<DialogHelper> dialogProvider;
    /**
     * Holds ContextFactory, which yields the user graph's EventBus on each get without caching;
     * only the DialogHelper provider takes it.
     */
    public Provider<EventBus> dialogContextProvider;
    /**
     * Caches the ShadowFrameLayout from ShadowContainerProvider; injectMaterialTabView is its only
     * reader.
     */
    public Provider<ShadowFrameLayout> imageLoaderProvider;
    public Provider<BiTracker> trackingProvider;
    /**
     * Left unwrapped, so each get reads userComponent again; nicknameInteractor hands it on as a
     * provider rather than a value.
     */
    public Provider<UserInfo> userInfoProvider;

    public Provider<ActivityLifecycleTracker> uiBaseProvider;
    public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    public Provider<InAppUpdateHandler> inAppUpdateImplProvider;
    public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;


    /**
     * This and the next two are uncached factories over userComponent, used only as inputs to
     * PermissionRequestProvider.
     */
    public Provider<DataStore> userStoreProvider;
    public Provider<PermissionStore> cacheStoreProvider;
    public Provider<PermissionServiceImpl> permissionServiceProvider;
    /**
     * Caches the PermissionsService built by PermissionRequestProvider, so getPermissionsAddon
     * returns one instance on every call.
     */
    public Provider<PermissionsService> permissionsAddonProvider;

    public Provider<Navigator> utilProvider;
    public Provider<SettingConfigStore> settingConfigStore;
    public final UserComponent userComponent;

    public final Parcelable extraData;
    public final Resources resources;
    public final com.google.gson.Gson gson;
    /**
     * extraData, gson and resources are stored without null checks and returned unchanged by their
     * accessors; all providers are wired afterwards in initialize.
     */
    public EditProfileBioComponentImpl(ActivityHolder activity, UserComponent userComponent, Parcelable extraData, com.google.gson.Gson gson, Resources resources, ComponentBuilder componentBuilder) {
        this.userComponent = userComponent;
        this.extraData = extraData;
        this.gson = gson;
        this.resources = resources;
        initialize(activity, userComponent, extraData, gson, resources, componentBuilder);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ActivityHolder activity, final UserComponent userComponent, final Parcelable extraData, final com.google.gson.Gson gson, final Resources resources, final ComponentBuilder componentBuilder) {
        // Each activity-bound provider is wrapped with DoubleCheck.provider, which creates the
        // value on the first get and returns that value on later gets; the instanceof test only
        // avoids wrapping a provider that already caches.
        Provider<Navigator> mainAppProvider = new MainAppProvider(activity);
        this.utilProvider = (Provider<Navigator>)
                (mainAppProvider instanceof DoubleCheck ? mainAppProvider : DoubleCheck.provider(mainAppProvider));
        Provider<ActivityScope> context = new ActivityContextProvider(activity);
        this.deviceUtilProvider = (Provider<ActivityScope>)
                (context instanceof DoubleCheck ? context : DoubleCheck.provider(context));

        Provider<ShadowFrameLayout> shadowFrameLayoutProvider = new ShadowContainerProvider(activity);
        this.imageLoaderProvider = (Provider<ShadowFrameLayout>)
                (shadowFrameLayoutProvider instanceof DoubleCheck ? shadowFrameLayoutProvider : DoubleCheck.provider(shadowFrameLayoutProvider));

        // Must be built before the PermissionRequestProvider below, which takes this factory
        // together with the next two.
        this.userStoreProvider = new UserStoreFactory(userComponent);

        this.cacheStoreProvider = new SettingsStoreFactory(userComponent);
        this.permissionServiceProvider = new PermissionsImplFactory(userComponent);

        Provider<PermissionsService> permissionsServiceProvider = new PermissionRequestProvider(activity, userStoreProvider, cacheStoreProvider, permissionServiceProvider);
        this.permissionsAddonProvider = (Provider<PermissionsService>)
                (permissionsServiceProvider instanceof DoubleCheck ? permissionsServiceProvider : DoubleCheck.provider(permissionsServiceProvider));

        // Assigned at this point because the in-app update handler below reads this field; moving
        // it later would hand that provider null.
        Provider<Activity> activity1 = new ActivityContextModule(activity);
        this.activityProvider = (activity1 instanceof DoubleCheck ? activity1 : DoubleCheck.provider(activity1));


        this.inAppUpdateStoreProvider = new InAppUpdateStoreFactory(userComponent);

        this.uiBaseProvider = new BaseFactory(userComponent);

        // Depends on activityProvider, inAppUpdateStoreProvider and uiBaseProvider, each assigned
        // above.
        Provider<InAppUpdateHandler> inAppUpdateImplProvider = new InAppUpdateHomeProvider(activity, this.activityProvider, this.inAppUpdateStoreProvider, this.uiBaseProvider);
        this.inAppUpdateImplProvider = (inAppUpdateImplProvider instanceof DoubleCheck ? inAppUpdateImplProvider : DoubleCheck.provider(inAppUpdateImplProvider));

        // Receives the cached handler provider rather than a new one, so the addon is built over
        // the single InAppUpdateHandler this component holds.
        Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider = new InAppUpdateAddonModule(activity, this.inAppUpdateImplProvider, this.inAppUpdateStoreProvider);
        this.inAppUpdateAddonProvider = (inAppUpdateAddonProvider instanceof DoubleCheck ? inAppUpdateAddonProvider : DoubleCheck.provider(inAppUpdateAddonProvider));

        Provider<ActionBar> actionBarProvider = new ActionBarProvider(activity);
        this.actionBarProvider = (actionBarProvider instanceof DoubleCheck ? actionBarProvider : DoubleCheck.provider(actionBarProvider));

        Provider<LoadingOverlay> loadingOverlayProvider = new CommonViewProvider(activity);
        this.commonViewProvider = (loadingOverlayProvider instanceof DoubleCheck ? loadingOverlayProvider : DoubleCheck.provider(loadingOverlayProvider));

        // Must precede ChatPanelProvider, which is given this field.
        this.dialogContextProvider = new ContextFactory(userComponent);

        Provider<DialogHelper> dialogFactoryProv = new ChatPanelProvider(activity, dialogContextProvider);
        this.dialogProvider = (dialogFactoryProv instanceof DoubleCheck ? dialogFactoryProv : DoubleCheck.provider(dialogFactoryProv));

        // Assigned before TrackingV3Provider, which takes it; settingConfigStore() also reads it.
        this.settingConfigStore = new SettingConfigStoreFactory(userComponent);

        Provider<BiTracker> trackingV3Provider = new TrackingV3Provider(activity, settingConfigStore);
        this.trackingProvider = (trackingV3Provider instanceof DoubleCheck ? trackingV3Provider : DoubleCheck.provider(trackingV3Provider));

        // Unwrapped like the other user-graph factories, so user info is looked up again on each
        // get.
        this.userInfoProvider = new UserInfoFactory(userComponent);
    }

    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    /** Built anew on each call, over the user graph's stores and user API. */
    @Override
    public UpdateNickNameInteractor nicknameInteractor() {
        // Each dependency is fetched from userComponent and null-checked in turn; the first null
        // throws NullPointerException with this message before any interactor is made.
        EventBus eventBus = this.userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        UserApi userApi = this.userComponent.getUserApi();
        Objects.requireNonNull(userApi, "Cannot return null from a non-@Nullable component method");
        DataStore dataStore = this.userComponent.getDataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        UserLoginStore userLoginStore = this.userComponent.userLoginStore();
        Objects.requireNonNull(userLoginStore, "Cannot return null from a non-@Nullable component method");
        // UserShopInfoStore is constructed here rather than taken from the graph, so each
        // interactor gets its own instance.
        return new UpdateNickNameInteractor(eventBus, userApi, this.userInfoProvider, new UserShopInfoStore(),
                dataStore, userLoginStore);
    }

    @Override
    public Parcelable extraData() {
        // Returned exactly as given to the constructor, null included.
        return this.extraData;
    }

    @Override
    public ActivityNavigatorHandler navigator() {
        // Looked up on userComponent on every call, not cached; a null result throws
        // NullPointerException.
        ActivityNavigatorHandler navigator = this.userComponent.getNavigator();
        Objects.requireNonNull(navigator, "Cannot return null from a non-@Nullable component method");
        return navigator;
    }

    @Override
    public com.google.gson.Gson gson() {
        return this.gson;
    }

    @Override
    public Resources resource() {
        return this.resources;
    }

    @Override
    public SettingConfigStore settingConfigStore() {
        // This provider is not wrapped in DoubleCheck, so every call repeats the userComponent
        // lookup and its null check.
        return this.settingConfigStore.get();
    }

    /** The screen has no injected fields of its own; its presenter is built from this graph. */
    @Override
    public void inject(EditNicknameFragment fragment) {
    }

    @Override
    public Navigator getUtil() {
        // Returns the cached Navigator from MainAppProvider, the same instance placed into the
        // avatar, bio, scam and file preview screens.
        return this.utilProvider.get();
    }
    @Override
    public PermissionsService getPermissionsAddon() {
        // The first call builds the service through PermissionRequestProvider, pulling the data
        // store, permission store and permission service from userComponent; later calls reuse it.
        return this.permissionsAddonProvider.get();
    }
    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateAddon() {
        // The first call builds the addon through InAppUpdateAddonModule, which also brings up the
        // cached update handler; later calls return the same addon.
        return this.inAppUpdateAddonProvider.get();
    }

    @Override
    public void injectActionBar(ActionBarView actionBarView) {
        ActionBarView injectedActionBarView = actionBarView;

        // The UI bus is looked up twice, once for this field and once for the view factory below,
        // and each lookup is null-checked on its own.
        UiEventBus uiEventBus = this.userComponent.getUiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        injectedActionBarView.uiEventBus = uiEventBus;
        injectedActionBarView.activityScope = this.deviceUtilProvider.get();
        UiEventBus uiEventBus1 = this.userComponent.getUiEventBus();
        Objects.requireNonNull(uiEventBus1, "Cannot return null from a non-@Nullable component method");
        injectedActionBarView.actionBarViewFactory = new ActionBarView.ActionBarViewFactory(uiEventBus1);

        Navigator navigator = this.utilProvider.get();
        // Provision is checked but its value is not stored
        Objects.requireNonNull(this.userComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void injectAvatarView(AvatarView avatarView) {
        AvatarView injectedAvatarView = avatarView;
        // Receives the shared cached Navigator.
        injectedAvatarView.navigator = this.utilProvider.get();
    }

    @Override
    public void injectView(EditProfileBioView editProfileBioView) {
        // Every value here comes from a cached provider, so the bio view shares its
        // LoadingOverlay, Activity, Navigator, ActionBar and ActivityScope with the other views
        // this component injects.
        EditProfileBioView injectedEditProfileBioView = editProfileBioView;
        injectedEditProfileBioView.loadingProgress = this.commonViewProvider.get();
        injectedEditProfileBioView.activity = this.activityProvider.get();
        injectedEditProfileBioView.navigator = this.utilProvider.get();
        injectedEditProfileBioView.actionBar = this.actionBarProvider.get();
        injectedEditProfileBioView.scope = this.deviceUtilProvider.get();
    }
    @Override
    public void injectFilePreview(FilePreviewActivity filePreviewActivity) {
        // Fields are filled in order, so a null from any userComponent lookup throws at that
        // point, leaving earlier fields assigned and later ones untouched.
        FilePreviewActivity injectedfilePreviewActivity = filePreviewActivity;
        EventBus eventBus = this.userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        injectedfilePreviewActivity.eventBus = eventBus;
        UiEventBus uiEventBus = this.userComponent.getUiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        injectedfilePreviewActivity.uiEventBus = uiEventBus;
        LifecycleDispatcher lifecycleDispatcher = this.userComponent.lifecycleDispatcher();
        Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
        injectedfilePreviewActivity.lifecycleDispatcher = lifecycleDispatcher;
        injectedfilePreviewActivity.loadingOverlay = this.commonViewProvider.get();
        // Provisions below that are only checked are not stored on the activity
        Objects.requireNonNull(this.userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = this.userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        injectedfilePreviewActivity.userInfo = userInfo;
        // dialogHelper and commonDialogHelper below both receive the one cached DialogHelper.
        injectedfilePreviewActivity.dialogHelper = this.dialogProvider.get();
        injectedfilePreviewActivity.navigator = this.utilProvider.get();
        Objects.requireNonNull(this.userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingHelper trackingHelper = this.userComponent.getTrackingHelper();
        Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
        injectedfilePreviewActivity.trackingHelper = trackingHelper;
        injectedfilePreviewActivity.biTracker = this.trackingProvider.get();
        DataStore dataStore = this.userComponent.getDataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        injectedfilePreviewActivity.dataStore = dataStore;
        Objects.requireNonNull(this.userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.getChatBadgeUpdateInteractor();
        Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        injectedfilePreviewActivity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
        injectedfilePreviewActivity.commonDialogHelper = this.dialogProvider.get();
        DataStore dataStore1 = this.userComponent.getDataStore();
        Objects.requireNonNull(dataStore1, "Cannot return null from a non-@Nullable component method");
        // ContentViewChecker and TrackLogModule are constructed fresh on each call, each over its
        // own lookup of the user graph's data store.
        injectedfilePreviewActivity.contentViewChecker = new ContentViewChecker(dataStore1);
        DataStore dataStore2 = this.userComponent.getDataStore();
        Objects.requireNonNull(dataStore2, "Cannot return null from a non-@Nullable component method");
        injectedfilePreviewActivity.trackLogModule = new TrackLogModule(dataStore2);
    }


    @Override
    public void injectFilePreviewDependencies(FilePreviewView filePreviewView) {
        FilePreviewView injectedFilePreviewView = filePreviewView;
        injectedFilePreviewView.scope = this.deviceUtilProvider.get();
        EventBus eventBus = this.userComponent.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        OkHttpClient okHttpClient = this.userComponent.okHttpClient();
        Objects.requireNonNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
        // A new DownloadPresenter over a new FileDownloadInteractor is made for each view
        // injected, while the action bar, activity and progress indicator below are the shared
        // cached ones.
        DownloadPresenter downloadPresenter = new DownloadPresenter(
                new FileDownloadInteractor(
                        eventBus,
                        okHttpClient
                )
        );
        injectedFilePreviewView.presenter = downloadPresenter;
        injectedFilePreviewView.actionBar = this.actionBarProvider.get();
        injectedFilePreviewView.activity = this.activityProvider.get();
        // The same LoadingOverlay instance the bio view and file preview activity receive.
        injectedFilePreviewView.progressIndicator = this.commonViewProvider.get();
    }

    @Override
    public void injectMaterialTabView(MaterialTabView materialTabView) {
        MaterialTabView injectedMaterialTabView = materialTabView;
        // The cached ShadowFrameLayout, shared by every tab view injected.
        injectedMaterialTabView.shadowFrameLayout = this.imageLoaderProvider.get();
    }

    @Override
    public void injectOptionRow(OptionRow optionRow) {
        OptionRow injectedOptionRow = optionRow;
        // Reads user info straight from userComponent, the same lookup UserInfoFactory makes,
        // rather than through userInfoProvider.
        UserInfo userInfo = this.userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        injectedOptionRow.userInfo = userInfo;
    }

    @Override
    public void injectScamView(ScamPopupContainer scamPopupContainer) {
        ScamPopupContainer scamPopupContainer1 = scamPopupContainer;
        // Receives the shared cached Navigator.
        scamPopupContainer1.navigator = this.utilProvider.get();
    }

    /**
     * Returns the user graph's EventBus on each get without caching; a null from userComponent
     * throws NullPointerException.
     */
    public static class ContextFactory implements Provider<EventBus> {
        public final UserComponent userComponent;

        public ContextFactory(UserComponent userComponent) {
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
     * Uncached; each get repeats the lookup and null check, which is what settingConfigStore()
     * relies on.
     */
    public static class SettingConfigStoreFactory implements Provider<SettingConfigStore> {
        public final UserComponent userComponent;
        public SettingConfigStoreFactory(UserComponent userComponent) {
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
     * Uncached lookup of user info, null-checked on each get.
     */
    public static class UserInfoFactory implements Provider<UserInfo> {
        public final UserComponent userComponent;

        public UserInfoFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public UserInfo get() {
            UserInfo userInfo = this.userComponent.getUserInfo();
            Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
            return userInfo;
        }
    }
    /**
     * Uncached lookup of the data store, feeding PermissionRequestProvider.
     */
    public static class UserStoreFactory implements Provider<DataStore> {
        public final UserComponent userComponent;
        public UserStoreFactory(UserComponent userComponent) {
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
     * Supplies the permission store on each get, null-checked, for PermissionRequestProvider.
     */
    public static class SettingsStoreFactory implements Provider<PermissionStore> {
        public final UserComponent userComponent;
        public SettingsStoreFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PermissionStore get() {
            PermissionStore settingsStore = this.userComponent.getPermissionStore();
            Objects.requireNonNull(settingsStore, "Cannot return null from a non-@Nullable component method");
            return settingsStore;
        }
    }
    /**
     * Supplies the permission service implementation on each get, null-checked.
     */
    public static class PermissionsImplFactory implements Provider<PermissionServiceImpl> {
        public final UserComponent userComponent;
        public PermissionsImplFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public PermissionServiceImpl get() {
            PermissionServiceImpl permissionServiceImpl = this.userComponent.getSzPermissionServiceImpl();
            Objects.requireNonNull(permissionServiceImpl, "Cannot return null from a non-@Nullable component method");
            return permissionServiceImpl;
        }
    }


    /**
     * Uncached store lookup shared by the update handler and addon providers.
     */
    public static class InAppUpdateStoreFactory implements Provider<InAppUpdateStore> {
        public final UserComponent userComponent;
        public InAppUpdateStoreFactory(UserComponent userComponent) {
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
     * Supplies the activity lifecycle tracker on each get, which the in-app update handler
     * provider takes.
     */
    public static class BaseFactory implements Provider<ActivityLifecycleTracker> {
        public final UserComponent userComponent;
        public BaseFactory(UserComponent userComponent) {
            this.userComponent = userComponent;
        }

        @Override
        public ActivityLifecycleTracker get() {
            ActivityLifecycleTracker baseActivityLifecycleTracker = this.userComponent.getActivityLifecycleTracker();
            Objects.requireNonNull(baseActivityLifecycleTracker, "Cannot return null from a non-@Nullable component method");
            return baseActivityLifecycleTracker;
        }
    }
}
