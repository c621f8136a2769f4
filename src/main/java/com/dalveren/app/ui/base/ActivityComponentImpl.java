/*
 * Activity-level dependency component that builds providers from an ActivityHolder and a
 * UserComponent, then fills fields on the views and activities passed to its inject methods.
 * Objects built from the holder are wrapped in Dagger's DoubleCheck, so each is created once per
 * component and then shared. Objects owned by the UserComponent are fetched again on every get()
 * through small nested providers that reject null. The constructor must assign providers in
 * dependency order because later providers receive earlier ones as arguments. Builder checks both
 * inputs before construction, and each build() gives a new component with its own caches.
 */
package com.dalveren.app.ui.base;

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
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.actionbar.ActionBarView.ActionBarViewFactory;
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
import com.dalveren.app.ui.home.activity.ActivityItemBannerView;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.ui.tracklog.TrackLogModule;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.Navigator;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ActivityComponentImpl implements BaseUiComponent {
   /**
    * Caching provider for the Navigator; getAppUtil() and the inject methods for AvatarView,
    * ActivityItemBannerView, ScamPopupContainer and FilePreviewActivity all read this one
    * instance.
    */
   public Provider<Navigator> sessionManagerProvider;

   /**
    * Cached ActivityScope, shared by ActionBarView and FilePreviewView injections.
    */
   public Provider<ActivityScope> activityScopeProvider;

   public Provider<ShadowFrameLayout> imageLoaderProvider;

   /**
    * Not cached: each get() asks the UserComponent again, so this component never holds the
    * DataStore itself.
    */
   public Provider<DataStore> dataStoreProvider;

   public Provider<PermissionStore> shopStoreProvider;

   public Provider<PermissionServiceImpl> permissionsImplProvider;

   public Provider<PermissionsService> permissionsProvider;

   public Provider<Activity> activityProvider;

   public Provider<InAppUpdateStore> inAppUpdateStoreProvider;

   /**
    * Not cached; it is handed to the in-app update handler provider rather than read by any inject
    * method here.
    */
   public Provider<ActivityLifecycleTracker> baseProvider;

   public Provider<InAppUpdateHandler> inAppUpdateImplProvider;

   public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;

   public Provider<ActionBar> actionBarProvider;

   public Provider<LoadingOverlay> commonProvider;

   public Provider<EventBus> utilProvider;

   public Provider<DialogHelper> contentProvider;

   public Provider<SettingConfigStore> settingConfigStoreProvider;

   public Provider<BiTracker> trackingProvider;

   /**
    * Source of all user-level objects; any null it returns from a non-nullable method surfaces as
    * a NullPointerException with the shown message.
    */
   public final UserComponent appUserComponent;

   /**
    * Providers are passed as values at construction time, so each field must be assigned before
    * any provider that takes it; moving, for example, the data store assignment below the
    * permission request provider would hand that provider null.
    */
   public ActivityComponentImpl(ActivityHolder activityHolderParam,
           UserComponent appUserComponentParam) {
      this.appUserComponent = appUserComponentParam;
      // Scoped providers are wrapped in a caching provider unless they already are one.
      Provider mainAppProvider = new MainAppProvider(activityHolderParam);
      // DoubleCheck.provider memoizes: the first get() calls MainAppProvider, and later calls
      // return that same Navigator, with locking so concurrent first calls still create only one.
      this.sessionManagerProvider = dagger.internal.DoubleCheck.provider(mainAppProvider);
      Provider activityScopeSource = new ActivityContextProvider(activityHolderParam);
      this.activityScopeProvider = dagger.internal.DoubleCheck.provider(activityScopeSource);
      Provider shadowContainerProvider = new ShadowContainerProvider(activityHolderParam);
      this.imageLoaderProvider = dagger.internal.DoubleCheck.provider(shadowContainerProvider);
      // These three uncached providers must exist before the permission request provider below,
      // which takes all three.
      this.dataStoreProvider = new DataStoreProvider(appUserComponentParam);
      this.shopStoreProvider = new AppStoreProvider(appUserComponentParam);
      this.permissionsImplProvider = new PermissionsImplProvider(appUserComponentParam);
      Provider permissionRequestProvider = new PermissionRequestProvider(activityHolderParam, dataStoreProvider, shopStoreProvider, permissionsImplProvider);
      // One PermissionsService per component, built from the holder plus the three providers
      // above.
      this.permissionsProvider = dagger.internal.DoubleCheck.provider(permissionRequestProvider);
      Provider activityContextModule = new ActivityContextModule(activityHolderParam);
      this.activityProvider = dagger.internal.DoubleCheck.provider(activityContextModule);
      this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(appUserComponentParam);
      // The in-app update chain is ordered: the store and base providers first, then the cached
      // handler built from them, then the cached addon provider that takes that handler provider.
      this.baseProvider = new BaseActivityProvider(appUserComponentParam);
      Provider inAppUpdateHomeProvider = new InAppUpdateHomeProvider(activityHolderParam, activityProvider, inAppUpdateStoreProvider, baseProvider);
      this.inAppUpdateImplProvider = dagger.internal.DoubleCheck.provider(inAppUpdateHomeProvider);
      Provider inAppUpdateAddonModule = new InAppUpdateAddonModule(activityHolderParam, inAppUpdateImplProvider, inAppUpdateStoreProvider);
      this.inAppUpdateAddonProvider = dagger.internal.DoubleCheck.provider(inAppUpdateAddonModule);
      Provider actionBarSource = new ActionBarProvider(activityHolderParam);
      this.actionBarProvider = dagger.internal.DoubleCheck.provider(actionBarSource);
      Provider commonViewProvider = new CommonViewProvider(activityHolderParam);
      this.commonProvider = dagger.internal.DoubleCheck.provider(commonViewProvider);
      // The event bus provider is not cached and must be set before the chat panel provider that
      // takes it.
      this.utilProvider = new UtilProvider(appUserComponentParam);
      Provider chatPanelProvider = new ChatPanelProvider(activityHolderParam, utilProvider);
      this.contentProvider = dagger.internal.DoubleCheck.provider(chatPanelProvider);
      // Must be assigned before the tracking provider below, which receives it.
      this.settingConfigStoreProvider = new SettingConfigStoreProvider(appUserComponentParam);
      Provider trackingV3Provider = new TrackingV3Provider(activityHolderParam, settingConfigStoreProvider);
      this.trackingProvider = dagger.internal.DoubleCheck.provider(trackingV3Provider);
   }

   /**
    * Returns an empty Builder; its two public fields have to be set before build().
    */
   public static Builder builder() {
      return new ActivityComponentImpl.Builder();
   }

   @Override
   public void injectActionBarView(ActionBarView actionBarView) {
      // The UI event bus is requested twice, once for the field and once for the factory; a null
      // from either call throws after any earlier fields have been set.
      actionBarView.uiEventBus = Objects.requireNonNull(appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
      actionBarView.activityScope = activityScopeProvider.get();
      actionBarView.viewFactory = new com.dalveren.app.ui.actionbar.ActionBarView.ActionBarViewFactory(Objects.requireNonNull(appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method"));
      // Getting the Navigator here creates and caches it if no earlier call has; no field receives
      // it.
      getAppUtil();
      // The getLocaleUtil() result is only null-checked. A null return throws after the fields above
      // are already set.
      Objects.requireNonNull(appUserComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
   }

   @Override
   public Navigator getAppUtil() {
      // Returns the per-component Navigator, creating it on the first call.
      return sessionManagerProvider.get();
   }

   @Override
   public void injectAvatarView(AvatarView avatarView) {
      avatarView.navigator = sessionManagerProvider.get();
   }

   @Override
   public void injectMaterialTabView(MaterialTabView tabView) {
      // Cached, so every MaterialTabView injected by this component gets the same
      // ShadowFrameLayout.
      tabView.shadowFrameLayout = imageLoaderProvider.get();
   }

   @Override
   public PermissionsService getPermissionManager() {
      // The same cached PermissionsService is returned on every call.
      return permissionsProvider.get();
   }

   @Override
   public ShopeeInAppUpdateProvider getInAppUpdateManager() {
      // Returns the cached addon provider, whose first creation also creates the cached in-app
      // update handler it was built with.
      return inAppUpdateAddonProvider.get();
   }

   @Override
   public void injectFilePreviewView(FilePreviewView view) {
      view.scope = activityScopeProvider.get();
      // Both inputs are checked before the presenter is built, so a null bus or client leaves
      // scope set and presenter unset.
      EventBus eventBus = Objects.requireNonNull(appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
      OkHttpClient client = Objects.requireNonNull(appUserComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method");
      // A new presenter and interactor are made per call, so two preview views never share a
      // presenter.
      view.presenter = new DownloadPresenter(new FileDownloadInteractor(eventBus, client));
      view.actionBar = actionBarProvider.get();
      view.activity = activityProvider.get();
      // Actionbar, activity and overlay come from cached providers and are shared with other
      // injections of this component.
      view.progressIndicator = commonProvider.get();
   }

   @Override
   public void injectFilePreview(FilePreviewActivity activity) {
      // Fields are set in this order; a null from any component method stops injection with the
      // earlier fields already assigned.
      activity.eventBus = Objects.requireNonNull(appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
      activity.uiEventBus = Objects.requireNonNull(appUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable component method");
      activity.lifecycleDispatcher = Objects.requireNonNull(appUserComponent.lifecycleDispatcher(), "Cannot return null from a non-@Nullable component method");
      activity.loadingOverlay = commonProvider.get();
      // getTracker(), getUserDataInteractor() and getActivityCounter() are null-checked but assigned to no
      // field.
      Objects.requireNonNull(appUserComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
      activity.userInfo = Objects.requireNonNull(appUserComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
      // dialogHelper here and commonDialogHelper below both come from the same caching provider,
      // so they hold one DialogHelper.
      activity.dialogHelper = contentProvider.get();
      activity.navigator = sessionManagerProvider.get();
      Objects.requireNonNull(appUserComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
      activity.trackingHelper = Objects.requireNonNull(appUserComponent.getTrackingHelper(), "Cannot return null from a non-@Nullable component method");
      // The BiTracker is cached, built once from the holder and the setting config store provider.
      activity.biTracker = trackingProvider.get();
      activity.dataStore = Objects.requireNonNull(appUserComponent.dataStore(), "Cannot return null from a non-@Nullable component method");
      Objects.requireNonNull(appUserComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
      activity.chatBadgeUpdateInteractor = Objects.requireNonNull(appUserComponent.getChatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
      activity.commonDialogHelper = contentProvider.get();
      // Both helpers are built new for each injected activity, each around the current data store.
      activity.contentViewChecker = createCommonHelper();
      activity.trackLogModule = createTrackLogger();
   }

   @Override
   public void injectHomeActivity(ActivityItemBannerView view) {
      // The banner view's presenter field receives the shared Navigator.
      view.presenter = sessionManagerProvider.get();
   }

   @Override
   public void injectOptionRow(OptionRow row) {
      // Read from the UserComponent on each call; nothing is cached in this component.
      row.userInfo = Objects.requireNonNull(appUserComponent.getUserInfo(), "Cannot return null from a non-@Nullable component method");
   }

   @Override
   public void registerPopup(ScamPopupContainer container) {
      // The popup container also receives the shared Navigator.
      container.navigator = sessionManagerProvider.get();
   }

   /**
    * Used by injectFilePreview; each call gives a new checker around the data store, or throws
    * NullPointerException if the store is null.
    */
   public final ContentViewChecker createCommonHelper() {
      return new ContentViewChecker(Objects.requireNonNull(appUserComponent.dataStore(), "Cannot return null from a non-@Nullable component method"));
   }

   /**
    * Like createCommonHelper, a new instance per call around the data store.
    */
   public final TrackLogModule createTrackLogger() {
      return new TrackLogModule(Objects.requireNonNull(appUserComponent.dataStore(), "Cannot return null from a non-@Nullable component method"));
   }

   /**
    * Holds the two inputs in public fields; calling build() again makes another component with
    * separate caches.
    */
   public static final class Builder {
      public UserComponent userComponent;

      public ActivityHolder activityHolder;

      public BaseUiComponent build() {
         // Each required input goes to checkBuilderRequirement together with its class before the
         // constructor runs.
         MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
         MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
         return new ActivityComponentImpl(activityHolder, userComponent);
      }

   }

   /**
    * Keeps no value of its own: each get() asks the UserComponent and throws NullPointerException
    * with the shown message on null.
    */
   public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {

      public final UserComponent appUserComponent;

      public SettingConfigStoreProvider(UserComponent appUserComponentParam) {
         this.appUserComponent = appUserComponentParam;
      }

      @Override
      public SettingConfigStore get() {
         return Objects.requireNonNull(appUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable component method");
      }

   }

   /**
    * Returns the user-level EventBus fresh from the UserComponent on every get(); the chat panel
    * provider depends on it.
    */
   public static class UtilProvider implements Provider<EventBus> {

      public final UserComponent appUserComponent;

      public UtilProvider(UserComponent appUserComponentParam) {
         this.appUserComponent = appUserComponentParam;
      }

      @Override
      public EventBus get() {
         return Objects.requireNonNull(appUserComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
      }

   }

   /**
    * Uncached bridge to the UserComponent's lifecycle tracker, used only by the in-app update
    * handler provider.
    */
   public static class BaseActivityProvider implements Provider<ActivityLifecycleTracker> {

      public final UserComponent appUserComponent;

      public BaseActivityProvider(UserComponent appUserComponentParam) {
         this.appUserComponent = appUserComponentParam;
      }

      @Override
      public ActivityLifecycleTracker get() {
         return Objects.requireNonNull(appUserComponent.baseUiModule(), "Cannot return null from a non-@Nullable component method");
      }

   }

   /**
    * Uncached bridge to the in-app update store; both in-app update providers receive it.
    */
   public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {

      public final UserComponent appUserComponent;

      public InAppUpdateStoreProvider(UserComponent appUserComponentParam) {
         this.appUserComponent = appUserComponentParam;
      }

      @Override
      public InAppUpdateStore get() {
         return Objects.requireNonNull(appUserComponent.inAppUpdateStore(), "Cannot return null from a non-@Nullable component method");
      }

   }

   /**
    * Uncached bridge to the permissions implementation, read through the permission request
    * provider.
    */
   public static class PermissionsImplProvider implements Provider<PermissionServiceImpl> {

      public final UserComponent appUserComponent;

      public PermissionsImplProvider(UserComponent appUserComponentParam) {
         this.appUserComponent = appUserComponentParam;
      }

      @Override
      public PermissionServiceImpl get() {
         return Objects.requireNonNull(appUserComponent.permissionsAddon(), "Cannot return null from a non-@Nullable component method");
      }

   }

   /**
    * Uncached bridge that returns the UserComponent's PermissionStore.
    */
   public static class AppStoreProvider implements Provider<PermissionStore> {

      public final UserComponent appUserComponent;

      public AppStoreProvider(UserComponent appUserComponentParam) {
         this.appUserComponent = appUserComponentParam;
      }

      @Override
      public PermissionStore get() {
         return Objects.requireNonNull(appUserComponent.permissionStore(), "Cannot return null from a non-@Nullable component method");
      }

   }

   /**
    * Uncached bridge that returns the UserComponent's DataStore and rejects null.
    */
   public static class DataStoreProvider implements Provider<DataStore> {

      public final UserComponent appUserComponent;

      public DataStoreProvider(UserComponent appUserComponentParam) {
         this.appUserComponent = appUserComponentParam;
      }

      @Override
      public DataStore get() {
         return Objects.requireNonNull(appUserComponent.dataStore(), "Cannot return null from a non-@Nullable component method");
      }

   }
}
