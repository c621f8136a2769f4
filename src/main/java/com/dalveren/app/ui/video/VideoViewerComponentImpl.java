package com.dalveren.app.ui.video;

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
import com.dalveren.app.ui.video.trim.VideoTrimActivityBase;
import com.dalveren.app.ui.video.trim.VideoTrimView;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import okhttp3.OkHttpClient;

/**
 * Builds the video screen's dependency graph by hand in Dagger's style. The constructor creates
 * one provider per dependency from the activity holder and the user component. Activity-bound ones
 * are wrapped in DoubleCheck so each yields one instance for this component's life, while the
 * nested classes re-query the user component on every get(). The inject methods copy these values
 * into fields of activities and views, throwing NullPointerException when a required
 * user-component value is null, and the getters hand out the cached services.
 */
public final class VideoViewerComponentImpl implements VideoViewerInjector {
   /**
    * The source of every user-scoped value; the nested providers and the inject methods call it
    * directly.
    */
   public final UserComponent userComponent;
   /**
    * Providers built with DoubleCheck.provider return the same object on every get() for this
    * component; the rest delegate to the user component on each call.
    */
   public Provider<Navigator> navigatorProvider;
   public Provider<ActivityScope> activityScopeProvider;
   public Provider<ShadowFrameLayout> shadowFrameLayoutProvider;
   public Provider<DataStore> dataStoreProvider;
   public Provider<PermissionStore> permissionStoreProvider;
   public Provider<PermissionServiceImpl> permissionServiceImplProvider;
   public Provider<PermissionsService> permissionsServiceProvider;
   public Provider<Activity> activityProvider;
   public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
   public Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;
   public Provider<InAppUpdateHandler> inAppUpdateHandlerProvider;
   public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;
   public Provider<ActionBar> actionBarProvider;
   public Provider<LoadingOverlay> loadingOverlayProvider;
   public Provider<EventBus> eventBusProvider;
   public Provider<DialogHelper> dialogHelperProvider;
   public Provider<SettingConfigStore> settingConfigStoreProvider;
   public Provider<BiTracker> biTrackerProvider;

