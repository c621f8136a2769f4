package com.dalveren.app.ui.home;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.app.activity.ActionBarProvider;
import com.dalveren.app.activity.ActivityContextProvider;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.activity.BiTrackerProvider;
import com.dalveren.app.activity.DialogHelperProvider;
import com.dalveren.app.activity.ImageLoaderProvider;
import com.dalveren.app.activity.InAppUpdateAddonProvider;
import com.dalveren.app.activity.InAppUpdateHandlerProvider;
import com.dalveren.app.activity.LoadingOverlayProvider;
import com.dalveren.app.activity.MainAppProvider;
import com.dalveren.app.activity.PermissionRequestProvider;
import com.dalveren.app.activity.ShadowContainerProvider;
import com.dalveren.app.application.UpgradeSteps;
import com.dalveren.app.data.store.ActionUnreadStore;
import com.dalveren.app.data.store.OrderStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.ToolTipStore;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessageStore;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.diskusagemanager.js.DiskThresholdManager;
import com.dalveren.app.diskusagemanager.js.util.DiskUsageJsContext;
import com.dalveren.app.diskusagemanager.js.util.JsScriptDownloadApi;
import com.dalveren.app.diskusagemanager.js.util.StorageDataCollector;
import com.dalveren.app.domain.interactor.AddToCartInteractor;
import com.dalveren.app.domain.interactor.FetchBottomBarMessageInteractor;
import com.dalveren.app.domain.interactor.PrepareHomeViewToolTipInteractor;
import com.dalveren.app.domain.interactor.RatingInteractor;
import com.dalveren.app.domain.interactor.cookie.GetCookiesInteractor;
import com.dalveren.app.domain.interactor.home.HomeInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor;
import com.dalveren.app.domain.interactor.ringtone.NotificationSoundSyncInteractor;
import com.dalveren.app.domain.interactor.util.PostLaunchTasksInteractor;
import com.dalveren.app.inappupdate.FetchInAppUpdateConfigInteractor;
import com.dalveren.app.inappupdate.GetInAppUpdateTypeInteractor;
import com.dalveren.app.manager.LoginPrefs;
import com.dalveren.app.network.NetworkDataStoreUpdateInteractor;
import com.dalveren.app.network.http.api.BottomTabBarApi;
import com.dalveren.app.ui.home.tabcontroller.TabListBuilder;
import com.dalveren.app.ui.home.tabcontroller.TabsController;
import com.dalveren.app.ui.home.tracking.BottomTabTracker;
import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.data.store.ActionGroupStore;
import com.dalveren.app.domain.interactor.ActionContentLoad;
import com.dalveren.app.domain.interactor.ActionGroupInteractor;
import com.dalveren.app.domain.interactor.SellerActionProbeInteractor;
import com.dalveren.app.domain.interactor.noti.ActionGetIdListInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor;
import com.dalveren.app.domain.interactor.noti.MarkActionCateListAsReadInteractor;
import com.dalveren.app.domain.interactor.noti.MarkActionListAsReadInteractor;
import com.dalveren.app.domain.interactor.noti.RemoveActionInteractor;
import com.dalveren.app.domain.interactor.noti.RemoveActivityInteractor;
import com.dalveren.app.data.store.UserActivityStore;
import com.dalveren.app.network.http.api.NotificationApi;
import com.dalveren.app.ui.actionbox2.ActionBoxFactory;
import com.dalveren.app.ui.actionbox2.NotiPresenterFactory;
import com.dalveren.app.ui.actionbox2.presenter.BuyerPresenter;
import com.dalveren.app.ui.actionbox2.presenter.SellerPresenter;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.RatingPromptStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.react.dagger2.ComponentScopeFactory;
import com.dalveren.app.react.dagger2.ReactComponent;
import com.dalveren.app.react.modules.app.automatedsharing.AutomatedSharingModule;
import com.dalveren.app.react.modules.base.ReactModuleRegistry;
import com.dalveren.app.react.modules.ui.email.EmailHelper;
import com.dalveren.app.react.modules.ui.navigator.ReactNavigatorModule;
import com.dalveren.app.react.modules.ui.product.AddToCartPresenter;
import com.dalveren.app.react.modules.ui.progress.ProgressModule;
import com.dalveren.app.react.modules.ui.video.VideoPlayerHelper;
import com.dalveren.app.react.modules.unused.imagemanager.ImageManagerHelper;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.actionbox.ActionBoxActivity;
import com.dalveren.app.ui.actionbox.actionrequired.ActionRequiredBaseView;
import com.dalveren.app.ui.actionbox2.ActionBoxView;
import com.dalveren.app.ui.actionbox2.view.NotificationTab;
import com.dalveren.app.ui.actionbox2.view.head.ActionBoxHeaderAltView;
import com.dalveren.app.ui.actionbox2.view.head.ActionBoxHeaderView;
import com.dalveren.app.ui.actionbox2.view.head.tracking.NotiFolderTracker;
import com.dalveren.app.ui.activity.ActivityFeedView;
import com.dalveren.app.ui.activity.ActivityHeaderView;
import com.dalveren.app.ui.activity.ActivityTabView;
import com.dalveren.app.ui.base.ActivityLifecycleTracker;
import com.dalveren.app.ui.chat2.ChatConversationView;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.ContentViewChecker;
import com.dalveren.app.ui.common.DialogHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.ShadowFrameLayout;
import com.dalveren.app.ui.filepreview.FilePreviewActivity;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.activity.ActivityItemHolder;
import com.dalveren.app.ui.home.activity.ActivityListView;
import com.dalveren.app.ui.home.chat.ChatTab;
import com.dalveren.app.ui.home.activity.ActivityItemAdapter;
import com.dalveren.app.ui.home.activity.ActivityItemViewFactory;
import com.dalveren.app.ui.home.activity.LocalMusicLoadCallback;
import com.dalveren.app.ui.home.follow.FollowTab;
import com.dalveren.app.ui.home.follow.FollowTabPresenter;
import com.dalveren.app.ui.home.helper.HomeDeviceHelper;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.native_home.NativeHomeView;
import com.dalveren.app.ui.home.native_home.view.WalletBarPresenter;
import com.dalveren.app.ui.home.native_home.view.WalletBarView;
import com.dalveren.app.ui.home.native_home.view.WalletCoinMapping;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.ChatToastHelper;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.ui.home.activity.ActivityItemBannerView;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.app.helper.EvaluationChatHelper;
import com.dalveren.app.inappupdate.addon.InAppUpdateAddon;
import com.dalveren.app.ui.actionbox.actionrequired.RatingPanelView;
import com.dalveren.app.ui.common.TrackedView;
import com.dalveren.app.ui.common.buy.AddCartPanelData;
import com.dalveren.app.ui.webview.WebPageComponent;
import com.dalveren.app.ui.webview.WebPageContainer;
import com.dalveren.app.ui.webview.WebPageErrorView;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.app.ui.webview.WebViewComponentImpl;
import com.dalveren.app.ui.webview.WebViewFileChooser;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebBaseActivity;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebBaseView;
import com.dalveren.app.web.bridge.BaseBridgeModule;
import com.dalveren.app.web.bridge.modules.NavigateModule2;
import com.dalveren.app.web.bridge.modules.SimpleBridgeModule;
import com.dalveren.app.web.bridge.modules.WebBridgeModule;
import com.dalveren.app.web.bridge.modules.WebModule;
import com.dalveren.app.web2.WebPageActivity;
import com.dalveren.app.web2.WebPageBaseView;
import com.dalveren.app.web2.bridge.navigate.JumpBridge;
import com.dalveren.app.web2.bridge.navigate.NavigateAppPathBridge;
import com.dalveren.app.web2.bridge.navigate.NavigateBridge;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.facebook.react.ReactInstanceManager;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import retrofit2.Retrofit;

