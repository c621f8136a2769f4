/*
 * Builds the dependencies for the blocked-users screen and a set of shared views and activities,
 * using a user-level UserComponent and an ActivityHolder. The Builder requires the user component
 * and falls back to a fresh ActivityModule. The constructor then wires a graph of providers:
 * activity-level ones are wrapped in DoubleCheck, so each is created once per injector, while the
 * nested factories forward to the user component on every call. The inject and attach methods
 * assign fields on their targets, mixing these memoized instances with objects built on each call,
 * such as presenters and interactors. Every value read from the user component is null-checked, so
 * a null there aborts the injection with a NullPointerException that carries the component-method
 * message.
 */
package com.dalveren.app.ui.chat2.block;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.app.activity.ActionBarProvider;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.ActivityProvider;
import com.dalveren.app.activity.ActivityScopeProvider;
import com.dalveren.app.activity.DialogHelperProvider;
import com.dalveren.app.activity.InAppUpdateImplProvider;
import com.dalveren.app.activity.InAppUpdateManagerProvider;
import com.dalveren.app.activity.MaterialTabHelperProvider;
import com.dalveren.app.activity.NavigatorProvider;
import com.dalveren.app.activity.PermissionManagerProvider;
import com.dalveren.app.activity.ProgressOverlayProvider;
import com.dalveren.app.activity.TrackingV3Provider;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.data.store.BlockUserStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.GetBlockUserListInteractor;
import com.dalveren.app.domain.interactor.BlockUserInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.chat.CheckUserBlockAdsInteractor;
import com.dalveren.app.domain.interactor.chat.PerformBlockAdsInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.network.http.api.UserApi;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.base.ActivityLifecycleTracker;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.DialogHelper;
import com.dalveren.app.ui.common.ContentViewChecker;
import com.dalveren.app.ui.common.ShadowFrameLayout;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.filepreview.FilePreviewActivity;
import com.dalveren.app.ui.filepreview.DownloadPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.activity.ActivityItemBannerView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.ui.tracklog.TrackLogModule;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * One instance comes from each Builder.build() call. Memoized values such as the Navigator,
 * DialogHelper and LoadingOverlay are therefore shared by everything injected through the same
 * injector, but not across two injectors.
 */
public final class ChatBlockInjector implements BlockedUsersComponent {
    public Provider<LoadingOverlay> commonProvider;
    /**
     * Memoized DialogHelper built from DialogHelperProvider with the event-bus factory. Both
     * dialog fields of each activity injected here receive this one instance.
     */
    public Provider<DialogHelper> contextProvider;
    /**
     * Memoized ActivityScope. The action bar view, the blocked users view and the file preview
     * view all receive the same scope object.
     */
    public Provider<ActivityScope> clientUtilProvider;
    /**
     * Memoized Navigator, returned by getAppUtil and placed into popups, avatars, item views and
     * both activities. All of them share the single instance per injector.
     */
    public Provider<Navigator> appUtilProvider;
    /**
     * Memoized ShadowFrameLayout, used only by injectMaterialTabView.
     */
    public Provider<ShadowFrameLayout> uiCommonProvider;
    public final com.dalveren.app.appuser.UserComponent userComponent;
    /**
     * The fields from here to permissionImplProvider hold plain factories, not DoubleCheck
     * wrappers. Each get() goes back to the user component, so how those values are shared is
     * decided by the user component.
     */
    public Provider<EventBus> userProvider;
    public Provider<SettingConfigStore> settingConfigStoreProvider;
    public Provider<BiTracker> trackingProvider;
    public Provider<DataStore> storeProvider;
    public Provider<PermissionStore> walletStoreProvider;
    public Provider<PermissionServiceImpl> permissionImplProvider;
    public Provider<PermissionsService> permissionDelegateProvider;
    /**
     * Memoized Activity. It is read both by the in-app update handler and by the file preview
     * view, so both see the same object.
     */
    public Provider<Activity> activityProvider;
    public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    public Provider<ActivityLifecycleTracker> baseProvider;
    /**
     * Memoized InAppUpdateHandler. It is an input to inAppUpdateAddonProvider, so it is created
     * when that one is first asked for, if not earlier.
     */
    public Provider<InAppUpdateHandler> inAppUpdateImplProvider;
    public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;
    /**
     * Memoized ActionBar, handed only to the file preview view.
     */
    public Provider<ActionBar> actionBarProvider;

