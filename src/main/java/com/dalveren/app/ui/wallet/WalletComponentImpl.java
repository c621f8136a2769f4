/*
 * Builds the wallet screen's dependency graph from an ActivityHolder and a UserComponent, and
 * injects fields into views and activities on request. The constructor creates one Provider per
 * dependency in dependency order. Providers wrapped with DoubleCheck.provider create their value
 * once and return that same instance for the life of this component. The nested forwarding
 * providers ask the UserComponent again on every get(). The getter and inject methods read these
 * providers or call the UserComponent directly, and values fetched from the UserComponent are
 * checked with Objects.requireNonNull, so a null fails with a NullPointerException. Instances are
 * created through Builder, which requires both inputs to be set.
 */
package com.dalveren.app.ui.wallet;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.impl.PermissionServiceImpl;
import com.dalveren.app.activity.ActionBarProvider;
import com.dalveren.app.activity.ActivityContextModule_ProvideActivityFactory;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.activity.ChatPanelProvider;
import com.dalveren.app.activity.CommonViewProvider;
import com.dalveren.app.activity.InAppUpdateHomeProvider;
import com.dalveren.app.activity.InAppUpdateAddonModule;
import com.dalveren.app.activity.MainAppProvider;
import com.dalveren.app.activity.PermissionRequestProvider;
import com.dalveren.app.activity.ActivityContextProvider;
import com.dalveren.app.activity.ShadowContainerProvider;
import com.dalveren.app.activity.TrackingV3Provider;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.PermissionStore;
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
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.LoadingOverlay;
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
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class WalletComponentImpl implements WalletComponent {
  /**
   * Provider fields are assigned once, in the constructor. Fields assigned through
   * DoubleCheck.provider hold a single shared instance, so two injections reading the same field
   * receive the same object.
   */
  public Provider<Navigator> appUtilProvider;
  public Provider<ActivityScope> webPageProvider;
  public Provider<ShadowFrameLayout> tabViewProvider;
  public Provider<DataStore> accountStoreProvider;
  public Provider<PermissionStore> walletStoreProvider;
  public Provider<PermissionServiceImpl> settingConfigStoreProvider;
  public Provider<PermissionsService> permissionsProvider;
  public Provider<Activity> activityProvider;
  public Provider<InAppUpdateStore> inAppUpdateStoreProvider;
  public Provider<ActivityLifecycleTracker> baseActivityProvider;
  public Provider<InAppUpdateHandler> actionBarProvider;
  public Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;
  public Provider<ActionBar> actionBarBuilderProvider;
  public Provider<LoadingOverlay> viewProvider;
  public Provider<EventBus> dialogProvider;
  public Provider<DialogHelper> commonViewProvider;
  public Provider<SettingConfigStore> settingStoreProvider;
  public Provider<BiTracker> trackingProvider;

  /**
   * Kept so the inject methods can fetch user-level objects each time they run, instead of caching
   * them here.
   */
  public final UserComponent userComponent;

  public WalletComponentImpl(ActivityHolder activityHolder, UserComponent userComponent,
      Builder builder) {

    this.userComponent = userComponent;
    this.appUtilProvider = DoubleCheck.provider(new MainAppProvider(activityHolder));
    this.webPageProvider = DoubleCheck.provider(new ActivityContextProvider(activityHolder));
    this.tabViewProvider = DoubleCheck.provider(new ShadowContainerProvider(activityHolder));
    this.accountStoreProvider = new AccountStoreProvider(userComponent);
    this.walletStoreProvider = new WalletStoreProvider(userComponent);
    this.settingConfigStoreProvider = new PermissionsAddonProvider(userComponent);
    // Caches one PermissionsService per component, built from the activity holder plus the data
    // store, permission store and permission service supplied by the UserComponent.
    this.permissionsProvider = DoubleCheck.provider(new PermissionRequestProvider(activityHolder, accountStoreProvider, walletStoreProvider, settingConfigStoreProvider));
    this.activityProvider = DoubleCheck.provider(new ActivityContextModule_ProvideActivityFactory(activityHolder));
    this.inAppUpdateStoreProvider = new InAppUpdateStoreProvider(userComponent);
    this.baseActivityProvider = new BaseActivityProvider(userComponent);
    // The InAppUpdateHandler stored here is a dependency of the add-on provider on the next line,
    // so the two assignments cannot be swapped.
    this.actionBarProvider = DoubleCheck.provider(new InAppUpdateHomeProvider(activityHolder, activityProvider, inAppUpdateStoreProvider, baseActivityProvider));
    this.inAppUpdateAddonProvider = DoubleCheck.provider(new InAppUpdateAddonModule(activityHolder, actionBarProvider, inAppUpdateStoreProvider));
    this.actionBarBuilderProvider = DoubleCheck.provider(new ActionBarProvider(activityHolder));
    this.viewProvider = DoubleCheck.provider(new CommonViewProvider(activityHolder));
    this.dialogProvider = new SessionProvider(userComponent);
    // Built on dialogProvider, which forwards to userComponent.getEventBus(), so the cached
    // DialogHelper is tied to the user's event bus.
    this.commonViewProvider = DoubleCheck.provider(new ChatPanelProvider(activityHolder, dialogProvider));
    this.settingStoreProvider = new SettingConfigStoreProvider(userComponent);
    // The BiTracker is cached once and shared by injectFilePreview and injectWalletView.
    this.trackingProvider = DoubleCheck.provider(new TrackingV3Provider(activityHolder, settingStoreProvider));
  }

  @Override
  public Navigator getAppUtil() {
    // Repeated calls return the same Navigator because appUtilProvider is wrapped in DoubleCheck.
    return appUtilProvider.get();
  }

  @Override
  public PermissionsService getPermissions() {
    return permissionsProvider.get();
  }

  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateAddon() {
    return inAppUpdateAddonProvider.get();
  }

  @Override
  public void injectAvatarView(AvatarView avatarView) {
    avatarView.navigator = appUtilProvider.get();
  }

  @Override
  public void injectActionBar(ActionBarView actionBarView) {
    // The UiEventBus is fetched twice, once for the field and once for the ViewActionBarFactory,
    // and each fetch is checked for null separately.
    UiEventBus uiEventBus = userComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    actionBarView.uiEventBus = uiEventBus;
    actionBarView.activityScope = webPageProvider.get();
    UiEventBus factoryEventBus = userComponent.getUiEventBus();
    Objects.requireNonNull(factoryEventBus, "Cannot return null from a non-@Nullable component method");
    actionBarView.viewFactory = new ActionBarView.ActionBarViewFactory(factoryEventBus);
    appUtilProvider.get();
    Objects.requireNonNull(userComponent.getLocaleUtil(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectOptionRow(OptionRow optionRow) {
    // Throws NullPointerException and leaves optionRow.userInfo unset if the UserComponent has no
    // UserInfo.
    UserInfo userInfo = userComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    optionRow.userInfo = userInfo;
  }

  @Override
  public void injectFilePreview(FilePreviewActivity filePreviewActivity) {
    EventBus eventBus = userComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    filePreviewActivity.eventBus = eventBus;
    UiEventBus uiEventBus = userComponent.getUiEventBus();
    Objects.requireNonNull(uiEventBus, "Cannot return null from a non-@Nullable component method");
    filePreviewActivity.uiEventBus = uiEventBus;
    LifecycleDispatcher lifecycleDispatcher = userComponent.lifecycleDispatcher();
    Objects.requireNonNull(lifecycleDispatcher, "Cannot return null from a non-@Nullable component method");
    filePreviewActivity.lifecycleDispatcher = lifecycleDispatcher;
    // The LoadingOverlay comes from the cached viewProvider, so it is the same instance that
    // injectFilePreviewPresenter assigns as progressIndicator.
    filePreviewActivity.loadingOverlay = viewProvider.get();
    // The tracker, interactor and activity counter are only checked, not stored. If any is
    // null, the activity is left partly injected when the exception is thrown.
    Objects.requireNonNull(userComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    UserInfo userInfo = userComponent.getUserInfo();
    Objects.requireNonNull(userInfo, "Cannot return null from a non-@Nullable component method");
    filePreviewActivity.userInfo = userInfo;
    filePreviewActivity.dialogHelper = commonViewProvider.get();
    filePreviewActivity.navigator = appUtilProvider.get();
    Objects.requireNonNull(userComponent.getUserDataInteractor(), "Cannot return null from a non-@Nullable component method");
    TrackingHelper trackingHelper = userComponent.getTrackingHelper();
    Objects.requireNonNull(trackingHelper, "Cannot return null from a non-@Nullable component method");
    filePreviewActivity.trackingHelper = trackingHelper;
    filePreviewActivity.biTracker = trackingProvider.get();
    DataStore dataStore = userComponent.getDataStore();
    Objects.requireNonNull(dataStore, "Cannot return null from a non-@Nullable component method");
    filePreviewActivity.dataStore = dataStore;
    Objects.requireNonNull(userComponent.getActivityCounter(), "Cannot return null from a non-@Nullable component method");
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = userComponent.getChatBadgeUpdateInteractor();
    Objects.requireNonNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable component method");
    filePreviewActivity.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
    filePreviewActivity.commonDialogHelper = commonViewProvider.get();
    DataStore contentViewStore = userComponent.getDataStore();
    Objects.requireNonNull(contentViewStore, "Cannot return null from a non-@Nullable component method");
    // A new ContentViewChecker is created on each injection, while the DataStore it wraps comes
    // from the UserComponent.
    filePreviewActivity.contentViewChecker = new ContentViewChecker(contentViewStore);
    DataStore trackLogStore = userComponent.getDataStore();
    Objects.requireNonNull(trackLogStore, "Cannot return null from a non-@Nullable component method");
    // A new TrackLogModule is also built per injection from a third getDataStore() call.
    filePreviewActivity.trackLogModule = new TrackLogModule(trackLogStore);
  }

  @Override
  public void injectScamView(ScamPopupContainer scamView) {
    scamView.navigator = appUtilProvider.get();
  }

  @Override
  public void injectFilePreviewPresenter(FilePreviewView filePreviewView) {
    // webPageProvider is DoubleCheck-wrapped, so every view injected here shares one
    // ActivityScope.
    filePreviewView.scope = webPageProvider.get();
    EventBus eventBus = userComponent.getEventBus();
    Objects.requireNonNull(eventBus, "Cannot return null from a non-@Nullable component method");
    OkHttpClient client = userComponent.okHttpClient();
    Objects.requireNonNull(client, "Cannot return null from a non-@Nullable component method");
    // A fresh interactor and presenter are built on each call; only the event bus and OkHttpClient
    // come from the UserComponent.
    FileDownloadInteractor interactor = new FileDownloadInteractor(eventBus, client);
    filePreviewView.presenter = new DownloadPresenter(interactor);
    filePreviewView.actionBar = actionBarBuilderProvider.get();
    filePreviewView.activity = activityProvider.get();
    filePreviewView.progressIndicator = viewProvider.get();
  }

  @Override
  public void injectMaterialTabView(MaterialTabView materialTabView) {
    // Every MaterialTabView injected by this component receives the same cached ShadowFrameLayout.
    materialTabView.shadowFrameLayout = tabViewProvider.get();
  }

  @Override
  public void injectWalletView(ConfirmActiveWalletView confirmActiveWalletView) {
    ActivityNavigatorHandler navigator = userComponent.getNavigator();
    Objects.requireNonNull(navigator, "Cannot return null from a non-@Nullable component method");
    confirmActiveWalletView.navigator = navigator;
    // Each injected view gets its own WalletTrackingSession wrapping the single cached BiTracker.
    confirmActiveWalletView.trackingSession = new WalletTrackingSession(trackingProvider.get());
  }

  /**
   * Assembles a WalletComponentImpl; userComponent(...) must be called before build(...).
   */
  public static final class Builder {
    private UserComponent userComponent;

    public Builder userComponent(UserComponent userComponent) {
      // Preconditions.checkNotNull throws NullPointerException right away on a null argument,
      // instead of deferring the failure to build.
      this.userComponent = Preconditions.checkNotNull(userComponent);
      return this;
    }

    public WalletComponentImpl build(ActivityHolder activityHolder) {
      // checkBuilderRequirement throws IllegalStateException naming the class when the value is
      // null, so a missing holder or user component fails here rather than inside a provider.
      Preconditions.checkBuilderRequirement(activityHolder, ActivityHolder.class);
      Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
      return new WalletComponentImpl(activityHolder, userComponent, this);
    }
  }

  /**
   * Forwards to the UserComponent on every get() without caching, and turns a null result into a
   * NullPointerException.
   */
  public static class AccountStoreProvider implements Provider<DataStore> {
    public final UserComponent userComponent;

    public AccountStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    @Override
    public DataStore get() {
      DataStore instance = userComponent.getDataStore();
      Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Supplies the ActivityLifecycleTracker that InAppUpdateHomeProvider depends on; it fetches the
   * tracker again on each get().
   */
  public static class BaseActivityProvider implements Provider<ActivityLifecycleTracker> {
    public final UserComponent userComponent;

    public BaseActivityProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    @Override
    public ActivityLifecycleTracker get() {
      ActivityLifecycleTracker instance = userComponent.getActivityLifecycleTracker();
      Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Feeds both InAppUpdateHomeProvider and InAppUpdateAddonModule; each get() fetches the store
   * again from the UserComponent.
   */
  public static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    public final UserComponent userComponent;

    public InAppUpdateStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    @Override
    public InAppUpdateStore get() {
      InAppUpdateStore instance = userComponent.getInAppUpdateStore();
      Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Forwards to the UserComponent's permission service implementation, which
   * PermissionRequestProvider needs.
   */
  public static class PermissionsAddonProvider implements Provider<PermissionServiceImpl> {
    public final UserComponent userComponent;

    public PermissionsAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    @Override
    public PermissionServiceImpl get() {
      PermissionServiceImpl instance = userComponent.getSzPermissionServiceImpl();
      Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Returns the UserComponent's PermissionStore, rejecting null.
   */
  public static class WalletStoreProvider implements Provider<PermissionStore> {
    public final UserComponent userComponent;

    public WalletStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    @Override
    public PermissionStore get() {
      PermissionStore instance = userComponent.getPermissionStore();
      Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Returns the UserComponent's EventBus on each get(); ChatPanelProvider uses it to build the
   * DialogHelper.
   */
  public static class SessionProvider implements Provider<EventBus> {
    public final UserComponent userComponent;

    public SessionProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    @Override
    public EventBus get() {
      EventBus instance = userComponent.getEventBus();
      Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Supplies the SettingConfigStore that TrackingV3Provider reads when it builds the cached
   * BiTracker.
   */
  public static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    public final UserComponent userComponent;

    public SettingConfigStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }
    @Override
    public SettingConfigStore get() {
      SettingConfigStore instance = userComponent.getSettingConfigStore();
      Objects.requireNonNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }
}
