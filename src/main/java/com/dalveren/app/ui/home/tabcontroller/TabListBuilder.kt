/*
 * Builds the ordered list of home tabs once, when the builder is constructed. Toggle values are
 * read into properties first. A list of tab ids is then chosen by account type and build region.
 * Each id is turned into a tab object: mostly React Native tabs with a module name and JSON
 * parameters, with native or web tabs where configuration or device support requires it. Several
 * branches also read TabConfig, whose values are fixed after its first access.
 */
package com.dalveren.app.ui.home.tabcontroller

import com.ixtefen.android.appkit.tools.BBAppResource
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.ui.home.native_home.configs.NativeHomeConfig
import com.dalveren.app.ui.home.tabcontroller.components.HomeTab
import com.dalveren.app.ui.home.tabcontroller.components.feed.FeedTab
import com.dalveren.app.ui.home.tabcontroller.components.native_home.NativeHomeTab
import com.dalveren.app.ui.home.tabcontroller.components.notification.NotificationTab2
import com.dalveren.app.ui.home.tabcontroller.components.rn.RnTab
import com.dalveren.app.ui.home.tabcontroller.components.rn.RnTabContent
import com.dalveren.app.ui.home.tabcontroller.components.web.WebTabContent
import com.dalveren.app.ui.home.tabcontroller.components.web.WebTabViewData
import com.dalveren.app.util.DisplayUtils
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.RuntimeConfigHelper
import com.dalveren.app.util.client.ClientApiFactory
import com.dalveren.ar.R

