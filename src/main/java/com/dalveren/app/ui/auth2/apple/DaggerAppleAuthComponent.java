/*
 * Supplies dependencies to the Apple sign-in activity and to several shared views and activities,
 * drawing on an ActivityHolder for screen-bound objects and a UserComponent for user-wide ones.
 * The constructor builds one Provider per binding: those over the holder are wrapped in
 * DoubleCheck and so yield one instance per component, while the nested providers ask the user
 * graph again on every get(). Each inject method assigns public fields in a fixed order, mixing
 * cached provider values with values read and null-checked from the user graph. Builder requires
 * both sources before it calls the constructor.
 */
package com.dalveren.app.ui.auth2.apple;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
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
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.ui.home.activity.ActivityItemBannerView;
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
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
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

public final class DaggerAppleAuthComponent implements AppleAuthComponent {
   /**
    * User-wide graph read directly by the inject methods and passed to each nested provider
    * created in the constructor.
    */
   public final UserComponent appUserComponent;
   /**
    * Go by each field's generic type rather than its name: eventHelperProvider yields the
    * ActivityScope, utilsProvider the Navigator, contextProvider the DialogHelper and
    * commonProvider the LoadingOverlay.
    */
   public Provider<ActivityScope> eventHelperProvider;
   public Provider<ShadowFrameLayout> commonViewProvider;
   /**
    * Within this class, storeProvider, walletStoreProvider and permissionsProvider are read only
    * when the permission provider is built, and they do not cache.
    */
   public Provider<DataStore> storeProvider;
   public Provider<PermissionStore> walletStoreProvider;
   public Provider<PermissionServiceImpl> permissionsProvider;
   public Provider<PermissionsService> permissionManagerProvider;
   public Provider<Activity> activityProvider;
   public Provider<ActionBar> actionBarProvider;
   public Provider<DialogHelper> contextProvider;
   public Provider<LoadingOverlay> commonProvider;
   public Provider<Navigator> utilsProvider;
   public Provider<EventBus> utilsHelperProvider;
   public Provider<ActivityLifecycleTracker> baseActivityProvider;
   /**
    * inAppUpdateStoreProvider reads the user graph on each get(), while inAppUpdateProvider is
    * cached once per component.
    */
   public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
   public Provider<InAppUpdateHandler> inAppUpdateProvider;
   public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;
   public Provider<SettingConfigStore> settingConfigStoreProvider;
   public Provider<BiTracker> trackingProvider;

   // Activity-scoped bindings are wrapped in DoubleCheck so each instance is created only once.
   public static Builder builder() {
      return new Builder();
   }

