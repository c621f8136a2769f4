package com.dalveren.app.ui.home.native_home.template.manger

import android.util.LruCache
import com.dalveren.app.ui.home.native_home.template.base.TemplateDataItem
import com.dalveren.app.ui.home.native_home.template.base.TemplateProvider

/**
 * Type 2: downloaded templates only, held as raw bytes. There is no built-in one, so the default
 * is an item with an empty version and null data.
 */
object ExtraTemplateProvider : TemplateProvider() {
    private val cache = LruCache<String, TemplateDataItem>(30)

    override fun getFormatVersion(): Int {
        return 2
    }

    override fun createEmptyData(): Any {
        return ByteArray(0)
    }

    override fun getCachedItem(templateKey: String): TemplateDataItem? {
        return cache.get(templateKey)
    }

    override fun loadDefaultItem(templateKey: String): TemplateDataItem {
        return TemplateDataItem(templateKey, "", true, null)
    }

    override fun cacheItem(templateDataItem: TemplateDataItem) {
        cache.put(templateDataItem.templateKey, templateDataItem)
    }
}