    @Override
    public PermissionsService getPermissionManager() {
        // The first call creates the PermissionsService from the activity module and the three
        // user-level factories. Later calls return that same object.
        return this.permissionDelegateProvider.get();
    }

    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateManager() {
        // The first call builds the in-app update manager, which in turn forces creation of the
        // memoized InAppUpdateHandler and Activity it depends on.
        return this.inAppUpdateAddonProvider.get();
    }

    /**
     * Only wires providers together. The DoubleCheck wrappers and nested factories defer creating
     * their values until get() is called. Statement order matters because later providers take
     * earlier fields as inputs.
     */
    public ChatBlockInjector(ActivityHolder activityModule, com.dalveren.app.appuser.UserComponent userComponent, Builder builder) {
        this.userComponent = userComponent;
        NavigatorProvider navigatorProvider = new NavigatorProvider(activityModule);
        this.appUtilProvider = DoubleCheck.provider(navigatorProvider);
        ActivityScopeProvider activityScopeProvider = new ActivityScopeProvider(activityModule);
        this.clientUtilProvider = DoubleCheck.provider(activityScopeProvider);
        MaterialTabHelperProvider materialTabHelperProvider = new MaterialTabHelperProvider(activityModule);
        this.uiCommonProvider = DoubleCheck.provider(materialTabHelperProvider);
        StoreFactory storeFactory = new StoreFactory(userComponent);
        this.storeProvider = storeFactory;
        DataStoreFactory dataStoreFactory = new DataStoreFactory(userComponent);
        this.walletStoreProvider = dataStoreFactory;
        PermissionManagerFactory permissionManagerFactory = new PermissionManagerFactory(userComponent);
        this.permissionImplProvider = permissionManagerFactory;
        // Takes the unmemoized factories, so each value it reads through them is fetched from the
        // user component at the time of its get() call.
        PermissionManagerProvider permissionManagerProvider = new PermissionManagerProvider(activityModule, storeFactory, dataStoreFactory, permissionManagerFactory);
        this.permissionDelegateProvider = DoubleCheck.provider(permissionManagerProvider);
        ActivityProvider activityProvider = new ActivityProvider(activityModule);
        this.activityProvider = DoubleCheck.provider(activityProvider);
        InAppUpdateStoreFactory inAppUpdateStoreFactory = new InAppUpdateStoreFactory(userComponent);
        this.inAppUpdateStoreProvider = inAppUpdateStoreFactory;
        BaseActivityFactory baseActivityFactory = new BaseActivityFactory(userComponent);
        this.baseProvider = baseActivityFactory;
        // Reads this.activityProvider, which is assigned a few lines above. Moving this line
        // before that assignment would pass null instead of the memoized Activity provider.
        InAppUpdateImplProvider inAppUpdateImplFactory = new InAppUpdateImplProvider(activityModule, this.activityProvider, inAppUpdateStoreFactory, baseActivityFactory);
        this.inAppUpdateImplProvider = DoubleCheck.provider(inAppUpdateImplFactory);
        // Depends on inAppUpdateImplProvider being assigned on the previous line. Like the
        // handler, the manager is memoized, so getInAppUpdateManager always returns one object per
        // injector.
        InAppUpdateManagerProvider inAppUpdateManagerProvider = new InAppUpdateManagerProvider(activityModule, this.inAppUpdateImplProvider, this.inAppUpdateStoreProvider);
        this.inAppUpdateAddonProvider = DoubleCheck.provider(inAppUpdateManagerProvider);
        ActionBarProvider actionBarFactory = new ActionBarProvider(activityModule);
        this.actionBarProvider = DoubleCheck.provider(actionBarFactory);
        ProgressOverlayProvider progressOverlayProvider = new ProgressOverlayProvider(activityModule);
        // One LoadingOverlay per injector. Every view or activity injected here that asks for an
        // overlay gets this same object.
        this.commonProvider = DoubleCheck.provider(progressOverlayProvider);
        EventBusFactory eventBusFactory = new EventBusFactory(userComponent);
        this.userProvider = eventBusFactory;
        // The dialog helper reads its event bus through the factory, so it gets whatever
        // eventBus() returns when the helper is first created.
        DialogHelperProvider dialogHelperProvider = new DialogHelperProvider(activityModule, eventBusFactory);
        this.contextProvider = DoubleCheck.provider(dialogHelperProvider);
        SettingConfigStoreFactory settingConfigStoreFactory = new SettingConfigStoreFactory(userComponent);
        this.settingConfigStoreProvider = settingConfigStoreFactory;
        // The BiTracker is built from the setting-config store factory and memoized. Both
        // activities injected here share it.
        TrackingV3Provider trackingV3Provider = new TrackingV3Provider(activityModule, settingConfigStoreFactory);
        this.trackingProvider = DoubleCheck.provider(trackingV3Provider);
    }