   /**
    * Later providers take earlier fields as arguments, so each field must be assigned before the
    * line that reads it; otherwise a null provider would be passed in.
    */
   public VideoViewerComponentImpl(ActivityHolder activityHolder, UserComponent userComponentParam) {
      this.userComponent = userComponentParam;
      this.navigatorProvider = DoubleCheck.provider(new MainAppProvider(activityHolder));
      this.activityScopeProvider = DoubleCheck.provider(new ActivityContextProvider(activityHolder));
      this.shadowFrameLayoutProvider = DoubleCheck.provider(new ShadowContainerProvider(activityHolder));
      // These three are not memoized, so every get() goes back to the user component.
      this.dataStoreProvider = new DataStoreProvider(userComponentParam);
      this.permissionStoreProvider = new UserStoreProvider(userComponentParam);
      this.permissionServiceImplProvider = new PermissionsAddonProvider(userComponentParam);
      // Takes the three providers assigned just above, so it must stay below them; the service
      // itself is built only on the first get().
      this.permissionsServiceProvider = DoubleCheck.provider(new PermissionRequestProvider(
         activityHolder, this.dataStoreProvider, this.permissionStoreProvider, this.permissionServiceImplProvider));
      this.activityProvider = DoubleCheck.provider(new ActivityContextModule(activityHolder));
      this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponentParam);
      this.activityLifecycleTrackerProvider = new BaseActivityProvider(userComponentParam);
      // Combines the activity, the in-app update store and the lifecycle tracker; memoized, so the
      // addon provider below shares one handler.
      this.inAppUpdateHandlerProvider = DoubleCheck.provider(new InAppUpdateHomeProvider(
         activityHolder, this.activityProvider, this.inAppUpdateStoreProvider, this.activityLifecycleTrackerProvider));
      this.inAppUpdateAddonProvider = DoubleCheck.provider(new InAppUpdateAddonModule(
         activityHolder, this.inAppUpdateHandlerProvider, this.inAppUpdateStoreProvider));
      // Memoized per component, so every injected actionBar, loadingOverlay and progressIndicator
      // field receives the same instance.
      this.actionBarProvider = DoubleCheck.provider(new ActionBarProvider(activityHolder));
      this.loadingOverlayProvider = DoubleCheck.provider(new CommonViewProvider(activityHolder));
      this.eventBusProvider = new UserSessionProvider(userComponentParam);
      // Built from the event bus provider and memoized, so the dialogHelper and commonDialogHelper
      // fields of one activity end up holding the same object.
      this.dialogHelperProvider = DoubleCheck.provider(new ChatPanelProvider(activityHolder, this.eventBusProvider));
      this.settingConfigStoreProvider = new SettingConfigStoreProvider(userComponentParam);
      // Depends on settingConfigStoreProvider, which is assigned on the line before.
      this.biTrackerProvider = DoubleCheck.provider(new TrackingV3Provider(activityHolder, this.settingConfigStoreProvider));
   }

   @Override
   public PermissionsService getPermissionManager() {
      return this.permissionsServiceProvider.get();
   }

   @Override
   public void injectFilePreview(FilePreviewActivity instance) {
      EventBus eventBus = this.userComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      instance.eventBus = eventBus;
      UiEventBus uiEventBus = this.userComponent.getUiEventBus();
      Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
      instance.uiEventBus = uiEventBus;
      LifecycleDispatcher lifecycleDispatcher = this.userComponent.lifecycleDispatcher();
      Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
      instance.lifecycleDispatcher = lifecycleDispatcher;
      instance.loadingOverlay = this.loadingOverlayProvider.get();
      // The tracker must be non-null even though nothing is assigned from it, so a missing tracker
      // still stops the injection.
      Objects.requireNonNull(this.userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
      UserInfo userInfo = this.userComponent.getUserInfo();
      Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
      instance.userInfo = userInfo;
      instance.dialogHelper = this.dialogHelperProvider.get();
      instance.navigator = this.navigatorProvider.get();
      Objects.requireNonNull(this.userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
      TrackingHelper trackingHelper = this.userComponent.getTrackingHelper();
      Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
      instance.trackingHelper = trackingHelper;
      instance.biTracker = this.biTrackerProvider.get();
      DataStore dataStore = this.userComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      instance.dataStore = dataStore;
      Objects.requireNonNull(this.userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
      ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.getChatBadgeUpdateInteractor();
      Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
      instance.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
      instance.commonDialogHelper = this.dialogHelperProvider.get();
      // Both helpers are built anew on each call, so unlike the provider-backed fields they are
      // never shared between injected objects.
      instance.contentViewChecker = this.createAdapterFactory();
      instance.trackLogModule = this.createTrackLogger();
   }

   /**
    * Runs the same sequence as injectFilePreview on the video viewer activity; initComponent calls
    * it right after storing this component.
    */
   public void injectBaseActivity(VideoViewerBaseActivity videoViewerBaseActivity) {
      EventBus eventBus = this.userComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      videoViewerBaseActivity.eventBus = eventBus;
      UiEventBus uiEventBus = this.userComponent.getUiEventBus();
      Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
      videoViewerBaseActivity.uiEventBus = uiEventBus;
      LifecycleDispatcher lifecycleDispatcher = this.userComponent.lifecycleDispatcher();
      Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
      videoViewerBaseActivity.lifecycleDispatcher = lifecycleDispatcher;
      videoViewerBaseActivity.loadingOverlay = this.loadingOverlayProvider.get();
      // Like the user data interactor and activity counter checks below, this only requires a
      // non-null value, and a null aborts the injection midway.
      Objects.requireNonNull(this.userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
      UserInfo userInfo = this.userComponent.getUserInfo();
      Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
      videoViewerBaseActivity.userInfo = userInfo;
      videoViewerBaseActivity.dialogHelper = this.dialogHelperProvider.get();
      videoViewerBaseActivity.navigator = this.navigatorProvider.get();
      Objects.requireNonNull(this.userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
      TrackingHelper trackingHelper = this.userComponent.getTrackingHelper();
      Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
      videoViewerBaseActivity.trackingHelper = trackingHelper;
      videoViewerBaseActivity.biTracker = this.biTrackerProvider.get();
      DataStore dataStore = this.userComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      videoViewerBaseActivity.dataStore = dataStore;
      Objects.requireNonNull(this.userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
      ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.getChatBadgeUpdateInteractor();
      Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
      videoViewerBaseActivity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
      // Same memoized helper as dialogHelper above, so both fields refer to one object.
      videoViewerBaseActivity.commonDialogHelper = this.dialogHelperProvider.get();
      videoViewerBaseActivity.contentViewChecker = this.createAdapterFactory();
      videoViewerBaseActivity.trackLogModule = this.createTrackLogger();
   }

   @Override
   public ShopeeInAppUpdateProvider getInAppUpdateManager() {
      return this.inAppUpdateAddonProvider.get();
   }

   /**
    * Same field sequence and null rules as injectBaseActivity, applied to the trim activity.
    */
   public void injectTrimActivity(VideoTrimActivityBase videoTrimActivityBase) {
      EventBus eventBus = this.userComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      videoTrimActivityBase.eventBus = eventBus;
      UiEventBus uiEventBus = this.userComponent.getUiEventBus();
      Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
      videoTrimActivityBase.uiEventBus = uiEventBus;
      LifecycleDispatcher lifecycleDispatcher = this.userComponent.lifecycleDispatcher();
      Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
      videoTrimActivityBase.lifecycleDispatcher = lifecycleDispatcher;
      videoTrimActivityBase.loadingOverlay = this.loadingOverlayProvider.get();
      Objects.requireNonNull(this.userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
      UserInfo userInfo = this.userComponent.getUserInfo();
      Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
      videoTrimActivityBase.userInfo = userInfo;
      videoTrimActivityBase.dialogHelper = this.dialogHelperProvider.get();
      videoTrimActivityBase.navigator = this.navigatorProvider.get();
      Objects.requireNonNull(this.userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
      TrackingHelper trackingHelper = this.userComponent.getTrackingHelper();
      Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
      videoTrimActivityBase.trackingHelper = trackingHelper;
      videoTrimActivityBase.biTracker = this.biTrackerProvider.get();
      DataStore dataStore = this.userComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      videoTrimActivityBase.dataStore = dataStore;
      Objects.requireNonNull(this.userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
      ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.userComponent.getChatBadgeUpdateInteractor();
      Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
      videoTrimActivityBase.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
      videoTrimActivityBase.commonDialogHelper = this.dialogHelperProvider.get();
      videoTrimActivityBase.contentViewChecker = this.createAdapterFactory();
      videoTrimActivityBase.trackLogModule = this.createTrackLogger();
   }

   @Override
   public void injectFilePreviewView(FilePreviewView filePreviewView) {
      filePreviewView.scope = this.activityScopeProvider.get();
      EventBus eventBus = this.userComponent.getEventBus();
      Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
      OkHttpClient client = this.userComponent.okHttpClient();
      Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
      FileDownloadInteractor fileDownloadInteractor = new FileDownloadInteractor(eventBus, client);
      filePreviewView.presenter = new DownloadPresenter(fileDownloadInteractor);
      filePreviewView.actionBar = this.actionBarProvider.get();
      filePreviewView.activity = this.activityProvider.get();
      // The overlay stored here is the same instance that activities injected by this component
      // receive as loadingOverlay.
      filePreviewView.progressIndicator = this.loadingOverlayProvider.get();
   }

   @Override
   public void injectControlsLayout(VideoControlsLayout videoControlsLayout) {
      videoControlsLayout.activity = this.activityProvider.get();
   }

   @Override
   public Navigator getAppUtil() {
      return this.navigatorProvider.get();
   }

   @Override
   public void injectTrimView(VideoTrimView videoTrimView) {
      videoTrimView.activity = this.activityProvider.get();
      videoTrimView.loadingOverlay = this.loadingOverlayProvider.get();
   }

   @Override
   public void injectMaterialTabView(MaterialTabView materialTabView) {
      // Memoized, so every tab view injected by this component shares one shadow frame.
      materialTabView.shadowFrameLayout = this.shadowFrameLayoutProvider.get();
   }

   @Override
   public void injectAvatarView(AvatarView avatarView) {
      avatarView.navigator = this.navigatorProvider.get();
   }

   /**
    * Returns a new ContentViewChecker over the user component's data store on each call, and
    * throws if that store is null.
    */
   public final ContentViewChecker createAdapterFactory() {
      DataStore dataStore = this.userComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      return new ContentViewChecker(dataStore);
   }

   @Override
   public void injectActionBarView(ActionBarView actionBarView) {
      UiEventBus uiEventBus = this.userComponent.getUiEventBus();
      Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
      actionBarView.uiEventBus = uiEventBus;
      actionBarView.activityScope = this.activityScopeProvider.get();
      UiEventBus factoryEventBus = this.userComponent.getUiEventBus();
      Objects.requireNonNull(factoryEventBus, "Cannot return null from a non-@Nullable component method");
      actionBarView.viewFactory = new ActionBarView.ActionBarViewFactory(factoryEventBus);
      Navigator navigator = this.navigatorProvider.get();
      Objects.requireNonNull(this.userComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
   }

   @Override
   public void injectOptionRow(OptionRow optionRow) {
      // Read from the user component on each injection, so two rows injected at different times
      // may get different values if the user component changes what it returns.
      UserInfo userInfo = this.userComponent.getUserInfo();
      Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
      optionRow.userInfo = userInfo;
   }

   /**
    * Like createAdapterFactory, it builds a fresh TrackLogModule over the data store on every
    * call.
    */
   public final TrackLogModule createTrackLogger() {
      DataStore dataStore = this.userComponent.getDataStore();
      Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
      return new TrackLogModule(dataStore);
   }

   @Override
   public void registerPopup(ScamPopupContainer scamPopupContainer) {
      // Shares the memoized navigator with the activities and avatar views.
      scamPopupContainer.navigator = this.navigatorProvider.get();
   }

   /**
    * Adapts the user component's setting config store to Provider without caching; each get() asks
    * again and throws on null. Its only consumer here is the BI tracker provider.
    */
   public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
      public final UserComponent userComponent;

      public SettingConfigStoreProvider(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public SettingConfigStore get() {
         SettingConfigStore store = this.userComponent.getSettingConfigStore();
         Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
         return store;
      }
   }

   /**
    * Supplies the user component's EventBus without caching; only the dialog helper provider uses
    * it, while the inject methods read the bus directly.
    */
   public static class UserSessionProvider implements Provider<EventBus> {
      public final UserComponent userComponent;

      public UserSessionProvider(UserComponent userComponent) {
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
    * Supplies the user component's activity lifecycle tracker, which the in-app update handler
    * provider consumes.
    */
   public static class BaseActivityProvider implements Provider<ActivityLifecycleTracker> {
      public final UserComponent userComponent;

      public BaseActivityProvider(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public ActivityLifecycleTracker get() {
         ActivityLifecycleTracker tracker = this.userComponent.getActivityLifecycleTracker();
         Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
         return tracker;
      }
   }

   /**
    * Supplies the user component's in-app update store; both in-app update providers in the
    * constructor read it.
    */
   public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
      public final UserComponent userComponent;

      public InAppUpdateStoreProvider(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public InAppUpdateStore get() {
         InAppUpdateStore store = this.userComponent.getInAppUpdateStore();
         Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
         return store;
      }
   }

   /**
    * Supplies the result of getSzPermissionServiceImpl, which is one of the inputs to the
    * permissions service provider.
    */
   public static class PermissionsAddonProvider implements Provider<PermissionServiceImpl> {
      public final UserComponent userComponent;

      public PermissionsAddonProvider(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public PermissionServiceImpl get() {
         PermissionServiceImpl service = this.userComponent.getSzPermissionServiceImpl();
         Objects.requireNonNull(service, "Cannot return null from a non-@Nullable component method");
         return service;
      }
   }

   /**
    * Supplies the user component's PermissionStore for the permissions service provider; each
    * get() re-reads it and throws on null.
    */
   public static class UserStoreProvider implements Provider<PermissionStore> {
      public final UserComponent userComponent;

      public UserStoreProvider(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public PermissionStore get() {
         PermissionStore store = this.userComponent.getPermissionStore();
         Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
         return store;
      }
   }

   /**
    * Supplies the DataStore to the permissions service provider, while the inject methods and
    * helper factories call getDataStore themselves.
    */
   public static class DataStoreProvider implements Provider<DataStore> {
      public final UserComponent userComponent;

      public DataStoreProvider(UserComponent userComponent) {
         this.userComponent = userComponent;
      }

      @Override
      public DataStore get() {
         DataStore dataStore = this.userComponent.getDataStore();
         Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
         return dataStore;
      }
   }

    @Override
    public void injectHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemBannerView view) {
    }
}
