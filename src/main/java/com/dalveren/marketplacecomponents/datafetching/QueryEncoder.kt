/*
 * Formats one params key as a URL-encoded "key=value" pair for ApiDefinition query building.
 */
package com.dalveren.marketplacecomponents.datafetching

import java.net.URLEncoder
import org.json.JSONObject

internal class QueryEncoder(val params: JSONObject): (String) -> CharSequence {

    override fun invoke(name: String): CharSequence {
        val encodedKey = URLEncoder.encode(name, "UTF-8")
        // Values are read as strings, and spaces encode as '+'.
        val encodedValue = URLEncoder.encode(params.getString(name), "UTF-8")

        return "$encodedKey=$encodedValue"
    }

}
