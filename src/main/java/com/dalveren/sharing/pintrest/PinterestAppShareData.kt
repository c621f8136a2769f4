/*
 * Input for a Pinterest share: optional description text and an optional image.
 */
package com.dalveren.sharing.pintrest

import com.dalveren.sharing.model.ShareImage

data class PinterestAppShareData(
        val text: String? = null,
        val image: ShareImage?
)
