/*
 * Wipes both template trees, "ttload" for installed templates and "ttdownload" for staged
 * downloads, first through TemplateFileUtils and then by recursively deleting the same names under
 * the application's files directory.
 */
package com.dalveren.app.ui.home.native_home.template

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.home.native_home.template.utils.TemplateFileUtils
import java.io.File

object TemplateCacheCleaner : Runnable {
    override fun run() {
        TemplateFileUtils.deleteFile("ttload")
        TemplateFileUtils.deleteFile("ttdownload")

        val rootDir = File(ShopeeApplication.get().filesDir, "ttload")
        val rootDirD = File(ShopeeApplication.get().filesDir, "ttdownload")
        AppUtils.safeDeleteRecursively(rootDir)
        AppUtils.safeDeleteRecursively(rootDirD)
    }
}
