/*
 * Switches the home view between its error screen and its content list each time a home-data
 * result arrives, then records launch timing. The callback receives the card list and three flags.
 * It does nothing while the view is resetting. It starts a first-screen monitor with a timeout
 * only for a cached result that arrives while the view is marked initialized. It builds the error
 * view on the first error only. On success it passes the cards to the rendering engine only when
 * the first-load flag is set. The launch-trace step runs for errors and successes alike whenever
 * the launch info reports a cache miss.
 */
package com.dalveren.app.ui.home.native_home

import android.app.Activity
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.lifecycle.listeners.DslDataLoadListener
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.ui.error.ErrorView
import com.dalveren.app.ui.home.native_home.monitor.BEDataScreenMonitor
import com.dalveren.app.ui.home.native_home.monitor.BEDataScreenTimeoutTask
import com.dalveren.app.ui.home.native_home.perf.PerfMetricKeys
import com.dalveren.app.util.theme.StatusBarColorUtil
import com.dalveren.app.util.theme.ThemeManager
import com.dalveren.alpha.alphastart.aspect.AlphaLaunchTracker
import com.dalveren.leego.dataparser.concrete.Card
import com.dalveren.luban.base.logger.LubanLogger
import com.ixtefen.android.appkit.logging.Logger2

/**
 * A function-typed class, so an instance can go wherever a (List<Card>, Boolean, Boolean, Boolean)
 * -> Unit is expected; the arguments are, in order, the cards, the error flag, the first-load flag
 * and the cache flag.
 */
class DslDataLoadCallback(private val homeView: NativeHomeView) : (List<Card>, Boolean, Boolean, Boolean) -> Unit {
    override fun invoke(dslList: List<Card>, isErrorReceived: Boolean, isFirstLoad: Boolean, isCache: Boolean) {
        // Returning here also skips the launch trace and the log at the end, so a result that
        // arrives during a reset leaves no timing record.
        if (homeView.isResetting) {
            return
        }

        // Because isInitialized is cleared at the end of this block, the monitor setup runs at
        // most once each time isInitialized becomes true, and only for a cached result; a
        // non-cached result leaves the flag set.
        if (homeView.isInitialized && isCache) {
            val leego = homeView.leego
            if (leego != null) {
                val recyclerView = leego.recyclerView
                if (recyclerView != null) {
                    val monitor = BEDataScreenMonitor(recyclerView, leego.scrollMonitor)
                    // The timeout task below is posted even when the monitor was not started, that
                    // is, when isFirstLoad is false.
                    if (isFirstLoad) {
                        monitor.start(true)
                    }
                    // start timeout task
                    monitor.getMainHandler().postDelayed(
                        BEDataScreenTimeoutTask(monitor),
                        SettingConfigStore.getInstance().firstScreenImageTimeOut
                    )
                }
            }
            // The flag is cleared even when leego or its recyclerView is null, so a missing list
            // view means no monitor for this initialization.
            homeView.isInitialized = false
        }

        if (isErrorReceived) {
            val errorHost = homeView
            // The error view is created once and reused, so later errors only change visibility
            // and the status-bar padding is added only once.
            if (errorHost.errorLayout == null) {
                val errorView = ErrorView(errorHost.context)
                // Called directly because this view is built with a constructor, not inflated from
                // XML, so the framework would not call it.
                errorView.onFinishInflate()
                errorHost.errorLayout = errorView
                errorView.backButton.visibility = View.VISIBLE
                if (errorView.context is Activity) {
                    StatusBarColorUtil.setStatusBarTransparent(errorView.context as Activity)
                }
                // push the action bar below the status bar
                val statusBarHeight = ThemeManager.getInstance().getStatusBarHeight(errorView.context)
                // Only the top padding grows. For example, a top padding of 8 px and a 24 px
                // status bar give 32 px.
                errorView.actionBarContainer.setPadding(
                    errorView.actionBarContainer.paddingLeft,
                    errorView.actionBarContainer.paddingTop + statusBarHeight,
                    errorView.actionBarContainer.paddingRight,
                    errorView.actionBarContainer.paddingBottom
                )
                errorView.setCallback(NativeHomeRetryListener(errorHost))
                errorView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                errorHost.addView(errorView)
            }

            val refreshLayout = homeView.refreshLayout
            refreshLayout?.visibility = View.GONE
            val errorLayout = homeView.errorLayout
            errorLayout?.visibility = View.VISIBLE
            // Removes the placeholder view so that it does not cover the error screen.
            homeView.transitionHelper.removeDummyView(homeView)
        } else {
            val errorLayout = homeView.errorLayout
            errorLayout?.visibility = View.GONE
            val refreshLayout = homeView.refreshLayout
            refreshLayout?.visibility = View.VISIBLE

            // A success that is not the first load only changes visibility and updates the
            // timestamp; the engine's data is not replaced here.
            if (isFirstLoad) {
                // Any exception from the layout config, data binding or layout-info loading is
                // swallowed, so the timestamp below is still written.
                try {
                    homeView.isPendingScrollCheck = true
                    homeView.updateLayoutConfig(homeView.buildLayoutConfig())
                    val leego = homeView.leego
                    if (leego != null) {
                        val engine = leego.engine
                        if (engine != null) {
                            engine.setData(dslList)
                        }
                    }

                    // update if rn child mounted
                    if (homeView.isRNChildViewMounted) {
                        homeView.emitParentLayoutUpdate()
                    }

                    homeView.loadLayoutInfo()
                } catch (e: Exception) {
                }
            }
            // Only set lastLoadUptime if this's a valid data callback.
            DslDataLoadListener.lastLoadUptime = SystemClock.uptimeMillis()
            Logger2.debug("dslDataListener.setDslDataLastUpdateTimeMs(${DslDataLoadListener.lastLoadUptime})")
        }

        val launchInfo = ApmManager.getLaunchManager()
        // True for a success and false for an error; it is used only in the log line at the end.
        val isDslCallback = !isErrorReceived
        // This path runs for both error and success results once the launch info reports a cache
        // miss.
        if(launchInfo.dslCacheMissed) {
            AlphaLaunchTracker.trace(
                "DSL_Data_Load",
                "com/dalveren/app/apm/launch/LuBanLaunchInfo#selfDslDataLoadCallback"
            )

            // The report is made only when the module API is present, and it uses the uptime
            // clock, the same clock as lastLoadUptime.
            launchInfo.launchModuleApi?.apply {
                reportNativeHomeDataLoadCallbackTimeMs(SystemClock.uptimeMillis())
            }

            // The data load trace that onDslCacheMiss starts.
            val fetchDurationMetric = PerfMetricKeys.dslDataLoadTrace.value
            // The stopped guard makes repeated callbacks harmless; the metric is stopped once.
            if(!fetchDurationMetric.stopped) {
                fetchDurationMetric.stop()
            }
        }
        LubanLogger.info("LuBanMgr_LuBanLaunchInfo", "onDslDataLoadCallback is called: $isDslCallback")
    }
}