/**
 * Supplies the dependencies of the home screen and the views it hosts, for one activity. Built
 * from the React app component (the user graph) and the activity's holder. As in
 * GalleryComponent, providers wrapped with DoubleCheck.provider create their value on the first
 * get() and hand back that same instance afterwards; the user component getters are asked again
 * on every use.
 */
public final class HomeComponent implements HomeComponent2 {
    public final ReactAppComponent appUserComponent;
    public Provider<Navigator> toastManagerProvider;
    public Provider<ActivityScope> imageLoaderProvider;
    public Provider<ShadowFrameLayout> shadowFrameLayoutProvider;
    public Provider<PermissionsService> szPermissionManagerProvider;
    public Provider<Activity> activityProvider;
    public Provider<InAppUpdateHandler> inAppUpdateHandlerProvider;
    public Provider<ShopeeInAppUpdateProvider> shopeeInAppUpdateProvider;
    public Provider<ActionBar> actionBarProvider;
    public Provider<LoadingOverlay> loadingOverlayProvider;
    public Provider<DialogHelper> dialogHelperProvider;
    public Provider<BiTracker> biTrackerProvider;
    public Provider<ReactInstanceManager> reactInstanceManagerProvider;
    /** The web pages' graph over the same activity and user graph; the web injections go to it. */
    public final WebPageComponent webPageComponent;
    /** The React page graph over the same activity and user graph; the React module helpers go to it. */
    public final ReactModuleRegistry reactModuleRegistry;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The order of these steps matters: each cached provider wraps providers created above it.
     */
    @SuppressWarnings("unchecked")
    public HomeComponent(ActivityHolder activityHolderParam, ReactAppComponent reactAppComponentParam) {
        this.appUserComponent = reactAppComponentParam;
        toastManagerProvider = DoubleCheck.provider(new MainAppProvider(activityHolderParam));
        imageLoaderProvider = DoubleCheck.provider(new ImageLoaderProvider(activityHolderParam));
        shadowFrameLayoutProvider = DoubleCheck.provider(new ShadowContainerProvider(activityHolderParam));
        Provider<DataStore> dataStore = () -> requireValue(appUserComponent.getDataStore());
        Provider<PermissionStore> permissionStore = () -> requireValue(appUserComponent.getPermissionStore());
        Provider<PermissionServiceImpl> permissionServiceImpl =
                () -> requireValue(appUserComponent.getSzPermissionServiceImpl());
        szPermissionManagerProvider = DoubleCheck.provider(new PermissionRequestProvider(
                activityHolderParam, dataStore, permissionStore, permissionServiceImpl));
        Provider provider = DoubleCheck.provider(new ActivityContextProvider(activityHolderParam));
        activityProvider = provider;
        Provider<InAppUpdateStore> inAppUpdateStore = () -> requireValue(appUserComponent.getInAppUpdateStore());
        Provider<ActivityLifecycleTracker> baseActivity =
                () -> requireValue(appUserComponent.getActivityLifecycleTracker());
        Provider handler = DoubleCheck.provider(new InAppUpdateHandlerProvider(
                activityHolderParam, provider, inAppUpdateStore, baseActivity));
        inAppUpdateHandlerProvider = handler;
        // Shares the cached handler, so the addon and the activity hold one InAppUpdateHandler.
        shopeeInAppUpdateProvider = DoubleCheck.provider(
                new InAppUpdateAddonProvider(activityHolderParam, handler, inAppUpdateStore));
        actionBarProvider = DoubleCheck.provider(new ActionBarProvider(activityHolderParam));
        loadingOverlayProvider = DoubleCheck.provider(new LoadingOverlayProvider(activityHolderParam));
        Provider<EventBus> eventBus = () -> requireValue(appUserComponent.getEventBus());
        dialogHelperProvider = DoubleCheck.provider(new DialogHelperProvider(activityHolderParam, eventBus));
        Provider<SettingConfigStore> settingConfigStore =
                () -> requireValue(appUserComponent.getSettingConfigStore());
        biTrackerProvider = DoubleCheck.provider(new BiTrackerProvider(activityHolderParam, settingConfigStore));
        reactInstanceManagerProvider = () -> requireValue(appUserComponent.getReactInstanceManager());
        WebViewComponentImpl.Builder webBuilder = WebViewComponentImpl.builder();
        webBuilder.activityComponent = activityHolderParam;
        webBuilder.appUserComponent = reactAppComponentParam;
        webPageComponent = webBuilder.build();
        reactModuleRegistry = new ReactComponent(activityHolderParam, reactAppComponentParam, new ComponentScopeFactory());
    }

