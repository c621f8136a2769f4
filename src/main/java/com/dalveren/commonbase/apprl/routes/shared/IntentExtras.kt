/*
 * Reads the harbour activity id and the image and video URI lists from an Intent once, at
 * construction. Any Throwable while reading yields -1 or null, the same values a missing extra
 * gives.
 */
package com.dalveren.commonbase.apprl.routes.shared

import android.content.Intent

class IntentExtras(data: Intent) {

    val harbourActivity = try {
        data.getIntExtra(
            "add_product_harbour_activity",
            -1
        )
    } catch (ex: Throwable) {
        -1
    }
    val imageUris: ArrayList<String>? = try {
        data.getStringArrayListExtra(
            "add_product_image_uri_list"
        )
    } catch (ex: Throwable) {
        null
    }
    val videoUris: ArrayList<String>? = try {
        data.getStringArrayListExtra(
            "add_product_video_uri_list"
        )
    } catch (ex: Throwable) {
        null
    }
}
