/*
 * Builds and holds the dependency graph for one income activity and fills public fields of that
 * activity and its views. The constructor turns an ActivityHolder and a UserComponent into
 * Provider fields. Activity-level providers go through Dagger's DoubleCheck, so each yields one
 * instance for the life of this object, while user-level ones call the UserComponent on every get.
 * Inject methods then assign these values, plus objects created fresh per call, into the target,
 * checking each UserComponent result for null. The constructor must finish before any inject
 * method or getter runs, because they read the provider fields.
 */
package com.dalveren.app.ui.income;

import com.dalveren.android.pluginchat.dagger.user.IdNotInSetPredicate;
import android.app.Activity;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.app.activity.ActionBarProvider;
import com.dalveren.app.activity.ActivityContextProvider;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.activity.ActivityProvider;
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
import com.dalveren.app.data.store.ChatSettingsStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.data.store.income.IncomeStore;
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.domain.data.ChatSessionCache;
import com.dalveren.app.domain.data.ChatSessionCacheFactory;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.GetOrderBatchInteractor;
import com.dalveren.app.domain.interactor.GetShopAndUserInfoInteractor;
import com.dalveren.app.domain.interactor.GetShopInfoInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.income.GetIncomeListInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.network.http.api.OrderApi;
import com.dalveren.app.network.http.api.ShopApi;
import com.dalveren.app.tracking.TrackingManager;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.base.ActivityLifecycleTracker;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.DialogHelper;
import com.dalveren.app.ui.common.ContentViewChecker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.ShadowFrameLayout;
import com.dalveren.app.ui.dialog.RangePickerView;
import com.dalveren.app.ui.filepreview.DownloadPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewActivity;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.income.cell.IncomeBalanceCell;
import com.dalveren.app.ui.income.cell.IncomeCellPresenter;
import com.dalveren.app.ui.income.cell.ReleasedAmountCell;
import com.dalveren.app.ui.income.list.IncomeListPresenter;
import com.dalveren.app.ui.income.list.IncomeListView;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class MyIncomeComponentImpl
    implements MyIncomeComponent
{

    /**
     * Source of every user-scoped value; inject methods query it on each call instead of keeping
     * the results.
     */
    public final UserComponent user;
    /**
     * Providers assigned through DoubleCheck.provider hand back one instance per component. The
     * others (data store, permission store, permission service, in-app update store, lifecycle
     * tracker, event bus, setting config store) ask the UserComponent again on each get.
     */
    public Provider<PermissionServiceImpl> permissionServiceImplProvider;
    public Provider<PermissionStore> permissionStoreProvider;
    public Provider<DataStore> dataStoreProvider;
    public Provider<PermissionsService> permissionRequestHelperProvider;
    public Provider<ShadowFrameLayout> shadowContainerProvider;
    /**
     * One cached Navigator backs many differently named target fields, such as tracker,
     * activityHolder, navigator and presenter.
     */
    public Provider<Navigator> mainAppProvider;
    public Provider<ActivityScope> scopeProvider;
    public Provider<Activity> activityProvider;
    public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
    public Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;
    public Provider<InAppUpdateHandler> inAppUpdateHomeProvider;
    public Provider<ShopeeInAppUpdateProvider> updateAddonClientProvider;
    public Provider<ActionBar> actionBarProvider;
    public Provider<LoadingOverlay> commonViewProvider;
    public Provider<EventBus> eventBusProvider;
    public Provider<DialogHelper> chatPanelHelperProvider;
    public Provider<SettingConfigStore> settingConfigStoreProvider;
    public Provider<BiTracker> trackingV3Provider;
    public Provider<ChatSessionCache> chatSessionProvider;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public MyIncomeComponentImpl(ActivityHolder activityHolderParam, final UserComponent userComponentParam, final IdNotInSetPredicate idNotInSetPredicate) {
        // Assigned first; the nested providers below capture the parameter itself, not this field.
        user = userComponentParam;
        // Each activity-scoped provider is wrapped in a caching provider unless it already is one.
        Provider mainApp = new MainAppProvider(activityHolderParam);
        // DoubleCheck calls the delegate on the first get, caches the result and returns it on
        // later calls, with locking so that concurrent first calls still yield one instance.
        this.mainAppProvider = dagger.internal.DoubleCheck.provider(mainApp);
        Provider scope = new ActivityContextProvider(activityHolderParam);
        this.scopeProvider = dagger.internal.DoubleCheck.provider(scope);
        Provider shadowContainer = new ShadowContainerProvider(activityHolderParam);
        this.shadowContainerProvider = dagger.internal.DoubleCheck.provider(shadowContainer);
        // These three are left unwrapped, so each get re-reads the UserComponent and throws
        // NullPointerException if it returns null.
        this.dataStoreProvider = new DataStoreProvider(userComponentParam);
        this.permissionStoreProvider = new WalletStoreProvider(userComponentParam);
        this.permissionServiceImplProvider = new PermissionsProvider(userComponentParam);
        // The three provider fields are passed by value, so they must be assigned above; moving
        // this line earlier would hand null providers to PermissionRequestProvider.
        Provider permissionRequest = new PermissionRequestProvider(activityHolderParam, dataStoreProvider, permissionStoreProvider, permissionServiceImplProvider);
        this.permissionRequestHelperProvider = dagger.internal.DoubleCheck.provider(permissionRequest);
        Provider activity = new ActivityProvider(activityHolderParam);
        // DoubleCheck is a final class, so a freshly built ActivityProvider is never one and is
        // always wrapped here; the check stops an already caching provider from being wrapped
        // twice.
        if (!(activity instanceof dagger.internal.DoubleCheck)) {
            activity = dagger.internal.DoubleCheck.provider(activity);
        }
        this.activityProvider = activity;
        this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponentParam);
        this.activityLifecycleTrackerProvider = new BaseUiProvider(userComponentParam);
        // Receives the wrapped activity local, so the in-app update home provider and
        // activityProvider share one cached Activity.
        Provider inAppUpdateHome = new InAppUpdateHomeProvider(activityHolderParam, activity, inAppUpdateStoreProvider, activityLifecycleTrackerProvider);
        if (!(inAppUpdateHome instanceof dagger.internal.DoubleCheck)) {
            inAppUpdateHome = dagger.internal.DoubleCheck.provider(inAppUpdateHome);
        }
        this.inAppUpdateHomeProvider = inAppUpdateHome;
        // Takes the cached inAppUpdateHome, so the add-on client and inAppUpdateHomeProvider share
        // one handler.
        Provider updateAddonClient = new InAppUpdateAddonModule(activityHolderParam, inAppUpdateHome, inAppUpdateStoreProvider);
        this.updateAddonClientProvider = dagger.internal.DoubleCheck.provider(updateAddonClient);
        Provider actionBar = new ActionBarProvider(activityHolderParam);
        this.actionBarProvider = dagger.internal.DoubleCheck.provider(actionBar);
        Provider commonView = new CommonViewProvider(activityHolderParam);
        this.commonViewProvider = dagger.internal.DoubleCheck.provider(commonView);
        this.eventBusProvider = new SessionProvider(userComponentParam);
        // The event bus provider stays uncached, but the helper built from it is cached, so every
        // dialogHelper and commonDialogHelper field below gets the same DialogHelper.
        Provider chatPanelHelper = new ChatPanelProvider(activityHolderParam, eventBusProvider);
        this.chatPanelHelperProvider = dagger.internal.DoubleCheck.provider(chatPanelHelper);
        this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponentParam);
        // Built after settingConfigStoreProvider for the same pass-by-value reason as the
        // permission request provider.
        Provider trackingV3 = new TrackingV3Provider(activityHolderParam, settingConfigStoreProvider);
        this.trackingV3Provider = dagger.internal.DoubleCheck.provider(trackingV3);
        // The factory instance is shared, but the caching lives in the wrapper made here, so each
        // component keeps its own cached ChatSessionCache reference.
        Provider chatSession = ChatSessionCacheFactory.INSTANCE;
        this.chatSessionProvider = dagger.internal.DoubleCheck.provider(chatSession);
    }

    /**
     * Fills the cell from cached activity-level values, a new IncomeCellPresenter and three
     * user-level values. A null from any user getter stops injection partway, and fields set
     * before it stay set.
     */
    @Override
    public void injectIncomeCell(ReleasedAmountCell releasedAmountCell) {
        releasedAmountCell.tracker = mainAppProvider.get();
        activityProvider.get();
        // A new presenter for each cell; cells never share a presenter.
        releasedAmountCell.presenter = new IncomeCellPresenter();
        releasedAmountCell.eventBinder = scopeProvider.get();
        UiEventBus uiEventBus = user.getUiEventBus();
        // This check, repeated for every UserComponent getter in this class, throws
        // NullPointerException with the given message instead of storing null.
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        releasedAmountCell.tracker2 = uiEventBus;
        ChatSettingsStore chatSettingsStore = user.getChatSettingsStore();
        Objects.requireNonNull(chatSettingsStore, "Cannot return null from a non-@Nullable component method");
        releasedAmountCell.shopSettings = chatSettingsStore;
        UserInfo userInfo = user.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        releasedAmountCell.userInfo = userInfo;
    }

    /**
     * Gets the same Navigator instance as the activity and the other views, plus the user's chat
     * settings store and user info.
     */
    @Override
    public void injectIncomeItem(IncomeBalanceCell incomeItem) {
        incomeItem.activityHolder = mainAppProvider.get();
        ChatSettingsStore chatSettingsStore = user.getChatSettingsStore();
        Objects.requireNonNull(chatSettingsStore, "Cannot return null from a non-@Nullable component method");
        incomeItem.shopStore = chatSettingsStore;
        UserInfo userInfo = user.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        incomeItem.userInfo = userInfo;
    }

    @Override
    public void inject(IncomeTabLayout myIncomeTab) {
        UserInfo userInfo = user.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        myIncomeTab.userInfo = userInfo;
    }

    /**
     * Called directly from MyIncomeBaseActivity.initComponent rather than through the interface.
     * Fields are set in this order, so a null from a later UserComponent getter leaves the earlier
     * fields already assigned.
     */
    public void injectIncomeActivity(MyIncomeBaseActivity myIncomeActivity) {
        EventBus eventBus = user.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        myIncomeActivity.eventBus = eventBus;
        UiEventBus uiEventBus = user.getUiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        myIncomeActivity.uiEventBus = uiEventBus;
        LifecycleDispatcher lifecycleDispatcher = user.lifecycleDispatcher();
        Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
        myIncomeActivity.lifecycleDispatcher = lifecycleDispatcher;
        // The LoadingOverlay is cached, so this activity and any FilePreviewView injected by this
        // component share it.
        myIncomeActivity.loadingOverlay = commonViewProvider.get();
        Objects.requireNonNull(user.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = user.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        myIncomeActivity.userInfo = userInfo;
        myIncomeActivity.dialogHelper = chatPanelHelperProvider.get();
        myIncomeActivity.navigator = mainAppProvider.get();
        Objects.requireNonNull(user.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingManager trackingManager = user.getTrackingManager();
        Objects.requireNonNull(trackingManager, "Cannot return null from a non-@Nullable component method");
        myIncomeActivity.biTracker = trackingV3Provider.get();
        DataStore dataStore = user.getDataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        myIncomeActivity.dataStore = dataStore;
        Objects.requireNonNull(user.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = user.getChatBadgeUpdateInteractor();
        Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        myIncomeActivity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
        // The same cached DialogHelper that was assigned to dialogHelper above.
        myIncomeActivity.commonDialogHelper = chatPanelHelperProvider.get();
        // Each call builds a new checker and a new track-log helper, both over the current
        // DataStore.
        myIncomeActivity.contentViewChecker = contentViewCheckerForMutedBadgeStore();
        myIncomeActivity.trackLogModule = createTrackLogHelper();
    }

    /**
     * Fills an IncomeBaseActivity with the same values, in the same order, as
     * injectIncomeActivity, field for field.
     */
    public void injectIncomeFragment(IncomeBaseActivity fragment) {
        EventBus eventBus = user.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        fragment.eventBus = eventBus;
        UiEventBus uiEventBus = user.getUiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        fragment.uiEventBus = uiEventBus;
        LifecycleDispatcher lifecycleDispatcher = user.lifecycleDispatcher();
        Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
        fragment.lifecycleDispatcher = lifecycleDispatcher;
        fragment.loadingOverlay = commonViewProvider.get();
        Objects.requireNonNull(user.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = user.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        fragment.userInfo = userInfo;
        fragment.dialogHelper = chatPanelHelperProvider.get();
        fragment.navigator = mainAppProvider.get();
        Objects.requireNonNull(user.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingManager trackingManager = user.getTrackingManager();
        Objects.requireNonNull(trackingManager, "Cannot return null from a non-@Nullable component method");
        fragment.biTracker = trackingV3Provider.get();
        DataStore dataStore = user.getDataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        fragment.dataStore = dataStore;
        Objects.requireNonNull(user.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = user.getChatBadgeUpdateInteractor();
        Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        fragment.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
        fragment.commonDialogHelper = chatPanelHelperProvider.get();
        fragment.contentViewChecker = contentViewCheckerForMutedBadgeStore();
        fragment.trackLogModule = createTrackLogHelper();
    }

    /**
     * Each of these getters returns the cached instance, building it on the first call.
     */
    @Override
    public PermissionsService getPermissionManager() {
        return permissionRequestHelperProvider.get();
    }

    @Override
    public ShopeeInAppUpdateProvider getInAppUpdateManager() {
        return updateAddonClientProvider.get();
    }

    @Override
    public Navigator getAppUtil() {
        return mainAppProvider.get();
    }

    /**
     * Follows the same sequence as injectIncomeActivity and also assigns trackingHelper from the
     * user component.
     */
    @Override
    public void injectFilePreview(FilePreviewActivity filePreviewActivity) {
        EventBus eventBus = user.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.eventBus = eventBus;
        UiEventBus uiEventBus = user.getUiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.uiEventBus = uiEventBus;
        LifecycleDispatcher lifecycleDispatcher = user.lifecycleDispatcher();
        Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.lifecycleDispatcher = lifecycleDispatcher;
        filePreviewActivity.loadingOverlay = commonViewProvider.get();
        Objects.requireNonNull(user.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
        UserInfo userInfo = user.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.userInfo = userInfo;
        filePreviewActivity.dialogHelper = chatPanelHelperProvider.get();
        filePreviewActivity.navigator = mainAppProvider.get();
        Objects.requireNonNull(user.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
        TrackingManager trackingManager = user.getTrackingManager();
        Objects.requireNonNull(trackingManager, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.trackingHelper = user.getTrackingHelper();
        filePreviewActivity.biTracker = trackingV3Provider.get();
        DataStore dataStore = user.getDataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.dataStore = dataStore;
        Objects.requireNonNull(user.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = user.getChatBadgeUpdateInteractor();
        Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
        filePreviewActivity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
        filePreviewActivity.commonDialogHelper = chatPanelHelperProvider.get();
        filePreviewActivity.contentViewChecker = contentViewCheckerForMutedBadgeStore();
        filePreviewActivity.trackLogModule = createTrackLogHelper();
    }

    /**
     * Builds a new FileDownloadInteractor and DownloadPresenter for each view from the user's
     * event bus and OkHttp client, then adds cached activity-level values. Its progressIndicator
     * is the same LoadingOverlay the activity receives.
     */
    @Override
    public void injectFilePreviewView(FilePreviewView filePreviewView) {
        filePreviewView.scope = scopeProvider.get();
        EventBus eventBus = user.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        OkHttpClient client = user.okHttpClient();
        Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
        FileDownloadInteractor fileDownloadInteractor = new FileDownloadInteractor(eventBus, client);
        filePreviewView.presenter = new DownloadPresenter(fileDownloadInteractor);
        filePreviewView.actionBar = actionBarProvider.get();
        filePreviewView.activity = activityProvider.get();
        filePreviewView.progressIndicator = commonViewProvider.get();
    }

    /**
     * Not cached: each call builds a new ContentViewChecker around the current DataStore, which
     * must not be null.
     */
    public final ContentViewChecker contentViewCheckerForMutedBadgeStore() {
        DataStore dataStore = user.getDataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        return new ContentViewChecker(dataStore);
    }

    /**
     * Like the checker above, each call returns a fresh TrackLogHelper.
     */
    public final TrackLogHelper createTrackLogHelper() {
        DataStore dataStore = user.getDataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        return new TrackLogHelper(dataStore);
    }

    @Override
    public void injectAvatarView(AvatarView avatarView) {
        // Every Navigator-typed target of this component gets the same cached instance.
        avatarView.navigator = mainAppProvider.get();
    }

    @Override
    public void injectHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemBannerView view) {
        view.presenter = mainAppProvider.get();
    }

    @Override
    public void injectMaterialTabView(MaterialTabView materialTabView) {
        // Cached, so all MaterialTabViews injected here share one shadow container.
        materialTabView.shadowFrameLayout = shadowContainerProvider.get();
    }

    @Override
    public void registerPopup(ScamPopupContainer popupContainer) {
        popupContainer.navigator = mainAppProvider.get();
    }

    @Override
    public void inject(RangePickerView rangePickerView) {
        // helper takes the cached ActivityScope, and session takes the user's UiEventBus.
        rangePickerView.helper = scopeProvider.get();
        UiEventBus uiEventBus = user.getUiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        rangePickerView.session = uiEventBus;
    }

    @Override
    public void injectActionBarView(ActionBarView actionBarView) {
        // getUiEventBus is called twice, once for the view and once for its factory, and each
        // result is checked on its own.
        UiEventBus uiEventBus = user.getUiEventBus();
        Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
        actionBarView.uiEventBus = uiEventBus;
        actionBarView.activityScope = scopeProvider.get();
        UiEventBus factoryEventBus = user.getUiEventBus();
        Objects.requireNonNull(factoryEventBus, "Cannot return null from a non-@Nullable component method");
        actionBarView.factory = new ActionBarView.ActionBarViewFactory(factoryEventBus);
        mainAppProvider.get();
        Objects.requireNonNull(user.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public void injectOptionRow(OptionRow optionRow) {
        UserInfo userInfo = user.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        optionRow.userInfo = userInfo;
    }

    /**
     * Builds the whole list presenter graph anew on each call. GetOrderBatchInteractor is made
     * first because GetIncomeListInteractor takes it as an argument. Only the ChatSessionCache
     * comes from a cached provider; the stores are all new objects.
     */
    @Override
    public void injectIncomeListCell(IncomeListView incomeListCell) {
        EventBus eventBus = user.getEventBus();
        Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
        IncomeStore incomeStore = new IncomeStore();
        OrderDetailStore orderDetailStore = new OrderDetailStore();
        DataStore dataStore = user.getDataStore();
        Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
        EventBus orderEventBus = user.getEventBus();
        Objects.requireNonNull(orderEventBus, "Cannot return null from a non-@Nullable component method");
        OrderApi orderApi = user.orderApi();
        Objects.requireNonNull(orderApi, "Cannot return null from a non-@Nullable component method");
        ChatSessionCache chatSessionCache = chatSessionProvider.get();
        OrderDetailStore batchOrderDetailStore = new OrderDetailStore();
        UserInfo userInfo = user.getUserInfo();
        Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
        ChatApi chatApi = user.chatApi();
        Objects.requireNonNull(chatApi, "Cannot return null from a non-@Nullable component method");
        // Uses the second OrderDetailStore, not the one given to GetIncomeListInteractor, so the
        // two interactors do not share stored order details.
        GetOrderBatchInteractor getOrderBatchInteractor = new GetOrderBatchInteractor(orderEventBus, orderApi, chatSessionCache, batchOrderDetailStore, userInfo, chatApi);
        GetIncomeListInteractor getIncomeListInteractor = new GetIncomeListInteractor(eventBus, incomeStore, orderDetailStore, dataStore, getOrderBatchInteractor);
        EventBus shopEventBus = user.getEventBus();
        Objects.requireNonNull(shopEventBus, "Cannot return null from a non-@Nullable component method");
        UserShopInfoStore userShopInfoStore = new UserShopInfoStore();
        SettingConfigStore settingConfigStore = user.getSettingConfigStore();
        Objects.requireNonNull(settingConfigStore, "Cannot return null from a non-@Nullable component method");
        // Gets its own new UserShopInfoStore, which nothing else in this component holds.
        GetShopAndUserInfoInteractor getShopAndUserInfoInteractor = new GetShopAndUserInfoInteractor(shopEventBus, userShopInfoStore, settingConfigStore);
        UserInfo presenterUserInfo = user.getUserInfo();
        Objects.requireNonNull(presenterUserInfo, "Cannot return null from a non-@Nullable component method");
        EventBus shopInfoEventBus = user.getEventBus();
        Objects.requireNonNull(shopInfoEventBus, "Cannot return null from a non-@Nullable component method");
        ShopApi shopApi = user.getShopApi();
        Objects.requireNonNull(shopApi, "Cannot return null from a non-@Nullable component method");
        GetShopInfoInteractor getShopInfoInteractor = new GetShopInfoInteractor(shopInfoEventBus, shopApi);
        // Combines the list, shop-and-user and shop info interactors with user info fetched
        // separately from the copy given to the batch interactor.
        incomeListCell.presenter = new IncomeListPresenter(getIncomeListInteractor, getShopAndUserInfoInteractor, presenterUserInfo, getShopInfoInteractor);
        // activityScope and navigator are the cached instances shared with the other injected
        // views.
        incomeListCell.activityScope = scopeProvider.get();
        incomeListCell.navigator = mainAppProvider.get();
    }

    /**
     * Adapts UserComponent.getActivityLifecycleTracker to a Provider with no caching; each get
     * calls the component and throws NullPointerException on null.
     */
    public static class BaseUiProvider implements Provider<ActivityLifecycleTracker> {

        public final UserComponent component;

        public BaseUiProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public ActivityLifecycleTracker get() {
            return Objects.requireNonNull(component.getActivityLifecycleTracker(), "Cannot return null from a non-@Nullable component method");
        }

    }

    /**
     * Same uncached pattern for the DataStore, which is handed to PermissionRequestProvider.
     */
    public static class DataStoreProvider implements Provider<DataStore> {

        public final UserComponent component;

        public DataStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public DataStore get() {
            return Objects.requireNonNull(component.getDataStore(), "Cannot return null from a non-@Nullable component method");
        }

    }

    /**
     * Uncached InAppUpdateStore source, shared by the in-app update home provider and the add-on
     * module.
     */
    public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {

        public final UserComponent component;

        public InAppUpdateStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public InAppUpdateStore get() {
            return Objects.requireNonNull(component.getInAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
        }

    }

    /**
     * Returns the component's permission service implementation on each get; it feeds
     * PermissionRequestProvider.
     */
    public static class PermissionsProvider implements Provider<PermissionServiceImpl> {

        public final UserComponent component;

        public PermissionsProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public PermissionServiceImpl get() {
            return Objects.requireNonNull(component.getSzPermissionServiceImpl(), "Cannot return null from a non-@Nullable component method");
        }

    }

    /**
     * Supplies the user EventBus on every get; it is passed to ChatPanelProvider.
     */
    public static class SessionProvider implements Provider<EventBus> {

        public final UserComponent component;

        public SessionProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public EventBus get() {
            return Objects.requireNonNull(component.getEventBus(), "Cannot return null from a non-@Nullable component method");
        }

    }

    /**
     * Supplies the SettingConfigStore on every get; it is passed to TrackingV3Provider.
     */
    public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {

        public final UserComponent component;

        public SettingConfigStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public SettingConfigStore get() {
            return Objects.requireNonNull(component.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method");
        }

    }

    /**
     * Supplies the PermissionStore on every get; it is passed to PermissionRequestProvider.
     */
    public static class WalletStoreProvider implements Provider<PermissionStore> {

        public final UserComponent component;

        public WalletStoreProvider(UserComponent component) {
            this.component = component;
        }

        @Override
        public PermissionStore get() {
            return Objects.requireNonNull(component.getPermissionStore(), "Cannot return null from a non-@Nullable component method");
        }

    }

}
