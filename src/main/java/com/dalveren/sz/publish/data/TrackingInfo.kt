/*
 * Collects error codes, dimensions, sizes and timings of one publish run as mutable fields. Start
 * and end times are stored in pairs, and nothing here computes their difference.
 */
package com.dalveren.sz.publish.data

class TrackingInfo {

    var error_code: Int = 0
    var err_msg: String = ""
    var compress_code:Int = 0
    /**
     * post_id is nullable but starts as an empty string.
     */
    var post_id:String? = ""

    /**
     * These Int? fields default to 0, so they hold null only when set to it.
     */
    var originalDuration:Int? = 0
    var originalWidth:Int? = 0
    var originalHeight:Int? = 0

    var outputWidth:Int? = 0
    var outputHeight:Int? = 0

    var duration:Int? = 0
    /**
     * Sizes are Int, so they cannot hold values above 2147483647.
     */
    var originalFileSize:Int = 0
    var compressFileSize:Int = 0
    /**
     * The timestamps are Long values with no unit fixed here.
     */
    var startPublishTime:Long = 0
    var endPublishTime:Long = 0
    var startEncodeTime:Long = 0
    var endEncodeTime:Long = 0

    var bitrate:Int? = 0
    var fps:Int? = 0
    var video_format:String = ""

    override fun toString(): String {
        return "TrackingInfo(error_code=$error_code, err_msg='$err_msg', compress_code=$compress_code, post_id=$post_id, originalDuration=$originalDuration, originalWidth=$originalWidth, originalHeight=$originalHeight, outputWidth=$outputWidth, outputHeight=$outputHeight, duration=$duration, originalFileSize=$originalFileSize, compressFileSize=$compressFileSize, startPublishTime=$startPublishTime, endPublishTime=$endPublishTime, startEncodeTime=$startEncodeTime, endEncodeTime=$endEncodeTime, bitrate=$bitrate, fps=$fps, video_format='$video_format')"
    }

}
