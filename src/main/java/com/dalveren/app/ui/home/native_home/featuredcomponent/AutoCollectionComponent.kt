package com.dalveren.app.ui.home.native_home.featuredcomponent

import org.json.JSONObject

/** Automatic collections: a card opens the collection page of its "collectionid" and counts "sold". */
class AutoCollectionComponent : CollectionDataParser {
    override val listKey: String = "collection"

    override fun isKnodeBased(): Boolean = false

    override fun buildUrl(item: JSONObject): String =
        "rn/@shopee-rn/dl-pages/AUTO_COLLECTION_PAGE?collectionId=" + item.optLong("collectionid")

    override fun parseCount(item: JSONObject): Int = item.optInt("sold")
}
