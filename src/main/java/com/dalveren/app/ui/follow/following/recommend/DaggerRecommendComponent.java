/*
 * Wires the recommend-friends screen and the views it hosts for one activity. The constructor
 * stores the session-wide UserComponent and builds a graph of providers from an ActivityHolder.
 * Each public inject or register method then fills the fields of the object handed to it.
 * Activity-bound objects such as the Navigator, LoadingOverlay, DialogHelper, PermissionsService
 * and CallbackManager come from DoubleCheck caching providers, so every injection through one
 * component instance gets the same object. Session objects are fetched from UserComponent on each
 * use, and a null is rejected with a NullPointerException. Presenters, checkers, interactors and
 * adapters are built fresh per injection.
 */
package com.dalveren.app.ui.follow.following.recommend;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.app.activity.ActionBarProvider;
import com.dalveren.app.activity.ActivityContextProvider;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.activity.ActivityInstanceProvider;
import com.dalveren.app.activity.ChatPanelProvider;
import com.dalveren.app.activity.CommonViewProvider;
import com.dalveren.app.activity.FacebookCallbackProvider;
import com.dalveren.app.activity.InAppUpdateAddonModule;
import com.dalveren.app.activity.InAppUpdateHomeProvider;
import com.dalveren.app.activity.MainAppProvider;
import com.dalveren.app.activity.PermissionRequestProvider;
import com.dalveren.app.activity.ShadowContainerProvider;
import com.dalveren.app.activity.TrackingV3Provider;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.RecContactStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.FollowAllContactsInteractor;
import com.dalveren.app.domain.interactor.ContactInteractor;
import com.dalveren.app.domain.interactor.UserDataInteractor;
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
import com.dalveren.app.ui.follow.following.FollowingInteractor;
import com.dalveren.app.ui.follow.following.recommend.permissions.RecommendPermissionManager;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.ui.tracklog.TrackLogModule;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.Navigator;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Implements RecommendInjector. The cached objects live as long as this instance, which
 * RecommendFragment creates in its initComponent.
 */
public final class DaggerRecommendComponent implements RecommendInjector {
   /**
    * All provider fields are assigned once in initialize(). Those wrapped by DoubleCheck return
    * one shared instance per component; the RecommendDagger* pass-throughs ask appUserComponent
    * again on every get(). This one yields the Navigator that getAppUtil returns and most view
    * injections receive.
    */
   public Provider<Navigator> sessionProvider;
   /**
    * Yields the ActivityScope given to ActionBarView, BaseRecommendFriendsView and
    * FilePreviewView.
    */
   public Provider<ActivityScope> toolsProvider;
   /**
    * Yields the ShadowFrameLayout set on MaterialTabView, so every tab view injected here shares
    * one layout.
    */
   public Provider<ShadowFrameLayout> dialogHelperProvider;
   /**
    * Cached PermissionsService. getPermissionManager returns it, and RecommendPermissionManager is
    * built with the same instance.
    */
   public Provider<PermissionsService> permissionsProvider;
   public Provider<Activity> activityProvider;
   public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;
   public Provider<ActionBar> actionBarProvider;
   /**
    * Shared LoadingOverlay. The same object lands in RecommendFragment, BaseRecommendFriendsView
    * and FilePreviewActivity as loadingOverlay, and in FilePreviewView as progressIndicator.
    */
   public Provider<LoadingOverlay> viewProvider;
   /**
    * Yields the DialogHelper built by ChatPanelProvider from the EventBus pass-through.
    */
   public Provider<DialogHelper> commonProvider;
   public Provider<BiTracker> trackingProvider;
   /**
    * Cached CallbackManager. RecommendFragment forwards login results to it, and
    * RecommendPermissionManager receives the same instance, so both see those results.
    */
   public Provider<CallbackManager> callbackManagerProvider;
   /**
    * This field and the next ones up to baseProvider, plus userProvider and
    * settingConfigStoreProvider, are non-caching pass-throughs. They are kept so that
    * activity-level providers can take them as constructor arguments.
    */
   public Provider<DataStore> dataStore;
   public Provider<PermissionStore> storeProvider;
   public Provider<PermissionServiceImpl> permissionsImplProvider;
   public Provider<InAppUpdateStore> inAppUpdateStore;
   public Provider<ActivityLifecycleTracker> baseProvider;
   public Provider<InAppUpdateHandler> inAppUpdateManagerProvider;
   public Provider<EventBus> userProvider;
   public Provider<SettingConfigStore> settingConfigStoreProvider;
   /**
    * Session-level graph. It must be set before initialize() runs, because every pass-through
    * provider captures it at construction.
    */
   public final UserComponent appUserComponent;

