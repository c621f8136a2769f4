package com.dalveren.sharing.model

/**
 * To save share image information.
 *
 * @property imageUrl Remote image source url.
 * @property imageBase64 Local base64 image.
 */
data class ShareImage(
        val imageUrl: String? = null,
        val imageBase64: String? = null)
