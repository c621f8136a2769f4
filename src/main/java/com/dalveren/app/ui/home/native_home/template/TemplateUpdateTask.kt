/*
 * Installs a template version: it writes the bytes to the ttdownload path for that key and
 * version, then replaces the key's ttload folder with that version by a rename. Path locks are
 * held around each write and each rename.
 */
package com.dalveren.app.ui.home.native_home.template

import com.dalveren.app.ui.home.native_home.template.utils.TemplateFileUtils

class TemplateUpdateTask(
    val data: ByteArray?,
    val type: Int,
    val templateKey: String,
    val md5Version: String,
) : Runnable {
    override fun run() {
        // With null data the write is skipped, and only the move of an already staged version
        // runs.
        data?.let {
            val tempPath = TemplateStorage.buildTemplatePath(true, type, templateKey, md5Version)
            val file = TemplateFileUtils.getFile(tempPath)
            TemplateFileUtils.pathLocks.lock(file.path)
            TemplateFileUtils.fileStorage.saveBytes(
                tempPath,
                data,
                TemplateFileUtils.storageConfig,
            )
            TemplateFileUtils.pathLocks.unlock(file.path)
        }

        val tempTargetPath = TemplateStorage.buildTemplatePath(true, type, templateKey)
        val tempTargetPathD = TemplateStorage.buildTemplatePath(false, type, templateKey)
        // Removes the whole ttload/type/key folder, older versions included; if this returns false
        // the task stops and the staged copy stays in ttdownload.
        val hasDeleted = TemplateFileUtils.deleteFile(tempTargetPathD)
        if (!hasDeleted) return

        val targetPathDOldValue = TemplateStorage.buildTemplatePath(false, type, templateKey, md5Version)
        val targetPathTmp = TemplateStorage.buildTemplatePath(true, type, templateKey, md5Version)
        val tempFile = TemplateFileUtils.getFile(targetPathTmp)
        val oldFile = TemplateFileUtils.getFile(targetPathDOldValue)
        if (tempFile.exists()) {
            TemplateFileUtils.pathLocks.lock(tempFile.path)
            TemplateFileUtils.pathLocks.lock(oldFile.path)
            TemplateFileUtils.fileStorage.renameFile(
                targetPathTmp,
                TemplateFileUtils.storageConfig,
                targetPathDOldValue,
                TemplateFileUtils.storageConfig,
            )
            TemplateFileUtils.pathLocks.unlock(tempFile.path)
            TemplateFileUtils.pathLocks.unlock(oldFile.path)
        }

        val isRealText = TemplateFileUtils.getFile(targetPathDOldValue).exists()
        // The staging folder for the key is cleared only once the version exists at its ttload
        // path, so a failed rename keeps the staged bytes.
        if (isRealText) {
            TemplateFileUtils.deleteFile(tempTargetPath)
        }
    }
}