   /**
    * Providers only capture their inputs here. DoubleCheck defers each cached value until its
    * first get(), so objects come into being lazily on the first inject or getter call.
    */
   public DaggerRecommendComponent(ActivityHolder activityHolderParam, UserComponent appUserComponentParam) {
      this.appUserComponent = appUserComponentParam;
      // initialize() reads appUserComponent. With these two lines swapped, each pass-through
      // provider would capture null and fail on its first get().
      this.initialize(activityHolderParam);
   }

   /**
    * These interface methods hand the call to private helpers. The helpers return the injected
    * object, but that return value is dropped here.
    */
   @Override
   public void injectFilePreview(FilePreviewActivity activity) {
      this.injectFilePreview2(activity);
   }

   @Override
   public void injectFilePreviewView(FilePreviewView filePreview) {
      this.injectFilePreviewView2(filePreview);
   }

   @Override
   public void injectRecommendFragment(RecommendFragment recommendFragment) {
      this.injectRecommendFragment2(recommendFragment);
   }

   @Override
   public void injectMaterialTabView(MaterialTabView materialTabView) {
      this.injectMaterialTabView2(materialTabView);
   }

   @Override
   public void injectAvatarView(AvatarView avatarView) {
      this.injectAvatarView2(avatarView);
   }

   @Override
   public void injectRecommendView(RecommendView recommendView) {
      this.injectRecommendView2(recommendView);
   }

   @Override
   public void injectActionBarView(ActionBarView actionBarHelper) {
      // ActionBarView is filled by the helper named for actionBarHelper; the name differs but the
      // target type is the same.
      this.injectActionBarHelper2(actionBarHelper);
   }

   /**
    * Returns the cached Navigator, the same instance the views below receive.
    */
   @Override
   public Navigator getAppUtil() {
      return (Navigator)this.sessionProvider.get();
   }

   /**
    * Returns the cached in-app update add-on. Its module is built from the cached
    * InAppUpdateHandler provider and the InAppUpdateStore pass-through.
    */
   @Override
   public ShopeeInAppUpdateProvider getInAppUpdateManager() {
      return (ShopeeInAppUpdateProvider)this.inAppUpdateAddonProvider.get();
   }

   /**
    * Returns the cached PermissionsService shared with RecommendPermissionManager.
    */
   @Override
   public PermissionsService getPermissionManager() {
      return (PermissionsService)this.permissionsProvider.get();
   }

   @Override
   public void registerPopup(ScamPopupContainer scamPopupContainer) {
      this.registerPopup2(scamPopupContainer);
   }

   @Override
   public void injectOptionRow(OptionRow optionRow) {
      this.injectOptionRow2(optionRow);
   }

   @Override
   public void injectRecommendPage(BaseRecommendFriendsView recommendPage) {
      this.injectRecommendPage2(recommendPage);
   }

