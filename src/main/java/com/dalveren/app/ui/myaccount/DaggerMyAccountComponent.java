/*
 * Hand-written Dagger-style component for the account screens. The constructor wires providers
 * once from an ActivityHolder and the parent UserComponent, and the inject methods then copy those
 * objects into fields of activities and views. Holder-based bindings are wrapped in DoubleCheck,
 * so each component instance hands out one shared Navigator, LoadingOverlay, DialogHelper and so
 * on. The nested static providers forward every get() to UserComponent without caching. Each value
 * taken from UserComponent passes through Objects.requireNonNull, so a null there fails injection
 * with a NullPointerException instead of leaving a field empty.
 */
package com.dalveren.app.ui.myaccount;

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
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.ProductUploadStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.GetShopAndUserInfoInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.app.network.http.api.AccountApi;
import com.dalveren.app.react.modules.app.data.RnConfigProvider;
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
import com.dalveren.app.ui.home.activity.ActivityItemBannerView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.myaccount.v3.AccountSettingsView;
import com.dalveren.app.ui.myaccount.v3.MyAccountPresenter;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.ui.tracklog.TrackLogModule;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.product.ProductUploader;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import okhttp3.OkHttpClient;

public final class DaggerMyAccountComponent implements MyAccountComponent {
   /**
    * Memoized Navigator; the same instance goes to navigator, sessionManager, AvatarView,
    * ScamPopupContainer and getAppUtil.
    */
   public Provider<Navigator> sessionProvider;
   public Provider<ActivityScope> scopeProvider;
   public Provider<ShadowFrameLayout> tabProvider;
   public Provider<DataStore> storeProvider;
   /**
    * Supplies the PermissionStore, one of the three inputs to permissionManagerProvider.
    */
   public Provider<PermissionStore> walletStoreProvider;
   public Provider<PermissionServiceImpl> permissionsProvider;
   public Provider<PermissionsService> permissionManagerProvider;
   public Provider<Activity> activityProvider;
   public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
   public Provider<ActivityLifecycleTracker> baseActivityProvider;
   public Provider<InAppUpdateHandler> inAppUpdateProvider;
   public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;
   public Provider<ActionBar> actionBarProvider;
   public Provider<LoadingOverlay> progressProvider;
   /**
    * Supplies UserComponent's EventBus; ChatPanelProvider uses it to build the DialogHelper.
    */
   public Provider<EventBus> userInfoProvider;
   public Provider<DialogHelper> dialogProvider;
   public Provider<SettingConfigStore> settingConfigProvider;
   public Provider<BiTracker> trackingProvider;
   /**
    * Parent component; every inject method and nested provider reads from it, and it is fixed
    * after construction.
    */
   public final UserComponent userComponent;

