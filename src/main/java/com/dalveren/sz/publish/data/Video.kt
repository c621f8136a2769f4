/*
 * Holds a video's local paths, stream properties and upload results as mutable fields with
 * non-null defaults for most.
 */
package com.dalveren.sz.publish.data

import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo

class Video {
	var videoWaterMarkStorePath: String = ""
	var waterMarkImageUrl: String = ""
	var videoPath: String = ""
	var coverPath: String = ""
	var size: Int = 0
	/**
	 * Dimensions and stream values are nullable but default to 0.
	 */
	var videoW: Int? = 0
	var videoH: Int? = 0
	var fps: Int? = 0
	var duration: Int? = 0
	var vbitrate: Int? = 0
	var videoUrl: String? = ""
	var coverUploadUrl: String = ""
	var videoUploadMd5: String = ""
	var videoID: String = ""
	var videoFileId: String = ""

	@Transient
	var videoSignatureInfo: UploadSignatureInfo? = null

	override fun toString(): String {
		return "Video(videoWaterMarkStorePath='$videoWaterMarkStorePath', waterMarkImageUrl='$waterMarkImageUrl', videoPath='$videoPath', coverPath='$coverPath', size=$size, videoW=$videoW, videoH=$videoH, fps=$fps, duration=$duration, vbitrate=$vbitrate, videoUrl=$videoUrl, coverUploadUrl='$coverUploadUrl', videoUploadMd5='$videoUploadMd5', videoID='$videoID', videoFileId='$videoFileId', videoSignatureInfo=$videoSignatureInfo)"
	}
}