    /** A null from a non-null component getter stops the injection, as in the generated graphs. */
    static <T> T requireValue(T value) {
        return Objects.requireNonNull(value, "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void injectInto(HomeActivity activity) {
        UserInfo userInfo = requireValue(appUserComponent.getUserInfo());
        SettingConfigStore settingConfigStore = requireValue(appUserComponent.getSettingConfigStore());
        ActivityNavigatorHandler navigatorHandler = requireValue(appUserComponent.getNavigator());
        activity.deepLinkRouter =
                new ChatToastHelper(userInfo, toastManagerProvider.get(), settingConfigStore, navigatorHandler);
        activity.launchConfig = toastManagerProvider.get();
        activity.trackingHelper = requireValue(appUserComponent.getTrackingHelper());
        activity.biTracker = biTrackerProvider.get();
        activity.trackingV3Helper = biTrackerProvider.get();
        activity.sessionHelper = requireValue(appUserComponent.getFeatureToggleManager());
        DeviceStore deviceStore = requireValue(appUserComponent.getDeviceStore());
        activity.homeHelper = new HomeDeviceHelper(deviceStore);
        activity.dialogHelper = requireValue(appUserComponent.getActivityLifecycleTracker());
        activity.baseConfigStore = requireValue(appUserComponent.getUiEventBus());
        // The React manager is looked up on the activity's first get() and kept from then on.
        activity.reactInstanceManager = DoubleCheck.lazy(reactInstanceManagerProvider);
        activity.userStore = requireValue(appUserComponent.getDataStore());
        activity.inAppUpdateStore = requireValue(appUserComponent.getInAppUpdateStore());
        activity.inAppUpdateManager = inAppUpdateHandlerProvider.get();
        activity.permissionHandler = szPermissionManagerProvider.get();
        activity.navigator = navigatorHandler;
    }

    @Override
    public Navigator getAppUtil() {
        return toastManagerProvider.get();
    }

    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateManager() {
        return shopeeInAppUpdateProvider.get();
    }

    @Override
    public PermissionsService getPermissionManager() {
        return szPermissionManagerProvider.get();
    }

    @Override
    public void injectFilePreview(FilePreviewActivity instance) {
        instance.loadingOverlay = loadingOverlayProvider.get();
        instance.userInfo = requireValue(appUserComponent.getUserInfo());
        instance.dialogHelper = dialogHelperProvider.get();
        instance.navigator = toastManagerProvider.get();
        instance.trackingHelper = requireValue(appUserComponent.getTrackingHelper());
        instance.biTracker = biTrackerProvider.get();
    }

    @Override
    public void injectFilePreviewView(FilePreviewView filePreviewView) {
        filePreviewView.scope = imageLoaderProvider.get();
        filePreviewView.actionBar = actionBarProvider.get();
        filePreviewView.activity = activityProvider.get();
        filePreviewView.progressIndicator = loadingOverlayProvider.get();
    }

    @Override
    public void injectHomeActivity(ActivityItemBannerView view) {
        view.presenter = toastManagerProvider.get();
    }

    @Override
    public void injectAvatarView(AvatarView avatarView) {
        avatarView.navigator = toastManagerProvider.get();
    }

    @Override
    public void injectActionBarView(ActionBarView actionBarView) {
        actionBarView.uiEventBus = requireValue(appUserComponent.getUiEventBus());
        actionBarView.activityScope = imageLoaderProvider.get();
        actionBarView.viewFactory =
                new ActionBarView.ActionBarViewFactory(requireValue(appUserComponent.getUiEventBus()));
    }

    @Override
    public void injectMaterialTabView(MaterialTabView materialTabView) {
        materialTabView.shadowFrameLayout = shadowFrameLayoutProvider.get();
    }

    @Override
    public void registerPopup(ScamPopupContainer scamPopupContainer) {
        scamPopupContainer.navigator = toastManagerProvider.get();
    }

    @Override
    public void injectOptionRow(OptionRow row) {
        row.userInfo = requireValue(appUserComponent.getUserInfo());
    }

    @Override
    public void inject(ChatConversationView view) {
        view.chatNavigator = toastManagerProvider.get();
        view.chatUtil = imageLoaderProvider.get();
    }

    @Override
    public void setFollowTab(FollowTab view) {
        view.tabBinder = imageLoaderProvider.get();
        view.activity = activityProvider.get();
        view.presenter = new FollowTabPresenter(requireValue(appUserComponent.getUserInfo()),
                requireValue(appUserComponent.getFollowCounter()));
    }

    @Override
    public void setChatTab(ChatTab view) {
        view.mTracker = biTrackerProvider.get();
        view.userInfo = requireValue(appUserComponent.getUserInfo());
        view.navigator = toastManagerProvider.get();
    }

    @Override
    public void setActionBoxActivity(ActionBoxActivity view) {
        view.biTracker = biTrackerProvider.get();
        view.navigator = toastManagerProvider.get();
    }

    @Override
    public void setActivityTab(ActivityListView view) {
        view.biTracker = biTrackerProvider.get();
        view.navigator = toastManagerProvider.get();
        view.loadingOverlay = loadingOverlayProvider.get();
        view.viewHelper = imageLoaderProvider.get();
        view.adapter = new ActivityItemAdapter(new ActivityItemViewFactory());
        NotificationApi notificationApi = requireValue(appUserComponent.getNotificationApi());
        view.presenter = new LocalMusicLoadCallback(requireValue(appUserComponent.getUserInfo()), notificationApi,
                view.navigator, new RemoveActivityInteractor(requireValue(appUserComponent.getEventBus()),
                        notificationApi, requireValue(appUserComponent.getActivityCounter()), new UserActivityStore()));
    }

    @Override
    public void setActionRequiredTab(ActionRequiredBaseView view) {
    }

    @Override
    public void setNativeHomeView(NativeHomeView view) {
    }

    @Override
    public void setActionBox2(ActionBoxView view) {
        view.sessionManager = toastManagerProvider.get();
        view.navigator = requireValue(appUserComponent.getNavigator());
        view.actionBar = actionBarProvider.get();
        view.presenterAttacher = imageLoaderProvider.get();
        view.commonUiHelper = loadingOverlayProvider.get();
        view.tracker = requireValue(appUserComponent.getTrackingHelper());
        view.userInfo = requireValue(appUserComponent.getUserInfo());
        view.settingConfigStore = requireValue(appUserComponent.getSettingConfigStore());
        view.trackingV3 = biTrackerProvider.get();
        view.meCounter = requireValue(appUserComponent.getMeCounter());
        // Each list presenter is built on the view's first get(), from the user graph's stores and
        // the notification API.
        EventBus eventBus = requireValue(appUserComponent.getEventBus());
        NotificationApi notificationApi = requireValue(appUserComponent.getNotificationApi());
        ActionUnreadStore actionUnreadStore = requireValue(appUserComponent.getActionUnreadStore());
        Provider<ActionUnreadStore> unreadStore = () -> actionUnreadStore;
        Provider<ActionContentLoad> contentLoad = () -> new ActionContentLoad(eventBus, new ActionContentStore(),
                new RatingPromptStore(requireValue(appUserComponent.getCartStore()).mDataStore));
        Provider<ActionGroupInteractor> groupInteractor = () -> new ActionGroupInteractor(eventBus, new ActionContentStore());
        Provider<GetNotiUnreadCountInteractor> unreadCount = () -> new GetNotiUnreadCountInteractor(eventBus, actionUnreadStore);
        Provider<GetNotiFoldersUnreadCountInteractor> foldersUnreadCount =
                () -> new GetNotiFoldersUnreadCountInteractor(eventBus, actionUnreadStore);
        Provider<RemoveActionInteractor> removeAction = () -> new RemoveActionInteractor(eventBus, notificationApi,
                actionUnreadStore, new ActionGroupStore(), new ActionContentStore());
        Provider<ActionGetIdListInteractor> idList = () -> requireValue(appUserComponent.getActionGetIdListInteractor());
        Provider<MarkActionListAsReadInteractor> markList = () -> new MarkActionListAsReadInteractor(eventBus,
                notificationApi, requireValue(appUserComponent.getFeatureToggleManager()));
        Provider<MarkActionCateListAsReadInteractor> markCategories =
                () -> new MarkActionCateListAsReadInteractor(eventBus, notificationApi, actionUnreadStore);
        Provider<SellerActionProbeInteractor> probe = () -> new SellerActionProbeInteractor(eventBus,
                requireValue(appUserComponent.contextStore()), new ActionContentStore());
        view.defaultPresenterProvider = DoubleCheck.lazy(new ActionBoxFactory(unreadStore, contentLoad, groupInteractor,
                unreadCount, foldersUnreadCount, removeAction, idList, markList, markCategories));
        view.standardPresenterProvider = DoubleCheck.lazy((Provider<BuyerPresenter>) () -> new BuyerPresenter(
                unreadStore.get(), contentLoad.get(), groupInteractor.get(), unreadCount.get(), foldersUnreadCount.get(),
                removeAction.get(), idList.get(), markList.get(), markCategories.get()));
        view.alternatePresenterProvider = DoubleCheck.lazy((Provider<SellerPresenter>) () -> new SellerPresenter(
                unreadStore.get(), contentLoad.get(), groupInteractor.get(), unreadCount.get(), foldersUnreadCount.get(),
                removeAction.get(), idList.get(), markList.get(), markCategories.get(), probe.get()));
        view.notiPresenterProvider = DoubleCheck.lazy(new NotiPresenterFactory(probe, unreadCount, foldersUnreadCount));
    }

    @Override
    public void setHeadView(ActionBoxHeaderView view) {
        view.mEventBus = requireValue(appUserComponent.getUiEventBus());
    }

    @Override
    public void setHeadPresenter(ActionBoxHeaderAltView view) {
        view.mNavigator = toastManagerProvider.get();
    }

    @Override
    public void setHeadTracking(NotiFolderTracker view) {
        view.bitTrackerV3 = biTrackerProvider.get();
    }

    @Override
    public void setActivityHead(ActivityHeaderView view) {
    }

    @Override
    public void setActivityList(ActivityFeedView view) {
    }

    @Override
    public void setActivityEntry(ActivityItemHolder view) {
        view.uiEventBus = requireValue(appUserComponent.getUiEventBus());
    }

    @Override
    public void setNotificationTab(NotificationTab view) {
        view.userInfo = requireValue(appUserComponent.getUserInfo());
        view.activityCounter = requireValue(appUserComponent.getActivityCounter());
        view.biTrackerV3 = biTrackerProvider.get();
    }

    @Override
    public void setWalletBar(WalletBarView view) {
        UserInfo userInfo = requireValue(appUserComponent.getUserInfo());
        view.userInfo = userInfo;
        view.presenter = new WalletBarPresenter(
                new WalletCoinMapping(requireValue(appUserComponent.getFeatureToggleManager()), userInfo), userInfo);
    }

    /**
     * The home view's presenter is built here, one per view, from the user graph; its tabs are those
     * of the view's activity.
     */
    @Override
    public void setHomeViewController(HomeTabController viewUI) {
        viewUI.navigator = toastManagerProvider.get();
        EventBus eventBus = requireValue(appUserComponent.getEventBus());
        UserInfo userInfo = requireValue(appUserComponent.getUserInfo());
        SettingConfigStore settingConfigStore = requireValue(appUserComponent.getSettingConfigStore());
        FeatureToggleManager featureToggleManager = requireValue(appUserComponent.getFeatureToggleManager());
        ToolTipStore toolTipStore = requireValue(appUserComponent.toolTipStore());
        BottomTabBarMessageStore bottomTabBarStore = requireValue(appUserComponent.bottomTabBarStore());
        Retrofit retrofit = requireValue(appUserComponent.retrofit());
        UpgradeSteps upgradeSteps = new UpgradeSteps(settingConfigStore,
                requireValue(appUserComponent.getChatCounter()), requireValue(appUserComponent.getChatBadgeStore()),
                userInfo, DoubleCheck.lazy((Provider<OrderStore>) () -> requireValue(appUserComponent.getOrderStore())),
                DoubleCheck.lazy((Provider<SearchKeywordsStore>) () -> requireValue(appUserComponent.getSearchKeywordsStore())));
        dagger.Lazy<PostLaunchTasksInteractor> postLaunchTasks = DoubleCheck.lazy((Provider<PostLaunchTasksInteractor>) () ->
                new PostLaunchTasksInteractor(userInfo, requireValue(appUserComponent.crashReporter()), settingConfigStore,
                        eventBus, featureToggleManager, requireValue(appUserComponent.rnConfigProvider()),
                        requireValue(appUserComponent.getDeviceStore()), requireValue(appUserComponent.getChatSettingsStore()),
                        requireValue(appUserComponent.getABTestManager()), requireValue(appUserComponent.getInstagramClient()),
                        requireValue(appUserComponent.deviceListStore()), requireValue(appUserComponent.commonUtils()),
                        new NotificationSoundSyncInteractor(eventBus, requireValue(appUserComponent.notiSoundConfigStore()),
                                requireValue(appUserComponent.notificationSoundApi()), requireValue(appUserComponent.timeUtil()),
                                featureToggleManager, requireValue(appUserComponent.shopeeApplication()),
                                requireValue(appUserComponent.getNotificationSoundStore()),
                                requireValue(appUserComponent.fileStorage())),
                        new FetchInAppUpdateConfigInteractor(requireValue(appUserComponent.inAppUpdateManager()),
                                requireValue(appUserComponent.getInAppUpdateStore())),
                        requireValue(appUserComponent.zenbedexAddon()), requireValue(appUserComponent.getDeeplinkWhitelistStore()),
                        new NetworkDataStoreUpdateInteractor(featureToggleManager, requireValue(appUserComponent.networkStore())),
                        new DiskThresholdManager(new DiskUsageJsContext(retrofit.create(JsScriptDownloadApi.class), eventBus),
                                new StorageDataCollector(eventBus))));
        dagger.Lazy<FetchBottomBarMessageInteractor> bottomBarMessages = DoubleCheck.lazy(
                (Provider<FetchBottomBarMessageInteractor>) () -> new FetchBottomBarMessageInteractor(bottomTabBarStore,
                        eventBus, retrofit.create(BottomTabBarApi.class)));
        FollowCounter followCounter = requireValue(appUserComponent.getFollowCounter());
        ActionUnreadStore actionUnreadStore = requireValue(appUserComponent.getActionUnreadStore());
        viewUI.presenter = new HomePresenter(eventBus, requireValue(appUserComponent.getUiEventBus()), new LoginPrefs(),
                upgradeSteps, userInfo, requireValue(appUserComponent.getTrackingManager()),
                new PrepareHomeViewToolTipInteractor(eventBus, settingConfigStore, bottomTabBarStore, toolTipStore),
                postLaunchTasks, toolTipStore,
                new TabsController((HomeActivity) viewUI.getActivity(), new TabListBuilder(featureToggleManager, settingConfigStore)),
                new HomeInteractor(eventBus, followCounter), biTrackerProvider.get(), followCounter,
                requireValue(appUserComponent.themeStore()), bottomBarMessages,
                new GetNotiUnreadCountInteractor(eventBus, actionUnreadStore),
                new GetInAppUpdateTypeInteractor(requireValue(appUserComponent.getInAppUpdateStore())), featureToggleManager,
                requireValue(appUserComponent.getChatBadgeUpdateInteractor()), requireValue(appUserComponent.getCartStore()),
                requireValue(appUserComponent.getShopeeVideoRedDotInteractor()), new BottomTabTracker(toolTipStore),
                new GetCookiesInteractor(eventBus, requireValue(appUserComponent.rnConfigProvider())),
                new AddToCartInteractor(eventBus, requireValue(appUserComponent.cartApi())));
    }

    @Override
    public InAppUpdateAddon getInAppUpdateAddon() {
        return webPageComponent.getInAppUpdateAddon();
    }

    @Override
    public Navigator getContext() {
        return webPageComponent.getContext();
    }

    @Override
    public PermissionsService getPermissionsAddon() {
        return webPageComponent.getPermissionsAddon();
    }

    @Override
    public void injectWebActivity(WebPageActivity activity) {
        webPageComponent.injectWebActivity(activity);
    }

    @Override
    public void injectErrorView(WebPageErrorView view) {
        webPageComponent.injectErrorView(view);
    }

    @Override
    public void injectFilePreviewActivity(FilePreviewActivity activity) {
        webPageComponent.injectFilePreviewActivity(activity);
    }

    @Override
    public void injectWebPresenter(WebPageContainer container) {
        webPageComponent.injectWebPresenter(container);
    }

    @Override
    public void injectSimpleWebActivity(SimpleWebBaseActivity activity) {
        webPageComponent.injectSimpleWebActivity(activity);
    }

    @Override
    public void injectWebFragment(WebPageView view) {
        webPageComponent.injectWebFragment(view);
    }

    @Override
    public void injectNavigateModule(NavigateAppPathBridge bridge) {
        webPageComponent.injectNavigateModule(bridge);
    }

    @Override
    public void injectWebModule(WebModule module) {
        webPageComponent.injectWebModule(module);
    }

    @Override
    public void injectWebBridgeModule(WebBridgeModule module) {
        webPageComponent.injectWebBridgeModule(module);
    }

    @Override
    public void injectWebPageBaseView(WebPageBaseView view) {
        webPageComponent.injectWebPageBaseView(view);
    }

    @Override
    public void injectBuy(AddCartPanelData view) {
        webPageComponent.injectBuy(view);
    }

    @Override
    public void injectNavigateModule2(NavigateModule2 module) {
        webPageComponent.injectNavigateModule2(module);
    }

    @Override
    public void injectSimpleBridgeModule(SimpleBridgeModule module) {
        webPageComponent.injectSimpleBridgeModule(module);
    }

    @Override
    public void injectTrackedView(TrackedView view) {
        webPageComponent.injectTrackedView(view);
    }

    @Override
    public void injectBaseBridgeModule(BaseBridgeModule module) {
        webPageComponent.injectBaseBridgeModule(module);
    }

    @Override
    public void injectSimpleWebBaseView(SimpleWebBaseView view) {
        webPageComponent.injectSimpleWebBaseView(view);
    }

    @Override
    public void injectNavigateBridge(NavigateBridge bridge) {
        webPageComponent.injectNavigateBridge(bridge);
    }

    @Override
    public void injectWebPermissionHelper(WebViewFileChooser helper) {
        webPageComponent.injectWebPermissionHelper(helper);
    }

    @Override
    public void injectJumpBridge(JumpBridge bridge) {
        webPageComponent.injectJumpBridge(bridge);
    }

    @Override
    public void injectScamPopupContainer(ScamPopupContainer container) {
        webPageComponent.injectScamPopupContainer(container);
    }

    @Override
    public void injectEvaluationChatHelper(EvaluationChatHelper helper) {
        webPageComponent.injectEvaluationChatHelper(helper);
    }

    @Override
    public void injectVideoModule(VideoPlayerHelper videoPlayerHelper) {
        reactModuleRegistry.injectVideoModule(videoPlayerHelper);
    }

    @Override
    public void injectEmail(EmailHelper emailHelper) {
        reactModuleRegistry.injectEmail(emailHelper);
    }

    @Override
    public void injectImageManager(ImageManagerHelper imageManagerHelper) {
        reactModuleRegistry.injectImageManager(imageManagerHelper);
    }

    @Override
    public void injectAutomatedSharing(AutomatedSharingModule automatedSharingModule) {
        reactModuleRegistry.injectAutomatedSharing(automatedSharingModule);
    }

    @Override
    public void injectProductModule(AddToCartPresenter addToCartPresenter) {
        reactModuleRegistry.injectProductModule(addToCartPresenter);
    }

    @Override
    public void injectNavigatorModule(ReactNavigatorModule reactNavigatorModule) {
        reactModuleRegistry.injectNavigatorModule(reactNavigatorModule);
    }

    @Override
    public void injectProgress(ProgressModule module) {
        reactModuleRegistry.injectProgress(module);
    }

    @Override
    public void injectReactTabView(ReactTabView reactTabView) {
        reactTabView.reactApplication = requireValue(appUserComponent.getReactModuleManager());
        reactTabView.reactInstanceManager = requireValue(appUserComponent.getReactInstanceManager());
        reactTabView.reactConfig = requireValue(appUserComponent.getReactConfig());
        reactTabView.bundleLoader = requireValue(appUserComponent.getReactPushManager());
        reactTabView.mainBundleLoadTracker = requireValue(appUserComponent.getFirebaseTracker());
        reactTabView.contentViewChecker = new ContentViewChecker(requireValue(appUserComponent.getDataStore()));
    }

    @Override
    public void inject(ActionRequiredBaseView view) {
    }

    public void inject(ActivityTabView view) {
        view.tracker = biTrackerProvider.get();
    }

    /** The panel's rating answers are kept in a rating prompt store over the cart counts' store. */
    @Override
    public void inject(RatingPanelView view) {
        view.navigator = toastManagerProvider.get();
        view.tracker = new RatingInteractor(requireValue(appUserComponent.getEventBus()),
                new RatingPromptStore(requireValue(appUserComponent.getCartStore()).mDataStore));
    }

    /**
     * Takes the React app component (the user graph the home screen reads) and the holder of the
     * activity it is built for; build() fails if either is missing.
     */
    public static final class Builder {
        private ReactAppComponent reactAppComponent;
        private ActivityHolder activityModule;

        public Builder setReactComponent(ReactAppComponent reactAppComponent) {
            this.reactAppComponent = Objects.requireNonNull(reactAppComponent);
            return this;
        }

        public Builder setActivityModule(ActivityHolder activityModule) {
            this.activityModule = Objects.requireNonNull(activityModule);
            return this;
        }

        public HomeComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityHolder.class.getCanonicalName() + " must be set");
            }
            if (reactAppComponent == null) {
                throw new IllegalStateException(ReactAppComponent.class.getCanonicalName() + " must be set");
            }
            return new HomeComponent(activityModule, reactAppComponent);
        }
    }
}
