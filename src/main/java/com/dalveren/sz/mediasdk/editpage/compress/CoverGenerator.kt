/*
 * Builds a draft cover image for a job on a worker thread and hands its path back to the edit
 * activity. call reads the job's compose entity and picks a route from the first media. Images are
 * compressed to a JPEG. Plain videos have one frame saved through VideoCoverGenerator. Duet videos
 * are rendered from the export timeline by ThumbnailStarter, and DuetThumbListener delivers that
 * cover later. Results reach the activity through CoverRequest.deliverResult or CoverUiRunnable,
 * an empty string means no cover, and some early exits return without delivering anything.
 */
package com.dalveren.sz.mediasdk.editpage.compress

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.google.gson.JsonArray
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.MediaSdkConfig
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder
import com.dalveren.sz.mediasdk.editpage.entity.SSZAudioAttributeEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity
import com.dalveren.sz.mediasdk.export.bean.ExportTaskParams
import com.dalveren.sz.mediasdk.export.bean.ExportTimeline
import com.dalveren.sz.mediasdk.export.utils.ExportConfigFactory
import com.dalveren.sz.mediasdk.export.utils.ExportTimelineBuilder
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.util.MediaDirs
import com.dalveren.sz.mediasdk.util.VideoCoverGenerator
import com.dalveren.sz.player.bean.MediaDuetEntity
import com.dalveren.sz.sspeditor.SSPEditorExportConfig
import com.dalveren.sz.sspplayer.thumbnail.ThumbnailStarter
import com.dalveren.sz.sspplayer.thumbnail.config.ThumbnailConfig
import com.dalveren.sz.sspplayer.thumbnail.config.ThumbnailConfig2
import com.dalveren.sz.sspplayer.thumbnail.config.TimelineThumbnailConfig
import com.ixtefen.android.appkit.thread.AppThreads
import java.io.File
import java.util.UUID
import java.util.concurrent.Callable

