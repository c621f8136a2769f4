/*
 * Builds relative template paths of the form root/type/key/version and checks what is stored
 * there. Paths become files through TemplateFileUtils, and a missing file triggers a storage call
 * before the File is returned.
 */
package com.dalveren.app.ui.home.native_home.template

import com.dalveren.app.ui.home.native_home.template.utils.TemplateFileUtils
import java.io.File
import java.util.concurrent.Executors

object TemplateStorage {
    val EXECUTOR = Executors.newFixedThreadPool(10)

    fun listTemplateNames(type: Int): Set<String> {
        val templates = mutableSetOf<String>()
        val templatePath = buildTemplatePath(false, type)
        val folder = getTemplateFile(templatePath, fetchFile = true)
        // listFiles returns null when the folder is absent or is not a directory, which gives an
        // empty set.
        val listFiles = folder.listFiles()
        if (listFiles != null) {
            for (item in listFiles) {
                templates.add(item.name)
            }
        }
        return templates
    }

    /**
     * Returns the same File whether or not the storage call made it exist; fetchFile true calls
     * retrieveFile, and false calls fetchFile.
     */
    fun getTemplateFile(path: String, fetchFile: Boolean): File {
        val templateFile = TemplateFileUtils.getFile(path)
        if (!templateFile.exists()) {
            if (fetchFile) {
                TemplateFileUtils.fileStorage.retrieveFile(path, TemplateFileUtils.storageConfig)
            } else {
                TemplateFileUtils.fileStorage.fetchFile(path, TemplateFileUtils.storageConfig)
            }
        }
        return templateFile
    }

    /**
     * For example, (true, 3, "home_page", "v1") gives "ttdownload/3/home_page/v1" with Android's
     * separator; with no names the path stops at the type folder.
     */
    fun buildTemplatePath(isTemp: Boolean, type: Int, vararg names: String): String {
        var path = (if (isTemp) {
            "ttdownload"
        } else {
            "ttload"
        }) + File.separator + "$type"
        for (value in names) {
            path += File.separator + value
        }
        return path
    }

    fun templateExists(isTemp: Boolean, type: Int, templateKey: String, templateMd5Version: String): Boolean {
        val path = buildTemplatePath(isTemp, type, templateKey, templateMd5Version)
        return TemplateFileUtils.getFile(path).exists()
    }
}
