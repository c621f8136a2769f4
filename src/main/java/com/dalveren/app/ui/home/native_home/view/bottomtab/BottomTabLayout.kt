/*
 * Builds a horizontal row of bottom tabs from TabData and handles clicks on them for the home
 * screen's controller. setData creates one tab view per entry and appends it to tabViews. A tab's
 * index in tabViews is the index the click handler passes to the controller. On each click, the
 * handler collects animation and tracking data, may post a reselect event, switches the tab and
 * logs the click. It then navigates, asks for login, or selects the tab, and finally notifies the
 * controller. The style methods swap the background colour and restyle every tab. updateBadge
 * shows or hides a "new" badge unless that index has a positive count in tabCounts.
 */
package com.dalveren.app.ui.home.native_home.view.bottomtab

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.HomeBottomTabListener
import com.dalveren.app.ui.home.native_home.model.bottomtab.TabData
import com.dalveren.app.ui.home.tracking.BottomTabTracker
import com.dalveren.ar.R
import com.dalveren.navigator.Destination
import java.util.HashMap

@SuppressLint("ViewConstructor")
class BottomTabLayout(context: Context, set: AttributeSet?) : LinearLayout(context, set),
    View.OnClickListener, View.OnLongClickListener {
    @JvmField
    var tabViews: MutableList<NewBottomTab> = mutableListOf()
    @JvmField
    var navItemClickListener: BottomTabListener? = null
    /**
     * Maps tab index to a count. Any positive count makes updateBadge return without touching that
     * tab's badge.
     */
    @JvmField
    var tabCounts: HashMap<Int, Int> = hashMapOf()

    fun getTabView(i: Int): NewBottomTab? {
        // Out-of-range indices, including negatives, give null instead of throwing.
        return if (i in 0 until tabViews.size) {
            tabViews[i]
        } else {
            null
        }
    }

    init {
        // Lets child tabs draw outside the bar's bounds.
        clipChildren = false
    }

    /**
     * Existing tabs are not removed, so each call appends more views to both the layout and
     * tabViews.
     */
    fun setData(dataList: Array<TabData>) {
        for (data in dataList) {
            val tab: NewBottomTab =
                if (data.tabId == "shopee_video" || data.tabId == "video") {
                    BottomSvTabItemView(context)
                } else {
                    BottomTabItemView2(context)
                }
            // Called by hand because the tab is built in code rather than inflated from XML.
            tab.onFinishInflate()
            tab.setOnClickListener(this)
            val tabCount = dataList.size
            tab.data = data
            val iconUrl = data.getCampaignIcon()
            // A non-blank campaign icon takes priority. Otherwise getTabIcon must be non-null, or
            // the !! throws.
            if (!iconUrl.isNullOrBlank()) {
                tab.loadIcon(iconUrl, tab.iconView, BottomTabIconLoadAction(tab, data))
            } else {
                tab.loadIcon(data.getTabIcon()!!, tab.iconView)
            }
            // The title character limit shrinks as tabs are added: 4 tabs give 17, 5 give 14, and
            // 6 or more give 12.
            tab.titleMaxChar = when (tabCount) {
                6 -> 12
                5 -> 14
                else -> if (tabCount > 6) 12 else 17
            }
            val deviceStore = ShopeeApplication.get().component.deviceStore()
            tab.titleView.text = data.getTabName(deviceStore!!.localeTag)
            tab.titleView.setTextColor(AppKitTools.getColor(R.color.black65))
            tab.badgeView.reset()
            // Cleared first so animations from earlier data do not carry over. Animation is
            // enabled only if the new list is non-empty.
            tab.animations.clear()
            data.animatedList?.let{
                tab.animations.addAll(it)
            }
            tab.animationEnabled = tab.animations.size > 0

            tab.tag = data
            // Posted so the title fitting runs after the view has been laid out.
            tab.titleView?.post(ModelTitleWidthFitter(tab, data))
            // Zero width with weight 1 gives every tab an equal share of the row.
            addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            tab.setOnLongClickListener(this)
            tabViews.add(tab)
        }
    }

    fun setOnNavItemClickListener(listener: BottomTabListener?) {
        navItemClickListener = listener
    }

    override fun onClick(v: View) {
        // Clicks are ignored while the bar is hidden or invisible.
        if (this.visibility != View.VISIBLE) return
        val listener = navItemClickListener
        if (listener != null && v is NewBottomTab) {
            val index = this.tabViews.indexOf(v)
            // The listener is cast unchecked, so a listener of any other type throws here.
            val controller = (listener as HomeBottomTabListener).home
            val animationHandler = controller.bottomTabAnimationHandler
            var animationData: JsonObject? = null
            var videoAnimationData: JsonObject?
            val hasAnimation: Boolean
            // Animation details are tracked only when the animation belongs to the clicked tab.
            // The animation is dismissed after its data has been read.
            if (animationHandler != null && index == animationHandler.selectedTabIndex) {
                videoAnimationData = JsonObject()
                videoAnimationData.addProperty("has_video_animation", true)
                val animation = animationHandler.animation
                // If the animation's video context or id cannot be read, null is tracked instead of
                // aborting the click.
                val animationType = try {
                    animation!!.externalData?.videoData?.context
                } catch (e: Exception) {
                    null
                }
                videoAnimationData.addProperty("animation_type", animationHandler.resolveAnimationSource(animationType))
                videoAnimationData.addProperty("animation_title", animationHandler.animationTitle)
                val animationId = try {
                    animation!!.animationId
                } catch (e: Exception) {
                    null
                }
                videoAnimationData.addProperty("animation_id", animationId)
                animationHandler.dismissAnimation(true)
                hasAnimation = true
            } else {
                videoAnimationData = null
                hasAnimation = false
            }
            val iconHandler = controller.tabIconHandler
            if (iconHandler != null && index == iconHandler.tabIndex) {
                iconHandler.stopPinAnimation()
            }
            // clicking the already selected tab fires the reselect event
            val reselected = controller.currentIndex == index
            if (reselected) {
                val event = controller.presenter.uiEventBus.events().tabReselected
                event.data = index
                event.post()
            }
            // Throws if the clicked view is not in tabViews (index -1) or the controller has no
            // data at that index.
            val tab = controller.tabsController.tabDataList.getOrNull(index)!!
            // The second argument is true only when the click moves to a different tab.
            controller.switchTab(index, !reselected)
            val tabData = tab.tabData
            if (tabData != null) {
                tabData.hasVideoAvatar = v.isBadgeShown()
                // With no animation, a fresh object records has_video_animation as false. Either
                // object is merged into the tracking data only for the "video" tab.
                if (!hasAnimation) {
                    videoAnimationData = JsonObject()
                    videoAnimationData.addProperty("has_video_animation", false)
                }
                if (tabData.tabId == "video") {
                    animationData = videoAnimationData
                }
                val tracker = controller.presenter.bottomTabTracker
                val tabDataList = controller.tabsController.getTabDataArray()
                val currentTitle = controller.getCurrentTitle(tab)
                val activeTitle = AppKitTools.getString(R.string.sp_home_tab_animation_title)
                val data = JsonObject()
                data.addProperty("location", index)
                data.addProperty("tab_name", tracker.getTabName(tabData))
                data.addProperty("has_animation", hasAnimation)
                data.addProperty(
                    "destination_section",
                    if (tabData.tabId == "home" && currentTitle == activeTitle) 1 else 0
                )
                val notiContent = tracker.getNotiContent(tabData)
                if (notiContent != null) {
                    data.addProperty("noti_content", notiContent)
                }
                val redDotIdentifier = tracker.getRedDotIdentifier(tabData)
                if (redDotIdentifier != null) {
                    data.addProperty("reddot_identifier", redDotIdentifier)
                }
                if (tabData.tabId == "notification") {
                    data.addProperty("noti_unread_count", BottomTabTracker.notiUnreadCount)
                }
                if (tabData.tabId == "video") {
                    data.addProperty("has_video_avatar", tabData.hasVideoAvatar)
                }
                data.addProperty("bottom_tab_layout_id", tabData.layoutId)
                if (animationData != null) {
                    // Animation keys are copied last, so they overwrite any same-named keys
                    // already in data.
                    for (key in animationData.keySet()) {
                        data.add(key, animationData.get(key))
                    }
                }
                val builder = Info.InfoBuilder.builder().withTargetType("")
                    .withOperation("action_click_navigation_bar_button").withData(data)
                val event = TrackingEvent("", builder.build())
                // requireNoNulls throws if any tab data entry is null.
                tracker.trackBottomTabImpressions(tabDataList.requireNoNulls())
                UserActionV3.create(event).log()
            }
            // The notification tab always opens the notifications page. Other tabs send a
            // logged-out user to login unless the tab allows guests, and otherwise select the tab.
            if (controller.tabsController.tabDataList.getOrNull(index)!!.tabId == "notification") {
                val navigator = controller.navigator
                navigator.router.navigate(navigator.activity, Destination.of("/n/NOTIFICATIONS"))
            } else {
                val guestAllowed = controller.tabsController.tabDataList.getOrNull(index)!!.tabData!!.isGuestAllowed
                val loggedIn = controller.presenter.userInfo.isLoggedIn
                if (!guestAllowed && !loggedIn) {
                    controller.navigator.goToLogin()
                } else {
                    controller.setSelectTab(tab.tabId)
                }
            }
            // Both callbacks run for every click that passes the visibility and listener checks,
            // after the navigation step.
            controller.onTabClicked(tab.tabId)
            controller.onTabChanged(tab.tabId)
        }
    }

    override fun onLongClick(view: View): Boolean {
        // Returning true consumes every long press, so no further long-click handling happens.
        return true
    }

    fun setInactive(i: Int) {
        // Negative indices are ignored, but an index at or past the end throws.
        if (i < 0) return
        tabViews[i].setActive(false)
    }

    fun setActive(i: Int) {
        if (i < 0) return
        tabViews[i].setActive(true)
    }

    fun setDarkMode(i: Int) {
        // Every tab gets the inactive style first, then the selected tab is restored to full
        // opacity. An out-of-range i throws on the !!.
        setBackgroundColor(AppKitTools.getColor(com.dalveren.ar.R.color.black))
        for (index in 0 until tabViews.size) {
            getTabView(index)!!.applyInactiveStyle()
        }
        getTabView(i)!!.titleView.alpha = 1f
        getTabView(i)!!.iconView.alpha = 1f
    }

    fun resetTabStyles() {
        // Undoes the dark and transparent modes: white background, full opacity, the default text
        // colour and no icon colour filter on every tab.
        setBackgroundColor(AppKitTools.getColor(com.dalveren.ar.R.color.white))
        for (index in 0 until tabViews.size) {
            val tab = getTabView(index)!!
            tab.titleView.alpha = 1f
            tab.titleView.setTextColor(AppKitTools.getColor(R.color.black65))
            tab.iconView.alpha = 1f
            tab.iconView.colorFilter = null
        }
    }

    fun setTransparentMode(i: Int) {
        setBackgroundColor(Color.TRANSPARENT)
        for (index in 0 until tabViews.size) {
            getTabView(index)!!.applyInactiveStyle()
        }
        getTabView(i)!!.titleView.alpha = 1f
        getTabView(i)!!.iconView.alpha = 1f
    }

    fun updateBadge(index: Int, visible: Boolean) {
        val bottomTabItemView = getTabView(index)
        // A missing count is treated as 0.
        if ((tabCounts[index] ?: 0) > 0) {
            return
        }
        if (bottomTabItemView != null && context != null) {
            val badge = bottomTabItemView.badgeView
            badge.setNewText(context.getString(com.dalveren.ar.R.string.sp_new))
            // show is called whenever the badge should be visible. When it should be hidden, show
            // is called only if the badge is currently visible.
            if ((!visible && bottomTabItemView.badgeView.isBadgeVisible) || visible) badge.show(visible)
        }
    }
}