class TabListBuilder(
    val featureToggleManager: FeatureToggleManager,
    val settingConfigStore: SettingConfigStore
) {
    val liveStreamingEnabled: Boolean = featureToggleManager.isEnabledWithDefault(
        "8b8bd69162da4409290ac374ad16c7f9465c805e442d1586acc99ac63148781c",
        null
    )

    /**
     * The literal region comparison is false, so only the toggle decides; it uses the same toggle
     * key as TabConfig.isFeatureEnabled.
     */
    val videoTabEnabled: Boolean = (featureToggleManager.isEnabledWithDefault(
        "501cd6cb712d165ff348b34f66e240e788f293c36a9a487d77d233007e6f65ef",
        null
    ) || "AR" == "ID")

    /**
     * Passes true as the default to the toggle lookup; only the BR branch below reads this value.
     */
    val mallTabEnabled: Boolean =
        featureToggleManager.isEnabledWithDefault("ab1ef7c9b81307c5e8853571e4f1853e86de2cca54ebe527a08a3c946c99ae25", true)
    /**
     * Read once from the settings store when the builder is constructed.
     */
    val showMallTabAnimation = settingConfigStore.showMallTabAnimationInAppStart()

    // Tab ids depend on the account type and the build region; unknown ids are skipped
    val tabs: List<HomeTab> = run {
        // Properties initialise in declaration order, so this block must stay below the toggle
        // fields it reads, or they would still be false. A business account gets only the home
        // tab. Otherwise the literal region AR is in the first list, so the result is home,
        // category, notification, me.
        val tabIds = when {
            (ClientApiFactory.BusinessAccountInfo.isToBAccount()) -> listOf(
                "home"
            )
            ("AR" in listOf("MX", "CO", "CL", "PL", "ES", "FR", "IN", "AR")) -> listOf(
                "home",
                "category",
                "notification",
                "me"
            )
            "AR" == "BR" -> listOf(
                "home",
                if (mallTabEnabled) "mall" else "category",
                "game",
                "notification",
                "me"
            )
            "AR" == "ID" -> listOf(
                "home", "live_streaming", "video", "notification", "me"
            )
            else -> {
                // Yields five ids in this order; for example, with the video toggle off and live
                // streaming on, the list is home, feed, live_streaming, notification, me.
                val tabs = mutableListOf("home", "feed")
                // Video takes priority over live streaming, and mall fills the slot when both are
                // off.
                val firstTab = when {
                    videoTabEnabled -> "video"
                    liveStreamingEnabled ->
                        "live_streaming"
                    else -> "mall"
                }
                tabs.apply {
                    add(firstTab)
                    add("notification")
                    add("me")
                }
                tabs
            }
        }
        // mapNotNull keeps the order of the ids and drops any id with no matching branch, so the
        // bottom bar follows the list chosen above.
        tabIds.mapNotNull {
            when (it) {
                "me" -> {
                    // Each React Native tab pairs a module name with the shared is_tab parameter,
                    // serialised to a string per tab, and a bottom-navigation entry.
                    RnTab(
                        tabId = it,
                        tabContent = RnTabContent(
                            "@shopee-rn/me/ME_PAGE",
                            TabConfig.simpleRnTabParam.toString()
                        ),
                        bottomnavData = com.dalveren.app.ui.home.HomeTab.ME_TAB
                    )
                }
                "category" -> {
                    RnTab(
                        tabId = it,
                        tabContent = RnTabContent(
                            "ALL_CATEGORIES_TAB",
                            TabConfig.simpleRnTabParam.toString()
                        ),
                        bottomnavData = com.dalveren.app.ui.home.HomeTab.CATEGORY_TAB
                    )
                }
                "home" -> {
                    // The native home tab replaces the React Native one whenever NativeHomeConfig
                    // reports it enabled.
                    if (NativeHomeConfig.isNativeHomeEnabled()) {
                        NativeHomeTab(it)
                    } else {
                        // Business accounts load a seller-platform sub-account home module instead
                        // of the regular home page.
                        val rnModuleName =
                            if (ClientApiFactory.BusinessAccountInfo.isToBAccount())
                                "@shopee-rn/seller-platform/SUBACCOUNT_HOME"
                            else "HOME_PAGE"
                        RnTab(
                            tabId = it,
                            tabContent = RnTabContent(rnModuleName, TabConfig.simpleRnTabParam.toString()),
                            bottomnavData = com.dalveren.app.ui.home.HomeTab.ANIMATED_TAB
                        )
                    }
                }

                "game" -> {
                    RnTab(
                        tabId = it,
                        tabContent = RnTabContent(
                            "CAMPAIGN_MICRO_SITE_TAB",
                            TabConfig.simpleRnTabParam.toString()
                        ),
                        bottomnavData = com.dalveren.app.ui.home.HomeTab.GAME_TAB
                    )
                }
                "live_streaming" -> {
                    // React Native live streaming needs both a non-x86 device and its toggle;
                    // otherwise a web tab is used instead.
                    if (TabConfig.isRnEnabledOnDevice) {
                        RnTab(
                            tabId = it,
                            tabContent = RnTabContent(
                                "@shopee-rn/livestreaming/HOME",
                                TabConfig.simpleRnTabParam.toString()
                            ),
                            bottomnavData = com.dalveren.app.ui.home.HomeTab.LIVE_TAB
                        )
                    } else {
                        // The web tab title comes from string resources, and its URL comes from
                        // runtime configuration under the aggregation#home_tab key.
                        WebTabViewData(
                            tabId = it,
                            content = WebTabContent(
                                title = BBAppResource.string(R.string.sp_home_tab_title_live_streaming),
                                url = RuntimeConfigHelper.getUrl("aggregation#home_tab")
                            ),
                            bottomNavData = com.dalveren.app.ui.home.HomeTab.LIVE_TAB
                        )
                    }
                }
                "notification" -> {
                    // Notification is built as a native tab, with no device or toggle check.
                    NotificationTab2(it)
                }
                "mall" -> {
                    RnTab(
                        tabId = it,
                        tabContent = RnTabContent(
                            "@shopee-rn/mall/MALL_PAGE",
                            TabConfig.simpleRnTabParam.toString()
                        ),
                        bottomnavData = com.dalveren.app.ui.home.HomeTab.MALL_TAB
                    )
                }
                "video" -> {
                    // Unlike the other React Native tabs, the video tab builds its own parameter
                    // object with layout hints.
                    val videoTabParam = JsonObject().apply {
                        // Content may extend behind the bottom bar only when the shared feature
                        // flag is on and the screen is tall.
                        val isContentBehindBottomTab =
                            TabConfig.isFeatureEnabled && DisplayUtils.isTallScreen(
                                ShopeeApplication.getApplication()
                            )
                        // Resolved to pixels from the dimension resource, so the React Native side
                        // receives a device-specific height.
                        val bottomTabHeight = ShopeeApplication.getApplication().resources.getDimensionPixelSize(R.dimen.home_navi_tab_view_height)
                        addProperty("is_tab", true) // notify this is a tab page
                        addProperty("isContentBehindBottomTab", isContentBehindBottomTab)
                        addProperty("bottomTabHeight", bottomTabHeight)
                    }
                    RnTab(
                        tabId = it,
                        tabContent = RnTabContent(
                            "@shopee-rn/lucky-video/HOME",
                            videoTabParam.toString()
                        ),
                        bottomnavData = com.dalveren.app.ui.home.HomeTab.VIDEO_TAB
                    )
                }
                "feed" -> {
                    // The feed id uses a React Native tab when the region gate passes and a native
                    // FeedTab otherwise; the gate's region literals differ, so it is true and the
                    // React Native tab is chosen.
                    if (TabConfig.isTabEnabledInRegion) {
                        RnTab(
                            tabId = it,
                            tabContent = RnTabContent("@shopee-rn/feed/HOME", TabConfig.simpleRnTabParam.toString()),
                            bottomnavData = com.dalveren.app.ui.home.HomeTab.HOME_TAB
                        )
                    } else {
                        FeedTab(it)
                    }
                }
                else -> null
            }
        }
    }

}
