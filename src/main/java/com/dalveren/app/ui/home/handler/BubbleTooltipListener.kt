/*
 * Callback for the design-library tooltip on the non-native tab bar. Attach and detach each send a
 * BUBBLE_POP event on the UI bus. Detach also clears the tooltip, tab index and animation that
 * BottomBarMessageSubscriber stored on the controller, with −1 meaning no tab. A click moves to
 * the item's tab, follows the bubble redirect when it is not blank, resets the shared tooltip
 * state and logs a click carrying the tab name and url.
 */
package com.dalveren.app.ui.home.handler

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.google.gson.JsonObject
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage
import com.dalveren.app.data.viewmodel.ToolTipHomeViewItem
import com.dalveren.app.ui.home.HomeTabController
import com.dalveren.design.tooltip.BubbleListener
import com.dalveren.navigator.Destination

class BubbleTooltipListener(
    val controller: BottomTabAnimationHandler,
    val homeActivity: HomeTabController,
    val item: ToolTipHomeViewItem,
    val animation: BottomTabBarMessage.Animation,
    val tabId: String,
) : BubbleListener {
    override fun onDetached() {
        EventBus.sendEvent("BUBBLE_POP", BusEvent("onDetached"), EventBus.BusType.UI_BUS)
        controller.tooltip = null
        controller.selectedTabIndex = -1;
        controller.animation = null;
    }

    override fun onShown() {

    }

    override fun onAttached() {
        EventBus.sendEvent("BUBBLE_POP", BusEvent("onAttached"), EventBus.BusType.UI_BUS)
    }

    override fun onDismissed() {

    }

    override fun onClick() {
        // Uses item.tabId, which comes from the same item as the tabId field.
        homeActivity.goToTab(item.tabId, true)
        animation.bubbleRedirect?.url?.takeIf { it.isNotBlank() }?.run {
            controller.appComponentLazy.value.navigate(
                controller.homeActivity,
                Destination.fromPath(this)
            )
        }
        controller.tooltipState.reset()
        val url = animation.bubbleRedirect?.url
        controller.tracker?.run {
            trackClick("animation_text", "tab_bar", JsonObject().apply {
                addProperty("tab_name", tabId)
                url?.let { addProperty("url", it) }
            }, "home")
        }
    }
}
