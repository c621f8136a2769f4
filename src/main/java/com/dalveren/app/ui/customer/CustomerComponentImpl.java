/*
 * Supplies the objects that customer list, customer order, file preview and several smaller views
 * need for one activity, drawing on an AppUserComponent for user-wide objects. The constructor
 * runs initialize once, which builds a provider graph. Factories built from the ActivityHolder are
 * wrapped with Dagger's DoubleCheck, so each one yields a single cached instance per component
 * object. The nested static adapters forward every get() to the AppUserComponent and null-check
 * the result. Each inject method then writes into public fields of its target, mixing cached
 * instances, fresh lookups on appUserComponent and objects it constructs anew on every call.
 */
package com.dalveren.app.ui.customer;

import android.app.Activity;
import android.content.Context;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.app.activity.ActionBarProvider;
import com.dalveren.app.activity.ActivityContextProvider;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.activity.ActivityScopeProvider;
import com.dalveren.app.activity.CommonUiHelperProvider;
import com.dalveren.app.activity.ContextProvider;
import com.dalveren.app.activity.InAppUpdateAddonProvider;
import com.dalveren.app.activity.InAppUpdateHandlerProvider;
import com.dalveren.app.activity.LoadingOverlayProvider;
import com.dalveren.app.activity.NavigatorProvider;
import com.dalveren.app.activity.PermissionRequestProvider;
import com.dalveren.app.activity.ShadowContainerProvider;
import com.dalveren.app.activity.TrackingV3Provider;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.sdk.dagger2.AppUserComponent;
import com.dalveren.app.data.store.CustomerStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.ItemDetailStore;
import com.dalveren.app.data.store.ModelStore;
import com.dalveren.app.data.store.OrderStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShopInfoStore;
import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.ShopInfoDao;
import com.dalveren.app.database.orm.dao.UserInfoDao;
import com.dalveren.app.domain.interactor.CustomerListInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.GetItemSnapshotInteractor;
import com.dalveren.app.domain.interactor.OrderDetailLoader;
import com.dalveren.app.domain.interactor.PriceUpdateInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.app.network.http.api.ChatPacketApi;
import com.dalveren.app.network.http.api.SearchMyCustomerApi;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.base.ActivityLifecycleTracker;
import com.dalveren.app.ui.common.ContentViewChecker;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.DialogHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.ShadowFrameLayout;
import com.dalveren.app.ui.customer.list.CustomerListPresenter;
import com.dalveren.app.ui.customer.list.CustomerListView;
import com.dalveren.app.ui.customer.list.MyCustomerActivityBase;
import com.dalveren.app.ui.customer.order.CustomerOrderPresenter;
import com.dalveren.app.ui.customer.order.CustomerOrderView;
import com.dalveren.app.ui.customer.order.CustomerOrdersActivity;
import com.dalveren.app.ui.dialog.LogisticsFormFields;
import com.dalveren.app.ui.filepreview.FilePreviewActivity;
import com.dalveren.app.ui.filepreview.DownloadPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.follow.search.SearchMyCustomerInteractor;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.activity.ActivityItemBannerView;
import com.dalveren.app.ui.order.OrderDetailActions;
import com.dalveren.app.ui.order.views.OrderItemView2;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.ui.tracklog.TrackLogStore;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Cached instances belong to this object, not to the app: two CustomerComponentImpl objects built
 * on different ActivityHolders hold separate DoubleCheck wrappers and so hand out separate
 * Navigator, LoadingOverlay and other activity-level instances.
 */
public final class CustomerComponentImpl implements CustomerComponent {
  /**
   * Read directly by the inject methods on every call, so values such as eventBus() or userInfo()
   * are looked up again at each injection rather than taken from a provider built in initialize.
   */
  public final AppUserComponent appUserComponent;
  /**
   * Cached Navigator from NavigatorProvider. Every target that gets a navigator, router or
   * viewContext through this component receives this same instance, and getAppUtil returns it too.
   */
  public Provider<Navigator> utilsProvider;
  /**
   * Cached ActivityScope from ActivityScopeProvider. It is handed out as FilePreviewView.scope,
   * CustomerListView.listHelper, ActionBarView.activityScope and CustomerOrderView.binder, so all
   * of them share one scope object.
   */
  public Provider<ActivityScope> userSessionProvider;
  /**
   * Cached ShadowFrameLayout built by ShadowContainerProvider. injectMaterialTabView is its only
   * reader here.
   */
  public Provider<ShadowFrameLayout> avatarViewProvider;
  /**
   * This and the next two fields hold unwrapped adapters, so each get() calls appUserComponent
   * again and null-checks the result; nothing is cached at this level.
   */
  public Provider<DataStore> dataStoreProvider;
  public Provider<PermissionStore> permissionStoreProvider;
  public Provider<PermissionServiceImpl> permissionServiceProvider;
  /**
   * Cached result of PermissionRequestProvider. It is built on the first getPermissionManager call
   * from the data store, permission store and permission service adapters.
   */
  public Provider<PermissionsService> permissionsManagerProvider;
  /**
   * Cached Activity from ActivityContextProvider. It is also fed to InAppUpdateHandlerProvider, so
   * the handler and filePreviewView.activity see the same Activity.
   */
  public Provider<Activity> activityProvider;
  public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
  public Provider<ActivityLifecycleTracker> activityTrackerProvider;
  /**
   * Cached InAppUpdateHandler. The same wrapped provider is passed to InAppUpdateAddonProvider, so
   * the addon works on this one handler.
   */
  public Provider<InAppUpdateHandler> activityMenuProvider;
  /**
   * Cached in-app update addon returned by getInAppUpdateManager. Creating it on first use also
   * creates the handler and the Activity behind it.
   */
  public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;
  public Provider<ActionBar> actionBarProvider;
  /**
   * Cached LoadingOverlay. It is assigned under several field names (loadingOverlay,
   * progressIndicator, refresher, loadingHelper) and passed into OrderDetailActions, always as the
   * same instance.
   */
  public Provider<LoadingOverlay> dialogProvider;
  public Provider<EventBus> eventBusProvider;
  /**
   * Cached DialogHelper from CommonUiHelperProvider. The activity injectors assign it to both
   * dialogHelper and commonDialogHelper, so those two fields hold one object.
   */
  public Provider<DialogHelper> commonProvider;
  public Provider<SettingConfigStore> settingConfigStoreProvider;
  /**
   * Cached BiTracker from TrackingV3Provider, which reads settings through the unwrapped
   * SettingConfigStore adapter.
   */
  public Provider<BiTracker> trackingProvider;
  /**
   * Cached Context from ContextProvider. Only injectCustomerOrderView(CustomerOrderView) reads it,
   * to build OrderDetailActions.
   */
  public Provider<Context> contextProvider;

