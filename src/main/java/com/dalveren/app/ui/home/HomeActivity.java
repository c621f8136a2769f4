/*
 * Runs the home screen and serves as its React host, permission bridge, route handler and tab-bar
 * callback target. initComponent builds the dependency component and calls injectInto. Fields such
 * as userStore, launchConfig and reactInstanceManager are never assigned in this class, so
 * onCreateContent and initHandlers rely on that injection having run first. onCreateContent
 * creates the handlers, builds the tab controller from three of them, and then routes the launch,
 * startup and navigation intents. Two flags carry state between callbacks: onNewIntent sets
 * hasNewIntent, and the next onResume consumes it; onCreateContent sets firstLaunch, and the first
 * onResume clears it.
 */
package com.dalveren.app.ui.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonObject;
import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.bridge.react.PermissionsReactBridge;
import com.dalveren.addon.permissions.proto.PermissionRequest3;
import com.dalveren.alpha.alphastart.aspect.AlphaLaunchTracker;
import com.dalveren.alpha.alphastart.task.LaunchTaskRunner;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.apm.ApmManager;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.helper.ActivityResultHelper;
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler;
import com.dalveren.app.manager.ActivityUiManager;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.pushnotification.NotificationRefresher;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.ReactTaggedHost;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleHelper;
import com.dalveren.app.react.modules.base.ReactInjector;
import com.dalveren.app.tracking.TrackingHelper;
import com.dalveren.app.tracking.autotrack.DefaultAutoTrackNode;
import com.dalveren.app.tracking.performance.PerformanceTrace;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.auth2.data.AuthFlowState;
import com.dalveren.app.ui.auth2.signup2.config.SignupConfig;
import com.dalveren.app.ui.base.ActivityLifecycleTracker;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.base.BaseActivityView;
import com.dalveren.app.ui.home.animation.TabAnimationState;
import com.dalveren.app.ui.home.bottom.TabBarVisibilityCallback;
import com.dalveren.app.ui.home.bottom.TabBarVisibilityHandler;
import com.dalveren.app.ui.home.handler.BottomTabAnimationHandler;
import com.dalveren.app.ui.home.handler.CompositeHomeHandler;
import com.dalveren.app.ui.home.handler.CreatePostHandler;
import com.dalveren.app.ui.home.handler.HomeBackPressHandler;
import com.dalveren.app.ui.home.handler.HomeDimOverlayHandler;
import com.dalveren.app.ui.home.handler.InstallReferrerHandler;
import com.dalveren.app.ui.home.handler.IntentHandler;
import com.dalveren.app.ui.home.handler.ReactBridgeHandler;
import com.dalveren.app.ui.home.handler.SearchLaunchHandler;
import com.dalveren.app.ui.home.handler.SwitchTabIconListener;
import com.dalveren.app.ui.home.handler.TabIconHandler;
import com.dalveren.app.ui.home.helper.HomeDeviceHelper;
import com.dalveren.app.ui.home.native_home.HomeActivityHolder;
import com.dalveren.app.ui.home.native_home.NativeHomeImageLoader;
import com.dalveren.app.ui.home.native_home.cell.NativeHomeViewManager;
import com.dalveren.app.ui.home.native_home.cell.virtualview.CutlineCell;
import com.dalveren.app.ui.home.native_home.configs.NativeHomeConfig;
import com.dalveren.app.ui.home.native_home.dynamic.tabmanager.BottomTabManager;
import com.dalveren.app.ui.home.native_home.tracker.PerfStatsReporter;
import com.dalveren.app.ui.proxy.ProxyActivity;
import com.dalveren.app.util.ChatToastHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NoticeHelper;
import com.dalveren.app.util.StateCallback;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.app.util.theme.ThemeManager;
import com.dalveren.app.web.WebRegister;
import com.dalveren.ar.R;
import com.dalveren.autotracker.interfaces.AutoTracker;
import com.dalveren.autotracker.interfaces.AutoTrackProvider;
import com.dalveren.inappupdate.model.InAppUpdateResult;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.luban.common.utils.page.PageTracking;
import com.dalveren.luban.common.utils.page.PageTrackingInfo;
import com.dalveren.luban.common.utils.page.PageTrackingProvider;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.navigator.NavigationIntent;
import com.dalveren.navigator.Destination;
import com.dalveren.navigator.interfaces.RouteHandler;
import com.dalveren.navigator.options.RouteOptions;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.react.sdk.activity.ActivityHolder;
import com.dalveren.react.sdk.activity.ReactTagsActivity;
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper;
import com.dalveren.pluginaccount.react.protocol.PopData;
import com.dalveren.react.sdk.bridge.protocol.ShowHideHomeTabBarRequest;
import com.dalveren.react.sdk.bridge.protocol.SwitchTabIconRequest;

