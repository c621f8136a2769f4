/*
 * Binds a Daily Discover response into two home components. It first resolves a header template
 * into tab metadata, then resolves a page template into page lists. Templates are looked up by a
 * fixed key, or else by a mapping script evaluated with JEXL against the response. Both steps
 * write shared state on DailyDiscoveryLoader: the cached response, totalTabCount and isDataValid.
 * Header binding must finish first, because the page step reads the tab count and first tab type
 * it produces. Both results are handed together to replaceHomeData, and when requested the timings
 * are reported as one APM event.
 */
package com.dalveren.app.ui.home.native_home.engine

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.DailyDiscoveryMappingRules
import com.dalveren.app.ui.home.native_home.FestivalSkintMappingRules
import com.dalveren.app.ui.home.native_home.MappingRules
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.ar.R
import io.reactivex.functions.Consumer
import org.apache.commons.jexl3.MapContext
import org.json.JSONArray
import org.json.JSONObject

class DailyDiscoveryBinder<T>(
    private val componentData: JSONObject,
    private val reportPerformance: Boolean,
    private val forceRefresh: Boolean
) : Consumer<T> {

    override fun accept(t: T) {
        // Any T is accepted, but it must be a JSONObject or null, or the cast throws. A null or
        // empty response skips the caching and patch, yet binding still runs with "data" set to
        // that value.
        val response = t as JSONObject?
        if (response != null && response.length() > 0) {
            // cachedDailyDiscover is the same object as response, so the tab_meta_data patch below is
            // also seen through "data" in both contexts.
            DailyDiscoveryLoader.cachedDailyDiscover = response
            // A missing tab_meta_data.all_tab_config is filled from the cached tabs template. The
            // template objects are inserted by reference, not copied.
            val tabMetaTemplate = DailyDiscoveryLoader.cachedTabsJson

            if (tabMetaTemplate != null && DailyDiscoveryLoader.cachedDailyDiscover != null) {
                val latestResponse = DailyDiscoveryLoader.cachedDailyDiscover
                latestResponse?.optJSONObject("endpoint1")?.optJSONObject("data")?.let { data ->
                    // Check if tab_meta_data and all_tab_config exists
                    val allTabConfig = data.optJSONObject("tab_meta_data")?.optJSONObject("all_tab_config")

                    if (allTabConfig == null) {
                        val existingMeta = data.optJSONObject("tab_meta_data")
                        if (existingMeta != null) {
                            existingMeta.put("all_tab_config", tabMetaTemplate.optJSONObject("all_tab_config"))
                        } else {
                            // With no tab_meta_data at all, the whole template becomes
                            // tab_meta_data, not only its all_tab_config.
                            data.put("tab_meta_data", tabMetaTemplate)
                        }
                    }
                }
            }
        }

        // Fetch duration falls back to 0 when the response is null or has no timeDuration. It
        // becomes the first value of the performance report.
        val timeDuration1 = response?.optLong("timeDuration") ?: 0L
        Logger2.info("DDLoader binding data")
        val initTabLoadStart = System.currentTimeMillis()
        // The count is reset before binding, so a header that fails to resolve leaves it at 0 for
        // the page step.
        DailyDiscoveryLoader.totalTabCount = 0
        Logger2.info("DDLoader dailyDiscoverTabBind - $response")
        Logger2.info("DDLoader dailyDiscoverTabBind DDComponentData - $componentData")

        val initTabTemplates = DailyDiscoveryLoader.instance.getHomeTemplate()
        val initTabContext = MapContext()

        // Context variables passed as objects for JEXL
        val mappingRules = MappingRules(ShopeeApplication.get())
        initTabContext.set("mappingRules", mappingRules)
        initTabContext.set("festivalSkinMappingRules", FestivalSkintMappingRules())
        initTabContext.set("dailyDiscoveryMappingRules", DailyDiscoveryMappingRules())
        initTabContext.set("data", response)

        var initTabTemplate = initTabTemplates.optJSONObject("daily_discover_header_1")
        Logger2.info("DDLoader dailyDiscoverTabBind - found template $initTabTemplate")

        if (initTabTemplate == null) {
            val mappings = initTabTemplates.optJSONObject("___mapping_rules")
            Logger2.info("DDLoader dailyDiscoverTabBind check mappingRule - $mappings")
            val mappingScript = mappings?.optString("daily_discover_header") ?: ""
            Logger2.info("DDLoader dailyDiscoverTabBind check mappingRule - $mappingScript")

            // The fallback runs only when the mapping script is longer than 3 characters. Its
            // result is used only if it is a String, and that String is then looked up as another
            // template key.
            if (mappingScript.length > 3) {
                val mappedId = DailyDiscoveryLoader.expressionEvaluator.evaluateJsExpression(mappingScript, initTabContext)
                if (mappedId != null) {
                    Logger2.info("DDLoader dailyDiscoverTabBind mappedId - $mappedId")
                    if (mappedId is String) {
                        initTabTemplate = initTabTemplates.optJSONObject(mappedId)
                        if (initTabTemplate != null) {
                            Logger2.info("DDLoader dailyDiscoverTabBind template - $initTabTemplate")
                        }
                    }
                }
            }
        }

        var initTabBindingResult: JSONObject? = null
        if (initTabTemplate != null) {
            val initTabBinding = DailyDiscoveryLoader.expressionEvaluator.resolveObject(initTabTemplate, initTabContext)
            initTabBindingResult = initTabBinding as? JSONObject

            Logger2.info(
                "DDLoader  dailyDiscoverTabBind enable tab = ${initTabBindingResult?.optJSONArray("items")?.optJSONObject(0)?.optJSONObject("tabs")?.optBoolean("visible")}"
            )
            // A missing items[0].tabs.visible path counts as visible. The tab count then comes
            // from the length of items[0].data.tabs, so for example 4 tab entries give
            // totalTabCount 4.
            val tabVisible = initTabBindingResult?.optJSONArray("items")?.optJSONObject(0)?.optJSONObject("tabs")?.optBoolean("visible") ?: true
            if (!tabVisible) {
                DailyDiscoveryLoader.totalTabCount = 0
            } else {
                DailyDiscoveryLoader.totalTabCount = initTabBindingResult?.optJSONArray("items")?.optJSONObject(0)?.optJSONObject("data")?.optJSONArray("tabs")?.length() ?: 0
            }
            Logger2.info("DDLoader dailyDiscoverTabBind enable tab = totalNumberOfTabs ${DailyDiscoveryLoader.totalTabCount}")

            initTabBindingResult?.put("___s_com_id", "daily_discover_header")
            // The header gets position 2147483644, one below the 2147483645 given to the page
            // component.
            initTabBindingResult?.put("___position", 2147483644)
            Logger2.info("DDLoader dailyDiscoverTabBind final bindingResult - $initTabBinding")
        }
        // The first tab is marked selected only after the count is taken. The call does nothing if
        // no tabs array exists.
        initTabBindingResult?.optJSONArray("items")?.optJSONObject(0)?.optJSONObject("data")?.optJSONArray("tabs")?.optJSONObject(0)?.put("isSelected", true)
        val initTabBindTime = System.currentTimeMillis() - initTabLoadStart

        // Without a header result the page is never bound and replaceHomeData is not called.
        if (initTabBindingResult == null) {
            DailyDiscoveryLoader.isDataValid = false
        } else {
            val pageBindStart = System.currentTimeMillis()
            Logger2.info("DDLoader dailyDiscoverBind - $response")
            Logger2.info("DDLoader dailyDiscoverBind DDComponentData - $componentData")

            val pageTemplates = DailyDiscoveryLoader.instance.getHomeTemplate()
            val pageContext = MapContext()
            pageContext.set("mappingRules", MappingRules(ShopeeApplication.get()))
            pageContext.set("data", response)
            pageContext.set("dailyDiscoveryMappingRules", DailyDiscoveryMappingRules())

            val pageTemplateKey = "daily_discovery_1"
            var pageTemplate = pageTemplates.optJSONObject(pageTemplateKey)
            Logger2.info("DDLoader dailyDiscoverBind - found template $pageTemplate")

            if (pageTemplate == null) {
                val mRules = pageTemplates.optJSONObject("___mapping_rules")
                Logger2.debug("DDLoader dailyDiscoverBind check mappingRule - $mRules")
                val mappingScript = mRules?.optString("daily_discover") ?: ""
                Logger2.debug("DDLoader dailyDiscoverBind check mappingRule - $mappingScript")

                if (mappingScript.length > 3) {
                    val mappedId = DailyDiscoveryLoader.expressionEvaluator.evaluateJsExpression(mappingScript, pageContext)
                    if (mappedId != null) {
                        Logger2.info("DDLoader dailyDiscoverBind mappedId - $mappedId")
                        if (mappedId is String) {
                            pageTemplate = pageTemplates.optJSONObject(mappedId)
                            if (pageTemplate != null) {
                                Logger2.info("DDLoader dailyDiscoverBind template - $pageTemplate")
                            }
                        }
                    }
                }
            }

            var pageBindingResult: JSONObject? = null
            if (pageTemplate != null) {
                val pageBinding = DailyDiscoveryLoader.expressionEvaluator.resolveObject(pageTemplate, pageContext)
                val pageBindingObject = pageBinding as? JSONObject
                val pages = pageBindingObject?.optJSONArray("items")?.optJSONObject(0)?.optJSONObject("data")?.optJSONArray("pages")
                val firstPageItemCount = pages?.optJSONObject(0)?.optJSONArray("dd_items")?.length() ?: 0

                // initTabBindingResult is non-null in this branch. A first tab whose data.vType is
                // 0 counts as the all-tab, and a missing value yields -1.
                val tabs = initTabBindingResult.optJSONArray("items")?.optJSONObject(0)?.optJSONObject("data")?.optJSONArray("tabs")
                val firstTabType = tabs?.optJSONObject(0)?.optJSONObject("data")?.optInt("vType", -1) ?: -1
                val isAllTabAvailable = firstTabType == 0
                Logger2.info("DDLoader dailyDiscoverBind isAllTabAvailable - $isAllTabAvailable - ${tabs?.optJSONObject(0)}")

                // No products and no tabs: show the "no products found" page
                if ((firstPageItemCount == 0 || !isAllTabAvailable) && DailyDiscoveryLoader.totalTabCount == 0) {
                    pageBindingObject?.optJSONArray("items")?.optJSONObject(0)?.optJSONObject("data")?.let { data ->
                        val noItemPages = JSONArray()
                        val noItemFound = JSONObject().apply { put("type", "daily_discovery_no_item_found") }
                        val noItemData = JSONObject().apply { put("image", "res://drawable?name=ic_dd_no_product_found") }
                        noItemData.put(
                            "text",
                            DynamicResourceUtils.getString("sp_label_no_products_found", R.string.sp_label_no_products_found)
                        )
                        noItemFound.put("data", noItemData)
                        noItemFound.put("waterfall", -1)
                        noItemPages.put(noItemFound)
                        data.put("pages", noItemPages)
                    }
                }

                // Fill up missing tab pages with placeholder lists
                if (pages != null && DailyDiscoveryLoader.totalTabCount > 0) {
                    // This is exclusive with the branch above, which needs zero tabs. Here `pages`
                    // is therefore still the bound array found by bindingPages. For example, 5
                    // tabs and 2 pages append 3 placeholder pages.
                    val missingPages = DailyDiscoveryLoader.totalTabCount - pages.length()
                    if (missingPages > 0) {
                        // The non-null cast holds because a non-null pages array could only come
                        // from a JSONObject binding.
                        val bindingObject = pageBinding as JSONObject
                        val placeholderItem = JSONObject().apply {
                            put("type", "dd_placeholder_item")
                            put("waterfall", 1)
                        }
                        val placeholderPage = JSONObject().apply { put("type", "daily_discovery_list") }
                        val placeholderItems = JSONArray()
                        // The range 0..7 puts 8 placeholder items, all the same object instance.
                        // Every appended page is likewise the same placeholderPage instance.
                        for (i in 0..7) {
                            placeholderItems.put(placeholderItem)
                        }
                        placeholderPage.put("dd_items", placeholderItems)
                        val bindingPages = bindingObject.optJSONArray("items")?.optJSONObject(0)?.optJSONObject("data")?.optJSONArray("pages")
                        if (bindingPages != null) {
                            for (i in 0 until missingPages) {
                                bindingPages.put(placeholderPage)
                            }
                        }
                    }
                }

                Logger2.info("DDLoader dailyDiscoverBind complete bindingResult - $pageBinding")
                pageBindingObject?.put("___s_com_id", "daily_discover")
                pageBindingObject?.put("___position", 2147483645)
                Logger2.info("DDLoader dailyDiscoverBind final bindingResult - $pageBinding")
                pageBindingResult = pageBindingObject
            }

            val pageTabBindTime = System.currentTimeMillis() - pageBindStart

            // A null page result marks the data invalid and keeps the old home data.
            if (pageBindingResult == null) {
                DailyDiscoveryLoader.isDataValid = false
            } else {
                // Any exception from replaceHomeData marks the data invalid. A failure while
                // reporting is caught separately, so it does not invalidate data already replaced.
                try {
                    if (reportPerformance) {
                        val renderStart = System.currentTimeMillis()
                        DailyDiscoveryLoader.instance.replaceHomeData(
                            initTabBindingResult,
                            pageBindingResult,
                            true,
                            forceRefresh
                        )
                        val renderTime = System.currentTimeMillis() - renderStart
                        // The report carries fetch, header-bind, page-bind and render times in
                        // milliseconds. They are appended to event 9021 as longs in that order.
                        val timestamps = listOf(
                            timeDuration1.toDouble(),
                            initTabBindTime.toDouble(),
                            pageTabBindTime.toDouble(),
                            renderTime.toDouble()
                        )
                        try {
                            Logger2.debug("JSPerformanceTrackingUtils -- send report, timestamp = $timestamps")
                            ApmManager.getInstance().getCustomManager().getCustomApi().newEvent(9021)
                                ?.apply { timestamps.forEach { appendLong(it.toLong()) } }
                                ?.report()
                        } catch (e: Exception) {
                            Logger2.exception(e)
                        }
                    } else {
                        DailyDiscoveryLoader.instance.replaceHomeData(
                            initTabBindingResult,
                            pageBindingResult,
                            true,
                            forceRefresh
                        )
                    }
                } catch (ignored: Exception) {
                    DailyDiscoveryLoader.isDataValid = false
                }
            }
        }
    }
}
