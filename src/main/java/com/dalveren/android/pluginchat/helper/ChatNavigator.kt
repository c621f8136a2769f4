/*
 * Opens app destinations for chat screens from one Activity through a NavigatorWrapper. Each open
 * method packs its arguments into a JsonObject and passes it to openPathWithData with a
 * Destination, while forwardData pushes a ready-made JsonObject on the wrapper's inner navigator.
 */
package com.dalveren.android.pluginchat.helper

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.android.pluginchat.wrapper.NavigatorWrapper
import com.dalveren.navigator.Destination

class ChatNavigator(
    val activity: Activity,
    val navigator: NavigatorWrapper
) {
    fun openWebPage(url: String, title: String?) {
        navigator.openPathWithData(
            activity,
            Destination.fromPath("n/SIMPLE_WEB_PAGE"),
            JsonObject().apply {
                addProperty("url", url)
                // A null title is still added as a property; Gson's addProperty stores a null
                // String as JsonNull.
                addProperty("title", title)
            }
        )
    }

    /**
     * Opens the product page of one item, as the offer history's openProductPage does.
     */
    fun openProduct(shopId: Long, itemId: Long) {
        navigator.openPathWithData(
            activity,
            Destination.of("rn/PRODUCT_PAGE"),
            JsonObject().apply {
                addProperty("shopid", shopId)
                addProperty("itemid", itemId)
            }
        )
    }

    /**
     * Opens the product page with one model preselected, as the sub-account offer popup does.
     */
    fun startProductDetail(shopId: Long, itemId: Long, modelId: Long) {
        navigator.openPathWithData(
            activity,
            Destination.of("rn/PRODUCT_PAGE"),
            JsonObject().apply {
                addProperty("shopid", shopId)
                addProperty("itemid", itemId)
                addProperty("modelid", modelId)
            }
        )
    }

    fun forwardData(data: JsonObject) {
        // When the wrapper's navigator is null, the call is skipped and the data is not pushed.
        navigator.navigator?.push(activity, data)
    }
}
