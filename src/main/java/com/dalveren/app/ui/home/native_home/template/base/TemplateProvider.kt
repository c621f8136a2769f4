/*
 * Loads, parses and caches templates for one consumer. Each subclass picks the parsed type by the
 * empty value it returns from createEmptyData, a format version that selects the storage folder, a
 * cache and a built-in default. findTemplate only looks in that cache. reloadTemplate reads the
 * stored files and falls back to the default. updateTemplate parses fresh bytes, or takes a ready
 * item, and stores the result through cacheItem.
 */
package com.dalveren.app.ui.home.native_home.template.base

import com.dalveren.app.ui.home.native_home.template.TemplateStorage
import com.dalveren.app.ui.home.native_home.template.utils.TemplateFileUtils
import java.io.File
import org.json.JSONObject

abstract class TemplateProvider {
    abstract fun getFormatVersion(): Int
    abstract fun createEmptyData(): Any
    abstract fun getCachedItem(templateKey: String): TemplateDataItem?
    abstract fun loadDefaultItem(templateKey: String): TemplateDataItem
    abstract fun cacheItem(templateDataItem: TemplateDataItem)

    /**
     * Never touches storage, so it returns null until something has been cached.
     */
    fun findTemplate(templateKey: String): TemplateDataItem? {
        return getCachedItem(templateKey)
    }

    /**
     * Reads the stored template files again, falling back to the built-in default.
     */
    fun reloadTemplate(templateKey: String): TemplateDataItem {
        // Falls back to the default when the folder is missing, holds no readable file, or parsing
        // fails.
        return loadTemplateFiles(templateKey) ?: loadDefaultItem(templateKey)
    }


    fun loadTemplateFiles(templateKey: String, isDefault: Boolean = false): TemplateDataItem? {
        val formatVersion = getFormatVersion()
        // This value is never returned. Its runtime type only chooses how the file bytes are
        // parsed below.
        val data = createEmptyData()
        val templateFilePath =
            TemplateStorage.buildTemplatePath(isDefault, formatVersion, templateKey)
        val templateDir = TemplateStorage.getTemplateFile(templateFilePath, true)
        return try {
            // listFiles gives null when the path is missing or is not a directory. The caller then
            // gets null.
            val templateFiles = templateDir.listFiles() ?: return null
            for (templateFile in templateFiles) {
                val filePath = templateFilePath + File.separator + templateFile.name
                // An unreadable file is skipped and the next one is tried.
                val fileData = TemplateFileUtils.readFile(filePath) ?: continue
                val loadedData = when {
                    data is JSONObject -> {
                        JSONObject(fileData.toString(Charsets.UTF_8))
                    }

                    data is String -> {
                        fileData.toString(Charsets.UTF_8)
                    }

                    data is ByteArray -> {
                        fileData
                    }

                    else -> {
                        fileData
                    }
                }
                // Returns on the first readable file that listFiles yields. The key comes from the
                // folder name and the version from the file name.
                return TemplateDataItem(
                    templateKey = templateDir.name,
                    templateMd5Version = templateFile.name,
                    isDefault = false,
                    data = loadedData
                )
            }
            null
        } catch (e: Exception) {
            null
        }
    }


    /**
     * Passing a ready template caches it as is. Otherwise the raw bytes are parsed like a stored
     * file and cached under the given key and version.
     */
    fun updateTemplate(
        templateKey: String = "",
        templateMd5Version: String = "",
        data: ByteArray = ByteArray(0),
        template: TemplateDataItem? = null
    ) {
        if (template != null) {
            // An item without data is dropped, so the cached item stays in place.
            if (template.data != null) {
                cacheItem(template)
            }
        } else {
            // Empty bytes, which is also the default argument, change nothing.
            if (data.isNotEmpty()) {
                val newData = createEmptyData()
                val item = try {
                    val parsedData = when {
                        newData is JSONObject -> JSONObject(data.toString(Charsets.UTF_8))
                        newData is String -> data.toString(Charsets.UTF_8)
                        newData is ByteArray -> data
                        else -> data
                    }
                    TemplateDataItem(
                        templateKey,
                        templateMd5Version,
                        isDefault = false,
                        data = parsedData
                    )
                } catch (e: Exception) {
                    // On a parse failure nothing is cached, and the previously cached item
                    // remains.
                    null
                }
                if (item != null) {
                    cacheItem(item)
                }
            }

        }

    }

}