class CoverGenerator(private val request: CoverRequest) : Callable<String> {
    /**
     * Returns the path only for the image and plain-video routes; the duet route returns ""
     * because its cover arrives later through the listener. A null jobId, a missing compose entity
     * or null medias return "" and deliver nothing, so the activity hears nothing in those cases.
     */
    override fun call(): String {
        var coverPath = ""
        request.jobId?.let { jobId ->
            val composeEntity =
                EditPageDataHolder.getInstance().getComposeEntity(jobId) ?: return coverPath
            composeEntity.medias?.let {
                val media: SSZEditPageMediaEntity = it.firstOrNull()
                    ?: return coverPath.also { path -> CoverRequest.deliverResult(request, path) }
                val mMediaPath = MediaUtils.stripFileScheme(media.path)
                // The route is picked by substring match on pictureType, so a type containing
                // neither "image" nor "video" returns "" without delivering.
                if (media.pictureType.contains("image")) {
                    // If the activity has been collected, compression is skipped, but "" is still
                    // delivered below.
                    request.activityRef!!.get()?.let { activity ->
                        val prdFolderPath: String = MediaDirs.getPrdDir(jobId)
                        // A random UUID name with dashes removed keeps repeated covers for the
                        // same job from overwriting each other in the prd folder.
                        val newFileName =
                            UUID.randomUUID().toString().replace("-", "") + "_compress"
                        MediaUtils.logDebug(
                            "MultipleDraftCoverTask",
                            "compressImage - call: info of file to be compressed: parentPath: $prdFolderPath newFileName: $newFileName"
                        )
                        // Quality comes from the job first, then from this file's sticker compress
                        // item, then 80, each used only when the previous value falls outside
                        // 1..100. For example, job 90 gives 90 whatever the item says, job 0 with
                        // item 70 gives 70, and job 120 with no item, or with item 0, gives 80.
                        var imgCompressQuality: Int =
                            StickerUtils.getPictureQuality(jobId)
                        val configSticker = StickerUtils.getCompressItem(File(mMediaPath))
                        if (configSticker != null) {
                            val compressQuality: Int = configSticker.compressQuality
                            if (imgCompressQuality <= 0 || imgCompressQuality > 100) {
                                imgCompressQuality = compressQuality
                            }
                        }
                        if (imgCompressQuality <= 0 || imgCompressQuality > 100) {
                            imgCompressQuality = 80
                        }
                        // The JPEG is capped by the job's maximum picture length and written into
                        // the prd folder, and its absolute path becomes the result.
                        coverPath = BitmapUtils.compressImage(
                            activity,
                            mMediaPath,
                            Bitmap.CompressFormat.JPEG,
                            Bitmap.Config.ARGB_8888,
                            imgCompressQuality,
                            StickerUtils.getPictureMaxLength(jobId),
                            prdFolderPath,
                            null,
                            newFileName
                        ).absolutePath
                    }
                    // Delivered whether or not compression ran, so a collected activity yields "".
                    CoverRequest.deliverResult(request, coverPath)
                } else if (media.pictureType.contains("video")) {
                    // The trim window is read here, but only the plain-video route passes it on;
                    // the duet route renders from 0 over the entity's full duration.
                    val startTime = media.videoStartTime.toLong()
                    val endTime = media.videoEndTime.toLong()
                    // A duet entity on the compose entity selects the rendered-timeline route, and
                    // the compose entity is fetched again under the same jobId.
                    if (composeEntity.mediaDuetEntity != null) {
                        request.jobId?.let { duetJobId ->
                            EditPageDataHolder.getInstance().getComposeEntity(duetJobId)?.let { entity ->
                                val medias: List<SSZEditPageMediaEntity> = entity.medias
                                val audioAttribute: SSZAudioAttributeEntity = entity.audioAttribute

                                val mediaDuetEntity: MediaDuetEntity? = entity.mediaDuetEntity
                                val renderSize: IntArray = EditPageDataHolder.getInstance().getRenderSize(duetJobId)
                                val hevc: Boolean = MediaSdkConfig.checkComposeEntity(entity)
                                val fromSource: String = entity.fromSource ?: ""
                                // The range spans the whole video, so a 15000 ms duration gives
                                // [0, 15000].
                                val videoRange = longArrayOf(0, entity.videoMillisecondDuration)
                                val extraParams: JsonArray = JsonArray()
                                // Only the fields this timeline needs are filled; the rest are
                                // null or 0.
                                val exportParams: ExportTaskParams = ExportTaskParams(
                                    0, medias, audioAttribute, null, null, null, mediaDuetEntity,
                                    null, null, null, null, renderSize, hevc, fromSource, videoRange, null, null,
                                    null, 0, extraParams
                                )
                                // The same timeline feeds the export config and the thumbnailer,
                                // so the cover is drawn from the composition the export would use.
                                val timelineResult: ExportTimeline =
                                    ExportTimelineBuilder.buildTimeline(duetJobId, exportParams)
                                val context: Context = MediaSDKSupportLibrary.get().mContext
                                val mExportConfig: SSPEditorExportConfig? =
                                    ExportConfigFactory.buildExportConfig(
                                        context,
                                        duetJobId,
                                        exportParams,
                                        timelineResult,
                                    )
                                MediaUtils.logInfo(
                                    "MultipleDraftCoverTask",
                                    "generate video cover when use duet"
                                )
                                // Without an export config there are no output dimensions, so ""
                                // is posted straight to the activity, just as deliverResult would
                                // post it.
                                if (mExportConfig == null) {
                                    AppThreads.getInstance().appSession.post(CoverUiRunnable(request, ""))
                                } else {
                                    //  edit export 初始化完成 开始生成封保
                                    MediaUtils.logInfo("MultipleDraftCoverTask", "duet startThumbnail")

                                    // A single frame at time 0, with both the thumbnail size and
                                    // the max bounds set to the export output size, so the cover
                                    // matches the exported video's dimensions.
                                    val builder = ThumbnailConfig2()
                                    // 只要第一帧封面
                                    builder.timestamps = doubleArrayOf(0.toDouble())
                                    builder.thumbWidth = mExportConfig.width
                                    builder.thumbHeight = mExportConfig.height
                                    builder.maxWidth = mExportConfig.width
                                    builder.maxHeight = mExportConfig.height
                                    builder.timeline = timelineResult.timeline
                                    builder.flags = 1
                                    val thumbnailConfig: ThumbnailConfig = TimelineThumbnailConfig(builder)

                                    MediaUtils.logInfo(
                                        "MultipleDraftCoverTask",
                                        "duet startThumbnail, generator renderSize:${thumbnailConfig.renderWidth}, ${thumbnailConfig.renderHeight}"
                                    )
                                    // The listener delivers the result asynchronously, and call
                                    // returns right away with coverPath still "".
                                    ThumbnailStarter.startThumbnail(
                                        thumbnailConfig,
                                        DuetThumbListener(request)
                                    )
                                    MediaUtils.logInfo("MultipleDraftCoverTask", "duet startThumbnail done")
                                }
                            }
                        }

                    } else {
                        // If the activity is gone, no frame is extracted and "" is delivered.
                        val path = request.activityRef!!.get()?.let { activity ->
                            MediaSDKSupportLibrary.get().applicationContext
                            val prdFolderPath: String = MediaDirs.getPrdDir(jobId)
                            val newFileName =
                                UUID.randomUUID().toString().replace("-", "") + "_original_edit_page.jpg";
                            val coverFilePath =
                                File(prdFolderPath, newFileName).path;
                            // The media path is turned into a file URI and then back into its path
                            // component before extraction.
                            val videoPath = Uri.parse(MediaUtils.toFileUri(mMediaPath)).path

                            // The trim start and end go to the extractor, and the returned pair
                            // carries success and a timestamp, as the log below reports.
                            val pair = VideoCoverGenerator.saveCoverToFile2(
                                activity.applicationContext,
                                videoPath,
                                coverFilePath,
                                jobId,
                                startTime,
                                endTime
                            )
                            MediaUtils.logInfo(
                                "MultipleDraftCoverTask",
                                "saveVideoCover: isSuccessful = ${pair.first} timestampMillis = ${pair.second} videoPath = $videoPath coverFilePath = $coverFilePath jobId = $jobId startChooseTime = $startTime"
                            );
                            // Only an explicit true keeps the path; any other value yields "".
                            if (pair.first == true) coverFilePath else ""
                        } ?: ""
                        // Set before delivery, so the caller of call gets the same value the
                        // activity receives.
                        coverPath = path
                        CoverRequest.deliverResult(request, path)
                    }
                }
            }
        }
        return coverPath
    }
}
