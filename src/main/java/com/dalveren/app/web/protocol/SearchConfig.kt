package com.dalveren.app.web.protocol

import com.google.gson.JsonObject

/**
 * The search page's settings as a web page hands them over: which result tabs show (searchType,
 * one bit a tab; a global search shows only the first), the search box's placeholder and first
 * prefilled item, the text of an empty result list and the extra tracking info.
 */
data class SearchConfig(
    val searchType: Int = 0,
    val isGlobalSearch: Boolean = false,
    val searchPlaceholderActive: String? = null,
    val searchFirstPrefillItem: JsonObject? = null,
    val emptyViewText: String? = null,
    val extInfo: SearchConfigExtInfo? = null
)