   /**
    * Assignment order matters because providers are passed into later providers as values.
    * storeProvider, walletStoreProvider and permissionsProvider must exist before
    * permissionManagerProvider, and inAppUpdateProvider before inAppUpdateAddonProvider. Moving
    * one below its consumer would pass null into that consumer.
    */
   public DaggerMyAccountComponent(ActivityHolder holder, UserComponent userComponent, DaggerMyAccountComponent.Builder builder) {
      this.userComponent = userComponent;
      // DoubleCheck caches the first get() result, so MainAppProvider is asked at most once per
      // component.
      this.sessionProvider = DoubleCheck.provider(new MainAppProvider(holder));
      this.scopeProvider = DoubleCheck.provider(new ActivityContextProvider(holder));
      this.tabProvider = DoubleCheck.provider(new ShadowContainerProvider(holder));
      // Plain forwarding providers; each get() asks userComponent again.
      this.storeProvider = new DaggerMyAccountComponent.DataStoreProvider(userComponent);
      this.walletStoreProvider = new DaggerMyAccountComponent.WalletStoreProvider(userComponent);
      this.permissionsProvider = new DaggerMyAccountComponent.PermissionsManagerProvider(userComponent);
      this.permissionManagerProvider = DoubleCheck.provider(new PermissionRequestProvider(holder, this.storeProvider, this.walletStoreProvider, this.permissionsProvider));
      ActivityContextModule activityModule = new ActivityContextModule(holder);
      this.activityProvider = DoubleCheck.provider(activityModule);
      this.inAppUpdateStoreProvider = new DaggerMyAccountComponent.InAppUpdateStoreProvider(userComponent);
      // Kept as its concrete type in a local so the same object can be both stored and passed to
      // InAppUpdateHomeProvider.
      DaggerMyAccountComponent.BaseActivityProvider lifecycleTrackerProvider = new DaggerMyAccountComponent.BaseActivityProvider(userComponent);
      this.baseActivityProvider = lifecycleTrackerProvider;
      // Needs activityProvider, inAppUpdateStoreProvider and the lifecycle tracker, which are all
      // assigned above.
      InAppUpdateHomeProvider inAppUpdateHomeProvider = new InAppUpdateHomeProvider(holder, this.activityProvider, this.inAppUpdateStoreProvider, lifecycleTrackerProvider);
      this.inAppUpdateProvider = DoubleCheck.provider(inAppUpdateHomeProvider);
      this.inAppUpdateAddonProvider = DoubleCheck.provider(new InAppUpdateAddonModule(holder, this.inAppUpdateProvider, this.inAppUpdateStoreProvider));
      ActionBarProvider actionBarModule = new ActionBarProvider(holder);
      this.actionBarProvider = DoubleCheck.provider(actionBarModule);
      CommonViewProvider commonViewProvider = new CommonViewProvider(holder);
      this.progressProvider = DoubleCheck.provider(commonViewProvider);
      DaggerMyAccountComponent.UserInfoProvider eventBusProvider = new DaggerMyAccountComponent.UserInfoProvider(userComponent);
      this.userInfoProvider = eventBusProvider;
      // Memoized over the EventBus provider, giving one DialogHelper per component.
      this.dialogProvider = DoubleCheck.provider(new ChatPanelProvider(holder, eventBusProvider));
      this.settingConfigProvider = new DaggerMyAccountComponent.SettingConfigStoreProvider(userComponent);
      // BiTracker is cached per component and is built over the uncached SettingConfigStore
      // provider.
      this.trackingProvider = DoubleCheck.provider(new TrackingV3Provider(holder, this.settingConfigProvider));
   }