   /**
    * Providers are created in dependency order. Any provider that a later constructor reads from a
    * field must be assigned first, or that constructor would receive null.
    */
   private void initialize(ActivityHolder activityHolderParam) {
      // Scoped providers are wrapped in a caching provider unless they already are one.
      Provider mainApp = new MainAppProvider(activityHolderParam);
      // One Navigator per component, built from the activity holder on first use.
      this.sessionProvider = dagger.internal.DoubleCheck.provider(mainApp);
      Provider activityContext = new ActivityContextProvider(activityHolderParam);
      this.toolsProvider = dagger.internal.DoubleCheck.provider(activityContext);
      Provider shadowContainer = new ShadowContainerProvider(activityHolderParam);
      this.dialogHelperProvider = dagger.internal.DoubleCheck.provider(shadowContainer);
      // The three pass-throughs below are created first because PermissionRequestProvider takes
      // all three as constructor arguments.
      RecommendDaggerDataStoreProvider dataStoreProvider = new RecommendDaggerDataStoreProvider(this.appUserComponent);
      this.dataStore = dataStoreProvider;
      RecommendDaggerStoreProvider storeProvider = new RecommendDaggerStoreProvider(this.appUserComponent);
      this.storeProvider = storeProvider;
      RecommendDaggerPermissionsImplProvider permissionsImplProvider = new RecommendDaggerPermissionsImplProvider(this.appUserComponent);
      this.permissionsImplProvider = permissionsImplProvider;
      Provider permissionRequest = new PermissionRequestProvider(activityHolderParam, dataStoreProvider, storeProvider, permissionsImplProvider);
      this.permissionsProvider = dagger.internal.DoubleCheck.provider(permissionRequest);
      Provider activityInstance = new ActivityInstanceProvider(activityHolderParam);
      if (!(activityInstance instanceof dagger.internal.DoubleCheck)) {
         activityInstance = dagger.internal.DoubleCheck.provider(activityInstance);
      }
      // activityProvider is read as a field when InAppUpdateHomeProvider is built next, so it has
      // to be assigned before that line.
      this.activityProvider = activityInstance;
      RecommendDaggerInAppUpdateStoreProvider inAppUpdateStoreProvider = new RecommendDaggerInAppUpdateStoreProvider(this.appUserComponent);
      this.inAppUpdateStore = inAppUpdateStoreProvider;
      RecommendDaggerBaseProvider baseProvider = new RecommendDaggerBaseProvider(this.appUserComponent);
      this.baseProvider = baseProvider;
      // Combines the cached Activity provider with the in-app update store and lifecycle tracker
      // pass-throughs created just above.
      Provider inAppUpdateHome = new InAppUpdateHomeProvider(activityHolderParam, this.activityProvider, inAppUpdateStoreProvider, baseProvider);
      if (!(inAppUpdateHome instanceof dagger.internal.DoubleCheck)) {
         inAppUpdateHome = dagger.internal.DoubleCheck.provider(inAppUpdateHome);
      }
      this.inAppUpdateManagerProvider = inAppUpdateHome;
      // Reads inAppUpdateManagerProvider and inAppUpdateStore from fields. Building this earlier
      // would hand it null providers.
      Provider inAppUpdateAddon = new InAppUpdateAddonModule(activityHolderParam, this.inAppUpdateManagerProvider, this.inAppUpdateStore);
      this.inAppUpdateAddonProvider = dagger.internal.DoubleCheck.provider(inAppUpdateAddon);
      Provider actionBar = new ActionBarProvider(activityHolderParam);
      this.actionBarProvider = dagger.internal.DoubleCheck.provider(actionBar);
      Provider commonView = new CommonViewProvider(activityHolderParam);
      this.viewProvider = dagger.internal.DoubleCheck.provider(commonView);
      // The EventBus pass-through must exist before ChatPanelProvider, which turns it into the
      // DialogHelper stored in commonProvider.
      RecommendDaggerUserProvider userProvider = new RecommendDaggerUserProvider(this.appUserComponent);
      this.userProvider = userProvider;
      Provider chatPanel = new ChatPanelProvider(activityHolderParam, userProvider);
      this.commonProvider = dagger.internal.DoubleCheck.provider(chatPanel);
      RecommendDaggerSettingConfigStoreProvider settingConfigStoreProvider = new RecommendDaggerSettingConfigStoreProvider(this.appUserComponent);
      this.settingConfigStoreProvider = settingConfigStoreProvider;
      // Tracking depends on the setting config store, so that pass-through is created first.
      Provider trackingV3 = new TrackingV3Provider(activityHolderParam, settingConfigStoreProvider);
      this.trackingProvider = dagger.internal.DoubleCheck.provider(trackingV3);
      Provider facebookCallback = new FacebookCallbackProvider(activityHolderParam);
      this.callbackManagerProvider = dagger.internal.DoubleCheck.provider(facebookCallback);
   }

