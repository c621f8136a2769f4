package com.dalveren.app.ui.home.native_home.compzip

import java.io.File

/**
 * The view templates (name to template bytes) of every component stored under [sourceDir], one
 * folder per component id. With [forceRefresh] each definition is read again from its files
 * instead of the store's cache. A component that fails to load adds nothing.
 */
internal suspend fun loadComponentTemplates(forceRefresh: Boolean, sourceDir: String): Map<String, ByteArray> {
    val templates = HashMap<String, ByteArray>()
    File(sourceDir).listFiles()?.filter { it.isDirectory }?.forEach { dir ->
        if (forceRefresh) {
            DdCoroutineScopeHolder.syncedComponentIds.add(dir.name)
        }
        runCatching {
            DdCoroutineScopeHolder.loadComponent(dir.name)?.viewDefinition?.viewTemplates
        }.getOrNull()?.let { templates.putAll(it) }
    }
    return templates
}