   /**
    * Unlike the memoized bindings, this returns a new TrackLogModule on every call, wrapping
    * whatever DataStore UserComponent returns then.
    */
   public final TrackLogModule createTrackLogHelper() {
      DataStore dataStore = Objects.requireNonNull(this.userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
      return new TrackLogModule(dataStore);
   }

   /**
    * Also builds a new ContentViewChecker on each call over the current DataStore.
    */
   public final ContentViewChecker createDataHelper() {
      DataStore dataStore = Objects.requireNonNull(this.userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
      return new ContentViewChecker(dataStore);
   }

   @Override
   public void inject(AccountSettingsView view) {
      // Store and handler fields are set directly. Then a fresh presenter chain is built on each
      // call: a new UserShopInfoStore, a GetShopAndUserInfoInteractor over it, and a
      // MyAccountPresenter. Scope, navigator, progress overlay and activity come from memoized
      // providers and are shared with the component's other injections.
      view.inAppUpdateStore = Objects.requireNonNull(this.userComponent.getInAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
      view.lifecycleTracker = Objects.requireNonNull(this.userComponent.getActivityLifecycleTracker(), "Cannot return null from a non-@Nullable component method");
      view.inAppUpdateHandler = this.inAppUpdateProvider.get();
      // featureToggleManager receives whatever UserComponent returns from getLocaleUtil().
      view.featureToggleManager = Objects.requireNonNull(this.userComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
      view.rnConfigProvider = Objects.requireNonNull(this.userComponent.rnConfigProvider(), "Cannot return null from a non-@Nullable component method");
      EventBus eventBus = this.userComponent.getEventBus();
      // Checked here because the interactor built below receives it.
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      UserShopInfoStore shopInfoStore = new UserShopInfoStore();
      // SettingConfigStore is fetched twice from the same getter: once for the interactor and once
      // for setMConfigStore.
      SettingConfigStore settingConfigStore = Objects.requireNonNull(this.userComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method");
      GetShopAndUserInfoInteractor interactor = new GetShopAndUserInfoInteractor(eventBus, shopInfoStore, settingConfigStore);
      AccountApi accountApi = Objects.requireNonNull(this.userComponent.getAccountApi(), "Cannot return null from a non-@Nullable component method");
      // The presenter combines the interactor with the AccountApi; no reference is kept in the
      // component.
      view.setMPresenter(new MyAccountPresenter(interactor, accountApi));
      view.setMScope(this.scopeProvider.get());
      view.setMNavigator(this.sessionProvider.get());
      UserInfo userInfo = Objects.requireNonNull(this.userComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
      view.setMUser(userInfo);
      DeviceStore deviceStore = Objects.requireNonNull(this.userComponent.getDeviceStore(), "Cannot return null from a non-@Nullable component method");
      view.setMDeviceStore(deviceStore);
      SettingConfigStore configStore = Objects.requireNonNull(this.userComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method");
      view.setMConfigStore(configStore);
      LoadingOverlay progress = this.progressProvider.get();
      view.setMProgress(progress);
      ProductUploader uploader = Objects.requireNonNull(this.userComponent.getProductUploader(), "Cannot return null from a non-@Nullable component method");
      view.setMUploader(uploader);
      ProductUploadStore uploadStore = Objects.requireNonNull(this.userComponent.getProductUploadStore(), "Cannot return null from a non-@Nullable component method");
      view.setMUploadStore(uploadStore);
      // The same cached Activity that was passed to InAppUpdateHomeProvider in the constructor.
      Activity activity = this.activityProvider.get();
      view.setMActivity(activity);
   }

   @Override
   public PermissionsService getPermissionManager() {
      // Backed by a DoubleCheck, so repeated calls on one component return one PermissionsService.
      return this.permissionManagerProvider.get();
   }

   /**
    * Fills the base activity fields. dialogHelper and commonDialogHelper end up as the same
    * DialogHelper instance because dialogProvider is memoized.
    */
   public void injectAccountFragment(VerifyEmailFragment activity) {
      // The base-activity field set is identical here, in injectFilePreview and at the start of
      // injectSettingsFragment, so a new base field has to be added to all three.
      activity.eventBus = Objects.requireNonNull(this.userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
      activity.uiEventBus = Objects.requireNonNull(this.userComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method");
      activity.lifecycleDispatcher = Objects.requireNonNull(this.userComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
      activity.loadingOverlay = this.progressProvider.get();
      // The result is discarded; these checks on getTracker, getUserDataInteractor and
      // getActivityCounter only make injection fail if UserComponent returns null.
      Objects.requireNonNull(this.userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
      UserInfo userInfo = Objects.requireNonNull(this.userComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
      activity.userInfo = userInfo;
      activity.dialogHelper = this.dialogProvider.get();
      activity.navigator = this.sessionProvider.get();
      Objects.requireNonNull(this.userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
      activity.trackingHelper = Objects.requireNonNull(this.userComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
      activity.biTracker = this.trackingProvider.get();
      DataStore dataStore = Objects.requireNonNull(this.userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
      activity.dataStore = dataStore;
      Objects.requireNonNull(this.userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
      ChatBadgeUpdateInteractor chatInteractor = Objects.requireNonNull(this.userComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
      activity.chatBadgeUpdateInteractor = chatInteractor;
      DialogHelper chatDialogHelper = this.dialogProvider.get();
      activity.commonDialogHelper = chatDialogHelper;
      // Each injected activity gets its own ContentViewChecker and TrackLogModule; they are not
      // shared.
      activity.contentViewChecker = this.createDataHelper();
      activity.trackLogModule = this.createTrackLogHelper();
   }

   /**
    * Same base fields as injectAccountFragment, for FilePreviewActivity; loadingOverlay, the
    * dialog helpers, navigator and biTracker are this component's cached instances.
    */
   @Override
   public void injectFilePreview(FilePreviewActivity activity) {
      activity.eventBus = Objects.requireNonNull(this.userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
      activity.uiEventBus = Objects.requireNonNull(this.userComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method");
      activity.lifecycleDispatcher = Objects.requireNonNull(this.userComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
      activity.loadingOverlay = this.progressProvider.get();
      Objects.requireNonNull(this.userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
      UserInfo userInfo = Objects.requireNonNull(this.userComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
      activity.userInfo = userInfo;
      activity.dialogHelper = this.dialogProvider.get();
      activity.navigator = this.sessionProvider.get();
      Objects.requireNonNull(this.userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
      activity.trackingHelper = Objects.requireNonNull(this.userComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
      activity.biTracker = this.trackingProvider.get();
      DataStore dataStore = Objects.requireNonNull(this.userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
      activity.dataStore = dataStore;
      Objects.requireNonNull(this.userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
      ChatBadgeUpdateInteractor chatInteractor = Objects.requireNonNull(this.userComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
      activity.chatBadgeUpdateInteractor = chatInteractor;
      DialogHelper chatDialogHelper = this.dialogProvider.get();
      activity.commonDialogHelper = chatDialogHelper;
      activity.contentViewChecker = this.createDataHelper();
      activity.trackLogModule = this.createTrackLogHelper();
   }

   @Override
   public void injectFilePreviewView(FilePreviewView view) {
      // scope, actionBar, activity and progressIndicator are cached per component.
      view.scope = this.scopeProvider.get();
      EventBus eventBus = Objects.requireNonNull(this.userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
      OkHttpClient client = Objects.requireNonNull(this.userComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method");
      // Each call gets its own FileDownloadInteractor over the EventBus and OkHttpClient, wrapped
      // in a new DownloadPresenter.
      FileDownloadInteractor downloadInteractor = new FileDownloadInteractor(eventBus, client);
      view.presenter = new DownloadPresenter(downloadInteractor);
      view.actionBar = this.actionBarProvider.get();
      view.activity = this.activityProvider.get();
      view.progressIndicator = this.progressProvider.get();
   }

   /**
    * Repeats the base-activity injection, then sets the fields AccountSettingsFragment declares
    * itself.
    */
   public void injectSettingsFragment(AccountSettingsFragment activity) {
      activity.eventBus = Objects.requireNonNull(this.userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
      activity.uiEventBus = Objects.requireNonNull(this.userComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method");
      activity.lifecycleDispatcher = Objects.requireNonNull(this.userComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
      activity.loadingOverlay = this.progressProvider.get();
      Objects.requireNonNull(this.userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
      UserInfo userInfo = Objects.requireNonNull(this.userComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
      activity.userInfo = userInfo;
      activity.dialogHelper = this.dialogProvider.get();
      activity.navigator = this.sessionProvider.get();
      Objects.requireNonNull(this.userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
      activity.trackingHelper = Objects.requireNonNull(this.userComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
      activity.biTracker = this.trackingProvider.get();
      DataStore dataStore = Objects.requireNonNull(this.userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
      activity.dataStore = dataStore;
      Objects.requireNonNull(this.userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
      ChatBadgeUpdateInteractor chatInteractor = Objects.requireNonNull(this.userComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
      activity.chatBadgeUpdateInteractor = chatInteractor;
      DialogHelper chatDialogHelper = this.dialogProvider.get();
      activity.commonDialogHelper = chatDialogHelper;
      activity.contentViewChecker = this.createDataHelper();
      activity.trackLogModule = this.createTrackLogHelper();
      // chatInteractor and chatBadgeUpdateInteractor are both filled from
      // getChatBadgeUpdateInteractor(), and userInfo is set a second time from getUserInfo(),
      // replacing the earlier assignment.
      ChatBadgeUpdateInteractor settingsChatInteractor = Objects.requireNonNull(this.userComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
      activity.chatInteractor = settingsChatInteractor;
      UserInfo settingsUserInfo = Objects.requireNonNull(this.userComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
      activity.userInfo = settingsUserInfo;
      // sessionProvider is memoized, so sessionManager is the same Navigator object as navigator.
      activity.sessionManager = this.sessionProvider.get();
   }

   /**
    * Nothing is injected into ActivityItemBannerView by this component.
    */
   @Override
   public void injectHomeActivity(ActivityItemBannerView view) {
   }

   @Override
   public void injectMaterialTabView(MaterialTabView view) {
      // The ShadowFrameLayout is cached, so every MaterialTabView injected by this component
      // shares one.
      view.shadowFrameLayout = this.tabProvider.get();
   }

   @Override
   public void injectAvatarView(AvatarView view) {
      view.navigator = this.sessionProvider.get();
   }

   @Override
   public Navigator getAppUtil() {
      // The same Navigator instance that every injection in this component receives.
      return this.sessionProvider.get();
   }

   @Override
   public void injectActionBarView(ActionBarView view) {
      // The uiEventBus field and the ActionBarViewFactory each get their own getUiEventBus() call.
      view.uiEventBus = Objects.requireNonNull(this.userComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method");
      view.scope = this.scopeProvider.get();
      view.factory = new ActionBarView.ActionBarViewFactory(Objects.requireNonNull(this.userComponent.getUiEventBus(), "Cannot return null from a non-@Nullable component method"));
      Navigator navigator = this.sessionProvider.get();
      Objects.requireNonNull(this.userComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
   }

   @Override
   public ShopeeInAppUpdateProvider getInAppUpdateManager() {
      // Cached in-app update addon, built from the cached InAppUpdateHandler and the uncached
      // InAppUpdateStore provider.
      return this.inAppUpdateAddonProvider.get();
   }

   @Override
   public void injectOptionRow(OptionRow row) {
      // Looked up from UserComponent on every call rather than cached.
      row.userInfo = Objects.requireNonNull(this.userComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
   }

   @Override
   public void registerPopup(ScamPopupContainer popup) {
      // Gives the popup the component's shared Navigator.
      popup.navigator = this.sessionProvider.get();
   }

   /**
    * Has only a private no-arg constructor and no members; both activities' initComponent pass
    * null where the component constructor takes a Builder.
    */
   static final class Builder {
      private Builder() {
      }
   }

   /**
    * Forwarding provider: each get() calls userComponent again and turns a null into a
    * NullPointerException, with no caching, unlike the DoubleCheck-wrapped bindings.
    */
   public static class BaseActivityProvider implements Provider<ActivityLifecycleTracker> {
      public final UserComponent userComponent;

      public BaseActivityProvider(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public ActivityLifecycleTracker get() {
         return Objects.requireNonNull(this.userComponent.getActivityLifecycleTracker(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Forwards to getDataStore(); PermissionRequestProvider receives it as storeProvider.
    */
   public static class DataStoreProvider implements Provider<DataStore> {
      public final UserComponent userComponent;

      public DataStoreProvider(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public DataStore get() {
         return Objects.requireNonNull(this.userComponent.getDataStore(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Forwards to getInAppUpdateStore() for both in-app update providers.
    */
   public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
      public final UserComponent userComponent;

      public InAppUpdateStoreProvider(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public InAppUpdateStore get() {
         return Objects.requireNonNull(this.userComponent.getInAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Forwards to permissionsAddon(); feeds PermissionRequestProvider.
    */
   public static class PermissionsManagerProvider implements Provider<PermissionServiceImpl> {
      public final UserComponent userComponent;

      public PermissionsManagerProvider(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public PermissionServiceImpl get() {
         return Objects.requireNonNull(this.userComponent.permissionsAddon(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Forwards to getSettingConfigStore(); TrackingV3Provider receives it.
    */
   public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
      public final UserComponent userComponent;

      public SettingConfigStoreProvider(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public SettingConfigStore get() {
         return Objects.requireNonNull(this.userComponent.getSettingConfigStore(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Forwards to getEventBus(); ChatPanelProvider receives it.
    */
   public static class UserInfoProvider implements Provider<EventBus> {
      public final UserComponent userComponent;

      public UserInfoProvider(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public EventBus get() {
         return Objects.requireNonNull(this.userComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
      }
   }

   /**
    * Forwards to getPermissionStore() for PermissionRequestProvider.
    */
   public static class WalletStoreProvider implements Provider<PermissionStore> {
      public final UserComponent userComponent;

      public WalletStoreProvider(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public PermissionStore get() {
         return Objects.requireNonNull(this.userComponent.getPermissionStore(), "Cannot return null from a non-@Nullable component method");
      }
   }
}
