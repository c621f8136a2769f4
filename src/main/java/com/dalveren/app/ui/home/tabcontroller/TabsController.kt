/*
 * Builds and tracks the home screen's bottom tabs for one activity, turning each tab description
 * into a TabComponent kept in tabViews at the same index as its entry in tabDataList. On
 * construction the controller registers itself with BottomTabManager. If that manager is enabled
 * and holds a non-empty list, the components come from the runtime TabData list; otherwise they
 * come from the static list in tabConfigs. Lookup methods resolve a tab by index or id against
 * tabDataList, and the cell lookups then use that index into tabViews, so both lists must stay in
 * step. TabPathResolver maps RN page paths back to tab ids.
 */
package com.dalveren.app.ui.home.tabcontroller

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.uikit.tab.cell.TabCell
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.home.native_home.configs.NativeHomeConfig
import com.dalveren.app.ui.home.native_home.dynamic.tabmanager.BottomTabManager
import com.dalveren.app.ui.home.native_home.model.bottomtab.TabData
import com.dalveren.app.ui.home.tabcontroller.components.HomeTab
import com.dalveren.app.ui.home.tabcontroller.components.TabComponent
import com.dalveren.app.ui.home.tabcontroller.components.error.ErrorTabComponent
import com.dalveren.app.ui.home.tabcontroller.components.feed.FeedTab
import com.dalveren.app.ui.home.tabcontroller.components.feed.FeedTabComponent
import com.dalveren.app.ui.home.tabcontroller.components.native_home.NativeHomeTab
import com.dalveren.app.ui.home.tabcontroller.components.native_home.NativeHomeTabComponent
import com.dalveren.app.ui.home.tabcontroller.components.notification.NotificationTab2
import com.dalveren.app.ui.home.tabcontroller.components.notification.NotificationTabComponent
import com.dalveren.app.ui.home.tabcontroller.components.rn.RnTab
import com.dalveren.app.ui.home.tabcontroller.components.rn.RnTabContent
import com.dalveren.app.ui.home.tabcontroller.components.rn.RnTabComponent
import com.dalveren.app.ui.home.tabcontroller.components.web.WebTabContent
import com.dalveren.app.ui.home.tabcontroller.components.web.WebTabComponent
import com.dalveren.app.ui.home.tabcontroller.components.web.WebTabViewData
import com.dalveren.app.util.DisplayUtils
import com.dalveren.app.util.RuntimeConfigHelper
import com.dalveren.app.util.client.ClientApiFactory
import com.dalveren.ar.R

/**
 * Keeps activity for building every component, and tabConfigs for the static tab list and the
 * switches read by getTabAnimationRes.
 */
class TabsController(@JvmField val activity: BaseActivity2, @JvmField val tabConfigs: TabListBuilder) {

    /**
     * One component per tab, in bar order, and index i must describe the same tab as
     * tabDataList[i]. createTabViews appends without clearing, while initDynamicTabs clears first.
     */
    @JvmField
    var tabViews: MutableList<TabComponent<*>> = ArrayList()
    @JvmField
    var liveStreamingFlag: Boolean = false
    /**
     * Starts as the static list from tabConfigs. initDynamicTabs replaces it only after all new
     * components are built.
     */
    @JvmField
    var tabDataList: List<HomeTab> = tabConfigs.tabs

    init {
        // Registered before any tabs are built, so the manager holds this controller whichever
        // branch runs below.
        BottomTabManager.tabController = this
        // A null list, an empty list or a disabled manager all fall back to the static tabs from
        // tabConfigs.
        BottomTabManager.tabList?.let { tabList ->
            if (tabList.isNotEmpty() && BottomTabManager.isEnabled) {
                Logger2.log("TabsController - use dynamic tabs")
                initDynamicTabs(BottomTabManager.tabList)
            } else {
                createTabViews()
            }
        } ?: kotlin.run {
            createTabViews()
        }
    }

