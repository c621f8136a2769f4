/*
 * Fallback prefill with an empty type, fixed default extras and a display label read from the
 * application's string resources.
 */
package com.dalveren.app.ui.home.native_home.model.search.prefills

import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.ar.R

class DefaultPrefill : SearchPrefillBase() {
    override fun getType(): String {
        return ""
    }

    override fun getExtras(): JsonObject {
        val res = JsonObject()
        res.addProperty("hint_text", "Marketplace")
        res.addProperty("prefill_type", "default")
        return res
    }

    /**
     * Adds nothing, so the target object gets no prefill key in this case.
     */
    override fun attachTo(jsonObject: JsonObject) {
    }

    override fun getDisplayText(): String {
        return ShopeeApplication.get().resources.getString(R.string.label_search_product)
    }
}
