package com.dalveren.app.web.protocol

/**
 * The IMAGE_SEARCH_EDIT route's payload: the uploaded image's id and local uri, the bounding box
 * to edit as x, y, width, height, the preview scale, and whether the search came from a hint.
 */
data class ImageSearchData(
        val imageId: String?,
        val boundBox: List<Int>,
        val bigImageUri: String?,
        val scale: Float = 1f,
        val isFromHint: Boolean = false
)
