/*
 * Drives the home screen's tab host, a HomeTabController reached as data, through the screen
 * lifecycle. onStart registers the event handler, starts background work such as the version
 * upgrade, badge and bubble fetches, the cookie check and WebView setup behind feature toggles,
 * and schedules delayed runnables. onStop undoes the registration and the cookie scheduling.
 * onPause refreshes tab red dots and runs the in-app update check at most once per start-stop
 * cycle. updateNotificationBadge and handleJumpAction let other code change the notification badge
 * or open a tab from a route. Several steps write shared static state: pendingBuyAction,
 * CookieDialogManager and the RNCWebViewManager flags.
 */
package com.dalveren.app.ui.home

import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.react.ReactInstanceManager
import com.ixtefen.android.appkit.eventbus.BusDispatcher
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.gson.JsonObject
import com.reactnativecommunity.webview.RNCWebViewManager
import com.dalveren.app.apprl.routes.hometab.HomeTabRoute
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.UpgradeSteps
import com.dalveren.app.application.VersionUpgradeTask
import com.dalveren.app.data.store.CartStore
import com.dalveren.app.data.store.ToolTipStore
import com.dalveren.app.data.store.theme.ActionBarTheme
import com.dalveren.app.data.store.theme.ThemeStore
import com.dalveren.app.data.viewmodel.FollowCounter
import com.dalveren.app.domain.interactor.AddToCartInteractor
import com.dalveren.app.domain.interactor.FetchBottomBarMessageInteractor
import com.dalveren.app.domain.interactor.PrepareHomeViewToolTipInteractor
import com.dalveren.app.domain.interactor.ShopeeVideoRedDotInteractor
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor
import com.dalveren.app.domain.interactor.cookie.GetCookiesInteractor
import com.dalveren.app.domain.interactor.home.HomeInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor
import com.dalveren.app.domain.interactor.util.PostLaunchTasksInteractor
import com.dalveren.app.inappupdate.GetInAppUpdateTypeInteractor
import com.dalveren.app.inappupdate.InAppUpdateUtils
import com.dalveren.app.inappupdate.UpdateTypeDispatcher
import com.dalveren.app.manager.LoginPrefs
import com.dalveren.app.tracking.TrackingManager
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.ui.common.buy.AddCartPanelData
import com.dalveren.app.ui.cookie.CookieDialogManager
import com.dalveren.app.ui.home.bottom.BottomTabItemView
import com.dalveren.app.ui.home.native_home.view.bottomtab.BottomTabLayout
import com.dalveren.app.ui.home.native_home.view.bottomtab.NewBottomTab
import com.dalveren.app.ui.home.tabcontroller.TabsController
import com.dalveren.app.ui.home.tracking.BottomTabTracker
import com.dalveren.app.ui.webview.WebViewPool
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.UiEventBus
import com.dalveren.launch.network.LaunchNetworkRequestType
import com.dalveren.launch.network.LaunchNetworkService
import com.dalveren.launch.network.NetworkRequestManager
import com.dalveren.navigator.JsonConfig
import com.dalveren.navigator.options.RouteOptions
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.threadpool.PoolType
import com.dalveren.threadpool.TaskScheduler
import dagger.Lazy