    fun createTabViews() {
        // Any HomeTab subtype not matched gets an ErrorTabComponent, so every entry still yields
        // exactly one component and indices stay aligned.
        tabDataList.forEach { tabViewData ->
            val tabView = when (tabViewData) {
                is NativeHomeTab -> NativeHomeTabComponent(activity, tabViewData)
                is RnTab -> RnTabComponent(activity, tabViewData)
                is WebTabViewData -> WebTabComponent(activity, tabViewData)
                is FeedTab -> FeedTabComponent(activity, tabViewData)
                is NotificationTab2 -> NotificationTabComponent(activity, tabViewData)
                else -> ErrorTabComponent(activity, tabViewData)
            }
            tabViews.add(tabView)
        }
    }

    fun getVisibleTabs(): List<HomeTab> =
        tabDataList.filter { it.tabData?.isAnimate == true }

    fun getCenterTabId(): String? {
        // A center tab exists only with exactly five tabs. With ids [a, b, c, d, e] it returns c,
        // and with four or six tabs it returns null.
        if (tabDataList.size != 5) return null
        return tabDataList[2].tabId
    }

    /**
     * One slot per tab, in the same order as tabDataList.
     */
    fun getTabTypes(): Array<com.dalveren.app.ui.home.HomeTab?> =
        tabDataList.map { it.bottomTab }.toTypedArray()

    fun getTabDataArray(): Array<TabData?> =
        tabDataList.map { it.tabData }.toTypedArray()

    fun getTabCount(): Int = tabDataList.size

    /**
     * Out-of-range indices, including -1, give null instead of throwing.
     */
    fun getTabAt(index: Int): HomeTab? =
        tabDataList.getOrNull(index)

    /**
     * Returns the first tab whose id matches. A null tabId matches nothing, because tab ids are
     * non-null Strings.
     */
    fun findTabById(tabId: String?): HomeTab? =
        tabDataList.find { it.tabId == tabId }

    fun getTabViewCount(): Int = tabViews.size

    fun getTabIds(): List<String> =
        tabDataList.map { it.tabId }

    fun getTabIndex(tabViewData: HomeTab): Int =
        getTabIndexById(tabViewData.tabId)

    fun getTabIndexById(tabId: String?): Int {
        // A null or empty id returns -1 without searching. An unknown id also gives -1 through
        // indexOf, and with duplicate ids the first index wins.
        if (tabId.isNullOrEmpty()) return -1
        return getTabIds().indexOf(tabId)
    }

    /**
     * A missing component gives null; otherwise the cell is read from the component's contentLazy
     * value.
     */
    fun getTabCell(index: Int): TabCell? =
        tabViews.getOrNull(index)?.contentLazy?.value

    /**
     * An unknown id maps to index -1, which getTabCell turns into null.
     */
    fun getTabCellById(tabId: String): TabCell? =
        getTabCell(getTabIndexById(tabId))

    /**
     * Only three ids get an animation. video and live_streaming also need their switch on in
     * tabConfigs, while mall always gets one; every other id returns null.
     */
    fun getTabAnimationRes(tabViewData: HomeTab): Int? {
        return when {
            tabViewData.tabId == "video" && tabConfigs.videoTabEnabled -> R.raw.video_tab_animation
            tabViewData.tabId == "live_streaming" && tabConfigs.liveStreamingEnabled -> R.raw.live_tab_animation
            tabViewData.tabId == "mall" -> R.raw.mall_tab_animation
            else -> null
        }
    }


    /**
     * Redraws one tab's bottom-bar icon in its present state (selected or not), as after the tab's
     * icon animation ends (TabIconCallback). Unknown tabs and a home view not built yet are ignored.
     */
    fun refreshTabIcon(tabId: String) {
        val home = (activity as? com.dalveren.app.ui.home.HomeActivity)?.homeViewController ?: return
        val index = getTabIndexById(tabId)
        if (index < 0) return
        // The tab counts as active when its index equals the view controller's current index. For
        // example, index 2 with currentIndex 2 redraws it as selected.
        val active = index == home.currentIndex
        // Only one of the two bar views is updated, chosen by useNativeTabBar, and both are
        // addressed by the same index.
        if (home.useNativeTabBar) {
            if (active) home.bottomTabLayout.setActive(index) else home.bottomTabLayout.setInactive(index)
        } else {
            if (active) home.bottomNavView.setActive(index) else home.bottomNavView.setInactive(index)
        }
    }

