/*
 * Builds the default tab configuration from the bundled asset "homepage/dd_main_tab_default.json"
 * and stores it in DailyDiscoveryLoader.cachedTabsJson. It picks the "AR" section, falling back to
 * "default", and copies the top-level "endpoint" object into that section's "all_tab_config". If
 * the asset is missing, the JSON is malformed or a key is absent, the exception is caught and the
 * cache is left unchanged.
 */
package com.dalveren.app.ui.home.native_home.engine

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.threadpool.TaskBody
import org.json.JSONObject

object DefaultTabConfigLoader : TaskBody<Any> {

    override fun onDoTask(): Any? {
        Logger2.info("DDLoader getDefaultTabConfig")
        var defaultTabConfigSync: JSONObject? = null
        try {
            val inputStream = ShopeeApplication.get().assets.open("homepage/dd_main_tab_default.json")
            // `use` closes the reader, and with it the asset stream, even if reading throws.
            val jsonContent = inputStream.bufferedReader().use { it.readText() }

            val jsonArray = JSONObject(jsonContent)

            val locale = "AR"
            // For example, if the asset has only "default" and "endpoint" keys, the "default"
            // object is used. If neither section exists, the next statement fails and the catch
            // sets the result to null.
            defaultTabConfigSync = jsonArray.optJSONObject(locale) ?: jsonArray.optJSONObject("default")

            // getJSONObject throws when "all_tab_config" or the top-level "endpoint" is missing.
            // In that case the whole load fails rather than caching a partial config.
            defaultTabConfigSync.getJSONObject("all_tab_config")
                .put("endpoint", jsonArray.getJSONObject("endpoint"))

        } catch (e: Exception) {
            e.printStackTrace()
            defaultTabConfigSync = null
        }

        // cachedTabsJson is replaced only when parsing succeeded; the task then returns Unit,
        // else null.
        return defaultTabConfigSync?.let {
            DailyDiscoveryLoader.cachedTabsJson = it
        }
    }
}
