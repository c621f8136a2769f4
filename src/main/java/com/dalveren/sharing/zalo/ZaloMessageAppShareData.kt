/*
 * Input for a Zalo message share, with a nullable image, text, URL and video.
 */
package com.dalveren.sharing.zalo

import com.dalveren.sharing.model.ShareImage
import com.dalveren.sharing.model.ShareVideo

data class ZaloMessageAppShareData(
        val image: ShareImage?,
        val text: String?,
        val url: String?,
        val video: ShareVideo?
)