open class HomePresenter constructor(eventBus: EventBus,
                                     val uiEventBus: UiEventBus,
                                     val manager: LoginPrefs,
                                     val backgroundTaskManager: UpgradeSteps,
                                     val userInfo: UserInfo,
                                     val tracker: TrackingManager,
                                     val homeTabInteractor: PrepareHomeViewToolTipInteractor,
                                     val interactorProvider: Lazy<PostLaunchTasksInteractor>,
                                     val dataStore: ToolTipStore,
                                     val tabController: TabsController,
                                     val homeInteractor: HomeInteractor,
                                     biTracker: BiTracker,
                                     val followCounter: FollowCounter,
                                     val themeStore: ThemeStore,
                                     var lazyInteractorProvider: Lazy<FetchBottomBarMessageInteractor>,
                                     var notiInteractor: GetNotiUnreadCountInteractor,
                                     val inAppUpdateInteractor: GetInAppUpdateTypeInteractor,
                                     val featureToggle: FeatureToggleManager,
                                     val chatInteractor: ChatBadgeUpdateInteractor,
                                     val settingStore: CartStore,
                                     redDotInteractor: ShopeeVideoRedDotInteractor,
                                     val bottomTabTracker: BottomTabTracker,
                                     val cookieInteractor: GetCookiesInteractor,
                                     val baseInteractor: AddToCartInteractor) : ScreenPresenter<HomeTabController>() {

    var reactInstanceManagerProvider: Lazy<ReactInstanceManager>? = null

    // Read by hasTabBadge, which reports whether any entry is true.
    @JvmField
    var tabBadgeStates = HashMap<String, Boolean>()

    // Registered on the buses in onStart and removed in onStop. Its UI-bus side is registered in
    // onPause and removed in onResume.
    private val eventBusRegistrar: EventHandler = HomeEventHandler(this)

    companion object {
        // Static, so a pending cart item outlives this presenter instance. onStart replays it
        // through PendingBuyActionRunnable after 1000 ms, but only when it is non-null and the
        // user is logged in.
        @JvmField
        var pendingBuyAction: AddCartPanelData.PendingCartItem? = null
    }

    // Set after the first in-app update check in onPause and cleared in onStop, so the check runs
    // at most once between a start and the next stop.
    private var updateChecked = false
    @JvmField
    var resumed = false

    fun isResumed(): Boolean {
        return resumed
    }

    var iconBarLongClickListener: EventListener = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
        }
    }

    // The count is recorded for BottomTabTracker first, so the tracker gets it even when there is
    // no notification tab. The method then returns early when that tab's index resolves to -1.
    fun updateNotificationBadge(number: Int) {
        BottomTabTracker.notiUnreadCount = number
        data.apply {
            if (tabsController.getTabIndexById("notification") == -1) {
                return@apply
            }
            // The native and legacy tab bars are updated the same way, except that the native path
            // also stores the count in tabCounts and keeps a dot-style badge for counts of zero or
            // less.
            if (useNativeTabBar) {
                val bottomTabLayout: BottomTabLayout = this.bottomTabLayout
                val tabIndex: Int = tabsController.getTabIndexById("notification")
                val newTab: NewBottomTab? = bottomTabLayout.getTabView(tabIndex)
                if (newTab != null) {
                    val tabCounts = bottomTabLayout.tabCounts
                    if (tabCounts != null) {
                        tabCounts[tabIndex] = number
                    }

                    // keep a shown dot instead of clearing it with an empty count
                    if (number <= 0 && newTab.badgeView!!.isDotStyle) {
                        return@apply
                    }

                    val guidelineLayoutParams = newTab.mGuideline!!.layoutParams as ConstraintLayout.LayoutParams
                    // The guideline sits at 0.45 for counts above 99 and at 0.5 otherwise, and it
                    // only moves when it holds the other value. A count of 120 with 0.5 moves it
                    // to 0.45, a count of 5 with 0.45 moves it back, and a guideline at any third
                    // value is left alone.
                    if (number > 99 && guidelineLayoutParams.guidePercent == 0.5f || number <= 99 && guidelineLayoutParams.guidePercent == 0.45f) {
                        guidelineLayoutParams.guidePercent = if (guidelineLayoutParams.guidePercent == 0.45f) 0.5f else 0.45f
                        newTab.mGuideline!!.layoutParams = guidelineLayoutParams
                        newTab.mGuideline!!.requestLayout()

                        // The badge is re-anchored to the guideline's right side and laid out
                        // again so it follows the moved guideline.
                        val layoutParams = newTab.badgeView!!.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.leftToRight = newTab.mGuideline!!.id
                        newTab.badgeView!!.layoutParams = layoutParams
                        newTab.badgeView!!.requestLayout()
                    }
                    newTab.badgeView!!.setNumber(number)

                }
            } else {
                val tab: BottomTabItemView? = bottomNavView.getItem(tabsController.getTabIndexById("notification"))

                if (tab != null) {
                    val guidelineParams = tab.guideline.layoutParams as ConstraintLayout.LayoutParams
                    // Same 0.45/0.5 guideline rule as the native path, applied to the legacy item
                    // view.
                    if (number > 99 && guidelineParams.guidePercent == 0.5f || number <= 99 && guidelineParams.guidePercent == 0.45f) {
                        guidelineParams.guidePercent = if (guidelineParams.guidePercent == 0.45f) 0.5f else 0.45f
                        tab.guideline.layoutParams = guidelineParams
                        tab.guideline.requestLayout()

                        val badgeParams = tab.badgeView.layoutParams as ConstraintLayout.LayoutParams
                        badgeParams.leftToRight = tab.guideline.id
                        tab.badgeView.layoutParams = badgeParams
                        tab.badgeView.requestLayout()
                    }
                    tab.badgeView.setNumber(number)
                }
            }
        }
    }

    // Reverses onStart by unregistering the event handler and the cookie subscriber and by
    // removing both cookie runnables from the shared handler, so no cookie retry or timeout fires
    // after the screen stops. Clearing updateChecked lets the next onPause check for updates
    // again.
    override fun onStop() {
        eventBusRegistrar.unregister()
        updateChecked = false

        CookieDialogManager.eventSubscriber.unregister()
        val handler = CookieDialogManager.handler
        handler.removeCallbacks(CookieDialogManager.retryRunnable)
        handler.removeCallbacks(CookieDialogManager.timeoutRunnable)
    }

    // Removes the UI-bus listeners that onPause registered.
    override fun onResume() {
        eventBusRegistrar.unregisterUI()
        BusDispatcher.unregister("ICON_BAR_ICON_ON_LONG_CLICK", iconBarLongClickListener, BusDispatcher.BusType.UI_BUS)
    }

    override fun onStart() {
        eventBusRegistrar.register()
        org.androidannotations.api.BackgroundExecutor.execute(VersionUpgradeTask(backgroundTaskManager), 0L)
        if (pendingBuyAction != null && userInfo.isLoggedIn) {
            data.postDelayed(PendingBuyActionRunnable(this), 1000L)
        }
        GooglePlayServicesUtil.isGooglePlayServicesAvailable(ShopeeApplication.getInstance())
        // Post-launch work waits 10000 ms, so it runs well after the one-second pending-buy
        // replay.
        data.postDelayed(PostLaunchRunnable(this), 10000L)
        // The theme is read from the store on every start, so a theme changed while the screen was
        // stopped is applied when it returns.
        val actionBarTheme: ActionBarTheme = themeStore.actionBarTheme
        data.setActionBarTheme(actionBarTheme)
        // Refreshes the notification unread count and the chat badge each time the screen starts.
        notiInteractor.execute()
        chatInteractor.refresh()
        // The bottom bar's messages (the tabs' bubbles) are fetched off the main thread, then the
        // bubble to show is picked from them.
        org.androidannotations.api.BackgroundExecutor.execute({
            lazyInteractorProvider.get().execute()
            TabIdsRefreshRunnable(data).run()
        }, 0L)

        // The handler is registered and the interactor set before scheduleCheck(). onStop undoes this by
        // unregistering and removing the runnables.
        CookieDialogManager.eventSubscriber.register()
        CookieDialogManager.cookieInteractor = cookieInteractor
        CookieDialogManager.scheduleCheck()

        // The first two toggles only set static flags on RNCWebViewManager. The third submits a
        // WebViewPreloadTask for HomeHolder.instance to the Cache pool. The toggle key that sets
        // isWebviewPoolToggleFeatureOpen also decides whether WebViewPool is installed as the
        // manager's pool.
        if (featureToggle != null) {
            RNCWebViewManager.isWebviewLayerToggleFeatureOpen = featureToggle.isEnabled("5165707b62b250240f2100b057fd3f484f02646a8cab1a159cc83b289dc25f35", null)
            RNCWebViewManager.isWebviewPoolToggleFeatureOpen = featureToggle.isEnabled("6a3d313c62ffffa2229d922ed49bbce69f8f696533e5a5f7b30297e1f0e997eb", null)
            if (featureToggle.isEnabled("02ce50e37d4c363eaa7faee5da782de57796daf737674c2cdf6da01145ef82e9", null)) {
                val holder = HomeHolder.instance
                val poolType = PoolType.Cache
                val task = WebViewPreloadTask<Any>(holder)
                TaskScheduler.SchedulerHolder.INSTANCE.submit(poolType, task, 0, 5, 0L, 0L, null, null, null, null, null)
            }
            if (featureToggle.isEnabled("6a3d313c62ffffa2229d922ed49bbce69f8f696533e5a5f7b30297e1f0e997eb", null)) {
                RNCWebViewManager.webViewpool = WebViewPool
            }
        }
    }

    override fun onPause() {
        eventBusRegistrar.registerUI()
        BusDispatcher.register("ICON_BAR_ICON_ON_LONG_CLICK", iconBarLongClickListener, BusDispatcher.BusType.UI_BUS)
        // When a feed tab exists, the home interactor runs and the feed badge follows
        // followCounter.isDotShown. Without a feed tab, the tab red dot is requested through the
        // launch network service instead.
        if (tabController.findTabById("feed") != null) {
            data.apply {
                homeInteractor.execute()
                updateTabBadge("feed", followCounter.isDotShown, "")
            }
        } else {
            val launchService: LaunchNetworkService? = NetworkRequestManager.getInstance()
            val requestType = LaunchNetworkRequestType.SHPLaunchNetworkRequestTabRedDot
            val redDotManager = launchService as NetworkRequestManager
            redDotManager.submitRequest(requestType)
        }

        // Runs only when the toggle manager enables in-app update and no check has happened since
        // the last onStop.
        if (InAppUpdateUtils.isInAppUpdateEnabled(featureToggle) && !updateChecked) {
            checkInAppUpdate()
            updateChecked = true
        }
    }

    // option must be non-null and its json must parse as a JSON object. Routes without a __jmp__
    // key are ignored.
    fun handleJumpAction(option: RouteOptions?) {
        val jsonObject: JsonObject = JsonConfig.parser.parse(option!!.json).asJsonObject
        if (!jsonObject.has("__jmp__")) {
            return
        }

        val target: String = jsonObject.get("__jmp__").asString
        val path: String = ParsedRoute(target).path
        // The tab comes from the path of the jump target, but any target containing MAIN_PAGE
        // opens the default home tab instead. For example, a target whose path is POSTS opens its
        // resolved tab after setMeSubTabIndex(1).
        var tabId: String = TabsController.TabPathResolver.resolveTabId(path)
        if (target.contains("MAIN_PAGE")) {
            tabId = HomeTabRoute.getDefaultTabId()
        }
        data.apply {
            setSelectTab(tabId)
            if (path == "POSTS") {
                setMeSubTabIndex(1)
            }
            // The whole parsed object, not only the target, is handed to openTab.
            openTab(tabId, jsonObject)
        }

    }

    // Returns true at the first true entry. An empty map, or one with only false entries, gives
    // false.
    fun hasTabBadge(): Boolean {
        for (key in tabBadgeStates.keys) {
            val value: Boolean = tabBadgeStates[key]!!
            if (value) return true
        }
        return false
    }

    /**
     * Confirm of a home dialog (HomeDialogCallback; its cancel, HomeCancelCallback, does nothing):
     * like the access-denied dialog's logout button, it clears the session and relaunches (guess).
     */
    fun onDialogConfirmed() {
        (data.activity as HomeActivity).clearSessionAndReset()
    }

    // UpdateTypeDispatcher runs on a background executor and is given a HomeInAppUpdateListener
    // bound to the tab controller.
    fun checkInAppUpdate() {
        val resultCallback = HomeInAppUpdateListener(data)
        org.androidannotations.api.BackgroundExecutor.execute(UpdateTypeDispatcher(inAppUpdateInteractor, resultCallback), 0L)
    }
}
