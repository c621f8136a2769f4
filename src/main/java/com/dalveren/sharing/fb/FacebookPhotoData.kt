/*
 * Holds the optional image for a Facebook photo share.
 */
package com.dalveren.sharing.fb

import com.dalveren.sharing.model.ShareImage

data class FacebookPhotoData(
        val image: ShareImage?
)
