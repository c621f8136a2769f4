/*
 * Keeps byte-array templates in an LRU cache keyed by template key. It reads stored files under
 * format version 1. For the "DataBinding" key only, it builds a default from an app asset,
 * versioned by the asset's MD5 hex digest.
 */
package com.dalveren.app.ui.home.native_home.template.manger

import android.util.LruCache
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.home.native_home.template.base.TemplateDataItem
import com.dalveren.app.ui.home.native_home.template.base.TemplateProvider
import com.dalveren.app.ui.home.native_home.template.utils.TemplateFileUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object MemoryTemplateProvider : TemplateProvider() {
    /**
     * 模板元素LRU缓存,最大30的数量
     */
    private val cache = LruCache<String, TemplateDataItem>(30)


    override fun getCachedItem(templateKey: String): TemplateDataItem? {
        return cache.get(templateKey)
    }

    override fun loadDefaultItem(templateKey: String): TemplateDataItem {
        // Any other key, or a failed asset read, ends in the item at the bottom with an empty
        // version and null data.
        if ("DataBinding" == templateKey) {
            try {
                TemplateFileUtils.readAsset("DataBinding.hbc")?.also {
                    val md5 = try {
                        //实例化messagedigest对象
                        val md = MessageDigest.getInstance("MD5");
                        md.update(it)
                        val encryption = md.digest();
                        val strBuf = StringBuilder();
                        // Each byte is masked to 0..255 before conversion, and one-digit values
                        // are zero-padded. For example, byte 0x0A becomes "a" and then "0a", so
                        // the 16 digest bytes give a 32-character version.
                        for (aByte in encryption) {
                            val hexString = Integer.toHexString(0xff and aByte.toInt())
                            if (hexString.length == 1) {
                                strBuf.append("0")
                            }
                            strBuf.append(hexString);
                        }
                        strBuf.toString();
                    } catch (e: NoSuchAlgorithmException) {
                        // Without MD5, the array's hash code serves as the version string.
                        it.hashCode().toString();
                    }
                    return TemplateDataItem(templateKey, md5, true, it)
                }
            } catch (e: Exception) {
                Logger2.d(e)
            }
        }
        return TemplateDataItem(templateKey, "", true, null)
    }

    override fun cacheItem(templateDataItem: TemplateDataItem) {
        // Replaces any entry with the same key. When a put exceeds 30 entries, the least recently
        // used one is evicted.
        cache.put(templateDataItem.templateKey, templateDataItem)
    }

    override fun createEmptyData(): Any {
        return ByteArray(0)
    }

    override fun getFormatVersion(): Int {
        return 1
    }
}
