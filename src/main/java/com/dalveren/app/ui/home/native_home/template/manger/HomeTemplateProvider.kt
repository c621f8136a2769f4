/*
 * Supplies the home-page layout as JSON. It keeps one item in memory whatever key is asked for,
 * reads stored files under format version 3, and falls back to a preset layout.
 */
package com.dalveren.app.ui.home.native_home.template.manger

import com.dalveren.app.ui.home.native_home.service.data.preset.NativeHomePresetConfig
import com.dalveren.app.ui.home.native_home.template.base.TemplateDataItem
import com.dalveren.app.ui.home.native_home.template.base.TemplateProvider
import org.json.JSONObject

object HomeTemplateProvider : TemplateProvider() {
    private var storedItem: TemplateDataItem? = null
    override fun getFormatVersion(): Int {
        return 3
    }

    override fun createEmptyData(): Any {
        return JSONObject()
    }

    /**
     * Ignores the key. It returns the last item cached, or null before any caching.
     */
    override fun getCachedItem(templateKey: String): TemplateDataItem? {
        return storedItem
    }

    override fun loadDefaultItem(templateKey: String): TemplateDataItem {
        return TemplateDataItem(
            templateKey = "home_page",
            templateMd5Version = "f7c3fe14df076b50047e4cd676a3b497",
            isDefault = true,
            data = JSONObject(NativeHomePresetConfig.LAYOUT_PRESET_JSON)
        )
    }

    override fun cacheItem(templateDataItem: TemplateDataItem) {
        storedItem = templateDataItem
    }
}