    @Override
    public void registerPopup(ScamPopupContainer popup) {
        // Gives the popup the injector's shared Navigator. No other field of the popup is set
        // here.
        popup.navigator = this.appUtilProvider.get();
    }

    /**
     * Collects the two inputs for a ChatBlockInjector. The user component is mandatory, and the
     * activity module is optional.
     */
    public static final class Builder {
        private ActivityModule activityProvider;
        private com.dalveren.app.appuser.UserComponent userComponent;

        /**
         * Rejects null with a NullPointerException and returns the builder for chaining. A second
         * call replaces the module set earlier.
         */
        public Builder activityProvider(ActivityModule activityModule) {
            Objects.requireNonNull(activityModule);
            this.activityProvider = activityModule;
            return this;
        }

        /**
         * The user component must be supplied here and cannot be null, because requireNonNull
         * throws at once.
         */
        public Builder(com.dalveren.app.appuser.UserComponent userComponent) {
            Objects.requireNonNull(userComponent);
            this.userComponent = userComponent;
        }

        /**
         * Each call returns a new injector with its own memoized instances. If activityProvider
         * was never called, a fresh ActivityModule is created and stored in the builder. A later
         * build() then reuses that module rather than creating another.
         */
        public BlockedUsersComponent build() {
            if (this.activityProvider == null) {
                this.activityProvider = new ActivityModule();
            }
            if (this.userComponent != null) {
                return new ChatBlockInjector(this.activityProvider, this.userComponent, this);
            }
            throw new IllegalStateException(com.dalveren.app.appuser.UserComponent.class.getCanonicalName() + " must be set");
        }
    }

    @Override
    public Navigator getAppUtil() {
        // Returns the same memoized Navigator that is placed into popups, avatars and activities.
        return this.appUtilProvider.get();
    }

    @Override
    public void inject(BlockedUserItemView blockedUserItemView) {
        // Fills the item view from the user component's UiEventBus and UserInfo, and stores the
        // shared Navigator in imageLoader.
        UiEventBus uiEventBus = this.userComponent.uiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        blockedUserItemView.chatUtils = uiEventBus;
        UserInfo userInfo = this.userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        blockedUserItemView.currentUser = userInfo;
        blockedUserItemView.imageLoader = this.appUtilProvider.get();
    }