   /**
    * Fills the BaseActivity2-level fields plus the Facebook CallbackManager. A null from any
    * UserComponent getter throws a NullPointerException at that line, and any fields before it
    * stay assigned.
    */
   private RecommendFragment injectRecommendFragment2(RecommendFragment fragRecommend) {
      fragRecommend.eventBus = Objects.requireNonNull(this.appUserComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
      fragRecommend.uiEventBus = Objects.requireNonNull(this.appUserComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method");
      fragRecommend.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
      fragRecommend.loadingOverlay = this.viewProvider.get();
      // The tracking handler is only null-checked and not stored. A null still aborts the
      // injection.
      Objects.requireNonNull(this.appUserComponent.trackingHandler(), "Cannot return null from a non-@Nullable component method");
      fragRecommend.userInfo = Objects.requireNonNull(this.appUserComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
      fragRecommend.dialogHelper = this.commonProvider.get();
      fragRecommend.navigator = this.sessionProvider.get();
      // The user data interactor follows the same null-check-only rule as the tracking handler.
      Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
      fragRecommend.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
      fragRecommend.biTracker = this.trackingProvider.get();
      fragRecommend.dataStore = Objects.requireNonNull(this.appUserComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
      // The activity counter is likewise checked and not kept.
      Objects.requireNonNull(this.appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
      fragRecommend.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
      // Both dialogHelper and commonDialogHelper come from the cached commonProvider, so they hold
      // one and the same DialogHelper.
      fragRecommend.commonDialogHelper = this.commonProvider.get();
      // ContentViewChecker and TrackLogModule are new on each injection, each wrapping the session
      // DataStore.
      fragRecommend.contentViewChecker = new ContentViewChecker(Objects.requireNonNull(this.appUserComponent.getDataStore(), "Cannot return null from a non-@Nullable component method"));
      fragRecommend.trackLogModule = new TrackLogModule(Objects.requireNonNull(this.appUserComponent.getDataStore(), "Cannot return null from a non-@Nullable component method"));
      // This is the same CallbackManager later passed to RecommendPermissionManager, so login
      // results forwarded by RecommendFragment.onActivityResult reach it.
      fragRecommend.callbackManager = this.callbackManagerProvider.get();
      return fragRecommend;
   }

   private MaterialTabView injectMaterialTabView2(MaterialTabView materialTabView) {
      materialTabView.shadowFrameLayout = this.dialogHelperProvider.get();
      return materialTabView;
   }

   private AvatarView injectAvatarView2(AvatarView avatarView) {
      avatarView.navigator = this.sessionProvider.get();
      return avatarView;
   }

   /**
    * Combines the session UI event bus and user info with the cached Navigator.
    */
   private RecommendView injectRecommendView2(RecommendView recommendView) {
      recommendView.uiEventBus = Objects.requireNonNull(this.appUserComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method");
      recommendView.userInfo = Objects.requireNonNull(this.appUserComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
      recommendView.navigator = this.sessionProvider.get();
      return recommendView;
   }

   private ActionBarView injectActionBarHelper2(ActionBarView actionBarHelper) {
      actionBarHelper.uiEventBus = Objects.requireNonNull(this.appUserComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method");
      actionBarHelper.activityScope = this.toolsProvider.get();
      // viewFactory holds its own reference to the same UiEventBus that is set as uiEventBus
      // above.
      actionBarHelper.viewFactory = new ActionBarView.ActionBarViewFactory(Objects.requireNonNull(this.appUserComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method"));
      // The Navigator is fetched and the locale util is null-checked without storing either. The
      // get() still creates the Navigator if this is its first use.
      this.sessionProvider.get();
      Objects.requireNonNull(this.appUserComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
      return actionBarHelper;
   }

   private OptionRow injectOptionRow2(OptionRow optionRow) {
      optionRow.userInfo = Objects.requireNonNull(this.appUserComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
      return optionRow;
   }

   /**
    * Each call builds a new RecommendPresenter from eleven arguments, and a new adapter. Only the
    * activity-bound pieces are shared with other injections.
    */
   private BaseRecommendFriendsView injectRecommendPage2(BaseRecommendFriendsView recommendPage) {
      recommendPage.loadingOverlay = this.viewProvider.get();
      // Four separate RecContactStore objects are created in this call: one each for
      // FollowingInteractor, FollowAllDBInteractor, the presenter itself and ContactInteractor.
      // The PermissionsService and CallbackManager come from cached providers, so
      // RecommendPermissionManager shares them with the fragment and with getPermissionManager().
      recommendPage.presenter = new RecommendPresenter(Objects.requireNonNull(this.appUserComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method"), new FollowingInteractor(Objects.requireNonNull(this.appUserComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), new RecContactStore()), new UserDataInteractor(Objects.requireNonNull(this.appUserComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getShopeeContactStore(), "Cannot return null from a non-@Nullable component method")), Objects.requireNonNull(this.appUserComponent.getFollowingManager(), "Cannot return null from a non-@Nullable component method"), new FollowAllDBInteractor(Objects.requireNonNull(this.appUserComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), new RecContactStore()), new RecContactStore(), Objects.requireNonNull(this.appUserComponent.getDeviceStore(), "Cannot return null from a non-@Nullable component method"), new RecommendPermissionManager(Objects.requireNonNull(this.appUserComponent.getDataStore(), "Cannot return null from a non-@Nullable component method"), this.permissionsProvider.get(), Objects.requireNonNull(this.appUserComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), this.callbackManagerProvider.get()), new ContactInteractor(Objects.requireNonNull(this.appUserComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.contactApi(), "Cannot return null from a non-@Nullable component method"), new RecContactStore(), Objects.requireNonNull(this.appUserComponent.getShopeeContactStore(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getFriendInfoInteractor(), "Cannot return null from a non-@Nullable component method")), new FollowAllContactsInteractor(Objects.requireNonNull(this.appUserComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.getUserApi(), "Cannot return null from a non-@Nullable component method")));
      // activity and activityScope come from the activity holder through cached providers.
      recommendPage.activity = this.activityProvider.get();
      recommendPage.activityScope = this.toolsProvider.get();
      recommendPage.navigator = this.sessionProvider.get();
      // The adapter and its FriendViewProvider are created per page, not cached.
      FriendViewProvider friendViewProvider = new FriendViewProvider();
      recommendPage.adapter = new FriendAdapter(friendViewProvider);
      recommendPage.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
      recommendPage.dataStore = Objects.requireNonNull(this.appUserComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
      return recommendPage;
   }

   /**
    * Mirrors injectRecommendFragment2 field for field, except that no CallbackManager is set.
    */
   private FilePreviewActivity injectFilePreview2(FilePreviewActivity filePreview) {
      filePreview.eventBus = Objects.requireNonNull(this.appUserComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
      filePreview.uiEventBus = Objects.requireNonNull(this.appUserComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method");
      filePreview.lifecycleDispatcher = Objects.requireNonNull(this.appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
      filePreview.loadingOverlay = this.viewProvider.get();
      Objects.requireNonNull(this.appUserComponent.trackingHandler(), "Cannot return null from a non-@Nullable component method");
      filePreview.userInfo = Objects.requireNonNull(this.appUserComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
      filePreview.dialogHelper = this.commonProvider.get();
      filePreview.navigator = this.sessionProvider.get();
      Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
      filePreview.trackingHelper = Objects.requireNonNull(this.appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
      filePreview.biTracker = this.trackingProvider.get();
      filePreview.dataStore = Objects.requireNonNull(this.appUserComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
      Objects.requireNonNull(this.appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
      filePreview.chatBadgeUpdateInteractor = Objects.requireNonNull(this.appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
      filePreview.commonDialogHelper = this.commonProvider.get();
      filePreview.contentViewChecker = new ContentViewChecker(Objects.requireNonNull(this.appUserComponent.getDataStore(), "Cannot return null from a non-@Nullable component method"));
      filePreview.trackLogModule = new TrackLogModule(Objects.requireNonNull(this.appUserComponent.getDataStore(), "Cannot return null from a non-@Nullable component method"));
      return filePreview;
   }

   /**
    * Each injection gets a new DownloadPresenter around a FileDownloadInteractor that uses the
    * session EventBus and OkHttpClient.
    */
   private FilePreviewView injectFilePreviewView2(FilePreviewView filePreview) {
      filePreview.scope = this.toolsProvider.get();
      filePreview.presenter = new DownloadPresenter(new FileDownloadInteractor(Objects.requireNonNull(this.appUserComponent.getEventBus(), "Cannot return null from a non-@Nullable component method"), Objects.requireNonNull(this.appUserComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method")));
      filePreview.actionBar = this.actionBarProvider.get();
      filePreview.activity = this.activityProvider.get();
      filePreview.progressIndicator = this.viewProvider.get();
      return filePreview;
   }

   /**
    * Sets only the Navigator on the popup container.
    */
   private ScamPopupContainer registerPopup2(ScamPopupContainer scamPopupContainer) {
      scamPopupContainer.navigator = this.sessionProvider.get();
      return scamPopupContainer;
   }

   /**
    * Each get() in these nested classes calls the matching UserComponent getter anew and caches
    * nothing. A null result becomes a NullPointerException carrying the shown message. This one
    * yields the lifecycle tracker for InAppUpdateHomeProvider.
    */
   public static class RecommendDaggerBaseProvider implements Provider<ActivityLifecycleTracker> {
      public final UserComponent appUserComponent;

      public RecommendDaggerBaseProvider(UserComponent appUserComponent) {
         this.appUserComponent = appUserComponent;
      }

      @Override
      public ActivityLifecycleTracker get() {
         return Objects.requireNonNull(this.appUserComponent.getActivityLifecycleTracker(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Feeds the session DataStore to PermissionRequestProvider.
    */
   public static class RecommendDaggerDataStoreProvider implements Provider<DataStore> {
      public final UserComponent appUserComponent;

      public RecommendDaggerDataStoreProvider(UserComponent appUserComponent) {
         this.appUserComponent = appUserComponent;
      }

      @Override
      public DataStore get() {
         return Objects.requireNonNull(this.appUserComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Supplies the InAppUpdateStore to both InAppUpdateHomeProvider and InAppUpdateAddonModule.
    */
   public static class RecommendDaggerInAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
      public final UserComponent appUserComponent;

      public RecommendDaggerInAppUpdateStoreProvider(UserComponent appUserComponent) {
         this.appUserComponent = appUserComponent;
      }

      @Override
      public InAppUpdateStore get() {
         return Objects.requireNonNull(this.appUserComponent.getInAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Supplies the PermissionServiceImpl to PermissionRequestProvider.
    */
   public static class RecommendDaggerPermissionsImplProvider implements Provider<PermissionServiceImpl> {
      public final UserComponent appUserComponent;

      public RecommendDaggerPermissionsImplProvider(UserComponent appUserComponent) {
         this.appUserComponent = appUserComponent;
      }

      @Override
      public PermissionServiceImpl get() {
         return Objects.requireNonNull(this.appUserComponent.getSzPermissionServiceImpl(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Supplies the SettingConfigStore to TrackingV3Provider.
    */
   public static class RecommendDaggerSettingConfigStoreProvider implements Provider<SettingConfigStore> {
      public final UserComponent appUserComponent;

      public RecommendDaggerSettingConfigStoreProvider(UserComponent appUserComponent) {
         this.appUserComponent = appUserComponent;
      }

      @Override
      public SettingConfigStore get() {
         return Objects.requireNonNull(this.appUserComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Supplies the PermissionStore to PermissionRequestProvider.
    */
   public static class RecommendDaggerStoreProvider implements Provider<PermissionStore> {
      public final UserComponent appUserComponent;

      public RecommendDaggerStoreProvider(UserComponent appUserComponent) {
         this.appUserComponent = appUserComponent;
      }

      @Override
      public PermissionStore get() {
         return Objects.requireNonNull(this.appUserComponent.getPermissionStore(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Yields the session EventBus, which ChatPanelProvider reads.
    */
   public static class RecommendDaggerUserProvider implements Provider<EventBus> {
      public final UserComponent appUserComponent;

      public RecommendDaggerUserProvider(UserComponent appUserComponent) {
         this.appUserComponent = appUserComponent;
      }

      @Override
      public EventBus get() {
         return Objects.requireNonNull(this.appUserComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
      }
   }

    @Override
    public void injectHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemBannerView view) {
    }
}