    // Rebuilds the tab views and tab list from the bottom tab data delivered at runtime
    fun initDynamicTabs(list: List<TabData>?) {
        // A null or empty list returns before anything is cleared, so the current tabs and list
        // stay as they were.
        if (list.isNullOrEmpty()) return

        // Clearing first stops the old components from sitting in front of the new ones, which
        // would shift every index out of line with tabDataList.
        tabViews.clear()

        // Each TabData is matched on its tabId, and some ids are accepted in two spellings, such
        // as mall and Mall.
        list.forEach { tabData ->
            val tab = when (tabData.tabId) {
                "live_streaming", "Live" -> {
                    // With RN enabled on the device, the live tab is an RN page. Otherwise it
                    // becomes a web tab whose URL comes from runtime config.
                    if (TabConfig.isRnEnabledOnDevice) {
                        // The props string is Gson's serialization of a one-field object,
                        // {"is_tab":true}, and the same shape is used by most RN branches below.
                        RnTabComponent(
                            activity,
                            RnTab(tabData.tabId, RnTabContent(TabPathResolver.RN_LIVE_STREAMING_HOME, JsonObject().apply { this.addProperty(
                                "is_tab",
                                true
                            ) }.toString()), com.dalveren.app.ui.home.HomeTab.LIVE_TAB)
                                .apply {
                                // Dynamic tabs carry no bottom-bar HomeTab on bottomTab, so
                                // getTabTypes returns null for each of them.
                                bottomTab = null
                                // The component's own tab keeps this TabData. tabDataList later
                                // gets separate HomeTab objects built after the loop.
                                this.tabData = tabData
                            })
                    } else {
                        // The title is the tab name for the device's locale tag.
                        WebTabComponent(
                            activity,
                            WebTabViewData(
                                tabData.tabId,
                                WebTabContent(
                                    tabData.getTabName(ShopeeApplication.get().component.deviceStore().localeTag) ?: "",
                                    RuntimeConfigHelper.getUrl("aggregation#home_tab")
                                ),
                                com.dalveren.app.ui.home.HomeTab.LIVE_TAB
                            ).apply {
                                bottomTab = null
                                this.tabData = tabData
                            })
                    }
                }
                "game" -> RnTabComponent(
                    activity,
                    RnTab(tabData.tabId, RnTabContent(TabPathResolver.RN_CAMPAIGN_MICRO_SITE_TAB, JsonObject().apply { this.addProperty(
                        "is_tab",
                        true
                    ) }.toString()), com.dalveren.app.ui.home.HomeTab.GAME_TAB).apply {
                        bottomTab = null
                        this.tabData = tabData
                    })
                "video" -> {
                    // Computed once by an immediately invoked anonymous function. It is true only
                    // when TabConfig.isFeatureEnabled is set and the screen counts as tall, and
                    // false otherwise.
                    val isContentBehindBottomTab = fun(): Boolean {
                        if (TabConfig.isFeatureEnabled) {
                            return DisplayUtils.isTallScreen(ShopeeApplication.getApplication())
                        }
                        return false
                    } ()
                    // The bottom bar's size in pixels is passed to the RN page with the flag
                    // above. If the dimension resolved to 150 px on a short screen, the props
                    // would be
                    // {"is_tab":true,"isContentBehindBottomTab":false,"bottomTabHeight":150}.
                    val bottomTabHeight = ShopeeApplication.getApplication().resources.getDimensionPixelSize(R.dimen.home_navi_tab_view_height)
                    RnTabComponent(
                        activity,
                        RnTab(tabData.tabId, RnTabContent(TabPathResolver.RN_LUCKY_VIDEO_HOME, JsonObject().apply {
                            addProperty("is_tab", true)
                            addProperty("isContentBehindBottomTab", isContentBehindBottomTab)
                            addProperty("bottomTabHeight", bottomTabHeight)
                        }.toString()), com.dalveren.app.ui.home.HomeTab.VIDEO_TAB).apply {
                            bottomTab = null
                            this.tabData = tabData
                        })
                }
                "notification" -> NotificationTabComponent(
                    activity,
                    NotificationTab2(tabData.tabId).apply {
                        bottomTab = null
                        this.tabData = tabData
                    })
                "home" ->
                    if (NativeHomeConfig.isNativeHomeEnabled()) {
                        // Native home is used when NativeHomeConfig allows it. Otherwise the tab
                        // is an RN page whose path switches to RN_SSR_SUBACCOUNT_HOME when
                        // isToBAccount() is true.
                        NativeHomeTabComponent(
                            activity,
                            NativeHomeTab(tabData.tabId).apply {
                                bottomTab = null
                                this.tabData = tabData
                            }
                        )
                    } else {
                        RnTabComponent(
                            activity,
                            RnTab(tabData.tabId,
                                RnTabContent(
                                    if (ClientApiFactory.BusinessAccountInfo.isToBAccount()) {
                                        TabPathResolver.RN_SSR_SUBACCOUNT_HOME
                                    } else {
                                        TabPathResolver.RN_HOME
                                    },
                                    JsonObject().apply {
                                        addProperty("is_tab", true)
                                    }.toString()
                                ), com.dalveren.app.ui.home.HomeTab.ANIMATED_TAB
                            ).apply {
                                bottomTab = null
                                this.tabData = tabData
                            }
                        )
                    }
                "mall", "Mall" -> RnTabComponent(
                    activity,
                    RnTab(tabData.tabId, RnTabContent(TabPathResolver.RN_MALL_PAGE_2, JsonObject().apply { this.addProperty(
                        "is_tab",
                        true
                    ) }.toString()), com.dalveren.app.ui.home.HomeTab.MALL_TAB)
                        .apply {
                            bottomTab = null
                            this.tabData = tabData
                        })
                "category" -> {
                    RnTabComponent(
                        activity,
                        RnTab(tabData.tabId, RnTabContent(TabPathResolver.RN_ALL_CATEGORIES_TAB, JsonObject().apply { this.addProperty(
                            "is_tab",
                            true
                        ) }.toString()), com.dalveren.app.ui.home.HomeTab.CATEGORY_TAB).apply {
                            bottomTab = null
                            this.tabData = tabData
                        })
                }

                "me" -> RnTabComponent(
                    activity,
                    RnTab(tabData.tabId, RnTabContent(TabPathResolver.RN_ME_PAGE2, JsonObject().apply { this.addProperty(
                        "is_tab",
                        true
                    ) }.toString()), com.dalveren.app.ui.home.HomeTab.ME_TAB)
                        .apply {
                            bottomTab = null
                            this.tabData = tabData
                        })

                "feed", "Feeds" -> {
                    // The region switch picks the RN feed page; otherwise the native
                    // FeedTabComponent is used.
                    if (TabConfig.isTabEnabledInRegion) {
                        RnTabComponent(
                        activity,
                        RnTab(tabData.tabId, RnTabContent(TabPathResolver.RN_FEED_HOME, JsonObject().apply { this.addProperty(
                            "is_tab",
                            true
                        ) }.toString()), com.dalveren.app.ui.home.HomeTab.HOME_TAB).apply {
                            bottomTab = null
                            this.tabData = tabData
                        })
                    } else {
                        FeedTabComponent(
                            activity,
                            FeedTab("feed").apply {
                                bottomTab = null
                                this.tabData = tabData
                            })
                    }
                }
                else -> {
                    // Ids not listed above are routed by redirectionUrl. Anything starting with
                    // http, https included, becomes a web tab showing that URL.
                    if (tabData.redirectionUrl.startsWith("http")) {
                        WebTabComponent(
                            activity,
                            WebTabViewData(
                                tabData.tabId,
                                WebTabContent(
                                    tabData.getTabName(ShopeeApplication.get().component.deviceStore().localeTag) ?: "",
                                    tabData.redirectionUrl
                                ),
                                com.dalveren.app.ui.home.HomeTab.CATEGORY_TAB
                            ).apply {
                                bottomTab = null
                                this.tabData = tabData
                            })
                    } else if (tabData.redirectionUrl.startsWith("rn/")) {
                        // the part after the "rn/" prefix is the RN page path
                        RnTabComponent(
                            activity,
                            RnTab(
                                tabData.tabId,
                                RnTabContent(tabData.redirectionUrl.substring(3), JsonObject().apply {
                                    addProperty("is_tab", true)
                                }.toString()), com.dalveren.app.ui.home.HomeTab.CATEGORY_TAB
                            ).apply {
                                bottomTab = null
                                this.tabData = tabData
                            })
                    } else {
                        // With neither prefix, an error tab still fills the slot, so later tabs
                        // keep their indices.
                        ErrorTabComponent(
                            activity,
                            HomeTab(tabData.tabId, null, tabData)
                        )
                    }
                }
            }
            // Components are added in list order, so index i here matches index i of tabDataList
            // once the loop ends.
            tabViews.add(tab)
        }

        // Assigned only after every component is built. These HomeTab objects are distinct from
        // the ones given to the components above, though both carry the same TabData.
        tabDataList = list.map { tabData ->
            HomeTab(tabData.tabId, null, tabData)
        }
    }