  /**
   * The field is assigned before initialize runs. initialize itself works from the parameter, but
   * every inject method and createX helper called later relies on the field.
   */
  public CustomerComponentImpl(ActivityHolder activityHolderParam,
      AppUserComponent appUserComponentParam) {
    this.appUserComponent = appUserComponentParam;
    initialize(activityHolderParam, appUserComponentParam);
  }

  // Scoped factories are wrapped so that each one creates its instance only once.
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialize(final ActivityHolder activityHolderParam,
      final AppUserComponent appUserComponentParam) {
    // DoubleCheck.provider memoizes the factory: the first get() builds the Navigator under
    // double-checked locking and every later get() returns that same object.
    Provider navigatorFactory = new NavigatorProvider(activityHolderParam);
    this.utilsProvider = dagger.internal.DoubleCheck.provider(navigatorFactory);
    Provider activityScopeFactory = new ActivityScopeProvider(activityHolderParam);
    this.userSessionProvider = dagger.internal.DoubleCheck.provider(activityScopeFactory);
    Provider shadowContainerFactory = new ShadowContainerProvider(activityHolderParam);
    this.avatarViewProvider = dagger.internal.DoubleCheck.provider(shadowContainerFactory);

    // The AppUserComponent adapters are kept unwrapped so that each get() re-reads
    // appUserComponent. Whether repeated calls yield one object is left to appUserComponent.
    AppUserComponentDataStoreProvider dataStoreFactory =
        new AppUserComponentDataStoreProvider(appUserComponentParam);
    this.dataStoreProvider = dataStoreFactory;
    AppUserComponentPermissionsAddonRepositoryPermissionStoreProvider permissionStoreFactory =
        new AppUserComponentPermissionsAddonRepositoryPermissionStoreProvider(appUserComponentParam);
    this.permissionStoreProvider = permissionStoreFactory;
    AppUserComponentPermissionsAddonManagerPermissionServiceImplProvider permissionServiceFactory =
        new AppUserComponentPermissionsAddonManagerPermissionServiceImplProvider(appUserComponentParam);
    this.permissionServiceProvider = permissionServiceFactory;
    // The raw adapter objects are passed in, and they are the same objects stored in the three
    // fields above. PermissionRequestProvider therefore queries appUserComponent each time it
    // calls them.
    Provider permissionRequestFactory = new PermissionRequestProvider(activityHolderParam,
        dataStoreFactory, permissionStoreFactory, permissionServiceFactory);
    this.permissionsManagerProvider = dagger.internal.DoubleCheck.provider(permissionRequestFactory);

    Provider activityFactory = new ActivityContextProvider(activityHolderParam);
    // Wrapping is skipped only when the factory already is a DoubleCheck, so an instance is never
    // cached twice. The result behaves like the directly wrapped factories above.
    if (!(activityFactory instanceof dagger.internal.DoubleCheck)) {
      activityFactory = dagger.internal.DoubleCheck.provider(activityFactory);
    }
    this.activityProvider = activityFactory;

    AppUserComponentInAppUpdateAddonStoreInAppUpdateStoreProvider inAppUpdateStoreFactory =
        new AppUserComponentInAppUpdateAddonStoreInAppUpdateStoreProvider(appUserComponentParam);
    this.inAppUpdateStoreProvider = inAppUpdateStoreFactory;
    AppUserComponentActivityLifecycleTrackerBaseActivityTrackerProvider activityTrackerFactory =
        new AppUserComponentActivityLifecycleTrackerBaseActivityTrackerProvider(appUserComponentParam);
    this.activityTrackerProvider = activityTrackerFactory;
    // The wrapped activityFactory is passed, not the raw ActivityContextProvider, so the handler
    // receives the same cached Activity that activityProvider returns.
    Provider inAppUpdateHandlerFactory = new InAppUpdateHandlerProvider(activityHolderParam,
        activityFactory, inAppUpdateStoreFactory, activityTrackerFactory);
    if (!(inAppUpdateHandlerFactory instanceof dagger.internal.DoubleCheck)) {
      inAppUpdateHandlerFactory = dagger.internal.DoubleCheck.provider(inAppUpdateHandlerFactory);
    }
    this.activityMenuProvider = inAppUpdateHandlerFactory;

    // This field holds the same adapter object as inAppUpdateStoreFactory, so the handler and the
    // addon both look the store up through one unwrapped adapter.
    Provider<InAppUpdateStore> inAppUpdateStore = this.inAppUpdateStoreProvider;
    // The addon is given the already wrapped handler factory. Because of this, the addon and
    // activityMenuProvider share one InAppUpdateHandler rather than building two.
    Provider inAppUpdateAddonFactory = new InAppUpdateAddonProvider(activityHolderParam,
        inAppUpdateHandlerFactory, inAppUpdateStore);
    this.inAppUpdateAddonProvider = dagger.internal.DoubleCheck.provider(inAppUpdateAddonFactory);
    Provider actionBarFactory = new ActionBarProvider(activityHolderParam);
    this.actionBarProvider = dagger.internal.DoubleCheck.provider(actionBarFactory);
    Provider loadingOverlayFactory = new LoadingOverlayProvider(activityHolderParam);
    this.dialogProvider = dagger.internal.DoubleCheck.provider(loadingOverlayFactory);

    AppUserComponentEventBusEventProvider eventBusFactory =
        new AppUserComponentEventBusEventProvider(appUserComponentParam);
    this.eventBusProvider = eventBusFactory;
    // The DialogHelper factory gets the unwrapped EventBus adapter. The helper itself is cached by
    // the wrapper on the next line, but the bus is fetched through appUserComponent whenever the
    // factory asks for it.
    Provider commonUiHelperFactory = new CommonUiHelperProvider(activityHolderParam,
        eventBusFactory);
    this.commonProvider = dagger.internal.DoubleCheck.provider(commonUiHelperFactory);

    AppUserComponentSettingConfigStorePlatformInfoProvider settingConfigStoreFactory =
        new AppUserComponentSettingConfigStorePlatformInfoProvider(appUserComponentParam);
    this.settingConfigStoreProvider = settingConfigStoreFactory;
    // TrackingV3Provider gets the SettingConfigStore adapter. The BiTracker is cached once built,
    // while the store is looked up per call from appUserComponent.
    Provider trackingFactory = new TrackingV3Provider(activityHolderParam,
        settingConfigStoreFactory);
    this.trackingProvider = dagger.internal.DoubleCheck.provider(trackingFactory);
    Provider contextFactory = new ContextProvider(activityHolderParam);
    this.contextProvider = dagger.internal.DoubleCheck.provider(contextFactory);
  }

