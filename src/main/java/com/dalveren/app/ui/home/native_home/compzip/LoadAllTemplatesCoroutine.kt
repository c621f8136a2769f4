/*
 * Loads component templates on IO and passes the resulting map to the callback back on the
 * caller's dispatcher.
 */
package com.dalveren.app.ui.home.native_home.compzip

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadAllTemplates(
    sourceDir: String,
    forceRefresh: Boolean,
    callback: (Map<*, *>) -> Unit
) {
    callback(
        withContext(Dispatchers.IO) {
            loadComponentTemplates(forceRefresh, sourceDir)
        }
    )
}
