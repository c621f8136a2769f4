/*
 * Builds and drives a horizontal bar of tab item views. setData creates one item per tab and adds
 * it as an equal-width child. It also appends the item to items, so an item's position in items is
 * its tab index. A click on an item goes through onClick, which uses the listener's home tab
 * controller to stop tab animations, select or open the tab, switch tabs and log a tracking event.
 * resetItems, setDarkMode and setTransparentMode restyle the whole bar, while setActive,
 * setInactive and updateBadge change one item by index.
 */
package com.dalveren.app.ui.home.bottom

import android.content.Context
import android.graphics.ColorFilter
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.HomeTab
import com.dalveren.app.ui.home.HomeTabController
import com.dalveren.app.ui.home.tracking.BottomTabTracker
import com.dalveren.ar.R
import com.dalveren.navigator.Destination

class BottomNavView(context: Context, set: AttributeSet?) : LinearLayout(context, set), View.OnClickListener, View.OnLongClickListener {
    @JvmField
    var items: MutableList<BottomTabItemView> = mutableListOf()
    @JvmField
    var navItemClickListener: OnNavItemClickListener? = null

    init {
        init()
    }

    /**
     * Bounds-checked lookup: -1, or any index at or past items.size, gives null instead of
     * throwing, so callers can pass an unset index such as -1.
     */
    fun getItem(i: Int): BottomTabItemView? =
        if (i < 0 || i >= items.size) null else items[i]

    fun init() {
        items = mutableListOf()
        // Lets the item views draw outside their own bounds.
        clipChildren = false
    }

    fun resetItems() {
        // Restores the light style: a white background, opaque titles in the black65 color, and
        // opaque icons with any color filter removed.
        setBackgroundColor(AppKitTools.getColor(R.color.white))
        var i = 0
        while (i < items.size) {
            getItem(i)!!.also {
                it.titleView.setAlpha(1.0f)
                it.titleView.setTextColor(AppKitTools.getColor(R.color.black65))
                it.iconView.setAlpha(1.0f)
                it.iconView.setColorFilter(null as ColorFilter?)
            }
            i++
        }
    }

    fun updateBadge(i: Int, z: Boolean) {
        // An out-of-range index does nothing; otherwise the badge gets the localized "new" text
        // and z is passed to its show call.
        getItem(i)?.let {
            if (context != null) {
                it.badgeView.setNewText(context.getString(R.string.sp_new))
                it.badgeView.show(z)
            }
        }
    }

