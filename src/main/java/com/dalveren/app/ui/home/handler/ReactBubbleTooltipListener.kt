/*
 * Callback for the BottomTabMessageView on the native tab bar. Attach and detach send the same
 * BUBBLE_POP events as BubbleTooltipListener; detach clears messageTooltip, the tab index and the
 * animation on the controller. A click on the video tab does extra work: it builds additional
 * tracking fields, rewrites the avatarRedirect source in the React tab's props, and appends source
 * parameters to the deep link. It can also switch tabs with false as the second argument, and it
 * resets the shared tooltip state.
 */
package com.dalveren.app.ui.home.handler

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage
import com.dalveren.app.ui.home.HomeTabController
import com.dalveren.app.ui.home.react.ReactTabView
import com.dalveren.design.tooltip.BubbleListener
import com.dalveren.navigator.Destination

class ReactBubbleTooltipListener(
    val controller: BottomTabAnimationHandler,
    val tabId: String,
    val animation: BottomTabBarMessage.Animation,
    val title: String,
    val homeActivity: HomeTabController,
) : BubbleListener {
    override fun onDetached() {
        EventBus.sendEvent("BUBBLE_POP", BusEvent("onDetached"), EventBus.BusType.UI_BUS)
        controller.messageTooltip = null
        controller.selectedTabIndex = -1
        controller.animation = null
    }

    override fun onShown() {

    }

    override fun onAttached() {
        EventBus.sendEvent("BUBBLE_POP", BusEvent("onAttached"), EventBus.BusType.UI_BUS)
    }

    override fun onDismissed() {

    }

    override fun onClick() {
        // Only the video tab gets these fields; they are merged into the click payload at the end
        // of this method.
        val trackMap: JsonObject? = if (controller.isVideoTab(tabId)) {
            JsonObject().apply {
                addProperty("animation_type", controller.resolveAnimationSource(animation.externalData?.videoData?.context))
                addProperty("animation_title", title)
                addProperty("animation_id", animation.animationId)

                val tabData = controller.homeActivity.homeViewController?.tabsController?.getTabCellById(tabId)
                (tabData as? ReactTabView)?.run {
                    // When the props hold an avatarRedirect object, its fromSource is replaced
                    // with "channel_animationtext" and the props are written back. Props without
                    // that key are left unchanged.
                    JsonParser.parseString(this.props).asJsonObject.let {
                        if (it.has("avatarRedirect")) {
                            val avatarRedirect = it.get("avatarRedirect")
                            avatarRedirect.asJsonObject.run {
                                remove("fromSource")
                            }
                            avatarRedirect.asJsonObject.addProperty("fromSource", "channel_animationtext")
                            this.props = it.toString()
                        }
                    }
                }
            }
        } else null

        // The second argument is false only for the video tab when the redirect url contains both
        // route fragments. A non-video tab, or a url missing either fragment, passes true.
        homeActivity.goToTab(tabId, !(controller.isVideoTab(tabId) && animation.bubbleRedirect?.url?.contains("n/MAIN_PAGE") == true && animation.bubbleRedirect?.url?.contains("@shopee-rn/lucky-video/HOME") == true))
        animation.bubbleRedirect?.url?.takeIf { it.isNotBlank() }?.run {
            val deepLink = if (controller.isVideoTab(tabId)) {
                "$this&fromSource=channel_animationtext&animationType=${controller.resolveAnimationSource(animation.externalData?.videoData?.context)}"
            } else this
            controller.appComponentLazy.value.navigate(
                controller.homeActivity,
                Destination.fromPath(deepLink)
            )
        }
        // Unlike BubbleTooltipListener, which always resets, this resets the shared tooltip state
        // only for the video tab.
        if (controller.isVideoTab(tabId)) {
            controller.tooltipState.reset()
        }
        // The tracked url is the raw redirect, without the parameters appended for the video tab.
        val url = animation.bubbleRedirect?.url
        controller.tracker?.run {
            trackClick("animation_text", "tab_bar", JsonObject().apply {
                addProperty("tab_name", tabId)
                url?.let { addProperty("url", it) }
                trackMap?.let {
                    it.entrySet().forEach { map ->
                        add(map.key, map.value)
                    }
                }
            }, "home")
        }
    }
}
