package com.dalveren.android.pluginchat.wrapper

import com.dalveren.android.pluginchat.ChatModuleManager
import com.dalveren.core.imageloader.ImageLoader2
import com.dalveren.core.imageloader.ImageLoaderManager

object ImageLoaderHolder {

    /**
     * Built on first access and then reused. ChatModuleManager's application component must be
     * available by then.
     */
    val imageLoader: ImageLoader2 by lazy {
        val appContext = ChatModuleManager
            .applicationComponent
            .appContext()

        // get imager loader from core image loader manager
        ImageLoaderManager.get(appContext)
    }


    /**
     * if null or empty return ""
     * else take the first comma-separated entry; if it has http or https return it as is
     * else return base url + entry, with "_tn" appended when missing
     */
    fun getImageUrl(
        image65k: String?
    ): String {
        image65k ?: return ""

        if (image65k.isEmpty()) {
            return ""
        }

        // Only the first comma-separated entry is used, e.g. "a,b" gives "a".
        val image = image65k.split(",")[0]
        val resImage = if (image.startsWith("http://") || image.startsWith("https://")) {
            image
        } else {
            val baseUrl = ChatModuleManager.secondString
            if (image.endsWith("_tn")) {
                // may suffix with _tn already
                baseUrl + image
            } else {
                // "_tn" is added only once: "abc" becomes baseUrl + "abc_tn", while "abc_tn"
                // becomes baseUrl + "abc_tn".
                baseUrl + image + "_tn"
            }
        }

        return resImage
    }

}