  /**
   * Fills the fields of a CustomerOrdersActivity. Every value from appUserComponent is checked before
   * use. A null aborts with a NullPointerException and leaves the fields assigned so far in place.
   */
  public void injectCustomerOrderView(CustomerOrdersActivity customerOrdersActivity) {
    // targetA and the later targetB are two names for the same activity object; assignments
    // through either land on the same fields.
    CustomerOrdersActivity targetA = customerOrdersActivity;
    // Each lookup is null-checked before its field is written. If eventBus() returns null, nothing
    // on the activity is assigned.
    EventBus injectedEventBus = this.appUserComponent.eventBus();
    Objects.requireNonNull(injectedEventBus,
        "Cannot return null from a non-@Nullable component method");
    targetA.eventBus = injectedEventBus;

    UiEventBus injectedUiEventBus = this.appUserComponent.uiEventBus();
    Objects.requireNonNull(injectedUiEventBus,
        "Cannot return null from a non-@Nullable component method");
    targetA.uiEventBus = injectedUiEventBus;

    LifecycleDispatcher injectedLifecycleDispatcher =
        this.appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(injectedLifecycleDispatcher,
        "Cannot return null from a non-@Nullable component method");
    targetA.lifecycleDispatcher = injectedLifecycleDispatcher;

    CustomerOrdersActivity targetB = targetA;
    // The overlay comes from the cached provider, so it is the same LoadingOverlay that
    // injectCustomerListView and injectFilePreview hand out from this component.
    targetA.loadingOverlay = dialogProvider.get();

    // The tracker is only null-checked at this point. A null tracker aborts injection after
    // eventBus, uiEventBus, lifecycleDispatcher and loadingOverlay have been set, but before
    // userInfo.
    Objects.requireNonNull(this.appUserComponent.getTracker(),
        "Cannot return null from a non-@Nullable component method");
    UserInfo injectedUserInfo = this.appUserComponent.userInfo();
    Objects.requireNonNull(injectedUserInfo,
        "Cannot return null from a non-@Nullable component method");
    targetB.userInfo = injectedUserInfo;

    // The dialogHelper set here and the commonDialogHelper set near the end both come from
    // commonProvider, so they are one DialogHelper.
    targetB.dialogHelper = commonProvider.get();
    targetB.navigator = utilsProvider.get();

    // Like the tracker, the user data interactor is only checked for null, which can abort
    // injection before trackingHelper is assigned.
    Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(),
        "Cannot return null from a non-@Nullable component method");
    TrackingHelper injectedTrackingHelper = this.appUserComponent.getTrackingHelper();
    Objects.requireNonNull(injectedTrackingHelper,
        "Cannot return null from a non-@Nullable component method");
    targetB.trackingHelper = injectedTrackingHelper;