    @Override
    public void injectActionBarView(ActionBarView actionBarView) {
        // The view field and the ActionBarViewFactory each get their own uiEventBus() lookup. A
        // new factory object is created on every call.
        UiEventBus uiEventBus = this.userComponent.uiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        actionBarView.uiEventBus = uiEventBus;
        actionBarView.activityScope = this.clientUtilProvider.get();
        UiEventBus uiEventBus2 = this.userComponent.uiEventBus();
        Objects.requireNonNull(uiEventBus2, "Cannot return null from a non-@Nullable component method");
        actionBarView.actionBarViewFactory = new ActionBarView.ActionBarViewFactory(uiEventBus2);
        Navigator navigator = this.appUtilProvider.get();
        Objects.requireNonNull(this.userComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void setView(BlockedUsersView blockedUsersView) {
        // A new BlockedUsersPresenter and new interactors are built on every call. Only the
        // ActivityScope and LoadingOverlay are shared instances.
        blockedUsersView.activityScope = this.clientUtilProvider.get();
        EventBus eventBus = this.userComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        // This interactor and each one below get their own new BlockUserStore instance and their
        // own eventBus() lookup.
        LoadBlockUserInteractor loadBlockUserInteractor = new LoadBlockUserInteractor(eventBus, new BlockUserStore());
        EventBus eventBus2 = this.userComponent.eventBus();
        Objects.requireNonNull(eventBus2, "Cannot return null from a non-@Nullable component method");
        ChatApi chatApi = this.userComponent.chatApi();
        Objects.requireNonNull(chatApi, "Cannot return null from a non-@Nullable component method");
        EventBus eventBus3 = this.userComponent.eventBus();
        Objects.requireNonNull(eventBus3, "Cannot return null from a non-@Nullable component method");
        ChatApi chatApi2 = this.userComponent.chatApi();
        Objects.requireNonNull(chatApi2, "Cannot return null from a non-@Nullable component method");
        // This CheckUserBlockAdsInteractor exists only to be wrapped by PerformBlockAdsInteractor on the
        // next line. It is not handed to the presenter directly.
        CheckUserBlockAdsInteractor checkUserBlockAdsInteractor = new CheckUserBlockAdsInteractor(eventBus3, chatApi2, new BlockUserStore());
        // The perform interactor takes its own event bus and ChatApi lookup plus the check
        // interactor built on the line above.
        PerformBlockAdsInteractor performBlockAdsInteractor = new PerformBlockAdsInteractor(eventBus2, chatApi, checkUserBlockAdsInteractor);
        EventBus eventBus4 = this.userComponent.eventBus();
        Objects.requireNonNull(eventBus4, "Cannot return null from a non-@Nullable component method");
        UserApi userApi = this.userComponent.userApi();
        Objects.requireNonNull(userApi, "Cannot return null from a non-@Nullable component method");
        // The list and block interactors both talk to UserApi, each through a separate userApi()
        // lookup.
        GetBlockUserListInteractor getBlockUserListInteractor = new GetBlockUserListInteractor(eventBus4, userApi, new BlockUserStore());
        EventBus eventBus5 = this.userComponent.eventBus();
        Objects.requireNonNull(eventBus5, "Cannot return null from a non-@Nullable component method");
        UserApi userApi2 = this.userComponent.userApi();
        Objects.requireNonNull(userApi2, "Cannot return null from a non-@Nullable component method");
        BlockUserInteractor blockUserInteractor = new BlockUserInteractor(eventBus5, userApi2, new BlockUserStore());
        // The presenter receives the four interactors in this order: load, block-ads, list, block.
        blockedUsersView.presenter = new BlockedUsersPresenter(loadBlockUserInteractor, performBlockAdsInteractor, getBlockUserListInteractor, blockUserInteractor);
        // Shares the injector-wide LoadingOverlay with the other views injected here.
        blockedUsersView.loadingOverlay = this.commonProvider.get();
        this.activityProvider.get();
    }

    @Override
    public void injectOptionRow(OptionRow optionRow) {
        // Sets only userInfo, taken from the user component and null-checked.
        UserInfo userInfo = this.userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        optionRow.userInfo = userInfo;
    }

    @Override
    public void injectFilePreview(FilePreviewActivity filePreviewActivity) {
        // The field order matches attachActivity. Both targets receive the same set of
        // dependencies.
        EventBus eventBus = this.userComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.eventBus = eventBus;
        UiEventBus uiEventBus = this.userComponent.uiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.uiEventBus = uiEventBus;
        LifecycleDispatcher lifecycleDispatcher = this.userComponent.lifecycleDispatcher();
        Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.lifecycleDispatcher = lifecycleDispatcher;
        // The activity's loadingOverlay is the injector-wide instance.
        filePreviewActivity.loadingOverlay = this.commonProvider.get();
        Object trackingHelper = this.userComponent.getTrackingHelper();
        Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = this.userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.userInfo = userInfo;
        // dialogHelper and commonDialogHelper, assigned further down, both call the memoized
        // provider, so they hold the same DialogHelper.
        filePreviewActivity.dialogHelper = this.contextProvider.get();
        // The same Navigator that getAppUtil returns.
        filePreviewActivity.navigator = this.appUtilProvider.get();
        Object interactor = this.userComponent.getUserDataInteractor();
        Objects.requireNonNull(interactor, "Cannot return null from a non-@Nullable component method");
        TrackingHelper trackingHelper2 = this.userComponent.getTrackingHelper();
        Objects.requireNonNull(trackingHelper2, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.trackingHelper = trackingHelper2;
        // The memoized BiTracker, shared with attachActivity targets of this injector.
        filePreviewActivity.biTracker = this.trackingProvider.get();
        DataStore dataStore = this.userComponent.dataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.dataStore = dataStore;
        Object activityCounter = this.userComponent.getActivityCounter();
        Objects.requireNonNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.getChatBadgeUpdateInteractor();
        Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        // The ChatBadgeUpdateInteractor is taken from the user component, not built here.
        filePreviewActivity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
        filePreviewActivity.commonDialogHelper = this.contextProvider.get();
        DataStore dataStore2 = this.userComponent.dataStore();
        Objects.requireNonNull(dataStore2, "Cannot return null from a non-@Nullable component method");
        // ContentViewChecker and TrackLogModule are created fresh on each injection, each
        // wrapping its own dataStore() lookup.
        filePreviewActivity.contentViewChecker = new ContentViewChecker(dataStore2);
        DataStore dataStore3 = this.userComponent.dataStore();
        Objects.requireNonNull(dataStore3, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.trackLogModule = new TrackLogModule(dataStore3);
    }

    @Override
    public void injectFilePreviewView(FilePreviewView filePreviewView) {
        // Builds a new DownloadPresenter on every call. It wraps a new FileDownloadInteractor that
        // gets the user component's EventBus and OkHttpClient.
        filePreviewView.scope = this.clientUtilProvider.get();
        EventBus eventBus = this.userComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        OkHttpClient okHttpClient = this.userComponent.okHttpClient();
        Objects.requireNonNull(okHttpClient, "Cannot return null from a non-@Nullable component method");
        filePreviewView.presenter = new DownloadPresenter(new FileDownloadInteractor(eventBus, okHttpClient));
        // The ActionBar and Activity are the memoized instances, so the view shares them with
        // anything else using this injector.
        filePreviewView.actionBar = this.actionBarProvider.get();
        filePreviewView.activity = this.activityProvider.get();
        // This is the same LoadingOverlay that loadingOverlay receives elsewhere in this
        // injector.
        filePreviewView.progressIndicator = this.commonProvider.get();
    }

    @Override
    public void injectHomeActivity(ActivityItemBannerView activityItemBannerView) {
    }

    @Override
    public void injectMaterialTabView(MaterialTabView materialTabView) {
        // Assigns the memoized ShadowFrameLayout, so every tab view injected here shares one
        // instance.
        materialTabView.shadowFrameLayout = this.uiCommonProvider.get();
    }

    @Override
    public void injectAvatarView(AvatarView avatarView) {
        // The avatar view gets the shared Navigator.
        avatarView.navigator = this.appUtilProvider.get();
    }

    /**
     * Mirrors injectFilePreview field for field, with the same null checks and shared instances.
     */
    @Override
    public void attachActivity(BlockedUsersBaseActivity blockedUsersActivity) {
        EventBus eventBus = this.userComponent.eventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        blockedUsersActivity.eventBus = eventBus;
        UiEventBus uiEventBus = this.userComponent.uiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        blockedUsersActivity.uiEventBus = uiEventBus;
        LifecycleDispatcher lifecycleDispatcher = this.userComponent.lifecycleDispatcher();
        Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
        blockedUsersActivity.lifecycleDispatcher = lifecycleDispatcher;
        blockedUsersActivity.loadingOverlay = this.commonProvider.get();
        Object trackingHelper = this.userComponent.getTrackingHelper();
        Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = this.userComponent.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        blockedUsersActivity.userInfo = userInfo;
        blockedUsersActivity.dialogHelper = this.contextProvider.get();
        blockedUsersActivity.navigator = this.appUtilProvider.get();
        Object interactor = this.userComponent.getUserDataInteractor();
        Objects.requireNonNull(interactor, "Cannot return null from a non-@Nullable component method");
        TrackingHelper trackingHelper2 = this.userComponent.getTrackingHelper();
        Objects.requireNonNull(trackingHelper2, "Cannot return null from a non-@Nullable component method");
        blockedUsersActivity.trackingHelper = trackingHelper2;
        blockedUsersActivity.biTracker = this.trackingProvider.get();
        DataStore dataStore = this.userComponent.dataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        blockedUsersActivity.dataStore = dataStore;
        Object activityCounter = this.userComponent.getActivityCounter();
        Objects.requireNonNull(activityCounter, "Cannot return null from a non-@Nullable component method");
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.getChatBadgeUpdateInteractor();
        Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        blockedUsersActivity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
        // Like injectFilePreview, this and dialogHelper above resolve to the same memoized
        // DialogHelper.
        blockedUsersActivity.commonDialogHelper = this.contextProvider.get();
        DataStore dataStore2 = this.userComponent.dataStore();
        Objects.requireNonNull(dataStore2, "Cannot return null from a non-@Nullable component method");
        // As in injectFilePreview, these two objects are new on every call.
        blockedUsersActivity.contentViewChecker = new ContentViewChecker(dataStore2);
        DataStore dataStore3 = this.userComponent.dataStore();
        Objects.requireNonNull(dataStore3, "Cannot return null from a non-@Nullable component method");
        blockedUsersActivity.trackLogModule = new TrackLogModule(dataStore3);
    }

    /**
     * Has no caching. Each get() asks the user component for its EventBus again and throws a
     * NullPointerException if it returns null.
     */
    public static class EventBusFactory implements Provider<EventBus> {
        public final com.dalveren.app.appuser.UserComponent userComponent;

        @Override
        public EventBus get() {
            EventBus eventBus = this.userComponent.eventBus();
            Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
            return eventBus;
        }

        public EventBusFactory(com.dalveren.app.appuser.UserComponent userComponent) {
            this.userComponent = userComponent;
        }
    }

    /**
     * Forwards each get() to settingConfigStore() with the same null check. It feeds the BiTracker
     * provider.
     */
    public static class SettingConfigStoreFactory implements Provider<SettingConfigStore> {
        public final com.dalveren.app.appuser.UserComponent userComponent;

        @Override
        public SettingConfigStore get() {
            SettingConfigStore settingConfigStore = this.userComponent.settingConfigStore();
            Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
            return settingConfigStore;
        }

        public SettingConfigStoreFactory(com.dalveren.app.appuser.UserComponent userComponent) {
            this.userComponent = userComponent;
        }
    }

    /**
     * Forwards each get() to getActivityLifecycleTracker(). The in-app update handler receives
     * this factory.
     */
    public static class BaseActivityFactory implements Provider<ActivityLifecycleTracker> {
        public final com.dalveren.app.appuser.UserComponent userComponent;

        @Override
        public ActivityLifecycleTracker get() {
            ActivityLifecycleTracker activityLifecycleTracker = this.userComponent.getActivityLifecycleTracker();
            Objects.requireNonNull(activityLifecycleTracker, "Cannot return null from a non-@Nullable component method");
            return activityLifecycleTracker;
        }

        public BaseActivityFactory(com.dalveren.app.appuser.UserComponent userComponent) {
            this.userComponent = userComponent;
        }
    }

    /**
     * Forwards each get() to inAppUpdateStore(). Both the in-app update handler and the manager
     * take this factory.
     */
    public static class InAppUpdateStoreFactory implements Provider<InAppUpdateStore> {
        public final com.dalveren.app.appuser.UserComponent userComponent;

        @Override
        public InAppUpdateStore get() {
            InAppUpdateStore inAppUpdateStore = this.userComponent.inAppUpdateStore();
            Objects.requireNonNull(inAppUpdateStore, "Cannot return null from a non-@Nullable component method");
            return inAppUpdateStore;
        }

        public InAppUpdateStoreFactory(com.dalveren.app.appuser.UserComponent userComponent) {
            this.userComponent = userComponent;
        }
    }

    /**
     * Forwards each get() to the user component's getSzPermissionServiceImpl(), an input of the
     * permission manager.
     */
    public static class PermissionManagerFactory implements Provider<PermissionServiceImpl> {
        public final com.dalveren.app.appuser.UserComponent userComponent;

        @Override
        public PermissionServiceImpl get() {
            PermissionServiceImpl permissionServiceImpl = this.userComponent.getSzPermissionServiceImpl();
            Objects.requireNonNull(permissionServiceImpl, "Cannot return null from a non-@Nullable component method");
            return permissionServiceImpl;
        }

        public PermissionManagerFactory(com.dalveren.app.appuser.UserComponent userComponent) {
            this.userComponent = userComponent;
        }
    }

    /**
     * Supplies the user component's PermissionStore on every get(). The permission manager
     * receives it as its second store.
     */
    public static class DataStoreFactory implements Provider<PermissionStore> {
        public final com.dalveren.app.appuser.UserComponent userComponent;

        @Override
        public PermissionStore get() {
            PermissionStore permissionStore = this.userComponent.permissionStore();
            Objects.requireNonNull(permissionStore, "Cannot return null from a non-@Nullable component method");
            return permissionStore;
        }

        public DataStoreFactory(com.dalveren.app.appuser.UserComponent userComponent) {
            this.userComponent = userComponent;
        }
    }

    /**
     * Supplies the user component's DataStore on every get(). It is the first store passed to the
     * permission manager.
     */
    public static class StoreFactory implements Provider<DataStore> {
        public final com.dalveren.app.appuser.UserComponent userComponent;

        @Override
        public DataStore get() {
            DataStore dataStore = this.userComponent.dataStore();
            Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
            return dataStore;
        }

        public StoreFactory(com.dalveren.app.appuser.UserComponent userComponent) {
            this.userComponent = userComponent;
        }
    }
}