   /**
    * Builds every provider once. Several sources take other provider fields as arguments, so each
    * of those fields must be assigned before the source that reads it; moving a line above its
    * inputs would pass null into that source.
    */
   public DaggerAppleAuthComponent(ActivityHolder activityHolder, UserComponent userComponent, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this.appUserComponent = userComponent;
      // One Navigator per component, shared by getAppUtil and every navigator field set below.
      Provider navigatorSource = new MainAppProvider(activityHolder);
      this.utilsProvider = DoubleCheck.provider(navigatorSource);
      Provider scopeSource = new ActivityContextProvider(activityHolder);
      this.eventHelperProvider = DoubleCheck.provider(scopeSource);
      Provider shadowSource = new ShadowContainerProvider(activityHolder);
      this.commonViewProvider = DoubleCheck.provider(shadowSource);
      // These three go straight to the user graph on each get() and must exist before
      // PermissionRequestProvider is built from them.
      this.storeProvider = new StoreProvider(userComponent);
      this.walletStoreProvider = new WalletStoreProvider(userComponent);
      this.permissionsProvider = new PermissionsProvider(userComponent);
      Provider permissionSource = new PermissionRequestProvider(activityHolder, this.storeProvider, this.walletStoreProvider, this.permissionsProvider);
      this.permissionManagerProvider = DoubleCheck.provider(permissionSource);
      Provider activitySource = new ActivityProvider(activityHolder);
      // Wraps only when the source is not already a DoubleCheck, so caching is never layered
      // twice. The wrapped provider, not the raw one, goes on to InAppUpdateHomeProvider, so it
      // and activityProvider hand out the same Activity.
      if (!(activitySource instanceof DoubleCheck)) {
         activitySource = DoubleCheck.provider(activitySource);
      }
      this.activityProvider = activitySource;
      // Both are uncached user-graph providers and, with the cached activity provider above, must
      // be set before the in-app update handler source is built.
      this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
      this.baseActivityProvider = new BaseActivityProvider(userComponent);
      Provider inAppUpdateSource = new InAppUpdateHomeProvider(activityHolder, activitySource, this.inAppUpdateStoreProvider, this.baseActivityProvider);
      // Same guard as for the activity source.
      if (!(inAppUpdateSource instanceof DoubleCheck)) {
         inAppUpdateSource = DoubleCheck.provider(inAppUpdateSource);
      }
      this.inAppUpdateProvider = inAppUpdateSource;
      // Receives the cached handler provider rather than a fresh source.
      Provider addonSource = new InAppUpdateAddonProvider(activityHolder, inAppUpdateSource, this.inAppUpdateStoreProvider);
      this.inAppUpdateAddonProvider = DoubleCheck.provider(addonSource);
      // Action bar cached once, so every FilePreviewView this component fills gets the same one.
      Provider actionBarSource = new ActionBarProvider(activityHolder);
      this.actionBarProvider = DoubleCheck.provider(actionBarSource);
      // One LoadingOverlay per component: it becomes both the activities' loadingOverlay and
      // FilePreviewView's progressIndicator.
      Provider loadingSource = new CommonViewProvider(activityHolder);
      this.commonProvider = DoubleCheck.provider(loadingSource);
      // Set before the dialog source, which takes it as an argument; ChatPanelProvider's result is
      // what contextProvider caches as the DialogHelper.
      this.utilsHelperProvider = new SessionUtilsProvider(userComponent);
      Provider dialogSource = new ChatPanelProvider(activityHolder, this.utilsHelperProvider);
      this.contextProvider = DoubleCheck.provider(dialogSource);
      // The BiTracker source needs this settings store provider, so it is assigned first.
      this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponent);
      Provider trackerSource = new TrackingV3Provider(activityHolder, this.settingConfigStoreProvider);
      this.trackingProvider = DoubleCheck.provider(trackerSource);
   }

   /**
    * Returns the one PermissionsService cached for this component.
    */
   @Override
   public PermissionsService getPermissionManager() {
      return this.permissionManagerProvider.get();
   }

   @Override
   public void injectFilePreview(FilePreviewActivity activity) {
      EventBus eventBus = this.appUserComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      activity.eventBus = eventBus;
      UiEventBus uiEventBus = this.appUserComponent.getUiEventBus();
      Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
      activity.uiEventBus = uiEventBus;
      LifecycleDispatcher lifecycleDispatcher = this.appUserComponent.lifecycleDispatcher();
      Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
      activity.lifecycleDispatcher = lifecycleDispatcher;
      // The shared LoadingOverlay from commonProvider, the same object FilePreviewView receives as
      // progressIndicator.
      activity.loadingOverlay = this.commonProvider.get();
      // The tracker is checked but not kept, so a null tracker still aborts the injection at this
      // point.
      Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
      UserInfo userInfo = this.appUserComponent.getUserInfo();
      Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
      activity.userInfo = userInfo;
      // dialogHelper and commonDialogHelper both receive the single cached DialogHelper.
      activity.dialogHelper = this.contextProvider.get();
      activity.navigator = this.utilsProvider.get();
      Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
      TrackingHelper trackingHelper = this.appUserComponent.getTrackingHelper();
      Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
      activity.trackingHelper = trackingHelper;
      // BiTracker is cached per component, whereas the trackingHelper above comes uncached from
      // the user graph.
      activity.biTracker = this.trackingProvider.get();
      DataStore dataStore = this.appUserComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      activity.dataStore = dataStore;
      Objects.requireNonNull(this.appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
      ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.appUserComponent.getChatBadgeUpdateInteractor();
      Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
      activity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
      activity.commonDialogHelper = this.contextProvider.get();
      // Each injection builds a new ContentViewChecker and TrackLogModule over a DataStore read
      // again from the user graph; unlike the provider-backed fields, these are not shared across
      // injections.
      dataStore = this.appUserComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      activity.contentViewChecker = new ContentViewChecker(dataStore);
      dataStore = this.appUserComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      activity.trackLogModule = new TrackLogModule(dataStore);
   }

   @Override
   public ShopeeInAppUpdateProvider getInAppUpdateManager() {
      // Returns the one ShopeeInAppUpdateProvider cached by this component.
      return this.inAppUpdateAddonProvider.get();
   }

   @Override
   public void injectFilePreviewView(FilePreviewView view) {
      // The presenter and its FileDownloadInteractor are new on every call, built from the user
      // graph's EventBus and OkHttpClient; the scope, action bar, activity and progress indicator
      // come from cached providers and are the same objects on every call.
      view.scope = this.eventHelperProvider.get();
      EventBus eventBus = this.appUserComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      OkHttpClient client = this.appUserComponent.okHttpClient();
      Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
      FileDownloadInteractor interactor = new FileDownloadInteractor(eventBus, client);
      view.presenter = new DownloadPresenter(interactor);
      view.actionBar = this.actionBarProvider.get();
      view.activity = this.activityProvider.get();
      view.progressIndicator = this.commonProvider.get();
   }

   @Override
   public Navigator getAppUtil() {
      return this.utilsProvider.get();
   }

   @Override
   public void injectMaterialTabView(MaterialTabView view) {
      // Same ShadowFrameLayout instance for every tab view injected by this component.
      view.shadowFrameLayout = this.commonViewProvider.get();
   }

   @Override
   public void injectAvatarView(AvatarView view) {
      // Shared Navigator, the same one getAppUtil returns.
      view.navigator = this.utilsProvider.get();
   }

   /**
    * Assigns the same fields in the same order as injectFilePreview, with the same null checks and
    * the same partial-fill behaviour when a user-graph value is null.
    */
   @Override
   public void inject(AppleAuthActivity activity) {
      EventBus eventBus = this.appUserComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      activity.eventBus = eventBus;
      UiEventBus uiEventBus = this.appUserComponent.getUiEventBus();
      Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
      activity.uiEventBus = uiEventBus;
      LifecycleDispatcher lifecycleDispatcher = this.appUserComponent.lifecycleDispatcher();
      Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
      activity.lifecycleDispatcher = lifecycleDispatcher;
      activity.loadingOverlay = this.commonProvider.get();
      Objects.requireNonNull(this.appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
      UserInfo userInfo = this.appUserComponent.getUserInfo();
      Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
      activity.userInfo = userInfo;
      activity.dialogHelper = this.contextProvider.get();
      activity.navigator = this.utilsProvider.get();
      Objects.requireNonNull(this.appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
      TrackingHelper trackingHelper = this.appUserComponent.getTrackingHelper();
      Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
      activity.trackingHelper = trackingHelper;
      activity.biTracker = this.trackingProvider.get();
      DataStore dataStore = this.appUserComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      activity.dataStore = dataStore;
      Objects.requireNonNull(this.appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
      ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.appUserComponent.getChatBadgeUpdateInteractor();
      Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
      activity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
      // Receives the same cached DialogHelper as dialogHelper above.
      activity.commonDialogHelper = this.contextProvider.get();
      dataStore = this.appUserComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      activity.contentViewChecker = new ContentViewChecker(dataStore);
      dataStore = this.appUserComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      activity.trackLogModule = new TrackLogModule(dataStore);
   }

   /**
    * Sets uiEventBus, activityScope and actionBarViewFactory, and the ViewFactory gets the
    * UiEventBus read a second time from the user graph. The locale util is only null-checked, so a
    * null one throws after all three fields are set.
    */
   @Override
   public void injectActionBarView(ActionBarView actionBarView) {
      UiEventBus uiEventBus = this.appUserComponent.getUiEventBus();
      Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
      actionBarView.uiEventBus = uiEventBus;
      actionBarView.activityScope = this.eventHelperProvider.get();
      uiEventBus = this.appUserComponent.getUiEventBus();
      Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
      actionBarView.actionBarViewFactory = new ActionBarView.ViewFactory(uiEventBus);
      Navigator navigator = this.utilsProvider.get();
      Objects.requireNonNull(this.appUserComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
   }

   @Override
   public void injectHomeActivity(ActivityItemBannerView view) {
   }

   @Override
   public void injectOptionRow(OptionRow row) {
      // OptionRow receives the user graph's UserInfo directly; a null throws before the field is
      // touched.
      UserInfo userInfo = this.appUserComponent.getUserInfo();
      Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
      row.userInfo = userInfo;
   }

   @Override
   public void registerPopup(ScamPopupContainer container) {
      // Gives the popup container the component's single Navigator.
      container.navigator = this.utilsProvider.get();
   }

   @Override
   public void inject(AppleAuthView layout) {
   }

   public static class BaseActivityProvider implements Provider<ActivityLifecycleTracker> {
      public final UserComponent appUser;

      public BaseActivityProvider(UserComponent appUser) {
         this.appUser = appUser;
      }

      @Override
      public ActivityLifecycleTracker get() {
         ActivityLifecycleTracker tracker = this.appUser.getActivityLifecycleTracker();
         Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
         return tracker;
      }
   }

   /**
    * Supplies the store used by the in-app update handler source.
    */
   public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
      public final UserComponent appUser;

      public InAppUpdateStoreProvider(UserComponent appUser) {
         this.appUser = appUser;
      }

      @Override
      public InAppUpdateStore get() {
         InAppUpdateStore store = this.appUser.getInAppUpdateStore();
         Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
         return store;
      }
   }

   /**
    * Yields the user graph's permissions addon for PermissionRequestProvider.
    */
   public static class PermissionsProvider implements Provider<PermissionServiceImpl> {
      public final UserComponent appUser;

      public PermissionsProvider(UserComponent appUser) {
         this.appUser = appUser;
      }

      @Override
      public PermissionServiceImpl get() {
         PermissionServiceImpl addon = this.appUser.permissionsAddon();
         Objects.requireNonNull(addon, "Cannot return null from a non-@Nullable component method");
         return addon;
      }
   }

   /**
    * Yields the user graph's EventBus, which is the input to ChatPanelProvider.
    */
   public static class SessionUtilsProvider implements Provider<EventBus> {
      public final UserComponent appUser;

      public SessionUtilsProvider(UserComponent appUser) {
         this.appUser = appUser;
      }

      @Override
      public EventBus get() {
         EventBus eventBus = this.appUser.getEventBus();
         Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
         return eventBus;
      }
   }

   /**
    * Yields the settings store read by TrackingV3Provider.
    */
   public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
      public final UserComponent appUser;

      public SettingConfigStoreProvider(UserComponent appUser) {
         this.appUser = appUser;
      }

      @Override
      public SettingConfigStore get() {
         SettingConfigStore store = this.appUser.getSettingConfigStore();
         Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
         return store;
      }
   }

   /**
    * Yields the DataStore handed to PermissionRequestProvider.
    */
   public static class StoreProvider implements Provider<DataStore> {
      public final UserComponent appUser;

      public StoreProvider(UserComponent appUser) {
         this.appUser = appUser;
      }

      @Override
      public DataStore get() {
         DataStore store = this.appUser.getDataStore();
         Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
         return store;
      }
   }

   /**
    * Yields the user graph's PermissionStore, the second store handed to
    * PermissionRequestProvider.
    */
   public static class WalletStoreProvider implements Provider<PermissionStore> {
      public final UserComponent appUser;

      public WalletStoreProvider(UserComponent appUser) {
         this.appUser = appUser;
      }

      @Override
      public PermissionStore get() {
         PermissionStore store = this.appUser.getPermissionStore();
         Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
         return store;
      }
   }

   /** Builds the component from the activity holder and the user graph, both required. */
   public static final class Builder {
      /**
       * Both stay null until their setter runs, and build() checks them.
       */
      private ActivityHolder activityHolder;
      private UserComponent userComponent;

      public Builder activityHolder(ActivityHolder activityHolder) {
         // Rejects null at once with a plain NullPointerException, while build() reports a
         // never-set value with a message naming the type.
         this.activityHolder = Objects.requireNonNull(activityHolder);
         return this;
      }

      public Builder userComponent(UserComponent userComponent) {
         this.userComponent = Objects.requireNonNull(userComponent);
         return this;
      }

      public DaggerAppleAuthComponent build() {
         // Example: calling activityHolder(...) and then build() without userComponent(...) passes
         // this line and throws at the next, with UserComponent's canonical name followed by '
         // must be set'.
         Objects.requireNonNull(activityHolder, ActivityHolder.class.getCanonicalName() + " must be set");
         Objects.requireNonNull(userComponent, UserComponent.class.getCanonicalName() + " must be set");
         // Passes null as the third argument, which the constructor does not read.
         return new DaggerAppleAuthComponent(activityHolder, userComponent, null);
      }
   }
}
