package com.dalveren.app.ui.home.native_home.featuredcomponent

import org.json.JSONObject
import java.net.URLEncoder

/** Knowledge-node collections: a card opens the collection of its "knodeid" and counts "count". */
class KnodeCollectionComponent : CollectionDataParser {
    override val listKey: String = "knode"

    override fun isKnodeBased(): Boolean = true

    override fun buildUrl(item: JSONObject): String =
        "rn/@shopee-rn/recommendation/KNODE_COLLECTION?knodeid=" + URLEncoder.encode(item.optString("knodeid"), "UTF-8")

    override fun parseCount(item: JSONObject): Int = item.optInt("count")
}