    targetB.biTracker = trackingProvider.get();
    // dataStore() is queried again by createContentViewChecker and createTrackLogStore at the end.
    // That makes three separate lookups, each with its own null check.
    DataStore injectedStore = this.appUserComponent.dataStore();
    Objects.requireNonNull(injectedStore, 
      "Cannot return null from a non-@Nullable component method");
    targetB.dataStore = injectedStore;

    // A null activity counter throws here, before chatBadgeUpdateInteractor, commonDialogHelper,
    // contentViewChecker and trackLogModule are assigned.
    Objects.requireNonNull(this.appUserComponent.getActivityCounter(),
        "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor injectedBadgeInteractor =
        this.appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(injectedBadgeInteractor,
        "Cannot return null from a non-@Nullable component method");

    targetB.chatBadgeUpdateInteractor = injectedBadgeInteractor;
    targetB.commonDialogHelper = commonProvider.get();
    // These two helpers are built new on every injection. Two activities injected by this
    // component get distinct checkers and stores, which wrap whatever dataStore() returns at that
    // moment.
    targetB.contentViewChecker = createContentViewChecker();
    targetB.trackLogModule = createTrackLogStore();
  }

  @Override
  public void injectFilePreviewView(FilePreviewView filePreviewView) {
    // The scope is assigned before any null check, so it stays set even if one of the lookups
    // below throws.
    filePreviewView.scope = userSessionProvider.get();
    EventBus injectedEventBus = this.appUserComponent.eventBus();
    Objects.requireNonNull(injectedEventBus,
        "Cannot return null from a non-@Nullable component method");
    OkHttpClient injectedOkHttpClient = this.appUserComponent.okHttpClient();
    Objects.requireNonNull(injectedOkHttpClient,
        "Cannot return null from a non-@Nullable component method");
    // A new FileDownloadInteractor and DownloadPresenter are made for every view injected. Both
    // inputs are checked first, so a null bus or client leaves presenter, actionBar, activity and
    // progressIndicator unset.
    FileDownloadInteractor injectedFileDownloadInteractor =
        new FileDownloadInteractor(injectedEventBus, injectedOkHttpClient);
    filePreviewView.presenter = new DownloadPresenter(injectedFileDownloadInteractor);
    filePreviewView.actionBar = actionBarProvider.get();
    // The Activity is the cached one from activityProvider, which is the same instance the in-app
    // update handler received.
    filePreviewView.activity = activityProvider.get();
    filePreviewView.progressIndicator = dialogProvider.get();
  }

  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateManager() {
    // The first call builds the addon, which pulls in the cached InAppUpdateHandler and, through
    // it, the cached Activity. Later calls return the same addon.
    return inAppUpdateAddonProvider.get();
  }

  @Override
  public void registerPopup(ScamPopupContainer scamPopupContainer) {
    // Only the navigator is injected, and it is the same cached Navigator the other views receive.
    scamPopupContainer.navigator = utilsProvider.get();
  }

  @Override
  public void injectHomeActivity(ActivityItemBannerView view) {
  }

  /**
   * Injects the same fields in the same order as injectCustomerOrderView and
   * injectFilePreview. A new dependency for these views has to be added to all three.
   */
  public void injectCustomerListView(MyCustomerActivityBase customerListView) {
    // The field order below matches injectCustomerOrderView(CustomerOrdersActivity). A null from
    // any lookup stops injection at that point and keeps the fields assigned before it.
    EventBus injectedEventBus = this.appUserComponent.eventBus();
    Objects.requireNonNull(injectedEventBus,
        "Cannot return null from a non-@Nullable component method");
    customerListView.eventBus = injectedEventBus;
    UiEventBus injectedUiEventBus = this.appUserComponent.uiEventBus();
    Objects.requireNonNull(injectedUiEventBus,
        "Cannot return null from a non-@Nullable component method");
    customerListView.uiEventBus = injectedUiEventBus;

    LifecycleDispatcher injectedLifecycleDispatcher =
        this.appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(injectedLifecycleDispatcher,
        "Cannot return null from a non-@Nullable component method");
    customerListView.lifecycleDispatcher = injectedLifecycleDispatcher;
    // The LoadingOverlay and the DialogHelpers below come from cached providers, so this activity
    // shares them with any other activity injected by the same component.
    customerListView.loadingOverlay = dialogProvider.get();
    // The tracker, the user data interactor and the activity counter are only null-checked here.
    // Each can stop injection midway without being stored.
    Objects.requireNonNull(this.appUserComponent.getTracker(),
        "Cannot return null from a non-@Nullable component method");
    UserInfo injectedUserInfo = this.appUserComponent.userInfo();
    Objects.requireNonNull(injectedUserInfo,
        "Cannot return null from a non-@Nullable component method");
    customerListView.userInfo = injectedUserInfo;
    customerListView.dialogHelper = commonProvider.get();
    customerListView.navigator = utilsProvider.get();

    Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(),
        "Cannot return null from a non-@Nullable component method");
    TrackingHelper injectedTrackingHelper = this.appUserComponent.getTrackingHelper();
    Objects.requireNonNull(injectedTrackingHelper,
        "Cannot return null from a non-@Nullable component method");
    customerListView.trackingHelper = injectedTrackingHelper;
    customerListView.biTracker = trackingProvider.get();

    DataStore injectedStore = this.appUserComponent.dataStore();
    Objects.requireNonNull(injectedStore, 
      "Cannot return null from a non-@Nullable component method");
    customerListView.dataStore = injectedStore;

