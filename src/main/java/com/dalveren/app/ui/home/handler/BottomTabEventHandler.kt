/*
 * Listens on the network bus for two events: a tab bar refresh and a bottom bar message. A refresh
 * asks the home view controller to rebuild the tab bar. A message clears the tab's animation state
 * and stores the redirect and end time on the tab's data. It then swaps the tab icon for a pinned
 * image loaded by name and schedules the presenter's delayed runnable 15 seconds later. The native
 * tab bar and the older bottom navigation view take parallel branches that write differently named
 * fields.
 */
package com.dalveren.app.ui.home.handler

import android.view.View
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.data.viewmodel.ToolTipHomeViewItem
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.ar.R

class BottomTabEventHandler(val presenter: TabIconHandler) : EventHandler {

    val barRefreshListener = EventListener2 {
        presenter.homeActivity.homeViewController?.setNewTabBar(true)
    }

    override fun registerUI() {}

    /**
     * register and unregister must use the same listener instances and NETWORK_BUS so that each
     * subscription is removed.
     */
    override fun register() {
        EventBus.register("BOTTOM_BAR_REFRESH", barRefreshListener, NETWORK_BUS)
        EventBus.register("SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW", tooltipListener, NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("BOTTOM_BAR_REFRESH", barRefreshListener, NETWORK_BUS)
        EventBus.unregister("SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW", tooltipListener, NETWORK_BUS)
    }

    override fun unregisterUI() {}

    val tooltipListener = EventListener2 { event ->
        val tabObj = event!!.data as ToolTipHomeViewItem
        presenter.homeActivity.homeViewController?.let { homeViewController ->
            val tabId = tabObj.tabId ?: return@let
            val animation = tabObj.animation ?: return@let
            // -1 stands in when the animation has no end time.
            val endTime = animation.endTime ?: -1L
            val item = animation.tabRedirect?.toString()

            // Only the current tab stops its 3rd-tab animation, but the animation state for the
            // target tab is set to false in every case.
            if (tabId == homeViewController.currentTabId) {
                homeViewController.setShouldPlay3rdTabAnimation(false)
            }
            homeViewController.tabAnimationStates[tabId] = false

            // The index is stored on the shared presenter, and both branches below look the tab up
            // by it.
            presenter.tabIndex = homeViewController.tabsController.getTabIndexById(tabId)
            if (homeViewController.useNativeTabBar) {
                val tabView = homeViewController.bottomTabLayout.getTabView(presenter.tabIndex)
                tabView?.data?.let {
                    it.tabKey = item
                    it.lastUpdated = endTime
                }

                // With a blank icon, the tab data is still updated, but the icon stays as it is
                // and no delayed runnable is scheduled.
                if (animation.icon.isNullOrBlank()) return@let
                // show the pinned icon in place of the tab icon
                tabView?.let {
                    it.animating = true
                    val request = ImageLoaderFactory.imageLoader
                        .with(it.context)
                        .load("http://cf.marketplace.example/file/" + animation.icon)
                    request.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default_circle)
                    request.into(it.mPinnedIcon)
                    // The Lottie animation is cancelled before being hidden, leaving only the
                    // pinned image visible.
                    it.mLottieIcon.cancelAnimation()
                    it.mPinnedIcon.visibility = View.VISIBLE
                    it.mLottieIcon.visibility = View.GONE
                    it.iconView.visibility = View.GONE
                }

                // presenter's delayed runnable runs 15 seconds after the pinned icon is shown.
                tabView?.postDelayed(presenter.getDelayedRunnable(), 15000L)
            } else {
                // Mirrors the native branch, but stores the redirect in tag and the end time in
                // badgeId.
                val tabView = homeViewController.bottomNavView.getItem(presenter.tabIndex)
                tabView?.data?.let {
                    it.tag = item
                    it.badgeId = endTime
                }

                if (animation.icon.isNullOrBlank()) return@let
                // show the pinned icon in place of the tab icon
                tabView?.let {
                    it.animating = true
                    val request = ImageLoaderFactory.imageLoader
                        .with(it.context)
                        .load("http://cf.marketplace.example/file/" + animation.icon)
                    request.placeholder(R.drawable.com_ixtefen_shopee_ic_product_default_circle)
                    request.into(it.pinnedIconView)
                    it.pinnedIconView.visibility = View.VISIBLE
                    it.animationIconView.visibility = View.GONE
                    it.iconView.visibility = View.GONE
                }

                // Uses the same 15-second delay as the native branch.
                tabView?.postDelayed(presenter.getDelayedRunnable(), 15000L)
            }
        }
    }
}
