/*
 * Builds and hands out the image editor's dependencies. The constructor wires a graph of providers
 * from an ActivityHolder and a UserComponent, and each inject method fills the public fields of
 * one view or activity from that graph. Providers wrapped in DoubleCheck create their value once
 * and reuse it for the life of this object. The nested provider classes and direct userComponent
 * calls ask the user component again on every use. A null from userComponent ends the call with a
 * NullPointerException. The constructor assigns every provider field, so it must finish before any
 * getter or inject method runs.
 */
package com.dalveren.app.ui.image.editor;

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
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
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

public final class EditorComponentImpl
  implements ImageEditorComponent
{
  /**
   * Every provider field is assigned once, in the constructor. Those made with
   * DoubleCheck.provider keep the first value they create, so repeated get calls return that same
   * instance.
   */
  public Provider<PermissionsService> permissionsServiceProvider;
  /**
   * Cached Activity, passed to the in-app update handler provider and injected into
   * FilePreviewView and MarkMessageSendFailed.
   */
  public Provider<Activity> activityProvider;
  public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
  public Provider<ActivityLifecycleTracker> activityLifecycleTrackerProvider;
  public Provider<InAppUpdateHandler> inAppUpdateManagerProvider;
  public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;
  public Provider<ActionBar> actionBarProvider;
  /**
   * Cached LoadingOverlay: both activities, the file preview view and MarkMessageSendFailed all
   * receive this single instance.
   */
  public Provider<LoadingOverlay> loadingOverlayProvider;
  public Provider<EventBus> eventBusProvider;
  public Provider<DialogHelper> dialogHelperProvider;
  public Provider<SettingConfigStore> settingConfigStoreProvider;
  /**
   * Source of user-scoped objects; the nested providers and the inject methods read from it
   * directly each time they run, without caching.
   */
  public final UserComponent userComponent;
  public Provider<Navigator> navigatorProvider;
  public Provider<ActivityScope> activityScopeProvider;
  public Provider<ShadowFrameLayout> shadowFrameLayoutProvider;
  public Provider<DataStore> dataStoreProvider;
  public Provider<PermissionStore> permissionStoreProvider;
  public Provider<PermissionServiceImpl> permissionServiceImplProvider;
  public Provider<BiTracker> biTrackerProvider;
  
  /**
   * Assignment order matters because a provider passed into another provider's constructor is read
   * from its field at that moment. If a line ran before the field it reads was set, the dependent
   * provider would receive null. For example, permissionsServiceProvider needs the three fields
   * assigned just above it, and inAppUpdateAddonProvider needs inAppUpdateManagerProvider.
   */
  public EditorComponentImpl(ActivityHolder paramActivityHolder, UserComponent paramUserComponent)
  {
    this.userComponent = paramUserComponent;
    this.navigatorProvider = DoubleCheck.provider(new MainAppProvider(paramActivityHolder));
    this.activityScopeProvider = DoubleCheck.provider(new ActivityContextProvider(paramActivityHolder));
    this.shadowFrameLayoutProvider = DoubleCheck.provider(new ShadowContainerProvider(paramActivityHolder));
    // These three are not wrapped in DoubleCheck, so each get asks userComponent again; only the
    // permissions provider built from them caches its result.
    this.dataStoreProvider = new DataStoreProvider(paramUserComponent);
    this.permissionStoreProvider = new DataStoreTwoProvider(paramUserComponent);
    this.permissionServiceImplProvider = new PermissionsImplProvider(paramUserComponent);
    this.permissionsServiceProvider = DoubleCheck.provider(new PermissionRequestProvider(paramActivityHolder, this.dataStoreProvider, this.permissionStoreProvider, this.permissionServiceImplProvider));
    this.activityProvider = DoubleCheck.provider(new ActivityContextModule(paramActivityHolder));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(paramUserComponent);
    this.activityLifecycleTrackerProvider = new BaseActivityProvider(paramUserComponent);
    // Needs activityProvider, inAppUpdateStoreProvider and activityLifecycleTrackerProvider, all
    // assigned above; the next line in turn needs this one.
    this.inAppUpdateManagerProvider = DoubleCheck.provider(new InAppUpdateHomeProvider(paramActivityHolder, this.activityProvider, this.inAppUpdateStoreProvider, this.activityLifecycleTrackerProvider));
    this.inAppUpdateAddonProvider = DoubleCheck.provider(new InAppUpdateAddonModule(paramActivityHolder, this.inAppUpdateManagerProvider, this.inAppUpdateStoreProvider));
    this.actionBarProvider = DoubleCheck.provider(new ActionBarProvider(paramActivityHolder));
    this.loadingOverlayProvider = DoubleCheck.provider(new CommonViewProvider(paramActivityHolder));
    this.eventBusProvider = new SessionManagerProvider(paramUserComponent);
    // Needs eventBusProvider from the line before. The DialogHelper it yields is cached, so every
    // inject method that asks for one gets the same instance.
    this.dialogHelperProvider = DoubleCheck.provider(new ChatPanelProvider(paramActivityHolder, this.eventBusProvider));
    this.settingConfigStoreProvider = new SettingConfigStoreProvider(paramUserComponent);
    // Placed last because it needs settingConfigStoreProvider from the line before.
    this.biTrackerProvider = DoubleCheck.provider(new TrackingV3Provider(paramActivityHolder, this.settingConfigStoreProvider));
  }
  
  @Override
  public PermissionsService getPermissionManager()
  {
    // Returns the cached PermissionsService; the first call runs PermissionRequestProvider, which
    // was given the data store, permission store and permissions addon providers.
    return this.permissionsServiceProvider.get();
  }
  
  /**
   * Fills the activity's fields in a fixed sequence. If any userComponent getter returns null, a
   * NullPointerException stops the method part way: fields set before that point keep their values
   * and later ones stay unset. Values from DoubleCheck providers are shared with every other
   * target of this component, while ContentViewChecker and TrackLogModule are created new on each
   * call.
   */
  @Override
  public void injectFilePreview(FilePreviewActivity paramFilePreviewActivity)
  {
    EventBus localEventBus = this.userComponent.getEventBus();
    // Each requireNonNull turns a null from userComponent into a NullPointerException with this
    // message, raised before the field would be assigned.
    Objects.requireNonNull(localEventBus, "Cannot return null from a non-@Nullable component method");
    paramFilePreviewActivity.eventBus = localEventBus;
    UiEventBus localUiEventBus = this.userComponent.getUiEventBus();
    Objects.requireNonNull(localUiEventBus, "Cannot return null from a non-@Nullable component method");
    paramFilePreviewActivity.uiEventBus = localUiEventBus;
    LifecycleDispatcher localLifecycleDispatcher = this.userComponent.lifecycleDispatcher();
    Objects.requireNonNull(localLifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    paramFilePreviewActivity.lifecycleDispatcher = localLifecycleDispatcher;
    paramFilePreviewActivity.loadingOverlay = this.loadingOverlayProvider.get();
    Objects.requireNonNull(this.userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo localUserInfo = this.userComponent.getUserInfo();
    Objects.requireNonNull(localUserInfo, "Cannot return null from a non-@Nullable component method");
    paramFilePreviewActivity.userInfo = localUserInfo;
    // This and commonDialogHelper below receive the same cached DialogHelper, since
    // dialogHelperProvider is a DoubleCheck provider.
    paramFilePreviewActivity.dialogHelper = this.dialogHelperProvider.get();
    paramFilePreviewActivity.navigator = this.navigatorProvider.get();
    Objects.requireNonNull(this.userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper localTrackingHelper = this.userComponent.getTrackingHelper();
    Objects.requireNonNull(localTrackingHelper, "Cannot return null from a non-@Nullable component method");
    paramFilePreviewActivity.trackingHelper = localTrackingHelper;
    paramFilePreviewActivity.biTracker = this.biTrackerProvider.get();
    DataStore localDataStore = this.userComponent.getDataStore();
    Objects.requireNonNull(localDataStore, "Cannot return null from a non-@Nullable component method");
    paramFilePreviewActivity.dataStore = localDataStore;
    Objects.requireNonNull(this.userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor localChatBadgeUpdateInteractor = this.userComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(localChatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    paramFilePreviewActivity.chatBadgeUpdateInteractor = localChatBadgeUpdateInteractor;
    paramFilePreviewActivity.commonDialogHelper = this.dialogHelperProvider.get();
    // getDataStore is called again rather than reusing localDataStore, so the checker gets
    // whatever instance userComponent returns at this point.
    DataStore localContentDataStore = this.userComponent.getDataStore();
    Objects.requireNonNull(localContentDataStore, "Cannot return null from a non-@Nullable component method");
    paramFilePreviewActivity.contentViewChecker = new ContentViewChecker(localContentDataStore);
    DataStore localTrackLogDataStore = this.userComponent.getDataStore();
    Objects.requireNonNull(localTrackLogDataStore, "Cannot return null from a non-@Nullable component method");
    paramFilePreviewActivity.trackLogModule = new TrackLogModule(localTrackLogDataStore);
  }
  
  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateManager()
  {
    // Returns the single ShopeeInAppUpdateProvider this component caches, created on the first
    // call.
    return this.inAppUpdateAddonProvider.get();
  }
  
  /**
   * Sets the same fields in the same order as injectFilePreview, here for an
   * ImageEditorBaseActivity. The null checks, the shared cached objects and the freshly built
   * objects behave the same way in both.
   */
  @Override
  public void inject(ImageEditorBaseActivity paramImageEditorBaseActivity)
  {
    EventBus localEventBus = this.userComponent.getEventBus();
    Objects.requireNonNull(localEventBus, "Cannot return null from a non-@Nullable component method");
    paramImageEditorBaseActivity.eventBus = localEventBus;
    UiEventBus localUiEventBus = this.userComponent.getUiEventBus();
    Objects.requireNonNull(localUiEventBus, "Cannot return null from a non-@Nullable component method");
    paramImageEditorBaseActivity.uiEventBus = localUiEventBus;
    LifecycleDispatcher localLifecycleDispatcher = this.userComponent.lifecycleDispatcher();
    Objects.requireNonNull(localLifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    paramImageEditorBaseActivity.lifecycleDispatcher = localLifecycleDispatcher;
    paramImageEditorBaseActivity.loadingOverlay = this.loadingOverlayProvider.get();
    Objects.requireNonNull(this.userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo localUserInfo = this.userComponent.getUserInfo();
    Objects.requireNonNull(localUserInfo, "Cannot return null from a non-@Nullable component method");
    paramImageEditorBaseActivity.userInfo = localUserInfo;
    paramImageEditorBaseActivity.dialogHelper = this.dialogHelperProvider.get();
    paramImageEditorBaseActivity.navigator = this.navigatorProvider.get();
    Objects.requireNonNull(this.userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper localTrackingHelper = this.userComponent.getTrackingHelper();
    Objects.requireNonNull(localTrackingHelper, "Cannot return null from a non-@Nullable component method");
    paramImageEditorBaseActivity.trackingHelper = localTrackingHelper;
    paramImageEditorBaseActivity.biTracker = this.biTrackerProvider.get();
    DataStore localDataStore = this.userComponent.getDataStore();
    Objects.requireNonNull(localDataStore, "Cannot return null from a non-@Nullable component method");
    paramImageEditorBaseActivity.dataStore = localDataStore;
    Objects.requireNonNull(this.userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor localChatBadgeUpdateInteractor = this.userComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(localChatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    paramImageEditorBaseActivity.chatBadgeUpdateInteractor = localChatBadgeUpdateInteractor;
    // Same cached instance as dialogHelper above.
    paramImageEditorBaseActivity.commonDialogHelper = this.dialogHelperProvider.get();
    DataStore localContentDataStore = this.userComponent.getDataStore();
    Objects.requireNonNull(localContentDataStore, "Cannot return null from a non-@Nullable component method");
    // A new ContentViewChecker and TrackLogModule are made on each call, each over a DataStore
    // fetched separately from userComponent.
    paramImageEditorBaseActivity.contentViewChecker = new ContentViewChecker(localContentDataStore);
    DataStore localTrackLogDataStore = this.userComponent.getDataStore();
    Objects.requireNonNull(localTrackLogDataStore, "Cannot return null from a non-@Nullable component method");
    paramImageEditorBaseActivity.trackLogModule = new TrackLogModule(localTrackLogDataStore);
  }
  
  /**
   * Gives the view a new DownloadPresenter on each call, built over a new FileDownloadInteractor
   * that combines the user event bus and OkHttp client. The scope, action bar, activity and
   * progress indicator come from cached providers, so they are shared with other targets.
   */
  @Override
  public void injectFilePreviewView(FilePreviewView paramFilePreviewView)
  {
    paramFilePreviewView.scope = this.activityScopeProvider.get();
    EventBus localEventBus = this.userComponent.getEventBus();
    Objects.requireNonNull(localEventBus, "Cannot return null from a non-@Nullable component method");
    // Both values are checked before the presenter is built, so a null fails here and presenter is
    // never assigned, though scope already is.
    OkHttpClient localOkHttpClient = this.userComponent.okHttpClient();
    Objects.requireNonNull(localOkHttpClient, "Cannot return null from a non-@Nullable component method");
    paramFilePreviewView.presenter = new DownloadPresenter(new FileDownloadInteractor(localEventBus, localOkHttpClient));
    paramFilePreviewView.actionBar = this.actionBarProvider.get();
    paramFilePreviewView.activity = this.activityProvider.get();
    // Receives the same cached LoadingOverlay that the activities get as loadingOverlay.
    paramFilePreviewView.progressIndicator = this.loadingOverlayProvider.get();
  }
  
  @Override
  public Navigator getAppUtil()
  {
    // Returns the cached Navigator, the same one handed to avatar views, scam popups and the
    // activities.
    return this.navigatorProvider.get();
  }
  
  @Override
  public void injectOptionRow(OptionRow paramOptionRow)
  {
    // Only userInfo is set; it is fetched from userComponent on each call, not cached here.
    UserInfo localUserInfo = this.userComponent.getUserInfo();
    Objects.requireNonNull(localUserInfo, "Cannot return null from a non-@Nullable component method");
    paramOptionRow.userInfo = localUserInfo;
  }
  
  @Override
  public void registerPopup(ScamPopupContainer paramScamPopupContainer)
  {
    paramScamPopupContainer.navigator = this.navigatorProvider.get();
  }
  
  @Override
  public void injectAvatarView(AvatarView paramAvatarView)
  {
    paramAvatarView.navigator = this.navigatorProvider.get();
  }

  @Override
  public void injectHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemBannerView paramView)
  {
    paramView.presenter = this.navigatorProvider.get();
  }
  
  @Override
  public void inject(MarkMessageSendFailed paramMarkMessageSendFailed)
  {
    // Both values come from cached providers, so this object shares its activity and overlay with
    // every other target of this component.
    paramMarkMessageSendFailed.activity = this.activityProvider.get();
    paramMarkMessageSendFailed.loadingOverlay = this.loadingOverlayProvider.get();
  }
  
  @Override
  public void injectActionBarView(ActionBarView paramActionBarView)
  {
    // The view and its ActionBarViewFactory each get a UiEventBus from a separate userComponent
    // call, and activityScope is the cached ActivityScope.
    UiEventBus localUiEventBus = this.userComponent.getUiEventBus();
    Objects.requireNonNull(localUiEventBus, "Cannot return null from a non-@Nullable component method");
    paramActionBarView.uiEventBus = localUiEventBus;
    paramActionBarView.activityScope = this.activityScopeProvider.get();
    UiEventBus localFactoryUiEventBus = this.userComponent.getUiEventBus();
    Objects.requireNonNull(localFactoryUiEventBus, "Cannot return null from a non-@Nullable component method");
    paramActionBarView.viewFactory = new ActionBarView.ActionBarViewFactory(localFactoryUiEventBus);
    Navigator localNavigator = this.navigatorProvider.get();
    Objects.requireNonNull(this.userComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
  }
  
  @Override
  public void injectMaterialTabView(MaterialTabView paramMaterialTabView)
  {
    // Shares the cached ShadowFrameLayout with any other user of this component.
    paramMaterialTabView.shadowFrameLayout = this.shadowFrameLayoutProvider.get();
  }
  
  /**
   * Adapts a UserComponent getter to javax.inject.Provider: get calls the getter each time without
   * caching and throws NullPointerException if it returns null. The nested providers below follow
   * the same pattern, each with its own getter.
   */
  public static class BaseActivityProvider
    implements Provider<ActivityLifecycleTracker>
  {
    public final UserComponent userComponent;
    
    public BaseActivityProvider(UserComponent paramUserComponent)
    {
      this.userComponent = paramUserComponent;
    }
    
    @Override
    public ActivityLifecycleTracker get()
    {
      ActivityLifecycleTracker localActivityLifecycleTracker = this.userComponent.getActivityLifecycleTracker();
      Objects.requireNonNull(localActivityLifecycleTracker, "Cannot return null from a non-@Nullable component method");
      return localActivityLifecycleTracker;
    }
  }
  
  /**
   * Backs dataStoreProvider, one of the inputs of the permissions service provider.
   */
  public static class DataStoreProvider
    implements Provider<DataStore>
  {
    public final UserComponent userComponent;
    
    public DataStoreProvider(UserComponent paramUserComponent)
    {
      this.userComponent = paramUserComponent;
    }
    
    @Override
    public DataStore get()
    {
      DataStore localDataStore = this.userComponent.getDataStore();
      Objects.requireNonNull(localDataStore, "Cannot return null from a non-@Nullable component method");
      return localDataStore;
    }
  }
  
  /**
   * Returns the PermissionStore from getPermissionStore and backs permissionStoreProvider.
   */
  public static class DataStoreTwoProvider
    implements Provider<PermissionStore>
  {
    public final UserComponent userComponent;
    
    public DataStoreTwoProvider(UserComponent paramUserComponent)
    {
      this.userComponent = paramUserComponent;
    }
    
    @Override
    public PermissionStore get()
    {
      PermissionStore localPermissionStore = this.userComponent.getPermissionStore();
      Objects.requireNonNull(localPermissionStore, "Cannot return null from a non-@Nullable component method");
      return localPermissionStore;
    }
  }
  
  /**
   * Backs inAppUpdateStoreProvider, which both in-app update providers receive.
   */
  public static class InAppUpdateStoreProvider
    implements Provider<InAppUpdateStore>
  {
    public final UserComponent userComponent;
    
    public InAppUpdateStoreProvider(UserComponent paramUserComponent)
    {
      this.userComponent = paramUserComponent;
    }
    
    @Override
    public InAppUpdateStore get()
    {
      InAppUpdateStore localInAppUpdateStore = this.userComponent.getInAppUpdateStore();
      Objects.requireNonNull(localInAppUpdateStore, "Cannot return null from a non-@Nullable component method");
      return localInAppUpdateStore;
    }
  }
  
  /**
   * Returns the value of userComponent.permissionsAddon, which becomes the PermissionServiceImpl
   * input of the permissions service provider.
   */
  public static class PermissionsImplProvider
    implements Provider<PermissionServiceImpl>
  {
    public final UserComponent userComponent;
    
    public PermissionsImplProvider(UserComponent paramUserComponent)
    {
      this.userComponent = paramUserComponent;
    }
    
    @Override
    public PermissionServiceImpl get()
    {
      PermissionServiceImpl localPermissionServiceImpl = this.userComponent.permissionsAddon();
      Objects.requireNonNull(localPermissionServiceImpl, "Cannot return null from a non-@Nullable component method");
      return localPermissionServiceImpl;
    }
  }
  
  /**
   * Returns the user EventBus; as eventBusProvider it is handed to the dialog helper provider.
   */
  public static class SessionManagerProvider
    implements Provider<EventBus>
  {
    public final UserComponent userComponent;
    
    public SessionManagerProvider(UserComponent paramUserComponent)
    {
      this.userComponent = paramUserComponent;
    }
    
    @Override
    public EventBus get()
    {
      EventBus localEventBus = this.userComponent.getEventBus();
      Objects.requireNonNull(localEventBus, "Cannot return null from a non-@Nullable component method");
      return localEventBus;
    }
  }
  
  /**
   * Backs settingConfigStoreProvider, the input of the BiTracker provider.
   */
  public static class SettingConfigStoreProvider
    implements Provider<SettingConfigStore>
  {
    public final UserComponent userComponent;
    
    public SettingConfigStoreProvider(UserComponent paramUserComponent)
    {
      this.userComponent = paramUserComponent;
    }
    
    @Override
    public SettingConfigStore get()
    {
      SettingConfigStore localSettingConfigStore = this.userComponent.getSettingConfigStore();
      Objects.requireNonNull(localSettingConfigStore, "Cannot return null from a non-@Nullable component method");
      return localSettingConfigStore;
    }
  }
}
