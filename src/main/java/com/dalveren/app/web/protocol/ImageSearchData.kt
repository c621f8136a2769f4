package com.dalveren.app.web.protocol

/**
 * The IMAGE_SEARCH_EDIT route's payload: the uploaded image's id and local uri, the bounding box
 * to edit as x, y, width, height, the preview scale, and whether the search came from a hint.
 * ImageSearchView hands it back to the page as its result, with the image's size, its processing
 * and upload times and the React info it was opened with.
 */
class ImageSearchData {
    @JvmField var imageId: String? = null
    @JvmField var boundBox: IntArray = IntArray(0)
    @JvmField var bigImageUri: String? = null
    @JvmField var scale: Float = 1f
    @JvmField var isFromHint: Boolean = false
    @JvmField var width: Int = 0
    @JvmField var height: Int = 0
    @JvmField var imageProcessingTime: Long = 0
    @JvmField var imageUploadTime: Long = 0
    @JvmField var rnInfo: String? = null
}