    Objects.requireNonNull(this.appUserComponent.getActivityCounter(),
        "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor injectedBadgeInteractor =
        this.appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(injectedBadgeInteractor,
        "Cannot return null from a non-@Nullable component method");
    customerListView.chatBadgeUpdateInteractor = injectedBadgeInteractor;
    customerListView.commonDialogHelper = commonProvider.get();
    // New ContentViewChecker and TrackLogStore objects per injection, each built over a fresh
    // dataStore() lookup.
    customerListView.contentViewChecker = createContentViewChecker();
    customerListView.trackLogModule = createTrackLogStore();
  }

  @Override
  public void inject(OrderItemView2 orderView) {
    // viewContext is assigned the cached Navigator.
    orderView.viewContext = utilsProvider.get();
  }

  public void injectDialogView(LogisticsFormFields logisticsFormFields) {
    // The uiEventBus lookup precedes the navigator, so a null bus leaves both uiEventBus and
    // navigator unset.
    UiEventBus injectedUiEventBus = this.appUserComponent.uiEventBus();
    Objects.requireNonNull(injectedUiEventBus,
        "Cannot return null from a non-@Nullable component method");
    logisticsFormFields.uiEventBus = injectedUiEventBus;
    logisticsFormFields.navigator = utilsProvider.get();
    SettingConfigStore injectedSettingConfigStore = this.appUserComponent.settingConfigStore();
    Objects.requireNonNull(injectedSettingConfigStore,
        "Cannot return null from a non-@Nullable component method");
    logisticsFormFields.settingConfigStore = injectedSettingConfigStore;
  }

  @Override
  public void inject(CustomerListView targetA) {
    // eventBus() is called three times in this method, once each for the presenter, the list
    // interactor and the search interactor. Each result is null-checked on its own; the three are
    // only identical if appUserComponent returns the same bus each time.
    EventBus injectedEventBus = this.appUserComponent.eventBus();
    Objects.requireNonNull(injectedEventBus,
        "Cannot return null from a non-@Nullable component method");
    UiEventBus injectedUiEventBus = this.appUserComponent.uiEventBus();
    Objects.requireNonNull(injectedUiEventBus,
        "Cannot return null from a non-@Nullable component method");
    EventBus customerListEventBus = this.appUserComponent.eventBus();
    Objects.requireNonNull(customerListEventBus,
        "Cannot return null from a non-@Nullable component method");
    CustomerStore customerStore = this.appUserComponent.customerStore();
    Objects.requireNonNull(customerStore,
        "Cannot return null from a non-@Nullable component method");
    // A new CustomerListInteractor is made per injection, with a UserBriefStore constructed here
    // rather than taken from appUserComponent.
    CustomerListInteractor customerListInteractor =
        new CustomerListInteractor(customerListEventBus, customerStore, new UserBriefStore());
    EventBus searchEventBus = this.appUserComponent.eventBus();
    Objects.requireNonNull(searchEventBus,
        "Cannot return null from a non-@Nullable component method");
    // The customer search service is made from the user graph's Retrofit, as its other APIs are.
    SearchMyCustomerApi searchApi = this.appUserComponent.retrofit().create(SearchMyCustomerApi.class);
    SearchMyCustomerInteractor searchInteractor =
        new SearchMyCustomerInteractor(searchEventBus, searchApi);
    // The presenter and both interactors are built anew on every call, so each injected
    // CustomerListView has its own presenter graph.
    targetA.presenter = new CustomerListPresenter(injectedEventBus, 
      injectedUiEventBus,
      customerListInteractor, 
      searchInteractor);

    // The cached ActivityScope, LoadingOverlay and Navigator go into fields named listHelper,
    // refresher and router.
    targetA.listHelper = userSessionProvider.get();
    targetA.refresher = dialogProvider.get();
    targetA.router = utilsProvider.get();
    // The adapter is always a fresh CustomerListAdapter, built with no arguments from the
    // component.
    targetA.adapter = new CustomerListView.CustomerListAdapter();
  }

  @Override
  public void injectOptionRow(OptionRow optionRow) {
    // A null userInfo() throws before the field is written, leaving the row unchanged.
    UserInfo injectedUserInfo = this.appUserComponent.userInfo();
    Objects.requireNonNull(injectedUserInfo,
        "Cannot return null from a non-@Nullable component method");
    optionRow.userInfo = injectedUserInfo;
  }

  @Override
  public void injectAvatarView(AvatarView avatarView) {
    // avatarView.navigator receives the cached Navigator.
    avatarView.navigator = utilsProvider.get();
  }