    // Maps an RN page path to the id of the tab that shows it
    object TabPathResolver {
        /**
         * A pure lookup from page path to tab id. It does not check whether a tab with that id
         * exists in the controller.
         */
        @JvmStatic
        fun resolveTabId(path: String): String {
            // Any path not listed here resolves to "home". This includes RN_HOME
            // and RN_SSR_SUBACCOUNT_HOME.
            return when (path) {
                // Three paths share me and two share mall, so the mapping is many-to-one and
                // cannot be reversed.
                RN_ME_PAGE, RN_ME_PAGE_HOME, RN_ME_PAGE2 -> "me"
                RN_MALL_PAGE, RN_MALL_PAGE_2 -> "mall"
                RN_FEED_HOME -> "feed"
                RN_ALL_CATEGORIES_TAB -> "category"
                RN_LIVE_STREAMING_HOME -> "live_streaming"
                RN_LUCKY_VIDEO_HOME -> "video"
                RN_CAMPAIGN_MICRO_SITE_TAB -> "game"
                RN_NOTIFICATIONS -> "notification"
                else -> "home"
            }
        }

        /**
         * These constants are both the RN paths used by initDynamicTabs and the keys matched by
         * resolveTabId, so editing one value changes both uses.
         */
        const val RN_ME_PAGE: String = "ME"
        const val RN_ME_PAGE_HOME: String = "POSTS"
        const val RN_ME_PAGE2: String = "@shopee-rn/me/ME_PAGE"
        const val RN_MALL_PAGE: String = "MALL_PAGE"
        const val RN_MALL_PAGE_2: String = "@shopee-rn/mall/MALL_PAGE"
        const val RN_SSR_SUBACCOUNT_HOME = "@shopee-rn/seller-platform/SUBACCOUNT_HOME"
        const val RN_HOME = "HOME_PAGE"
        const val RN_FEED_HOME = "@shopee-rn/feed/HOME"
        const val RN_ALL_CATEGORIES_TAB = "ALL_CATEGORIES_TAB"
        const val RN_LIVE_STREAMING_HOME = "@shopee-rn/livestreaming/HOME"
        const val RN_LUCKY_VIDEO_HOME = "@shopee-rn/lucky-video/HOME"
        const val RN_CAMPAIGN_MICRO_SITE_TAB = "CAMPAIGN_MICRO_SITE_TAB"
        const val RN_NOTIFICATIONS = "NOTIFICATIONS"
    }

}
