/*
 * Listens on the network bus for bottom-bar message events and turns each one into a speech bubble
 * above the matching tab. The event data is cast to ToolTipHomeViewItem. Tab index, animation and
 * text are written onto the shared BottomTabAnimationHandler first. Then one of two paths runs:
 * with the non-native bar, a design-library Tooltip is built and its views are added by hand to
 * the activity's content frame, and an impression is logged; with the native bar, a
 * BottomTabMessageView is built and an optional image is loaded through BottomTabIconTarget before
 * the animation starts. Afterwards the "video" tab's React props get the tab redirect, and the
 * "me" badge is refreshed.
 */
package com.dalveren.app.ui.home.handler

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.app.data.viewmodel.ToolTipHomeViewItem
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.home.native_home.view.bottomtab.message.BottomTabMessageView
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.app.util.AppConstants
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.design.tooltip.Tooltip
import com.dalveren.design.tooltip.TooltipBuilder
import com.dalveren.design.tooltip.TooltipConfig
import com.dalveren.design.tooltip.TooltipLayoutCallback
import com.dalveren.design.tooltip.TooltipShowCallback
import com.dalveren.design.tooltip.TooltipStatus
import com.dalveren.sdk.getEventBus
import com.dalveren.sdk.event.DataEvent

class BottomBarMessageSubscriber(
        val controller: BottomTabAnimationHandler
    ) : EventHandler {

    override fun registerUI() {}

    override fun unregisterUI() {}

    /**
     * Kept as a field so the same instance is passed to both register and unregister; the bus can
     * only remove a listener it was given.
     */
    val eventListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // The cast throws if an event under this key carries any other data type.
            val item = event.data as ToolTipHomeViewItem
            // While the tab bar overlay is visible the whole event is dropped, including the
            // video-tab props update and the badge update below.
            if (controller.homeActivity.tabBarHandler.isOverlayVisible()) return

            // The labelled block lets each missing piece end only the bubble part with
            // return@showBubble, so the video-tab and badge steps after it still run.
            run showBubble@{
                val homeView = controller.homeActivity.homeViewController ?: return@showBubble
                val tabId = item.tabId ?: return@showBubble
                val animation = item.animation ?: return@showBubble
                val deviceStore = controller.deviceStoreLazy.value
                val text = animation.getDisplayText(deviceStore.localeTag) ?: return@showBubble
                val showingTabPos = homeView.tabsController.getTabIndexById(tabId)
                // These controller fields are set before the anchor view is looked up, so they
                // stay set even when no anchor is found and no bubble appears.
                controller.selectedTabIndex = showingTabPos
                controller.animation = animation
                controller.animationTitle = text
                // The anchor comes from the native tab layout or the bottom navigation view,
                // depending on useNativeTabBar; a null from either ends the bubble part.
                val targetView = (if (homeView.useNativeTabBar) {
                    homeView.bottomTabLayout.getTabView(showingTabPos)
                } else {
                    homeView.bottomNavView.getItem(showingTabPos)
                }) ?: return@showBubble

                if (!homeView.useNativeTabBar) {
                    val builder = TooltipBuilder(targetView)
                    builder.text = text
                    builder.offsetY = -ScreenSize.dp(7)
                    builder.clickable = true
                    builder.listener = BubbleTooltipListener(controller, homeView, item, animation, tabId)
                    val tooltip = Tooltip(TooltipConfig(builder))
                    // Stored on the controller so BubbleTooltipListener.onDetached can clear it
                    // later.
                    controller.tooltip = tooltip

                    // The tooltip is added to the activity's content frame
                    var current: View? = tooltip.config.targetView
                    var parentView: ViewGroup? = null
                    while (current != null) {
                        if (current is FrameLayout && current.id == android.R.id.content) {
                            parentView = current
                            break
                        }
                        current = current.parent as? View
                    }
                    // The bubble is skipped when the anchor is GONE or INVISIBLE or the tooltip
                    // already reports showing.
                    if (parentView != null && tooltip.config.targetView.visibility != View.GONE
                        && tooltip.config.targetView.visibility != View.INVISIBLE && !tooltip.isShowing()
                    ) {
                        tooltip.state = TooltipStatus.State.SHOWING
                        val tooltipView = tooltip.tooltipView
                        val anchor = tooltip.config.targetView
                        // Content and arrow are separate children of the content frame, both
                        // wrap-content with gravity 0; attach then positions them against the
                        // anchor through TooltipLayoutCallback.
                        parentView.addView(
                            tooltipView.contentView,
                            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 0)
                        )
                        parentView.addView(
                            tooltipView.arrowView,
                            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 0)
                        )
                        tooltipView.attach(parentView, anchor, TooltipLayoutCallback(tooltipView))
                        // The listener here is the BubbleTooltipListener set on the builder above,
                        // so this fires its BUBBLE_POP "onAttached" event.
                        tooltip.config.listener?.onAttached()
                        tooltip.tooltipView.resetAnimation()
                        tooltip.tooltipView.animateVisibility(true, TooltipShowCallback(tooltip))
                    }

                    // The impression is logged even when the tooltip views were not added; "url"
                    // is included only when the redirect has one.
                    val tracker = controller.tracker
                    val url = animation.bubbleRedirect?.url
                    if (tracker != null) {
                        val info = Info.InfoBuilder.builder()
                            .withPageType("home").withPageSection("tab_bar")
                            .withTargetType("animation_text")
                        val data = JsonObject().apply {
                            addProperty("tab_name", tabId)
                            url?.let { addProperty("url", it) }
                        }
                        tracker.trackImpression(info, listOf(data))
                    }
                } else {
                    // Fully qualified because the design-library TooltipBuilder imported above has
                    // the same simple name.
                    val builder = com.dalveren.app.ui.home.native_home.view.bottomtab.message.TooltipBuilder(targetView)
                    builder.text = text
                    builder.yOffset = -ScreenSize.dp(7)
                    builder.dismissOnClick = true
                    builder.callbacks = ReactBubbleTooltipListener(controller, tabId, animation, text, homeView)
                    // Must be stored before the image load starts, because BottomTabIconTarget
                    // reads controller.messageTooltip when the load finishes.
                    controller.messageTooltip = BottomTabMessageView(com.dalveren.app.ui.home.native_home.view.bottomtab.message.TooltipBuilder.Config(builder))
                    val image = item.animation?.externalData?.videoData?.image
                    if (image != null) {
                        // Values not starting with "http" are taken as a file name on the image
                        // host. "https" URLs pass through unchanged.
                        val url = if (!image.startsWith("http")) AppConstants.imageUrl() + image else image
                        val request = ImageLoaderFactory.imageLoader
                            .with(controller.homeActivity)
                            .load(url)
                        request.scaleType = ScaleType.CENTER_CROP
                        // The target calls showAnimation on both success and failure. Without an
                        // image the animation is shown right away, so it starts once in every
                        // case.
                        request.intoTarget(BottomTabIconTarget(controller, tabId, animation))
                    } else {
                        controller.showAnimation(tabId, animation)
                    }
                }
            }

            // This part runs whatever happened to the bubble above.
            val tooltipState = controller.tooltipState
            if ("video" == item.tabId) {
                tooltipState.toolTipItem = item
                // The !! cannot fail here because tabId has just been compared equal to "video".
                val cell = tooltipState.homeActivity.homeViewController?.tabsController?.getTabCellById(item.tabId!!)
                val view = cell as? ReactTabView
                if (view != null) {
                    val props = view.props
                    try {
                        val tabRedirect = item.animation?.tabRedirect
                        if (tabRedirect != null) {
                            // If props is not a JSON object, the exception is caught and nothing
                            // is changed or sent.
                            val json = JsonParser.parseString(props).asJsonObject
                            json.add("tabRedirect", tabRedirect)
                            view.props = json.toString()
                            // If tabRedirect is not a JsonObject, this cast throws after props has
                            // already been rewritten, so the props change stays but no event is
                            // sent.
                            getEventBus()
                                .sendEvent("videoBottomBarMsg", DataEvent(tabRedirect as JsonObject))
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            controller.homeActivity.homeViewController?.updateTabBadge("me", item.isShowMeTabBadge, "")
        }
    }

    override fun register() {
        EventBus.register("SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW", eventListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("SHOW_BOTTOM_BAR_MESSAGE_HOME_VIEW", eventListener, EventBus.BusType.NETWORK_BUS)
    }
}
