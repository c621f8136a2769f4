package com.dalveren.app.ui.home.native_home.template.manger

import android.util.LruCache
import com.dalveren.app.ui.home.native_home.template.TemplateRegistry
import com.dalveren.app.ui.home.native_home.template.base.TemplateDataItem
import com.dalveren.app.ui.home.native_home.template.base.TemplateProvider

/**
 * Type 0: the compiled virtual-view templates, held as raw bytes. The built-in ones come from
 * TemplateRegistry; a key it does not know yields an item with an empty version and null data.
 */
object VVTemplateProvider : TemplateProvider() {
    private val cache = LruCache<String, TemplateDataItem>(100)

    override fun getFormatVersion(): Int {
        return 0
    }

    override fun createEmptyData(): Any {
        return ByteArray(0)
    }

    override fun getCachedItem(templateKey: String): TemplateDataItem? {
        return cache.get(templateKey)
    }

    override fun loadDefaultItem(templateKey: String): TemplateDataItem {
        return TemplateRegistry.templatesByName[templateKey] ?: TemplateDataItem(templateKey, "", true, null)
    }

    override fun cacheItem(templateDataItem: TemplateDataItem) {
        cache.put(templateDataItem.templateKey, templateDataItem)
    }
}
