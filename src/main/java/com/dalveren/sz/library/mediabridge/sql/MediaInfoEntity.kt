/*
 * Holds one media item's record: its dimensions, local file paths, remote URLs, duration, status
 * and timings, with constants for status codes, media types and column names.
 */
package com.dalveren.sz.library.mediabridge.sql

data class MediaInfoEntity(
    val id:String,
    val type:Int = 0,
    val width:Int = 0,
    val height:Int = 0,
    val imageFilePath:String = "",
    val videoCoverFilePath:String = "",
    val videoFilePath:String = "",
    val imageUrl:String = "",
    val videoCoverUrl:String = "",
    val videoUrl:String = "",
    val videoDuration:Int = 0,
    val status: Int = 0,
    val lastUpdateTime:Long = 0,
    val uploadCostTime:Long = 0
) {
    companion object {
        /**
         * Status codes run from compressing through the compression result to the upload result;
         * MediaCompressCallback writes 2 and 3.
         */
        const val STATUS_COMPRESSING = 1
        const val STATUS_COMPRESSION_SUCCESS = 2
        const val STATUS_COMPRESSION_FAIL = 3
        const val STATUS_UPLOADING = 4
        const val STATUS_UPLOAD_SUCCESS = 5
        const val STATUS_UPLOAD_FAIL = 6
        const val STATUS_UPLOAD_CANCEL = 7
        /**
         * Used both in the type field and in the JSON items sent to the bridge.
         */
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 2
        /**
         * Each column name equals its property name, e.g. COLUMN_VIDEO_DURATION is
         * "videoDuration".
         */
        const val COLUMN_VIDEO_DURATION = "videoDuration"
        const val COLUMN_ID = "id"
        const val COLUMN_VIDEO_URL = "videoUrl"
        const val COLUMN_VIDEO_COVER_URL = "videoCoverUrl"
        const val COLUMN_IMAGE_URL = "imageUrl"
        const val COLUMN_STATUS = "status"
        const val COLUMN_TYPE = "type"
        const val COLUMN_IMAGE_PATH = "imageFilePath"
        const val COLUMN_VIDEO_COVER_PATH = "videoCoverFilePath"
        const val COLUMN_VIDEO_PATH = "videoFilePath"
        const val COLUMN_WIDTH = "width"
        const val COLUMN_HEIGHT = "height"
        const val COLUMN_UPLOAD_COST_TIME = "uploadCostTime"
        const val COLUMN_LAST_UPDATE_TIME= "lastUpdateTime"
    }
}