    override fun onClick(view: View?) {
        (view as? BottomTabItemView)?.let {
            // A click is ignored unless the bar is visible and a listener is set.
            if (visibility == VISIBLE) {
                if (navItemClickListener != null) {
                    val indexOf = items.indexOf(it)
                    (navItemClickListener as HomeTabController.HomeNavItemClickListener).let { listener ->
                        val controller = listener.homeTabController
                        // Set only when the clicked tab is the one showing the tab animation. That
                        // animation is dismissed before the tab switch, and the flag is later
                        // logged as has_animation.
                        var isAnimation = false
                        controller.bottomTabAnimationHandler?.let {
                            if (indexOf == it.selectedTabIndex) {
                                isAnimation = true
                                it.dismissAnimation(true)
                            }
                        }
                        controller.tabIconHandler?.let {
                            if (indexOf == it.tabIndex) {
                                it.stopPinAnimation()
                            }
                        }
                        // Computed before switchTab runs, so it reflects the tab that was selected
                        // before this click. A repeat tap sends a tab-reselected event and passes
                        // false to switchTab.
                        val isSameTab = (controller.currentIndex == indexOf)
                        if (isSameTab) {
                            val reselectEvent = controller.presenter.uiEventBus.events().tabReselected
                            reselectEvent.data = indexOf
                            reselectEvent.send()
                        }
                        // The notification tab opens its own destination instead of being marked
                        // selected, but switchTab and the callbacks below still run for it.
                        if (controller.tabsController.tabDataList[indexOf].tabId == "notification") {
                            val navigator = controller.navigator
                            navigator.router.navigate(navigator.activity, Destination.of("/n/NOTIFICATIONS"))
                        } else {
                            controller.setSelectTab(controller.tabsController.tabDataList[indexOf].tabId)
                        }
                        val selTab = controller.tabsController.tabDataList[indexOf]
                        controller.switchTab(indexOf, !isSameTab)
                        val navData = selTab.bottomTab
                        if (navData != null) {
                            // Stored before logging, so has_video_avatar reports whether the
                            // clicked item shows its red dot.
                            navData.enabled = it.showsRedDot()
                            val bottomTabTracker = controller.presenter.bottomTabTracker
                            val tabs = controller.tabsController.getTabTypes()
                            val moduleTitle = controller.getCurrentTitle(selTab)
                            val animTitle = AppKitTools.getString(R.string.sp_home_tab_animation_title)
                            val data = JsonObject()
                            data.addProperty("location", indexOf)
                            data.addProperty("tab_name", bottomTabTracker.getTabName(navData))
                            data.addProperty("has_animation", isAnimation)
                            // This is 1 only when the clicked tab is the animated tab and the
                            // controller's current title equals the animation title string;
                            // otherwise it is 0.
                            data.addProperty(
                                "destination_section",
                                if (navData == HomeTab.ANIMATED_TAB && moduleTitle == animTitle) 1 else 0
                            )
                            data.addProperty("noti_content", bottomTabTracker.getNotiContent(navData))
                            val redDotIdentifier = bottomTabTracker.redDotMap[bottomTabTracker.getTabName(navData)]
                            // A tab name with no entry in the map logs an empty identifier instead
                            // of null.
                            data.addProperty("reddot_identifier", redDotIdentifier ?: "")
                            if (navData == HomeTab.NOTIFICATIONS_TAB) {
                                data.addProperty("noti_unread_count", BottomTabTracker.notiUnreadCount)
                            }
                            if (navData.isVideoTab()) {
                                data.addProperty("has_video_avatar", navData.enabled)
                            }
                            val builder = Info.InfoBuilder.builder().withTargetType("")
                                .withOperation("action_click_navigation_bar_button").withData(data)
                            val event = TrackingEvent("", builder.build())
                            // requireNoNulls throws if the tab type array holds a null.
                            bottomTabTracker.trackNavImpressions(tabs.requireNoNulls())
                            UserActionV3.create(event).log()
                        }
                        controller.onTabClicked(selTab.tabId)
                        controller.onTabChanged(selTab.tabId)
                    }
                }
            }
        }
    }

    fun setActive(i: Int) {
        // A negative index is ignored. An index at or past items.size throws, because items is
        // indexed directly.
        if (i >= 0) {
            items[i].setActive(true)
        }
    }

    fun setDarkMode(i: Int) {
        // Dark style: a black background, every item in its inactive style, then item i made fully
        // opaque. i must be a valid index, or the !! throws.
        setBackgroundColor(AppKitTools.getColor(R.color.black))
        var i2 = 0
        while (i2 < items.size) {
            getItem(i2)!!.setInactiveStyle()
            i2++
        }
        getItem(i)!!.getTitleView().setAlpha(1.0f)
        getItem(i)!!.getIconView().setAlpha(1.0f)
    }

    fun setData(tabs: Array<HomeTab>) {
        for (homeTab in tabs) {
            val bottomTabItemView: BottomTabItemView = if (homeTab.isVideoTab()) {
                // onFinishInflate is called by hand because items built in code are not inflated
                // from XML, so the framework does not call it.
                ShopeeVideoTabItemViewImpl(getContext()).apply { onFinishInflate() }
            } else {
                BottomTabItemViewImpl(getContext()).apply { onFinishInflate() }
            }
            bottomTabItemView.setOnClickListener(this)
            bottomTabItemView.setData(homeTab)
            // Width 0 with weight 1 splits the bar's width equally among all items.
            addView(
                bottomTabItemView,
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
            )
            bottomTabItemView.setOnLongClickListener(this)
            items.add(bottomTabItemView)
        }
    }

    fun setInactive(i: Int) {
        if (i >= 0) {
            items[i].setActive(false)
        }
    }

    fun setOnNavItemClickListener(onNavItemClickListener: OnNavItemClickListener?) {
        navItemClickListener = onNavItemClickListener
    }

    fun setTransparentMode(i: Int) {
        // A color of 0 is fully transparent. The rest matches setDarkMode, with the same rule that
        // i must be a valid index.
        this.setBackgroundColor(0)
        var i2 = 0
        while (i2 < this.items.size) {
            getItem(i2)!!.setInactiveStyle()
            i2++
        }
        getItem(i)!!.getTitleView().setAlpha(1.0f)
        getItem(i)!!.getIconView().setAlpha(1.0f)
    }

    override fun onLongClick(view: View?): Boolean {
        // Returning true consumes every long press, so it triggers nothing further.
        return true
    }

    interface OnNavItemClickListener
}