import java.util.List;

import dagger.Lazy;

public class HomeActivity extends BaseActivity2 implements ActivityHolder, ReactTagsActivity, ReactTaggedHost,
    ValueProvider<HomeComponent2>, StateCallback, PermissionsReactBridge, RouteHandler, AutoTrackProvider,
    TabAnimationState, SwitchTabIconListener, TabBarVisibilityHandler, PageTrackingProvider {

  /**
   * Set by onNewIntent and cleared by onResume once the new intent has been routed, so each new
   * intent is handled exactly once, on the next resume.
   */
  public boolean hasNewIntent = false;
  /**
   * Shown as a success notice only on the first resume after creation, and only when non-empty.
   */
  public String pendingMessage;
  public String pendingDeepLink;
  /**
   * When true, onCreate calls the application's initApp before super.onCreate; nothing in this
   * class sets it.
   */
  public boolean shouldInitApp;
  /**
   * When non-null, onCreateContent makes its flow type active in AuthFlowState and stores it there
   * before the flow starts.
   */
  public SignupConfig signupConfig;

  /**
   * Initial tab id passed to HomeViewImpl.create.
   */
  public String homeTab;

  /**
   * True only when onCreateContent received no saved state; onResume clears it after its first
   * pass, so the restore-or-refresh step runs once per creation.
   */
  public boolean firstLaunch;

  public ChatToastHelper deepLinkRouter;

  public Navigator launchConfig;

  public TrackingHelper trackingHelper;

  public BiTracker trackingV3Helper;

  public FeatureToggleManager sessionHelper;

  public HomeDeviceHelper homeHelper;

  public ActivityLifecycleTracker dialogHelper;

  public UiEventBus baseConfigStore;

  /**
   * dagger Lazy, so get() resolves the instance on first use and returns that same instance
   * afterwards; onBackPressed calls it on every back press.
   */
  public Lazy<ReactInstanceManager> reactInstanceManager;

  public DataStore userStore;

  public InAppUpdateStore inAppUpdateStore;

  public InAppUpdateHandler inAppUpdateManager;

  public PermissionsService permissionHandler;

  public HomeComponent2 homeComponent;

  /**
   * Created in onCreateContent; onStart, onStop and hasPendingTabUpdate dereference it without a
   * null check, while handleShowHideTabBar checks it.
   */
  public HomeTabController homeViewController;

  /**
   * Built in initHandlers and given every handler; this activity forwards onResume, onPause and
   * onDestroy to it. It shadows the base class's field of the same name, which initComponent sets
   * separately.
   */
  public CompositeHomeHandler lifecycleDispatcher;
  public HomeBackPressHandler backPressHandler;
  public InstallReferrerHandler accountHandler;
  public IntentHandler intentHandler;
  public ReactBridgeHandler reactBridgeHandler;
  public SearchLaunchHandler homeRefreshHandler;
  public HomeDimOverlayHandler tabBarHandler;
  public BottomTabAnimationHandler tabVisibilityHandler;
  public TabIconHandler switchTabHandler;
  public CreatePostHandler tabControllerHandler;

  public ActivityNavigatorHandler navigator;

  /**
   * Static reference, reassigned on every onCreate to this activity's Application.
   */
  public static Application sApplication;

  /**
   * ##########################
   * ANDROID ACTIVITY LIFECYCLE
   * ##########################
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Starts the launch-timing markers tagged with this method; the total onCreate trace below is
    // stopped only after super.onCreate and the tab setup have returned.
    AlphaLaunchTracker.start("SearBarRenderTime#ActivityViewDrawCompleteTime#Launch_Image_Local#Launch_Image_Remote#Launch_BE_Image_Local#Launch_BE_Image_Remote#Launch_Image_Timeout#Homepage_init_template_local#Homepage_init_template_remote", "com/dalveren/app/ui/home/HomeActivity#onCreate");
    PerformanceTrace onCreateTrace = PerformanceTrace.newBuilder("activity_home_oncreate_total").enableLogging().enableTracing()
        .buildAndStart();
    ApmManager.getLaunchManager().markHomeCreateStart();
    sApplication = getApplication();
    // App initialisation, when requested, runs before intents are handled and before the home view
    // exists.
    // It runs before super.onCreate too, whose injection then reads the session that it builds.
    if (this.shouldInitApp) {
      ((ShopeeApplication) this.getApplication()).initApp();
    }
    super.onCreate(savedInstanceState);
    // Registered here and again in every onResume, so the holder points at whichever home instance
    // resumed most recently.
    HomeActivityHolder.INSTANCE.setHomeActivity(this);
    BottomTabManager.INSTANCE.initBottomTab();
    onCreateTrace.stop();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The notification refresh runs before setIntent; routing is deferred to onResume through
    // hasNewIntent, where getIntent() then returns the new intent.
    handlePushNotificationIntent();
    setIntent(intent);
    this.hasNewIntent = true;
  }

  @Override
  public void onResume() {
    HomeActivityHolder.INSTANCE.setHomeActivity(this);
    super.onResume();

    // A navigation route is handled first, and only when launchConfig.shouldNavigate is set; the
    // intent handler runs next. The flag is cleared after both steps so a later resume does not
    // replay the intent.
    if (hasNewIntent) {
      if (launchConfig.shouldNavigate) {
        handleNavigationIntent();
      }

      intentHandler.handleIntent(getIntent());
      hasNewIntent = false;
    }
    lifecycleDispatcher.onResume();

    onBaseResume();

    if (firstLaunch) {
      // if this activity is created in this session
      if (!TextUtils.isEmpty(pendingMessage)) {
        NoticeHelper.showSuccessMessage(pendingMessage);
      }

      boolean handledByAccountRegisiter;

      // When the account handler restores state it returns true, and the home refresh is skipped;
      // the inner firstLaunch test is always true here because the outer block already checked it.
      handledByAccountRegisiter = accountHandler.handleRestore();

      if (!handledByAccountRegisiter) {
        if (firstLaunch) {
          homeViewController.refresh();
        }
      }

      // don't restore twice!
      firstLaunch = false;
    }

    // Runs on every resume, but showPendingPhoneDialog clears its own flag, so the dialog appears
    // only once.
    showPendingPhoneDialog();

    // Re-binds the permission service to this activity on every resume.
    permissionHandler.init(this);
    AlphaLaunchTracker.end("ActivityResumeFullTime", "com/dalveren/app/ui/home/HomeActivity#onResume");

  }

  /** A sign-in that this home asked for (its notifications tab's Log in, n/LOGIN) restarts it on the same tab for the account. */
  @Override
  public void onAccountSwitched() {
    ShopeeApplication.restartApp(false, homeViewController.getCurrentTabId(), null, null);
  }

  public void refreshHomeView() {
    // The view controller is refreshed before the account handler.
    homeViewController.refresh();
    accountHandler.refresh();
  }

  @Override
  public void onPause() {
    super.onPause();
    lifecycleDispatcher.onPause();
  }

  @Override
  public void onStop() {
    super.onStop();
    // The image loader is released and performance stats are reported before the controller is
    // told it stopped.
    NativeHomeImageLoader.INSTANCE.release();
    PerfStatsReporter.report();
    homeViewController.onStop();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // A non-null bundle saved here is what later makes onCreateContent treat a recreation as not a
    // fresh launch.
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onBackPressed() {
    // When a React instance exists, it gets the back press first; React Native calls
    // invokeDefaultOnBackPressed when JavaScript does not consume it.
    if (reactInstanceManager.get() != null) {
      reactInstanceManager.get().onBackPressed();
    } else {
      invokeDefaultOnBackPressed();
    }
  }

  @Override
  public void invokeDefaultOnBackPressed() {
    // The back-press handler gets first refusal; the activity's own default, which finishes it,
    // runs only when the handler returns false.
    if (!backPressHandler.handleBackPress()) {
      super.onBackPressed();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // React modules get the full result first; ActivityResultHelper then receives only the data
    // intent.
    reactBridgeHandler.forwardActivityResult(requestCode, resultCode, data);
    ActivityResultHelper.handle(this, data);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    permissionHandler.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
  }

  @Override
  public PageTracking getPageTracking() {
    return pageTracking;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears the native home view, destroys the handlers and empties the design toast queue. The
    // in-app update manager is stopped only when it is set.
    NativeHomeViewManager.getINSTANCE().clearView();
    lifecycleDispatcher.onDestroy();
    com.dalveren.design.toast.ToastManager.INSTANCE.clearQueue();

    if (null != inAppUpdateManager) {
      inAppUpdateManager.stop();
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    // onStart and onStop happen when the activity become visible
    // or invisible to the user and beware that user can navigate directly
    // from one activity to another
    homeViewController.onStart();
  }

  /**
   * ##########################
   * MODULES
   * ##########################
   */

  @Override
  public ReactInjector getModuleRegistry() {
    // The component itself is the registry, since HomeComponent2 extends ReactInjector.
    return getComponent();
  }

  public void onPageResult(int resultCode, String event, int consumeCount, int reason, String url, int type,
      int version, String values, String data) {
    // Every argument except resultCode is ignored; only RESULT_OK asks the refresh handler to
    // check the view controller.
    if (resultCode == RESULT_OK) {
      homeRefreshHandler.checkHomeViewController();
    }
  }

  public void onPageResultRetry(int resultCode, String event, int retryCount, int paramInt, String url, int type,
      int version, String values, String data) {
    // Behaves the same as onPageResult; retryCount and the other arguments are not read.
    if (resultCode == RESULT_OK) {
      homeRefreshHandler.checkHomeViewController();
    }
  }

  public NavigationIntent getNavigationIntent() {
    return new NavigationIntent(this.getIntent());
  }

  /**
   * ##########################
   * INTENT HANDLING
   * ##########################
   */

  public final void handlePushNotificationIntent() {
    NotificationRefresher.refresh(this);
  }

  public final void handleStartupIntent() {
    // A pending intent URI takes precedence over a pending app route. When a URI exists, both
    // values are cleared, so any route stored alongside it is dropped. Both are cleared before the
    // business-account check, so such an account gets the logout dialog and the pending link is
    // discarded. Example: URI "a" plus route "b" opens only "a".
    String intentUri = userStore.getPendingIntentUri();
    if (!TextUtils.isEmpty(intentUri)) {
      userStore.setPendingIntentUri("");
      userStore.setPendingAppRoute("");
      // then handle the intent
      if (com.dalveren.app.util.client.ClientApiFactory.BusinessAccountInfo.INSTANCE.isToBAccount()) {
        showLogoutDialog();
        return;
      }
      deepLinkRouter.openUri(getHomeViewController(), intentUri, null);
    } else {
      String appRoute = userStore.getPendingAppRoute();
      if (!TextUtils.isEmpty(appRoute)) {
        userStore.setPendingAppRoute("");
        // then handle the intent
        if (com.dalveren.app.util.client.ClientApiFactory.BusinessAccountInfo.INSTANCE.isToBAccount()) {
          showLogoutDialog();
          return;
        }
        intentHandler.handleAppRoute(getIntent(), appRoute);
      }
    }
  }

  public final void handleNavigationIntent() {
    NavigationIntent input = getNavigationIntent();
    if (input.hasRoute()) {
      // The route is consumed before the account check, whichever branch is taken.
      // shouldSkipLogout returns false, so every business account sees the logout dialog instead
      // of the route.
      input.consume();
      if (com.dalveren.app.util.client.ClientApiFactory.BusinessAccountInfo.INSTANCE.isToBAccount() && !shouldSkipLogout()) {
        showLogoutDialog();
      } else {
        handle(input.getRoute(), input.getConfigs(), input.getTransition());
      }
    }
  }

  /**
   * ##########################
   * APP LIFECYCLE
   * ##########################
   */

  public final void initHandlers() {
    // Every handler is built from injected fields, so this needs injection done first. It must
    // also run before HomeViewImpl.create, which receives three of these handlers.
    lifecycleDispatcher = new CompositeHomeHandler();

    backPressHandler = new HomeBackPressHandler(this);
    lifecycleDispatcher.add(backPressHandler);

    accountHandler = new InstallReferrerHandler(this, userStore,
        launchConfig, homeHelper);
    lifecycleDispatcher.add(accountHandler);

    intentHandler = new IntentHandler(this, deepLinkRouter,
        trackingHelper, trackingV3Helper);
    lifecycleDispatcher.add(intentHandler);

    reactBridgeHandler = new ReactBridgeHandler(this, reactInstanceManager,
        dialogHelper);
    lifecycleDispatcher.add(reactBridgeHandler);

    homeRefreshHandler = new SearchLaunchHandler(this,
        baseConfigStore);
    lifecycleDispatcher.add(homeRefreshHandler);

    tabBarHandler = new HomeDimOverlayHandler(this);
    lifecycleDispatcher.add(tabBarHandler);

    tabVisibilityHandler = new BottomTabAnimationHandler(this);
    lifecycleDispatcher.add(tabVisibilityHandler);

    switchTabHandler = new TabIconHandler(this);
    lifecycleDispatcher.add(switchTabHandler);

    tabControllerHandler = new CreatePostHandler(this, trackingV3Helper,
        sessionHelper);
    lifecycleDispatcher.add(tabControllerHandler);
  }

  @Override
  public void onCreateContent(Bundle savedInstanceState) {
    AlphaLaunchTracker.start("com/dalveren/app/ui/home/HomeActivity.onCreateContent", "com/dalveren/app/ui/home/HomeActivity#onCreateContent");
    PerformanceTrace onCreateContentTrace = PerformanceTrace.newBuilder("activity_home_onCreateContent")
        .enableTracing().buildAndStart();

    // The theme is applied before any handler or view is created.
    ThemeManager.getInstance().apply(this);

    initHandlers();

    ActivityUiManager.handleIntent(getIntent(), this, sessionHelper);

    PerformanceTrace.Builder buildHomeViewTrace = PerformanceTrace.newBuilder("activity_home_homeview_build").enableTracing();
    PerformanceTrace homeViewTrace = buildHomeViewTrace.buildAndStart();
    ApmManager.getLaunchManager().markHomeViewBuildStart();
    // Uses tabControllerHandler, tabVisibilityHandler and switchTabHandler from initHandlers, plus
    // the injected React instance manager.
    homeViewController = HomeViewImpl.create(this, homeTab,
        tabControllerHandler, tabVisibilityHandler, switchTabHandler,
        reactInstanceManager);
    homeViewTrace.stop();

    setContentLayout(homeViewController);

    // The native home manager is initialised only after the controller has been set as the content
    // layout.
    NativeHomeViewManager.getINSTANCE().init(this, homeViewController);

    getWindow().setBackgroundDrawable(new ColorDrawable(AppKitTools.getColor(R.color.background)));

    // Clears the account handler's just-logged-in mark on every creation.
    resetLoginState();

    // A null bundle means a fresh launch, so only then are the push and launch intents handled.
    // The startup and navigation intents are checked on every creation. Example: after a
    // configuration change the bundle is non-null, so the launch intent is not re-handled, but a
    // stored pending URI is still opened.
    firstLaunch = savedInstanceState == null;
    if (firstLaunch) {
      // this is a fresh launch
      handlePushNotificationIntent();
      intentHandler.handleIntent(getIntent());
    }
    handleStartupIntent();

    handleNavigationIntent();

    // startFlow runs whether or not a signup config was supplied; without one, AuthFlowState keeps
    // whatever flow state it already held.
    if (signupConfig != null) {
      AuthFlowState.setActive(signupConfig.getFlowType());
      AuthFlowState.setConfig(signupConfig);
    }
    AuthFlowState.startFlow(this, navigator);
    onCreateContentTrace.stop();
    AlphaLaunchTracker.end("com/dalveren/app/ui/home/HomeActivity.onCreateContent", "com/dalveren/app/ui/home/HomeActivity#onCreateContent");
  }

  /**
   * ##########################
   * APP LIFECYCLE END
   * ##########################
   */



  public final void resetLoginState() {
    accountHandler.setJustLoggedIn(false);
  }

  /**
   * ##########################
   * EXTERNAL FACTORIES
   * ##########################
   */

  @Override
  public BaseActivityView createBaseView() {
    PerformanceTrace viewTrace = PerformanceTrace.newBuilder("activity_home_initBaseView")
        .enableTracing().buildAndStart();
    // Only the default base view is created here; the tab controller is attached later in
    // onCreateContent through setContentLayout.
    BaseActivity2.DefaultView view = new BaseActivity2.DefaultView(this);
    viewTrace.stop();
    return view;
  }

  @Override
  public void initComponent(UserComponent appComponent) {
    PerformanceTrace componentTrace = PerformanceTrace.newBuilder("activity_home_onCreateComponent")
        .enableTracing().buildAndStart();
    // The component combines the React application's component with an ActivityModule bound to
    // this activity, then injects this activity's fields.
    HomeComponent.Builder builder = HomeComponent.newBuilder();
    builder.setReactComponent(ReactApplication.get().component);
    builder.setActivityModule(new ActivityModule(this));
    homeComponent = builder.build();
    homeComponent.injectInto(this);
    // Sets the base class's own field of this name, which is distinct from the
    // CompositeHomeHandler field declared here.
    super.lifecycleDispatcher = appComponent.lifecycleDispatcher();
    componentTrace.stop();
  }


  public HomeTabController getHomeViewController() {
    return this.homeViewController;
  }

  public HomeComponent2 getComponent() {
    return homeComponent;
  }

  @Override
  public HomeComponent2 get() {
    return homeComponent;
  }

  @Override
  public ReactBaseLifecycleHelper findModule(String name) {
    return reactBridgeHandler.getReactModule(name);
  }

  @Override
  public void addModule(String name, ReactBaseLifecycleHelper helper) {
    reactBridgeHandler.registerReactModule(name, helper);
  }

  @Override
  public BaseHelper getHelper(String name) {
    return reactBridgeHandler.getBridgeModule(name);
  }

  @Override
  public void putHelper(String name, BaseHelper helper) {
    reactBridgeHandler.registerBridgeModule(name, helper);
  }

  public void onReactHostResume() {
    reactBridgeHandler.resumeLifecycles();
  }

  public void onReactHostPause() {
    reactBridgeHandler.pauseLifecycles();
  }

  @Override
  public List<Integer> getReactTags() {
    return reactBridgeHandler.getReactTags();
  }

  @Override
  public int getReactTag() {
    return reactBridgeHandler.getReactTag();
  }

  @Override
  public boolean isStateEnabled(int tag) {
    // A tag is treated as enabled exactly when the dim-overlay handler recognises it as a home tab
    // tag.
    return tabBarHandler.isHomeTabTag(tag);
  }

  @Override
  public void requestPermission(PermissionRequest3 permissionRequest,
      PermissionsService.PermissionResultCallback callback) {
    permissionHandler.requestPermissionsFromActivity(this, permissionRequest, callback);
  }

  @Override
  public boolean hasPendingTabUpdate() {
    // True if any of these holds: the bottom bar has a tab update, a tab animation is showing, or
    // an animation is pending until resume.
    boolean hasTabUpdate = homeViewController.bottomTabBar.hasTabUpdate();
    boolean hasTabAnimation = tabVisibilityHandler.isAnimationShowing();
    boolean isPendingAnimationDueResume = this.homeViewController.bottomTabBar.isPendingAnimation();
    return hasTabUpdate || hasTabAnimation || isPendingAnimationDueResume;
  }

  @Override
  public void handle(Destination route, JsonObject configs, RouteOptions transition) {
    // The bottom bar sees the transition before any navigation. A route whose parsed path is
    // MAIN_PAGE does not navigate, but both redirected flags are still set.
    this.homeViewController.bottomTabBar.onNavigate(transition);

    ParsedRoute parsedRoute = new ParsedRoute(route.getPath());
    if (!"MAIN_PAGE".equals(parsedRoute.getPath())) {
      this.navigator.navigateWithData(this, route, configs);
    }
    LaunchTaskRunner.setRedirected(true);
    ApmManager.getLaunchManager().setRedirected(true);
  }

  /**
   * ##########################
   * CAllBACK
   * ##########################
   */

  @Override
  public void onSwitchTabIcon(SwitchTabIconRequest request) {
    // The icon is switched unless all three hold: native home is enabled, the tab is "home", and
    // the native cell exists. Example: tab "home" with native home enabled but no native cell
    // still switches.
    if (!NativeHomeConfig.INSTANCE.isNativeHomeEnabled() || !"home".equals(request.getTab())
        || !CutlineCell.Companion.isNativeExist1()) {
      switchTabHandler.switchTabIcon(request);
      Logger2.info("NativeHomeViewswitch tab");
    }
  }

  @Override
  public void handleShowHideTabBar(ShowHideHomeTabBarRequest request, TabBarVisibilityCallback callback) {
    // With no controller or request, the callback finishes at once so the caller is not left
    // waiting.
    if (homeViewController != null && request != null) {
      boolean shouldShow = request.getShouldShow();
      long animationDurationInMilliSec = request.getAnimationDurationInMilliSec();
      homeViewController.setTabBarVisible(shouldShow, animationDurationInMilliSec, callback);
    } else {
      callback.onComplete();
    }
  }


  public boolean isNativeHomeEnabled() {
    // Returns false regardless of NativeHomeConfig, which onSwitchTabIcon consults separately.
    return false;
  }

  public void onInAppUpdateResult(InAppUpdateResult result) {
    handleInAppUpdate(result);
  }

  public void onInAppUpdateStatus(InAppUpdateResult result) {
    handleInAppUpdateDismiss(result);
  }

  @Override
  public void onStateChanged(boolean enabled, int tag) {
    // Clears the seen-animation state and updates the dim overlay for the same enabled flag and
    // tag.
    tabVisibilityHandler.clearSeenAnimation(enabled);
    tabBarHandler.updateDimOverlay(enabled, tag);
  }

  /**
   * ##########################
   * AUTO TRACKING
   * ##########################
   */
  public DefaultAutoTrackNode autoTrackerNode = new DefaultAutoTrackNode();

  @Override
  public AutoTracker getTracker() {
    return autoTrackerNode;
  }

  private void handleInAppUpdate(InAppUpdateResult result) {
    Logger2.debug("startInAppUpdate: onResult: " + result);
    // The two checks are independent: NotAvailable finishes the activity, Installed notifies the
    // bottom bar, and any other result is only logged.
    if (result instanceof InAppUpdateResult.NotAvailable) {
      finish();
    }
    if (result instanceof InAppUpdateResult.Installed) {
      homeViewController.bottomTabBar.onUpdateInstalled();
    }
  }

  private void handleInAppUpdateDismiss(InAppUpdateResult result) {
    Logger2.debug("startInAppUpdate: onResult: " + result);
    // Only a NotAvailable result resets the update store; every other status is only logged.
    if (result instanceof InAppUpdateResult.NotAvailable) {
      inAppUpdateStore.reset();
    }
  }

  public void showPendingPhoneDialog() {
    // Requires both a logged-in user and the pending flag; the dialog's callback does nothing, and
    // the flag is cleared right after the dialog is shown.
    if (userStore.getLoginInfo().isLoggedIn() && userStore.isPendingPhoneDialog()) {
      AppUtils.createConvertedLoginDialog(this, userStore.getLoginInfo().getPhone(), dialog -> {
      }).show();
      userStore.setPendingPhoneDialog(false);
    }
  }

  public final void clearSessionAndReset() {
    // Stores the ProxyActivity redirect values as the pending URI and route before logging out and
    // relaunching; handleStartupIntent reads them on the next home creation.
    userStore.setPendingIntentUri(ProxyActivity.redirectUrl);
    userStore.setPendingAppRoute(ProxyActivity.httpUrl);
    getSessionHandler().logout();
    ShopeeApplication.get().relaunch();
  }

  public void showLogoutDialog() {
    // Passes 0 as the title resource; only the positive (logout) button has a callback, which
    // resets the session.
    AppUtils.createDialogFromResIdsWithListener(this, 0, R.string.sp_page_access_denied_tob_account,
        R.string.sp_label_cancel, R.string.sp_label_logout, new MaterialDialog.MaterialDialogCallback() {
          @Override
          public void onPositive(MaterialDialog dialog) {
            clearSessionAndReset();
          }
        }).show();

  }

  public void handleCartPanelPopData(String result) {
    try {
      // The pop payload is parsed twice: first the envelope, then its data string as a JSON
      // object.
      PopData pop = WebRegister.GSON.fromJson(result, PopData.class);
      JsonObject dataObject = WebRegister.GSON.fromJson(pop.getData(), JsonObject.class);

      // Only CART_PANEL_PAGE results show a toast. Status 0 shows the success string. Otherwise a
      // non-empty errorMessage is shown, and without one the generic error string is used.
      if ("CART_PANEL_PAGE".equals(dataObject.get("page").getAsString())) {
        if (dataObject.get("status").getAsInt() == 0) {
          ToastManager.getInstance().showToastRes(R.string.sp_add_cart_success);
        } else {
          JsonObject detailedData = dataObject.get("data").getAsJsonObject();
          if (detailedData.has("errorMessage") && !TextUtils
              .isEmpty(detailedData.get("errorMessage").getAsString())) {
            ToastManager.getInstance().showToast(detailedData.get("errorMessage").getAsString());
          } else {
            ToastManager.getInstance()
                .showToast(AppKitTools.getString(R.string.sp_unknown_error));
          }
        }
      }
    } catch (Exception ignored) {

    }
  }

  public final boolean shouldSkipLogout() {
    // Returns false, so handleNavigationIntent never skips the logout dialog for business
    // accounts.
    return false;
  }

  @Override
  public Activity getContext() {
    return this;
  }

  /**
   * Builds a new PageTrackingInfo on each call from the current page name, with the flag passed as
   * false.
   */
  public PageTracking pageTracking = new PageTracking() {
    @Override
    public PageTrackingInfo getPageInfo() {
      return new PageTrackingInfo(HomeActivity.this.getPageName(), false);
    }
  };
}