  @Override
  public void injectFilePreview(FilePreviewActivity filePreviewActivity) {
    // This sequence is the same as injectCustomerListView and
    // injectCustomerOrderView(CustomerOrdersActivity). A null at any lookup stops the remaining
    // assignments, as there.
    FilePreviewActivity targetA = filePreviewActivity;
    EventBus injectedEventBus = this.appUserComponent.eventBus();
    Objects.requireNonNull(injectedEventBus,
        "Cannot return null from a non-@Nullable component method");
    targetA.eventBus = injectedEventBus;

    UiEventBus injectedUiEventBus = this.appUserComponent.uiEventBus();
    Objects.requireNonNull(injectedUiEventBus,
        "Cannot return null from a non-@Nullable component method");
    targetA.uiEventBus = injectedUiEventBus;

    LifecycleDispatcher injectedLifecycleDispatcher =
        this.appUserComponent.lifecycleDispatcher();
    Objects.requireNonNull(injectedLifecycleDispatcher,
        "Cannot return null from a non-@Nullable component method");
    targetA.lifecycleDispatcher = injectedLifecycleDispatcher;

    FilePreviewActivity targetB = targetA;
    targetA.loadingOverlay = dialogProvider.get();
    // A null tracker aborts injection after loadingOverlay has been assigned and before userInfo.
    Objects.requireNonNull(this.appUserComponent.getTracker(),
        "Cannot return null from a non-@Nullable component method");
    UserInfo injectedUserInfo = this.appUserComponent.userInfo();
    Objects.requireNonNull(injectedUserInfo,
        "Cannot return null from a non-@Nullable component method");
    targetB.userInfo = injectedUserInfo;

    targetB.dialogHelper = commonProvider.get();
    targetB.navigator = utilsProvider.get();
    Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(),
        "Cannot return null from a non-@Nullable component method");
    TrackingHelper injectedTrackingHelper = this.appUserComponent.getTrackingHelper();
    Objects.requireNonNull(injectedTrackingHelper,
        "Cannot return null from a non-@Nullable component method");
    targetB.trackingHelper = injectedTrackingHelper;

    targetB.biTracker = trackingProvider.get();
    DataStore injectedStore = this.appUserComponent.dataStore();
    Objects.requireNonNull(injectedStore, 
      "Cannot return null from a non-@Nullable component method");
    targetB.dataStore = injectedStore;

    // A null activity counter leaves chatBadgeUpdateInteractor and everything after it unassigned.
    Objects.requireNonNull(this.appUserComponent.getActivityCounter(),
        "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor injectedBadgeInteractor =
        this.appUserComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(injectedBadgeInteractor,
        "Cannot return null from a non-@Nullable component method");
    targetB.chatBadgeUpdateInteractor = injectedBadgeInteractor;
    targetB.commonDialogHelper = commonProvider.get();
    // Fresh helper objects per injection, each built over its own dataStore() lookup.
    targetB.contentViewChecker = createContentViewChecker();
    targetB.trackLogModule = createTrackLogStore();
  }

  @Override
  public void injectMaterialTabView(MaterialTabView materialTabView) {
    // The first call creates the ShadowFrameLayout through ShadowContainerProvider; later tab
    // views injected by this component get the same instance.
    materialTabView.shadowFrameLayout = avatarViewProvider.get();
  }

  @Override
  public PermissionsService getPermissionManager() {
    // The first call builds the permissions service from the three adapters; later calls return
    // that cached object.
    return permissionsManagerProvider.get();
  }

