/*
 * Parses a JSON object's items array into one new prefill group appended to the shared
 * PrefillManager; null data or no array adds nothing.
 */
package com.dalveren.app.ui.home.native_home.model.search

import com.dalveren.app.ui.home.native_home.model.search.prefills.SearchPrefill
import org.json.JSONObject

class PrefillItemsParser(private val prefillManager: PrefillManager) :
        Function1<JSONObject?, Unit> {

    override fun invoke(data: JSONObject?) {
        data?.optJSONArray("items")?.let { array ->
            val items = mutableListOf<SearchPrefill>()

            for (i in 0 until array.length()) {
                // A non-object element throws, and no group is added.
                items.add(SearchPrefill(array.getJSONObject(i)))
            }

            prefillManager.prefillGroups.add(items)
        }
    }
}