  @Override
  public void injectActionBarView(ActionBarView actionBarView) {
    // uiEventBus() is called twice in this method: once for the field and once for the factory.
    // Each result is null-checked separately.
    UiEventBus injectedUiEventBus = this.appUserComponent.uiEventBus();
    Objects.requireNonNull(injectedUiEventBus,
        "Cannot return null from a non-@Nullable component method");
    actionBarView.uiEventBus = injectedUiEventBus;
    // The cached ActivityScope is shared with the other views that take it from this component.
    actionBarView.activityScope = userSessionProvider.get();
    UiEventBus factoryUiEventBus = this.appUserComponent.uiEventBus();
    Objects.requireNonNull(factoryUiEventBus,
        "Cannot return null from a non-@Nullable component method");
    // A new ActionBarViewFactory per injected view, built over the second uiEventBus lookup.
    actionBarView.factory = new ActionBarView.ActionBarViewFactory(factoryUiEventBus);

    utilsProvider.get();
    // A null locale util throws after every field of the view has already been assigned.
    Objects.requireNonNull(this.appUserComponent.getLocaleUtil(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Navigator getAppUtil() {
    // Returns the same cached Navigator that the inject methods assign.
    return utilsProvider.get();
  }

  @Override
  public void injectCustomerOrderView(CustomerOrderView customerOrderItemView) {
    // The first event and UI buses fetched here go to the presenter itself. Separate lookups
    // follow for OrderDetailActions and each interactor, every one checked for null.
    EventBus injectedEventBus = this.appUserComponent.eventBus();
    Objects.requireNonNull(injectedEventBus, 
      "Cannot return null from a non-@Nullable component method");
    UiEventBus injectedUiEventBus = this.appUserComponent.uiEventBus();
    Objects.requireNonNull(injectedUiEventBus, 
      "Cannot return null from a non-@Nullable component method");
    // The cached Context, Navigator and LoadingOverlay are passed into OrderDetailActions. The
    // same navigator and overlay are also set on the view at the end.
    Context context = contextProvider.get();
    Navigator navigator = utilsProvider.get();
    LoadingOverlay loadingOverlay = dialogProvider.get();
    // These two buses are separate lookups for OrderDetailActions, distinct calls from the ones
    // handed to the presenter.
    UiEventBus newUiEventBus = this.appUserComponent.uiEventBus();
    Objects.requireNonNull(newUiEventBus,
      "Cannot return null from a non-@Nullable component method");
    EventBus newEventBus = this.appUserComponent.eventBus();
    Objects.requireNonNull(newEventBus,
      "Cannot return null from a non-@Nullable component method");
    EventBus priceUpdateEventBus = this.appUserComponent.eventBus();
    Objects.requireNonNull(priceUpdateEventBus,
      "Cannot return null from a non-@Nullable component method");
    // This PriceUpdateInteractor goes only to OrderDetailActions. The presenter gets a second,
    // separate one below.
    PriceUpdateInteractor priceUpdateInteractor = 
      new PriceUpdateInteractor(priceUpdateEventBus);
    // A new OrderDetailActions per injection, holding the first PriceUpdateInteractor.
    OrderDetailActions orderDetailActions =
        new OrderDetailActions(
            context,
            navigator,
            loadingOverlay,
            newUiEventBus,
            newEventBus,
            priceUpdateInteractor);
    
    EventBus priceUpdateEventBus2 = this.appUserComponent.eventBus();
    Objects.requireNonNull(priceUpdateEventBus2,
      "Cannot return null from a non-@Nullable component method");
    PriceUpdateInteractor priceUpdateInteractor2 =
        new PriceUpdateInteractor(priceUpdateEventBus2);
    // This bus goes to OrderDetailLoader and also to the FetchOrderListInteractor built inline as
    // the loader's last argument.
    EventBus orderDetailEventBus = this.appUserComponent.eventBus();
    Objects.requireNonNull(orderDetailEventBus, "Cannot return null from a non-@Nullable component method");
    // OrderStore, UserBriefStore, ModelStore, ItemDetailStore and OrderDetailStore are constructed
    // here on every call. Only shopInfoStore and userInfoStore come from appUserComponent.
    OrderStore orderStore = new OrderStore();
    UserBriefStore userBriefStore = new UserBriefStore();
    ShopInfoStore shopInfoStore = this.appUserComponent.shopInfoStore();
    Objects.requireNonNull(shopInfoStore,
      "Cannot return null from a non-@Nullable component method");
    UserShopInfoStore userShopInfoStore = this.appUserComponent.userInfoStore();
    Objects.requireNonNull(userShopInfoStore,
      "Cannot return null from a non-@Nullable component method");
    ModelStore modelStore = new ModelStore();
    ItemDetailStore itemDetailStore = new ItemDetailStore();
    // This single OrderDetailStore is passed both to OrderDetailLoader and to the inline
    // FetchOrderListInteractor, so the two read and write one store.
    OrderDetailStore orderDetailStore = new OrderDetailStore();
    EventBus snapshotEventBus = this.appUserComponent.eventBus();
    Objects.requireNonNull(snapshotEventBus,
      "Cannot return null from a non-@Nullable component method");
    // The snapshot request is a call of the chat item service.
    ChatPacketApi itemApi = this.appUserComponent.chatPacketApi();
    Objects.requireNonNull(itemApi,
      "Cannot return null from a non-@Nullable component method");
    // The snapshot interactor gets its own ItemDetailStore and ModelStore. They are distinct from
    // the ones passed to OrderDetailLoader, so data loaded into one pair is not seen through
    // the other.
    ItemDetailStore snapshotItemDetailStore = new ItemDetailStore();
    ModelStore snapshotModelStore = new ModelStore();
    // Built before the loader with its own bus, the chat item API and the snapshot-only stores.
    GetItemSnapshotInteractor getItemSnapshotInteractor =
        new GetItemSnapshotInteractor(
            snapshotEventBus,
            itemApi,
            snapshotItemDetailStore,
            snapshotModelStore);
    // OrderDetailLoader takes getItemSnapshotInteractor as an argument, so the snapshot
    // interactor has to be built first.
    OrderDetailLoader orderDetailLoader =
        new OrderDetailLoader(
            orderDetailEventBus,
            orderStore,
            userBriefStore,
            shopInfoStore,
            userShopInfoStore,
            modelStore,
            itemDetailStore,
            orderDetailStore,
            getItemSnapshotInteractor,
            new com.dalveren.app.domain.interactor.FetchOrderListInteractor(orderDetailEventBus, this.appUserComponent.orderApi(),
                orderDetailStore, new com.dalveren.app.data.store.order.OrderIdCacheStore(),
                new com.dalveren.app.ui.subaccount.data.store.OrderIdListStore(), this.appUserComponent.chatApi()));
    // The presenter receives the first buses, the OrderDetailActions, the second
    // PriceUpdateInteractor and the loader. The order loading and the price updates handed to the
    // presenter therefore run through different interactor objects than the ones in
    // OrderDetailActions.
    CustomerOrderPresenter presenter =
        new CustomerOrderPresenter(
            injectedEventBus,
            injectedUiEventBus,
            orderDetailActions,
            priceUpdateInteractor2,
            orderDetailLoader);
    customerOrderItemView.presenter = presenter;
    // binder receives the cached ActivityScope, shared with the other views that take it.
    customerOrderItemView.binder = userSessionProvider.get();
    UserInfoDao userInfoDao = (UserInfoDao) DatabaseManager.getInstance().getDaoMap()
        .get("USER_INFO_DAO");
    ShopInfoDao shopInfoDao = (ShopInfoDao) DatabaseManager.getInstance().getDaoMap()
        .get("SHOP_INFO_DAO");
    // loadingHelper and navigator are the same cached instances already passed into
    // OrderDetailActions.
    customerOrderItemView.loadingHelper = dialogProvider.get();
    customerOrderItemView.navigator = utilsProvider.get();
  }

  /**
   * Returns a new TrackLogStore on every call. A null dataStore() throws before anything is built.
   */
  public final TrackLogStore createTrackLogStore() {
    DataStore injectedStore = this.appUserComponent.dataStore();
    Objects.requireNonNull(injectedStore,
      "Cannot return null from a non-@Nullable component method");
    return new TrackLogStore(injectedStore);
  }

  /**
   * Returns a new ContentViewChecker over appUserComponent.dataStore() on every call. It throws a
   * NullPointerException if that store is null.
   */
  public final ContentViewChecker createContentViewChecker() {
    DataStore injectedStore = this.appUserComponent.dataStore();
    Objects.requireNonNull(injectedStore,
        "Cannot return null from a non-@Nullable component method");
    return new ContentViewChecker(injectedStore);
  }

  /**
   * Adapts appUserComponent.permissionStore() to a Provider. It re-queries on each get() and is
   * never wrapped in initialize, so it caches nothing.
   */
  public static class AppUserComponentPermissionsAddonRepositoryPermissionStoreProvider implements Provider<PermissionStore> {
    public final AppUserComponent appUserComponent;

    public AppUserComponentPermissionsAddonRepositoryPermissionStoreProvider(
        AppUserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public PermissionStore get() {
      // A null store throws NullPointerException with the shared message rather than being
      // returned to PermissionRequestProvider.
      PermissionStore permissionStore = appUserComponent.permissionStore();
      Objects.requireNonNull(permissionStore, 
        "Cannot return null from a non-@Nullable component method");
      return permissionStore;
    }
  }

  /**
   * Adapts appUserComponent.dataStore(). It feeds PermissionRequestProvider, which sees the
   * component's current store on every get().
   */
  public static class AppUserComponentDataStoreProvider implements Provider<DataStore> {
    public final AppUserComponent appUserComponent;

    public AppUserComponentDataStoreProvider(AppUserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public DataStore get() {
      DataStore dataStore = appUserComponent.dataStore();
      Objects.requireNonNull(dataStore,
        "Cannot return null from a non-@Nullable component method");
      return dataStore;
    }
  }

  /**
   * Adapts appUserComponent.permissionsAddon(), which returns a PermissionServiceImpl. It feeds
   * PermissionRequestProvider, unwrapped.
   */
  public static class AppUserComponentPermissionsAddonManagerPermissionServiceImplProvider implements Provider<PermissionServiceImpl> {
    public final AppUserComponent appUserComponent;

    public AppUserComponentPermissionsAddonManagerPermissionServiceImplProvider(
        AppUserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public PermissionServiceImpl get() {
      PermissionServiceImpl permissionServiceImpl = appUserComponent.permissionsAddon();
      Objects.requireNonNull(permissionServiceImpl, 
        "Cannot return null from a non-@Nullable component method");
      return permissionServiceImpl;
    }
  }

  /**
   * Adapts appUserComponent.inAppUpdateStore(). Both InAppUpdateHandlerProvider and
   * InAppUpdateAddonProvider call this one adapter, so each of their get() calls triggers a new
   * lookup.
   */
  public static class AppUserComponentInAppUpdateAddonStoreInAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    public final AppUserComponent appUserComponent;

    public AppUserComponentInAppUpdateAddonStoreInAppUpdateStoreProvider(
        AppUserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public InAppUpdateStore get() {
      InAppUpdateStore inAppUpdateStore = appUserComponent.inAppUpdateStore();
      Objects.requireNonNull(inAppUpdateStore, 
        "Cannot return null from a non-@Nullable component method");
      return inAppUpdateStore;
    }
  }

  /**
   * Adapts appUserComponent.baseUiModule() to a Provider with the same per-call lookup and null
   * check.
   */
  public static class AppUserComponentActivityLifecycleTrackerBaseActivityTrackerProvider implements Provider<ActivityLifecycleTracker> {
    public final AppUserComponent appUserComponent;

    public AppUserComponentActivityLifecycleTrackerBaseActivityTrackerProvider(
        AppUserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public ActivityLifecycleTracker get() {
      // baseUiModule() must return a non-null tracker, or the first in-app update handler creation
      // throws.
      ActivityLifecycleTracker activityLifecycleTracker = appUserComponent.baseUiModule();
      Objects.requireNonNull(activityLifecycleTracker,
        "Cannot return null from a non-@Nullable component method");
      return activityLifecycleTracker;
    }
  }

  /**
   * Adapts appUserComponent.eventBus() for CommonUiHelperProvider, re-querying and null-checking
   * the bus on every get().
   */
  public static class AppUserComponentEventBusEventProvider implements Provider<EventBus> {
    public final AppUserComponent appUserComponent;

    public AppUserComponentEventBusEventProvider(AppUserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public EventBus get() {
      EventBus eventBus = appUserComponent.eventBus();
      Objects.requireNonNull(eventBus,
        "Cannot return null from a non-@Nullable component method");
      return eventBus;
    }
  }

  /**
   * Adapts appUserComponent.settingConfigStore() for TrackingV3Provider. The BiTracker built from
   * it is cached, but this adapter itself is not.
   */
  public static class AppUserComponentSettingConfigStorePlatformInfoProvider implements Provider<SettingConfigStore> {
    public final AppUserComponent appUserComponent;

    public AppUserComponentSettingConfigStorePlatformInfoProvider(
        AppUserComponent appUserComponent) {
      this.appUserComponent = appUserComponent;
    }

    @Override
    public SettingConfigStore get() {
      SettingConfigStore settingConfigStore = appUserComponent.settingConfigStore();
      Objects.requireNonNull(settingConfigStore,
        "Cannot return null from a non-@Nullable component method");
      return settingConfigStore;
    }
  }
}
